/*
 * Base for grid sections: dados holds one String array per row, indexed like cols, and handler is
 * the optional view refreshed after structural changes. Rows are read and written by column tag
 * through getColValue and setColValue. The selection-based row operations work only for tables
 * without fixed rows (keyCol < 0). XML reading needs the order xmlBegin for each Reg, then
 * xmlValue for its cells, then xmlEnd, using xml_row as the cursor.
 */
package fme;

import java.util.Vector;

// --------------------------------------------------------------------
// Tabela: linhas de valores por coluna
// --------------------------------------------------------------------
class CBTabela extends XMLDataHandler {
	CHTabColModel[] cols = new CHTabColModel[0];
	Vector<String[]> dados = new Vector<String[]>();
	CHTabQuadro handler = null;
	GroupableTableHeaderUI ui = null;
	/**
	 * When set, selectedRow reports no selection and clear keeps the rows, blanking only some
	 * columns.
	 */
	int keyCol = -1; // tabela de linhas fixas quando >= 0
	/**
	 * Set by init_dados; on_del_row and clear use it as the minimum row count.
	 */
	int df_nlines = 0; // numero de linhas por defeito
	boolean force_xml = false; // grava tambem as linhas vazias
	/**
	 * Starts at -1 so the first Reg element read from XML lands in row 0.
	 */
	int xml_row = -1; // linha corrente na leitura do XML

	public String getPagina() {
		return null;
	}

	// --------------------------------------------------------------------
	// Linhas
	// --------------------------------------------------------------------
	String[] new_row() {
		// Sized to the current cols, with every cell "" rather than null.
		String[] r = new String[cols.length];
		for (int i = 0; i < r.length; i++) r[i] = "";
		return r;
	}

	void init_dados(int n) {
		dados.removeAllElements();
		for (int i = 0; i < n; i++) dados.add(new_row());
		// The count passed here becomes the default, so later clears rebuild this many rows.
		df_nlines = n;
		xml_row = -1;
		refresh();
	}

	void add_row() {
		dados.add(new_row());
		refresh();
	}

	void refresh() {
		if (handler != null) handler.refresh();
	}

	void init_handler(JTable_Tip j) {
		init_handler(new CHTabQuadro(), j);
	}

	void init_handler(CHTabQuadro h, JTable_Tip j) {
		handler = h;
		h.init(this, j);
	}

	// --------------------------------------------------------------------
	// Valores
	// --------------------------------------------------------------------
	int getColIndex(String col) {
		for (int i = 0; i < cols.length; i++)
			if (cols[i] != null && cols[i].col_tag.equals(col)) return i;
		return -1;
	}

	String getColValue(String col, int row) {
		int c = getColIndex(col);
		if (c < 0) return "";
		// An out-of-range row index throws from elementAt; an unknown column, a short row or a
		// null cell give "".
		String[] r = dados.elementAt(row);
		if (c >= r.length || r[c] == null) return "";
		return r[c];
	}

	void setColValue(String col, int row, String v) {
		int c = getColIndex(col);
		if (c < 0) return;
		String[] r = dados.elementAt(row);
		// A row built before cols grew is widened to the current width, keeping its existing
		// cells.
		if (c >= r.length) {
			String[] n = new_row();
			System.arraycopy(r, 0, n, 0, r.length);
			r = n;
			dados.set(row, r);
		}
		r[c] = (v == null) ? "" : v;
	}

	boolean isRowEmpty(int row) {
		return isRowEmptyExcluding(row, null);
	}

	boolean isRowEmptyExcluding(int row, String col) {
		String[] r = dados.elementAt(row);
		// An unknown column gives -1, which matches no index, so nothing is excluded.
		int x = (col == null) ? -1 : getColIndex(col);
		for (int i = 0; i < r.length; i++)
			if (i != x && r[i] != null && r[i].length() > 0) return false;
		return true;
	}

	boolean isEmpty() {
		for (int i = 0; i < dados.size(); i++)
			if (!isRowEmpty(i)) return false;
		return true;
	}

	boolean isEmpty1() {
		return isEmpty();
	}

	boolean isColEmpty(String col) {
		for (int i = 0; i < dados.size(); i++)
			if (getColValue(col, i).length() > 0) return false;
		return true;
	}

	boolean isUnique(String col) {
		Vector<String> vs = new Vector<String>();
		for (int i = 0; i < dados.size(); i++) {
			String s = getColValue(col, i);
			// Blank cells are ignored, so "A", "", "A" gives false but "A", "", "B" gives true.
			if (s.length() == 0) continue;
			if (vs.contains(s)) return false;
			vs.add(s);
		}
		return true;
	}

