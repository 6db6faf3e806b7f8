package fme;

import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

/**
 * Tabela de consulta: linhas de texto, com coluna de código (cCol) e de designação (dCol).
 * O filtro só afecta as listas das combos; as consultas usam sempre todas as linhas.
 */
class CTabela {

	Vector<String[]> data_table = new Vector<String[]>();
	int dCol = 1, cCol = 0;

	// filtro: -1 sem filtro; nenhum = lista vazia; prod = comparação por bits
	private int f_col = -1;
	private String f_val = null;
	private boolean f_prod = false, f_nenhum = false;

	CTabela() {
	}

	CTabela(String[][] linhas) {
		for (String[] l : linhas)
			data_table.add(l);
	}

	// ----

	private static String cell(String[] row, int c) {
		// Missing rows, columns or null cells read as "".
		return (row == null || c < 0 || c >= row.length || row[c] == null) ? "" : row[c];
	}

	// '1' em alguma posição comum às duas cadeias de 0/1
	private static boolean prod(String a, String bits) {
		// Compares up to the shorter length. Example: "0010" and "0110" match at position 2;
		// "0010" and "01" do not.
		for (int i = 0; i < a.length() && i < bits.length(); i++)
			if (a.charAt(i) == '1' && bits.charAt(i) == '1')
				return true;
		return false;
	}

	String lookup(int keyCol, String value, int retCol) {
		// Returns the first matching row only, or "" when none matches.
		for (String[] row : data_table)
			if (cell(row, keyCol).equals(value))
				return cell(row, retCol);
		return "";
	}

	Vector<String> lookupMultiple(int keyCol, String value, int retCol) {
		Vector<String> v = new Vector<String>();
		// Bit matching applies only when both the value and the key are 0/1 strings; otherwise the
		// match is exact.
		boolean bits = value.matches("[01]+");
		for (String[] row : data_table) {
			String k = cell(row, keyCol);
			if (bits && k.matches("[01]+") ? prod(k, value) : k.equals(value))
				v.add(cell(row, retCol));
		}
		return v;
	}

	String getDesign(String code) {
		if (code == null || code.length() == 0)
			return "";
		// An empty or null code returns "" without searching.
		return lookup(cCol, code, dCol);
	}

	// ---- filtros

	void set_filter(int col, String value) {
		f_col = col; f_val = value; f_prod = false; f_nenhum = false;
	}

	void set_filterProd(int col, String bits) {
		f_col = col; f_val = bits; f_prod = true; f_nenhum = false;
	}

	void clear_filter() {
		f_col = -1; f_val = null; f_prod = false; f_nenhum = false;
	}

	void clear_combo() {
		// Keeps the filter settings; the next set_filter, set_filterProd or clear_filter lifts the
		// empty state.
		f_nenhum = true;
	}

	private boolean passa(String[] row) {
		if (f_nenhum)
			return false;
		if (f_col < 0)
			return true;
		String v = cell(row, f_col);
		return f_prod ? prod(v, f_val) : v.equals(f_val);
	}

	// ---- combos

	/** Preenche a combo com um item em branco e as linhas do filtro; selecciona value se existir. */
	void _populateComboBox(JComboBox c, String value) {
		DefaultComboBoxModel m = lista();
		// A value not in the list selects the blank item.
		m.setSelectedItem(m.getIndexOf(value) >= 0 ? value : "");
		c.setModel(m);
	}

	/** Como acima, mantendo a selecção actual; só avisa a combo se a selecção deixou de existir. */
	void _populateComboBox(JComboBox c) {
		Object cur = c.getSelectedItem();
		DefaultComboBoxModel m = lista();
		// The selection is set before setModel, so the combo starts on it. Only when it is missing
		// from the new list is the combo explicitly moved to "".
		m.setSelectedItem(cur == null ? "" : cur);
		c.setModel(m);
		if (m.getIndexOf(cur) < 0)
			c.setSelectedItem("");
	}

	// Modelo com o item em branco e as designações das linhas que passam o filtro.
	private DefaultComboBoxModel lista() {
		DefaultComboBoxModel m = new DefaultComboBoxModel();
		// The blank item is always first, even when clear_combo empties the list.
		m.addElement("");
		for (String[] row : data_table)
			if (passa(row))
				m.addElement(cell(row, dCol));
		return m;
	}
}
