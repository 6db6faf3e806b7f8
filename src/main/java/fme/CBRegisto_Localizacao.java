/*
 * Binds the operation-location page's text fields and option checkboxes to named fields of an
 * operation record, and works out the date bounds used for the investment start and end. The
 * constructor fixes those bounds once from the clock, then registers each field in Campos.
 * on_update reacts to an edited tag: it checks dates and clears bad ones after an error dialog,
 * syncs the ZIF flag and year limits into other CBData records, toggles panels and cancels
 * typologies. validar repeats the required-field and date rules to build a list of messages, and
 * both methods read fields by tag through getByName.
 */
package fme;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

class CBRegisto_Localizacao extends CBRegisto {
    /**
     * Names the page this record is bound to; the constructor looks up the same name.
     */
    public String getPagina() {
        return "PG5_Localizacao";
    }

    /**
     * Page whose widgets back the fields; if the lookup returns null, no fields are registered.
     */
    Frame_PG5_Localizacao PAG = null;
    /**
     * Dates are round-tripped through this format to drop the time of day, so a parsed user date
     * and a bound built this way both fall at midnight and compare by day alone.
     */
    private DateFormat formato_data = new SimpleDateFormat("yyyy-MM-dd");// formato a ser usado na aplicacao
    /**
     * Today at midnight; start and end dates before it are rejected, and today itself passes
     * because before() is strict.
     */
    private Date dti;// data mínima
    /**
     * Today plus limite_meses, at midnight; caps a start date while the end is empty, and an end
     * date while the start is empty.
     */
    private Date dtf;// data máxima
    /**
     * Also caps the end against the start: an end may be at most this many months after the start.
     */
    private int limite_meses = 24;// número de meses a incrementar
    /**
     * The constructor's add moves this shared calendar, so after construction it holds today plus
     * limite_meses rather than today.
     */
    private Calendar cal = Calendar.getInstance();// instancia de um calendário
    /**
     * Today's text in yyyy-MM-dd, shown in error messages and re-parsed by validar as the lower
     * bound.
     */
    private String data_act;// strings com a data actual
    private String data_fm;// strings com a data final
    /**
     * First of January two years after the current year, and the bound is exclusive: with current
     * year Y, a start anywhere in Y or Y+1 passes and the first day of Y+2 is rejected.
     */
    private Date dti_max;// data máxima
    private int ano_actual;// ano actual
    /**
     * Text form of dti_max, shown in the error dialog.
     */
    private String data_ini_max;// data a ser lançada em aviso


