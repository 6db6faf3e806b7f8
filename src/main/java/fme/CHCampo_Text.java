/*
 * Binds a text field to a field value with an optional CFType. Enter and a permanent loss of focus
 * both commit: invalid text is replaced by the last accepted value and an error dialog appears,
 * while valid text is shown in its normalised form and passed to changed, which notifies the
 * record only when it differs. extract reads the text without a dialog and keeps the old value
 * when the text is invalid.
 */
package fme;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JFormattedTextField;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.text.DefaultFormatter;
import javax.swing.text.DefaultFormatterFactory;

// --------------------------------------------------------------------
// Campo de texto com validacao opcional
// --------------------------------------------------------------------
class CHCampo_Text extends CHCampo {
	JTextField jcomp;
	CFType vld;

	/**
	 * Without an owner, changed updates v but notifies no record.
	 */
	CHCampo_Text(String name, JTextField jcomp, CFType vld) {
		this(name, jcomp, vld, null);
	}

	CHCampo_Text(String name, JTextField jcomp, CFType vld, CBRegisto owner) {
		super(name, owner);
		this.jcomp = jcomp;
		this.vld = vld;
		if (jcomp instanceof JFormattedTextField && ((JFormattedTextField) jcomp).getFormatterFactory() == null) {
			// sem formatador o texto escrito perdia-se ao sair do campo
			DefaultFormatter f = new DefaultFormatter();
			f.setOverwriteMode(false);
			((JFormattedTextField) jcomp).setFormatterFactory(new DefaultFormatterFactory(f));
		}
		jcomp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				commit();
			}
		});
		jcomp.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				// Temporary focus losses, such as switching windows, do not commit.
				if (!e.isTemporary()) commit();
			}
		});
	}

	void show() {
		show(v);
	}

	// -- valor normalizado do texto, ou null se invalido
	String check() {
		String s = jcomp.getText();
		if (s == null) s = "";
		// With no validator the raw text is used, spaces included.
		if (vld == null) return s;
		return vld.validate(s);
	}

	void extract() {
		String s = check();
		if (s != null) v = s;
	}

	void commit() {
		String s = check();
		if (s == null) {
			// Read before show overwrites the text, so the message quotes what was typed.
			String txt = jcomp.getText();
			show();
			JOptionPane.showMessageDialog(null, "'" + txt + "': " + vld.erro, "Erro", JOptionPane.ERROR_MESSAGE);
			return;
		}
		// Rewrites only when normalising changed the text, so "12,50" is shown as "12.5".
		if (!s.equals(jcomp.getText())) show(s);
		changed(s);
	}

	void show(String s) {
		// A formatted field is set through its value so its formatter stays consistent.
		if (jcomp instanceof JFormattedTextField) ((JFormattedTextField) jcomp).setValue(s);
		else jcomp.setText(s);
	}
}
