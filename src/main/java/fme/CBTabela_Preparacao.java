/*
 * Backs a ten-column land-preparation grid on page PG10_CaractLocais2. The constructor wires the
 * column models, a two-row grouped header, combo editors and key handling onto the page's JTable,
 * and registers this instance as the page's Preparacao table. Each cell update reaches on_update,
 * which checks a date entry against the registered investment start and end months and then calls
 * preenche. preenche rebuilds CBData.CaractOperacao11 from six CBData tables, grouped by local
 * number, and copies each local's investment type from LocalInvestimentos. validar and validar2
 * gather errors into a CHValid_Grp: incomplete rows, unknown local numbers, dates out of range,
 * the mixed-percentage format and repeated local and date pairs.
 */
package fme;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 *Tabela "Preparação do Terreno" da Pagina "PG10_CaractLocais2"
 */
class CBTabela_Preparacao extends CBTabela {
	/**
	 * Page id of this table; the constructor uses the same id to look up PAG.
	 */
	@Override
	public String getPagina() {
		return "PG10_CaractLocais2";
	}

	/**
	 * Stays null when the page registry has no such page; the constructor then stops early and the
	 * table is not marked started.
	 */
	Frame_PG10_CaractLocais2 PAG = null;

	/**
	 * Must run after the page is registered in fmeFrame.Paginas; otherwise only tag and the static
	 * Preparacao reference are set, and no columns, header or handlers exist.
	 */
	CBTabela_Preparacao() {
		tag = "PreparacaoTerreno";
		PAG = (Frame_PG10_CaractLocais2) fmeFrame.Paginas.getPage("PG10_CaractLocais2");
		Frame_PG10_CaractLocais2.Preparacao = this;

		if (PAG == null) {
			return;
		}
		started = true;
		// One model per data column, in the same order as the getMask characters and the handler
		// column indices below; only the date column carries a validator (year-month).
		cols = new CHTabColModel[10];
		cols[0] = new CHTabColModel("n_local", "Nº de Local", 3, true, true, null);
		cols[1] = new CHTabColModel("limpeza_d", "Limpeza de Mato", 3, true, true, null);
		cols[2] = new CHTabColModel("mecanica_d", "Limpeza de Mato (%)", 3, true, true, null);
		cols[3] = new CHTabColModel("ripagem", "Ripagem", 3, true, true, null);
		cols[4] = new CHTabColModel("subsolagem_d", "Subsolagem", 3, true, true, null);
		cols[5] = new CHTabColModel("vala", "Vala e Cômoro", 3, true, true, null);
		cols[6] = new CHTabColModel("lavoura", "Lavoura", 3, true, true, null);
		cols[7] = new CHTabColModel("marcacao", "Marcação e<br> piquetagem", 3, true, true, null);
		cols[8] = new CHTabColModel("destruicao", "Destruição<br>cepos eucaliptos", 3, true, true, null);
		cols[9] = new CHTabColModel("data", "Data de realização (ano-mês)", 3, true, true, CFLib.VLD_ANO_MES);
		// Each column gets a label in the two-row header, with <br> splitting long labels over
		// several lines.
		ui = new GroupableTableHeaderUI();
		ui.setH(2, PAG.getJTable_Preparacao());
		ui.add_col(0, 0, 1, 2, "Local");
		ui.add_col(1, 0, 1, 2, "Limpeza de<br>Mato");
		ui.add_col(2, 0, 1, 2, "% Mecânica<br>x<br>% Mista");
		ui.add_col(3, 0, 1, 2, "Ripagem");
		ui.add_col(4, 0, 1, 2, "Subsolagem");
		ui.add_col(5, 0, 1, 2, "Vala e Cômoro");
		ui.add_col(6, 0, 1, 2, "Lavoura");
		ui.add_col(7, 0, 1, 2, "Marcação e<br> piquetagem");
		ui.add_col(8, 0, 1, 2, "Destruição<br>cepos eucaliptos");
		ui.add_col(9, 0, 1, 2, "Data de<br>realização<br>(ano-mês)");
		(PAG.getJTable_Preparacao()).getTableHeader().setUI(ui);

		init_dados(12);
		// Eventos
		init_handler(PAG.getJTable_Preparacao());
		// The back-reference lets the JTable reach this table, and the key listener receives the
		// same instance.
		PAG.getJTable_Preparacao().tab = this;

		PAG.getJTable_Preparacao().setName("Preparacao_Tabela");
		PAG.getJTable_Preparacao().addKeyListener(new TableKeyListener(this));

		// Set before the set_col_* calls below, which configure each column against this width.
		handler.width = PAG.getJScrollPane_Preparacao().getWidth() - 21;
		// Column 0 uses a filtered combo over the local list, column 2 is free text for the
		// percentages checked in validar, and the others use plain combos.
		handler.set_col_comboF(0, 0.10, "L", CTabelas.CaractLocais_Local, 200, 50);
		handler.set_col_comboS(1, 0.19, "L", CTabelas.CaractLocais_LimpezaMato1, 1, 150);
		handler.set_col_text(2, 0.15, "L");
		handler.set_col_comboS(3, 0.15, "L", CTabelas.CaractLocais_Ripagem, 1, 120);
		handler.set_col_comboS(4, 0.12, "L", CTabelas.CaractLocais_Subsolagem, 1, 80);
		handler.set_col_comboS(5, 0.22, "L", CTabelas.CaractLocais_ValaComoro, 1, 120);
		handler.set_col_comboS(6, 0.12, "L", CTabelas.CaractLocais_Lavoura, 1, 80);
		handler.set_col_comboS(7, 0.12, "L", CTabelas.CaractLocais_Marcacao, 1, 70);
		handler.set_col_comboS(8, 0.22, "L", CTabelas.CaractLocais_Destruicao, 1, 140);
	}

