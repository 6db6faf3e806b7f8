/*
 * Exercises validation, page clearing, New, saving and reopening a zip, and printing, through the
 * running window fmeMain.frame and the static CBData. Each test starts by clearing or refilling
 * CBData because all tests share that state, and tests that change page go back to page 0.
 * Printing goes to CHPrint.lote and onto a BufferedImage, so no printer is needed.
 */
package fme;

import static org.junit.Assert.*;

import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.io.File;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

// Validação, limpeza, ficheiro e impressão da candidatura, pelos menus e classes do programa
public class CandidaturaTest {
	@BeforeClass
	public static void arranque() throws Exception {
		TestApp.start();
	}

	@Test
	public void validarPaginaETudo() throws Exception {
		CBData.clear();
		// With no data, validating page 0 yields only the no-errors line.
		fmeMain.frame.select_page(0);
		Candidatura.menu("Validar página");
		assertEquals("[Não foram encontrados erros.]", Candidatura.validacao().toString());
		fmeMain.frame.select_page(1);
		// The empty promoter page fails: its heading comes first, the NIF message after it, and
		// page 3's heading does not appear.
		assertFalse(fmeMain.frame.validar(false));
		Vector<String> v = Candidatura.validacao();
		assertEquals("2 - Identificação do Promotor", v.firstElement());
		assertTrue(v.toString(), v.indexOf("Nº de Identificação Fiscal - Preenchimento obrigatório") > 0);
		assertFalse(v.toString(), v.contains("3 - Elegibilidade do Promotor"));

		// Base 12345678 gives "123456789"; validation of the whole form must pass, and the
		// assertion shows the list when it does not.
		Candidatura.preenche(Candidatura.nif(12345678));
		boolean ok = fmeMain.frame.validar(true);
		assertTrue(Candidatura.validacao().toString(), ok);
		// Emptying one required field makes the whole form fail, and its message is the last line
		// of the list.
		CBData.Doc1.getByName("manter").setStringValue("");
		assertFalse(fmeMain.frame.validar(true));
		v = Candidatura.validacao();
		assertTrue(v.toString(), v.contains("16 - Elementos a Remeter"));
		assertEquals("Promotor compromete-se a... - Preenchimento obrigatório", v.lastElement());
		// A date set directly on the register skips the field validator, yet the register's own
		// validar still reports it.
		Candidatura.set(CBData.RegistoLocalizacao, "inicio_investimento", "2027-02-30"); // vinda de um ficheiro
		assertNotNull(CBData.RegistoLocalizacao.validar());
		fmeMain.frame.select_page(0);
	}

	@Test
	public void validarDatasDasTabelas() {
		CBData.clear();
		// ini is the 15th of next month and antes is this month, so row 0 shares ini's month, row
		// 1 falls a month before, and row 2 is only a year.
		String ini = Candidatura.data(1).substring(0, 8) + "15", antes = Candidatura.data(0).substring(0, 7);
		Candidatura.set(CBData.RegistoLocalizacao, "inicio_investimento", ini);
		Candidatura.set(CBData.RegistoLocalizacao, "fim_investimento", Candidatura.data(12));
		CBTabela[] ts = { CBData.Caract_Preparacao, CBData.Caract_Instalacao, CBData.Caract_InstalacaoAprov,
				CBData.CaractInvestimento, CBData.CaractInvestimento2, CBData.CaractInvestimento3,
				CBData.CaractIntervencoes, CBData.Caract3T, CBData.CaractOperacao11 };
		for (CBTabela t : ts) {
			Candidatura.row(t, 0, "n_local", "1", "data", ini.substring(0, 7)); // mês do início, antes do dia
			Candidatura.row(t, 1, "n_local", "1", "data", antes);
			Candidatura.row(t, 2, "n_local", "1", "data", ini.substring(0, 4)); // sem hífen
			String s = "";
			for (CHValid_Msg m : t.validar(null).msgs)
				if (m.campo.equals("data1"))
					s += m.txt;
			// Each table must report only row 1 (Linha 2): the same month counts as not earlier
			// despite the day, and a year with no month draws no message here.
			assertEquals(t.tag, "Linha 2: Data de realização anterior à de Inicio do investimento", s);
		}
		int marca = TestApp.mensagens.size();
		// An early date typed through the handler gives exactly one message and leaves the cell
		// empty.
		CBData.CaractIntervencoes.handler.setValueAt(antes, 3, CBData.CaractIntervencoes.getColIndex("data"));
		assertEquals(marca + 1, TestApp.mensagens.size()); // um só aviso
		assertEquals("", CBData.CaractIntervencoes.getColValue("data", 3));
	}

	@Test
	public void limparPaginaENovo() {
		Candidatura.preenche(Candidatura.nif(12345678));
		// A submission code and the exported flag are set so that New can be seen resetting them.
		CBData.T = "T123456789-00000001";
		CBData.exportado = "1";
		fmeMain.frame.select_page(1);
		// Limpar página empties only the current page's fields, in the model and in the text
		// field; other pages keep their data.
		Candidatura.menu("Limpar página");
		assertEquals("", CBData.Promotor.getByName("nif").v);
		assertEquals("", ((Frame_PG2_Promotor) fmeFrame.Paginas.getPage("PG2_Promotor")).getJTextField_NIF().getText());
		assertEquals("Mata", CBData.RegistoLocalizacao.getByName("designacao_florestal").v);
		Candidatura.menu("Novo");
		assertEquals("A0_Params", fmeFrame.Paginas.getTag());
		assertEquals("", CBData.RegistoLocalizacao.getByName("designacao_florestal").v);
		assertTrue(CBData.LocalInvestimentos.isEmpty());
		assertEquals("", CBData.T);
		assertEquals("0", CBData.exportado);
	}