	double getMax(String col) {
		// Starts at 0, so a column of only negative or blank values gives 0.
		double max = 0;
		for (int i = 0; i < dados.size(); i++)
			max = Math.max(max, _lib.to_double(getColValue(col, i)));
		return max;
	}

	void numerarAll(int c) {
		for (int i = 0; i < dados.size(); i++) {
			String[] r = dados.elementAt(i);
			// Numbers from 1 in current row order; rows too short for column c are left as they
			// are.
			if (c < r.length) r[c] = Integer.toString(i + 1);
		}
	}

	// -- celulas obrigatorias ('R' na mascara) por preencher
	TabError[] isIncompletAll(int row, String mask) {
		// Empty rows are not checked, so a blank row never reports missing cells.
		if (isRowEmpty(row)) return null;
		Vector<TabError> e = new Vector<TabError>();
		// Mask position i matches column i; a mask shorter than cols leaves the remaining columns
		// unchecked.
		for (int i = 0; i < mask.length() && i < cols.length; i++) {
			if (mask.charAt(i) != 'R') continue;
			if (getColValue(cols[i].col_tag, row).length() == 0) e.add(new TabError(row, i, this));
		}
		if (e.size() == 0) return null;
		return e.toArray(new TabError[e.size()]);
	}

	// --------------------------------------------------------------------
	// Eventos
	// --------------------------------------------------------------------
	void on_update(String col, int row, String v, String x) {
	}

	int selectedRow() {
		// Returns -1 for fixed-row tables, with no view, or when the selection lies beyond the
		// data rows.
		if (handler == null || handler.j == null || keyCol >= 0) return -1;
		int r = handler.j.getSelectedRow();
		return (r < dados.size()) ? r : -1;
	}

	boolean on_del_row() {
		int r = selectedRow();
		if (r < 0) return false;
		dados.remove(r);
		// Puts back one blank row when the delete drops below the default count.
		if (dados.size() < df_nlines) dados.add(new_row());
		refresh();
		return true;
	}

	boolean on_up_row() {
		int r = selectedRow();
		// r < 1 covers both no selection and the first row, which cannot move up.
		if (r < 1) return false;
		dados.add(r - 1, dados.remove(r));
		refresh();
		// Reselects the moved row, since refresh may change the selection.
		handler.j.getSelectionModel().setSelectionInterval(r - 1, r - 1);
		return true;
	}

	boolean on_copy_row() {
		int r = selectedRow();
		if (r < 0 || isRowEmpty(r)) return false;
		// The copy is a new array, so editing it does not change the source row.
		dados.add(r + 1, dados.elementAt(r).clone());
		refresh();
		return true;
	}

	void on_set_geo() {
	}

	void updateUI() {
	}

	public void clear() {
		// Fixed rows keep non-editable, unvalidated cells such as their labels; other tables are
		// rebuilt with the default number of blank rows.
		if (keyCol >= 0) {
			// linhas fixas: limpa apenas os valores introduzidos ou calculados
			for (int i = 0; i < dados.size(); i++)
				for (int c = 0; c < cols.length; c++)
					if (cols[c].editable || cols[c].vld != null) setColValue(cols[c].col_tag, i, "");
			xml_row = -1;
			refresh();
		} else init_dados(df_nlines);
	}

	CHValid_Grp validar(CHValid_Grp err_list) {
		return err_list;
	}

	void printPaths(String path) {
		for (int i = 0; i < cols.length; i++)
			System.out.println(path + "/Reg/" + cols[i].col_tag);
	}

	// --------------------------------------------------------------------
	// XML
	// --------------------------------------------------------------------
	public String xmlPrint() {
		String xml = "";
		for (int i = 0; i < dados.size(); i++) {
			// force_xml writes blank rows too, keeping the row count when read back.
			if (!force_xml && isRowEmpty(i)) continue;
			xml += "<Reg>\n";
			for (int c = 0; c < cols.length; c++)
				xml += "<" + cols[c].col_tag + ">" + esc(getColValue(cols[c].col_tag, i)) + "</" + cols[c].col_tag + ">\n";
			xml += "</Reg>\n";
		}
		return xml;
	}

	public void xmlBegin(String path) {
		if (!path.endsWith("/Reg")) return;
		// Each Reg moves to the next row, adding blank rows when the data is shorter.
		xml_row++;
		while (xml_row >= dados.size()) dados.add(new_row());
	}

	public void xmlValue(String path, String tag, String v) {
		// Values outside a Reg or for unknown columns are dropped.
		if (xml_row < 0 || xml_row >= dados.size() || getColIndex(tag) < 0) return;
		setColValue(tag, xml_row, v);
		on_update(tag, xml_row, v, "");
	}

	public void xmlEnd(String path) {
		if (path.endsWith("/Reg")) refresh();
	}
}
