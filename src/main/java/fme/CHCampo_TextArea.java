/*
 * Binds a free-text area to a field value, reporting the full text through changed on each
 * permanent loss of focus.
 */
package fme;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JTextArea;

// --------------------------------------------------------------------
// Campo de texto livre
// --------------------------------------------------------------------
class CHCampo_TextArea extends CHCampo {
	JTextArea jcomp;

	CHCampo_TextArea(String name, JTextArea jcomp, CBRegisto owner) {
		super(name, owner);
		this.jcomp = jcomp;
		jcomp.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				if (!e.isTemporary()) changed(CHCampo_TextArea.this.jcomp.getText());
			}
		});
	}

	void show() {
		jcomp.setText(v);
		// Moves the caret to the start so long text is shown from its first line.
		jcomp.setCaretPosition(0);
	}

	void extract() {
		// Taken as is, with no trimming or validation.
		v = jcomp.getText();
	}
}