	@Test
	public void guardarEAbrir() throws Exception {
		String nif = Candidatura.nif(23456789);
		Candidatura.preenche(nif);
		CBData.T = "T123456789-00000001";
		CBData.exportado = "1";
		// The premio column holds 120; after reopening, total_manu must also be 120.
		CBData.PremioManutencao.on_update("premio", 0, "", "");
		CBData.PremioManutencao.setColValue("premio", 0, "120");
		// A month before the investment start is kept by setColValue and must come back unchanged
		// from the file.
		String antes = Candidatura.data(-1).substring(0, 7); // antes do início, que mudou depois
		CBData.CaractIntervencoes.setColValue("data", 0, antes);
		File f = new File("target/candidatura.zip");
		assertTrue(CBData.xml_parser.saveInFile(f));
		CBData.clear();
		XMLParser.Open(f);
		assertEquals(nif, CBData.Promotor.getByName("nif").v);
		assertEquals("Maria da Conceição", CBData.Promotor.getByName("nome").v);
		assertEquals("Gândaras Sul", CBData.LocalInvestimentos.getColValue("subreg_prof", 0));
		assertEquals("120", CBData.PremioManutencao.getColValue("premio", 0));
		assertEquals("120", CBData.Premios.getByName("total_manu").v);
		assertEquals(antes, CBData.CaractIntervencoes.getColValue("data", 0));
		assertEquals("T123456789-00000001", CBData.T);
		assertEquals("1", CBData.exportado);
		assertTrue(fmeFrame.XML_Proj.contains("<nome>Maria da Conceição</nome>"));

		// um zip que não é uma candidatura não repõe a última guardada
		CBData.Promotor.getByName("nome").setStringValue("Ana");
		// A zip whose one entry is unrelated to the form: Open must throw and leave the current
		// data, "Ana", in place.
		java.util.zip.ZipOutputStream z = new java.util.zip.ZipOutputStream(new java.io.FileOutputStream("target/fotos.zip"));
		z.putNextEntry(new java.util.zip.ZipEntry("foto.txt"));
		z.close();
		try {
			XMLParser.Open(new File("target/fotos.zip"));
			fail();
		} catch (Exception e) {
			assertEquals("Ana", CBData.Promotor.getByName("nome").v);
		}

		// Saving with another componente marks the file as another form's; the value is restored
		// at once so later saves use this program's.
		CBData.componente = "OUTRO";
		CBData.xml_parser.saveInFile(f);
		CBData.componente = fmeMain.componente;
		try {
			XMLParser.Open(f);
			fail();
		} catch (Exception e) {
			assertEquals("Formato de ficheiro inadequado, utilize outro formulário.", e.getMessage());
		}
		// Unlike the unrelated zip, a file of another form leaves the data cleared, with an empty
		// nif, and componente keeps this program's value.
		assertEquals(fmeMain.componente, CBData.componente);
		assertEquals("", CBData.Promotor.getByName("nif").v);
	}

	@Test
	public void imprimirPaginaParaImagem() {
		Candidatura.preenche(Candidatura.nif(12345678));
		fmeMain.frame.select_page(1);
		Vector<CHPrint> lote = new Vector<CHPrint>();
		// Restored in finally so that later prints are not collected here even if printing throws.
		CHPrint.lote = lote; // sem impressora: a folha é desenhada aqui
		try {
			fmeMain.frame.jMenuFile_ImprimirPagina_actionPerformed(null);
		} finally {
			CHPrint.lote = null;
		}
		// One sheet, with the page title as header, its number in the footer and the promoter's
		// name.
		assertEquals(1, lote.size());
		CHPrint h = lote.firstElement();
		assertEquals("Identificação do Promotor", h.header);
		assertEquals("Página 2", h.footer_pag);
		assertEquals("Maria da Conceição", h.footer_promotor);
		Frame_PG2_Promotor pg = (Frame_PG2_Promotor) fmeFrame.Paginas.getPage("PG2_Promotor");
		PageFormat pf = new PageFormat();
		// A white image the size of the default PageFormat lets the dark-pixel count measure only
		// what print draws.
		BufferedImage img = new BufferedImage((int) pf.getWidth(), (int) pf.getHeight(), BufferedImage.TYPE_INT_RGB);
		java.awt.Graphics g = img.getGraphics();
		g.setColor(java.awt.Color.white);
		g.fillRect(0, 0, img.getWidth(), img.getHeight());
		assertEquals(Printable.PAGE_EXISTS, pg.print(g, pf, 0));
		int x0 = (int) pf.getImageableX(), y0 = (int) pf.getImageableY();
		// The title band runs from the imageable origin, CHPrint.CABECALHO minus 7 high; the body
		// is counted from 30 below it, 300 high.
		assertTrue(escuros(img, x0, y0, (int) pf.getImageableWidth(), CHPrint.CABECALHO - 7) > 50); // título
		assertTrue(escuros(img, x0, y0 + 30, (int) pf.getImageableWidth(), 300) > 500); // página
		// A page index far past the content yields NO_SUCH_PAGE.
		assertEquals(Printable.NO_SUCH_PAGE, pg.print(g, pf, 99));
		fmeMain.frame.select_page(0);
	}

	/**
	 * Counts pixels in the rectangle whose low (blue) byte is below 128; the rectangle must lie
	 * inside the image, or getRGB throws.
	 */
	static int escuros(BufferedImage img, int x, int y, int w, int h) {
		int n = 0;
		for (int i = x; i < x + w; i++)
			for (int j = y; j < y + h; j++)
				if ((img.getRGB(i, j) & 0xff) < 128)
					n++;
		return n;
	}
}
