/*
 * Main window. It reads XML configuration files into a registry of pages, then builds the menus, a
 * navigation list on the left, and a split area with the current page above and validation
 * messages below. mount creates each configured page by reflection once and passes it merged
 * parameters. lista mirrors the navigation order into the list, and select_page swaps the shown
 * page. The static Paginas registry and its actual page name are shared with the pages, and
 * printing, clearing and validating all cast pages to Pagina_Base.
 */
package fme;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.Border;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.plaf.basic.BasicInternalFrameUI;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

// --------------------------------------------------------------------
// Janela principal: menus, lista das páginas e a página actual
// --------------------------------------------------------------------
public class fmeFrame extends JFrame {

	private static final long serialVersionUID = 1L;

	// -- Registo das páginas
	// --------------------------------------------------------------------
	static class ListaPaginas {
		/**
		 * Pages by name, in insertion order. Entries are never removed, so a page left out of a
		 * later configuration keeps its instance here.
		 */
		LinkedHashMap<String, DefaultFrame> paginas = new LinkedHashMap<String, DefaultFrame>();
		/**
		 * Captions by page name, taken from the caption attribute. A later configuration file
		 * overwrites an earlier caption for the same name.
		 */
		HashMap<String, String> captions = new HashMap<String, String>();
		/**
		 * Cleared and rebuilt by each mount. The list model's indices match this vector's indices.
		 */
		Vector<String> nav = new Vector<String>(); // páginas da navegação, por ordem
		/**
		 * Name of the page shown now. It is "" until a page is selected, which makes getCaption()
		 * return "" and makes lista select index -1.
		 */
		String actual = "";

		public DefaultFrame getPage(String name) {
			return paginas.get(name);
		}

		public String getCaption() {
			return getCaption(actual);
		}

		public String getCaption(String name) {
			String c = captions.get(name);
			return c == null ? "" : c;
		}

		public String getTag() {
			return actual;
		}
	}

	/**
	 * Assigned by each constructor before mount, so pages created during mount can already reach
	 * the registry.
	 */
	static ListaPaginas Paginas = null;

	static String XML_Proj = null;

	static Font letra, letra_bold, letra_titulo, letra_grande, letra_pequena;
	static Border bordo_simples, bordo_gravado, bordo_vazio;

	static {
		letra = new Font("Dialog", Font.PLAIN, 10);
		letra_bold = new Font("Dialog", Font.BOLD, 10);
		letra_titulo = new Font("Dialog", Font.BOLD, 11);
		letra_grande = new Font("Dialog", Font.BOLD, 14);
		letra_pequena = new Font("Dialog", Font.PLAIN, 9);
		bordo_simples = BorderFactory.createLineBorder(Color.gray, 1);
		bordo_gravado = BorderFactory.createEtchedBorder();
		bordo_vazio = BorderFactory.createEmptyBorder(0, 0, 0, 0);
	}

	/**
	 * Loaded lazily from cfg-default.xml by setting and cached for the whole run.
	 */
	private static HashMap<String, String> settings = null;

	JMenu jMenuFile = new JMenu("Ficheiro");
	JMenuItem jMenuFile_ImprimirPagina = new JMenuItem("Imprimir página");
	JMenuItem jMenuFile_Imprimir = new JMenuItem("Imprimir");

	private DefaultListModel<String> lista_model = new DefaultListModel<String>();
	private JList<String> jList_Paginas = new JList<String>(lista_model);
	private JPanel jPanel_Pagina = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
	private JScrollPane jScrollPane_Pagina = new JScrollPane(jPanel_Pagina);
	private DefaultListModel<String> erros_model = new DefaultListModel<String>();
	private JList<String> jList_Erros = new JList<String>(erros_model);
	private JPanel jPanel_Erros = new JPanel(new BorderLayout());
	private JSplitPane jSplitPane = null;
	/**
	 * True while code changes the list selection itself, so the selection listener does not call
	 * select_page again.
	 */
	private boolean selecting = false;
	// uma página que muda de tamanho (PG5, Doc1) volta a ser disposta na área de rolamento
	private java.awt.event.ComponentAdapter redimensiona = new java.awt.event.ComponentAdapter() {
		public void componentResized(java.awt.event.ComponentEvent e) {
			jPanel_Pagina.revalidate();
		}
	};

