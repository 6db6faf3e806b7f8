/*
 * Registers the five fields of the PG12_Premios page: the maintenance total, the first and final
 * year, and two income totals. It checks the year range whenever either year changes and reports
 * missing years on validation. When both year checks pass, on_update hands control to
 * CBData.PremioManutencao.on_update with the "premio" tag. calcpremio rescales total_manu by the
 * number of years in the range.
 */
package fme;

import javax.swing.JOptionPane;

class CBRegisto_Premios extends CBRegisto {

    @Override
    public String getPagina() {
        return pag;
    }
    Frame_PG12_Premios PAG = null;
    String pag = null;

    CBRegisto_Premios() {
        pag = "PG12_Premios";
        tag = "RegistoPremios";
        // If the page cannot be found, the constructor returns before publishing this register on
        // the page, setting started or adding any field.
        PAG = (Frame_PG12_Premios) fmeFrame.Paginas.getPage(pag);
        if (PAG == null) {
            return;
        } //end if
        // Publishes this instance through the page class's static Registos field so the page can
        // reach its register.
        Frame_PG12_Premios.Registos = this;
        started = true;

        // Campos da pag 12
        Campos.add(new CHCampo_Text("total_manu", PAG.getJTextField_TotalManu(), CFLib.VLD_VALOR_0, this));
        Campos.add(new CHCampo_Text("ano_inicial", PAG.getJTextField_AnoInicial(), CFLib.VLD_ANO,this));
        Campos.add(new CHCampo_Text("ano_final", PAG.getJTextField_anoFinal(), CFLib.VLD_ANO,this));
        Campos.add(new CHCampo_Text("total_rendi", PAG.getJTextField_TotalRendi(), CFLib.VLD_VALOR_0));
        Campos.add(new CHCampo_Text("total_rendi2", PAG.getJTextField_TotalRendi2(), CFLib.VLD_VALOR_0));

    } //end CBRegisto_Premios

    /**
     * Counts the years inclusively and multiplies the current total_manu by that count, writing
     * the result back into the same field. For example, 2020 to 2022 with 100 gives 3 * 100 = 300.
     * A second call multiplies again, giving 900.
     */
    public void calcpremio(){
        //calc ano inicial até ao ano final
        double inicial = _lib.to_double(getByName("ano_inicial").v);
        double fim = _lib.to_double(getByName("ano_final").v);
        getByName("total_manu").setStringValue(_lib.to_string((fim - inicial+1.0) * _lib.to_double(getByName("total_manu").v)));
    }
    @Override
    void on_update(String tag) {
        //Calculo de período da afetação
        if(tag.equalsIgnoreCase("ano_inicial")||tag.equalsIgnoreCase("ano_final"))
            if(!getByName("ano_inicial").v.equalsIgnoreCase("")&&!getByName("ano_final").v.equalsIgnoreCase(""))
            {
                double inicial = _lib.to_double(getByName("ano_inicial").v);
                double fim = _lib.to_double(getByName("ano_final").v);
                boolean ok = true;
                // The difference must lie between 0 and 4, so the range covers at most five
                // calendar years. For example, 2020–2024 (difference 4) passes, 2020–2025
                // (difference 5) fails, and an end year before the start year fails. On failure
                // both years are cleared.
                if( fim-inicial > 4 || fim-inicial < 0){
                    JOptionPane.showMessageDialog(null, "Período da Acção de 5 anos excedido.", "Erro", JOptionPane.ERROR_MESSAGE);
                    getByName("ano_inicial").setStringValue("");
                    getByName("ano_final").setStringValue("");
                    ok = false;
                }
                // Takes the text before the first "-" of fim_investimento in RegistoLocalizacao as
                // the investment's final year, and requires the start year to be at least one
                // later. For example, "2021-06-30" gives 2021, so the start year must be 2022 or
                // later. This check also runs after the range check has failed, so two dialogs can
                // appear.
                if(!(_lib.to_double(CBData.RegistoLocalizacao.getByName("fim_investimento").v.split("-")[0])+1<=inicial)){
                    JOptionPane.showMessageDialog(null, "Ano de início inferior ao ano final do investimento.", "Erro", JOptionPane.ERROR_MESSAGE);
                    getByName("ano_inicial").setStringValue("");
                    getByName("ano_final").setStringValue("");
                    ok = false;
                }
                // The premium is recomputed only when neither check cleared the years.
                if(ok){
                    CBData.PremioManutencao.on_update("premio", 0, "", "");
                }
            }
    }

    @Override
    CHValid_Grp validar() {
        CHValid_Grp err_list = new CHValid_Grp(this, "Prémio anual à Manutenção (9)");
        extract();

        //validacao pagina 12 de prémio
        if (getByName("ano_inicial").isEmpty()) {
            err_list.add_msg(new CHValid_Msg("ano_inicial", "Período de atribuição (inicial) - %o"));
        }
        if (getByName("ano_final").isEmpty()) {
            err_list.add_msg(new CHValid_Msg("ano_final", "Período de atribuição (final) - %o"));
        }

        return err_list;
    }
} //END CLASS
