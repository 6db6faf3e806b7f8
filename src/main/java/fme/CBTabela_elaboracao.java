/*
 * Builds and maintains the project-elaboration cost table on the operation-characteristics page,
 * with one preset row when the location record "a2321" has data. The constructor finds the page,
 * fixes a date floor three months before today and calls updateUI, which defines the columns,
 * sizes the table and fills the action code. Edits reach on_update, which checks the realisation
 * month against that floor and the investment end date, then recomputes VAT-inclusive cost through
 * calcTotal and totals through CBData.calcInvestimentos. validar repeats the required-field and
 * date checks for the page's error list.
 */
package fme;

import java.awt.Rectangle;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JOptionPane;

class CBTabela_elaboracao extends CBTabela {

	public String getPagina() { return "PG11_CaractOperacao"; }
	
	/**
	 * Page hosting the table; if it is absent the constructor stops early and the table is never
	 * built.
	 */
	Frame_PG11_CaractOperacao PAG= null;
	boolean showIVA;
	/**
	 * Months subtracted from today to get the earliest allowed realisation month.
	 */
	private int limite_meses =3;
	private Calendar cal = Calendar.getInstance();
	/**
	 * Today minus limite_meses, kept from construction onward and used as the lower bound by both
	 * on_update and validar.
	 */
	private Date data_limite_inf;
	
	CBTabela_elaboracao() { 
		tag="Elaboracao";
		PAG = (Frame_PG11_CaractOperacao) fmeFrame.Paginas.getPage("PG11_CaractOperacao");			
		// The page's static reference is set before the null check, so it points here even when
		// the page is missing.
		Frame_PG11_CaractOperacao.Elaboracao = this;
		
		if (PAG == null) return;
		cal.add(Calendar.MONTH, -limite_meses);		
		// Round-tripping through CFType_Data's format and parse gives the floor the same form as
		// other dates in the data.
		data_limite_inf = CFType_Data.parse_date(CFType_Data.FMT.format(cal.getTime()));		
		
		started = true;
		updateUI();
	}

	/**
	 * Rebuilds columns from the page's current showIVA flag, so it must be called again whenever
	 * that flag changes.
	 */
	void updateUI() {
		showIVA = PAG.showIVA;
		cols = new CHTabColModel[7];
		started = true;

		cols[0] = new CHTabColModel("dossier_d", "<html>N.º Dossier</html>", 3, false, true, null);
		cols[1] = new CHTabColModel("accao_d", "<html>Acção</html>", 3, false, true, null);
		cols[2] = new CHTabColModel("sem_iva", "<html>Custo s/ IVA</html>", 3, true, true, CFLib.VLD_VALOR_0);
		cols[3] = new CHTabColModel("taxa_iva", "<html>Taxa IVA</html>", 3, true, false, CFLib.VLD_VALOR_0);
		cols[4] = new CHTabColModel("taxa_iva_d", "<html>Taxa IVA</html>", 3, true, showIVA, CFLib.VLD_VALOR_0);
		cols[5] = new CHTabColModel("com_iva", "<html>Custo c/ IVA</html>", 3, false, showIVA, CFLib.VLD_VALOR_0);
		cols[6] = new CHTabColModel("data_rel", "<html>Data de<br> Realização<br>(Ano-Mes)</html>", 3, true, true, CFLib.VLD_ANO_MES);	

		
		// One row exists exactly when "a2321" is non-empty; count is either 0 or 1.
		int count = 0;
		count += !CBData.RegistoLocalizacao.getByName("a2321").isEmpty()?1:0;


		init_dados(count);
		// Height grows with the row count: 0 rows gives 78, 1 row gives 78 + 22 = 100.
		PAG.getJScrollPane_elab().setBounds(new Rectangle(14, 36, 529, 78 + (23 - count) * count));
		PAG.getJTable_elab().addKeyListener(new TableKeyListener(this));

		init_handler(new CHTabQuadro(), PAG.getJTable_elab());
		handler.width = PAG.getJScrollPane_elab().getWidth();

		force_xml = true;	
		handler.set_col_text(0,0.2,"C");
		handler.set_col_text(1,0.15,"C");
		handler.set_col_text(2,0.258,"C");		
		// Only with VAT shown do the rate combo and the VAT-inclusive column get editors;
		// otherwise they stay unset.
		if (showIVA) {	//desenhar tabela com IVA	
			handler.set_col_comboS(4, 0.1, null, CTabelas.Iva,1,80);
			handler.set_col_text(5,0.258,"C");
		}
		handler.set_col_text(6,0.12,"C");
	

		// Row indexes restart at 0 so the preset action code lands in the row the count above
		// created.
		count = 0;
		if (!CBData.RegistoLocalizacao.getByName("a2321").isEmpty()) {			
			setColValue("accao_d", count, "232.1");
			count++;			
			
		}
		handler.start_rows();
		keyCol = 0;
		
		if (!showIVA) {
			// Blanks VAT cells left from earlier data so rows without VAT show no stale values.
			for (int i=0;i!=dados.size();i++)
			{//apaga colunas do IVA se não fôr para estas calcular
			 setColValue("taxa_iva_d", i, "");
			 setColValue("com_iva", i, "");
			}
		}
		
	}
	
