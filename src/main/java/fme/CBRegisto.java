/*
 * Base for form sections made of single-value fields kept in Campos. Writing to XML first pulls
 * each field's value from its component, then emits one element per field plus any extra text from
 * the on_xml hook. Reading from XML sets the field named by the tag and then calls on_update, so
 * subclasses can react to loaded values. validar, on_update and on_xml are hooks that do nothing
 * here.
 */
package fme;

import java.util.Vector;

// --------------------------------------------------------------------
// Registo: seccao de campos simples
// --------------------------------------------------------------------
class CBRegisto extends XMLDataHandler {
	Vector<CHCampo> Campos = new Vector<CHCampo>();

	CBRegisto() {
	}

	public String getPagina() {
		return null;
	}

	/**
	 * Linear search by name; returns the first match, or null when no field has that name.
	 */
	CHCampo getByName(String name) {
		for (int i = 0; i < Campos.size(); i++)
			if (Campos.elementAt(i).name.equals(name)) return Campos.elementAt(i);
		return null;
	}

	// -- le os valores dos componentes
	void extract() {
		for (int i = 0; i < Campos.size(); i++)
			Campos.elementAt(i).extract();
	}

	void clear() {
		for (int i = 0; i < Campos.size(); i++)
			Campos.elementAt(i).clear();
	}

	void on_update(String tag) {
	}

	String on_xml(String tag) {
		return "";
	}

	// -- descricao do codigo do campo
	String on_xml_d(String tag, CTabela t) {
		CHCampo c = getByName(tag);
		// The description is empty when the field is missing or blank; otherwise it comes from the
		// lookup table t.
		String d = (c == null || c.v.length() == 0) ? "" : t.getDesign(c.v);
		return "<" + tag + "_d>" + esc(d) + "</" + tag + "_d>\n";
	}

	CHValid_Grp validar() {
		return validar(null);
	}

	CHValid_Grp validar(CHValid_Grp err_list) {
		// Returns the list it was given, so the no-argument form yields null when no subclass adds
		// errors.
		return err_list;
	}

	void printCampos(String path) {
		for (int i = 0; i < Campos.size(); i++)
			System.out.println(path + "/" + Campos.elementAt(i).name);
	}

	// --------------------------------------------------------------------
	// XML
	// --------------------------------------------------------------------
	public String xmlPrint() {
		// Pulls what is on screen into v first, so the XML matches the components.
		extract();
		String xml = "";
		for (int i = 0; i < Campos.size(); i++) {
			CHCampo c = Campos.elementAt(i);
			xml += "<" + c.name + ">" + esc(c.v) + "</" + c.name + ">\n";
			xml += on_xml(c.name);
		}
		return xml;
	}

	public void xmlValue(String path, String tag, String v) {
		CHCampo c = getByName(tag);
		// Tags with no matching field are ignored.
		if (c == null) return;
		c.setStringValue(v);
		// setStringValue does not notify on its own, so the record is told here; CHCampo_Opt
		// fields already notify on a change, so on_update can run twice for them.
		on_update(tag);
	}
}
