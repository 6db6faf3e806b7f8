/*
 * Starts the form application and holds the static state that other classes read. main turns the
 * command-line flags into the constructor's choices. The constructor optionally cleans leftover
 * files, replaces the jar and reports the update, then builds fmeFrame and centres it on screen,
 * creates the temp folder and checks Desktop support. The file helpers resolve names inside
 * TempFolder, so create_TempFolder must run before tempFile, delete(String) or
 * copy(String,String). validaCand asks a remote service whether a submission already exists and
 * corrects the application year from its reply.
 */
package fme;

import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.filechooser.FileSystemView;

// --------------------------------------------------------------------
public class fmeMain {

	// -- Dados globais
	// -----------------------------------------------------------------
	static String[] Config = null; // nome do ficheiro de configuração actual
	/**
	 * Set once in the constructor. configure and the print adapters need it non-null.
	 */
	static fmeFrame frame = null; // janela para apresentação do menu
	/**
	 * Holds Candidat entries. create_TempFolder resets it to a single entry named unica.
	 */
	static Vector arquivo = null; // conteúdo do directório
	static Vector totais = null;
	static String entrada = null; // nome do ficheiro na entrada do arquivo
	static int n_grupo = -1; // numero do grupo de trabalho
	
	static File DocDir = FileSystemView.getFileSystemView().getHomeDirectory();

	// --------------------------------------------------------------------
	static final String xmlenc = "ISO-8859-1";

	/**
	 * Prepended to serialized XML. Its encoding matches xmlenc, which the print adapters use for
	 * their byte round trip.
	 */
	static final String xmltag = "<?xml version='1.0' encoding='ISO-8859-1'?>\n";
	static final String prefix = "candidatura_";
	/**
	 * Joined to a base name to form a file name in the temp folder, e.g. unica + sufix gives
	 * candidatura_isolada.xml.
	 */
	static final String sufix = ".xml";
	static final String lista = "lista_de_candidaturas";
	static final String unica = "candidatura_isolada";

	/**
	 * Becomes true only when Desktop is supported and also supports OPEN, and stays false
	 * otherwise.
	 */
	static boolean canOpen = false; // uso do Desktop?
	static Desktop desktop = null;

	/**
	 * Stays null until create_TempFolder succeeds, and is set back to null by delete_TempFolder.
	 */
	static File TempFolder = null; // directorio temporário para a
									// candidatura carregada em memória
	static File LastFile = null; // ultimo ficheiro importado

	// -- GEO
	// -----------------------------------------------------------------
	static File GeoDir = FileSystemView.getFileSystemView()
			.getHomeDirectory();

	static String agrupamento = null;
	static String componente = null;
	
