/*
 * Makes a set of check boxes act as a single choice whose value is the options entry at the index
 * of the checked box. A user click unchecks the other boxes and reports the new value through
 * changed. Program changes go through setStringValue, which shows the value, re-reads it from the
 * boxes and notifies the record when it changed. The busy flag stops the box events fired by these
 * updates from being taken as user input.
 */
package fme;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JCheckBox;

// --------------------------------------------------------------------
// Opcoes em caixas de escolha: v = options[i] da caixa marcada, "" se nenhuma
// --------------------------------------------------------------------
class CHCampo_Opt extends CHCampo {
	String[] options = new String[0];
	Vector<JCheckBox> jcomps = new Vector<JCheckBox>();
	JCheckBox dummy = null; // caixa escondida que desmarca o grupo
	boolean busy = false;

	CHCampo_Opt(String name, String[] options, CBRegisto owner) {
		super(name, owner);
		this.options = options;
	}

	CHCampo_Opt(String name, CBRegisto owner) {
		super(name, owner);
	}

	void setOptions(String... options) {
		this.options = options;
	}

	void addComponent(final JCheckBox c) {
		jcomps.add(c);
		c.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Ignores events caused by setSelected calls made during show or while unchecking
				// the other boxes.
				if (busy) return;
				// uma so caixa marcada
				if (c.isSelected()) {
					busy = true;
					for (int i = 0; i < jcomps.size(); i++)
						if (jcomps.elementAt(i) != c) jcomps.elementAt(i).setSelected(false);
					busy = false;
				}
				// Also runs when a box is unchecked, giving "" when none is left.
				changed(read());
			}
		});
	}

	void addDummy(JCheckBox c) {
		// Hidden, but it joins the group like any other box.
		c.setVisible(false);
		addComponent(c);
	}

	// -- valor das caixas
	String read() {
		// Boxes with no matching options entry never produce a value.
		for (int i = 0; i < jcomps.size() && i < options.length; i++)
			if (jcomps.elementAt(i).isSelected()) return options[i];
		return "";
	}

	void show() {
		busy = true;
		int sel = -1;
		// A value not among the options leaves sel at -1, so every box ends unchecked.
		for (int i = 0; i < jcomps.size() && i < options.length; i++)
			if (options[i].equals(v)) {
				sel = i;
				break;
			}
		if (sel < 0 && dummy != null) dummy.setSelected(true);
		for (int i = 0; i < jcomps.size(); i++)
			if (i != sel) jcomps.elementAt(i).setSelected(false);
		if (sel >= 0) jcomps.elementAt(sel).setSelected(true);
		busy = false;
	}

	// -- alteracao feita pelo programa: avisa o registo como se fosse o utilizador
	void setStringValue(String s) {
		String old = v;
		super.setStringValue(s);
		// Reading back from the boxes turns a value not among the options into ""; with options
		// {"S","N"}, setting "X" gives "".
		v = read();
		if (!v.equals(old) && owner != null) owner.on_update(name);
	}

	void extract() {
		v = read();
	}
}