	/**
	 * Fills the local-number combo from LocalInvestimentos, taking each non-empty n_local once
	 * from its first row, so rows "1", "1", "2", "" give the choices "1" and "2"; contains is
	 * case-sensitive. The row's current value is passed along with the list.
	 */
	void _populate_n_local(SteppedComboBox cboFiltered, int row) {
		String n_local = getColValue("n_local", row);
		CTabela N_local = new CTabela();
		Vector<String> locs = new Vector<String>();
		// Both set to 0, so both settings refer to column 0 of the copied rows.
		N_local.dCol = 0;
		N_local.cCol = 0;
		if (!CBData.LocalInvestimentos.dados.isEmpty()) {
			for (int i = 0; i < CBData.LocalInvestimentos.dados.size(); i++) {
				if (!CBData.LocalInvestimentos.getColValue("n_local", i).equalsIgnoreCase("") && !locs.contains(CBData.LocalInvestimentos.getColValue("n_local", i))) {
					N_local.data_table.add(CBData.LocalInvestimentos.dados.elementAt(i));
					locs.add(CBData.LocalInvestimentos.getColValue("n_local", i));
				}
			}
		}
		else {
			// With no investment locations the combo gets an empty list.
			N_local.data_table = new Vector<String[]>();
		}

		N_local._populateComboBox(cboFiltered, n_local);
	}

	/**
	 * Copies tipo_invest_d from the first LocalInvestimentos row whose n_local is the given one into
	 * the tipologia cell of row indice. The comparison ignores case. If no row matches, the cell
	 * is left unchanged.
	 */
	public void ProcuraAccao(int indice, String n_local, CBTabela temp) {
		if (!CBData.LocalInvestimentos.isEmpty()) {
			for (int i = 0; i < CBData.LocalInvestimentos.dados.size(); i++) {
				if (CBData.LocalInvestimentos.getColValue("n_local", i).equalsIgnoreCase(n_local)) {
					temp.setColValue("tipologia", indice, CBData.LocalInvestimentos.getColValue("tipo_invest_d", i));
					return;
				}
			}
		}
	}

