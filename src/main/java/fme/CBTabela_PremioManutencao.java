package fme;

import java.awt.Container;
import java.util.Vector;

/**
 * Prémio à manutenção: uma linha por ano do período de atribuição (ano_inicial a ano_final da
 * página 12) com o prémio desse ano; total_manu é a soma. Não é gravada.
 */
class CBTabela_PremioManutencao extends CBTabela {

	public String getPagina() {
		return "PG12_Premios";
	}

	Frame_PG12_Premios PAG = null;

	CBTabela_PremioManutencao() {
		tag = "PremioManutencao";
		// If the page is missing, the table stays unstarted with no columns, and CBData skips it.
		PAG = (Frame_PG12_Premios) fmeFrame.Paginas.getPage(getPagina());
		if (PAG == null)
			return;
		started = true;
		cols = new CHTabColModel[2];
		cols[0] = new CHTabColModel("ano", "Ano", 3, false, true, null);
		cols[1] = new CHTabColModel("premio", "Prémio anual (€)", 3, true, true, CFLib.VLD_VALOR_0);
		init_dados(0);

		JTable_Tip j = PAG.getJTable_Tip_PremioManu();
		init_handler(j);
		j.tab = this;
		j.setName("PremioManutencao_Tabela");
		Container sp = j.getParent() == null ? null : j.getParent().getParent();
		// Falls back to 400 when there is no scroll container or it is narrower than 100, then
		// subtracts 21.
		handler.width = (sp == null || sp.getWidth() < 100 ? 400 : sp.getWidth()) - 21;
		handler.set_col_text(0, 0.30, "C");
		handler.set_col_text(1, 0.70, "R");
		handler.start_rows();
	}

	/**
	 * "premio": refaz as linhas do período (mantendo o prémio de cada ano já escrito) e põe a soma
	 * em total_manu.
	 */
	void on_update(String col, int row, String v, String x) {
		CBRegisto_Premios reg = Frame_PG12_Premios.Registos;
		// Only a change to premio rebuilds the rows. Changing the year bounds alone does not.
		if (!started || !col.equals("premio") || reg == null)
			return;
		int ini = (int) _lib.to_double(reg.getByName("ano_inicial").v);
		int fim = (int) _lib.to_double(reg.getByName("ano_final").v);
		Vector<String[]> anos = new Vector<String[]>();
		double total = 0;
		boolean algum = false;
		// At most five years from ano_inicial, and none when ano_inicial <= 0 or ano_final <
		// ano_inicial. For example, 2020 to 2030 gives rows 2020 to 2024.
		for (int a = ini; ini > 0 && a <= fim && a < ini + 5; a++) {
			String p = "";
			// Prizes are matched by the year text, so a year that leaves the period loses its
			// prize.
			for (String[] d : dados)
				if (d[0].equals(Integer.toString(a)))
					p = d[1];
			anos.add(new String[] { Integer.toString(a), p });
			total += _lib.to_double(p);
			algum |= p.length() > 0;
		}
		dados = anos;
		// Stays blank unless some year has a prize. A period with only blank prizes never shows
		// "0".
		reg.getByName("total_manu").setStringValue(algum ? _lib.to_string(total) : "");
		handler.start_rows();
	}
}
