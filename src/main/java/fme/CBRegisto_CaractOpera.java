/*
 * Lays out and manages the operation-eligibility answers on page PG4_ElegOperacao, with one option
 * field per row of CTabelas.CaracterizaOperacao placed by an ElegList. Each field is named from
 * the row's first cell, and that name links the screen, the saved XML and validation. xmlPrint
 * writes one Reg element per row that has a field. xmlValue keeps the last simbolo and valor read,
 * and xmlEnd applies them when a path ending in ElegProj/Reg closes. validar then asks for an
 * answer on every row field that is visible.
 */
package fme;

class CBRegisto_CaractOpera extends CBRegisto {
    public String getPagina() {return "PG4_ElegOperacao";}
    Frame_PG4_ElegOperacao PAG = null;
    ElegList mostra = null;
    String reg_letra;
    String reg_valor;
    
    /**
     * Field names are this prefix, an underscore and the row letter, so row letter "a" maps to
     * field "PG4_a" in printing, loading and validation alike.
     */
    static final String prefix = "PG4";
    
    
    CBRegisto_CaractOpera() {
        tag = "ElegProj";
        PAG = (Frame_PG4_ElegOperacao) fmeFrame.Paginas.getPage(getPagina());
        // When the page is missing, mostra stays null, so refresh must only be called after the
        // page was found.
        if (PAG==null) return;        
        started = true;
        mostra = new ElegList(this, CTabelas.CaracterizaOperacao, PAG.getjPanel_Promotor(), PAG.get_promotor_top(), prefix, Frame_PG5_Localizacao.box_left,
                Frame_PG5_Localizacao.box_width, Frame_PG5_Localizacao.all_width, Frame_PG5_Localizacao.one_width);
        refresh();
    }
    
    /**
     * mostra.refresh must run first because notas, height and n_notas are read from it afterwards;
     * the notes are wrapped in html so the label renders their markup.
     */
    void refresh() {
        mostra.refresh(PAG.ambito, PAG.get_promotor_top());
        PAG.jLabel_Notas.setText("<html>" + mostra.notas + "</html>");
        PAG.set_promotor_size(mostra.height, mostra.n_notas);
    }

    public String xmlPrint() { 
        String xml = "";
        // n_ordem counts every table row, including skipped ones, so if row 2 has no field the
        // output holds n_ordem 1 and 3 only.
        for(int i=0; i<CTabelas.CaracterizaOperacao.data_table.size(); i++) {
            String[] cells = CTabelas.CaracterizaOperacao.data_table.elementAt(i);
            String letra = cells[0];
            CHCampo fld = getByName(prefix+"_"+letra);
            if (fld==null) continue;
            xml+="<Reg>\n";
            xml+="<n_ordem>" + Integer.toString(i+1) + "</n_ordem>\n";            
            // The letter is written with a trailing ")", e.g. "b" becomes "b)", which xmlValue
            // strips again on load.
            xml+="<simbolo>" + letra + ")" + "</simbolo>\n";      
            xml+="<valor>" + fld.getStringValue() + "</valor>\n"; 
            xml+="</Reg>\n";
        }            
        return xml; 
    };

    public void xmlBegin(String tag) {
    };

    public void xmlValue(String path, String tag, String v) {
        // Dropping the last character reverses the ")" added by xmlPrint, turning "b)" back into
        // "b".
        if (tag.equals("simbolo")) {reg_letra = v.substring(0, v.length() - 1);}
        if (tag.equals("valor")) {reg_valor = v;}
    };

    public void xmlEnd(String tag) {
        // Only the closing Reg under ElegProj applies a value, pairing the most recent simbolo
        // with the most recent valor; letters with no matching field are ignored.
        if (!tag.endsWith("ElegProj/Reg")) return;
        CHCampo opt = getByName(prefix+"_"+reg_letra);
        if (opt!=null) opt.setStringValue(reg_valor);
    };
    
    CHValid_Grp validar(CHValid_Grp err_list) {
        if (err_list==null) err_list=new CHValid_Grp(this, "Elegibilidade da Operação");        
        extract();
        for(int i=0; i<CTabelas.CaracterizaOperacao.data_table.size(); i++) {
            String[] cells = CTabelas.CaracterizaOperacao.data_table.elementAt(i);
            String letra = cells[0];
            // The cast expects every field under this prefix to be an option field.
            CHCampo_Opt opt = (CHCampo_Opt) getByName(prefix+"_"+letra);
            if (opt==null) continue;
            // Rows whose first component is hidden are not required.
            if (!opt.jcomps.elementAt(0).isVisible()) continue;// verifica se tem visible=true;
            if (opt.isEmpty()) err_list.add_msg(new CHValid_Msg(prefix+"_"+letra, "Alínea " + letra + ") - %o"));
        }
        return err_list;
    }    
}