	/**
	 * Does nothing when LocalInvestimentos is empty. Otherwise, for each local number from 1 to
	 * the max n_local, rows of six tables carrying that number are appended in a fixed order. Each
	 * appended row gets a rubrica label from its source page, the date and, through ProcuraAccao,
	 * the investment type.
	 */
	public void preenche() {

		int idx = 0;
		// temp is filled apart from the shown table and swapped into CaractOperacao11 in one
		// assignment at the end.
		CBTabela_CaractOperacao11 temp = new CBTabela_CaractOperacao11();
		if (!CBData.LocalInvestimentos.isEmpty()) {
			temp.init_dados(12);
			// getMax is truncated to int; a max of 0 skips the loop, but temp is still numbered
			// and replaces the old rows.
			int indicemax = (int) CBData.LocalInvestimentos.getMax("n_local");
			if (indicemax != 0) {
				for (int i = 1; i <= indicemax; i++) {
					// prep

					if (!CBData.Caract_Preparacao.isEmpty()) {
						for (int j = 0; j < CBData.Caract_Preparacao.dados.size(); j++) {

							// A row counts for local i only when its n_local equals
							// _lib.to_string(i) ignoring case; rows with an empty n_local are
							// skipped.
							if (!CBData.Caract_Preparacao.getColValue("n_local", j).equalsIgnoreCase("") && CBData.Caract_Preparacao.getColValue("n_local", j).equalsIgnoreCase(_lib.to_string(i))) {

								temp.setColValue("n_local", idx, CBData.Caract_Preparacao.getColValue("n_local", j));
								temp.setColValue("rubrica", idx, CBData.Caract_Preparacao.PAG.jLabel_SubTitle21.getText());
								temp.setColValue("data", idx, CBData.Caract_Preparacao.getColValue("data", j));

								ProcuraAccao(idx, _lib.to_string(i), temp);
								idx++;
								// idx is the next free row. Once it points at the last row, a row
								// is appended; for example, with 12 rows, filling row 10 makes idx
								// 11 and the size becomes 13.
								if (temp.dados.size() - 1 == idx)
									temp.add_row();

							}
						}
					}
					// Same copy pattern as above; the two installation tables also carry especie.
					if (!CBData.Caract_Instalacao.isEmpty()) {
						// instalacao
						for (int j = 0; j < CBData.Caract_Instalacao.dados.size(); j++) {
							if (!CBData.Caract_Instalacao.getColValue("n_local", j).equalsIgnoreCase("") && CBData.Caract_Instalacao.getColValue("n_local", j).equalsIgnoreCase(_lib.to_string(i))) {
								temp.setColValue("n_local", idx, CBData.Caract_Instalacao.getColValue("n_local", j));
								temp.setColValue("rubrica", idx, CBData.Caract_Instalacao.PAG.jLabel_SubTitle211.getText());
								temp.setColValue("especie", idx, CBData.Caract_Instalacao.getColValue("especie", j));
								temp.setColValue("data", idx, CBData.Caract_Instalacao.getColValue("data", j));

								ProcuraAccao(idx, _lib.to_string(i), temp);
								idx++;
								if (temp.dados.size() - 1 == idx)
									temp.add_row();
							}
						}
					}
					if (!CBData.Caract_InstalacaoAprov.isEmpty()) {
						// instalacaoAprov
						for (int j = 0; j < CBData.Caract_InstalacaoAprov.dados.size(); j++) {
							if (!CBData.Caract_InstalacaoAprov.getColValue("n_local", j).equalsIgnoreCase("") && CBData.Caract_InstalacaoAprov.getColValue("n_local", j).equalsIgnoreCase(_lib.to_string(i))) {
								temp.setColValue("n_local", idx, CBData.Caract_InstalacaoAprov.getColValue("n_local", j));
								temp.setColValue("rubrica", idx, CBData.Caract_InstalacaoAprov.PAG.jLabel_SubTitle2111.getText());
								temp.setColValue("especie", idx, CBData.Caract_InstalacaoAprov.getColValue("especie", j));
								temp.setColValue("data", idx, CBData.Caract_InstalacaoAprov.getColValue("data", j));

								ProcuraAccao(idx, _lib.to_string(i), temp);
								idx++;
								if (temp.dados.size() - 1 == idx)
									temp.add_row();
							}
						}
					}
					// The three investment tables copy only the local, rubrica and date, with no
					// especie.
					if (!CBData.CaractInvestimento.isEmpty()) {
						// ini
						for (int j = 0; j < CBData.CaractInvestimento.dados.size(); j++) {
							if (!CBData.CaractInvestimento.getColValue("n_local", j).equalsIgnoreCase("") && CBData.CaractInvestimento.getColValue("n_local", j).equalsIgnoreCase(_lib.to_string(i))) {

								temp.setColValue("n_local", idx, CBData.CaractInvestimento.getColValue("n_local", j));
								temp.setColValue("rubrica", idx, CBData.CaractInvestimento.PAG.jLabel_Hist.getText());
								temp.setColValue("data", idx, CBData.CaractInvestimento.getColValue("data", j));

								ProcuraAccao(idx, _lib.to_string(i), temp);
								idx++;
								if (temp.dados.size() - 1 == idx)
									temp.add_row();
							}
						}
					}
					// ini2
					if (!CBData.CaractInvestimento2.isEmpty()) {
						for (int j = 0; j < CBData.CaractInvestimento2.dados.size(); j++) {
							if (!CBData.CaractInvestimento2.getColValue("n_local", j).equalsIgnoreCase("") && CBData.CaractInvestimento2.getColValue("n_local", j).equalsIgnoreCase(_lib.to_string(i))) {

								temp.setColValue("n_local", idx, CBData.CaractInvestimento2.getColValue("n_local", j));
								temp.setColValue("rubrica", idx, CBData.CaractInvestimento2.PAG.jLabel_Hist2.getText());
								temp.setColValue("data", idx, CBData.CaractInvestimento2.getColValue("data", j));

								ProcuraAccao(idx, _lib.to_string(i), temp);
								idx++;
								if (temp.dados.size() - 1 == idx)
									temp.add_row();
							}
						}
					}
					// ini3
					if (!CBData.CaractInvestimento3.isEmpty()) {
						for (int j = 0; j < CBData.CaractInvestimento3.dados.size(); j++) {
							if (!CBData.CaractInvestimento3.getColValue("n_local", j).equalsIgnoreCase("") && CBData.CaractInvestimento3.getColValue("n_local", j).equalsIgnoreCase(_lib.to_string(i))) {

								temp.setColValue("n_local", idx, CBData.CaractInvestimento3.getColValue("n_local", j));
								temp.setColValue("rubrica", idx, CBData.CaractInvestimento3.PAG.jLabel_Hist3.getText());
								temp.setColValue("data", idx, CBData.CaractInvestimento3.getColValue("data", j));

								ProcuraAccao(idx, _lib.to_string(i), temp);
								idx++;
								if (temp.dados.size() - 1 == idx)
									temp.add_row();
							}
						}
					}

				}
			}
			// Numbering runs after all rows are placed. verificaValores receives temp while the
			// old CaractOperacao11 rows are still in place, before they are overwritten.
			temp.numera();
			// verifica as celulas jà preenchidas
			if (!CBData.CaractOperacao11.isEmpty1())
				CBData.CaractOperacao11.verificaValores(temp);

			CBData.CaractOperacao11.dados = temp.dados;
			// Runs CaractOperacao11's own update for total_sem_iva at row 0 on the new rows, then
			// redraws its JTable.
			CBData.CaractOperacao11.on_update("total_sem_iva", 0, "", "");
			CBData.CaractOperacao11.handler.j.revalidate();
			CBData.CaractOperacao11.handler.j.repaint();
		}
	}

