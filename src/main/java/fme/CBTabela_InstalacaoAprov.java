/*
 * Builds and validates an editable grid for page PG10_CaractLocais2, one row per piece of work on
 * a location. The constructor defines eight columns and binds them to the page's JTable with
 * grouped headers. It also stores itself in a static field of the page. Column 0 offers the
 * distinct location numbers of CBData.LocalInvestimentos, and validar checks each row's location
 * against that same table. on_update keeps an entered year-month inside the investment start and
 * end dates from CBData.RegistoLocalizacao and refreshes CBData.Caract_Preparacao. validar
 * collects mask, location, date and rolagem errors into one CHValid_Grp.
 */
package fme;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import javax.swing.JOptionPane;

class CBTabela_InstalacaoAprov extends CBTabela {
    @Override
    public String getPagina() { return "PG10_CaractLocais2"; }

    /**
     * Stays null when the page lookup finds nothing; the constructor then returns before any
     * column or handler is set up.
     */
    Frame_PG10_CaractLocais2 PAG = null;

    CBTabela_InstalacaoAprov() {
        tag = "InstalacaoAproveitamento";
        PAG = (Frame_PG10_CaractLocais2) fmeFrame.Paginas.getPage("PG10_CaractLocais2");
        // Runs before the null check, so the page's static field points at this instance even when
        // the page itself was not found.
        Frame_PG10_CaractLocais2.InstalacaoAprov = this;

        if (PAG == null) return;
        started = true;

        cols = new CHTabColModel[8];
        cols[0] = new CHTabColModel("n_local", "Nº do Local",  3, true, true, null);
        cols[1] = new CHTabColModel("especie", "Espécie",  3, true, true, null);
        cols[2] = new CHTabColModel("interv", "% Intervenção",  3, true, true, CFLib.VLD_VALOR_0);
        cols[3] = new CHTabColModel("sinaliza", "Sinalização",  3, true, true, null);
        cols[4] = new CHTabColModel("rolagem", "Rolagem",  3, true, true, CFLib.VLD_NUM_0);
        cols[5] = new CHTabColModel("rolagem_diametro",  "Rolagem2", 3, true, true, null);
        cols[6] = new CHTabColModel("controle", "Controle Vegetação",  3, true, true, null);
        cols[7] = new CHTabColModel("data", "Data de realização (ano-mês)",  3, true, true, CFLib.VLD_ANO_MES);

        init_dados(12);
        init_handler(PAG.getJTable_InstalacaoAprov());
        PAG.getJTable_InstalacaoAprov().tab = this;
        PAG.getJTable_InstalacaoAprov().setName("InstalacaoAprov_Tabela");
        PAG.getJTable_InstalacaoAprov().addKeyListener(new TableKeyListener(this));

        handler.width = PAG.getJScrollPane_InstalacaoAprov().getWidth() - 21;
        ui = new GroupableTableHeaderUI();
        ui.setH(2, PAG.getJTable_InstalacaoAprov());

        // Only columns 0 to 6 get an editor set up here; 0, 1, 3, 5 and 6 are combo boxes fed from
        // CTabelas lists, and 2 and 4 are text fields.
        handler.set_col_comboF(0, 0.10, "L", CTabelas.CaractLocais_Local, 1, 50);
        handler.set_col_comboS(1, 0.30, "L", CTabelas.CaractLocais_Especie, 1, 180);
        handler.set_col_text(2, 0.14, "C");
        handler.set_col_comboS(3, 0.14, "L", CTabelas.CaractLocais_Sinalizacao, 1, 100);
        handler.set_col_text(4, 0.20, "R");
        handler.set_col_comboS(5, 0.175, "L", CTabelas.CaractLocais_Rolagem, 1, 100);
        handler.set_col_comboS(6, 0.225, "L", CTabelas.CaractLocais_ControloVegetacao, 1, 150);

        ui.add_col(0, 0, 1, 2, "Local");
        ui.add_col(1, 0, 1, 2, "Espécie");
        ui.add_col(2, 0, 1, 2, "%<br>Intervenção");
        ui.add_col(3, 0, 1, 2, "Sinalização");
        ui.add_col(4, 0, 1, 2, "Rolagem:<br>n.º plantas a rolar/ha");
        ui.add_col(5, 0, 1, 2, "Rolagem: diâmetros<br>dos caules na base");
        ui.add_col(6, 0, 1, 2, "Controle vegetação<br>espontânea");
        ui.add_col(7, 0, 1, 2, "Data de<br>realização<br>(ano-mês)");

        PAG.getJTable_InstalacaoAprov().getTableHeader().setUI(ui);
    }

