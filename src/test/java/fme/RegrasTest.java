/*
 * Checks the building blocks the pages rely on: the CFLib field validators, which return the
 * normalized text or null when they reject it, the incomplete-row masks of CBTabela, the number
 * helpers in _lib, the filters and lookups of CTabela, and the XML paths written by XMLParser and
 * read back by CParse. Most checks call these classes directly rather than through the window.
 */
package fme;

import static org.junit.Assert.*;

import java.io.StringReader;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.xml.parsers.SAXParserFactory;

import org.junit.BeforeClass;
import org.junit.Test;
import org.xml.sax.InputSource;

// Regras em que os trabalhos assentam: validadores, máscaras, números, filtros, caminhos XML
public class RegrasTest {
	@BeforeClass
	public static void arranque() throws Exception {
		TestApp.start();
	}

	@Test
	public void nifComDigitoDeControlo() {
		CFType v = CFLib.VLD_NIF;
		// Spaces around the number are trimmed; the check digit is worked out as in
		// Candidatura.nif.
		assertEquals("123456789", v.validate(" 123456789 "));
		assertNull(v.validate("123456788"));
		assertEquals("100000070", v.validate("100000070")); // resto 1: controlo 0
		assertEquals("100000010", v.validate("100000010")); // resto 0: controlo 0
		assertNull(v.validate("100000071"));
		// Eight digits or a letter are refused, while an empty value passes as empty.
		assertNull(v.validate("12345678"));
		assertNull(v.validate("12345678a"));
		assertEquals("", v.validate(""));
	}

	@Test
	public void codigoPostalEmailETelefone() {
		assertEquals("3000-001", CFLib.VLD_COD_POSTAL.validate("3000-001"));
		assertNull(CFLib.VLD_COD_POSTAL.validate("3000001"));
		assertNull(CFLib.VLD_COD_POSTAL.validate("3000-01"));
		assertEquals("a.b-c@d.gov.pt", CFLib.VLD_EMAIL.validate("a.b-c@d.gov.pt"));
		assertNull(CFLib.VLD_EMAIL.validate("a@b"));
		assertNull(CFLib.VLD_EMAIL.validate("a b@c.pt"));
		assertNull(CFLib.VLD_EMAIL.validate("@c.pt"));
		assertEquals("239000000", CFLib.VLD_TELEFONE.validate("239 000 000"));
		assertNull(CFLib.VLD_TELEFONE.validate("2390000"));
	}

	@Test
	public void datas() {
		CFType d = CFLib.VLD_DATA;
		// Single-digit months and days are padded, 29 February only in a leap year, and day-first
		// order is refused.
		assertEquals("2024-02-29", d.validate("2024-02-29"));
		assertEquals("2024-02-03", d.validate("2024-2-3"));
		assertNull(d.validate("2023-02-29"));
		assertNull(d.validate("2024-13-01"));
		assertNull(d.validate("03-02-2024"));
		assertEquals("2024-03", CFLib.VLD_ANO_MES.validate("2024-3"));
		assertNull(CFLib.VLD_ANO_MES.validate("2024-13"));
		assertNull(CFLib.VLD_ANO.validate("1899"));
		// A candidature year of 2013 is refused and 2014 accepted.
		assertNull(CFLib.VLD_ANO_CAND.validate("2013"));
		assertEquals("2014", CFLib.VLD_ANO_CAND.validate("2014"));
	}

	@Test
	public void valoresNumericos() {
		// A comma is read as the decimal point and trailing zeros go; VALOR_0 allows zero but not
		// negatives, VALOR_S0 refuses zero, PERC caps at 100, INT refuses fractions, and exponent
		// notation is refused.
		assertEquals("1.5", CFLib.VLD_VALOR_0.validate("1,50"));
		assertEquals("0", CFLib.VLD_VALOR_0.validate("0.00"));
		assertNull(CFLib.VLD_VALOR_0.validate("-1"));
		assertNull(CFLib.VLD_VALOR_S0.validate("0"));
		assertNull(CFLib.VLD_PERC.validate("100.5"));
		assertEquals("100", CFLib.VLD_PERC.validate("100"));
		assertNull(CFLib.VLD_INT.validate("1.5"));
		assertNull(CFLib.VLD_VALOR_S.validate("1e3"));
	}

	@Test
	public void mascarasDeLinhasIncompletas() {
		CBData.clear();
		CBTabela t = CBData.Caract_Locais; // 13 colunas
		// Each mask letter matches a column, R meaning required; an empty row is never incomplete.
		assertNull(t.isIncompletAll(0, "RRRRRRRRRRRRR")); // linha vazia
		t.setColValue("n_local", 0, "1");
		t.setColValue("solo_derivado", 0, "x");
		// Columns 0 and 2 are filled, so of R at 0, 2 and 3 only column 3 is reported.
		TabError[] e = t.isIncompletAll(0, "R-RR-");
		assertEquals(1, e.length);
		assertEquals(0, e[0].row);
		assertEquals(3, e[0].col);
		assertEquals("profundidade_d", e[0].col_tag);
		assertNull(t.isIncompletAll(0, "R-R"));
		assertNull(t.isIncompletAll(0, "--"));
		// Letters past the 13 columns are ignored: 13 required columns less the 2 filled give 11.
		assertEquals(11, t.isIncompletAll(0, "RRRRRRRRRRRRRRRRRRRR").length); // máscara maior que as colunas
	}

