/*
 * Paints a table header as a grid of merged cells. Callers register cells with add_col and set the
 * number of sub-rows with setH. paint draws each registered title across its column span and marks
 * those columns as covered. Each uncovered column then shows its own header value at full height.
 * The preferred, minimum and maximum sizes are all the total column width by rows times sub-row
 * height.
 */
package fme;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.plaf.basic.BasicTableHeaderUI;
import javax.swing.table.TableColumnModel;

/**
 * Cabeçalho em grelha de várias sub-linhas: cada título ocupa colspan colunas visíveis e rowspan
 * sub-linhas. As colunas sem título próprio mostram o cabeçalho da coluna em toda a altura.
 */
class GroupableTableHeaderUI extends BasicTableHeaderUI {

	// altura de cada sub-linha: 3 linhas de texto cabem em 2 sub-linhas
	private int altura = 26;

	private int rows = 1;
	// {coluna, linha, colspan, rowspan}
	private Vector<int[]> celulas = new Vector<int[]>();
	private Vector<String> titulos = new Vector<String>();
	private JLabel label = new JLabel();

	GroupableTableHeaderUI() {
		label.setHorizontalAlignment(SwingConstants.CENTER);
		label.setVerticalAlignment(SwingConstants.CENTER);
		label.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 1, Color.gray));
	}

	void setH(int rows, JTable table) {
		this.rows = rows;
		// Two or fewer sub-rows use 26 px each, more use 22 px, so three rows give 66 px.
		// revalidate lets the header pick up the new height.
		altura = rows <= 2 ? 26 : 22;
		if (table.getTableHeader() != null)
			table.getTableHeader().revalidate();
	}

	void add_col(int col, int row, int colspan, int rowspan, String caption) {
		celulas.add(new int[] { col, row, colspan, rowspan });
		titulos.add(caption);
	}

	// ----

	private static String html(String s) {
		// Removes one outer html wrapper before centring, so " <html>A<br>B</html>" becomes
		// "<html><center>A<br>B</center></html>". null gives an empty label.
		if (s == null)
			return "";
		if (s.trim().startsWith("<html>"))
			s = s.trim().substring(6);
		if (s.endsWith("</html>"))
			s = s.substring(0, s.length() - 7);
		return "<html><center>" + s + "</center></html>";
	}

	private void pinta(Graphics g, String texto, int x, int y, int w, int h) {
		// Zero-width spans, such as columns shrunk to nothing, are skipped.
		if (w <= 0 || h <= 0)
			return;
		label.setFont(header.getTable() != null ? header.getTable().getFont() : header.getFont());
		label.setForeground(header.getForeground());
		label.setText(html(texto));
		// The single shared label is stamped through rendererPane for every cell, so font, colour
		// and text are reset on each call.
		rendererPane.paintComponent(g, label, header, x, y, w, h, true);
	}

	private int x(TableColumnModel cm, int col) {
		int x = 0;
		// A column's left edge is the sum of the widths of the columns before it, in view order.
		// An index past the end stops at the total width.
		for (int i = 0; i < col && i < cm.getColumnCount(); i++)
			x += cm.getColumn(i).getWidth();
		return x;
	}

	public void paint(Graphics g, JComponent c) {
		TableColumnModel cm = header.getColumnModel();
		int n = cm.getColumnCount();
		boolean[] coberta = new boolean[n];
		for (int k = 0; k < celulas.size(); k++) {
			int[] a = celulas.get(k);
			// A cell whose start column is beyond the current column count is not drawn.
			if (a[0] >= n)
				continue;
			// Spans are clipped to the column count: start 3 with colspan 4 in a 5-column table
			// covers columns 3 and 4. Width is x(fim) minus x(start), and y is row times altura.
			int fim = Math.min(n, a[0] + a[2]);
			for (int i = a[0]; i < fim; i++)
				coberta[i] = true;
			int x0 = x(cm, a[0]);
			pinta(g, titulos.get(k), x0, a[1] * altura, x(cm, fim) - x0, a[3] * altura);
		}
		for (int i = 0; i < n; i++)
			if (!coberta[i]) {
				Object v = cm.getColumn(i).getHeaderValue();
				pinta(g, v == null ? "" : v.toString(), x(cm, i), 0, cm.getColumn(i).getWidth(), rows * altura);
			}
	}

	public Dimension getPreferredSize(JComponent c) {
		return new Dimension(header.getColumnModel().getTotalColumnWidth(), rows * altura);
	}

	public Dimension getMinimumSize(JComponent c) {
		return getPreferredSize(c);
	}

	public Dimension getMaximumSize(JComponent c) {
		return getPreferredSize(c);
	}
}