    /**
     * Fills the location combo for one row from CBData.LocalInvestimentos, skipping rows with an
     * empty n_local and keeping only the first row seen for each number. For example, sources "1",
     * "", "2", "1" give the choices "1" and "2". The row's current value is passed along to
     * _populateComboBox.
     */
    void _populate_n_local(SteppedComboBox cboFiltered, int row) {
        String n_local = getColValue("n_local", row);
        CTabela N_local = new CTabela();
        Vector<String> locs = new Vector<String>();

        // Column 0 of the copied LocalInvestimentos rows serves as both the display and the code
        // column.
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
            // With no source rows, the combo is populated from a fresh empty Vector.
            N_local.data_table = new Vector();
        }
        N_local._populateComboBox(cboFiltered, n_local);
    }

    /**
     * Acts only on the "data" column while no XML is being read, and only when the table has rows
     * and the new value is non-empty. A rejected month is shown in a dialog and the cell is
     * cleared. The Caract_Preparacao refresh at the end runs for every column.
     */
    @Override
    void on_update(String colname, int nRow, String v, String x) {
        if (!CBData.reading_xml && colname.equals("data")) if (!this.isEmpty() && !v.equalsIgnoreCase("")) {
            DateFormat formato = new SimpleDateFormat("yyyy-MM");
            Date dt = new Date();

            try {
                // The cell is read back rather than taken from v; a value that is not yyyy-MM
                // throws ParseException, which is only printed, so the cell keeps its text.
                dt = formato.parse(getColValue(colname, nRow));

                // Both dates must parse before any comparison is made; otherwise the user is told
                // to fill them first and the cell is cleared.
                if ((CFType_Data.parse_date(CBData.RegistoLocalizacao.getByName("inicio_investimento").v) != null)
                        && (CFType_Data.parse_date(CBData.RegistoLocalizacao.getByName("fim_investimento").v) != null)) {

                    // Only the first seven characters of the start date are used, so "2023-05-15"
                    // becomes 1 May 2023. "2023-04" is rejected, while "2023-05" is accepted
                    // because it is not before.
                    if (dt.before(formato.parse(CBData.RegistoLocalizacao.getByName("inicio_investimento").v.substring(0, 7)))) {
                        JOptionPane.showMessageDialog(null, "A Data inserida não pode ser anterior à Data de Início de Operação.", "Erro", JOptionPane.ERROR_MESSAGE);
                        setColValue(colname, nRow, "");
                    }

                    // The end date is cut the same way: with an end of "2024-02-10", "2024-02"
                    // passes and "2024-03" is rejected.
                    if (dt.after(formato.parse(CBData.RegistoLocalizacao.getByName("fim_investimento").v.substring(0, 7)))) {
                        JOptionPane.showMessageDialog(null, "A Data inserida não pode ser posterior à Data de Fim de Operação.", "Erro", JOptionPane.ERROR_MESSAGE);
                        setColValue(colname, nRow, "");
                    }
                } else {
                    JOptionPane.showMessageDialog(null, "Preencher em primeiro as Datas de Início e Termo de Operação", "Erro", JOptionPane.ERROR_MESSAGE);
                    setColValue(colname, nRow, "");
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if (!isEmpty()) CBData.Caract_Preparacao.preenche();
    }

    /**
     * Validates every row and returns the list it was given, or a new group when null was passed.
     */
    CHValid_Grp validar(CHValid_Grp err_list) {
        // Ends any cell still being edited, so the rows read below include that value.
        handler.stop_editing();

        if (err_list == null) err_list = new CHValid_Grp(this, "Aproveitamento Regeneração natural");

        // The empty-list warning appears only when this table and CBData.Caract_Instalacao are
        // both empty.
        if (isEmpty() && CBData.Caract_Instalacao.isEmpty())
            err_list.add_msg(new CHValid_Msg("Caract_InstalacaoAprov", 'W', "Lista vazia"));

        // First pass: mask, location and date errors.
        for (int i = 0; i < dados.size(); i++) {
            String mask = getMask(i);
            TabError[] e = isIncompletAll(i, mask);
            for (int ii = 0; (e != null && ii < e.length); ii++) {
                err_list.add_msg(new CHValid_Msg(e[ii]));
            }

            if (!getColValue("n_local", i).isEmpty()) {
                String num_local = getColValue("n_local", i);
                // Counts the LocalInvestimentos rows with the same n_local; only a count of zero
                // leads to a message.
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

            // The stored date is turned into the first day of its month, e.g. "2023-05" becomes
            // "2023-05-01", and so is the start date.
            Date di = CFType_Data.parse_date(CBData.RegistoLocalizacao.getByName("inicio_investimento").v.replaceFirst("-\\d+$", "-01"));
            // The end date is used whole, with no cut to the start of its month. For an end of
            // "2024-02-10", a realization of "2024-02" becomes 1 February and is accepted.
            Date df = CFType_Data.parse_date(CBData.RegistoLocalizacao.getByName("fim_investimento").v);
            Date d = null;
            if (!getColValue("data", i).equals("")) {
                // An empty date leaves d null, which skips both date checks for that row.
                d = CFType_Data.parse_date(getColValue("data", i) + "-01");
            }

            // Compared against the first day of the start month, so a month equal to the start
            // month is accepted, as in on_update.
            if ((di != null) && (d != null)) if (d.before(di))
                err_list.add_msg(new CHValid_Msg("data1", 'E', "Linha " + (i + 1) + ": Data de realização anterior à de Inicio do investimento"));

            if ((df != null) && (d != null)) if (df.before(d))
                err_list.add_msg(new CHValid_Msg("data2", 'E', "Linha " + (i + 1) + ": Data de realização posterior à de Fim do investimento"));

        }

        // A second pass reports each row that has a rolagem value but no stem diameter.
        for (int i = 0; i < dados.size(); i++) {
            if (getColValue("rolagem", i).length() > 0 && getColValue("rolagem_diametro", i).isEmpty()) {
                err_list.add_msg(new CHValid_Msg("rolagem_diametro",  "Linha " + (i + 1) + ": Rolagem: diâmetros dos caules na base - %o"));

            }
        }
        return err_list;
    }

    /**
     * Builds the six-character mask passed to isIncompletAll. Positions 0 and 2 are always 'R'.
     * Position 4 is 'R' only when controle equals "manual - localizada" ignoring case, giving
     * "R-R-R-"; otherwise the mask is "R-R---".
     */
    private String getMask(int nRow) {
        StringBuffer mask = new StringBuffer("R-R-");

        if (!getColValue("controle", nRow).equalsIgnoreCase("") && getColValue("controle", nRow).equalsIgnoreCase("manual - localizada")) mask.append("R");
        else mask.append("-");

        mask.append("-");
        return mask.toString();
    }
}