	/**
	 * Dates are checked only outside XML loading and when the new value is non-empty. The cell is
	 * parsed as yyyy-MM and compared with the first seven characters of inicio_investimento and
	 * fim_investimento; with a start of 2020-03-15, 2020-02 is rejected and cleared. If either
	 * bound fails to parse, the entry is cleared and the user is told to fill the bounds first.
	 */
	@Override
	void on_update(String colname, int nRow, String v, String x) {
		if (!CBData.reading_xml && colname.equals("data") && !isEmpty() && !v.equalsIgnoreCase("")) {
			DateFormat formato = new SimpleDateFormat("yyyy-MM");
			java.util.Date dt = new Date();
			try {
				dt = formato.parse(getColValue(colname, nRow));
				if (CFType_Data.parse_date(CBData.RegistoLocalizacao.getByName("inicio_investimento").v) != null && CFType_Data.parse_date(CBData.RegistoLocalizacao.getByName("fim_investimento").v) != null) {
					if (dt.before(formato.parse(CBData.RegistoLocalizacao.getByName("inicio_investimento").v.substring(0, 7)))) {
						JOptionPane.showMessageDialog(null, "A Data inserida não pode ser anterior à Data de Início de Operação.", "Erro", JOptionPane.ERROR_MESSAGE);
						setColValue(colname, nRow, "");
					}
					if (dt.after(formato.parse(CBData.RegistoLocalizacao.getByName("fim_investimento").v.substring(0, 7)))) {
						JOptionPane.showMessageDialog(null, "A Data inserida não pode ser posterior à Data de Fim de Operação.", "Erro", JOptionPane.ERROR_MESSAGE);
						setColValue(colname, nRow, "");
					}
				}
				else {
					JOptionPane.showMessageDialog(null, "Preencher em primeiro as Datas de Início e Termo de Operação", "Erro", JOptionPane.ERROR_MESSAGE);
					setColValue(colname, nRow, "");
				}
			}
			catch (ParseException e) {
				// An unparsable cell or bound only prints the stack trace and leaves the value as
				// it is.
				e.printStackTrace();
			}
		}
		// Every update of a non-empty table, not only date edits, rebuilds CaractOperacao11
		// through preenche.
		if (!isEmpty())
			this.preenche();
	}