	/**
	 * Fills com_iva per non-empty row: a blank base stays blank, without VAT it copies the base,
	 * otherwise base × (1 + rate × (1 − pro-rata)). Pro-rata applies only when regime_iva is "2";
	 * for example 1000 at 23% with pro_rata 40 gives 1000 × (1 + 0.23 × 0.6) = 1138.
	 */
	public void calcTotal() {		
		if (isEmpty()) return;
			
		for (int i=0;i < dados.size();i++) {			
			if (!isRowEmpty(i)) {
				String val = getColValue("sem_iva", i);
				if (val.equals("")) setColValue("com_iva", i, val); 
				else {				
					if(!showIVA) setColValue("com_iva", i, val);
					else {
						double perc; 
						double rata=0;
						if (getColValue("taxa_iva_d", i).equals("")) perc=0;
						else perc= _lib.to_double(getColValue("taxa_iva_d", i)) / 100;						
						if (CBData.RegimeIva.getByName("regime_iva").v.equals("2")) rata=CBData.RegimeIva.getByName("pro_rata").valueAsDouble()/100;
						perc =_lib.to_double(val) * (1+perc*(1-rata));						
						setColValue("com_iva", i,String.valueOf(perc));						
					}					
				}
			}
		}//for
	}
	
	void on_update(String colname, int nRow,String v,String x) {
		// Date checks are skipped while XML is loading, so loaded values are not rejected by
		// pop-ups.
		if (!CBData.reading_xml) {				
			if (colname.equals("data_rel") && !isEmpty()&&!v.equalsIgnoreCase("")) {
				DateFormat formato = new SimpleDateFormat("yyyy-MM");			
				Date dt = new Date();			
				try {
					dt = formato.parse(getColValue(colname, nRow));
					// Both investment dates must parse before a month can be judged; otherwise the
					// user is told to fill them and the cell is cleared.
					if (CFType_Data. parse_date(CBData.RegistoLocalizacao.getByName("inicio_investimento").v)!=null && CFType_Data. parse_date(CBData.RegistoLocalizacao.getByName("fim_investimento").v)!=null) {
						// The floor is cut to year-month, so any day in the floor's month is still
						// accepted.
						if (dt.before(formato.parse(formato.format(data_limite_inf).substring(0, 7)))){
							JOptionPane.showMessageDialog(null, "A Data inserida não pode ser anterior à Data de submissão menos "+limite_meses+" meses.", "Erro",JOptionPane.ERROR_MESSAGE);
							setColValue(colname, nRow, "");
						}
						if (dt.after(formato.parse(CBData.RegistoLocalizacao.getByName("fim_investimento").v))){
							JOptionPane.showMessageDialog(null, "A Data inserida não pode ser posterior à Data de Termo de Operação.", "Erro",JOptionPane.ERROR_MESSAGE);
							setColValue(colname, nRow, "");
						}			
					} else {
							JOptionPane.showMessageDialog(null, "Preencher em primeiro as Datas de Início e Termo de Operação", "Erro",JOptionPane.ERROR_MESSAGE);
							setColValue(colname, nRow, "");						
					}					
				} catch (ParseException e) {e.printStackTrace();}		
			}//if
		}
			
		// Changing the action code renumbers the page's other list.
		if (colname.equalsIgnoreCase("accao_d"))
			CBData.CaractOperacao11.numera();			

		if (colname.equals("taxa_iva_d") || colname.equals("sem_iva")) calcTotal();
		if (colname.equals("data_rel") || colname.equals("sem_iva")|| colname.equals("com_iva") || colname.equals("taxa_iva_d"))
			CBData.calcInvestimentos(showIVA);	
		handler.j.repaint();
	}
	
	/**
	 * Stops any active edit first so the value being typed is included in the checks below.
	 */
	CHValid_Grp validar(CHValid_Grp err_list) {
		handler.stop_editing();
		DateFormat formato = new SimpleDateFormat("yyyy-MM");
		TabError e[];
		if (err_list==null) err_list= new CHValid_Grp(this,"Elaboração e acompanhamento do projecto");
		if (isEmpty()) return err_list;
	
		for (int i = 0; i < dados.size(); i++) {
			// Mask marks required columns by position; with VAT it is "--R-R-R" (base cost, VAT
			// rate, month), without VAT "--R---R" (base cost and month only).
			String mask= getMask(i);			
			e = isIncompletAll(i, mask);
			for (int ii=0;e!=null&&ii<e.length;ii++) {
				err_list.add_msg(new CHValid_Msg(e[ii]));
			}
			Date df = CFType_Data. parse_date(CBData.RegistoLocalizacao.getByName("fim_investimento").v);			
			Date d = null;
				if (!getColValue("data_rel", i).equals("")) {
					// The month is rebuilt from its first two dash-separated parts before parsing.
					String[] s = getColValue("data_rel", i).split("-");			
					d = CFType_Data. parse_date(s[0]+"-"+s[1]);			
				try {
					if (data_limite_inf!=null&&d!=null&&d.before(formato.parse(CFType_Data.to_string(data_limite_inf).substring(0, 7))))
					{
						err_list.add_msg(new CHValid_Msg(new TabError(i, getColIndex("data_rel"), this),"Linha %L: Ano-mês de Realização anterior à Data de submissão menos "+limite_meses+" meses"));
					}				
					// The end date is reduced to its month, so a realisation month equal to the
					// end month passes.
					if (df!=null&&d!=null &&  formato.parse(formato.format(df).substring(0, 7)).before(d))
					{
						err_list.add_msg(new CHValid_Msg("data2", 'E', "Linha "+(i+1)+": Data de realização posterior à de Fim do investimento"));
					}								
				} catch (ParseException exc) {exc.printStackTrace();}			
			}
			
			
		}
		return err_list;
	}

	private String getMask(int nRow) {
		StringBuffer mask = new StringBuffer("--R");//dossier_d não é obrigatório
		if (showIVA) mask.append("-R-R");
		else mask.append("---R");
		return mask.toString();
	}

}
