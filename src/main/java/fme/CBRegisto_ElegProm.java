package fme;

/**
 * Form section for promoter eligibility; one option field per row of CTabelas.ElegProm, each named
 * "PG3_" plus the row's letter.
 */
class CBRegisto_ElegProm extends CBRegisto {
    public String getPagina() {return "PG3_CaracterizacaoPromotor";}
    Frame_PG3_CaracterizacaoPromotor PAG = null;
    ElegList mostra = null;
    String reg_letra;
    String reg_valor;
    
    static final String prefix = "PG3";
    
    CBRegisto_ElegProm() {
        tag = "ElegProm";
        PAG = (Frame_PG3_CaracterizacaoPromotor) fmeFrame.Paginas.getPage("PG3_CaracterizacaoPromotor");
        // Without the page the section stays unstarted and mostra stays null, so refresh would
        // fail if called.
        if (PAG==null) return;        
        started = true;
        mostra = new ElegList(this, CTabelas.ElegProm, PAG.getjPanel_Promotor(), PAG.get_promotor_top(), prefix, Frame_PG5_Localizacao.box_left,
                Frame_PG5_Localizacao.box_width, Frame_PG5_Localizacao.all_width, Frame_PG5_Localizacao.one_width);
        refresh();
    }
    
    void refresh() {
        mostra.refresh(PAG.ambito, PAG.get_promotor_top());
        PAG.jLabel_Notas.setText("<html>" + mostra.notas + "</html>");
        PAG.set_promotor_size(mostra.height, mostra.n_notas);
    }
     
    /**
     * Emits one Reg per table row that has a field, in table order; n_ordem is the 1-based row
     * index, so skipped rows leave gaps.
     */
    public String xmlPrint() { 
        String xml = "";
        for(int i=0; i<CTabelas.ElegProm.data_table.size(); i++) {
            String[] cells = CTabelas.ElegProm.data_table.elementAt(i);
            String letra = cells[0];
            CHCampo fld = getByName(prefix+"_"+letra);
            if (fld==null) continue;
            xml+="<Reg>\n";
            xml+="<n_ordem>" + Integer.toString(i+1) + "</n_ordem>\n";            
            // Symbol is the letter plus ")", e.g. "b)"; xmlValue removes the last character on
            // load.
            xml+="<simbolo>" + letra + ")" + "</simbolo>\n";      
            xml+="<valor>" + fld.getStringValue() + "</valor>\n"; 
            xml+="</Reg>\n";
        }            
        return xml; 
    };

    public void xmlBegin(String tag) {
    };

    public void xmlValue(String path, String tag, String v) {
        // An empty symbol makes substring throw.
        if (tag.equals("simbolo")) {reg_letra = v.substring(0, v.length() - 1);}
        if (tag.equals("valor")) {reg_valor = v;}
    };

    /**
     * Applies the gathered letter and value when the Reg closes; a record missing a tag keeps the
     * previous record's value.
     */
    public void xmlEnd(String tag) {
        if (!tag.endsWith("ElegProm/Reg")) return;
        CHCampo opt = getByName(prefix+"_"+reg_letra);
        if (opt!=null) opt.setStringValue(reg_valor);
    };
    
    CHValid_Grp validar(CHValid_Grp err_list) {
        if (err_list==null) err_list=new CHValid_Grp(this, "Elegibilidade do Promotor");        
        extract();
        for(int i=0; i<CTabelas.ElegProm.data_table.size(); i++) {
            String[] cells = CTabelas.ElegProm.data_table.elementAt(i);
            String letra = cells[0];
            CHCampo_Opt opt = (CHCampo_Opt) getByName(prefix+"_"+letra);
            if (opt==null) continue;
            // Rows whose checkbox is hidden are not required.
            if (!opt.jcomps.elementAt(0).isVisible()) continue;// verifica se tem visible=true;
            if (opt.isEmpty()) err_list.add_msg(new CHValid_Msg(prefix+"_"+letra, "Alínea " + letra + ") - %o"));        
        }
        return err_list;
    }    
}