	/**
	 * stop_editing runs first, so a value still in the cell editor is included in the checks.
	 */
	CHValid_Grp validar(CHValid_Grp err_list) {
		handler.stop_editing();
		if (err_list == null) {
			err_list = new CHValid_Grp(this, "Caracterização dos Locais");
		}
		for (int i = 0; i < dados.size(); i++) {
			// The mask has one character per column, with R at the local number and date
			// positions.
			String mask = getMask(i);
			TabError[] e = isIncompletAll(i, mask);
			for (int ii = 0; e != null && ii < e.length; ii++) {
				err_list.add_msg(new CHValid_Msg(e[ii]));
			}
			// The local number must match a LocalInvestimentos entry exactly, case included; only
			// whether any match exists matters, not how many.
			if (!getColValue("n_local", i).isEmpty()) {

				String num_local = getColValue("n_local", i);
				int encontrados = 0;
				for (int k = 0; k < CBData.LocalInvestimentos.dados.size(); k++) {
					if (!CBData.LocalInvestimentos.getColValue("n_local", k).isEmpty()) {
						String num_local_preds = CBData.LocalInvestimentos.getColValue("n_local", k);
						if (num_local.equals(num_local_preds)) {
							encontrados++;
						}
					}
				}
				if (encontrados == 0) {
					err_list.add_msg(new CHValid_Msg("data", "Linha " + (i + 1) + ": O Nº de Local, não existe na tabela de \"Identificação dos locais alvo de investimentos não produtivos\", na página 3 do formulário."));
				}
			}
		}
		for (int i = 0; i < dados.size(); i++) {
			// The end date is used as stored, so with an end of 2021-09-30, a realisation in
			// 2021-09 becomes 2021-09-01 and passes.
			Date di = CFType_Data.parse_date(CBData.RegistoLocalizacao.getByName("inicio_investimento").v.replaceFirst("-\\d+$", "-01"));
			Date df = CFType_Data.parse_date(CBData.RegistoLocalizacao.getByName("fim_investimento").v);
			Date d = null;
			// An empty date leaves d null, which skips both range checks for that row.
			if (!getColValue("data", i).equals("")) {
				d = CFType_Data.parse_date(getColValue("data", i) + "-01");
			}

			// The start date is cut to day 01 as well, so a realisation in the start month itself
			// is accepted.
			if (di != null && d != null && d.before(di)) {
				err_list.add_msg(new CHValid_Msg("data1", 'E', "Linha " + (i + 1) + ": Data de realização anterior à de Inicio do investimento"));
			}
			if (df != null && d != null && df.before(d)) {
				err_list.add_msg(new CHValid_Msg("data2", 'E', "Linha " + (i + 1) + ": Data de realização posterior à de Fim do investimento"));
			}

		}
		// Two digits are required on each side, so 10% x 90% passes, while 5% x 95% and 100% x 00%
		// fail.
		for (int k = 0; k != dados.size(); k++) {
			// campo “% Mecânica x % Mista” - formato esperado dos dados “00% x 00%”.
			if (!isRowEmpty(k) && getColValue("limpeza_d", k).equals("Mecânica X Mista") && !getColValue("mecanica_d", k).matches("\\d{2}% x \\d{2}%"))
				err_list.add_msg(new CHValid_Msg("mecanica_d", 'E', "Linha " + (k + 1) + ": % Mecânica x % Mista - Formato incorrecto (formato correcto - 10% x 90%)", k, getColIndex("mecanica_d")));
		}
		return err_list;
	}

