package fme;

/**
 * Holds a single checkbox field, "manter", on page Doc1 under tag Documentos, whose one option is
 * "1". validar reports it when it is left empty.
 */
class CBRegisto_Doc1 extends CBRegisto {
    public String getPagina() {return "Doc1";}
    DocList mostra = null;
    Frame_Doc1 PAG = null;
    
    CBRegisto_Doc1() {
        tag = "Documentos";
        PAG = (Frame_Doc1) fmeFrame.Paginas.getPage("Doc1");        
        if (PAG==null) return;        
        started = true;
        
        String[] chk = {"1"};
        CHCampo_Opt visto = new CHCampo_Opt("manter",chk,this);        
        visto.addComponent(PAG.getJCheckBox_Visto());
        visto.dummy = PAG.jCheckBox_VistoClear;
        Campos.add(visto);
    }
            
    void refresh() {
    }

    /**
     * This version takes no group and always builds a new one.
     */
    CHValid_Grp validar() {
        CHValid_Grp err_list=new CHValid_Grp(this, "Elementos a remeter à Entidade Gestora");   
        extract();
        if (getByName("manter").isEmpty()) err_list.add_msg(new CHValid_Msg("manter", "Promotor compromete-se a... - %o"));
        return err_list;
    }  
   
}
