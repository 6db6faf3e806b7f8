/*
 * Holds one validation message with its field tag, kind and optional table cell (row and col are
 * -1 when there is none); getText expands %o and %L on every call.
 */
package fme;

// --------------------------------------------------------------------
// Mensagem de validacao ('E' erro, 'W' aviso)
// --------------------------------------------------------------------
class CHValid_Msg {
	String campo;
	char tipo = 'E';
	String txt;
	int row = -1, col = -1;

	CHValid_Msg(String campo, String txt) {
		this(campo, 'E', txt);
	}

	CHValid_Msg(String campo, char tipo, String txt) {
		this(campo, tipo, txt, -1, -1);
	}

	CHValid_Msg(String campo, char tipo, String txt, int row, int col) {
		this.campo = campo;
		this.tipo = tipo;
		this.txt = txt;
		this.row = row;
		this.col = col;
	}

	CHValid_Msg(TabError e) {
		// The text names the row and the column title without HTML: row 0 with title
		// "Área<br>(ha)" reads "Linha 1: Área (ha) - Preenchimento obrigatório".
		this(e, "Linha %L: " + titulo(e) + " - %o");
	}

	CHValid_Msg(TabError e, String txt) {
		this(e.col_tag, 'E', txt, e.row, e.col);
	}

	// -- titulo da coluna sem html
	static String titulo(TabError e) {
		String t = null;
		if (e.tab != null && e.col >= 0 && e.col < e.tab.cols.length) t = e.tab.cols[e.col].titulo;
		// Falls back to the column tag when the table, index or title is missing.
		if (t == null || t.length() == 0) return e.col_tag;
		t = t.replaceAll("(?i)<br>", " ").replaceAll("<[^>]*>", "").replaceAll("\\s+", " ");
		return t.trim();
	}

	String getText() {
		return txt.replace("%o", "Preenchimento obrigatório").replace("%L", Integer.toString(row + 1));
	}

	public String toString() {
		return getText();
	}
}
