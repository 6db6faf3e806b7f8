/*
 * Base for XML data sections. Every hook does nothing by default, and printing wraps a subclass's
 * xmlPrint body between elements named by tag.
 */
package fme;

// --------------------------------------------------------------------
// Base das seccoes de dados lidas e gravadas em XML
// --------------------------------------------------------------------
abstract class XMLDataHandler {
	String tag = "";
	boolean started = false;
	boolean enabled = true;

	public XMLDataHandler getHandler(String path) {
		return null;
	}

	public void xmlBegin(String path) {
	}

	public void xmlEnd(String path) {
	}

	public void xmlValue(String path, String tag, String v) {
	}

	public String xmlPrintBegin() {
		return "<" + tag + ">\n";
	}

	public String xmlPrint() {
		return "";
	}

	public String xmlPrintEnd() {
		return "</" + tag + ">\n";
	}

	// -- texto para XML
	static String esc(String s) {
		if (s == null) return "";
		// The ampersand is replaced first, so the entities produced for < and > are not escaped
		// twice: "a<b&c" becomes "a&lt;b&amp;c".
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
