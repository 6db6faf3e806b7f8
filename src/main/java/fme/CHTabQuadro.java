/*
 * Adapts a CBTabela's rows (String arrays in tab.dados) to a JTable_Tip. init builds one
 * TableColumn per visible descriptor and keeps the model index, so hidden columns keep their slot;
 * the set_col_* calls then give each column a width and a renderer/editor kind. Edits come back
 * through setValueAt, which turns check-box Booleans into "1"/"0", applies the column validator,
 * writes the row and calls tab.on_update. Combo editors rebuild their list each time an edit
 * starts, either through a table method found by reflection or from the CTabela's filtered list.
 */
package fme;

import java.awt.Component;
import java.lang.reflect.Method;
import java.util.EventObject;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Quadro: liga uma CBTabela a uma JTable_Tip. Colunas pelo índice do modelo (cols[c]), só as
 * visíveis aparecem; a largura é fracção de width. Uma edição é validada pelo validador da coluna,
 * guardada em dados e comunicada com tab.on_update(col, linha, novo, antigo).
 */
class CHTabQuadro extends AbstractTableModel {

	private static final long serialVersionUID = 1L;

	CBTabela tab = null;
	JTable_Tip j = null;
	int width = 0;
	/**
	 * null means every row is editable; rows past its length, such as those added after
	 * start_rows, count as editable too.
	 */
	boolean[] row_editable = null;
	// linhas fixas (start_rows): o teclado não junta nem apaga linhas
	boolean fixed = false;

	/**
	 * Indexed by model column; entries for hidden columns stay null, and coluna() then ignores
	 * set_col_* calls for them.
	 */
	private TableColumn[] tcols = new TableColumn[0];
	private boolean[] check = new boolean[0];

	CHTabQuadro() {
	}

	// ---- ligação

	void init(CBTabela tab, JTable_Tip j) {
		this.tab = tab;
		this.j = j;
		j.tab = tab;
		int n = tab.cols == null ? 0 : tab.cols.length;
		tcols = new TableColumn[n];
		check = new boolean[n];
		DefaultTableColumnModel cm = new DefaultTableColumnModel();
		for (int c = 0; c < n; c++)
			if (tab.cols[c].visible) {
				tcols[c] = new TableColumn(c, 75);
				tcols[c].setHeaderValue(getColumnName(c));
				cm.addColumn(tcols[c]);
			}
		// A running edit is cancelled before the model is swapped, so its editor cannot write a
		// stale value into the new model.
		if (j.isEditing())
			j.getCellEditor().cancelCellEditing();
		// Stops JTable from rebuilding columns from the model, which would show hidden columns and
		// lose the widths and editors set here.
		j.setAutoCreateColumnsFromModel(false);
		j.setModel(this);
		j.setColumnModel(cm);
		j.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		j.getTableHeader().setReorderingAllowed(false);
		j.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
	}

	void refresh() {
		// Reports a data change, not a structure change, so the column model built by init stays.
		fireTableDataChanged();
		if (j != null) {
			j.revalidate();
			j.repaint();
		}
	}

	void start_rows() {
		// Sizes to the current row count; every existing row starts editable.
		row_editable = new boolean[getRowCount()];
		java.util.Arrays.fill(row_editable, true);
		fixed = true;
		refresh();
	}

	void stop_editing() {
		if (j == null || !j.isEditing())
			return;
		TableCellEditor e = j.getCellEditor();
		// If the editor rejects its value, the edit is discarded rather than left open.
		if (e != null && !e.stopCellEditing())
			e.cancelCellEditing();
	}

	boolean isCheck(int c) {
		return c >= 0 && c < check.length && check[c];
	}

	// ---- colunas

	private TableColumn coluna(int c, double frac) {
		if (c < 0 || c >= tcols.length || tcols[c] == null)
			return null;
		// frac is a share of width: 0.25 of 800 gives 200 pixels. The current width is set too
		// because auto-resize is off.
		int w = (int) (frac * width);
		tcols[c].setPreferredWidth(w);
		tcols[c].setWidth(w);
		check[c] = false;
		return tcols[c];
	}