	public fmeFrame(String[] configs) {
		// The registry must exist before mount fills it, and mount must run before jbInit, whose
		// lista call reads nav.
		Paginas = new ListaPaginas();
		mount(configs);
		jbInit();
	}

	// --------------------------------------------------------------------
	// Configuração
	// --------------------------------------------------------------------
	static InputStream open_cfg(String name) throws Exception {
		// Looks for a classpath resource first, then a file of the same name relative to the
		// working directory. A missing file makes FileInputStream throw, and read_cfg catches
		// that.
		InputStream in = fmeFrame.class.getResourceAsStream(name);
		if (in == null)
			in = new FileInputStream(new File(name));
		return in;
	}

	/**
	 * Any failure, such as a missing file or malformed XML, is printed and returns null. Callers
	 * skip that file or use no settings.
	 */
	static Element read_cfg(String name) {
		try {
			InputStream in = open_cfg(name);
			try {
				Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
				return doc.getDocumentElement();
			} finally {
				in.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	static HashMap<String, String> read_params(Element e) {
		HashMap<String, String> m = new HashMap<String, String>();
		NodeList l = e.getChildNodes();
		// Only direct children named param are read, because getChildNodes is not recursive. A
		// repeated nome keeps the last value, a missing nome gives the key "", and text content is
		// kept untrimmed.
		for (int i = 0; i < l.getLength(); i++) {
			Node n = l.item(i);
			if (n instanceof Element && n.getNodeName().equals("param"))
				m.put(((Element) n).getAttribute("nome"), n.getTextContent());
		}
		return m;
	}

	/** Parâmetro global de cfg-default.xml; "" se não existir. */
	static String setting(String name) {
		// The first call reads the file. If that fails, an empty map is cached, so later calls do
		// not retry and all return "".
		if (settings == null) {
			Element e = read_cfg("cfg-default.xml");
			settings = (e == null ? new HashMap<String, String>() : read_params(e));
		}
		String v = settings.get(name);
		return v == null ? "" : v;
	}

	// Lê os ficheiros, cria as páginas em falta e passa-lhes os parâmetros
	private void mount(String[] configs) {
		// Globals, page parameters and page classes are merged across the files in order, and
		// later files override earlier values. For example, with cfg-default.xml then a specific
		// file, a page named in both keeps its position from the first file, because a
		// LinkedHashMap keeps the original order on re-put. It takes its parameters, class and
		// caption from the second file.
		HashMap<String, String> globais = new HashMap<String, String>();
		LinkedHashMap<String, HashMap<String, String>> pags = new LinkedHashMap<String, HashMap<String, String>>();
		HashMap<String, String> classes = new HashMap<String, String>();
		for (int k = 0; k < configs.length; k++) {
			Element root = read_cfg(configs[k]);
			if (root == null)
				continue;
			globais.putAll(read_params(root));
			// getElementsByTagName searches the whole subtree, so pagina elements are found at any
			// depth.
			NodeList l = root.getElementsByTagName("pagina");
			for (int i = 0; i < l.getLength(); i++) {
				Element p = (Element) l.item(i);
				String nome = p.getAttribute("nome");
				pags.put(nome, read_params(p));
				classes.put(nome, p.getAttribute("classe"));
				Paginas.captions.put(nome, p.getAttribute("caption"));
			}
		}

		Paginas.nav.clear();
		for (String nome : pags.keySet()) {
			DefaultFrame page = Paginas.getPage(nome);
			// Existing instances are reused, so the data in a page survives a reconfiguration, and
			// only new names are instantiated. A class that fails to load or construct is printed
			// and left out of nav.
			if (page == null) {
				try {
					// The class name comes from the classe attribute and is resolved in package
					// fme. It needs a no-argument constructor.
					page = (DefaultFrame) Class.forName("fme." + classes.get(nome)).getDeclaredConstructor().newInstance();
				} catch (Exception e) {
					e.printStackTrace();
					continue;
				}
				// Removes the internal frame's title bar so the page shows without its own frame
				// header.
				if (page.getUI() instanceof BasicInternalFrameUI)
					((BasicInternalFrameUI) page.getUI()).setNorthPane(null);
				Paginas.paginas.put(nome, page);
			}
			Paginas.nav.add(nome);
			// Globals come first and the page's own parameters override them, so a name defined in
			// both gets the page's value.
			HashMap<String, String> params = new HashMap<String, String>(globais);
			params.putAll(pags.get(nome));
			page.set_params(params);
		}
	}

	void reconfig(String[] configs) {
		mount(configs);
		lista();
	}

	// Captions da navegação na lista das páginas
	private void lista() {
		// Guards the listener while the model is cleared and refilled.
		selecting = true;
		lista_model.clear();
		for (String nome : Paginas.nav)
			lista_model.addElement(Paginas.getCaption(nome));
		// Reselects the current page at its new index. The index is -1, which clears the
		// selection, if the page left the navigation.
		jList_Paginas.setSelectedIndex(Paginas.nav.indexOf(Paginas.actual));
		selecting = false;
	}

	void mount_new_config(String cfg) {
		// The default configuration is read first, so the given file overrides its values.
		reconfig(new String[] { "cfg-default.xml", cfg });
	}

	// --------------------------------------------------------------------
	// Janela
	// --------------------------------------------------------------------
	private void jbInit() {
		// The title includes the medida setting, which is empty if cfg-default.xml lacks it.
		setTitle("Formulário Electrónico de Candidatura - Medida " + setting("medida"));
		setSize(new Dimension(960, 720));
		// Closing the window goes through sair, so the temporary folder is deleted before exit.
		setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				sair();
			}
		});

		JMenuBar bar = new JMenuBar();
		bar.add(jMenuFile);
		item(jMenuFile, "Novo", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				novo();
			}
		});
		item(jMenuFile, "Abrir...", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				abrir();
			}
		});
		item(jMenuFile, "Guardar...", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				guardar();
			}
		});
		jMenuFile.addSeparator();
		jMenuFile_ImprimirPagina.addActionListener(new fmeFrame_jMenuFile_ImprimirPagina_actionAdapter(this));
		jMenuFile.add(jMenuFile_ImprimirPagina);
		jMenuFile_Imprimir.addActionListener(new fmeFrame_jMenuFile_Imprimir_actionAdapter(this));
		jMenuFile.add(jMenuFile_Imprimir);
		jMenuFile.addSeparator();
		item(jMenuFile, "Sair", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				sair();
			}
		});

		JMenu cand = new JMenu("Candidatura");
		bar.add(cand);
		item(cand, "Validar página", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				validar(false);
			}
		});
		item(cand, "Validar", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				validar(true);
			}
		});
		item(cand, "Limpar página", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Clears only the page shown now, with no confirmation. Nothing happens before a
				// page has been selected.
				DefaultFrame page = Paginas.getPage(Paginas.actual);
				if (page != null)
					((Pagina_Base) page).clear_page();
			}
		});
		cand.addSeparator();
		item(cand, "Enviar", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				enviar();
			}
		});

		JMenu ajuda = new JMenu("Ajuda");
		bar.add(ajuda);
		item(ajuda, "Acerca", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				new fmeAcerca();
			}
		});
		setJMenuBar(bar);

		// -- lista das páginas
		jList_Paginas.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		jList_Paginas.setFont(letra);
		jList_Paginas.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				// Ignores changes made by code, intermediate adjusting events and a cleared
				// selection (-1).
				if (!selecting && !e.getValueIsAdjusting() && jList_Paginas.getSelectedIndex() >= 0)
					select_page(jList_Paginas.getSelectedIndex());
			}
		});
		JScrollPane lista = new JScrollPane(jList_Paginas);
		lista.setPreferredSize(new Dimension(240, 100));

		// -- mensagens da validação
		JLabel titulo = new JLabel(" Validação");
		titulo.setFont(letra_titulo);
		jList_Erros.setFont(letra);
		jPanel_Erros.add(titulo, BorderLayout.NORTH);
		jPanel_Erros.add(new JScrollPane(jList_Erros), BorderLayout.CENTER);
		// The messages panel stays hidden until the first validation.
		jPanel_Erros.setVisible(false);

		jScrollPane_Pagina.getVerticalScrollBar().setUnitIncrement(16);
		jSplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, jScrollPane_Pagina, jPanel_Erros);
		// A resize weight of 1 gives all extra height to the page area, so the message area keeps
		// its size.
		jSplitPane.setResizeWeight(1);
		jSplitPane.setBorder(null);

		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(lista, BorderLayout.WEST);
		getContentPane().add(jSplitPane, BorderLayout.CENTER);

		// The list is filled now that nav is ready. Nothing is selected until the user picks a
		// page or novo or abrir selects page 0.
		lista();
	}

	private void item(JMenu menu, String text, ActionListener l) {
		JMenuItem i = new JMenuItem(text);
		i.addActionListener(l);
		menu.add(i);
	}

	void select_page(int index) {
		// An out-of-range index is ignored, so novo and abrir do nothing here when nav is empty.
		// Any name in nav has an instance in paginas, so page is not null.
		if (index < 0 || index >= Paginas.nav.size())
			return;
		String nome = Paginas.nav.elementAt(index);
		DefaultFrame page = Paginas.getPage(nome);
		Paginas.actual = nome;
		// jPanel_Pagina holds at most one page, and the contents are swapped only when a different
		// page is shown.
		if (page.getParent() != jPanel_Pagina) {
			jPanel_Pagina.removeAll();
			// A page that has never been shown has zero content width, so CHPrint.layout gives it
			// a size before display.
			if (page.getContentPane().getWidth() == 0)
				CHPrint.layout(page);
			page.setVisible(true);
			// Removing before adding keeps repeated selections from attaching the listener twice.
			page.removeComponentListener(redimensiona);
			page.addComponentListener(redimensiona);
			jPanel_Pagina.add(page);
		}
		jPanel_Pagina.revalidate();
		jPanel_Pagina.repaint();
		// Each selection scrolls the page area back to the top.
		jScrollPane_Pagina.getViewport().setViewPosition(new java.awt.Point(0, 0));
		selecting = true;
		jList_Paginas.setSelectedIndex(index);
		jList_Paginas.ensureIndexIsVisible(index);
		selecting = false;
	}

	// --------------------------------------------------------------------
	// Ficheiro
	// --------------------------------------------------------------------
	private void novo() {
		// Clears all candidacy data and the message list, then returns to the first page.
		CBData.clear();
		erros_model.clear();
		select_page(0);
	}

	private void abrir() {
		JFileChooser fc = new JFileChooser(fmeMain.DocDir);
		if (fc.showOpenDialog(this) != JFileChooser.APPROVE_OPTION)
			return;
		try {
			// On failure the error is shown, but the messages are still cleared and the first page
			// is shown with whatever XMLParser loaded.
			XMLParser.Open(fc.getSelectedFile());
		} catch (Exception e) {
			e.printStackTrace();
			JOptionPane.showMessageDialog(this, e.getMessage(), "Abrir", JOptionPane.ERROR_MESSAGE);
		}
		erros_model.clear();
		select_page(0);
	}

	private void guardar() {
		JFileChooser fc = new JFileChooser(fmeMain.DocDir);
		if (fc.showSaveDialog(this) != JFileChooser.APPROVE_OPTION)
			return;
		CBData.xml_parser.saveInFile(fc.getSelectedFile());
	}

	private void sair() {
		// The temporary folder is removed before exit, and there is no prompt to save.
		fmeMain.delete_TempFolder();
		System.exit(0);
	}

	// --------------------------------------------------------------------
	// Impressão
	// --------------------------------------------------------------------
	void jMenuFile_ImprimirPagina_actionPerformed(ActionEvent e) {
		DefaultFrame page = Paginas.getPage(Paginas.actual);
		if (page != null)
			((Pagina_Base) page).print_page();
	}

	// Cada página é tornada actual enquanto prepara a sua impressão
	void jMenuFile_Imprimir_actionPerformed(ActionEvent e) {
		// CHPrint.lote collects the print jobs while each page is made actual, so code reading
		// Paginas.actual or getCaption sees that page during its print_page. The finally block
		// restores both even if a page throws, but CHPrint.run is then skipped.
		String actual = Paginas.actual;
		Vector<CHPrint> lote = new Vector<CHPrint>();
		CHPrint.lote = lote;
		try {
			for (String nome : Paginas.nav) {
				Paginas.actual = nome;
				((Pagina_Base) Paginas.getPage(nome)).print_page();
			}
		} finally {
			CHPrint.lote = null;
			Paginas.actual = actual;
		}
		CHPrint.run(lote);
	}

	// --------------------------------------------------------------------
	// Candidatura
	// --------------------------------------------------------------------

	/** Valida a página actual (ou todas) e mostra as mensagens na janela; true se não houver erros. */
	boolean validar(boolean all) {
		// erros is a one-element array so the recursive linhas calls can add to a single count.
		Vector<String> linhas = new Vector<String>();
		int[] erros = { 0 };
		for (String nome : Paginas.nav) {
			// With all false, only the current page is validated. Pages are visited in nav order.
			if (!all && !nome.equals(Paginas.actual))
				continue;
			CHValid_Grp grp = ((Pagina_Base) Paginas.getPage(nome)).validar_pg();
			if (grp != null)
				linhas(grp, "", linhas, erros);
		}
		erros_model.clear();
		// With no lines at all, a single "no errors" line is shown. Warnings alone still produce
		// lines while the method returns true.
		if (linhas.isEmpty())
			erros_model.addElement("Não foram encontrados erros.");
		for (String l : linhas)
			erros_model.addElement(l);
		if (!jPanel_Erros.isVisible()) {
			jPanel_Erros.setVisible(true);
			// The first time the panel is shown, the divider is placed to give the messages about
			// 180 px.
			jSplitPane.setDividerLocation(jSplitPane.getHeight() - 180);
		}
		// Returns true when no message has tipo 'E'. Messages of other types are listed but not
		// counted as errors.
		return erros[0] == 0;
	}

	// Título do grupo seguido das suas mensagens e dos subgrupos; devolve o nº de mensagens
	private int linhas(CHValid_Grp grp, String ind, Vector<String> linhas, int[] erros) {
		// Lines are buffered in sub, so a title is written only when the group or a subgroup has
		// messages. For example, a group with no messages of its own but one subgroup message
		// gives its title, the subgroup title indented by two spaces, and the message indented a
		// further four. An untitled group adds only its lines.
		Vector<String> sub = new Vector<String>();
		int n = 0;
		if (grp.msgs != null)
			for (int i = 0; i < grp.msgs.size(); i++) {
				CHValid_Msg m = grp.msgs.elementAt(i);
				sub.addElement(ind + "    " + m.getText());
				if (m.tipo == 'E')
					erros[0]++;
				n++;
			}
		if (grp.grps != null)
			for (int i = 0; i < grp.grps.size(); i++)
				n += linhas(grp.grps.elementAt(i), ind + "  ", sub, erros);
		if (n > 0) {
			if (grp.titulo != null && grp.titulo.length() > 0)
				linhas.addElement(ind + grp.titulo);
			linhas.addAll(sub);
		}
		return n;
	}

	private void enviar() {
		CHEnvio.dialog = new CEnvio(this, "Enviar", true);
		// a referência e o recibo só existem depois de a candidatura ser enviada
		boolean enviada = CBData.T.length() > 0;
		CHEnvio.dialog.jLabel_T.setText(CBData.T);
		CHEnvio.dialog.jLabel_Enviada.setVisible(enviada);
		CHEnvio.dialog.jLabel_T.setVisible(enviada);
		CHEnvio.dialog.jButton_Print.setEnabled(enviada);
		CHEnvio.dialog.setSize(575, 375);
		CHEnvio.dialog.setLocationRelativeTo(this);
		CHEnvio.dialog.setVisible(true);
	}

	// --------------------------------------------------------------------
	// Texto das etiquetas
	// --------------------------------------------------------------------
	static String centered(String s) {
		return "<html><center>" + s + "</center></html>";
	}

	static String clean(String s) {
		if (s == null)
			return "";
		// br tags become spaces before all other tags are removed: "A<br/>B" gives "A B", and
		// "<b>x</b>" gives "x".
		return s.replaceAll("(?i)<br\\s*/?>", " ").replaceAll("<[^>]*>", "");
	}
}
