/*
 * Holds the IVA regime section of the PG2_Promotor page: a six-way regime choice, a single
 * "inscrito" option and a pro-rata percentage. Changes to the regime or to "inscrito" set page
 * 11's showIVA flag and refresh four dependent registers. For regimes 1, 2 and 3 the flag also
 * depends on the promoter's entity value. validar can append its message to a group supplied by
 * the caller.
 */
package fme;

import javax.swing.JCheckBox;

class CBRegisto_RegimeIva extends CBRegisto {

    @Override
    public String getPagina() {
        return "PG2_Promotor";
    }
    Frame_PG2_Promotor PAG = null;

    CBRegisto_RegimeIva() {
        tag = "RegimeIva";
        PAG = (Frame_PG2_Promotor) fmeFrame.Paginas.getPage("PG2_Promotor");
        if (PAG == null) {
            return;
        } //end if

        started = true;
        // Six codes, with the six checkboxes added in the same order.
        String[] opt6 = new String[]{"0", "1", "2", "3", "4", "5"};

        CHCampo_Opt iva = new CHCampo_Opt("regime_iva", opt6, this);
        iva.addComponent(PAG.getJCheckBox_RN());
        iva.addComponent(PAG.getJCheckBox_AR());
        iva.addComponent(PAG.getJCheckBox_PR());
        iva.addComponent(PAG.getJCheckBox_art9());
        iva.addComponent(PAG.getJCheckBox_art2());
        iva.addComponent(PAG.getJCheckBox_art53());
        iva.dummy = PAG.jCheckBox_IvaClear;
        Campos.add(iva); // registo na pagina 2


        // Single-code option: "inscrito" is either "1" or empty.
        String[] opt1 = new String[]{"1"};
        CHCampo_Opt inscrito = new CHCampo_Opt("inscrito", opt1, this);// on_change ok
        inscrito.addComponent(PAG.getJCheckBox());
        inscrito.dummy = new JCheckBox();
        Campos.add(inscrito);

        Campos.add(new CHCampo_Text("pro_rata", PAG.getJTextField_Taxa(), CFLib.VLD_PERC, this));

    } //end CBRegisto_RegimeIva

    /**
     * True only for codes 0, 2 and 4. An empty regime gives false.
     */
    public boolean isIva() {
        return getByName("regime_iva").v.equals("0")
                || getByName("regime_iva").v.equals("2")
                || getByName("regime_iva").v.equals("4");
    }

    @Override
    void clear() {
        super.clear();
        PAG.getJTextField_Taxa().setVisible(false);
        PAG.getJLabel_Taxa().setVisible(false);

    }

    @Override
    void on_update(String tag) {
        // Any change to "inscrito" turns the page 11 IVA display off, whatever its new value.
        if (tag.equalsIgnoreCase("inscrito")) {
            Frame_PG11_CaractOperacao page11 = (Frame_PG11_CaractOperacao) fmeFrame.Paginas.getPage("PG11_CaractOperacao");
            page11.showIVA = false;
            CBData.CaractOperacao11.updateUI();
            CBData.CaractIntervencoes.updateUI();
            CBData.Caract3T.updateUI();
            CBData.elab.updateUI();
        }
        if (tag.equalsIgnoreCase("regime_iva")) {
            // Regimes outside 1–3, including empty, turn the display off. For 1–3 it is on unless
            // the promoter's entity is "1", matching the rule in the promoter's entity handler.
            if (!(getByName("regime_iva").v.equalsIgnoreCase("1") || getByName("regime_iva").v.equalsIgnoreCase("2") || getByName("regime_iva").v.equalsIgnoreCase("3"))) {
                Frame_PG11_CaractOperacao page11 = (Frame_PG11_CaractOperacao) fmeFrame.Paginas.getPage("PG11_CaractOperacao");
                page11.showIVA = false;
                CBData.CaractOperacao11.updateUI();
                CBData.CaractIntervencoes.updateUI();
                CBData.Caract3T.updateUI();
                CBData.elab.updateUI();
            } else {
                Frame_PG11_CaractOperacao page11 = (Frame_PG11_CaractOperacao) fmeFrame.Paginas.getPage("PG11_CaractOperacao");
                if (CBData.Promotor.getByName("entidade").v.equalsIgnoreCase("1")) {
                    page11.showIVA = false;
                } else {
                    page11.showIVA = true;
                } //end if
                CBData.CaractOperacao11.updateUI();
                CBData.CaractIntervencoes.updateUI();
                CBData.Caract3T.updateUI();
                CBData.elab.updateUI();
            }
        }
    }

    /**
     * Appends to the caller's group when one is given, otherwise creates its own. An error is
     * added only when both "inscrito" and regime_iva are empty, so either one alone satisfies it.
     */
    CHValid_Grp validar(CHValid_Grp err_list) {
        if (err_list == null) {
            err_list = new CHValid_Grp(this, "Enquadramento do Regime do IVA");
        } //end if create
        extract();
        if (getByName("inscrito").isEmpty() && getByName("regime_iva").isEmpty()) {
            err_list.add_msg(new CHValid_Msg("regime_iva", "Regime de Iva - %o"));
        }
        return (err_list);
    } //end validar
} //end CBRegisto_RegimeIva