	private static int alinha(String align) {
		if ("C".equals(align))
			return SwingConstants.CENTER;
		if ("R".equals(align))
			return SwingConstants.RIGHT;
		return SwingConstants.LEFT;
	}

	private static DefaultTableCellRenderer renderer(String align) {
		DefaultTableCellRenderer r = new DefaultTableCellRenderer();
		r.setHorizontalAlignment(alinha(align));
		return r;
	}

	void set_col_text(int col, double frac, String align) {
		TableColumn tc = coluna(col, frac);
		if (tc == null)
			return;
		tc.setCellRenderer(renderer(align));
		JTextField t = new JTextField();
		t.setHorizontalAlignment(alinha(align));
		t.setFont(j.getFont());
		tc.setCellEditor(new DefaultCellEditor(t));
	}

	void set_col_check(int col, double frac) {
		TableColumn tc = coluna(col, frac);
		if (tc == null)
			return;
		check[col] = true;
		tc.setCellRenderer(new CheckRenderer());
		JCheckBox cb = new JCheckBox();
		cb.setHorizontalAlignment(SwingConstants.CENTER);
		tc.setCellEditor(new DefaultCellEditor(cb) {
			private static final long serialVersionUID = 1L;

			public Component getTableCellEditorComponent(JTable t, Object v, boolean s, int r, int c) {
				// Cells hold strings, but the check box needs a Boolean, which is true only for
				// "1"; setValueAt turns the result back into "1"/"0".
				return super.getTableCellEditorComponent(t, Boolean.valueOf("1".equals(v)), s, r, c);
			}
		});
	}

	void set_col_comboS(int col, double frac, String align, CTabela table, int n, int popupW) {
		set_combo(col, frac, align, table, popupW, null);
	}

	void set_col_comboF(int col, double frac, String align, CTabela table, int n, int popupW) {
		set_combo(col, frac, align, table, popupW, populador(table));
	}

	private void set_combo(int col, double frac, String align, CTabela table, int popupW, String metodo) {
		TableColumn tc = coluna(col, frac);
		if (tc == null)
			return;
		tc.setCellRenderer(renderer(align));
		SteppedComboBox c = new SteppedComboBox();
		c.setPopupWidth(popupW);
		c.setFont(j.getFont());
		tc.setCellEditor(new ComboEditor(c, table, metodo));
	}

	// Método da tabela que preenche a combo filtrada de uma linha.
	private static String populador(CTabela t) {
		// Compared by identity with the CTabelas fields, so only those exact instances get a
		// row-specific fill.
		if (t == CTabelas.CaractLocais_Local)
			return "_populate_n_local";
		if (t == CTabelas.LocalInv_TipologiaF1)
			return "_filter_populate_tipologia";
		if (t == CTabelas.FreguesiasF1)
			return "_filter_populate_freguesias";
		if (t == CTabelas.LocalInv_SubRegF1)
			return "_filter_populate_subregiao";
		if (t == CTabelas.RubricaInvestF1)
			return "_filter_populate_Rubrica";
		if (t == CTabelas.CaractLocais_VolumeContentorF1)
			return "_filter_populate_volumes";
		if (t == CTabelas.CaractLocais_AplicaLocF1)
			return "_filter_populate_adubo";
		return null;
	}

	/** Editor de combo: a lista é refeita sempre que a edição começa numa linha. */
	private class ComboEditor extends DefaultCellEditor {
		private static final long serialVersionUID = 1L;
		SteppedComboBox combo;
		CTabela table;
		String metodo;
		boolean aEncher = false;

		ComboEditor(SteppedComboBox combo, CTabela table, String metodo) {
			super(combo);
			this.combo = combo;
			this.table = table;
			this.metodo = metodo;
		}