    /**
     * Bounds are computed once here, so the record keeps using the day it was built on.
     */
    CBRegisto_Localizacao() {

            try {
                 ano_actual = cal.get(Calendar.YEAR);
                 System.out.println(ano_actual);
                 dti_max= CFType_Data.FMT.parse((ano_actual + 2) + "-01-01");// 1 de Janeiro do ano actual + 2
                 data_ini_max=CFType_Data.FMT.format(dti_max);
                data_act = formato_data.format(cal.getTime());// data formatada actual
                // Formatting then parsing drops the time of day, so dti is today at midnight.
                dti = formato_data.parse(data_act);// converte para date o formato da data actual
                // Moves the shared cal forward, and the two lines below read the advanced time;
                // built on 31 January, adding 24 months gives 31 January two years on, while from
                // 29 February Calendar clamps to 28 February.
                cal.add(Calendar.MONTH, limite_meses);// adiciona o calendário a instancia construída com o valor máximo
                data_fm = formato_data.format(cal.getTime());
                dtf = formato_data.parse(data_fm);
            } catch (ParseException e) {
                // A parse failure is only printed; any bound not yet assigned stays null.
                e.printStackTrace();
            }

        tag = "Operacao";
        // Same name getPagina returns; without the page the constructor returns before setting
        // started or adding any field.
        PAG = (Frame_PG5_Localizacao) fmeFrame.Paginas.getPage("PG5_Localizacao");
        if (PAG == null) return;

        /* Classe dos Campos */
        started = true;
        // Stored values of the option fields; on_update and validar test for "0" and "1".
        String[] option = {"0", "1"};

        // Each tag registered here is the name later passed to getByName.
        Campos.add(new CHCampo_Text("designacao_florestal", PAG.getJTextField_desigFlorestal(), null, this));
        Campos.add(new CHCampo_Text("nuts2", PAG.getJTextField_NutsIID(), null, this));
        Campos.add(new CHCampo_Text("nuts3", PAG.getJTextField_NutsIIID(), null, this));
        Campos.add(new CHCampo_Text("prof", PAG.getJTextField_Prof(), null, this));
        CHCampo_Opt ins_zif = new CHCampo_Opt("insercao_zif", option, this);
        ins_zif.addComponent(PAG.getJCheckBox_ZIFNao());
        ins_zif.addComponent(PAG.getJCheckBox_ZIFSim());
        // The page's clear checkbox is set as this option's dummy.
        ins_zif.dummy = PAG.jCheckBox_ZIFClear;
        Campos.add(ins_zif);
        Campos.add(new CHCampo_Text("designacao_zif", PAG.getJTextField_designZIF(), null, this));
        Campos.add(new CHCampo_Text("pgf_referencia", PAG.getJTextField_ZIF_PGFRef(), null, this));
        // Numeric and date fields carry a CFLib validator; plain text fields pass null.
        Campos.add(new CHCampo_Text("pgf_dimensao", PAG.getJTextField_ZIF_PGFDim(), CFLib.VLD_VALOR_S0, this));
        CHCampo_Opt zif_pgf = new CHCampo_Opt("pgf_aprovado", option, this);
        zif_pgf.addComponent(PAG.getJCheckBox_PGFNao());
        zif_pgf.addComponent(PAG.getJCheckBox_PGFSim());
        Campos.add(zif_pgf);
        CHCampo_Opt zif_pgfapresenta = new CHCampo_Opt("pgf_apresentado", option, this);
        zif_pgfapresenta.addComponent(PAG.getJCheckBox_PGFapresentado());
        Campos.add(zif_pgfapresenta);

        Campos.add(new CHCampo_Text("diploma1", PAG.getJTextField_Diploma1(), null, this));
        Campos.add(new CHCampo_Text("diploma2", PAG.getJTextField_Diploma2(), null, this));
        Campos.add(new CHCampo_Text("diploma3", PAG.getJTextField_Diploma3(), null, this));
        Campos.add(new CHCampo_Text("diploma_data", PAG.getJTextField_Diploma4(), CFLib.VLD_DATA, this));
        Campos.add(new CHCampo_Text("reflor_pgf", PAG.getJTextField_DimesaoPGFReflor(), null, this));
        Campos.add(new CHCampo_Text("reflor_ref", PAG.getJTextField_ReferenciaReflor(), null, this));
        CHCampo_Opt reflor_pgf_afn = new CHCampo_Opt("reflor_pgf_afn", option, this);
        // A new checkbox that is never placed on the page goes in as the dummy, ahead of the
        // single real checkbox.
        reflor_pgf_afn.addDummy(new JCheckBox());
        reflor_pgf_afn.addComponent(PAG.getJCheckBox_ReflorPGF_AFN());
        Campos.add(reflor_pgf_afn);

        CHCampo_Opt reabilitacao_povoamentos = new CHCampo_Opt("reabilitacao_povoamentos", option, this);
        reabilitacao_povoamentos.addComponent(PAG.getJCheckBox_ReabilitaPovoa());
        CHCampo_Opt reabilitacao_habitats = new CHCampo_Opt("reabilitacao_habitats", option, this);
        reabilitacao_habitats.addComponent(PAG.getJCheckBox_ReabilitaHabitat());
        CHCampo_Opt reflorestacao = new CHCampo_Opt("reflorestacao", option, this);
        reflorestacao.addComponent(PAG.getJCheckBox_Refloresta());



        // on_update cancels one of these typologies when its option becomes "0" or empty.
        Campos.add(reabilitacao_povoamentos);
        Campos.add(reabilitacao_habitats);
        Campos.add(reflorestacao);

        // Sub-action option; toggling it drives panel visibility in on_update, and validar
        // requires it and at least one typology.
        CHCampo_Opt a2321 = new CHCampo_Opt("a2321", option, this);
        a2321.addComponent(PAG.getJCheckBox_SubAccao2321());
        Campos.add(a2321);

        Campos.add(new CHCampo_Text("investimento_total", PAG.getJTextField_InvestimentoTotal(), CFLib.VLD_VALOR_0, this));
        // on_update and validar parse these two dates as yyyy-MM-dd.
        Campos.add(new CHCampo_Text("inicio_investimento", PAG.getJTextField_DataInicioInvestimento(), CFLib.VLD_DATA, this));
        Campos.add(new CHCampo_Text("fim_investimento", PAG.getJTextField_DataFimInvestimento(), CFLib.VLD_DATA, this));

        // Built with the constructor that takes no record argument, unlike the other fields.
        Campos.add(new CHCampo_Text("nprodutores", PAG.getJTextFieldNProdutores2321(), CFLib.VLD_NUM_0));
    }