	public fmeMain(boolean update, boolean clean, boolean showmsg) {
		if(clean) {
			try {
				// Finds the running code location, URL-decodes it so escaped characters become
				// literal, and replaces ".jar" with "_run.jar", e.g. form.jar becomes
				// form_run.jar.
				File run = new File(URLDecoder.decode(
						getClass().getProtectionDomain().getCodeSource().getLocation().getPath(), 
						"UTF-8").replace(".jar", "_run.jar"));
				if(run.exists()) {
					run.delete();
				}
				
				File form = new File("form.zip");
				if(form.exists()) {
					form.delete();
				}

				// If ./data is missing, list() returns null and the loop throws. The catch below
				// absorbs this after the earlier deletions have already run.
				File data = new File("./data");
				String[] files = data.list();
				for(int i = 0; i != files.length; ++i) {
					new File("./data/"+files[i]).delete();
				}
				data.delete();
			} catch(Exception exc) {
				exc.printStackTrace();
			}
		}
		if(update) {
			System.out.println("Updating...");
			try {
				// On failure a message is shown and startup continues with the current jar.
				FormUpdater updater = new FormUpdater();
				updater.replaceJar();
			} catch (Exception ex) {
				JOptionPane.showMessageDialog(null, "Não foi possível actualizar o formulário para a versão 7.15 de 2014-05-27. Por favor dirija-se ao site www.formularios.example e descarregue a nova versão do formulário."); 
				ex.printStackTrace();
			}
		}
		// The frame is first built from three files, and later reconfigured with only the first
		// two.
		Config = new String[] { "cfg-default.xml","fme-default.xml","fme-default2.xml" };
		frame = new fmeFrame(Config);
		new CTabelas();
		// The instances are not kept. Only their construction is needed here.
		new CBData();

		if(showmsg) {
			JOptionPane.showMessageDialog(null, "O formulário foi actualizado para a versão 7.15 de 2014-05-27", "Sucesso", JOptionPane.INFORMATION_MESSAGE);

			try {
				System.out.println("Calling https://servico.example//validacoes/formDownloadIncrement/" + CBData.aviso + "/" + "7.15 de 2014-05-27".replace(" ","%20"));
			
				// Reports the download to the service, with spaces in the label encoded as %20.
				// The reply is only logged.
				URL url = new URL("https://servico.example//validacoes/formDownloadIncrement/" + CBData.aviso + "/" + "7.15 de 2014-05-27".replace(" ","%20"));

				BufferedInputStream in = null;
				StringBuffer response = null;

				in = new BufferedInputStream(url.openStream());
				ByteArrayOutputStream baos = new ByteArrayOutputStream();

				byte[] data = new byte[512];
				// Reads in 512-byte chunks until read returns -1. The bytes are decoded below with
				// the platform default charset.
				int readed = in.read(data, 0, 512);
				while(readed != -1) {
					baos.write(data, 0, readed);
					readed = in.read(data, 0, 512);
				}

				in.close();
				response = new StringBuffer(new String(baos.toByteArray()));
				baos.close();
				
				System.out.println("Response: " + response);
			} catch(Exception ex) {
				ex.printStackTrace();
			}
		}
		
		// -- Localizar o grupo de trabalho ----------------------------------------------------
		componente = CBData.componente;
		
		CBData.clear();
		
		frame.reconfig(
				new String[] { "cfg-default.xml","fme-default.xml" }
				);
		frame.select_page(0);
		frame.validate();

		// -- Framework Var -------------------------------------------------------
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension frameSize = frame.getSize();
		// Clamps the size to the screen, then centres the window. For example, an 800x600 frame on
		// a 1280x800 screen is placed at (240,100), and a larger-than-screen frame ends up at
		// (0,0).
		if (frameSize.height > screenSize.height) {
			frameSize.height = screenSize.height;
		}
		if (frameSize.width > screenSize.width) {
			frameSize.width = screenSize.width;
		}
		frame.setSize(frameSize);
		frame.setLocation((screenSize.width - frameSize.width) / 2,
				(screenSize.height - frameSize.height) / 2);
		frame.setVisible(true);

		// -- Init -----------------------------------------------------------------
		create_TempFolder();

		// -- Def System -----------------------------------------------------------
		if (Desktop.isDesktopSupported()) {
			desktop = Desktop.getDesktop();
			canOpen = desktop.isSupported(Desktop.Action.OPEN);
		}

		// -- Actualização ---------------------------------------------------------
		new FormUpdater(CBData.aviso, "7.15 de 2014-05-27");
	}
	
