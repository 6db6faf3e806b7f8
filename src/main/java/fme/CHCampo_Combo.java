package fme;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

// --------------------------------------------------------------------
// Campo de lista: mostra a designacao, v guarda o codigo
// --------------------------------------------------------------------
class CHCampo_Combo extends CHCampo {
	CTabela t;
	JComboBox jcomp;
	/**
	 * Suppresses the action listener while the program fills or selects items.
	 */
	boolean busy = false;

	CHCampo_Combo(String name, CTabela t, JComboBox jcomp, CBRegisto owner) {
		super(name, owner);
		this.t = t;
		this.jcomp = jcomp;
		busy = true;
		// busy hides the events fired while the list is filled, so they do not count as user
		// changes.
		t._populateComboBox(jcomp, "");
		busy = false;
		jcomp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (!busy) changed(read());
			}
		});
	}

	// -- codigo da linha seleccionada
	String read() {
		Object o = jcomp.getSelectedItem();
		String txt = (o == null) ? "" : o.toString();
		if (txt.length() == 0) return "";
		// The combo shows descriptions, but v keeps the code, found through the description
		// column.
		return t.lookup(t.dCol, txt, t.cCol);
	}

	void show() {
		busy = true;
		String txt = t.getDesign(v);
		// The list is reloaded unfiltered only when the code has a description that is missing
		// from the current items.
		if (txt.length() > 0 && !has(txt)) {
			// o codigo nao esta na lista filtrada
			t.clear_filter();
			t._populateComboBox(jcomp, txt);
		}
		jcomp.setSelectedItem(txt);
		busy = false;
	}

	// -- limpar avisa o registo se o valor mudou, como na lista esvaziada pelo utilizador
	void clear() {
		String old = v;
		super.clear();
		if (!v.equals(old) && owner != null) owner.on_update(name);
	}

	boolean has(String txt) {
		for (int i = 0; i < jcomp.getItemCount(); i++)
			if (txt.equals(String.valueOf(jcomp.getItemAt(i)))) return true;
		return false;
	}

	void extract() {
		// um codigo sem designacao na tabela mantem-se
		String s = read();
		if (s.length() > 0 || t.getDesign(v).length() > 0) v = s;
	}
}