    /**
     * Receives the tag of the changed field; each block tests the tag itself, so one call runs
     * several blocks only when they share it, as the date checks and the year update do.
     */
    void on_update(String tag) {
        // Holds the text of the start-based end limit for the error message.
        String tmp_data_fm = "";


        // Date checks run on user edits, and during XML reading only when exportado is "0"; the
        // ZIF, year, panel and typology blocks below run in every case.
        if (!CBData.reading_xml || CBData.exportado.equals("0")) {
            /**
             *Validação da data inicio de investimento
             */
            if (tag.equals("inicio_investimento") && !getByName("inicio_investimento").isEmpty()) {
                DateFormat formato = new SimpleDateFormat("yyyy-MM-dd");
                // If parsing fails, dt keeps the current instant and is checked as such.
                Date dt = new Date();
                try {
                    dt = formato.parse(getByName("inicio_investimento").v);// consegue converter a data de inicio para um formato do java
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // A start on today passes, since dti is today at midnight and before() is strict.
                if (dt.before(dti)) {//Data minima
                    JOptionPane.showMessageDialog(null, "A Data inserida não pode ser anterior a " + data_act, "Erro", JOptionPane.ERROR_MESSAGE);
                    getByName("inicio_investimento").clear();
                }
                // Because of !before, a start on dti_max itself is rejected, and the end date is
                // emptied as well.
                if (!dt.before(dti_max)) {//Data máxima, nao permitir que a data inicio seja igual ou posterior a data_ini_max
                    JOptionPane.showMessageDialog(null, "A Data inserida não pode ser posterior a " + data_ini_max, "Erro", JOptionPane.ERROR_MESSAGE);
                    getByName("inicio_investimento").clear();
                    getByName("fim_investimento").setStringValue("");
                }
//              Validacao de data inicio e fim de investimento

                if (getByName("fim_investimento").isEmpty()) {//se a data for posterior a data limite + n meses definidos
                    // With no end yet, the start is capped at dtf, today plus limite_meses.
                    if (dt.after(dtf)) {
                        JOptionPane.showMessageDialog(null, "A Data inserida não pode ser posterior a " + data_fm, "Erro", JOptionPane.ERROR_MESSAGE);
                        getByName("inicio_investimento").clear();
                    }
                } else {
                    Date d_temp_f = new Date();
                    try {
                        d_temp_f = formato.parse(getByName("fim_investimento").v);// recolhe a data de fim existente e converte em formato do java
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }//	if(tag.equals("inicio_investimento")&&!getByName("inicio_investimento").isEmpty())

            /**
             * Validação da Data fim de investimento
             */
            if (tag.equals("fim_investimento") && !getByName("fim_investimento").isEmpty()) {

                DateFormat formato = new SimpleDateFormat("yyyy-MM-dd");
                Date dt = new Date();
                // dtv stays null when the start date is empty, so the order check below is skipped.
                Date dtv = null;
                try {
                    dt = formato.parse(getByName("fim_investimento").v);// converte a data de fim num formato java
                    if (!getByName("inicio_investimento").isEmpty())
                        dtv = formato.parse(getByName("inicio_investimento").v);// se não for vazia, converte a data de inicio num formato java
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Clearing does not stop the checks below, so one bad end can raise more than one
                // dialog; an end before today and before the start shows two.
                if (dt.before(dti)) {//Data minima
                    JOptionPane.showMessageDialog(null, "A Data inserida não pode ser anterior a " + data_act, "Erro", JOptionPane.ERROR_MESSAGE);
                    getByName("fim_investimento").clear();
                }

                // With no start, the end is capped at dtf; with a start, the cap becomes the start
                // plus limite_meses.
                if (getByName("inicio_investimento").isEmpty()) {//se a data for posterior a data limite + n meses definidos
                    if (dt.after(dtf)) {
                        JOptionPane.showMessageDialog(null, "A Data inserida não pode ser posterior a " + data_fm, "Erro", JOptionPane.ERROR_MESSAGE);
                        getByName("fim_investimento").clear();
                    }
                } else {
                    Date d_temp_f = new Date();
                    try {
                        // Worked case: a start on 15 March gives a limit of 15 March two years
                        // later with the time dropped, so an end on 16 March of that year is
                        // rejected.
                        Date temp_i = formato.parse(getByName("inicio_investimento").v);
                        Calendar cl = Calendar.getInstance();// Declara um novo calendário
                        cl.setTime(temp_i);
                        cl.add(Calendar.MONTH, limite_meses);// adiciona ao novo calendário o número de limite para atribuir
                        tmp_data_fm = formato_data.format(cl.getTime());
                        d_temp_f = formato_data.parse(tmp_data_fm);// data limite calculada a partir da data de inicio
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    if (dt.after(d_temp_f)) {//se a data de fim for posterior a data limite
                        JOptionPane.showMessageDialog(null, "A Data inserida não pode ser posterior a " + tmp_data_fm, "Erro", JOptionPane.ERROR_MESSAGE);
                        getByName("fim_investimento").clear();
                    }


                }
                // Runs even if an earlier check has already cleared the field, comparing the
                // entered value dt.
                if (dtv != null) {
                    if (dt.compareTo(dtv) < 0) {
                        JOptionPane.showMessageDialog(null, "A Data de Fim não pode ser anterior à Data de Início", "Erro", JOptionPane.ERROR_MESSAGE);
                        getByName("fim_investimento").clear();
                    }
                }
            }//if(tag.equals("fim_investimento")&&!getByName("fim_investimento").isEmpty())
        }//if(!CBData.reading_xml || CBData.exportado.equals("0"))
        /**
         * Validacao Zonas de Intervenção Florestal
         */
        if (tag.equals("insercao_zif") && getByName("insercao_zif").v.equals("1"))
            CBData.LocalInvestimentos.setZif(true);
        else if (tag.equals("insercao_zif") && getByName("insercao_zif").v.equals("0"))
            CBData.LocalInvestimentos.setZif(false);
        else if (tag.equals("insercao_zif") && getByName("insercao_zif").v.isEmpty()) {
            // An empty ZIF option clears the flag just as "0" does; any other value leaves
            // LocalInvestimentos unchanged.
            CBData.LocalInvestimentos.setZif(false);
        }


        /**
         * Validacao do ano
         */
        if ((tag.equalsIgnoreCase("inicio_investimento") || tag.equalsIgnoreCase("fim_investimento"))
                && !getByName("inicio_investimento").isEmpty() && !getByName("fim_investimento").isEmpty()) {

            // The text before the first '-' is taken as the year, converted with _lib.to_double
            // and truncated to int.
            int anoI = (int) _lib.to_double(getByName("inicio_investimento").v.split("-")[0]);
            int anoF = (int) _lib.to_double(getByName("fim_investimento").v.split("-")[0]);

            // The lower limit is one year before the start year: start year Y and end year Z pass
            // Y-1 and Z.
            CBData.EstruturaFinanc.on_update_limites(anoI - 1, anoF);
        }
        /**
         * Visibilidade painéis
         */
        if (tag.equals("a2321")) {
            // Reads the page checkbox directly rather than the a2321 field value.
            if (PAG.jCheckBox_SubAccao2321.isSelected()) {
                PAG.getJPanel_subaccao2321().setVisible(true);
                // Keeps panel3's width and sets its height to 200 before the panels are laid out
                // again.
                PAG.getJPanel_panel3().setSize(PAG.getJPanel_panel3().getWidth(), 200);
                PAG.updatePanelLocation();
            } else {
                // Unchecking the sub-action blanks all three typology options.
                getByName("reabilitacao_povoamentos").setStringValue("");
                getByName("reabilitacao_habitats").setStringValue("");
                getByName("reflorestacao").setStringValue("");
            }

            // Runs whether the box is checked or not: every panel in PAG.items is hidden, the
            // layout is redone, PGF controls are disabled and the editor UI is refreshed.
            for (JPanel p : PAG.items) {
                p.setVisible(false);
            }

            PAG.updatePanelLocation();
            PAG.setPGFEnabled(false);
            CBData.elab.updateUI();
        }
        /**
         * A.2.3.3.x
         */

        if (tag.equals("a2331_1") && getByName(tag).isEmpty()) {
            // Each of these tags, when emptied, passes its own code string to lookupMultiple on
            // LocalInv_Tipologia and hands the returned Vector to clearTipologia.
            Vector<String> v = CTabelas.LocalInv_Tipologia.lookupMultiple(3, "00000001", 0);
            CBData.LocalInvestimentos.clearTipologia(v);
        }
        if (tag.equals("a2331_2") && getByName(tag).isEmpty()) {
            Vector<String> v = CTabelas.LocalInv_Tipologia.lookupMultiple(3, "00000010", 0);
            CBData.LocalInvestimentos.clearTipologia(v);
        }
        if (tag.equals("a2331_3") && getByName(tag).isEmpty()) {
            Vector<String> v = CTabelas.LocalInv_Tipologia.lookupMultiple(3, "00000100", 0);
            CBData.LocalInvestimentos.clearTipologia(v);
        }
        if (tag.equals("a2331_4") && getByName(tag).isEmpty()) {
            Vector<String> v = CTabelas.LocalInv_Tipologia.lookupMultiple(3, "00001000", 0);
            CBData.LocalInvestimentos.clearTipologia(v);
        }
        if (tag.equals("a2331_5") && getByName(tag).isEmpty()) {
            Vector<String> v = CTabelas.LocalInv_Tipologia.lookupMultiple(3, "00010000", 0);
            CBData.LocalInvestimentos.clearTipologia(v);
        }
        if (tag.equals("a2333_1") && getByName(tag).isEmpty()) {
            Vector<String> v = CTabelas.LocalInv_Tipologia.lookupMultiple(3, "00100000", 0);
            CBData.LocalInvestimentos.clearTipologia(v);
        }
        if (tag.equals("a2333_2") && getByName(tag).isEmpty()) {
            Vector<String> v = CTabelas.LocalInv_Tipologia.lookupMultiple(3, "01000000", 0);
            CBData.LocalInvestimentos.clearTipologia(v);
        }
        if (tag.equals("recuperacao_montados_azinho") && getByName(tag).isEmpty()) {
            Vector<String> v = CTabelas.LocalInv_Tipologia.lookupMultiple(3, "10000000", 0);
            CBData.LocalInvestimentos.clearTipologia(v);
        }


        // Either "0" or empty cancels the typology named by the label.
        if (tag.equals("reabilitacao_povoamentos") && (getByName("reabilitacao_povoamentos").getStringValue().equals("0") || getByName("reabilitacao_povoamentos").isEmpty()))//Caso a tipologia não seja selecionada
            CBData.LocalInvestimentos.cancelTipology("Reabilitação de povoamentos");

        if (tag.equals("reabilitacao_habitats") && (getByName("reabilitacao_habitats").getStringValue().equals("0") || getByName("reabilitacao_habitats").isEmpty()))//Caso a tipologia não seja selecionada
            CBData.LocalInvestimentos.cancelTipology("Reabilitação Habitats Flor.");


        if (tag.equals("reflorestacao") && (getByName("reflorestacao").getStringValue().equals("0") || getByName("reflorestacao").isEmpty()))//Caso a tipologia não seja selecionada
            CBData.LocalInvestimentos.cancelTipology("Reflorestação");
    }

    String on_xml(String tag) {

        return "";
    }

    /**
     * Checks do not stop at the first error, so each missing or inconsistent field adds its own
     * message to the group.
     */
    CHValid_Grp validar() {
        CHValid_Grp err_list = new CHValid_Grp(this, "Caracterização da Operação");


        // Runs before any getByName read, so the checks below use the state extract leaves.
        extract();

        if (getByName("designacao_florestal").isEmpty())
            err_list.add_msg(new CHValid_Msg("designacao_florestal", "Designação da exploração florestal - %o"));

        if (getByName("insercao_zif").isEmpty())
            err_list.add_msg(new CHValid_Msg("insercao_zif", "Inserção em ZIF - %o"));

        // ZIF details are required only when the Sim checkbox is ticked, and that is read from the
        // page rather than from the insercao_zif value.
        if (PAG.getJCheckBox_ZIFSim().isSelected()) {
            if (getByName("designacao_zif").isEmpty())
                err_list.add_msg(new CHValid_Msg("designacao_zif", "Designação (Inserção em ZIF) - %o"));

            if (getByName("diploma1").isEmpty())
                err_list.add_msg(new CHValid_Msg("diploma1", "Diploma de criação (Inserção em ZIF) - %o"));

            if (getByName("diploma2").isEmpty())
                err_list.add_msg(new CHValid_Msg("diploma2", "Nº (Inserção em ZIF) - %o"));

            if (getByName("diploma3").isEmpty())
                err_list.add_msg(new CHValid_Msg("diploma3", "/ (Inserção em ZIF) - %o"));

            if (getByName("diploma_data").isEmpty())
                err_list.add_msg(new CHValid_Msg("diploma_data", "data: (Inserção em ZIF) - %o"));
        }

        // The reference is required only when pgf_aprovado is "1".
        if (getByName("pgf_referencia").isEmpty()) {
            if (getByName("pgf_aprovado").v.equalsIgnoreCase("1"))
                err_list.add_msg(new CHValid_Msg("pgf_referencia", "Referência - %o"));
        }
        // Each alternative in this condition needs pgf_dimensao empty, so it reduces to that one
        // test; with the nested check, the dimension is required only when both it and
        // reabilitacao_habitats are empty.
        if (getByName("pgf_dimensao").isEmpty() || (getByName("pgf_dimensao").isEmpty() && !getByName("reabilitacao_povoamentos").isEmpty()) ||
                (getByName("pgf_dimensao").isEmpty() && !getByName("reflorestacao").isEmpty()) ||
                (getByName("pgf_dimensao").isEmpty() && getByName("pgf_dimensao").isEmpty() && getByName("pgf_dimensao").isEmpty() && getByName("pgf_dimensao").isEmpty()))
            if (getByName("reabilitacao_habitats").isEmpty())
                err_list.add_msg(new CHValid_Msg("pgf_dimensao", "Dimensão do PGF - %o"));


        // Skipped only when reabilitacao_habitats is set and the other two typologies are both
        // empty.
        if (getByName("reabilitacao_habitats").isEmpty() ||
                (!getByName("reabilitacao_habitats").isEmpty() && (!getByName("reabilitacao_povoamentos").isEmpty() || !getByName("reflorestacao").isEmpty()))) {
            // Excepção para ZIF
            if (CBData.Promotor.getByName("tipologia_beneficiario").v.equalsIgnoreCase("003")) {
                // For beneficiary type "003" only pgf_aprovado is required; other types also need
                // pgf_apresentado when pgf_aprovado is "0".
                if (getByName("pgf_aprovado").isEmpty())
                    err_list.add_msg(new CHValid_Msg("pgf_aprovado", "PGF Aprovado - %o"));
            } else {
                if (getByName("pgf_aprovado").isEmpty())
                    err_list.add_msg(new CHValid_Msg("pgf_aprovado", "PGF Aprovado - %o"));
                if (getByName("pgf_aprovado").v.equalsIgnoreCase("0") && getByName("pgf_apresentado").isEmpty())
                    err_list.add_msg(new CHValid_Msg("pgf_apresentado", "PGF entregue na AFN - %o"));
            }

        }

        // The second message needs a2321 to be set and all three typologies to be empty.
        if (getByName("a2321").isEmpty())
            err_list.add_msg(new CHValid_Msg("a2321", "Nenhuma subacção seleccionada"));
        else if (!getByName("a2321").isEmpty() && getByName("reabilitacao_povoamentos").isEmpty() && getByName("reabilitacao_habitats").isEmpty() && getByName("reflorestacao").isEmpty())
            err_list.add_msg(new CHValid_Msg("a2321", "Deverá ser seleccionada pelo menos uma tipologia de investimento"));

        if (getByName("inicio_investimento").isEmpty())
            err_list.add_msg(new CHValid_Msg("inicio_investimento", "Data de Início do Investimento - %o"));

        if (getByName("fim_investimento").isEmpty())
            err_list.add_msg(new CHValid_Msg("fim_investimento", "Data do Fim de Investimento - %o"));

        if (!getByName("inicio_investimento").isEmpty()) {
            Date invdate = CFType_Data.parse_date(getByName("inicio_investimento").v);
            // data_act is re-parsed on every call; a start that parse_date cannot read adds no
            // message here.
            Date limdate = CFType_Data.parse_date(data_act);

            if (invdate != null && invdate.before(limdate))
                err_list.add_msg(new CHValid_Msg("inicio_investimento", "A data de início do investimento não pode ser anterior a " + data_act));
        }


        if (!getByName("inicio_investimento").isEmpty() && !getByName("fim_investimento").isEmpty()) {
            Date ini = CFType_Data.parse_date(getByName("inicio_investimento").v);
            Date fim = CFType_Data.parse_date(getByName("fim_investimento").v);

            // An end on the same day as the start passes; only a strictly earlier end is reported.
            if (ini != null && fim != null && fim.before(ini))
                err_list.add_msg(new CHValid_Msg("fim_investimento", "Data do Fim de Investimento anterior à Data do Início de Investimento"));
        }

        // Repeats on_update's cap: a start on 31 January allows an end up to 31 January two years
        // later, and a start on 29 February allows one up to 28 February.
        if (CFType_Data.parse_date(getByName("inicio_investimento").v) != null && CFType_Data.parse_date(getByName("fim_investimento").v) != null) {
            Date temp_i = CFType_Data.parse_date(getByName("inicio_investimento").v);
            Calendar cl = Calendar.getInstance();// Declara um novo calendário
            cl.setTime(temp_i);
            cl.add(Calendar.MONTH, limite_meses);// adiciona ao novo calendário o número de limite para atribuir
            String tmp_data_fm = CFType_Data.FMT.format(cl.getTime());
            Date d_temp_f = null;

            try {
                // Formatting and then parsing drops the time of day, so the cap compares by day.
                d_temp_f = CFType_Data.FMT.parse(tmp_data_fm);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (d_temp_f != null && CFType_Data.parse_date(getByName("fim_investimento").v).after(d_temp_f))
                err_list.add_msg(new CHValid_Msg("fim_investimento", "A Data inserida não pode ser posterior a " + formato_data.format(d_temp_f)));
        }


        // This message carries an empty tag, not nprodutores.
        if (!getByName("a2321").isEmpty() && getByName("nprodutores").isEmpty())
            err_list.add_msg(new CHValid_Msg("", "Necessário preencher o número de produtores para a Subacção 2.3.2.1"));


        return err_list;
    }
}
