package fme;

import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;
import javax.swing.JTable;

/**
 * Tabela das páginas: conhece a sua CBTabela (tab) e mostra como dica o texto da célula sob o rato.
 */
public class JTable_Tip extends JTable {

	private static final long serialVersionUID = 1L;

	public CBTabela tab = null;

	// painel opcional onde a tabela vive (pode ser null)
	JPanel panel = null;

	public JTable_Tip() {
		super();
	}

	public JTable_Tip(int rows, int cols, JPanel panel) {
		super(rows, cols);
		this.panel = panel;
	}

	public String getToolTipText(MouseEvent e) {
		Point p = e.getPoint();
		int r = rowAtPoint(p), c = columnAtPoint(p);
		if (r < 0 || c < 0)
			return null;
		// The check test uses the model index, so it still holds after the columns are reordered.
		if (tab != null && tab.handler != null && tab.handler.isCheck(convertColumnIndexToModel(c)))
			return null;
		Object v = getValueAt(r, c);
		// A null or empty cell returns null, so no tooltip is shown.
		return v == null || v.toString().length() == 0 ? null : v.toString();
	}
}
