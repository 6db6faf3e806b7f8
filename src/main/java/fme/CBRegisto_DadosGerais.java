package fme;

import java.util.Calendar;
import java.util.Date;

class CBRegisto_DadosGerais extends CBRegisto {
    public String getPagina() {return "PG2_Promotor";}
    Frame_PG2_Promotor PAG = null;
    boolean firstTimeUpdate = true;
    
    CBRegisto_DadosGerais () {
        tag = "DadosGerais";
        PAG = (Frame_PG2_Promotor) fmeFrame.Paginas.getPage("PG2_Promotor");
        if (PAG==null) return;        
        started = true;
        
        Campos.add(new CHCampo_Text("ano_candidatura",PAG.getjTextField_AnoCand(),CFLib.VLD_ANO_CAND, this));
        
        CHCampo_Opt aut = new CHCampo_Opt("autoriza_dados",this);
        aut.setOptions("1", "0");
        aut.addComponent(PAG.getJCheckBox_AutSim());
        aut.dummy = PAG.jCheckBox_AutClear;
        Campos.add(aut);
    }
      
    /**
     * The year comes from the default Calendar, so it follows the local time zone; on_update is
     * then called, though it does nothing here, and firstTimeUpdate is cleared after this first
     * fill.
     */
    void init() {                                        
        Date date = new Date(); 
        Calendar cal = Calendar.getInstance(); 
        cal.setTime(date);
        int year = cal.get(Calendar.YEAR);      
        getByName("ano_candidatura").setStringValue(Integer.toString(year));
        on_update("ano_candidatura");
        firstTimeUpdate=false;
    }
    
    void on_update(String tag) {
    }
    
    /**
     * A null group is replaced by a new one, so callers may either pass a group to append to or
     * take a fresh one.
     */
    CHValid_Grp validar(CHValid_Grp err_list) {
        if (err_list==null) err_list=new CHValid_Grp(this, "Dados Gerais");
        extract();
        if (getByName("ano_candidatura").isEmpty()) err_list.add_msg(new CHValid_Msg("ano_candidatura", "Ano de Candidatura - %o"));
        if (getByName("autoriza_dados").isEmpty()) err_list.add_msg(new CHValid_Msg("autoriza_dados", "Autorização de dados - %o"));   
        return err_list;
    }    
}
