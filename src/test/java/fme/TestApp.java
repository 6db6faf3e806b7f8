package fme;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.FileOutputStream;
import java.net.Socket;
import java.util.HashSet;
import java.util.Vector;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

// --------------------------------------------------------------------
// Arranque comum dos testes, uma vez por JVM: o substituto dos serviços
// (stubs/Servicos.java, com uma versão nova a oferecer) e o programa como
// fmeMain o monta. Os diálogos de JOptionPane que aparecem são fechados
// e o seu texto guardado em mensagens.
// --------------------------------------------------------------------
class TestApp {
	/**
	 * Vector because the watcher thread adds to it while tests read it.
	 */
	static final Vector<String> mensagens = new Vector<String>();
	static volatile boolean responde_sim = false; // resposta às perguntas Sim/Não
	static Process servicos = null;

	static synchronized void start() throws Exception {
		// Later calls return here once the program's frame exists; synchronized keeps two callers
		// from starting it twice.
		if (fmeMain.frame != null)
			return;
		File novo = new File("target/novo/fme-7.16.jar");
		novo.getParentFile().mkdirs();
		Manifest m = new Manifest();
		m.getMainAttributes().putValue("Manifest-Version", "1.0");
		// The jar holds only a manifest; its name and file date are what the services offer as the
		// newer build.
		new JarOutputStream(new FileOutputStream(novo), m).close();
		servicos = new ProcessBuilder("java", "stubs/Servicos.java", novo.getPath()).inheritIO().start();
		Runtime.getRuntime().addShutdownHook(new Thread() {
			public void run() {
				servicos.destroy();
			}
		});
		// Waits at most 600 × 100 ms = 60 s for the truststore and both ports, then carries on
		// even if they are not ready.
		for (int i = 0; i < 600 && !(new File("stubs/run/confianca.jks").exists() && escuta(8088) && escuta(443)); i++)
			Thread.sleep(100);
		Thread vigia = new Thread() {
			public void run() {
				HashSet<Window> vistos = new HashSet<Window>();
				JOptionPane ultimo = null;
				while (true) {
					HashSet<Window> agora = new HashSet<Window>();
					for (final Window w : Window.getWindows())
						if (w instanceof JDialog && w.isShowing()) {
							final JOptionPane p = procura(w);
							if (p == null)
								continue;
							agora.add(w);
							// A pane is recorded once, although it stays visible for more than one
							// pass before it closes.
							if (p != ultimo) {
								ultimo = p;
								mensagens.add(String.valueOf(p.getMessage()));
							}
							// fechado só na volta seguinte, já no ciclo modal de show(), e pelo EDT:
							// escondido antes disso, show() ficava bloqueado para sempre
							if (!vistos.contains(w))
								continue;
							Object[] op = p.getOptions();
							// With custom options the first counts as yes and the last as no;
							// without options the standard YES/NO values are used.
							final Object v = op != null ? op[responde_sim ? 0 : op.length - 1]
									: Integer.valueOf(responde_sim ? JOptionPane.YES_OPTION : JOptionPane.NO_OPTION);
							SwingUtilities.invokeLater(new Runnable() {
								public void run() {
									// The dialog may already be gone by the time the EDT runs
									// this.
									if (w.isShowing())
										p.setValue(v);
								}
							});
						}
					// Only dialogs found on this pass are kept, so a dialog is answered once it
					// has been seen on two passes in a row.
					vistos = agora;
					try {
						Thread.sleep(50);
					} catch (InterruptedException e) {
						return;
					}
				}
			}
		};
		// Daemon, so the endless loop does not keep the JVM alive after the tests.
		vigia.setDaemon(true);
		vigia.start();
		new fmeMain(false, false, false);
	}

	static boolean escuta(int porta) {
		try {
			// True once anything accepts a connection on that loopback port.
			new Socket("127.0.0.1", porta).close();
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	static JOptionPane procura(Component c) {
		if (c instanceof JOptionPane)
			return (JOptionPane) c;
		if (c instanceof Container)
			for (Component f : ((Container) c).getComponents()) {
				JOptionPane p = procura(f);
				if (p != null)
					return p;
			}
		return null;
	}

	// texto do último diálogo fechado desde a marca, ou null
	static String ultima(int marca) {
		// marca is an earlier mensagens.size(); null when no dialog was recorded since.
		return mensagens.size() > marca ? mensagens.lastElement() : null;
	}
}
