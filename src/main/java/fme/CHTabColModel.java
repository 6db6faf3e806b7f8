/*
 * Describes one table column: its tag passed to on_update, header title, editability, whether a
 * TableColumn is created for it, and the validator setValueAt applies.
 */
package fme;

// --------------------------------------------------------------------
// Coluna de uma tabela
// --------------------------------------------------------------------
class CHTabColModel {
	String col_tag;
	String titulo;
	int n;
	boolean editable;
	boolean visible;
	CFType vld;
	boolean disable_row_calc = false;

	CHTabColModel(String col_tag, String titulo, int n, boolean editable, boolean visible, CFType vld) {
		this.col_tag = col_tag;
		this.titulo = titulo;
		this.n = n;
		this.editable = editable;
		this.visible = visible;
		this.vld = vld;
	}
}
