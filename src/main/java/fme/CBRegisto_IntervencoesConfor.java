/*
 * Holds one description text area on page PG8_IntervencoesConfor under tag Conformidade. validar
 * requires the text and allows at most 10000 characters.
 */
package fme;

class CBRegisto_IntervencoesConfor extends CBRegisto {
    public String getPagina() {return pag;}
    Frame_PG8_IntervencoesConfor PAG = null;
    String pag = null;
    
        
	CBRegisto_IntervencoesConfor() {        
        pag = "PG8_IntervencoesConfor";
        tag = "Conformidade";
        PAG = (Frame_PG8_IntervencoesConfor) fmeFrame.Paginas.getPage(pag);        
        // When the page is missing, the static link below is not set and no field is added.
        if (PAG==null) return;        
    
        // InvestConfor is a static field, so one section instance is shared at class level rather
        // than held by the page object.
        Frame_PG8_IntervencoesConfor.InvestConfor = this;
        started = true;
        Campos.add(new CHCampo_TextArea("descricao",PAG.getJTextArea(), this));        
	}
  
   
    void on_update(String tag) {
      
		
	}

    CHValid_Grp validar() {
        CHValid_Grp err_list=new CHValid_Grp(this, "Conformidade dos Investimentos");
        extract();
		
        if (getByName("descricao").isEmpty()) err_list.add_msg(new CHValid_Msg("descricao", "Conformidade dos Investimentos - %o"));
        if (getByName("descricao").getStringValue().length()>10000) err_list.add_msg(new CHValid_Msg("descricao", "Texto demasiado extenso. Por favor abrevie até 10000 caracteres"));
        
       
		return err_list;
	}    

}