	/**
	 * Compares each row with every later row and flags the later one when both have the same local
	 * number (case ignored) and the same date text. With three identical rows 0, 1 and 2, row 1 is
	 * reported once and row 2 twice. Rows missing either value are ignored.
	 */
	CHValid_Grp validar2(CHValid_Grp err_list) {
		handler.stop_editing();
		if (err_list == null) {
			err_list = new CHValid_Grp(this, "Caracterização dos Locais");
		}

		for (int i = 0; i < dados.size(); i++) {
			if (!getColValue("n_local", i).equalsIgnoreCase("") && !getColValue("data", i).equalsIgnoreCase("")) {
				String tempLocal = getColValue("n_local", i);
				for (int j = i + 1; j < dados.size(); j++) {
					if (!getColValue("n_local", j).equalsIgnoreCase("")) {
						if (getColValue("n_local", j).equalsIgnoreCase(tempLocal) && !getColValue("data", j).equalsIgnoreCase("")) {
							if (getColValue("data", j).equalsIgnoreCase(getColValue("data", i))) {
								// The error points at column 0 of the later row j; the %L
								// placeholder is passed to CHValid_Msg as is.
								err_list.add_msg(new CHValid_Msg(new TabError(j, 0, "n_local"), "Na linha %L a acção encontra-se repetida para aquele local"));
							}
						}
					}
				}
			}
		}

		return err_list;
	}

	/**
	 * Returns R--------R, ten characters for the ten columns.
	 */
	private String getMask(int nRow) {
		StringBuffer mask = new StringBuffer("R-");
		if (!getColValue("limpeza_d", nRow).equalsIgnoreCase(""))
			mask.append("-");
		else
			mask.append("-");
		mask.append("------R");
		return mask.toString();
	}
}
