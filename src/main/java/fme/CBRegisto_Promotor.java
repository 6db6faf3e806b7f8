/*
 * Binds the promoter identification page (PG2_Promotor) to named fields: address, region codes,
 * contacts, consultant, technician, person responsible, and three yes/no option groups. on_update
 * reacts to field changes by cascading values. A chosen concelho fills in the distrito and NUTS
 * II/III fields. A distrito refilters the concelho list. The entity type and tipologia change the
 * IVA display on page 11, the visibility of civil status and whether ZIF membership can be chosen,
 * and the ZIF choice is pushed into RegistoLocalizacao. validar collects the missing mandatory
 * fields, and the consultant block is required only when the "Sim" checkbox is selected.
 */
package fme;

class CBRegisto_Promotor extends CBRegisto {

    @Override
    public String getPagina() {
        return "PG2_Promotor";
    }
    Frame_PG2_Promotor PAG = null;
    /**
     * Only true while the constructor runs; init clears it as the constructor's last step.
     */
    boolean firstTimeUpdate = true;

    CBRegisto_Promotor() {
        tag = "Promotor";

        // A missing page makes the constructor return before any field is registered or started is
        // set.
        PAG = (Frame_PG2_Promotor) fmeFrame.Paginas.getPage("PG2_Promotor");
        if (PAG == null) {
            return;
        } //end if
        started = true;
        // Publishes this register on the page object so the page can reach it.
        PAG.CBRegisto_Promotor = this;
        // Code list shared by the three yes/no groups below. Each group adds its two checkboxes in
        // the same order as this list, the "Não"/private box first.
        String[] opt2 = new String[]{"0", "1"};
        // The concelho combo is fed from ConcelhosF1, the table that the distrito handler filters
        // and repopulates.
        Campos.add(new CHCampo_Combo("concelho", CTabelas.ConcelhosF1, PAG.getJComboBox_Concelho(), this));
        Campos.add(new CHCampo_Combo("distrito", CTabelas.Distritos, PAG.getJComboBox_Distrito(), this));
        Campos.add(new CHCampo_Combo("tipologia_beneficiario", CTabelas.TipologiaBeneficiario, PAG.getJComboBox_Beneficiario(), this));// on_change ok
        Campos.add(new CHCampo_Text("nif", PAG.getJTextField_NIF(), CFLib.VLD_NIF, this));// on_change ok
        Campos.add(new CHCampo_Text("nifap", PAG.getJTextField_NIFAP(), CFLib.VLD_INT, this));
        Campos.add(new CHCampo_Text("nome", PAG.getJTextField_Nome(), null, this));
        Campos.add(new CHCampo_Text("morada", PAG.getJTextField_Morada(), null));
        Campos.add(new CHCampo_Text("localidade", PAG.getJTextField_Localidade(), null));
        Campos.add(new CHCampo_Text("codigo_postal", PAG.getJTextField_CodPostal(), CFLib.VLD_COD_POSTAL));
        Campos.add(new CHCampo_Text("localidade_postal", PAG.getJTextField_LocPostal(), null));
        Campos.add(new CHCampo_Text("nuts_ii", PAG.getJTextField_Regiao(), null));
        Campos.add(new CHCampo_Text("nuts_ii_d", PAG.getJTextField_RegiaoD(), null));
        Campos.add(new CHCampo_Text("nuts_iii", PAG.getJTextField_NutsIII(), null));
        Campos.add(new CHCampo_Text("nuts_iii_d", PAG.getJTextField_NutsIIID(), null));
        Campos.add(new CHCampo_Text("telefone", PAG.getJTextField_Telefone(), CFLib.VLD_TELEFONE));
        Campos.add(new CHCampo_Text("telefax", PAG.getJTextField_Telefax(), CFLib.VLD_TELEFONE));
        Campos.add(new CHCampo_Text("email", PAG.getJTextField_EMail(), CFLib.VLD_EMAIL));
        Campos.add(new CHCampo_Text("url", PAG.getJTextField_URL(), null));
        Campos.add(new CHCampo_Combo("estado_civil", CTabelas.EstadosCivis, PAG.getComboEstadoCivil(), this));

        CHCampo_Opt tc = new CHCampo_Opt("tem_consultor", opt2, this);
        tc.addComponent(PAG.getJCheckBox_Consult_Nao());
        tc.addComponent(PAG.getJCheckBox_Consult_Sim());
        tc.dummy = PAG.jCheckBox_ConsultClear;
        Campos.add(tc);

        Campos.add(new CHCampo_Text("consultor_nif", PAG.getJTextField_ConsNIF(), CFLib.VLD_NIF));
        Campos.add(new CHCampo_Text("consultor_nome", PAG.getJTextField_ConsNome(), null));
        Campos.add(new CHCampo_Text("consultor_morada", PAG.getJTextField_ConsMorada(), null));
        Campos.add(new CHCampo_Text("consultor_cod_postal", PAG.getJTextField_ConsCodPostal(), CFLib.VLD_COD_POSTAL));
        Campos.add(new CHCampo_Text("consultor_loc_postal", PAG.getJTextField_ConsLocPostal(), null));
        Campos.add(new CHCampo_Text("consultor_contacto", PAG.getJTextField_ConsContacto(), null));
        Campos.add(new CHCampo_Text("consultor_telefone", PAG.getJTextField_ConsTelefone(), CFLib.VLD_TELEFONE));
        Campos.add(new CHCampo_Text("consultor_email", PAG.getJTextField_ConsEmail(), CFLib.VLD_EMAIL));

        Campos.add(new CHCampo_Text("tecnico_nome", PAG.getJTextField_NomeTecnico(), null));
        Campos.add(new CHCampo_Text("tecnico_habilitacoes", PAG.getJTextField_HabTecnico(), null));

        Campos.add(new CHCampo_Text("responsavel_nome", PAG.getJTextField_RespNome(), null));
        Campos.add(new CHCampo_Text("responsavel_funcao", PAG.getJTextField_RespFunc(), null));
        Campos.add(new CHCampo_Text("responsavel_telefone", PAG.getJTextField_RespTelef(), CFLib.VLD_TELEFONE, this));
        Campos.add(new CHCampo_Text("responsavel_email", PAG.getJTextField_RespEMail(), CFLib.VLD_EMAIL, this));
        CHCampo_Opt entidade = new CHCampo_Opt("entidade", opt2, this);// on_change ok
        entidade.addComponent(PAG.getJCheckBox_Privada1());
        entidade.addComponent(PAG.getJCheckBox_Publica1());
        entidade.dummy = PAG.jCheckBox_PessoaClear;
        Campos.add(entidade);
        //zif
        CHCampo_Opt zif = new CHCampo_Opt("adesao_zif", opt2, this);// on_change ok
        zif.addComponent(PAG.getJCheckBox_ZIFNao());
        zif.addComponent(PAG.getJCheckBox_ZIFSim());
        zif.dummy = PAG.jCheckBox_ClearZif;
        Campos.add(zif);

        // Runs last, after every field has been added.
        init();
    } //end CBRegisto_Promotor

