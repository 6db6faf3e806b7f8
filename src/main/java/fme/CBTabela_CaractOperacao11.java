/*
 * Keeps the investment-characterisation grid: one row per expense with place, rubric, species,
 * totals and a year-month realisation date. The constructor binds the table to its page and builds
 * its columns through updateUI, which also decides from the page's showIVA flag whether the VAT
 * rate and VAT-inclusive total are shown. Edits go through on_update, which checks dates against
 * the operation's start and end, recomputes totals with calcTotal and triggers the shared
 * investment totals in CBData. verificaValores copies values into another table, numera numbers
 * rows across this table and three CBData tables, and validar reports incomplete rows and
 * out-of-range dates.
 */
package fme;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JOptionPane;

class CBTabela_CaractOperacao11 extends CBTabela {
	@Override
	public String getPagina() {
		return "PG11_CaractOperacao";
	}

	Frame_PG11_CaractOperacao PAG = null;
	boolean showIVA;

	/**
	 * Registers itself on the page class before the null check, so the static reference is set
	 * even when the page is absent; in that case no columns, data or listeners are set up.
	 */
	CBTabela_CaractOperacao11() {
		tag="Investimentos";
		PAG = (Frame_PG11_CaractOperacao)fmeFrame.Paginas.getPage("PG11_CaractOperacao");
		Frame_PG11_CaractOperacao.CaractOperacao11=this;
		if (PAG==null) return;
		showIVA=PAG.showIVA;
		started=true;
		updateUI();
		init_dados(12);
		PAG.getJTable_Tip().tab=this;
		PAG.getJTable_Tip().addKeyListener(new TableKeyListener(this));
	}
	
	/**
	 * Rebuilds all twelve column models and the grouped header from the current showIVA. With
	 * showIVA off, the header gives index 8 the date label instead of the VAT rate, and every
	 * row's taxa_iva and total_com_iva are blanked so no stale VAT figures remain.
	 */
	void updateUI(){
		showIVA=PAG.showIVA;
		if (!started) return;
		started=true;
		cols=new CHTabColModel[12];
		cols[0]=new CHTabColModel("dossier","Dossier",3,false,true, null);
		cols[1]=new CHTabColModel("n_local","N.º Local",3,false,true, null);
		cols[2]=new CHTabColModel("talhao","Talhao",3,true,true, null);
		cols[3]=new CHTabColModel("tipologia","Tipologia",3,false,true, null);
		cols[4]=new CHTabColModel("rubrica","Rubrica",3,false,true, null);
		cols[5]=new CHTabColModel("especie","Espécie",3,false,true, null);
		cols[6]=new CHTabColModel("designacao","<html>Designação da<br>despesa</html>",3,true,true, null);
		cols[7]=new CHTabColModel("total_sem_iva","Total S/IVA",3,true,true, CFLib.VLD_VALOR_0);
		cols[8]=new CHTabColModel("taxa_iva","Taxa IVA",3,true,showIVA, null);
		cols[9]=new CHTabColModel("total_com_iva","Total C/IVA",3,false,showIVA, CFLib.VLD_VALOR_0);
		cols[10]=new CHTabColModel("data","Data Realização",3,false,true, null);
		cols[11]=new CHTabColModel("elegivel","Elegivel",3,false,false, CFLib.VLD_VALOR_0);
		
		init_handler(PAG.getJTable_Tip());
		// The 21 pixels subtracted from the scroll pane width leave room for the vertical
		// scrollbar.
		handler.width=PAG.getJScrollPane().getWidth()-21;
		ui=new GroupableTableHeaderUI();
		ui.setH(2, PAG.getJTable_Tip());		
		handler.set_col_text(7,0.25,"C");
		handler.set_col_text(3,0.25,"L");
		handler.set_col_text(4,0.25,"L");
		handler.set_col_text(5,0.25,"L");
		handler.set_col_text(6,0.25,"L");
		
		if (showIVA){
			handler.set_col_text(9,0.25,"C");
			handler.set_col_text(10,0.1,"C");
			handler.set_col_comboS(8,0.1,"C",CTabelas.Iva,1 , 50);
		}
			
		ui.add_col(0,0,1,2,"N.º <br>Dossier");
		ui.add_col(1,0,1,2,"N.º do<br>Local");
		ui.add_col(2,0,1,2,"Talhão/<br>Parcela do<br>PGF");
		ui.add_col(3,0,1,2,"Tipologia do<br>Investimento");
		ui.add_col(4,0,1,2,"Rubrica");
		ui.add_col(5,0,1,2,"Espécie");	
		ui.add_col(6,0,1,2,"<html>Designação da<br>despesa</html>");
		ui.add_col(7,0,1,2,"Total S/IVA");
		
		if (showIVA){
			ui.add_col(8,0,1,2,"Taxa IVA (%)");	
			ui.add_col(9,0,1,2,"Total C/IVA");
			ui.add_col(10,0,1,2,"Data da<br> realização<br>(aaaa-mm)");
		}
		else{
			ui.add_col(8,0,1,2,"Data da<br> realização<br>(aaaa-mm)");
		}
			
		PAG.getJTable_Tip().getTableHeader().setUI(ui);
		
		
		if (!showIVA){
			for(int i=0;i!=dados.size();i++){
				this.setColValue("taxa_iva", i, "");
				this.setColValue("total_com_iva", i, "");
			}
		}			
	}
	
