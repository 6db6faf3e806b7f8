/*
 * Reuses the intervention text page for investment conformity. The constructor only retitles the
 * inherited labels. Clearing empties CBData.IntervencoesConfor, and validation wraps that record's
 * checks in a group captioned from the page registry.
 */
package fme;

/**
 * Pagina da conformidade dos investimentos: um texto, como a pagina das intervencoes.
 */
public class Frame_PG8_IntervencoesConfor extends Frame_PG7_Intervencoes {

	private static final long serialVersionUID = 1L;

	public static CBRegisto_IntervencoesConfor InvestConfor = null;

	public Frame_PG8_IntervencoesConfor() {
		jLabel_title.setText("   CONFORMIDADE DOS INVESTIMENTOS");
		jLabel_Descricao.setText("Conformidade dos investimentos (máximo 10000 caracteres)");
	}

	public void clear_page() {
		CBData.IntervencoesConfor.clear();
	}

	public CHValid_Grp validar_pg() {
		CHValid_Grp grp = new CHValid_Grp(fmeFrame.Paginas.getCaption("PG8_IntervencoesConfor"));
		grp.add_grp(CBData.IntervencoesConfor.validar());
		return grp;
	}

}
