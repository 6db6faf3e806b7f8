/*
 * Holds one free-text field, "texto", on page txt_inf_comp under tag InformacaoComplementar.
 * validar requires the text to be present and at most 10000 characters long. validar2 checks the
 * p1, p2 and p3 answers and the introduction text only while txt_proj_introducao is the current
 * page.
 */
package fme;

class CBRegisto_DescInd extends CBRegisto {
    
    CBRegisto_DescInd() {
        tag="InformacaoComplementar";                 
        // Unlike the other sections, the page is used without a null check, so the constructor
        // needs txt_inf_comp to be registered.
        Frame_Texto1B_1 page = (Frame_Texto1B_1) fmeFrame.Paginas.getPage("txt_inf_comp");         
        started = true;
        Campos.add(new CHCampo_TextArea("texto",page.getJTextArea_Txt(), this));              
    }
    
    CHValid_Grp validar(CHValid_Grp err_list) {
        if (err_list==null) err_list=new CHValid_Grp(this, "Caracterização da Operação");        
        if (CBData.DescInd.getByName("texto").isEmpty()) err_list.add_msg(new CHValid_Msg("texto", "Informação complementar - %o"));
        // The limit is inclusive: 10000 characters pass and 10001 fail.
        if (CBData.DescInd.getByName("texto").getStringValue().length()>10000) err_list.add_msg(new CHValid_Msg("texto", "Texto demasiado extenso. Por favor abrevie até 10000 caracteres"));
        return err_list;
    }    
    
    CHValid_Grp validar2(CHValid_Grp err_list) {
        if (err_list==null) err_list=new CHValid_Grp(this, "Caracterização da Operação");        
        if (fmeFrame.Paginas.getTag().equalsIgnoreCase ("txt_proj_introducao")){
            // The introduction text is required when any of p1, p2 or p3 holds "1", compared
            // without regard to case.
            if ((getByName("p1").v.equalsIgnoreCase ("1") || (getByName("p2").v.equalsIgnoreCase ("1")) || (getByName("p3").v.equalsIgnoreCase ("1"))) && (getByName("txt_proj_introducao").isEmpty())) err_list.add_msg(new CHValid_Msg("txt_proj_introducao", "Introdução de novos produtos - %o"));
            // Each of p1, p2 and p3 is reported separately when its raw value v is the empty
            // string.
            if (getByName("p1").v.equalsIgnoreCase ("")) err_list.add_msg(new CHValid_Msg("p1", "O projecto prevê a introdução de novos produtos - %o"));
            if (getByName("p2").v.equalsIgnoreCase ("")) err_list.add_msg(new CHValid_Msg("p2", "O projecto prevê a introdução de novos processos - %o"));
            if (getByName("p3").v.equalsIgnoreCase ("")) err_list.add_msg(new CHValid_Msg("p3", "O projecto prevê a introdução de novas tecnologias - %o"));
        }
        return err_list;
    }    
}
