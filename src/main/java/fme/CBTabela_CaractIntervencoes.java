/*
 * Holds one table of infrastructure interventions (investment type, terrain, path details,
 * lengths, net and gross totals, realisation month and a 13-digit number) on page
 * PG11_CaractOperacao. The constructor binds the table to that page and builds the columns through
 * updateUI, which is rerun to show or hide the two IVA columns. Edits reach on_update, which
 * checks the month against the operation's start and end, mirrors the slope code and recomputes
 * totals through calcTotal and CBData.calcInvestimentos. validar then checks each row against a
 * per-type mask from getMask, the date range and the number format.
 */
package fme;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JOptionPane;

class CBTabela_CaractIntervencoes extends CBTabela
{
 public String getPagina(){return "PG11_CaractOperacao";}
 
 /**
  * Page that owns the JTable, the scroll pane, the showIVA flag and enable_PromLocal; it stays
  * null if the page lookup fails.
  */
 Frame_PG11_CaractOperacao PAG=null;

 CBTabela_CaractIntervencoes()
 {
      tag="InvestimentosInfraestruturas";
      PAG=(Frame_PG11_CaractOperacao) fmeFrame.Paginas.getPage("PG11_CaractOperacao");

      Frame_PG11_CaractOperacao.CaractIntervencoes=this;

      // The static registration above runs even without a page, but such a table never gets
      // columns, rows or a key listener.
      if (PAG==null) return;
      showIVA=PAG.showIVA;
      // started must be true before updateUI runs, because updateUI returns at once while it is
      // false.
      started=true;

      updateUI();

      // Rows are created only after updateUI has built the column models.
      init_dados(12);

      PAG.getJTable_TipInvestimento().tab=this;
      PAG.getJTable_TipInvestimento().addKeyListener(new TableKeyListener(this));
 }

 /**
  * Copy of the page's IVA flag, refreshed on each updateUI; it decides whether the IVA columns
  * show, how calcTotal fills total_com_iva and which mask getMask returns.
  */
 boolean showIVA;