	/**
	 * Copies total_sem_iva, taxa_iva, total_com_iva, talhao and designacao from each matching row
	 * of this table into tab, comparing the three keys without regard to case. If several rows
	 * here match one row of tab, both branches visit the highest-index row last, so its values are
	 * the ones kept.
	 */
	public void verificaValores(CBTabela tab){
		String nrdossier="";
		// Which loop runs depends on which table has fewer rows. In both branches a row of this
		// table and a row of tab match on n_local, rubrica and dossier.
		if (tab.dados.size()<=this.dados.size()){
			for (int i=0;i<dados.size();i++){
				nrdossier=this.getColValue("dossier", i);
				for (int j=0;j<tab.dados.size();j++){
					if ((this.getColValue("n_local", i).equalsIgnoreCase(tab.getColValue("n_local", j))) && (this.getColValue("rubrica", i).equalsIgnoreCase(tab.getColValue("rubrica", j))) && (tab.getColValue("dossier", j).equalsIgnoreCase(nrdossier))){
						tab.setColValue("total_sem_iva", j, this.getColValue("total_sem_iva", i));
						tab.setColValue("taxa_iva", j, this.getColValue("taxa_iva", i));
						tab.setColValue("total_com_iva", j, this.getColValue("total_com_iva", i));
						tab.setColValue("talhao", j, this.getColValue("talhao", i));
						tab.setColValue("designacao", j, this.getColValue("designacao", i));	
					}
				}
			}
		}	
		else{
			for (int i=0;i<tab.dados.size();i++){
				for (int j=0;j<dados.size();j++){
					nrdossier=this.getColValue("dossier", j);
					if ((this.getColValue("n_local", j).equalsIgnoreCase(tab.getColValue("n_local", i))) && (this.getColValue("rubrica", j).equalsIgnoreCase(tab.getColValue("rubrica", i))) && (tab.getColValue("dossier", i).equalsIgnoreCase(nrdossier))) {
						tab.setColValue("total_sem_iva", i, this.getColValue("total_sem_iva", j));
						tab.setColValue("taxa_iva", i, this.getColValue("taxa_iva", j));
						tab.setColValue("total_com_iva", i, this.getColValue("total_com_iva", j));
						tab.setColValue("talhao", i, this.getColValue("talhao", j));
						tab.setColValue("designacao", i, this.getColValue("designacao", j));
					}
				}
			}
		}			
	}

	/**
	 * Recomputes total_com_iva for every non-empty row. An empty net total, or VAT hidden, copies
	 * the net total straight across. Otherwise gross = net × (1 + rate × (1 − pro_rata)), where
	 * pro_rata counts only when regime_iva is "2". Example: net 100, rate 23, regime "2", pro_rata
	 * 50 gives 100 × (1 + 0.23 × 0.5) = 111.5; any other regime gives 123.
	 */
	public void calcTotal(){
		if (this.isEmpty()) return;
		for (int i=0;i<dados.size();i++){
			if (isRowEmpty(i)) continue;
			String val=getColValue("total_sem_iva", i);
			if (val.equals("")){
				this.setColValue("total_com_iva", i, val);
				continue;
			}
			if (!showIVA){
				this.setColValue("total_com_iva", i, val);
				continue;
			}
			
			double perc=0;
			double rata=0;
			// A blank rate counts as zero VAT, so the gross equals the net.
			if (this.getColValue("taxa_iva", i).equals("")) perc=0;
			else perc=_lib.to_double(this.getColValue("taxa_iva", i))/100;
			if (CBData.RegimeIva.getByName("regime_iva").v.equals("2")){
				rata=CBData.RegimeIva.getByName("pro_rata").valueAsDouble()/100;
			}

			perc = _lib.to_double(val) * ( 1+ ( perc * ( 1- rata ) ) );
			this.setColValue("total_com_iva", i, String.valueOf(_lib.round(perc, 2)));
		}
	}
	