		public Component getTableCellEditorComponent(JTable t, Object v, boolean s, int r, int c) {
			// aEncher makes stopCellEditing refuse while the list is rebuilt: replacing the
			// combo's model and selection can fire action events that would otherwise end the edit
			// as it starts.
			aEncher = true;
			try {
				// The view row is converted so that sorted views fill for the right data row.
				encher(t.convertRowIndexToModel(r), v == null ? "" : v.toString());
			} finally {
				aEncher = false;
			}
			return combo;
		}

		private void encher(int row, String v) {
			if (metodo != null)
				for (Class<?> k = tab.getClass(); k != null; k = k.getSuperclass())
					try {
						Method m = k.getDeclaredMethod(metodo, SteppedComboBox.class, int.class);
						m.setAccessible(true);
						m.invoke(tab, combo, row);
						return;
					} catch (NoSuchMethodException e) {
						// procura na superclasse
					} catch (Exception e) {
						e.printStackTrace();
						break;
					}
			table._populateComboBox(combo, v);
		}

		public Object getCellEditorValue() {
			Object o = combo.getSelectedItem();
			// With no selection, an empty string is committed.
			return o == null ? "" : o.toString();
		}

		public boolean stopCellEditing() {
			return !aEncher && super.stopCellEditing();
		}

		public boolean isCellEditable(EventObject e) {
			// Any event, including a single click or a keystroke, starts the combo edit.
			return true;
		}
	}

	/** Célula de visto: marcada quando o valor é "1". */
	private static class CheckRenderer extends JCheckBox implements TableCellRenderer {
		private static final long serialVersionUID = 1L;

		CheckRenderer() {
			setHorizontalAlignment(SwingConstants.CENTER);
		}

		public Component getTableCellRendererComponent(JTable t, Object v, boolean s, boolean f, int r, int c) {
			setSelected("1".equals(v));
			setBackground(s ? t.getSelectionBackground() : t.getBackground());
			// Shown disabled wherever the model forbids editing, for a locked row or a read-only
			// column.
			setEnabled(t.isEnabled() && t.isCellEditable(r, c));
			return this;
		}
	}

	// ---- modelo

	public int getRowCount() {
		return tab == null || tab.dados == null ? 0 : tab.dados.size();
	}

	public int getColumnCount() {
		return tab == null || tab.cols == null ? 0 : tab.cols.length;
	}

	public String getColumnName(int c) {
		String t = tab.cols[c].titulo == null ? "" : tab.cols[c].titulo;
		// Titles containing <br> are wrapped in <html> so the header renders the line break.
		return t.indexOf("<br>") >= 0 && !t.startsWith("<html>") ? "<html>" + t + "</html>" : t;
	}

	public Object getValueAt(int r, int c) {
		String[] row = tab.dados.get(r);
		// Short rows and null cells read as an empty string.
		return c < row.length && row[c] != null ? row[c] : "";
	}

	public boolean isCellEditable(int r, int c) {
		return tab.cols[c].editable && (row_editable == null || r >= row_editable.length || row_editable[r]);
	}

	public void setValueAt(Object value, int r, int c) {
		if (r >= getRowCount())
			return;
		String v = value == null ? "" : value instanceof Boolean ? (((Boolean) value) ? "1" : "0") : value.toString();
		String[] row = tab.dados.get(r);
		String old = row[c] == null ? "" : row[c];
		CFType vld = tab.cols[c].vld;
		// Empty values skip validation. Otherwise the validator returns normalised text, or null
		// to reject; a rejection shows vld.erro and leaves the cell unchanged.
		if (vld != null && v.length() > 0) {
			String n = vld.validate(v);
			if (n == null) {
				JOptionPane.showMessageDialog(j, vld.erro, "Erro", JOptionPane.ERROR_MESSAGE);
				return;
			}
			v = n;
		}
		// An unchanged value fires neither on_update nor an event.
		if (v.equals(old))
			return;
		row[c] = v;
		tab.on_update(tab.cols[c].col_tag, r, v, old);
		// The whole row range is reported, since on_update may have changed other cells.
		if (getRowCount() > 0)
			fireTableChanged(new TableModelEvent(this, 0, getRowCount() - 1));
		if (j != null)
			j.repaint();
	}
}
