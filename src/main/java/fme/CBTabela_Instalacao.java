/*
 * Keeps the table of planting or sowing installation operations, from site and species through
 * fertiliser, replanting percentage and a year-month date. The constructor builds eleven columns,
 * combo columns bound to CTabelas lists and a grouped header, only when the page exists. The
 * populate methods rebuild combo lists per row: locals from LocalInvestimentos, and volume and
 * fertiliser application filtered by the row's choices. on_update checks a typed date against the
 * investment months, then calls Caract_Preparacao.preenche. validar repeats the date checks and
 * checks completeness through a mask that depends on the row's choices.
 */
package fme;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import javax.swing.JOptionPane;



class CBTabela_Instalacao
		extends CBTabela {

	public String getPagina() {
		return "PG10_CaractLocais2";
	}

	/**
	 * Null when the page is not registered; the constructor then returns before started is set and
	 * no columns are built.
	 */
	Frame_PG10_CaractLocais2 PAG = null;

	CBTabela_Instalacao() {
		tag = "InstalacaoPlantacao";

		PAG = (Frame_PG10_CaractLocais2) fmeFrame.Paginas.getPage(
				"PG10_CaractLocais2");
		Frame_PG10_CaractLocais2.Instalacao = this;

		if (PAG == null)
			return;

		started = true;


		// Column order must match getMask, which gives one mask character per column.
		cols = new CHTabColModel[11];
		cols[0] = new CHTabColModel("n_local", "Nº do Local",
																3,
																false, true,
																null);
		cols[1] = new CHTabColModel("preparacao_terreno", "Preparação do Terreno",
																3,
																true, true, null);
		cols[2] = new CHTabColModel("especie", "Espécie a Instalar",
																3,
																false, true,
																null);
		cols[3] = new CHTabColModel("planta", "Plantação Sementeira",
																3,
																true, true, null);
		cols[4] = new CHTabColModel("volume", "Volume Contentor",
																3,
																true, true, null);
		cols[5] = new CHTabColModel("protectores", "Protectores",
																3,
																true, true, null);
		cols[6] = new CHTabColModel("adubacao", "Adubação",
																3,
																true, true, null);
		cols[7] = new CHTabColModel("aplicacao_adubo", "Aplicação de adubo",
																3,
																true, true, null);
		cols[8] = new CHTabColModel("adubo", "Adubo",
																3,
																true, true, null);
		cols[9] = new CHTabColModel("retancha", "Retancha",
																3,
																true, true, CFLib.VLD_VALOR_0);
		cols[10] = new CHTabColModel("data", "Data de realização (ano-mês)",
																 3,
																 true, true, CFLib.VLD_ANO_MES);
		init_dados(12);

		init_handler(PAG.getJTable_Instalacao());
		PAG.getJTable_Instalacao().tab = this;
		PAG.getJTable_Instalacao().setName("Instalacao_Tabela");
		PAG.getJTable_Instalacao().addKeyListener(new TableKeyListener( this ));

		handler.width = PAG.getJScrollPane_Instalacao().getWidth() - 21;

		ui = new GroupableTableHeaderUI();


		ui.setH(2, PAG.getJTable_Instalacao());



		// Columns 0, 4 and 7 (n_local, volume, aplicacao_adubo) use set_col_comboF and are the
		// columns the three populate methods below read; columns 8 and 10 get no editor setup
		// here.
		handler.set_col_comboF(
				0, 0.100, "L", CTabelas.CaractLocais_Local, 1, 50);

		handler.set_col_comboS(
				1, 0.180, "L", CTabelas.CaractLocais_PrepTerreno, 1, 180);

		handler.set_col_comboS(
				2, 0.180, "L", CTabelas.CaractLocais_EspecieInstall, 1, 180);

		handler.set_col_comboS(
				3, 0.180, "L", CTabelas.CaractLocais_PlantaSementeira, 1, 80);

		handler.set_col_comboF(
				4, 0.180, "L", CTabelas.CaractLocais_VolumeContentorF1, 1, 120);

		handler.set_col_comboS(
				5, 0.150, "L", CTabelas.CaractLocais_Protectores, 1, 80 );

		handler.set_col_comboS(
				6, 0.150, "L", CTabelas.CaractLocais_Adubacao, 1, 70);


		handler.set_col_comboF(
				7, 0.200, "L", CTabelas.CaractLocais_AplicaLocF1, 1, 130);


		handler.set_col_text(9, 0.150, "C");
		ui.add_col(0, 0, 1, 2, "Local");
		ui.add_col(1, 0, 1, 2, "Operações de<br>instalação");
		ui.add_col(2, 0, 1, 2, "Espécie a<br>Instalar");
		ui.add_col(3, 0, 1, 2, "Plantação<br>Sementeira");
		ui.add_col(4, 0, 1, 2, "Volume Contentor/<br>altura das plantas");
		ui.add_col(5, 0, 1, 2, "Protectores");
		ui.add_col(6, 0, 1, 2, "Adubação");
		ui.add_col(7, 0, 1, 2, "Aplicação de<br>adubo localizado");
		ui.add_col(8, 0, 1, 2, "Adubo");
		ui.add_col(9, 0, 1, 2, "% Retancha");
		ui.add_col(10, 0, 1, 2, "Data de<br>realização<br>(ano-mês)");


		PAG.getJTable_Instalacao().getTableHeader().setUI(ui);

	}

	/**
	 * Offers only locals already in LocalInvestimentos: blank values are skipped and a repeated
	 * n_local keeps its first row, so rows 3, 3, 5 and blank give the choices 3 and 5.
	 */
	void _populate_n_local(SteppedComboBox cboFiltered, int row) {
		String n_local = getColValue("n_local", row);

		CTabela N_local = new CTabela();
		Vector<String> locs = new Vector<String>();

		N_local.dCol = 0;
		N_local.cCol = 0;
		if (!CBData.LocalInvestimentos.dados.isEmpty()) {
			for (int i = 0; i < CBData.LocalInvestimentos.dados.size(); i++) {
				if (CBData.LocalInvestimentos.getColValue("n_local", i).
						equalsIgnoreCase("") != true) {
					if (locs.contains(CBData.LocalInvestimentos.getColValue(
							"n_local", i)) != true) {
						N_local.data_table.add( CBData.LocalInvestimentos.dados.
																	 elementAt(i));
						locs.add(CBData.LocalInvestimentos.getColValue("n_local",
								i));
					}
				}
			}
		}
		else
			N_local.data_table = new Vector<String[]> ();

		N_local._populateComboBox(cboFiltered, n_local);

	}

	/**
	 * The volume list is a shared table, so its filter is reset on each call; when the row's
	 * planta lookup gives nothing, the list is cleared rather than keeping another row's filter.
	 */
	void _filter_populate_volumes(SteppedComboBox c, int row) {
		String volume = getColValue("volume", row);
		String planta = CTabelas.CaractLocais_PlantaSementeira.lookup(1,
				getColValue("planta", row), 0);

		if (planta.length() == 0 ){
			CTabelas.CaractLocais_VolumeContentorF1.clear_combo();

		}
		else
			CTabelas.CaractLocais_VolumeContentorF1.set_filter(2,planta);


		CTabelas.CaractLocais_VolumeContentorF1._populateComboBox(c, volume);
	}


	/**
	 * Same scheme for aplicacao_adubo, keyed on column 2 of the row's adubacao entry in
	 * CaractLocais_Adubacao.
	 */
	void _filter_populate_adubo(SteppedComboBox c, int row) {
		String adubo = getColValue("aplicacao_adubo", row);
		String aplic_adubo = CTabelas.CaractLocais_Adubacao.lookup(1,
				getColValue("adubacao", row), 2);

		if (aplic_adubo.length() == 0 ){
			CTabelas.CaractLocais_AplicaLocF1.clear_combo();

		}
		else
			CTabelas.CaractLocais_AplicaLocF1.set_filter(2,aplic_adubo);

		CTabelas.CaractLocais_AplicaLocF1._populateComboBox(c, adubo);
	}

	/**
	 * Copies n_local and especie into the same row indexes, adding rows as needed; a source row
	 * with either blank is skipped but keeps its index, so a blank row 0 and a filled row 1 write
	 * only row 1.
	 */
	public void getData(){
		String local = null;
		String especie = null;
		for (int i=0;i!=CBData.Caract_Especies.dados.size();i++){
			local = CBData.Caract_Especies.getColValue( "n_local", i ) ;
			especie = CBData.Caract_Especies.getColValue( "especie", i ) ;
			if (local.equals("") || especie.equals("")){}
			else{
				while(dados.size() <=i){
					add_row();
				}
				setColValue("n_local",i,local);
				setColValue("especie",i,especie);
			}
		}
	}





	void on_update( String colname,  int nRow  , String v , String x ){

		// Only an interactive, non-empty edit of data is checked; values read from XML are kept as
		// stored.
		if(!CBData.reading_xml && colname.equals("data")   && !this.isEmpty() &&
			 !v.equalsIgnoreCase("") ){
			DateFormat formato = new SimpleDateFormat ("yyyy-MM");
			Date dt = new Date();
			try {
				// Compared by month: the stored dates are cut to yyyy-MM, so e.g. 2013-03 is
				// accepted when the start is 2013-03-20.
				dt = formato.parse(getColValue(colname, nRow));
			if(CFType_Data.parse_date( CBData.RegistoLocalizacao.getByName("inicio_investimento").v ) !=null &&
					CFType_Data.parse_date( CBData.RegistoLocalizacao.getByName("fim_investimento").v ) !=null){
				if ( dt.before( formato.parse( CBData.RegistoLocalizacao.getByName("inicio_investimento").v.substring(0,7) ) )){
					JOptionPane.showMessageDialog( null,
							"A Data inserida não pode ser anterior à Data de Início de Operação.",
							"Erro",
							JOptionPane.ERROR_MESSAGE ) ;
							setColValue( colname, nRow, "" ) ;
				}
				if ( dt.after( formato.parse( CBData.RegistoLocalizacao.getByName( "fim_investimento" ).v.substring(0,7) ) )){
					JOptionPane.showMessageDialog( null,
							"A Data inserida não pode ser posterior à Data de Fim de Operação.",
							"Erro",
							JOptionPane.ERROR_MESSAGE ) ;
							setColValue( colname, nRow, "" ) ;
				}
			}
			else{
				JOptionPane.showMessageDialog( null,
						"Preencher em primeiro as Datas de Início e Termo de Operação",
						"Erro",
						JOptionPane.ERROR_MESSAGE ) ;
						setColValue( colname, nRow, "" ) ;
			}
		}
		catch(ParseException e){
			e.printStackTrace();
		}
	}

	// Runs after every update, whatever column changed, unless the table is empty.
	if ( !this.isEmpty())
			CBData.Caract_Preparacao.preenche();

	}

	CHValid_Grp validar( CHValid_Grp err_list ) {
		handler.stop_editing() ;

		if (err_list == null)
			err_list = new CHValid_Grp( this, "Instalação Plantação/Sementeira" ) ;

		// Only warns when this table and Caract_InstalacaoAprov are both empty, so filling either
		// one is enough.
		if (this.isEmpty() && CBData.Caract_InstalacaoAprov.isEmpty())
			err_list.add_msg(new CHValid_Msg(
					"Caract_Instalacao", 'W', "Lista vazia"));

		for ( int i = 0 ; i < dados.size() ; i++ ) {

			String mask = getMask(i);
			TabError e[] = this.isIncompletAll( i, mask ) ;
			for ( int ii = 0 ; e != null && ii < e.length ; ii++ )
				err_list.add_msg( new CHValid_Msg( e[ii] ) ) ;

			Date di = CFType_Data.parse_date(CBData.RegistoLocalizacao.getByName("inicio_investimento").v.replaceFirst("-\\d+$", "-01"));
			Date df = CFType_Data.parse_date(CBData.RegistoLocalizacao.getByName("fim_investimento").v);
			Date d = null;
			// The ano-mês value becomes the first day of that month; e.g. 2013-05 gives
			// 2013-05-01, and so does the start date, so a date in the start month is never
			// counted as before the start.
			if(!getColValue( "data", i ).equals("")){
				d = CFType_Data.parse_date(getColValue( "data", i )+"-01");
			}
			if(di !=null && d!=null && d.before(di))
				err_list.add_msg(new CHValid_Msg("data1", 'E',
					"Linha "+(i+1)+": Data de realização anterior à de Inicio do investimento"));

			// The end date keeps its day, so the end month itself passes; e.g. end 2014-06-30
			// accepts 2014-06 (2014-06-01).
			if(df !=null && d!=null && df.before(d))
				err_list.add_msg(new CHValid_Msg("data2", 'E',
					"Linha "+(i+1)+": Data de realização posterior à de Fim do investimento"));
		}
		return err_list ;
	}

	/**
	 * Builds one character per column, in column order: n_local, preparacao_terreno and planta get
	 * R and especie gets -; volume gets R only for Contentores or Raiz nua.
	 */
	private String getMask( int nRow ) {
		StringBuffer mask = new StringBuffer( "R-RR" ) ;

		if(!this.getColValue("planta", nRow).equalsIgnoreCase("") )
			if(this.getColValue("planta", nRow).equalsIgnoreCase("Contentores") || this.getColValue("planta", nRow).equalsIgnoreCase("Raiz nua"))
				mask.append("R");
			else
				mask.append("-");
		else
			mask.append("-");
		mask.append("--");
		// The last four (aplicacao_adubo, adubo, retancha, data) follow adubacao, e.g. planta
		// Contentores with adubacao Total gives R-RRR---R-R; a blank adubacao leaves only data
		// marked R.
		if(!this.getColValue("adubacao", nRow).equalsIgnoreCase("") )
			if(this.getColValue("adubacao", nRow).equalsIgnoreCase("Total") || this.getColValue("adubacao", nRow).equalsIgnoreCase("Covacho"))
				mask.append("-R-R");
			else
				mask.append("RR-R");
		else
			mask.append("---R");
		return mask.toString() ;
	}
}
