/*
 * Backs the pruning and branch-removal table on the investment-characterisation page. It defines
 * seven columns, wires them to the page's second JTable with combo and text editors and a
 * two-level grouped header, and registers itself in a static field of that page. The location
 * combo lists only locations whose investment type is 02 or 03, one entry per location number. A
 * newly entered date is checked at once against the operation's start and end months, and any
 * change to a non-empty table refreshes the preparation characterisation. validar later rechecks
 * every row for the required cells chosen by getMask, an existing location, the date range and at
 * least one tree count.
 */
package fme;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import javax.swing.JOptionPane;

class CBTabela_CaractInvestimento2 extends CBTabela {
    @Override
    public String getPagina() { return "PG11_CaractInvestimentos";}
 
    Frame_PG11_CaractInvestimentos PAG = null;   
    /**
     * The page's static reference is set before the null check, so it points to this object even
     * when the page cannot be found. In that case the constructor returns early, started stays
     * unset, and no columns or handler are created.
     */
    CBTabela_CaractInvestimento2()  
    {
        tag="Podas";
        PAG=(Frame_PG11_CaractInvestimentos)fmeFrame.Paginas.getPage("PG11_CaractInvestimentos");
        Frame_PG11_CaractInvestimentos.CaractInvestimento2=this;
        if (PAG==null) return;
        this.started=true;
        
        // Column order here fixes the indexes used below by the handler, the header and the
        // seven-character mask from getMask, so adding or moving a column means updating all
        // three.
        cols = new CHTabColModel[7];
        cols[0] = new CHTabColModel("n_local", "N.º do Local", 3, true, true, null);

        // Both tree counts get the VLD_NUM_0 validator and the data column gets the year-month
        // one. The remaining columns are filled from combo lists and take no validator.
        cols[1] = new CHTabColModel("n_podas", "N.ºÁrvores a podar/ ha", 3, true, true, CFLib.VLD_NUM_0);
        cols[2]  = new CHTabColModel("cap", "CAP de árvores a podar", 3, true, true, null);
        cols[3] = new CHTabColModel("n_arvores", "N.º de Árvores desramar/ ha", 3, true, true, CFLib.VLD_NUM_0);
        cols[4]  = new CHTabColModel("altura", "Altura de desramação", 3, true, true, null);
        cols[5]  = new CHTabColModel("diametro", "Diâmetro dos ramos no colo", 3, true, true, null);
        cols[6] = new CHTabColModel("data", "Data de realização (ano-mês)", 3, true, true, CFLib.VLD_ANO_MES);
        
        this.init_dados(12);
        init_handler(PAG.getJTable_Tip2());

        PAG.getJTable_Tip2().tab=this;
        PAG.getJTable_Tip2().setName("CaractInvestimento2_Tabela");
        PAG.getJTable_Tip2().addKeyListener(new TableKeyListener(this));
        
        // The handler width comes from the scroll pane's current width, so it depends on that pane
        // already having a size when this constructor runs.
        this.handler.width=PAG.getJScrollPane2().getWidth()-21;
        
        ui=new GroupableTableHeaderUI();
        ui.setH(6,PAG.getJTable_Tip2());
        // Columns 0, 2, 4 and 5 are drop-downs fed from CTabelas lists, and columns 1 and 3 are
        // free text; column 6 gets no set_col_ call here.
        handler.set_col_comboF(0, 0.10, "C",CTabelas.CaractLocais_Local, 1,50);
        handler.set_col_text(1, 0.16, "C");
        handler.set_col_comboS(2, 0.166, "L", CTabelas.CAPpodas, 1,100);
        handler.set_col_text(3, 0.16, "C");
        handler.set_col_comboS(4, 0.18, "L", CTabelas.AltDesrama, 1,100);
        handler.set_col_comboS(5, 0.20, "L", CTabelas.DiamColos, 1,100);

        // In these calls the first argument is the column and the third matches how many columns a
        // group title spans: 2 for Podas over columns 1–2, and 3 for Desramação over columns 3–5,
        // whose sub-headers sit at row 2.
        ui.add_col(0,0,1,6, "N.º do Local");
        ui.add_col(1,0,2,2, "Podas");
        ui.add_col(1,2,1,4, "<html>N.ºÁrvores a<br>podar/ ha</html>");
        ui.add_col(2,2,1,4, "CAP de<br>árvores a<br>podar");
        ui.add_col(3,0,3,2, "<html> Desramação</html>");
        ui.add_col(3, 2, 1, 4, "N.º de árvores<br>desramar/ ha");
        ui.add_col(4,2,1,4, "Altura de<br>desramação");
        ui.add_col(5, 2, 1, 4, "Diâmetro dos<br>ramos no<br>colo");
        ui.add_col(6,0,1,6, "Data de<br>realização<br>(ano-mês)");

        PAG.getJTable_Tip2().getTableHeader().setUI(ui);
    }
    
