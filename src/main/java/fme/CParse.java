/*
 * SAX handler that turns the XML into calls on CBData.xml_parser. xmlBegin and xmlEnd bracket the
 * document (with path "") and each element, and xmlValue delivers the text of leaf elements only.
 * The path grows by "/" + qName per level, so a root <a> has path "//a" and its child <b> has
 * "//a/b"; endElement cuts back to the last "/". CBData.reading_xml is true from startDocument
 * until endDocument or a fatal error.
 */
package fme;

import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

// --------------------------------------------------------------------
// Leitura do XML: passa caminhos e valores ao CBData.xml_parser
// --------------------------------------------------------------------
class CParse extends DefaultHandler {
	String path = "/";
	StringBuffer txt = new StringBuffer();
	Stack<Boolean> filhos = new Stack<Boolean>();

	public CParse() {
	}

	public void startDocument() throws SAXException {
		CBData.reading_xml = true;
		path = "/";
		filhos.clear();
		CBData.xml_parser.stk.clear();
		for (int i = 0; i < CBData.xml_parser.tlist.size(); i++) {
			XMLDataHandler h = ((XMLParser.xml_tag_handler) CBData.xml_parser.tlist.elementAt(i)).handler;
			if (h instanceof CBTabela) ((CBTabela) h).xml_row = -1;
		}
		CBData.xml_parser.xmlBegin("");
	}

	public void endDocument() throws SAXException {
		CBData.xml_parser.xmlEnd("");
		CBData.reading_xml = false;
	}

	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		// Marks the enclosing element as having children, so its own text is not reported.
		if (!filhos.isEmpty()) filhos.set(filhos.size() - 1, Boolean.TRUE);
		filhos.push(Boolean.FALSE);
		path += "/" + qName;
		txt.setLength(0);
		CBData.xml_parser.xmlBegin(path);
	}

	public void characters(char[] ch, int start, int length) throws SAXException {
		txt.append(ch, start, length);
	}

	public void endElement(String uri, String localName, String qName) throws SAXException {
		boolean temFilhos = filhos.pop().booleanValue();
		if (!temFilhos) CBData.xml_parser.xmlValue(path, qName, txt.toString());
		txt.setLength(0);
		CBData.xml_parser.xmlEnd(path);
		path = path.substring(0, path.lastIndexOf('/'));
	}

	public void fatalError(SAXParseException e) throws SAXException {
		CBData.reading_xml = false;
		throw e;
	}
}