    void init() {
        firstTimeUpdate = false;
    }

    @Override
    void on_update(String tag) {

        // Entity value "1" always turns the page 11 IVA display off. Any other value turns it on
        // only when regime_iva is 1, 2 or 3, and otherwise leaves showIVA as it was. Four
        // registers are then refreshed so their pages reflect the flag.
        if (tag.equalsIgnoreCase("entidade")) {
            Frame_PG11_CaractOperacao page11 = (Frame_PG11_CaractOperacao) fmeFrame.Paginas.getPage("PG11_CaractOperacao");

            if (getByName("entidade").v.equalsIgnoreCase("1")) {
                page11.showIVA = false;
            } else {
                if (CBData.RegimeIva.getByName("regime_iva").v.equalsIgnoreCase("1") || CBData.RegimeIva.getByName("regime_iva").v.equalsIgnoreCase("2") || CBData.RegimeIva.getByName("regime_iva").v.equalsIgnoreCase("3")) {
                    page11.showIVA = true;
                } //end if
            } //end se iva

            CBData.CaractOperacao11.updateUI();
            CBData.CaractIntervencoes.updateUI();
            CBData.Caract3T.updateUI();
            CBData.elab.updateUI();
        }
        // estado civil visivel apenas para as tipologias 011 e 001
        if (tag.equalsIgnoreCase("tipologia_beneficiario")) {
            // Civil status is shown only for tipologia 011 or 001. Hiding it also empties its
            // value, and validar requires it only while the combo is visible.
            if (getByName("tipologia_beneficiario").v.equalsIgnoreCase("011") || getByName("tipologia_beneficiario").v.equalsIgnoreCase("001")) {
                this.PAG.getComboEstadoCivil().setVisible(true);
                this.PAG.showLabelEstadoCivil(true);
            } else {
                this.PAG.getComboEstadoCivil().setVisible(false);
                this.PAG.showLabelEstadoCivil(false);
                getByName("estado_civil").setStringValue("");
            } //end if

            if (getByName("tipologia_beneficiario").v.equalsIgnoreCase("005")) {

                CBData.LocalInvestimentos.on_update("form_explora", 0, "", "");
            } else {
                CBData.LocalInvestimentos.on_update("form_explora", 0, "", "");
            }
            
            // tipologia 003: adesao a ZIF fixa em "0" e bloqueada
            if (getByName("tipologia_beneficiario").v.equalsIgnoreCase("003")) {
                if(CBData.RegistoLocalizacao.getByName("pgf_aprovado").v.equalsIgnoreCase("0"))
                    CBData.RegistoLocalizacao.getByName("insercao_zif").v.equalsIgnoreCase("1");
                // Because the ZIF block at the end of this method runs in the same call, forcing
                // adesao_zif to "0" here also sets insercao_zif to "1" in RegistoLocalizacao.
                this.getByName("adesao_zif").setStringValue("0");
                this.PAG.getJCheckBox_ZIFNao().setEnabled(false);
                this.PAG.getJCheckBox_ZIFSim().setEnabled(false);
            } else {
                // Any other tipologia re-enables both checkboxes and clears both adesao_zif and
                // RegistoLocalizacao's insercao_zif, so the choice must be made again.
                this.PAG.getJCheckBox_ZIFNao().setEnabled(true);
                this.PAG.getJCheckBox_ZIFSim().setEnabled(true);
                this.getByName("adesao_zif").clear();
                CBData.RegistoLocalizacao.getByName("insercao_zif").clear();
            } //end if


            // Repaints once after the visibility and enabled-state changes above.
            this.PAG.repaint();
        }

        // The first two characters of a concelho code are taken as its distrito code. NUTS II is
        // read from column 5 and NUTS III from column 2 of the Concelhos row whose column 0
        // matches, and each description comes from the NUTS2/NUTS3 tables. For example, concelho
        // "0105" sets distrito "01".
        if (tag.equals("concelho")) {
            String concelho = getByName("concelho").getStringValue();

            if (concelho.length() > 0) { // Com concelho
                String nuts_ii = CTabelas.Concelhos.lookup(0, concelho, 5);
                String nuts_iii = CTabelas.Concelhos.lookup(0, concelho, 2);

                getByName("distrito").setStringValue(concelho.substring(0, 2));
                getByName("nuts_ii").setStringValue(nuts_ii);
                getByName("nuts_ii_d").setStringValue(CTabelas.NUTS2.getDesign(nuts_ii));
                getByName("nuts_iii").setStringValue(nuts_iii);
                getByName("nuts_iii_d").setStringValue(CTabelas.NUTS3.getDesign(nuts_iii));

                CTabelas.Concelhos.lookup(0, concelho, 6);
            } //end if
            else {
                // An empty concelho clears the four NUTS fields but leaves distrito untouched.
                getByName("nuts_iii_d").setStringValue("");
                getByName("nuts_iii").setStringValue("");
                getByName("nuts_ii_d").setStringValue("");
                getByName("nuts_ii").setStringValue("");
            }
        }

        if (tag.equals("distrito")) { // on change distrito

            String distrito = getByName("distrito").getStringValue();
            String concelho = getByName("concelho").getStringValue();

            // With no distrito, the concelho combo is rebuilt from the unfiltered table.
            if (distrito.length() == 0) { // sem distrito => tab concelhos sem filtro
                CTabelas.ConcelhosF1.clear_filter();
                CTabelas.ConcelhosF1._populateComboBox(this.PAG.getJComboBox_Concelho());
            } //end if
            else {
                // The list is refiltered on column 3 only when no concelho is chosen or the
                // concelho's prefix differs from the distrito. For example, distrito "03" with
                // concelho "0105" refilters, while "01" with "0105" keeps the current list and
                // selection.
                if (concelho.length() == 0 || !(distrito).equals(concelho.substring(0, 2))) {
                    // Com distrito mas sem concelho ou conceleho sem pertencer ao distrito
                    CTabelas.ConcelhosF1.set_filter(3, distrito); // Filtrar tabela de concelhos
                    CTabelas.ConcelhosF1._populateComboBox(this.PAG.getJComboBox_Concelho());
                } //end if
            } //end if


        }

        // Adesão zif
        if (!getByName("adesao_zif").isEmpty()) {
            // Runs on every on_update whatever the tag. A ZIF choice of "0" forces
            // RegistoLocalizacao's insercao_zif to "1", while "1" or empty leaves it alone.
            if (getByName("adesao_zif").v.equalsIgnoreCase("0")) {
                CBData.RegistoLocalizacao.getByName("insercao_zif").setStringValue("1");
            }
        }
    } //end on_update