 public void updateUI()
 {
     if (!started) return;

     showIVA=PAG.showIVA;
    
     started=true;

     int col=0;
     // Column indices run from 0 (dossier) to 16 (nparcelario), with taxa_iva at 13 and
     // total_com_iva at 14; the editor and header code below count on this order.
     cols    = new CHTabColModel[17];

     cols[col++] = new CHTabColModel("dossier","N,º Dossier",3, false, true,null);
     cols[col++] = new CHTabColModel("investimento","Investimento",3, true, true,null);
     cols[col++] = new CHTabColModel("declive","Declive Transversal",3, true, true,null);
     cols[col++] = new CHTabColModel("sub_roc","Substrato Rochoso",3, true, true,null);
     cols[col++] = new CHTabColModel("declive2","Declive",3, true, false,null);
     cols[col++] = new CHTabColModel("declive2_d","Declive",3, true, true,null);
     cols[col++] = new CHTabColModel("elementos_grosseiros","Elementos Grosseiros",3, true, true,null);
     cols[col++] = new CHTabColModel("altura_vegetacao","Altura Vegetação",3, true, true,null);
     cols[col++] = new CHTabColModel("estado_caminho","Estado do caminho",3, true, true,null);
     cols[col++] = new CHTabColModel("alargamento_caminho","Alargamento do caminho",3, true, true,null);
     cols[col++] = new CHTabColModel("propria","Própria",3, true, true,null);
     cols[col++] = new CHTabColModel("comprimento","Comprimento",3, true, true,CFLib.VLD_VALOR_0);
     cols[col++] = new CHTabColModel("total_sem_iva","Total S/IVA",3, true, true,CFLib.VLD_VALOR_0);

     cols[col++] = new CHTabColModel("taxa_iva","Taxa IVA",3, true, showIVA,null);
     cols[col++] = new CHTabColModel("total_com_iva","Total C/IVA",3, false, showIVA,CFLib.VLD_VALOR_0);

     cols[col++] = new CHTabColModel("data","Data Realização",3, true, true,CFLib.VLD_ANO_MES);
     cols[col++] = new CHTabColModel("nparcelario","Nº P3 PINV",3, true, true,null );

 

    init_handler(PAG.getJTable_TipInvestimento());

    handler.width=PAG.getJScrollPane_Investimento().getWidth()-21;

    ui=new GroupableTableHeaderUI();
    ui.setH(2, PAG.getJTable_TipInvestimento());

    // column 0 (dossier) and column 4 (declive2) have no editor
    col=1;

    handler.set_col_comboS(col++,0.18,"L",CTabelas.CaractInterv_Investimento,1,160);//invest
    handler.set_col_comboS(col++,0.14,"L",CTabelas.CaractInterv_Declive,1,80);//declive
    handler.set_col_comboS(col++,0.16,"L",CTabelas.CaractInterv_SubRoc,1,140);//sub rochoso
    col++;
    handler.set_col_comboS(col++,0.14,"L",CTabelas.CaractInterv_Declive,1,80);//declive 2
    handler.set_col_comboS(col++,0.16,"L",CTabelas.CaractInterv_ElemsGross,1,80);//elem grosseiros
    handler.set_col_comboS(col++,0.16,"L",CTabelas.AlturaVege,1,100);//altura vegetacao
    handler.set_col_comboS(col++,0.16,"L",CTabelas.CaractInterv_EstadoCaminho,1,100);//estado caminho
    handler.set_col_comboS(col++,0.16,"L",CTabelas.CaractInterv_AlargCaminho,1,100);//alarg caminho
    handler.set_col_comboS(col++,0.16,"L",CTabelas.CaractInterv_Propria,1,100);//propria
    handler.set_col_text(col++,0.17,"C");//comprimento
       handler.set_col_text(col++,0.17,"R");//total s/iva
                  if(showIVA){
       handler.set_col_comboS(col++,0.17,"C",CTabelas.Iva,1,50);//taxa iva
     handler.set_col_text(col++,0.17,"R");//total c/iva
                  }
                  else col+=2;
       handler.set_col_text(col++,0.15,"C");//data
       handler.set_col_text(col++,0.25,"C");//nparcelario



    // There is one header entry for each column whose fifth constructor argument is true, so
    // declive2 gets none: 16 entries with IVA shown and 14 without.
    col=0;

    ui.add_col(col++,0,1,2,"N.º Dossier");
    ui.add_col(col++,0,1,2,"Investimento");
    ui.add_col(col++,0,1,2,"Declive Transversal");
    ui.add_col(col++,0,1,2,"Substrato<br>rochoso");
    ui.add_col(col++,0,1,2,"Declive");
    ui.add_col(col++,0,1,2,"elementos<br>grosseiros %");
    ui.add_col(col++,0,1,2,"altura vegetação<br>(cm)");
    ui.add_col(col++,0,1,2,"Estado caminho");
    ui.add_col(col++,0,1,2,"Alargamento<br>caminho");
    ui.add_col(col++,0,1,2,"Própria");
    ui.add_col(col++,0,1,2,"Comprimento<br>(km)");
    ui.add_col(col++,0,1,2,"Total S/IVA");
    if(showIVA) {
       ui.add_col(col++,0,1,2,"Taxa IVA");
       ui.add_col(col++,0,1,2,"Total C/IVA");
       ui.add_col(col++,0,1,2,"Data de realização<br>(aaaa-mm)");
       ui.add_col(col++,0,1,2,"<html>Nº P3 PINV</html>");
    }else{
        ui.add_col(col++,0,1,2,"Data de realização<br>(aaaa-mm)");
        ui.add_col(col++,0,1,2,"Nº P3 PINV");
    }

   PAG.getJTable_TipInvestimento().getTableHeader().setUI(ui);

    // Hidden IVA cells are emptied so that values from an earlier IVA setting do not stay in the
    // data.
    if(!showIVA){
        for(int i=0;i!=dados.size();i++){
            setColValue("taxa_iva",i,"");
            setColValue("total_com_iva",i,"");
        }

    }
 }


     
 /**
  * Gross total per non-empty row: net times (1 + rate × (1 − pro rata)), rounded to 2 decimals.
  * For example, a net of 1000 at 23% with a pro rata of 40 gives 1000 × (1 + 0.23 × 0.6) = 1138.0.
  * With IVA hidden or the net empty, the net value is copied as it stands.
  */
 public void calcTotal()
 {
    if (isEmpty()) return;
    for (int i=0;i<dados.size();i++)
    {
        if (isRowEmpty(i)) continue;
        String val = getColValue("total_sem_iva",i);
        if(val.equals("")){
            setColValue("total_com_iva",i,val);
        }
        else if(!showIVA){
             setColValue("total_com_iva",i,val);
        }
        else{
            double rata = 0,perc;
            if(getColValue("taxa_iva",i).equals("")) perc = 0;
            else perc = _lib.to_double(getColValue("taxa_iva",i))/100;
            // The pro rata reduces the tax only under IVA regime "2"; under any other regime rata
            // stays 0 and the full rate applies.
            if(CBData.RegimeIva.getByName("regime_iva").v.equals("2")){
                rata = CBData.RegimeIva.getByName("pro_rata").valueAsDouble()/100;

            }
            perc = _lib.to_double(val)*(1+perc*(1-rata));
            setColValue("total_com_iva",i,String.valueOf(_lib.round(perc,2)));
        }
        
    }
 }
    /**
     * Delegates the location update to CBData, then refreshes the page's enable_PromLocal state;
     * clear below does the same refresh after emptying the table.
     */
    void on_set_geo(){
        CBData.on_set_geo(this);
        PAG.enable_PromLocal();
    }
    public void clear(){
        super.clear();
            PAG.enable_PromLocal();
    }

