/*
 * Backs the phytosanitary treatment and fertilisation table on the investment-characterisation
 * page, wired to the page's third JTable with combo editors and a three-level grouped header. It
 * follows the pruning table: location choices come from LocalInvestimentos rows of type 02 or 03,
 * one per location number, a newly entered date is checked at once against the operation's start
 * and end months, and any change to a non-empty table refreshes the preparation characterisation.
 * validar then checks each row for the required cells chosen by getMask, an existing location, the
 * date range, and at least one of treatment height, total or soil.
 */
package fme;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import javax.swing.JOptionPane;

class CBTabela_CaractInvestimento3 extends CBTabela { 
    @Override
    public String getPagina() { return "PG11_CaractInvestimentos";}
     
    Frame_PG11_CaractInvestimentos PAG = null;   
    /**
     * The page's static reference is set before the null check. A missing page therefore leaves
     * the object registered but without columns, handler or started flag.
     */
    CBTabela_CaractInvestimento3()  
    {
        tag="Tratamentos";
        PAG=(Frame_PG11_CaractInvestimentos)fmeFrame.Paginas.getPage("PG11_CaractInvestimentos");
        Frame_PG11_CaractInvestimentos.CaractInvestimento3=this;
        if (PAG==null) return;
        this.started=true;
        
        // Only data carries a validator; every other column is picked from a list, so the values
        // later compared in getMask, such as Não in total, come from those lists.
        cols = new CHTabColModel[7];
        cols[0] = new CHTabColModel("n_local", "N.º do Local", 3, true, true, null);
        cols[1]  = new CHTabColModel("alt_tratamento", "Altura do tratamento", 3, true, true, null);

        cols[2]  = new CHTabColModel("passagens", "Nº passagens/ha", 3, true, true, null);
        cols[3] = new CHTabColModel("total", "Total", 3, true, true, null);
        cols[4]  = new CHTabColModel("solo", "Solo", 3, true, true, null);
        cols[5]  = new CHTabColModel("entrelinhas", "N.º entrelinhas", 3, true, true, null);
        cols[6] = new CHTabColModel("data", "Data de realização (ano-mês)", 3, true, true, CFLib.VLD_ANO_MES);
        
        this.init_dados(12);
        init_handler(PAG.getJTable_Tip3());

        PAG.getJTable_Tip3().tab=this;
        PAG.getJTable_Tip3().setName("CaractInvestimento3_Tabela");
        PAG.getJTable_Tip3().addKeyListener(new TableKeyListener(this));
        
        
        this.handler.width=PAG.getJScrollPane3().getWidth()-21;
        
        ui=new GroupableTableHeaderUI();
        ui.setH(6,PAG.getJTable_Tip3());
        // Handler calls are not in column order: total (3) is set last, as a SimNao list whose
        // last argument is 80 where the others use 100. Column 6 gets no set_col_ call.
        handler.set_col_comboF(0, 0.10, "C",CTabelas.CaractLocais_Local, 1,50);
        handler.set_col_comboS(1, 0.14, "L", CTabelas.Tratamento, 1,100);
        handler.set_col_comboS(2, 0.140, "L", CTabelas.Passagens, 1,100);
        handler.set_col_comboS(4, 0.20, "L", CTabelas.Solo, 1,100);
        handler.set_col_comboS(5, 0.15, "L", CTabelas.Entrelinhas, 1,100);
        handler.set_col_comboS(3, 0.15, "L", CTabelas.SimNao, 1,80);
       
        // Fertilização spans columns 3 to 5. Beneath it, Em linha sits at column 4 from row 2 with
        // a span of two, and Solo and N.º entrelinhas sit below that from row 3, so this nesting
        // must be kept if columns change.
        ui.add_col(0,0,1,6, "N.º do Local");
        ui.add_col(1,0,2,2, "<html>Tratamento fitossanitários</html>");
        ui.add_col(1,2,1,4, "Altura do<br>tratamento");
        ui.add_col(2,2,1,4, "Nº<br>passagens/ha");
        ui.add_col(3,0,3,2, "<html> Fertilização</html>");
        ui.add_col(3, 2, 1, 4, "Total");
        ui.add_col(4,2,2,1, "Em linha");
        ui.add_col(4, 3, 1, 3, "Solo");
        ui.add_col(5, 3, 1, 3, "N.º entrelinhas");
        ui.add_col(6,0,1,6, "Data de<br>realização<br>(ano-mês)");

        
        PAG.getJTable_Tip3().getTableHeader().setUI(ui);
        
    }
    
