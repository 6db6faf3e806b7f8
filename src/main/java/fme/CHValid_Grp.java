/*
 * Collects validation messages for one page, record or table, along with nested subgroups, forming
 * a tree; add_msg and add_grp ignore null arguments.
 */
package fme;

import java.util.Vector;

// --------------------------------------------------------------------
// Grupo de mensagens de validacao (pagina, registo ou tabela)
// --------------------------------------------------------------------
class CHValid_Grp {
	String titulo;
	XMLDataHandler owner = null;
	Vector<CHValid_Msg> msgs = new Vector<CHValid_Msg>();
	Vector<CHValid_Grp> grps = new Vector<CHValid_Grp>();

	CHValid_Grp(XMLDataHandler owner, String titulo) {
		this.owner = owner;
		this.titulo = titulo;
	}

	CHValid_Grp(String titulo) {
		this.titulo = titulo;
	}

	void add_msg(CHValid_Msg m) {
		if (m != null) msgs.add(m);
	}

	void add_grp(CHValid_Grp g) {
		if (g != null) grps.add(g);
	}
}