    /**
     * Runs after each cell change. Date checks happen only outside XML loading, but the slope
     * mirroring, renumbering and totals also run while XML is read.
     */
    void on_update( String colname, int nRow , String v, String x)
    {
        if (!CBData.reading_xml) // stop checks while reading xml
        {
            if (colname.equals("data"))
            {
             if(!isEmpty() && !v.equalsIgnoreCase("")){
                 DateFormat formato = new SimpleDateFormat("yyyy-MM");
                 Date dt=new Date();
                  try {
                        // Cell and bounds are compared at year-month level by cutting the
                        // operation dates to their first 7 characters, so a month equal to the
                        // start or end passes; a failing parse is only printed and leaves the cell
                        // unchanged.
                        dt=formato.parse(getColValue(colname,nRow));
                        if(CFType_Data.parse_date(CBData.RegistoLocalizacao.getByName("inicio_investimento").v)!=null
                           && CFType_Data.parse_date(CBData.RegistoLocalizacao.getByName("fim_investimento").v)!=null)
                        {
                            if(dt.before(formato.parse(CBData.RegistoLocalizacao.getByName("inicio_investimento").v.substring(0, 7))))
                            {
                                JOptionPane.showMessageDialog(null,"A Data inserida não pode ser anterior à Data de Início de Operação.","Erro",JOptionPane.ERROR_MESSAGE);
                                setColValue(colname,nRow,"");
                            }
                             if(dt.after(formato.parse(CBData.RegistoLocalizacao.getByName("fim_investimento").v.substring(0, 7))))
                             {
                                JOptionPane.showMessageDialog(null,"A Data inserida não pode ser posterior à Data de Fim de Operação.","Erro",JOptionPane.ERROR_MESSAGE);
                                setColValue(colname,nRow,"");
                             }
                        }
                        else
                        {
                            // A realisation month cannot be checked until both operation dates
                            // parse, so the cell is cleared.
                            JOptionPane.showMessageDialog(null,"Preencher em primeiro as Datas de Início e Termo de Operação","Erro",JOptionPane.ERROR_MESSAGE);
                            setColValue(colname,nRow,"");
                        }
                        
                      }catch (ParseException e) {
                        e.printStackTrace();
                      }
                     }

            }
        }
        // declive2 holds the column-0 code that CTabelas.CaractInterv_Declive gives for the chosen
        // column-1 label, and it is emptied when the choice is removed.
        if(colname.equalsIgnoreCase("declive2_d")){
                if(!getColValue("declive2_d", nRow).equalsIgnoreCase(""))
                    setColValue("declive2", nRow, CTabelas.CaractInterv_Declive.lookup(1, getColValue("declive2_d", nRow), 0));
                else  setColValue("declive2", nRow, "");
            }
        // Changing the investment type makes CaractOperacao11 renumber its rows.
        if(colname.equalsIgnoreCase("investimento")){
            CBData.CaractOperacao11.numera();
        }

        // Row gross totals are recomputed before calcInvestimentos runs at the end of this method,
        // so the global sums use current values.
        if (colname.equals("taxa_iva") || colname.equals("total_sem_iva"))
            calcTotal();

       // A second numeric check on year and month, skipped while XML is read and once the first
       // check has cleared the cell. A month equal to the start or end month is accepted.
       if(!CBData.reading_xml && colname.equalsIgnoreCase("data") && !getColValue("data",nRow).equals("") && !CBData.RegistoLocalizacao.getByName("inicio_investimento").isEmpty() && !CBData.RegistoLocalizacao.getByName("fim_investimento").isEmpty()){
           // For example, with start 2020-03 and end 2021-06, 2019-12 fails on the year, 2020-02
           // fails on the month, and 2020-03 and 2021-06 pass.
           String[] dataInvest1=CBData.RegistoLocalizacao.getByName("inicio_investimento").v.split("-");
           double anoInit = _lib.to_double(dataInvest1[0]);
           double mesInit = _lib.to_double(dataInvest1[1]);
          
           String[] dataInvest2=CBData.RegistoLocalizacao.getByName("fim_investimento").v.split("-");
           double anoFim = _lib.to_double(dataInvest2[0]);
           double mesFim = _lib.to_double(dataInvest2[1]);

           String[] data = v.split("-");
           double anoCurr = _lib.to_double(data[0]);
           double mesCurr = _lib.to_double(data[1]);

           if((anoInit>anoCurr) || (anoCurr>anoFim)){
                JOptionPane.showMessageDialog(null,"Data inválida.","Erro",JOptionPane.ERROR_MESSAGE);
                setColValue("data",nRow,"");
           }else if(anoInit<=anoCurr && anoCurr<=anoFim){
                if((anoInit==anoCurr && mesInit>mesCurr) || (anoCurr==anoFim && mesFim<mesCurr)){
                    JOptionPane.showMessageDialog(null,"Data inválida.","Erro",JOptionPane.ERROR_MESSAGE);
                    setColValue("data",nRow,"");
                }
           }
       }
      
        if (colname.equals("data") || colname.equals("total_sem_iva") || colname.equals("total_com_iva") || colname.equals("taxa_iva"))
            CBData.calcInvestimentos(showIVA);
    }