	/**
	 * Assigns one running sequence to column 0 across four tables in a fixed order: this table
	 * (rows with n_local), CaractIntervencoes (rows with investimento), Caract3T (rows with
	 * n_local), then elab (rows with accao_d). Two numbered rows here and one in interventions
	 * give 1, 2, 3. In the other three tables, a row with no key but a dossier has its number
	 * blanked.
	 */
	public void numera(){ 	int n=1; 	
	for (int i=0;i<this.dados.size();i++){ 
		if (!this.getColValue("n_local", i).equalsIgnoreCase("")){ 
			this.dados.elementAt(i)[0]=Integer.toString(n++);}
		}
	for (int i=0;i<CBData.CaractIntervencoes.dados.size();i++){ 
		if (!CBData.CaractIntervencoes.getColValue("investimento", i).equalsIgnoreCase("")){
			CBData.CaractIntervencoes.dados.elementAt(i)[0]= Integer.toString(	n++);
		}else if (CBData.CaractIntervencoes.getColValue("investimento", i).equalsIgnoreCase("")&&	!CBData.CaractIntervencoes.getColValue("dossier", i).equalsIgnoreCase("")){
			CBData.CaractIntervencoes.dados.elementAt(i)[0]= ""; 
		}
	}
	for (int i=0;i<CBData.Caract3T.dados.size();i++){ 
		if (!CBData.Caract3T.getColValue("n_local", i).equalsIgnoreCase("")){
			CBData.Caract3T.dados.elementAt(i)[0]= Integer.toString(n++);
		}else if (CBData.Caract3T.getColValue("n_local", i).equalsIgnoreCase("") &&	!CBData.Caract3T.getColValue("dossier", i).equalsIgnoreCase("")){
			CBData.Caract3T.dados.elementAt(i)[0]= "";
		}
	}
	for (int i=0;i<CBData.elab.dados.size();i++){ 
		if (!CBData.elab.getColValue("accao_d", i).equalsIgnoreCase("")){
			CBData.elab.dados.elementAt(i)[0]= Integer.toString(n++);
		}else if (CBData.elab.getColValue("accao_d", i).equalsIgnoreCase("") && !CBData.elab.getColValue("dossier_d", i).equalsIgnoreCase("")){
			CBData.elab.dados.elementAt(i)[0]= "";
		}
	}

}

/**
 * The date check is skipped while CBData.reading_xml is set, so loaded values are not rejected
 * with dialogs. Changes to the rate or net total recompute every row and copy the edited row's
 * gross into elegivel.
 */
@Override
void on_update(String colname, int nRow, String v, String x) {
	if (!CBData.reading_xml){
		if (colname.equals("data") && (!this.isEmpty() && !v.equalsIgnoreCase(""))){
			// Limitar data de realização entre data de inicio e fim de investimento
			DateFormat formato= new SimpleDateFormat ("yyyy-MM");  		
			Date dt = new Date();
			try {
				dt = formato.parse(getColValue(colname, nRow));
				if ((CFType_Data.parse_date(CBData.RegistoLocalizacao.getByName("inicio_investimento").v)!=null) && (CFType_Data.parse_date(CBData.RegistoLocalizacao.getByName("fim_investimento").v)!=null)){
					 if (dt.before(formato.parse(CBData.RegistoLocalizacao.getByName("inicio_investimento").v.substring(0, 7)))){
						 JOptionPane.showMessageDialog(null, "A Data inserida não pode ser anterior à Data de Início de Operação.", "Erro",JOptionPane.ERROR_MESSAGE);
						 setColValue(colname, nRow, "");
					 }
					 if (dt.after(formato.parse(CBData.RegistoLocalizacao.getByName("fim_investimento").v.substring(0, 7)))){
						 JOptionPane.showMessageDialog(null, "A Data inserida não pode ser posterior à Data de Fim de Operação.", "Erro",JOptionPane.ERROR_MESSAGE);
						 setColValue(colname, nRow, "");					 
					 }
				}
				else{
					JOptionPane.showMessageDialog(null, "Preencher em primeiro as Datas de Início e Termo de Operação" , "Erro",JOptionPane.ERROR_MESSAGE);
					setColValue(colname, nRow, "");
				}
			} catch (ParseException e1) {	e1.printStackTrace(); }
		}
	}
		
	if (colname.equals("taxa_iva") || colname.equals("total_sem_iva")){
		this.calcTotal();
		this.setColValue("elegivel", nRow, getColValue("total_com_iva", nRow));
	}
	
	// A taxa_iva change skips the investment recalculation while CBData.isCleaning is set.
	if (colname.equals("data") || colname.equals("total_sem_iva") || colname.equals("total_com_iva") || (colname.equals("taxa_iva")&& !CBData.isCleaning)) {
		CBData.calcInvestimentos(showIVA);
	}
	// Runs for every column: a row with no net total always ends with empty gross and elegivel
	// values.
	if (this.getColValue("total_sem_iva", nRow).isEmpty()){
		this.setColValue("total_com_iva",nRow , "");
		this.setColValue("elegivel",nRow , "");		
		}
	}	

/**
 * Adds a "Lista vazia" message when the table has no data, then, per row, the messages from
 * isIncompletAll using getMask, followed by the date-range checks.
 */
CHValid_Grp validar(CHValid_Grp err_list) {
	handler.stop_editing();
	TabError[] e;
	String mask;
	int ii,i;
	DateFormat formato= new SimpleDateFormat ("yyyy-MM");        
	if (err_list==null) err_list=new CHValid_Grp(this,"Caracterização de Investimentos");
	if (this.isEmpty()) err_list.add_msg(new CHValid_Msg("","Lista vazia"));
	// testa campos vazios
	for(i=0;i<dados.size();i++){
		mask=getMask(i);
		e=isIncompletAll(i,mask);
		for(ii=0;e!=null && ii<e.length;ii++)
			err_list.add_msg(new CHValid_Msg(e[ii]));
	 Date di = null;
	 Date df = null;
	 Date d = null;	 
	// The date range is checked only when both investment dates are present; a date that does not
	// parse as a year-month is not compared.
	if(!CBData.RegistoLocalizacao.getByName("inicio_investimento").isEmpty() && !CBData.RegistoLocalizacao.getByName("fim_investimento").isEmpty())
	{
	try{di= formato.parse(CBData.RegistoLocalizacao.getByName("inicio_investimento").v.substring(0,7));
	df= formato.parse(CBData.RegistoLocalizacao.getByName("fim_investimento").v.substring(0,7));
	}  		
	catch(ParseException e2){e2.printStackTrace();}
	if(!this.getColValue("data",i).equals("")){
	// The row's year-month gets day 01, so it compares with the operation months, which also parse
	// to their first day.
	d=CFType_Data.parse_date(this.getColValue("data", i)+"-"+"01");}
	if((di!=null && d!=null)&&(d.before(di))){
	err_list.add_msg(new CHValid_Msg("data1",'E',"Linha "+(i+1)+": Data de realização anterior à de Inicio do investimento"));}
	// Because both values fall on the first of a month, this fires only when the realisation month
	// is later than the end month.
	if((df!=null && d!=null)&&(df.before(d))){
	err_list.add_msg(new CHValid_Msg("data2",'E',"Linha "+(i+1)+": Data de realização posterior à de Fim do investimento"));
	}	
	}	
	}	
	
	
	return err_list; 
}
CHValid_Grp validar2(CHValid_Grp err_list) {
	handler.stop_editing();  
	if (err_list==null) err_list=new CHValid_Grp(this,"Caracterização de Investimentos");
	for(int i=0;i<dados.size();i++){
		if (!this.getColValue("data",i).equalsIgnoreCase("")){
			
		}
	}
	return err_list; 
}	

/**
 * Builds the per-row mask passed to isIncompletAll. Its third character is 'R' only when
 * reabilitacao_habitats is empty, and the 'R' in the last three characters appears only when VAT
 * is shown.
 */
private String getMask(int nRow){
	StringBuffer mask=new StringBuffer("--");
	if (!CBData.RegistoLocalizacao.getByName("reabilitacao_habitats").v.equalsIgnoreCase(""))
		mask.append("-");
	else mask.append("R");
	mask.append("---RR");
	if (showIVA) 
		mask.append("R--");
	else mask.append("---");
	return mask.toString();
}

}
