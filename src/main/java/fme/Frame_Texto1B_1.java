/*
 * Another text page built on the intervention page with new labels. It exposes the inherited text
 * area through getJTextArea_Txt, and it clears and validates CBData.DescInd under the txt_inf_comp
 * caption.
 */
package fme;

import javax.swing.JTextArea;

/**
 * Pagina da informacao complementar: um texto, como a pagina das intervencoes.
 */
public class Frame_Texto1B_1 extends Frame_PG7_Intervencoes {

	private static final long serialVersionUID = 1L;

	public Frame_Texto1B_1() {
		jLabel_title.setText("   INFORMAÇÃO COMPLEMENTAR");
		jLabel_Descricao.setText("Informação complementar (máximo 10000 caracteres)");
	}

	public JTextArea getJTextArea_Txt() {
		return getJTextArea();
	}

	public void clear_page() {
		CBData.DescInd.clear();
	}

	public CHValid_Grp validar_pg() {
		CHValid_Grp grp = new CHValid_Grp(fmeFrame.Paginas.getCaption("txt_inf_comp"));
		grp.add_grp(CBData.DescInd.validar(null));
		return grp;
	}

}