	/**
	 * Calls the service with the nif field of CBData.Promotor, CBData.aviso and the current time
	 * in yyyy.MM.dd-HH:mm:ss format. A reply of "0" triggers a duplicate-submission warning. A
	 * reply containing "ano" triggers a year warning and updates ano_candidatura. Any other reply
	 * is only logged, and every exception is printed, never rethrown.
	 */
	public static void validaCand() {
		try {
			URL url = null;
			
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd-HH:mm:ss");
			Date currTime = new Date();
			final String dataCurr = formatter.format(currTime);
			
			System.out.println("Calling https://servico.example/validacoes/validaSubmissaoCandidatura/" + CBData.Promotor.getByName("nif").v + "/" + CBData.aviso + "/" + dataCurr);
			url = new URL("https://servico.example/validacoes/validaSubmissaoCandidatura/" + CBData.Promotor.getByName("nif").v + "/" + CBData.aviso + "/" + dataCurr);
			
			BufferedInputStream in = null;
			StringBuffer response = null;

			in = new BufferedInputStream(url.openStream());
			ByteArrayOutputStream baos = new ByteArrayOutputStream();

			byte[] data = new byte[512];
			int readed = in.read(data, 0, 512);
			while(readed != -1) {
				baos.write(data, 0, readed);
				readed = in.read(data, 0, 512);
			}

			in.close();
			response = new StringBuffer(new String(baos.toByteArray()));
			
			
			if(response.toString().equalsIgnoreCase("0")) {
				JOptionPane.showMessageDialog(null,"<html>Já existe uma candidatura submetida para este aviso e para este NIF."
						+ "<br> Se pretender efectuar uma substituição da candidatura existente deve proceder primeiro à desistência da mesma e posteriormente submeter a nova."
						+ "<br> Caso contrário as candidaturas poderão ser consideradas duplicadas e serão anuladas."
						+ "</html>","Submissão de mais do que uma candidatura",JOptionPane.WARNING_MESSAGE);
			}else if(response.toString().contains("ano")) {
				JOptionPane.showMessageDialog(null,"<html>Ano de Candidatura incorrecto na página 2, verifique as definições da data do seu sistema.</html>","Ano de Candidatura incorrecto",JOptionPane.WARNING_MESSAGE);
				// Takes the text after the first colon, so a reply "ano:X" yields X. A reply
				// without a colon throws, and the catch below handles it.
				String ano = response.toString().split(":")[1];
				if(!CBData.DadosGerais.getByName("ano_candidatura").v.equalsIgnoreCase(ano))
					CBData.DadosGerais.getByName("ano_candidatura").setStringValue(ano);
			}	
			baos.close();
			System.out.println("Response: " + response);
		}catch(Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * args[0] may be -cleanup or -update, and args[1] may be -showmsg. Both of the first flags are
	 * read from args[0], so -update always runs without cleanup. For example, "-update -showmsg"
	 * gives update true, cleanup false and showmsg true.
	 */
	public static void main(String[] args) {
		String osname = System.getProperty("os.name");
		// Only warns about Mac systems, and startup continues.
		if(osname!=null&&osname.toLowerCase().indexOf("mac")>=0) JOptionPane.showMessageDialog(null,"ATENÇÂO: Os sistemas Mac OS X não são suportados.\nNão poderá submeter o pedido de apoio neste sistema operativo.","Aviso",JOptionPane.WARNING_MESSAGE);
		
		boolean cleanup = false;
		if(args.length > 0 && args[0].equals("-cleanup")) {
			cleanup = true;
		}
		
		boolean showmsg = false;
		if(args.length > 1 && args[1].equals("-showmsg")) {
			showmsg = true;
		}
		
		if(args.length > 0 && args[0].equals("-update")) {
			new fmeMain(true, cleanup, showmsg);
		} else {
			new fmeMain(false, cleanup, showmsg);
		}
		
	}

	// --------------------------------------------------------------------
	// Config
	// --------------------------------------------------------------------
	public static void configure(String cfgfilename) {
		// Requires the constructor to have created frame.
		frame.mount_new_config(cfgfilename);
	}

	// --------------------------------------------------------------------
	// Files
	// --------------------------------------------------------------------
	public static void delete(File file) {
		try {
			// A missing file is ignored and failures are only printed, so callers get no signal of
			// failure.
			if (file.exists())
				FileUtil.delete(file);
		} catch (java.lang.Exception e) {
			e.printStackTrace();
		}
	}

	public static void copy(File from, File to) {
		try {
			if (from.exists())
				FileUtil.copy(from, to);
		} catch (java.lang.Exception e) {
			e.printStackTrace();
		}
	}

	public static File tempFile(String path) {
		// With TempFolder at /tmp/fme1 and path "a.xml", this returns /tmp/fme1/a.xml. TempFolder
		// must be non-null.
		return new File(TempFolder.getAbsolutePath() + File.separator + path);
	}

	public static void delete(String path) {
		delete(tempFile(path));
	}

	public static void copy(String source, String target) {
		copy(tempFile(source), tempFile(target));
	}

	public static void delete_TempFolder() {
		if (TempFolder != null)
			delete(TempFolder);
		// The reference is cleared even if the deletion failed.
		TempFolder = null;
	}

	public static void create_TempFolder() {
		try {
			delete_TempFolder();
			// Reserves a unique name as a file, then replaces it with a directory. If either step
			// fails, an exception is thrown and TempFolder stays null.
			File tf = File.createTempFile("fme", "");
			if (!tf.delete())
				throw new IOException();
			if (!tf.mkdir())
				throw new IOException();
			TempFolder = tf;
		} catch (java.lang.Exception e) {
			e.printStackTrace();
		} finally {
			// Runs even when folder creation failed, so the archive always restarts with one unica
			// entry, and entrada names that entry.
			arquivo = new Vector<Candidat>();
			arquivo.addElement(new Candidat(unica, null));
			entrada = unica;
		}
	}
}
