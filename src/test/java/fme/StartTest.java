/*
 * Tests the running program, which TestApp.start brings up once before any test. They check that
 * the main frame shows and its temp folder exists, and that each of the 16 pages opens in order.
 * They also check that the local services offer the newer build and that the about window shows
 * version 7.15 and can be closed.
 */
package fme;

import static org.junit.Assert.*;

import java.awt.Window;

import javax.swing.JLabel;

import org.junit.BeforeClass;
import org.junit.Test;

public class StartTest {
	@BeforeClass
	public static void arranque() throws Exception {
		// start returns at once when the frame already exists.
		TestApp.start();
	}

	@Test
	public void arrancaComAs16PaginasQueAbrem() {
		assertTrue(fmeMain.frame.isShowing());
		assertTrue(fmeMain.TempFolder.isDirectory());
		fmeFrame.ListaPaginas p = fmeFrame.Paginas;
		assertEquals(16, p.nav.size());
		assertEquals("A0_Params", p.nav.elementAt(0));
		assertEquals("PG5_Localizacao", p.nav.elementAt(4));
		assertEquals("Doc1", p.nav.lastElement());
		for (int i = 0; i < 16; i++) {
			fmeMain.frame.select_page(i);
			assertEquals(p.nav.elementAt(i), p.getTag());
			// Captions count from 1, so index 0 must start with "1 - ".
			assertTrue(p.getCaption(), p.getCaption().startsWith((i + 1) + " - "));
			assertTrue(p.getTag(), p.getPage(p.getTag()).isShowing());
		}
		// Leaves the frame back on its first page.
		fmeMain.frame.select_page(0);
	}

	@Test
	public void actualizacaoOferecidaPeloServico() {
		// TestApp's dialog watcher stored this message during startup.
		assertTrue(TestApp.mensagens.toString(), TestApp.mensagens.toString().contains("Existe uma actualização"));
		String link = new FormUpdater().hasUpdate();
		assertNotNull(link);
		assertTrue(link, link.endsWith("form.zip"));
	}

	@Test(timeout = 30000)
	public void acercaMostraEFecha() throws Exception {
		final String[] texto = { null };
		// This thread polls every 50 ms for the about window, joins its label texts and disposes
		// it; the one-element array lets it hand the text back.
		Thread fecha = new Thread() {
			public void run() {
				while (texto[0] == null) {
					for (Window w : Window.getWindows())
						if (w instanceof fmeAcerca && w.isShowing()) {
							texto[0] = "";
							for (java.awt.Component c : ((fmeAcerca) w).getContentPane().getComponents())
								for (java.awt.Component l : ((java.awt.Container) c).getComponents())
									if (l instanceof JLabel && ((JLabel) l).getText() != null)
										texto[0] += ((JLabel) l).getText();
							w.dispose();
						}
					try {
						Thread.sleep(50);
					} catch (InterruptedException e) {
						return;
					}
				}
			}
		};
		fecha.start();
		Candidatura.menu("Acerca");
		fecha.join();
		assertTrue(texto[0], texto[0].contains("Versão 7.15"));
		for (Window w : Window.getWindows())
			assertFalse(w instanceof fmeAcerca && w.isShowing());
	}
}