	@Test
	public void conversoesDeNumeros() {
		// Unparsable text and null read as 0.
		assertEquals(0, _lib.to_double("abc"), 0);
		assertEquals(0, _lib.to_double(null), 0);
		assertEquals(0, _lib.to_double("1.2.3"), 0);
		assertEquals(-2.5, _lib.to_double(" -2.5 "), 0);
		assertEquals(0.5, _lib.to_double(".5"), 0);
		// to_string drops a zero fraction, rounds to two decimals, and turns rounded negative zero
		// and NaN into "0".
		assertEquals("3", _lib.to_string(3.0));
		assertEquals("1234567", _lib.to_string(1234567.0));
		assertEquals("2.5", _lib.to_string(2.50));
		assertEquals("0.01", _lib.to_string(0.005));
		assertEquals("0", _lib.to_string(-0.001));
		assertEquals("0", _lib.to_string(Double.NaN));
		// round gives 1.01 for 1.005, rounding up at the half.
		assertEquals(1.01, _lib.round(1.005, 2), 0);
	}

	/**
	 * Same as Candidatura.itens, for a combo not inside a table.
	 */
	static Vector<String> itens(JComboBox<?> c) {
		Vector<String> v = new Vector<String>();
		for (int i = 0; i < c.getItemCount(); i++)
			v.add(String.valueOf(c.getItemAt(i)));
		return v;
	}

	@Test
	public void filtrosDasTabelas() {
		JComboBox<?> c = new JComboBox<Object>();
		CTabela f = CTabelas.FreguesiasF1;
		// Filtering column 2 to one concelho lists its parishes after a blank; the given value is
		// selected only if it is in the list, otherwise the blank is.
		f.set_filter(2, "0809");
		f._populateComboBox(c, "Marmelete");
		assertEquals(Arrays.asList("", "Alferce", "Marmelete", "Monchique"), itens(c));
		assertEquals("Marmelete", c.getSelectedItem());
		f._populateComboBox(c, "Ceira"); // fora do filtro
		assertEquals("", c.getSelectedItem());
		assertEquals("060301", f.lookup(1, "Ceira", 0)); // as consultas ignoram o filtro
		// After clear_combo only the blank is listed; clear_filter brings back the whole table
		// plus the blank.
		f.clear_combo();
		f._populateComboBox(c, "");
		assertEquals(Arrays.asList(""), itens(c));
		f.clear_filter();
		f._populateComboBox(c, "");
		assertEquals(CTabelas.Freguesias.data_table.size() + 1, c.getItemCount());

		CTabela t = CTabelas.LocalInv_TipologiaF1;
		// set_filterProd matches flag strings in column 3: one flag gives only the habitat type,
		// two others give six types and no habitat.
		t.set_filterProd(3, "00000100");
		t._populateComboBox(c, "");
		assertEquals(Arrays.asList("", "Reabilitação Habitats Flor."), itens(c));
		t.set_filterProd(3, "00001010");
		t._populateComboBox(c, "");
		assertEquals(7, c.getItemCount()); // P e R, sem H
		assertFalse(itens(c).contains("Reabilitação Habitats Flor."));
		t.clear_filter();
		// lookupMultiple returns the codes of every row matching the flags; an unknown code looks
		// up as "", and so does an empty one.
		assertEquals(Arrays.asList("04"), CTabelas.LocalInv_Tipologia.lookupMultiple(3, "00000100", 0));
		assertEquals("", CTabelas.Concelhos.lookup(0, "9999", 1));
		assertEquals("", CTabelas.Concelhos.getDesign(""));
		assertEquals("Lisboa", CTabelas.Concelhos.getDesign("1106"));
	}

	@Test
	public void caminhosDoXml() throws Exception {
		Candidatura.preenche("123456789");
		Candidatura.row(CBData.LocalInvestimentos, 1, "n_local", "2", "areainterv", "7");
		XMLParser x = CBData.xml_parser;
		// xmlSave writes the element at the path with its nested registers in fixed order; a path
		// with nothing gives "?".
		String xml = x.xmlSave("//AgroInd");
		assertTrue(xml.startsWith("<AgroInd>\n<Header>"));
		assertTrue(xml.endsWith("</AgroInd>\n"));
		String[] ordem = { "<DadosGerais>", "<Promotor>", "<RegimeIva>", "</RegimeIva>", "</Promotor>", "</DadosGerais>",
				"<Operacao>", "<Predios>", "</Predios>", "</Operacao>" };
		for (int i = 1; i < ordem.length; i++)
			assertTrue(ordem[i], xml.indexOf(ordem[i - 1]) < xml.indexOf(ordem[i]));
		assertEquals("?", x.xmlSave("//Nada"));

		CBData.clear();
		// The saved text, with the XML declaration prefixed, is parsed by CParse into the cleared
		// CBData; reading_xml is false again afterwards.
		SAXParserFactory.newInstance().newSAXParser()
				.parse(new InputSource(new StringReader(fmeMain.xmltag + xml)), new CParse());
		assertFalse(CBData.reading_xml);
		assertEquals("123456789", CBData.Promotor.getByName("nif").v);
		assertEquals("0", CBData.RegimeIva.getByName("regime_iva").v);
		assertEquals("1", CBData.DadosGerais.getByName("autoriza_dados").v);
		assertEquals("Mata", CBData.RegistoLocalizacao.getByName("designacao_florestal").v);
		CBTabela t = CBData.LocalInvestimentos;
		assertEquals("1", t.getColValue("n_local", 0));
		assertEquals("2", t.getColValue("n_local", 1));
		assertEquals("7", t.getColValue("areainterv", 1));
		// Both saved rows come back, and the row after them is empty.
		assertTrue(t.isRowEmpty(2));
	}
}