    /**
     * Fills the given combo with the location numbers that may be chosen, passing the row's
     * current value to _populateComboBox. A LocalInvestimentos row qualifies when its n_local is
     * not blank and its tipo_invest is 02 or 03. Only the first row seen for each n_local is
     * added, tracked in locs. Example: source rows (1,02), (1,03), (2,01) and (3,03) give entries
     * 1 and 3.
     */
    void _populate_n_local(SteppedComboBox cboFiltered, int row)
    {
        String n_local = getColValue("n_local", row);    

        
        CTabela N_local= new CTabela();
        Vector<String> locs = new Vector<String>();
         
        // Column 0 is used for both settings of the temporary table. The source row arrays
        // themselves are added to it as references.
        N_local.dCol = 0;
        N_local.cCol = 0;
        if(! CBData.LocalInvestimentos.dados.isEmpty() ) {                       
             
            for (int i=0; i< CBData.LocalInvestimentos.dados.size(); i++){
               
                if(! CBData.LocalInvestimentos.getColValue("n_local", i).equalsIgnoreCase("")  
                        && ( CBData.LocalInvestimentos.getColValue("tipo_invest", i).equalsIgnoreCase("02") 
                             || CBData.LocalInvestimentos.getColValue("tipo_invest", i).equalsIgnoreCase("03" ))
                     ){                    
                 
                    
                    if ( ! locs.contains(CBData.LocalInvestimentos.getColValue("n_local", i))){
                       
                        N_local.data_table.add(CBData.LocalInvestimentos.dados.elementAt(i));
                        locs.add(CBData.LocalInvestimentos.getColValue("n_local", i));
                    }
                }
            }            
        } else N_local.data_table = new Vector<String[]>();                 
        N_local._populateComboBox(cboFiltered, n_local);
    }
    
    
    /**
     * The immediate date check runs only for the data column, only outside XML loading, only on a
     * non-empty table and only for a non-empty new value, so loaded files and cleared cells are
     * not checked here.
     */
    @Override
    void on_update(String colname, int nRow, String v, String x){
        Date dt;
        if(!CBData.reading_xml && colname.equals("data") && ! isEmpty() && !v.equalsIgnoreCase(""))
        {
            // The entry and both bounds are compared at month precision. Each bound keeps only its
            // first seven characters, so a start of 2021-05-20 becomes 2021-05, and an entry of
            // 2021-05 is neither before nor after it.
            DateFormat formato = new SimpleDateFormat("yyyy-MM");
            dt = new Date();
               
                try {
                    dt = formato.parse(getColValue(colname, nRow));
                    // If either operation date fails to parse, the entry is refused with a dialog
                    // and cleared, so a date can only be kept once both bounds exist.
                    if( (CFType_Data.parse_date(CBData.RegistoLocalizacao.getByName("inicio_investimento").v) != null) && ( CFType_Data.parse_date(CBData.RegistoLocalizacao.getByName("fim_investimento").v) != null))
                    {
                        // The before and after checks are independent; each shows its own dialog
                        // and clears the cell.
                        if(dt.before(formato.parse(CBData.RegistoLocalizacao.getByName("inicio_investimento").v.substring(0,7)))){
                            JOptionPane.showMessageDialog(null, 
                                    "A Data inserida não pode ser anterior à Data de Início de Operação.","Erro",JOptionPane.ERROR_MESSAGE);
                            this.setColValue(colname, nRow, ""); 
                        }
                        if(dt.after(formato.parse(CBData.RegistoLocalizacao.getByName("fim_investimento").v.substring(0,7)))){
                            JOptionPane.showMessageDialog(null, 
                            "A Data inserida não pode ser posterior à Data de Fim de Operação.", "Erro", JOptionPane.ERROR_MESSAGE);
                            this.setColValue(colname, nRow, ""); 
                        }
                    } else {
                        JOptionPane.showMessageDialog(null, 
                                "Preencher em primeiro as Datas de Início e Termo de Operação", "Erro", JOptionPane.ERROR_MESSAGE);
                        this.setColValue(colname, nRow, "");  //limpar o valor da data do campo alterado
                    }
                } catch (ParseException e) {
                   
                    // A value not in year-month form is left in the cell, and only the stack trace
                    // is printed.
                    e.printStackTrace();
                }
        }
        
        // actualizar a caracterização da preparação
        if(!isEmpty() ) {
            // Runs after every update to a non-empty table, for any column, not only data.
            CBData.Caract_Preparacao.preenche();
        }
        
    }
    
    
    /**
     * Collects errors and warnings for this table into err_list and returns that same list,
     * creating a group titled Podas e Desramações when none is passed. Editing is stopped first so
     * that a value still in a cell editor is included.
     */
    CHValid_Grp validar(CHValid_Grp err_list) {
        this.handler.stop_editing();
        if (err_list==null) err_list=new CHValid_Grp(this,"Podas e Desramações");
                      
        if(this.isEmpty()){     
            
             // Only when the table is empty: the location page is fetched so its two
             // rehabilitation checkboxes can decide whether to warn. Each row also goes through
             // the same checks as the loop below, but here the start date is parsed with its day
             // unchanged and the row date is rebuilt from its first two dash-separated parts.
             Frame_PG5_Localizacao PAG2 = (Frame_PG5_Localizacao)fmeFrame.Paginas.getPage("PG5_Localizacao");
             
            for (int i = 0; i < this.dados.size(); i++) {       
            
                String mask = this.getMask(i);
                TabError e[] = this.isIncompletAll(i, mask);
                for (int ii = 0; e != null && ii < e.length; ii++) {
                    err_list.add_msg(new CHValid_Msg(e[ii]));
                }
                
                //Validar N.º Local e constar na tabela
                if(!getColValue("n_local", i).isEmpty()){

                    String num_local = getColValue("n_local", i);
                    int encontrados=0;

                    for (int k=0; k< CBData.LocalInvestimentos.dados.size(); k++){
                        if(!CBData.LocalInvestimentos.getColValue("n_local", k).isEmpty()){
                            String num_local_preds = CBData.LocalInvestimentos.getColValue("n_local", k);
                            if(num_local.equals(num_local_preds)){
                                encontrados = encontrados + 1;
                            }
                        } 
                    }

                    // The count only needs to reach one. The location is looked up among all
                    // LocalInvestimentos rows whatever their tipo_invest, unlike the combo filter.
                    if(encontrados == 0){   
                        err_list.add_msg(new CHValid_Msg("data", "Linha "+(i+1)+": O Nº de Local, não existe na tabela de \"Identificação dos locais alvo de investimentos não produtivos\", na página 3 do formulário."));

                    }
                }

                Date di = CFType_Data.parse_date(CBData.RegistoLocalizacao.getByName("inicio_investimento").v);
                Date df = CFType_Data.parse_date(CBData.RegistoLocalizacao.getByName("fim_investimento").v);
                
                Date d = null;
                
                if(!getColValue("data", i).equals("")){
                   
                        String s[] = this.getColValue("data", i).split("-");
                        
                        // Fixing the day to 01 lets a year-month entry parse as a full date, so
                        // 2021-07 becomes 2021-07-01. This split needs at least one dash in the
                        // value.
                        d = CFType_Data.parse_date(s[0] + '-' + s[1] + "-01");
                    
                }
                if (di != null && d != null && d.before(di))
                {
                 err_list.add_msg(new CHValid_Msg("data1", 'E',"Linha "+(i+1)+": Data de realização anterior à de Inicio do investimento"));
                }
                if (df != null && d != null && df.before(d ))
                {
                  err_list.add_msg(new CHValid_Msg("data2", 'E',"Linha "+(i+1)+": Data de realização posterior à de Fim do investimento"));
                }
            }
             
             if(  PAG2.getJCheckBox_ReabilitaHabitat().isSelected() 
                || PAG2.getJCheckBox_ReabilitaPovoa().isSelected()
               )
             {
                // This is a warning, flagged W where the date messages use E. It is raised when
                // the table is empty but the location page marks habitat or stand rehabilitation.
                err_list.add_msg(new CHValid_Msg("CaractInvestimento2",'W', "Lista vazia"));
             }
        }
        
        for (int i = 0; i < this.dados.size(); i++) {       
            
                String mask = this.getMask(i);
                TabError e[] = this.isIncompletAll(i, mask);
                for (int ii = 0; e != null && ii < e.length; ii++) {
                   err_list.add_msg(new CHValid_Msg(e[ii]));
                }
                
                //Validar N.º Local e constar na tabela
                if(!getColValue("n_local", i).isEmpty()){

                    String num_local = getColValue("n_local", i);
                    int encontrados=0;

                    for (int k=0; k< CBData.LocalInvestimentos.dados.size(); k++){
                        if(!CBData.LocalInvestimentos.getColValue("n_local", k).isEmpty()){
                            String num_local_preds = CBData.LocalInvestimentos.getColValue("n_local", k);
                            if(num_local.equals(num_local_preds)){
                                encontrados = encontrados + 1;
                            }
                        } 
                    }

                    if(encontrados == 0){   
                        err_list.add_msg(new CHValid_Msg("data", "Linha "+(i+1)+": O Nº de Local, não existe na tabela de \"Identificação dos locais alvo de investimentos não produtivos\", na página 3 do formulário."));

                    }
                }
                
                // The start date's last dash-separated number is replaced by 01, so 2021-05-20
                // becomes 2021-05-01 and a row date of 2021-05 (read as 2021-05-01) is not before
                // it. The end date keeps its day, so 2021-09 passes against an end of 2021-09-10,
                // while 2021-10 is reported.
                Date di = CFType_Data.parse_date(CBData.RegistoLocalizacao.getByName("inicio_investimento").v.replaceFirst("-\\d+$", "-01"));
                Date df = CFType_Data.parse_date(CBData.RegistoLocalizacao.getByName("fim_investimento").v);
                
                Date d = null;
                
                 if(!getColValue("data", i).equals("")){
                   
                        // The whole cell value gets -01 appended; if parse_date yields null, both
                        // range checks below are skipped.
                        d = CFType_Data.parse_date(this.getColValue("data", i) + "-01");
                    
                }
                if (di != null && d != null && d.before(di))
                {
                 err_list.add_msg(new CHValid_Msg("data1", 'E',"Linha "+(i+1)+": Data de realização anterior à de Inicio do investimento"));
                }
                if (df != null && d != null && df.before(d ))
                {
                  err_list.add_msg(new CHValid_Msg("data2", 'E',"Linha "+(i+1)+": Data de realização posterior à de Fim do investimento"));
                }
                
        } 
        
        // A filled row must have at least one of the two tree counts.
        for (int i = 0; i < this.dados.size(); i++) {
            
             // The message carries no row number, so one identical message is added for each
             // offending row.
             if(!isRowEmpty(i) && getColValue("n_podas", i).equalsIgnoreCase("") && getColValue("n_arvores", i).equalsIgnoreCase(""))
             {
                err_list.add_msg(new CHValid_Msg("CaractInvestimento","Necessário o preenchimento de um dos seguintes campos: Nº Podas e Nº Árvores "));
             }
        }
        
        return err_list;
    }
    
    /**
     * Builds one character per column, in cols order, for isIncompletAll: R marks a column that
     * must be filled and - one to skip. Location and date are always R; filling n_podas makes cap
     * R, and filling n_arvores makes altura and diametro R. Example: only n_arvores filled gives
     * R---RRR, both counts give R-R-RRR, and neither gives R-----R.
     */
    private String getMask(int nRow)
    {
        StringBuffer mask = new StringBuffer("R-");

        if (!this.getColValue("n_podas", nRow).equalsIgnoreCase("")) {
            mask.append("R-");
        } else {
            mask.append("--");
        }

        
        if (!this.getColValue("n_arvores", nRow).equalsIgnoreCase("")) {
            mask.append("RR");
        } else {
            mask.append("--");
        }
                
        mask.append("R");
        
        return mask.toString();
    }
}
