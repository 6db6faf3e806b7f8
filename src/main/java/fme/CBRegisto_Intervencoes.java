/*
 * Holds one description text area on page PG7_Intervencoes under tag Objectivos and hands itself
 * to the page. validar requires the text and limits it to 10000 characters.
 */
package fme;

class CBRegisto_Intervencoes extends CBRegisto {
    public String getPagina() {return pag;}
    Frame_PG7_Intervencoes PAG = null;
    String pag = null;
    
    CBRegisto_Intervencoes() {
        pag = "PG7_Intervencoes";
        tag = "Objectivos";
        PAG = (Frame_PG7_Intervencoes) fmeFrame.Paginas.getPage(pag);        
        if (PAG==null) return;        
        // The page keeps a reference back to this section, and it is set before started so the
        // link exists once the section counts as started.
        PAG.Intervencoes = this;
        started = true;
        Campos.add(new CHCampo_TextArea("descricao",PAG.getJTextArea(), this));        
    }
  
   
    void on_update(String tag) {
      
        
    }

    CHValid_Grp validar() {
        CHValid_Grp err_list=new CHValid_Grp(this, "Intervenções a Implementar");
        extract();

        if (getByName("descricao").isEmpty()) err_list.add_msg(new CHValid_Msg("descricao", "Descrição e objectos - %o"));
        // 10000 characters pass and 10001 fail.
        if (getByName("descricao").getStringValue().length()>10000) err_list.add_msg(new CHValid_Msg("descricao", "Texto demasiado extenso. Por favor abrevie até 10000 caracteres"));
        
       
        return err_list;
    }    

}