    /**
     * Uses the same filter as the pruning table: the row's current value is passed as the
     * selection, and only the first LocalInvestimentos row for each non-blank n_local with
     * tipo_invest 02 or 03 is offered.
     */
    void _populate_n_local(SteppedComboBox cboFiltered, int row)
    {
        String n_local = getColValue("n_local", row);    

        
        CTabela N_local= new CTabela();
        Vector<String> locs = new Vector<String>();
         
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
     * Checks the date at month level on entry. With a start of 2021-05-20, whose first seven
     * characters give 2021-05, an entry of 2021-04 is refused with a dialog and cleared, while
     * 2021-05 is kept. The check is skipped while XML is read, for other columns, for a blank
     * value, or on an empty table.
     */
    @Override
    void on_update(String colname, int nRow, String v, String x){
        Date dt;
        if(!CBData.reading_xml && colname.equals("data") && ! isEmpty() && !v.equalsIgnoreCase(""))
        {
            DateFormat formato = new SimpleDateFormat("yyyy-MM");
            dt = new Date();
               
                try {
                    dt = formato.parse(getColValue(colname, nRow));
                    // Both bounds must parse; otherwise the entered date cannot be kept and the
                    // cell is emptied.
                    if( (CFType_Data.parse_date(CBData.RegistoLocalizacao.getByName("inicio_investimento").v) != null) && (CFType_Data.parse_date(CBData.RegistoLocalizacao.getByName("fim_investimento").v) != null))
                    {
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
                    }
                    else {
                        JOptionPane.showMessageDialog(null, 
                                "Preencher em primeiro as Datas de Início e Termo de Operação", "Erro", JOptionPane.ERROR_MESSAGE);
                        this.setColValue(colname, nRow, "");  //limpar o valor da data do campo alterado
                    }
                } catch (ParseException e) {
                   
                    // A value not in year-month form is left in the cell; only the trace is
                    // printed.
                    e.printStackTrace();
                }
        }
        
        // actualizar a caracterização da preparação
        if(!isEmpty() ) {
            // Refreshes the preparation characterisation after any column changes while the table
            // has content.
            CBData.Caract_Preparacao.preenche();
        }
        
    }
     
     
    /**
     * Returns err_list with this table's messages, creating a group titled Tratamentos if it is
     * null. Editing is stopped first so that a value still in an editor is checked. Unlike the
     * pruning table, the empty case only adds the warning, and the row checks run once over all
     * rows.
     */
    CHValid_Grp validar(CHValid_Grp err_list) {
        this.handler.stop_editing();
        
        if (err_list==null) err_list=new CHValid_Grp(this,"Tratamentos");
        
        
        if(this.isEmpty()){
            
            Frame_PG5_Localizacao PAG2 = (Frame_PG5_Localizacao)fmeFrame.Paginas.getPage("PG5_Localizacao");
            
             // The empty-list warning depends on the rehabilitation checkboxes on the location
             // page, and it is flagged W where the date messages use E.
             if(  PAG2.getJCheckBox_ReabilitaHabitat().isSelected() 
                || PAG2.getJCheckBox_ReabilitaPovoa().isSelected() 
               )
             {
                err_list.add_msg(new CHValid_Msg("CaractInvestimento3", 'W',"Lista vazia"));
             }
        }
        
        for (int i = 0; i < this.dados.size(); i++) {       
            
                String mask = this.getMask(i);
                TabError e[] = this.isIncompletAll(i, mask);
                for (int ii = 0; e != null && ii < e.length; ii++) {
                   err_list.add_msg(new CHValid_Msg(e[ii]));
                }
            
                // validar n_local
                if(!getColValue("n_local", i).isEmpty()){

                    String num_local = getColValue("n_local", i);

                    int encontrados=0;

                    // The location must appear in at least one LocalInvestimentos row with that
                    // n_local, of any investment type.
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
                
                
                // The start becomes the first of its month, so 2021-05-20 becomes 2021-05-01. The
                // end keeps its day, so against an end of 2021-09-10 a row date of 2021-09 (read
                // as the 1st) passes and 2021-10 is reported.
                Date di = CFType_Data.parse_date(CBData.RegistoLocalizacao.getByName("inicio_investimento").v.replaceFirst("-\\d+$", "-01"));
                Date df = CFType_Data.parse_date(CBData.RegistoLocalizacao.getByName("fim_investimento").v);
                
                Date d = null;
                
                 if(!getColValue("data", i).equals("")){
                   
                        // Day 1 is used, as for the start date, so a date in the start month is
                        // accepted.
                        d = CFType_Data.parse_date(this.getColValue("data", i) + "-01");
                    
                }
                if (di != null && d != null && d.before(di))
                {
                 err_list.add_msg(new CHValid_Msg("data1",'E', "Linha "+(i+1)+": Data de realização anterior à de Inicio do investimento"));
                }
                if (df != null && d != null && df.before(d ))
                {
                  err_list.add_msg(new CHValid_Msg("data2",'E', "Linha "+(i+1)+": Data de realização posterior à de Fim do investimento"));
                }
                
                
        } 
         
        
        for (int i = 0; i < this.dados.size(); i++) {
            
             // A non-empty row needs at least one of treatment height, total or soil. A row with
             // only location and date fails this check even though getMask then asks for nothing
             // more than those two.
             if(!isRowEmpty(i) && getColValue("alt_tratamento", i).equalsIgnoreCase("")&& getColValue("total", i).equalsIgnoreCase("") && getColValue("solo", i).equalsIgnoreCase(""))
             {
                err_list.add_msg(new CHValid_Msg("CaractInvestimento","Necessário o preenchimento de um dos seguintes campos: Altura do Tratamento, Total e Solo "));
             }
            }
            
        
        
        return err_list;
    }
    
    /**
     * Builds one character per column, in cols order, with R for a column isIncompletAll must find
     * filled. Location and date are always required, and a treatment height makes passagens
     * required. N.º entrelinhas is required only when solo is filled and total equals Não,
     * ignoring case. Example: height and solo set with total Não gives R-R--RR; an empty height
     * with total Sim gives R-----R.
     */
    private String getMask(int nRow)
    {
        StringBuffer mask = new StringBuffer("R-");

        if (!this.getColValue("alt_tratamento", nRow).equalsIgnoreCase("")) {
            mask.append("R--");
        } else {
            mask.append("---");
        }

        if (!this.getColValue("solo", nRow).equalsIgnoreCase("") && this.getColValue("total", nRow).equalsIgnoreCase("Não")) {
            mask.append("R");
        } else {
            mask.append("-");
        }

        
        mask.append("R");
        
        return mask.toString();
    }
}
