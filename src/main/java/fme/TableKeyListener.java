package fme;

import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Teclas de linha de uma tabela: Insert junta uma linha, Ctrl+Delete apaga a linha seleccionada,
 * Ctrl+Seta acima sobe-a e Ctrl+D duplica-a. Não actua nas tabelas de linhas fixas.
 */
class TableKeyListener extends KeyAdapter {

	CBTabela tab;

	TableKeyListener(CBTabela tab) {
		this.tab = tab;
	}

	public void keyPressed(KeyEvent e) {
		// vários ouvintes na mesma tabela: só o primeiro actua
		if (e.isConsumed())
			return;
		CBTabela t = tab;
		if (e.getSource() instanceof JTable_Tip && ((JTable_Tip) e.getSource()).tab != null)
			t = ((JTable_Tip) e.getSource()).tab;
		// Fixed tables, tables with keyCol >= 0 and disabled tables ignore these keys.
		if (t.handler == null || t.handler.fixed || t.keyCol >= 0 || !t.handler.j.isEnabled())
			return;
		boolean ctrl = (e.getModifiersEx() & InputEvent.CTRL_DOWN_MASK) != 0;
		int k = e.getKeyCode();
		if (!(k == KeyEvent.VK_INSERT || ctrl && (k == KeyEvent.VK_DELETE || k == KeyEvent.VK_UP || k == KeyEvent.VK_D)))
			return;
		// The event is consumed before acting, so any later listener on the same table returns at
		// the first check.
		e.consume();
		// Cell editing ends before rows are added, moved or deleted.
		t.handler.stop_editing();
		int r = t.handler.j.getSelectedRow();
		if (k == KeyEvent.VK_INSERT)
			t.add_row();
		else if (k == KeyEvent.VK_DELETE)
			t.on_del_row();
		else if (k == KeyEvent.VK_UP)
			r = t.on_up_row() ? r - 1 : r;
		else
			t.on_copy_row();
		t.handler.refresh();
		// The row is reselected only if it still exists. For example, deleting the last row leaves
		// nothing to select.
		if (r >= 0 && r < t.dados.size())
			t.handler.j.getSelectionModel().setSelectionInterval(r, r);
	}
}
