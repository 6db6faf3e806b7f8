/*
 * Builds and validates an editable grid of location features for page PG9_CaractLocais, such as
 * exposure, soil, slope and vegetation. The constructor defines thirteen columns and binds twelve
 * of them to the page's JTable with grouped headers. It also stores itself in a static field of
 * the page. Location choices come from the distinct non-empty n_local values of
 * CBData.LocalInvestimentos. validar checks each row against that table, against its own mask, and
 * against the other rows for repeated locations.
 */
package fme;

import java.util.Vector;

class CBTabela_Locais extends CBTabela {
    @Override
    public String getPagina() { return "PG9_CaractLocais"; }

    /**
     * Stays null when the page lookup fails; the constructor then returns before any column or
     * handler is set up.
     */
    Frame_PG9_CaractLocais PAG = null;

    CBTabela_Locais() {
        tag = "CaracterizacaoPredios";
        PAG = (Frame_PG9_CaractLocais) fmeFrame.Paginas.getPage("PG9_CaractLocais");
        Frame_PG9_CaractLocais.Locais = this;

        if (PAG == null) return;
        started = true;

        cols = new CHTabColModel[13];
        cols[0] = new CHTabColModel("n_local", "N.º do Local",
                3, true, true, null);
        cols[1] = new CHTabColModel("exposicao_d", "Exposição Dominante",
                3, true, true, null);
        cols[2] = new CHTabColModel("solo_derivado", "Solo derivado de",
                3, true, true, null);
        cols[3] = new CHTabColModel("profundidade_d", "profundidade",
                3, true, true, null);
        cols[4] = new CHTabColModel("afloramentos", "Afloramentos Rochosos",
                3, true, true, null);
        cols[5] = new CHTabColModel("textura", "Textura",
                3, true, true, null);
        cols[6] = new CHTabColModel("substrato", "Substrato rochoso",
                3, true, true, null);
        cols[7] = new CHTabColModel("pedregosidade", "Grau de Pedregosidade",
                3, true, true, null);
        cols[8] = new CHTabColModel("declive", "classe de Declive",
                3, true, true, null);
        cols[9] = new CHTabColModel("tipo_vege", "Tipo vegetação",
                3, true, true, null);
        cols[10] = new CHTabColModel("abundancia_d", "Abundância de Vegetação",
                3, true, true, null);
        cols[11] = new CHTabColModel("altura_vege", "Altura da Vegetação",
                3, true, true, CFLib.VLD_VALOR_0);
        // Declared with both flags false, unlike every other column, and given no editor or header
        // in the calls below.
        cols[12] = new CHTabColModel("prof", "profundidade",
                3, false, false, null);

        init_dados(12);
        init_handler(PAG.getJTable_Locais());
        PAG.getJTable_Locais().tab = this;
        PAG.getJTable_Locais().setName("CaractLocais_Tabela");
        PAG.getJTable_Locais().addKeyListener(new TableKeyListener(this));

        handler.width = PAG.getJScrollPane_Locais().getWidth() - 21;
        ui = new GroupableTableHeaderUI();
        ui.setH(2, PAG.getJTable_Locais());

        handler.set_col_comboF(0, 0.10, "L", CTabelas.CaractLocais_Local, 200, 50);
        handler.set_col_comboS(1, 0.15, "L", CTabelas.CaractLocais_ExposicaoDomin, 1, 80);
        handler.set_col_text(2, 0.222, "L");
        handler.set_col_comboS(3, 0.15, "L", CTabelas.CaractLocais_Profundidade, 1, 80);
        handler.set_col_comboS(4, 0.15, "L", CTabelas.CaractLocais_Afloramentos, 1, 80);
        handler.set_col_comboS(5, 0.13, "L", CTabelas.CaractLocais_Textura, 1, 70);
        handler.set_col_comboS(6, 0.17, "L", CTabelas.CaractLocais_SubstratoRoc, 1, 130);
        handler.set_col_comboS(7, 0.13, "L", CTabelas.CaractLocais_ElementosGross, 1, 70);
        handler.set_col_comboS(8, 0.19, "L", CTabelas.CaractLocais_ClasseRec, 1, 70);
        handler.set_col_comboS(9, 0.15, "L", CTabelas.CaractLocais_TipoVegetacao, 1, 100);
        handler.set_col_comboS(10, 0.15, "L", CTabelas.CaractLocais_AbundaciaVege, 1, 100);
        handler.set_col_text(11, 0.16, "R");

        ui.add_col(0, 0, 1, 2, "Local");
        ui.add_col(1, 0, 1, 2, "Exposição<br>Dominante");
        ui.add_col(2, 0, 1, 2, "Solo Derivado de");
        ui.add_col(3, 0, 1, 2, "Profundidade<br>(cm)");
        ui.add_col(4, 0, 1, 2, "Afloramentos<br>Rochosos");
        ui.add_col(5, 0, 1, 2, "Textura");
        ui.add_col(6, 0, 1, 2, "Substrato<br>Rochoso");
        ui.add_col(7, 0, 1, 2, "Grau de<br>Pedregosidade<br>(%)");
        ui.add_col(8, 0, 1, 2, "Classe de<br>Declive mais<br>Representativa (%)");
        ui.add_col(9, 0, 1, 2, "Tipo de<br>Vegetação");
        ui.add_col(10, 0, 1, 2, "Abundância de<br>Vegetação no<br>sub-bosque");
        ui.add_col(11, 0, 1, 2, "Altura da<br>Vegetação (cm)");

        PAG.getJTable_Locais().getTableHeader().setUI(ui);
    }

