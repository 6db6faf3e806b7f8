package fme;

import java.awt.Dimension;

import javax.swing.JComboBox;
import javax.swing.SwingUtilities;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * Combo cuja lista aberta pode ser mais larga do que a caixa (setPopupWidth).
 */
class SteppedComboBox extends JComboBox {

	private static final long serialVersionUID = 1L;

	private int popupWidth = 0;
	private boolean aAbrir = false;

	public SteppedComboBox() {
		// A lista mede a largura da combo ao abrir: só nesse momento getSize devolve a largura da lista.
		addPopupMenuListener(new PopupMenuListener() {
			public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
				// The flag is set only while the popup is being sized. It is cleared on the next
				// event-queue turn, so layout at any other time sees the real combo width.
				aAbrir = true;
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						aAbrir = false;
					}
				});
			}

			public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
			}

			public void popupMenuCanceled(PopupMenuEvent e) {
			}
		});
	}

	void setPopupWidth(int w) {
		popupWidth = w;
	}

	public Dimension getSize() {
		Dimension d = super.getSize();
		// The list is never narrower than the combo. A popupWidth of 0 leaves the width unchanged.
		if (aAbrir)
			d.width = Math.max(d.width, popupWidth);
		return d;
	}
}
