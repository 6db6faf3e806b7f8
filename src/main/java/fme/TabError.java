/*
 * Locates a table cell with an error by row, column and column tag. The table-based constructor
 * reads the tag from tab.cols only for an in-range column, otherwise the tag stays empty.
 */
package fme;

// --------------------------------------------------------------------
// Celula de uma tabela com erro
// --------------------------------------------------------------------
class TabError {
	int row;
	int col;
	CBTabela tab = null;
	String col_tag = "";

	TabError(int row, int col, CBTabela tab) {
		this.row = row;
		this.col = col;
		this.tab = tab;
		if (tab != null && col >= 0 && col < tab.cols.length) col_tag = tab.cols[col].col_tag;
	}

	TabError(int row, int col, String col_tag) {
		this.row = row;
		this.col = col;
		this.col_tag = col_tag;
	}
}