    /**
     * Collects error messages for every row into err_list, creating the group when the caller
     * passes null, and returns it.
     */
    CHValid_Grp validar(CHValid_Grp err_list)
    {
       // Commits any cell still being edited so that its value is part of the checks.
       handler.stop_editing();

        if (err_list == null)
            err_list = new CHValid_Grp(this, "Caracterização de Infraestruturas");

        for (int i = 0; i < dados.size(); i++) {
            String mask = getMask(i);
            TabError[] e = isIncompletAll(i, mask);
            for (int ii=0; e != null && ii<e.length; ii++) {
                err_list.add_msg(new CHValid_Msg(e[ii]));
            }  
            // The start date is cut to day 01 (for example 2020-03-15 becomes 2020-03-01), while
            // the end date keeps its day. A row month of 2021-06 therefore reads as 2021-06-01 and
            // passes against an end of 2021-06-10.
            Date di = CFType_Data.parse_date(CBData.RegistoLocalizacao.getByName("inicio_investimento").v.replaceFirst("-\\d+$", "-01"));
            Date df = CFType_Data.parse_date(CBData.RegistoLocalizacao.getByName("fim_investimento").v);
            Date d=null;
            if(!getColValue("data", i).equals("")){
                // The row month is taken as day 01 and the start date is cut to day 01 too, so a
                // date in the start month is accepted, as in on_update.
                d = CFType_Data.parse_date(getColValue("data", i)+"-01");
            }
            if (di != null && d!=null) {
                if (d.before(di)) {
                    err_list.add_msg(new CHValid_Msg("data1", 'E', "Linha "+(i+1)+": Data de realização anterior à de Inicio do investimento"));
                }
            }
            if (df != null && d!=null) {
                if (df.before(d)) {
                    err_list.add_msg(new CHValid_Msg("data2", 'E', "Linha "+(i+1)+": Data de realização posterior à de Fim do investimento"));
                }
            }
        }
        
        for (int i=0;i<dados.size();i++) {
            if(!isRowEmpty(i)){
                // A non-empty row needs exactly 13 digits beginning with 9, such as 9 followed by
                // twelve more digits; a value with a suffix such as "-000" does not match.
                if (!getColValue("nparcelario", i).matches("9\\d{12}")) {
                    err_list.add_msg(new CHValid_Msg("nparcelario", 'E', "Linha "+(i+1)+": Formato de N.º P3 PINV incorrecto, deve ter 13 dígitos e o primeiro algarismo ser 9"));
                }
            }
            // This check runs on every row, empty or not.
            if(getColValue("nparcelario", i).equals("0000000000000") || getColValue("nparcelario", i).equals("0000000000000-000")){
                err_list.add_msg(new CHValid_Msg("nparcelario", 'E', "Linha "+(i+1)+": Número de N.º P3 PINV inválido"));
            }
        }
        return err_list;
    }

    /**
     * Builds one character per column counting from column 0, with "R" on the columns marked as
     * required for the row's investment type. Const. Rede Viária marks columns 2, 3, 10 and 11.
     * Benef. Rede Viária marks 8 to 11. The two Rede Divisional types mark 5 to 7, 10 and 11. Any
     * other type marks 10 and 11. The mask goes to isIncompletAll.
     */
    private String getMask(int nRow){
        StringBuffer mask=new StringBuffer("-R");
        if(getColValue("investimento", nRow).equalsIgnoreCase("Const. Rede Viária"))
            mask.append("RR------RR");
        else if(getColValue("investimento", nRow).equalsIgnoreCase("Benef. Rede Viária"))
            mask.append("------RRRR");
        else{
            if(getColValue("investimento", nRow).equalsIgnoreCase("Abertura Rede Divisional") || getColValue("investimento", nRow).equalsIgnoreCase("Benef. Rede Divisional"))
            mask.append("---RRR--RR");
        else mask.append("--------RR");
        }
        // With IVA shown, columns 12, 13, 15 and 16 are marked; without it taxa_iva at 13 is left
        // out.
        if(showIVA) mask.append("RR-RR-");
        else mask.append("R--RR-");
        return mask.toString();
    }
    
}