    /**
     * Builds the location combo for one row from the non-empty, first-seen n_local values of
     * CBData.LocalInvestimentos, using column 0 for both display and code. The row's current value
     * is passed on.
     */
    void _populate_n_local(SteppedComboBox cboFiltered, int row) {
        String n_local = getColValue("n_local", row);
        CTabela N_local = new CTabela();
        Vector<String> locs = new Vector<String>();

        N_local.dCol = 0;
        N_local.cCol = 0;
        if (!CBData.LocalInvestimentos.dados.isEmpty()) {
            for (int i = 0; i < CBData.LocalInvestimentos.dados.size(); i++) {
                if (!CBData.LocalInvestimentos.getColValue("n_local", i).equalsIgnoreCase("")
                        && !locs.contains(CBData.LocalInvestimentos.getColValue("n_local", i))) {
                    N_local.data_table.add(CBData.LocalInvestimentos.dados.elementAt(i));
                    locs.add(CBData.LocalInvestimentos.getColValue("n_local", i));
                }
            }
        } else {
            // An empty source table leaves the combo with an empty Vector of choices.
            N_local.data_table = new Vector();
        }
        N_local._populateComboBox(cboFiltered, n_local);
    }

    /**
     * No reaction to edits in this table.
     */
    void on_update(String colname, int nRow, String v) {}

    /**
     * Validates every row into the given group, or a new one when null is passed, and returns it.
     */
    CHValid_Grp validar(CHValid_Grp err_list) {
        handler.stop_editing();
        if (err_list == null) err_list = new CHValid_Grp(this, "Caracterização dos Locais");

        // Any table with no rows is reported, whatever else the form holds.
        if (this.isEmpty()) err_list.add_msg(new CHValid_Msg("Caract_Locais", "Lista vazia"));

        for (int i = 0; i < dados.size(); i++) {
            String mask = getMask(i);
            TabError[] e = isIncompletAll(i, mask);
            for (int ii = 0; (e != null && ii < e.length); ii++) {
                err_list.add_msg(new CHValid_Msg(e[ii]));
            }

            // A row's location must appear at least once among the non-empty n_local values of
            // LocalInvestimentos; only a count of zero produces a message.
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

        // Each non-empty row whose location another row also names is reported.
        for (int i = 0; i < dados.size(); i++) {
            // Both rows of a repeated pair are reported, each once thanks to the break: locations
            // "1", "2", "1" flag rows 1 and 3. The match is case-sensitive, and empty locations
            // are never flagged.
            for (int k = 0; k < dados.size(); k++) {
                if (k != i && (!getColValue("n_local", i).equalsIgnoreCase("")) && getColValue("n_local", k).equals(getColValue("n_local", i))) {
                    err_list.add_msg(new CHValid_Msg(new TabError(i, 0, "n_local"), "Na linha %L o local encontra-se repetido"));
                    break;
                }
            }
        }
        return err_list;
    }

    /**
     * Starts with ten required positions for columns 0 to 9. The else belongs to the inner if, so
     * an empty tipo_vege appends nothing and the mask stays at ten characters. "Ausente" appends
     * "---". Any other value appends "RR-", which requires abundancia_d and altura_vege but never
     * prof.
     */
    private String getMask(int nRow) {
        StringBuffer mask = new StringBuffer("RRRRRRRRRR");

        if (!getColValue("tipo_vege", nRow).equalsIgnoreCase("")) if (getColValue("tipo_vege", nRow).equalsIgnoreCase("Ausente")) mask.append("---");
        else mask.append("RR-");

        return mask.toString();
    }
}
