/*
 * Builds a complete application in the shared CBData state and drives the Swing window the way a
 * user would, for the other test classes. It makes NIFs with a valid check digit, fills the
 * registers and tables so that full validation passes, types into fields, reads a cell editor's
 * combo items, clicks menu items and reads the frame's validation list. Everything works on static
 * state: preenche clears CBData first and selects a combo on the promoter page, so TestApp.start
 * must already have built the frame and its pages.
 */
package fme;

import java.awt.Component;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListModel;

// --------------------------------------------------------------------
// Ajudas comuns: uma candidatura completa, preenchida pelos registos e
// pelas tabelas, e um NIF válido novo em cada execução.
// --------------------------------------------------------------------
class Candidatura {
	/**
	 * Keeps the last eight digits of n, zero-padded, weights them 9 down to 2 and appends 11 minus
	 * the sum mod 11, with 10 and 11 becoming 0. For 12345678 the sum is 9+16+21+24+25+24+21+16 =
	 * 156, 156 mod 11 = 2, so the digit is 9 and the result is "123456789".
	 */
	static String nif(long n) {
		String s = String.format("%08d", n % 100000000L);
		int soma = 0;
		for (int i = 0; i < 8; i++)
			soma += (s.charAt(i) - '0') * (9 - i);
		int dc = 11 - soma % 11;
		return s + (dc >= 10 ? 0 : dc);
	}

	static String nifNovo() {
		// Adds 50,000,000 to the current second mod 10,000,000, so the base always has eight
		// digits starting with 5 and differs between runs more than a second apart.
		return nif(50000000L + System.currentTimeMillis() / 1000 % 10000000L);
	}

	static void set(CBRegisto r, String campo, String v) {
		r.getByName(campo).setStringValue(v);
	}

	/**
	 * Option fields of the register get their first option; fields of any other kind keep their
	 * value.
	 */
	static void marca(CBRegisto r) {
		for (CHCampo c : r.Campos)
			if (c instanceof CHCampo_Opt)
				c.setStringValue(((CHCampo_Opt) c).options[0]);
	}

	/**
	 * colVals alternates column tag and value, so an odd count throws on the missing last value.
	 */
	static void row(CBTabela t, int row, String... colVals) {
		for (int i = 0; i < colVals.length; i += 2)
			t.setColValue(colVals[i], row, colVals[i + 1]);
	}

	static void preenche(String nif) {
		CBData.clear();
		CBRegisto p = CBData.Promotor;
		set(p, "entidade", "0");
		set(p, "nif", nif);
		set(p, "nifap", "123456");
		set(p, "nome", "Maria da Conceição");
		set(p, "morada", "Rua A");
		set(p, "localidade", "Coimbra");
		set(p, "codigo_postal", "3000-001");
		set(p, "localidade_postal", "Coimbra");
		set(p, "concelho", "0603");
		set(p, "distrito", "06");
		set(p, "telefone", "239000000");
		set(p, "email", "a@b.pt");
		((Frame_PG2_Promotor) fmeFrame.Paginas.getPage("PG2_Promotor")).getJComboBox_Beneficiario()
				.setSelectedItem("Pessoa colectiva de direito privado"); // 002, pelas regras da página
		set(p, "adesao_zif", "1");
		set(p, "responsavel_nome", "R");
		set(p, "responsavel_funcao", "F");
		set(p, "responsavel_telefone", "239000001");
		set(p, "responsavel_email", "r@b.pt");
		set(p, "tem_consultor", "0");
		set(CBData.DadosGerais, "autoriza_dados", "1");
		set(CBData.RegimeIva, "regime_iva", "0");
		// These two registers are filled by option fields alone, so their first options are enough
		// for validar(true) in CandidaturaTest to pass.
		marca(CBData.ElegOperacao);
		marca(CBData.CaractOperacao);

		CBRegisto l = CBData.RegistoLocalizacao;
		// The investment runs from today to twelve months later; the table dates and the prize
		// years below are derived from these two values.
		String ini = data(0), fim = data(12);
		set(l, "designacao_florestal", "Mata");
		set(l, "insercao_zif", "0");
		set(l, "pgf_dimensao", "10");
		set(l, "pgf_referencia", "R1");
		set(l, "pgf_aprovado", "1");
		set(l, "a2321", "0");
		set(l, "reabilitacao_povoamentos", "0");
		set(l, "inicio_investimento", ini);
		set(l, "fim_investimento", fim);
		set(l, "nprodutores", "1");

		// Location number 1 is the one the later rows point to through n_local.
		row(CBData.LocalInvestimentos, 0, "n_local", "1", "nparcelario", "9000000000001", "tipo_invest_d",
				"Reabilitação de povoamentos", "tipo_invest", "02", "concelho_d", "Coimbra", "concelho", "0603",
				"freguesia_d", "Ceira", "freguesia", "060301", "areainterv", "5", "especie_principal", "Sobreiro",
				"prof", "PROF do Centro Litoral", "subreg_prof", "Gândaras Sul");
		set(CBData.Intervencoes, "descricao", "Texto");
		set(CBData.IntervencoesConfor, "descricao", "Texto");
		set(CBData.DescInd, "texto", "Texto");
		set(CBData.Doc1, "manter", "1");
		// Fills every column of row 0 except the last one.
		for (int k = 0; k < CBData.Caract_Locais.cols.length - 1; k++)
			CBData.Caract_Locais.setColValue(CBData.Caract_Locais.cols[k].col_tag, 0, "1");
		row(CBData.CaractOperacao11, 0, "n_local", "1", "talhao", "T1", "designacao", "D", "total_sem_iva", "100",
				"data", ini.substring(0, 7));
		row(CBData.elab, 0, "sem_iva", "10", "data_rel", ini.substring(0, 7));
		// The prize period starts and ends in the year after the investment's end year, the
		// earliest start PaginasTest.pg12PeriodoDoPremio accepts.
		int ano = Integer.parseInt(fim.substring(0, 4)) + 1;
		set(CBData.Premios, "ano_inicial", "" + ano);
		set(CBData.Premios, "ano_final", "" + ano);
	}

