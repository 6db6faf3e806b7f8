package fme;

/**
 * Pagina da elegibilidade da operacao: a pagina da elegibilidade do promotor, com as alineas do
 * registo da operacao.
 */
public class Frame_PG4_ElegOperacao extends Frame_PG3_CaracterizacaoPromotor {

	private static final long serialVersionUID = 1L;

	public Frame_PG4_ElegOperacao() {
		// jLabel_title already exists here, because the superclass constructor built the page.
		jLabel_title.setText("   ELEGIBILIDADE DA OPERAÇÃO");
	}

	/**
	 * This page redraws the operation register, not the promoter one.
	 */
	void refresh() {
		if (CBData.CaractOperacao != null && CBData.CaractOperacao.started)
			CBData.CaractOperacao.refresh();
	}

	public void clear_page() {
		CBData.CaractOperacao.clear();
	}

	public CHValid_Grp validar_pg() {
		CHValid_Grp grp = new CHValid_Grp(fmeFrame.Paginas.getCaption("PG4_ElegOperacao"));
		grp.add_grp(CBData.CaractOperacao.validar(null));
		return grp;
	}

}