    /**
     * The three coded combos are exported through on_xml_d with their lookup tables; concelho uses
     * the full Concelhos table, not the filtered one. Every other tag yields "".
     */
    @Override
    String on_xml(String tag) {

        if (tag.equals("concelho")) {
            return on_xml_d(tag, CTabelas.Concelhos);
        } //end if concelho

        if (tag.equals("distrito")) {
            return on_xml_d(tag, CTabelas.Distritos);
        } //end if distrito

        if (tag.equals("tipologia_beneficiario")) {
            return on_xml_d(tag, CTabelas.TipologiaBeneficiario);
        }

        return "";
    } //end on_xml

    @Override
    CHValid_Grp validar() {
        CHValid_Grp err_list = new CHValid_Grp(this, "Identificação do Promotor");
        extract();
        Frame_PG2_Promotor page2 = (Frame_PG2_Promotor) fmeFrame.Paginas.getPage("PG2_Promotor");

        // Reads the two checkboxes directly. The XOR is true only when exactly one is selected, so
        // both boxes or neither produces the Entidade error.
        boolean entidade = (page2.getJCheckBox_Privada1().isSelected() ^ page2.getJCheckBox_Publica1().isSelected());
        if (!entidade) {
            err_list.add_msg(new CHValid_Msg("entidade", "Entidade - %o"));
        }
        if (getByName("nif").isEmpty()) {
            err_list.add_msg(new CHValid_Msg("nif", "Nº de Identificação Fiscal - %o"));
        }
        if (getByName("nifap").isEmpty()) {
            err_list.add_msg(new CHValid_Msg("nifap", "Nifap - %o"));
        }

        if (getByName("nome").isEmpty()) {
            err_list.add_msg(new CHValid_Msg("nome", "Nome ou Designação Social - %o"));
        }
        if (getByName("morada").isEmpty()) {
            err_list.add_msg(new CHValid_Msg("morada", "Morada (Sede Social) - %o"));
        }
        if (getByName("localidade").isEmpty()) {
            err_list.add_msg(new CHValid_Msg("localidade", "Localidade - %o"));
        }
        if (getByName("codigo_postal").isEmpty()) {
            err_list.add_msg(new CHValid_Msg("cod_postal", "Código Postal - %o"));
        }
        if (getByName("localidade_postal").isEmpty()) {
            err_list.add_msg(new CHValid_Msg("loc_postal", "Código Postal (localidade) - %o"));
        }
        if (getByName("distrito").isEmpty()) {
            err_list.add_msg(new CHValid_Msg("distrito", "Distrito - %o"));
        }
        if (getByName("concelho").isEmpty()) {
            err_list.add_msg(new CHValid_Msg("concelho", "Concelho - %o"));
        }
        if (getByName("telefone").isEmpty()) {
            err_list.add_msg(new CHValid_Msg("telefone", "Telefone - %o"));
        }
        if (getByName("email").isEmpty()) {
            err_list.add_msg(new CHValid_Msg("email", "E-mail - %o"));
        }

        if (getByName("tipologia_beneficiario").isEmpty()) {
            err_list.add_msg(new CHValid_Msg("tipologia_beneficiario", "Tipologia de Beneficiário - %o"));
        }

        if (getByName("adesao_zif").isEmpty()) {
            err_list.add_msg(new CHValid_Msg("adesao_zif", "Adesão a ZIF - %o"));
        }

        // Ties the civil-status requirement to the combo's visibility, which the tipologia handler
        // sets.
        if (PAG.getComboEstadoCivil().isVisible()) {
            if (getByName("estado_civil").isEmpty()) {
                err_list.add_msg(new CHValid_Msg("estado_civil", "Estado Civil - %o"));
            }
        }

        if (getByName("responsavel_nome").isEmpty()) {
            err_list.add_msg(new CHValid_Msg("responsavel_nome", "Nome (Responsável da Operação - %o"));
        }
        if (getByName("responsavel_funcao").isEmpty()) {
            err_list.add_msg(new CHValid_Msg("responsavel_funcao", "Função (Responsável da Operação - %o"));
        }
        if (getByName("responsavel_telefone").isEmpty()) {
            err_list.add_msg(new CHValid_Msg("responsavel_telefone", "Telefone (Responsável da Operação - %o"));
        }
        if (getByName("responsavel_email").isEmpty()) {
            err_list.add_msg(new CHValid_Msg("responsavel_email", "Email (Responsável da Operação - %o"));
        }
        // Requires the yes/no consultant answer in all cases; the detail fields below are checked
        // only for "Sim".
        if (getByName("tem_consultor").isEmpty()) {
            err_list.add_msg(new CHValid_Msg("tem_consultor", "Entidade Consultora - %o"));
        }

        // The consultant block also covers the technician's name and qualifications, so those are
        // required only when a consultant is declared.
        if (page2.getJCheckBox_Consult_Sim().isSelected()) {
            if (getByName("consultor_nif").isEmpty()) {
                err_list.add_msg(new CHValid_Msg("consultor_nif", "Nº de Identificação Fiscal (Consultor)- %o"));
            }
            if (getByName("consultor_nome").isEmpty()) {
                err_list.add_msg(new CHValid_Msg("consultor_nome", "Nome ou Designação (Consultor)- %o"));
            }
            if (getByName("consultor_morada").isEmpty()) {
                err_list.add_msg(new CHValid_Msg("consultor_morada", "Morada (Sede Social) (Consultor)- %o"));
            }
            if (getByName("consultor_cod_postal").isEmpty()) {
                err_list.add_msg(new CHValid_Msg("consultor_cod_postal", "Código Postal (Consultor)- %o"));
            }
            if (getByName("consultor_loc_postal").isEmpty()) {
                err_list.add_msg(new CHValid_Msg("consultor_loc_postal", "Código Postal (Localidade) (Consultor)- %o"));
            }
            if (getByName("consultor_contacto").isEmpty()) {
                err_list.add_msg(new CHValid_Msg("consultor_contacto", "Contacto (Consultor)- %o"));
            }
            if (getByName("consultor_telefone").isEmpty()) {
                err_list.add_msg(new CHValid_Msg("consultor_telefone", "Telefones(s) (Consultor)- %o"));
            }
            if (getByName("consultor_email").isEmpty()) {
                err_list.add_msg(new CHValid_Msg("consultor_email", "Email (Consultor)- %o"));
            }
            if (getByName("tecnico_nome").isEmpty()) {
                err_list.add_msg(new CHValid_Msg("tecnico_nome", "Nome do técnico responsável pela elaboração/acompanhamento (Consultor)- %o"));
            }
            if (getByName("tecnico_habilitacoes").isEmpty()) {
                err_list.add_msg(new CHValid_Msg("tecnico_habilitacoes", "Habilitações do responsável pela elaboração do pedido de apoio (Consultor)- %o"));
            }
        } //end if entidade consultor

        return (err_list);
    } //end validar
} //end CBRegisto_Promotor