	// a data de hoje mais n meses, aaaa-mm-dd
	static String data(int meses) {
		Calendar c = Calendar.getInstance();
		// Calendar.add clamps the day, so a month added to the 31st lands on the last day of the
		// shorter month.
		c.add(Calendar.MONTH, meses);
		return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
	}

	// o utilizador escreve no campo e carrega em Enter
	static void escreve(JTextField f, String v) {
		f.setText(v);
		// postActionEvent runs the field's action listeners as Enter would, so the page's handlers
		// check and store the text.
		f.postActionEvent();
	}

	// itens da lista que o editor da coluna mostra na linha
	static Vector<String> itens(CBTabela t, int row, int col) {
		JTable j = t.handler.j;
		// The column model is indexed in view order, so the model column is converted before the
		// editor is looked up.
		int vc = j.convertColumnIndexToView(col);
		// Asking the editor for its component for this row makes it fill its combo for that row,
		// so per-row filters show; an editor whose component is not a JComboBox makes the cast
		// below throw ClassCastException.
		Component c = j.getColumnModel().getColumn(vc).getCellEditor()
				.getTableCellEditorComponent(j, t.handler.getValueAt(row, col), false, row, vc);
		Vector<String> v = new Vector<String>();
		JComboBox<?> cb = (JComboBox<?>) c;
		for (int i = 0; i < cb.getItemCount(); i++)
			v.add(String.valueOf(cb.getItemAt(i)));
		return v;
	}

	// escolhe um item dos menus da janela
	static void menu(String texto) {
		// Walks every menu in order and clicks the first item whose text matches; getItem gives
		// null for separators, hence the null check.
		for (int m = 0; m < fmeMain.frame.getJMenuBar().getMenuCount(); m++) {
			JMenu menu = fmeMain.frame.getJMenuBar().getMenu(m);
			for (int i = 0; i < menu.getItemCount(); i++) {
				JMenuItem it = menu.getItem(i);
				if (it != null && it.getText().equals(texto)) {
					it.doClick();
					return;
				}
			}
		}
		// No match fails the calling test with the item's text.
		throw new AssertionError("menu " + texto);
	}

	// linhas da lista de validação da janela
	static Vector<String> validacao() throws Exception {
		// erros_model is a private field of fmeFrame, reached by reflection; each entry is trimmed
		// before it is returned.
		java.lang.reflect.Field f = fmeFrame.class.getDeclaredField("erros_model");
		f.setAccessible(true);
		ListModel<?> m = (ListModel<?>) f.get(fmeMain.frame);
		Vector<String> v = new Vector<String>();
		for (int i = 0; i < m.getSize(); i++)
			v.add(String.valueOf(m.getElementAt(i)).trim());
		return v;
	}
}
