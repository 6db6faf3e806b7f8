/*
 * Sends the application with CHEnvio.internet, using a CEnvio dialog that is built but never
 * shown, and checks the submission code, the duplicate-NIF warning and the switch of printing from
 * submitted to draft after an edit. Messages are read from TestApp.mensagens after a mark taken
 * before each action, so older messages do not count.
 */
package fme;

import static org.junit.Assert.*;

import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

// Envio ao substituto dos serviços, pelo CHEnvio com o diálogo por mostrar
public class EnvioTest {
	@BeforeClass
	public static void arranque() throws Exception {
		TestApp.start();
	}

	// Imprimir página pelo menu, sem impressora; devolve a mensagem mostrada
	static String imprime() {
		// Returns the last message shown after the click; the send test expects null when none was
		// shown.
		int marca = TestApp.mensagens.size();
		CHPrint.lote = new Vector<CHPrint>();
		try {
			fmeMain.frame.jMenuFile_ImprimirPagina.doClick();
		} finally {
			CHPrint.lote = null;
		}
		return TestApp.ultima(marca);
	}

	@Test
	public void enviarDuplicadoERascunho() {
		// A NIF new to this run, so the first send does not meet an earlier submission with the
		// same NIF.
		Candidatura.preenche(Candidatura.nifNovo());
		CHEnvio.dialog = new CEnvio(fmeMain.frame, "Enviar", true);
		assertTrue(javax.swing.SwingUtilities.isDescendingFrom(CHEnvio.dialog.jCheckBox_Confirmar, CHEnvio.dialog));
		int marca = TestApp.mensagens.size();
		CHEnvio.internet();
		assertNull(TestApp.ultima(marca));
		String t = CBData.T;
		// The code is T, nine digits, a hyphen and eight digits; the dialog shows it, enables
		// printing and stays hidden.
		assertTrue(t, t.matches("T\\d{9}-\\d{8}"));
		assertEquals(t, CHEnvio.dialog.jLabel_T.getText());
		assertTrue(CHEnvio.dialog.jLabel_T.isVisible() && CHEnvio.dialog.jButton_Print.isEnabled());
		assertFalse(CBData.exportado.equals("0"));
		assertFalse(CHEnvio.dialog.isShowing());

		// Sending the same NIF again warns and still issues a different code.
		CHEnvio.internet(); // mesmo NIF e aviso
		assertTrue(TestApp.ultima(marca), TestApp.ultima(marca).contains("Já existe uma candidatura submetida"));
		assertTrue(CBData.T.matches("T\\d{9}-\\d{8}") && !CBData.T.equals(t));

		assertEquals("Impressão da candidatura submetida.", imprime());
		// Any edit after sending turns the print into a draft with a longer notice, and clears the
		// code and the exported flag; after that the print is a plain draft.
		CBData.Promotor.getByName("nome").setStringValue("Outro nome");
		assertTrue(imprime().startsWith("<html>Impressão DRAFT.<br/>Foram efetuadas alterações"));
		assertEquals("", CBData.T);
		assertEquals("0", CBData.exportado);
		assertEquals("Impressão DRAFT.", imprime());
	}

	@Test
	public void enviarComErrosNaoEnvia() {
		// With no data nothing is sent: an error message is shown and no code is set.
		CBData.clear();
		CHEnvio.dialog = new CEnvio(fmeMain.frame, "Enviar", true);
		int marca = TestApp.mensagens.size();
		CHEnvio.internet();
		assertEquals("A candidatura tem erros. Corrija-os antes de a enviar.", TestApp.ultima(marca));
		assertEquals("", CBData.T);
	}
}
