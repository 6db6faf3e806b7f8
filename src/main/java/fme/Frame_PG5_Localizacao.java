package fme;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.print.PageFormat;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * Pagina localizacao.
 *
 */

public class Frame_PG5_Localizacao extends DefaultFrame implements Pagina_Base {
	private static final long serialVersionUID = 1L;

	private JPanel jContentPane = null;

	// promotor

	private JPanel jPanel_Promotor = null;
	private JLabel jLabel_Promotor = null;
	private JLabel jLabel_PmTitulo = null;
	private JLabel jLabel_PmCumpre = null;
	private JLabel jLabel_PmSim = null;
	private JLabel jLabel_PmNao = null;
	private JLabel jLabel_PmNA = null;
	private JLabel jLabel_PmColSim = null;

	public static final int box_left = 14;
	/**
	 * Works out to 343 + 14 + 253 = 610 px.
	 */
	public static final int box_width = 343 + box_left + 253;
	/**
	 * Width in pixels of the "Não" and "N/A" header cells, each placed from its left neighbour's
	 * bounds with this width.
	 */
	public static final int one_width = 43;
	public static final int all_width = 127;

	/**
	 * Set by set_params from the "ambito" parameter. It becomes "" when that entry is absent or
	 * null, so after configuration it is never null.
	 */
	public String ambito = null;
	private int my_height = 1500;
	/**
	 * Width returned by getPreferredSize. The height there is computed from the last stacked
	 * panel, not from my_height.
	 */
	private int my_width = 670;

	private JPanel jPanel_Header = null;
	private JLabel jLabel_title = null;
	private JLabel jLabel_1 = null;
	private JTextField jTextField_desigFlorestal = null;
	private JLabel jLabel_Nuts2 = null;
	private JTextField jTextField_NutsIID = null;
	private JLabel jLabel_Nuts3 = null;
	private JTextField jTextField_NutsIIID = null;
	private JLabel jLabel_Prof = null;
	private JTextField jTextField_Prof = null;

	private JPanel jPanel_panel2 = null;
	private JLabel jLabel_PmTitulo1 = null;
	private JLabel jLabel_PmCumpre1 = null;
	private JLabel jLabel_PmSim1 = null;
	private JLabel jLabel_PmNao1 = null;
	private JLabel jLabel_PmNA1 = null;
	private JLabel jLabel_PmColSim1 = null;
	private JLabel jLabel_11 = null;
	private JLabel jLabel_sim = null;
	private JLabel jLabel_nao = null;
	private JCheckBox jCheckBox_sim = null;
	private JCheckBox jCheckBox_nao = null;
	private JCheckBox jCheckBox_Clear = null;
	private JLabel jLabel_desgn = null;
	private JTextField jTextField_designZIF = null;
	private JLabel jLabel_diploma = null;

	private JLabel jLabel_pgf = null;
	private JLabel jLabel_sim1 = null;

	private JLabel jLabel_nao1 = null;
	private JLabel jLabel_ref = null;
	private JTextField jTextField_ZIF_PGFRef = null;
	private JCheckBox jCheckBox_PGFSim = null;
	private JCheckBox jCheckBox_PGFNao = null;
	private JCheckBox jCheckBox_PGFClear = null;

	public JPanel jPanel_panel3 = null;
	private JLabel jLabel_PmTitulo11 = null;
	private JLabel jLabel_PmCumpre11 = null;
	private JLabel jLabel_PmSim11 = null;
	private JLabel jLabel_PmNao11 = null;
	private JLabel jLabel_PmNA11 = null;
	private JLabel jLabel_PmColSim11 = null;
	private JLabel jLabel_pgf1 = null;
	private JLabel jLabel_ReabilitaPovoa = null;
	private JLabel jLabel_ReabilitaHabitat = null;

	private JLabel jLabel_Refloresta = null;
	private JCheckBox jCheckBox_ReabilitaPovoa = null;
	private JCheckBox jCheckBox_ReabilitaHabitat = null;
	private JCheckBox jCheckBox_Refloresta = null;
	private JPanel jPanel_subaccao2321 = null;

	private JPanel jPanel_panel21 = null;
	private JLabel jLabel_PmTitulo12 = null;
	private JLabel jLabel_PmCumpre12 = null;
	private JLabel jLabel_PmSim12 = null;
	private JLabel jLabel_PmNao12 = null;
	private JLabel jLabel_PmNA12 = null;
	private JLabel jLabel_PmColSim12 = null;
	private JLabel jLabel_112 = null;

	// Sub Accao 2.3.2.1.
	private JLabel jLabel = null;
	public JCheckBox jCheckBox_SubAccao2321 = null;

	// Sub Accao 2.3.2.2.

	public JPanel jPanel_panel31 = null;
	public JPanel jPanel_subaccaoAgricolas = null;
	public JLabel jLabel_FlorestacaoAgricola = null;

	public JCheckBox jCheckBox_SubAccao2322 = null;

	private JTextField jTextField_DimesaoPGFAgricola = null;

	private JCheckBox jCheckBox_FlorestaPGF_AFN = null;

	private JTextField jTextField_ReferenciaAgricola = null;
	private JCheckBox jCheckBox_FlorestacaoAgricola = null;

	/**
	 * Panels that updatePanelLocation stacks vertically, in this order: jPanel_panel3,
	 * jPanel_subaccaoAgricolas, jPanel_panel2111. The first keeps its own position and anchors the
	 * rest. The bottom edge of the last one sets both the frame height and the preferred height.
	 */
	private final Vector<JPanel> panels = new Vector<JPanel>();
	/**
	 * Components that updateItemsLocation stacks at x = 11. The constructor first forces each of
	 * them to a height of 28 px.
	 */
	public final Vector<JPanel> items = new Vector<JPanel>();

	private JTextField jTextField_PGFAbandonadas = null;
	private JTextField jTextField_ReferenciaAbandonadas = null;
	private JLabel jLabel_pgf1111 = null;

	private JCheckBox jCheckBox_FlorestacaoFlorestais = null;

	private JPanel jPanel_subaccaoFlorestacaoFlorestais = null;

	private JLabel jLabel_EspeciePrincipalFlorestais = null;

	private JLabel jLabel_FlorestaPGF_AFNFlorestais = null;
	private JLabel jLabel_PGFFlorestais = null;

	private JTextField jTextField_PGFFlorestais = null;
	private JCheckBox jCheckBox_FlorestaPGF_AFNFlorestais = null;

	private JLabel jLabel_ReferenciaFlorestais = null;
	private JLabel jLabel_info = null;
	private JTextField jTextField_ReferenciaFlorestais = null;
	private JLabel jLabel_pgf11111 = null;

	private JCheckBox jCheckBox_FlorestacaoAgroFlorestais = null;

	private JPanel jPanel_subaccaoFlorestacaoAgroFlorestais = null;

	private JComboBox jComboBox_EspeciePrincipalAgroFlorestais = null;

	private JPanel jPanel_panel2111 = null;

	private JLabel jLabel_PmTitulo1211 = null;

	private JLabel jLabel_PmCumpre1211 = null;

	private JLabel jLabel_PmSim1211 = null;

	private JLabel jLabel_PmNao1211 = null;

	private JLabel jLabel_PmNA1211 = null;

	private JLabel jLabel_PmColSim1211 = null;

	private JLabel jLabel_11211 = null;

	private JLabel jLabel_112111 = null;

	private JLabel jLabel_1121111 = null;

	private JLabel jLabel_1121112 = null;

	private JTextField jTextField_InvestimentoTotal = null;
	private JFormattedTextField jTextField_DataInicioInvestimento = null;
	private JFormattedTextField jTextField_DataFimInvestimento = null;

	private JTable_Tip jTable_qca = null;

	private JPanel jPanel_qca = null;

	private JLabel jLabel_Hist = null;

	private JCheckBox jCheckBox_apoioQCA_Sim = null;

	private JCheckBox jCheckBox_apoioQCA_Nao = null;

	private JScrollPane jScrollPane = null;

	public static CBTabela_LocalInvestimentos localizacao = null;

	private JPanel jPanel_Reflorestacao = null;

	private JLabel jLabel_EspeciePrincipalReflor = null;

	private JLabel jLabel_ReflorPGF_AFN = null;
	private JLabel jLabel_DimesaoPGFReflor = null;

	private JTextField jTextField_DimesaoPGFReflor = null;

	private JComboBox jComboBox_EspeciePrincipalReflor = null;

	private JCheckBox jCheckBox_ReflorPGF_AFN = null;
	private JLabel jLabel_ReferenciaReflor = null;

	private JTextField jTextField_ReferenciaReflor = null;

	private JPanel jPanel_Diploma = null;

	private JTextField jTextField_Diploma1 = null;
	private JLabel jLabel_Diploma1 = null;
	private JTextField jTextField_Diploma2 = null;
	private JLabel jLabel_Diploma2 = null;
	private JTextField jTextField_Diploma3 = null;
	private JLabel jLabel_Diploma3 = null;
	private JFormattedTextField jTextField_Diploma4 = null;

	// para atribuir documento scannerizado
	public DocButton jButton_zif;
	public JLabel jLabel2 = null;
	private ButtonGroup jButtonGroup_PessoaSingular = null;
	public JCheckBox jCheckBox_PessoaSingularSim = null;
	public JCheckBox jCheckBox_PessoaSingularNao = null;

	/**
	 * Hidden third member of jButtonGroup_PessoaSingular. It is created here rather than lazily,
	 * so it already exists when getJPanel_subaccaoAgricolas builds the group. A ButtonGroup keeps
	 * at most one member selected, so selecting this box through code clears both visible answers.
	 */
	public JCheckBox jCheckBox_PessoaSingularClear = new JCheckBox();
	public JLabel jLabel3 = null;
	private ButtonGroup jButtonGroup_PessoaSingular2 = null;
	public JCheckBox jCheckBox_PessoaSingularSim2 = null;
	public JCheckBox jCheckBox_PessoaSingularNao2 = null;

	/**
	 * Same role as jCheckBox_PessoaSingularClear, but for the second question's group,
	 * jButtonGroup_PessoaSingular2.
	 */
	public JCheckBox jCheckBox_PessoaSingularClear2 = new JCheckBox();
	private JTextField jTextField_ZIF_PGFDim = null;
	private JLabel jLabel_Dim = null;

	public JLabel jLabel21 = null;

	private JLabel jLabel_pgf2 = null;
	private JCheckBox jCheckBox_PGFapresentado = null;

	/**
	 * Third member of jButtonGroup_ZIF, created eagerly so the group can include it. Selecting it
	 * clears the ZIF Sim and Não boxes together.
	 */
	public JCheckBox jCheckBox_ZIFClear = new JCheckBox();

	/**
	 * ButtonGroup
	 */
	private ButtonGroup jButtonGroup_ZIF = null;

	private JLabel jLabel_nProdutores2321 = null;

	private JLabel jLabel_nProdutores2322 = null;

	private JPanel jPanel_nProdutores2322 = null;

	private JTextField jTextField_nProdutores2321 = null;

	private JTextField jTextField_nProdutores2322 = null;

	/**
	 * Builds the whole component tree through initialize, then puts the layout into its collapsed
	 * starting state before the first restack.
	 */
	public Frame_PG5_Localizacao() {
		super();
		initialize();
		// Each registered item is set to 28 px high before updateItemsLocation chains them, so the
		// item spacing starts from a known height.
		for (JPanel p : items)
			p.setSize(p.getWidth(), 28);
		updateItemsLocation();

		getJPanel_Reflorestacao().setSize(640, 1);
		getJPanel_subaccao2321().setSize(607, 90);
		// jPanel_panel3 is panels[0], so its height decides where the other stacked panels land.
		// It ends at 35 px, which leaves only its title row showing.
		getJPanel_panel3().setSize(640, 135);
		jPanel_panel3.setSize(jPanel_panel3.getWidth(), 35); // Very small

		// Trace with the starting bounds: jPanel_panel3 stays at y = 430 with height 35.
		// jPanel_subaccaoAgricolas then moves to y = 475 (height 28, bottom 503), and
		// jPanel_panel2111 to y = 513 (height 88, bottom 601). The frame height becomes 601.
		updatePanelLocation();
	}

	public void set_params(HashMap params) {
		super.set_params(params);
		// A missing or null "ambito" entry becomes an empty string. A present value is cast to
		// String.
		ambito = params.get("ambito") == null ? "" : (String) params.get("ambito");
		// a subacção 2.3.2.1 do aviso só aparece depois de a página ser configurada
		jLabel.setVisible(true);
		jCheckBox_SubAccao2321.setVisible(true);
	}

	/**
	 * Height is the bottom edge of the last stacked panel plus a 30 px margin. With the
	 * constructor's layout that is 601 + 30 = 631, and the width is my_width, 670. It reads
	 * panels.elementAt(size - 1), so it depends on getJContentPane having filled the vector.
	 */
	public Dimension getPreferredSize() {
		return new Dimension(my_width, panels.elementAt(panels.size() - 1).getY()
				+ panels.elementAt(panels.size() - 1).getHeight() + 30);
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		// Initial 670 x 1780 size. updatePanelLocation later keeps this width but replaces the
		// height with the bottom of the last stacked panel.
		this.setSize(670, 1780);
		// getJContentPane builds every panel and fills the panels vector; the constructor's
		// restack depends on both.
		this.setContentPane(getJContentPane());
		this.setResizable(false);
		this.setBorder(null);
		// With a null layout every child keeps its own bounds and no layout manager moves it,
		// which is why this page repositions its panels by hand.
		getContentPane().setLayout(null);
		setDebugGraphicsOptions(0);
		this.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
	}

	/**
	 * Chains the items from top to bottom. Element 0 keeps its position, and each later one goes
	 * to x = 11, 10 px below the previous one's bottom. Example: item 0 at y = 0 with height 28
	 * puts item 1 at y = 38 and item 2 at y = 76. A vector with zero or one element moves nothing.
	 */
	public void updateItemsLocation() {
		for (int k = 1; k < items.size(); k++)
			items.elementAt(k).setLocation(11, items.elementAt(k - 1).getY() + items.elementAt(k - 1).getHeight() + 10);
	}

	/**
	 * This method initializes jContentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane() {
		// Builds the content pane once; later calls return the same panel with its children
		// already added.
		if (jContentPane == null) {
			jContentPane = new JPanel();
			jContentPane.setLayout(null);
			jContentPane.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
			jContentPane.setSize(new Dimension(655, 1500));
			jContentPane.add(getjPanel_Promotor(), null);
			jContentPane.add(getJPanel_Header(), null);
			jContentPane.add(getJPanel_panel2(), null);
			jContentPane.add(getJPanel_panel3(), null);
			jContentPane.add(getJPanel_panel21(), null);
			jContentPane.add(getJPanel_subaccaoAgricolas(), null);
			jContentPane.add(getJPanel_panel2111(), null);
			// This call has to stay after getJPanel_panel2. The diploma panel adds four labels
			// that only the panel2 builder creates, and adding a null component would throw a
			// NullPointerException.
			jContentPane.add(getJPanel_Diploma(), null);

			// The restackable panels are registered only after they exist. The order here is their
			// top-to-bottom order in updatePanelLocation, and jPanel_panel3 is the fixed anchor.
			panels.add(jPanel_panel3);
			panels.add(jPanel_subaccaoAgricolas);
			panels.add(jPanel_panel2111);
		}
		return jContentPane;
	}

	/**
	 * This method initializes jPanel_Promotor
	 * 
	 * @return javax.swing.JPanel
	 */
	public JPanel getjPanel_Promotor() {
		// Creates the location block once. It holds the exploration name field and the NUTS II,
		// NUTS III and PROF fields, which are read-only so the user cannot type into them.
		if (jPanel_Promotor == null) {
			jLabel_Prof = new JLabel();
			jLabel_Prof.setBounds(new Rectangle(12, 97, 34, 14));
			jLabel_Prof.setText("PROF");
			jLabel_Prof.setFont(fmeFrame.letra);
			jLabel_Nuts3 = new JLabel();
			jLabel_Nuts3.setBounds(new Rectangle(210, 70, 42, 14));
			jLabel_Nuts3.setText("NUTS III");
			jLabel_Nuts3.setFont(fmeFrame.letra);
			jLabel_Nuts2 = new JLabel();
			jLabel_Nuts2.setBounds(new Rectangle(11, 70, 36, 16));
			jLabel_Nuts2.setText("NUTS II");
			jLabel_Nuts2.setFont(fmeFrame.letra);
			jLabel_1 = new JLabel();
			jLabel_1.setBounds(new Rectangle(10, 42, 186, 19));
			jLabel_1.setText("Designação da exploração florestal");
			jLabel_1.setFont(fmeFrame.letra);
			jLabel_Promotor = new JLabel();
			jLabel_Promotor.setBounds(new Rectangle(12, 10, 88, 18));
			jLabel_Promotor.setText("LOCALIZAÇÃO");
			jLabel_Promotor.setFont(fmeFrame.letra_titulo);
			// jLabel_PmTitulo, jLabel_PmCumpre and jLabel_PmSim get no bounds in this builder, so
			// their bounds stay at zero. The cells below derive their own bounds from
			// jLabel_PmSim.
			jLabel_PmTitulo = new JLabel();
			jLabel_PmTitulo.setText("O promotor declara:");
			jLabel_PmTitulo.setFont(fmeFrame.letra_bold);

			jLabel_PmCumpre = new JLabel();
			jLabel_PmCumpre.setHorizontalAlignment(SwingConstants.CENTER);
			jLabel_PmCumpre.setText("Cumpre actualmente");
			jLabel_PmCumpre.setFont(fmeFrame.letra_bold);
			jLabel_PmCumpre.setBorder(BorderFactory.createLineBorder(Color.black, 1));
			jLabel_PmSim = new JLabel();
			jLabel_PmSim.setText("Sim");
			jLabel_PmSim.setBorder(BorderFactory.createLineBorder(Color.black, 1));
			jLabel_PmSim.setHorizontalAlignment(SwingConstants.CENTER);
			jLabel_PmSim.setFont(fmeFrame.letra_bold);

			jLabel_PmNao = new JLabel();
			// Each header cell starts 1 px left of its neighbour's right edge so their 1 px
			// borders overlap. jLabel_PmSim's x, y, width and height all read 0 here, so this cell
			// gets (-1, 0, 43, 0).
			jLabel_PmNao.setBounds(new Rectangle(jLabel_PmSim.getX() + jLabel_PmSim.getWidth() - 1, jLabel_PmSim.getY(),
					one_width, jLabel_PmSim.getHeight()));
			jLabel_PmNao.setText("Não");
			jLabel_PmNao.setBorder(BorderFactory.createLineBorder(Color.black, 1));
			jLabel_PmNao.setHorizontalAlignment(SwingConstants.CENTER);
			jLabel_PmNao.setFont(fmeFrame.letra_bold);

			jLabel_PmNA = new JLabel();
			// Chained from jLabel_PmNao: x = -1 + 43 - 1 = 41, with the same y and zero height.
			jLabel_PmNA.setBounds(new Rectangle(jLabel_PmNao.getX() + jLabel_PmNao.getWidth() - 1, jLabel_PmNao.getY(),
					one_width, jLabel_PmNao.getHeight()));
			jLabel_PmNA.setText("N/A");
			jLabel_PmNA.setBorder(BorderFactory.createLineBorder(Color.black, 1));
			jLabel_PmNA.setHorizontalAlignment(SwingConstants.CENTER);
			jLabel_PmNA.setFont(fmeFrame.letra_bold);
			jLabel_PmColSim = new JLabel();
			// Sits under jLabel_PmSim with that label's width and a fixed height of 33 px,
			// overlapping its bottom border by 1 px. From zero bounds that gives (0, -1, 0, 33).
			jLabel_PmColSim.setBounds(new Rectangle(jLabel_PmSim.getX(), jLabel_PmSim.getY() + jLabel_PmSim.getHeight()
					- 1, jLabel_PmSim.getWidth(), 33));
			jLabel_PmColSim.setBorder(BorderFactory.createLineBorder(Color.black, 1));
			jPanel_Promotor = new JPanel();
			jPanel_Promotor.setLayout(null);
			// Fixed at (15, 50), 640 x 125 px. This panel is not in the panels vector, so
			// restacking never moves it; print_page scales to its width.
			jPanel_Promotor.setBounds(new Rectangle(15, 50, 640, 125));
			jPanel_Promotor.setBorder(BorderFactory.createEtchedBorder());
			jPanel_Promotor.add(jLabel_Promotor, null);
			jPanel_Promotor.add(jLabel_PmTitulo, null);
			jPanel_Promotor.add(jLabel_PmCumpre, null);
			jPanel_Promotor.add(jLabel_PmSim, null);
			jPanel_Promotor.add(jLabel_PmNao, null);
			jPanel_Promotor.add(jLabel_PmNA, null);
			jPanel_Promotor.add(jLabel_PmColSim, null);
			jPanel_Promotor.add(jLabel_1, null);
			jPanel_Promotor.add(getJTextField_desigFlorestal(), null);
			jPanel_Promotor.add(jLabel_Nuts2, null);
			jPanel_Promotor.add(getJTextField_NutsIID(), null);
			jPanel_Promotor.add(jLabel_Nuts3, null);
			jPanel_Promotor.add(getJTextField_NutsIIID(), null);
			jPanel_Promotor.add(jLabel_Prof, null);
			jPanel_Promotor.add(getJTextField_Prof(), null);

		}
		return jPanel_Promotor;
	}

	/**
	 * Restacks the registered panels at x = 15, each 10 px under the previous one's bottom, then
	 * sets the frame height to the last panel's bottom. Example: if jPanel_subaccaoAgricolas grows
	 * from 28 to 180 px at y = 475, jPanel_panel2111 moves from 513 to 665 and the frame height
	 * goes from 601 to 753. At least one panel must be registered.
	 */
	public void updatePanelLocation() {
		for (int k = 1; k < panels.size(); k++)
			panels.elementAt(k).setLocation(15,
					panels.elementAt(k - 1).getY() + panels.elementAt(k - 1).getHeight() + 10);
		setSize(getWidth(), panels.elementAt(panels.size() - 1).getY() + panels.elementAt(panels.size() - 1).getHeight());
	}

	/**
	 * Prints the page through a new CHPrint handler stored in print_handler, which print later
	 * delegates to.
	 */
	public void print_page() {

		// Caption of the page currently shown, used for both the header title and the page-number
		// footer below.
		String caption = fmeFrame.Paginas.getCaption();

		print_handler = new CHPrint(this);
		print_handler.start();
		// Scales to 1.05 times the location panel's width: 1.05 x 640 = 672 px, truncated to an
		// int.
		print_handler.scaleToWidth((int) (1.05 * jPanel_Promotor.getWidth()));
		print_handler.margem_y = 50;

		// _lib derives the header and the page footer from the caption. The promoter footer comes
		// from the "nome" field of CBData.Promotor.
		print_handler.header = _lib.get_titulo(caption);
		print_handler.footer_medida = "Formulário PRODER";
		print_handler.footer_pag = _lib.get_pagina(caption);
		print_handler.footer_promotor = CBData.Promotor.getByName("nome").v;

		print_handler.print_page();

	}

	/**
	 * Forwards to the handler that print_page creates, so print_page has to run first. The return
	 * code comes straight from CHPrint.print.
	 */
	public int print(Graphics g, PageFormat pf, int pageIndex) {
		return print_handler.print(g, pf, pageIndex);
	}

	/**
	 * Clears only the shared RegistoLocalizacao record; this method does not touch the Swing
	 * fields.
	 */
	public void clear_page() {
		CBData.RegistoLocalizacao.clear();
	}

	/**
	 * Wraps the record's own validation in a group titled with the caption found under the key
	 * "PG5_Localizacao", so its messages are listed under this page.
	 */
	public CHValid_Grp validar_pg() {
		CHValid_Grp grp = new CHValid_Grp(fmeFrame.Paginas.getCaption("PG5_Localizacao"));
		grp.add_grp(CBData.RegistoLocalizacao.validar());
		return grp;
	}

	/**
	 * This method initializes jPanel_Header
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel_Header() {
		// Title strip fixed at (15, 15), 640 x 25, above the location block. Like the location
		// block, it is not restacked.
		if (jPanel_Header == null) {
			jLabel_title = new JLabel();
			jLabel_title.setBounds(new Rectangle(6, 5, 328, 15));
			jLabel_title.setText("CARACTERIZAÇÃO DA PROMOTOR");
			jPanel_Header = new JPanel();
			jPanel_Header.setLayout(null);
			jPanel_Header.setBounds(new Rectangle(15, 15, 640, 25));
			jPanel_Header.setBorder(BorderFactory.createEtchedBorder());
			jPanel_Header.add(jLabel_title, null);
		}
		return jPanel_Header;
	}

	/**
	 * This method initializes jTextField_desigFlorestal
	 * 
	 * @return javax.swing.JTextField
	 */
	public JTextField getJTextField_desigFlorestal() {
		if (jTextField_desigFlorestal == null) {
			jTextField_desigFlorestal = new JTextField();
			jTextField_desigFlorestal.setBounds(new Rectangle(196, 42, 431, 19));
			jTextField_desigFlorestal.setBorder(fmeFrame.bordo_simples);

		}
		return jTextField_desigFlorestal;
	}

	/**
	 * This method initializes jTextField_NutsIID
	 * 
	 * @return javax.swing.JTextField
	 */
	public JTextField getJTextField_NutsIID() {
		if (jTextField_NutsIID == null) {
			jTextField_NutsIID = new JTextField();
			jTextField_NutsIID.setBounds(new Rectangle(47, 70, 150, 16));
			jTextField_NutsIID.setForeground(Color.BLACK);
			jTextField_NutsIID.setBorder(BorderFactory.createLineBorder(Color.black));
			// Read-only, so the user can't type a NUTS II value; it is set only through code. The
			// NUTS III and PROF fields below follow the same rule.
			jTextField_NutsIID.setEditable(false);
			jTextField_NutsIID.setFont(fmeFrame.letra);

		}
		return jTextField_NutsIID;
	}

	/**
	 * This method initializes jTextField_NutsIIID
	 * 
	 * @return javax.swing.JTextField
	 */
	public JTextField getJTextField_NutsIIID() {
		if (jTextField_NutsIIID == null) {
			jTextField_NutsIIID = new JTextField();
			jTextField_NutsIIID.setBounds(new Rectangle(252, 70, 120, 16));
			jTextField_NutsIIID.setForeground(Color.BLACK);
			jTextField_NutsIIID.setBorder(BorderFactory.createLineBorder(Color.black));
			jTextField_NutsIIID.setFont(fmeFrame.letra);
			jTextField_NutsIIID.setEditable(false);
		}
		return jTextField_NutsIIID;
	}

	/**
	 * This method initializes jTextField_Prof
	 * 
	 * @return javax.swing.JTextField
	 */
	public JTextField getJTextField_Prof() {
		if (jTextField_Prof == null) {
			jTextField_Prof = new JTextField();
			jTextField_Prof.setBounds(new Rectangle(47, 97, 150, 16));
			jTextField_Prof.setForeground(Color.BLACK);
			jTextField_Prof.setBorder(BorderFactory.createLineBorder(Color.black));
			jTextField_Prof.setFont(fmeFrame.letra);
			jTextField_Prof.setEditable(false);
		}
		return jTextField_Prof;
	}

	/**
	 * This method initializes jPanel_panel2
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel_panel2() {
		// Builds the ZIF block: the Sim/Não boxes, the ZIF designation, and the creation diploma
		// as three text fields plus a formatted date field. It also creates jLabel_pgf,
		// jLabel_sim1, jLabel_nao1 and jLabel_ref, which go into the diploma panel, not into this
		// one.
		if (jPanel_panel2 == null) {
			jLabel_Diploma3 = new JLabel();
			jLabel_Diploma3.setBounds(new Rectangle(360, 74, 40, 17));
			jLabel_Diploma3.setText("data:");
			jLabel_Diploma3.setFont(fmeFrame.letra_pequena);
			jLabel_Diploma2 = new JLabel();
			jLabel_Diploma2.setBounds(new Rectangle(264, 74, 15, 17));
			jLabel_Diploma2.setText(" /");
			jLabel_Diploma2.setFont(fmeFrame.letra_pequena);
			jLabel_Diploma1 = new JLabel();
			jLabel_Diploma1.setBounds(new Rectangle(180, 74, 23, 17));
			jLabel_Diploma1.setText(" N.º");
			jLabel_Diploma1.setFont(fmeFrame.letra_pequena);

			jLabel_ref = new JLabel();
			jLabel_ref.setText("Referência");
			jLabel_ref.setBounds(new Rectangle(225, 47, 63, 17));
			jLabel_ref.setFont(fmeFrame.letra);
			jLabel_nao1 = new JLabel();
			jLabel_nao1.setText("Não");
			jLabel_nao1.setBounds(new Rectangle(143, 40, 22, 16));
			jLabel_nao1.setFont(fmeFrame.letra);
			jLabel_sim1 = new JLabel();
			jLabel_sim1.setText("Sim");
			jLabel_sim1.setBounds(new Rectangle(143, 18, 28, 15));
			jLabel_sim1.setFont(fmeFrame.letra);
			jLabel_pgf = new JLabel();
			jLabel_pgf.setText("PGF aprovado pela AFN:  ");
			jLabel_pgf.setBounds(new Rectangle(11, 10, 129, 14));
			jLabel_pgf.setFont(fmeFrame.letra);

			jLabel_diploma = new JLabel();
			jLabel_diploma.setBounds(new Rectangle(10, 74, 97, 17));
			jLabel_diploma.setText("Diploma de criação:");
			jLabel_diploma.setFont(fmeFrame.letra);
			jLabel_desgn = new JLabel();
			jLabel_desgn.setBounds(new Rectangle(10, 44, 61, 17));
			jLabel_desgn.setText("Designação");
			jLabel_desgn.setFont(fmeFrame.letra);
			jLabel_nao = new JLabel();
			jLabel_nao.setBounds(new Rectangle(270, 14, 33, 19));
			jLabel_nao.setText("Não");
			jLabel_nao.setFont(fmeFrame.letra);
			jLabel_sim = new JLabel();
			jLabel_sim.setBounds(new Rectangle(195, 14, 47, 19));
			jLabel_sim.setText("Sim");
			jLabel_sim.setFont(fmeFrame.letra);
			jLabel_11 = new JLabel();
			jLabel_11.setBounds(new Rectangle(10, 14, 186, 19));
			jLabel_11.setText(" Inserção em ZIF ");
			jLabel_11.setFont(fmeFrame.letra_bold);
			jLabel_PmColSim1 = new JLabel();
			jLabel_PmNA1 = new JLabel();
			jLabel_PmNao1 = new JLabel();
			// jLabel_PmNA1 is positioned from jLabel_PmNao1 before jLabel_PmNao1 gets its bounds,
			// so it reads zeros and gets (-1, 0, 43, 0). jLabel_PmNao1's own bounds are computed
			// further down from jLabel_PmSim1.
			jLabel_PmNA1.setBounds(new Rectangle(jLabel_PmNao1.getX() + jLabel_PmNao1.getWidth() - 1, jLabel_PmNao1
					.getY(), one_width, jLabel_PmNao1.getHeight()));
			jLabel_PmNA1.setText("N/A");
			jLabel_PmNA1.setHorizontalAlignment(SwingConstants.CENTER);
			jLabel_PmNA1.setBorder(BorderFactory.createLineBorder(Color.black, 1));
			jLabel_PmNA1.setFont(fmeFrame.letra_bold);
			jLabel_PmSim1 = new JLabel();
			jLabel_PmSim1.setFont(fmeFrame.letra_bold);
			jLabel_PmSim1.setHorizontalAlignment(SwingConstants.CENTER);
			jLabel_PmSim1.setText("Sim");
			jLabel_PmSim1.setBorder(BorderFactory.createLineBorder(Color.black, 1));
			jLabel_PmColSim1.setBounds(new Rectangle(jLabel_PmSim1.getX(), jLabel_PmSim1.getY()
					+ jLabel_PmSim1.getHeight() - 1, jLabel_PmSim1.getWidth(), 33));
			jLabel_PmColSim1.setBorder(BorderFactory.createLineBorder(Color.black, 1));
			jLabel_PmNao1.setBounds(new Rectangle(jLabel_PmSim1.getX() + jLabel_PmSim1.getWidth() - 1, jLabel_PmSim1
					.getY(), one_width, jLabel_PmSim1.getHeight()));
			jLabel_PmNao1.setText("Não");
			jLabel_PmNao1.setHorizontalAlignment(SwingConstants.CENTER);
			jLabel_PmNao1.setBorder(BorderFactory.createLineBorder(Color.black, 1));
			jLabel_PmNao1.setFont(fmeFrame.letra_bold);
			jLabel_PmCumpre1 = new JLabel();
			jLabel_PmCumpre1.setFont(fmeFrame.letra_bold);
			jLabel_PmCumpre1.setHorizontalAlignment(SwingConstants.CENTER);
			jLabel_PmCumpre1.setText("Cumpre actualmente");
			jLabel_PmCumpre1.setBorder(BorderFactory.createLineBorder(Color.black, 1));
			jLabel_PmTitulo1 = new JLabel();
			jLabel_PmTitulo1.setFont(fmeFrame.letra_bold);
			jLabel_PmTitulo1.setText("O promotor declara:");
			jPanel_panel2 = new JPanel();
			jPanel_panel2.setLayout(null);

			// Fixed at (15, 183), 640 x 107. It is not one of the restacked panels.
			jPanel_panel2.setBounds(new Rectangle(15, 183, 640, 107));
			jPanel_panel2.setBorder(BorderFactory.createEtchedBorder());
			jPanel_panel2.add(jLabel_PmTitulo1, null);
			jPanel_panel2.add(jLabel_PmCumpre1, null);
			jPanel_panel2.add(jLabel_PmSim1, null);
			jPanel_panel2.add(jLabel_PmNao1, null);
			jPanel_panel2.add(jLabel_PmNA1, null);
			jPanel_panel2.add(jLabel_PmColSim1, null);
			jPanel_panel2.add(jLabel_11, null);
			jPanel_panel2.add(jLabel_sim, null);
			jPanel_panel2.add(jLabel_nao, null);
			jPanel_panel2.add(getJCheckBox_ZIFSim(), null);
			jPanel_panel2.add(getJCheckBox_ZIFNao(), null);

			jPanel_panel2.add(jLabel_desgn, null);
			jPanel_panel2.add(getJTextField_designZIF(), null);
			jPanel_panel2.add(jLabel_diploma, null);
			jPanel_panel2.add(getJTextField_Diploma1(), null);
			jPanel_panel2.add(jLabel_Diploma1, null);
			jPanel_panel2.add(getJTextField_Diploma2(), null);
			jPanel_panel2.add(jLabel_Diploma2, null);
			jPanel_panel2.add(getJTextField_Diploma3(), null);
			jPanel_panel2.add(jLabel_Diploma3, null);
			jPanel_panel2.add(getJTextField_Diploma4(), null);
		}
		return jPanel_panel2;
	}

	/**
	 * Builds the group for the ZIF answers on first call and returns the same group afterwards. It
	 * adds whatever the three fields hold at that moment, so call it only after
	 * getJCheckBox_ZIFSim and getJCheckBox_ZIFNao have built their boxes.
	 */
	private ButtonGroup getJButtonGroup_ZIF() {
		if (jButtonGroup_ZIF == null) {
			jButtonGroup_ZIF = new ButtonGroup();
			jButtonGroup_ZIF.add(jCheckBox_sim);
			jButtonGroup_ZIF.add(jCheckBox_nao);
			jButtonGroup_ZIF.add(jCheckBox_ZIFClear);

		}
		return jButtonGroup_ZIF;
	}

	/**
	 * @return jCheckBox_sim
	 */
	public JCheckBox getJCheckBox_ZIFSim() {
		if (jCheckBox_sim == null) {
			jCheckBox_sim = new JCheckBox();
			jCheckBox_sim.setBounds(new Rectangle(217, 14, 25, 19));
			// Ticking Sim clears Não explicitly and makes column 14 of the investments table
			// editable. Unticking Sim makes column 14 read-only.
			jCheckBox_sim.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent arg0) {

					boolean state = false;
					if (jCheckBox_sim.isSelected()) { // Sim
						state = true;
						jCheckBox_nao.setSelected(false); // disable Nao
					} else { // Nao
						state = false;

					}

					// Table investiments

					CBData.LocalInvestimentos.cols[14].editable = state;
				}
			});

		}
		return jCheckBox_sim;
	}

	/**
	 * @return jCheckBox_nao
	 */
	public JCheckBox getJCheckBox_ZIFNao() {
		if (jCheckBox_nao == null) {
			jCheckBox_nao = new JCheckBox();
			jCheckBox_nao.setBounds(new Rectangle(292, 14, 21, 21));
			// Ticking Não clears Sim, disables the table from getJTable_Tip, and makes column 14
			// read-only. Unticking Não makes column 14 editable again, because the value written
			// is the negation of this box's state.
			jCheckBox_nao.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent arg0) {

					boolean state = false;

					if (jCheckBox_nao.isSelected()) {
						state = true;
						jCheckBox_sim.setSelected(false);

						// getJTable_Tip builds the table on first use, so this call may be the one
						// that creates it.
						getJTable_Tip().setEnabled(false);

					} else {
						state = false;
					}

					// Table investiments

					CBData.LocalInvestimentos.cols[14].editable = !state;
				}
			});

		}
		return jCheckBox_nao;
	}

	/**
	 * This method initializes jTextField_designZIF
	 * 
	 * @return javax.swing.JTextField
	 */
	public JTextField getJTextField_designZIF() {
		if (jTextField_designZIF == null) {
			jTextField_designZIF = new JTextField();
			jTextField_designZIF.setBounds(new Rectangle(73, 44, 465, 17));
			jTextField_designZIF.setBorder(fmeFrame.bordo_simples);

		}
		return jTextField_designZIF;
	}

	/**
	 * This method initializes jTextField_ZIF_PGFRef
	 * 
	 * @return javax.swing.JTextField
	 */
	public JTextField getJTextField_ZIF_PGFRef() {
		if (jTextField_ZIF_PGFRef == null) {
			jTextField_ZIF_PGFRef = new JTextField();
			jTextField_ZIF_PGFRef.setForeground(Color.BLACK);
			jTextField_ZIF_PGFRef.setBorder(BorderFactory.createLineBorder(Color.black));
			jTextField_ZIF_PGFRef.setBounds(new Rectangle(306, 47, 170, 17));
			jTextField_ZIF_PGFRef.setFont(fmeFrame.letra);

		}
		return jTextField_ZIF_PGFRef;
	}

	/**
	 * @return jCheckBox_PGFSim
	 */
	public JCheckBox getJCheckBox_PGFSim() {
		if (jCheckBox_PGFSim == null) {
			jCheckBox_PGFSim = new JCheckBox();
			jCheckBox_PGFSim.setBounds(new Rectangle(162, 18, 22, 17));
			// Ticking Sim clears Não and makes setPGFEnabled store "0". Unticking Sim ticks Não
			// and stores "1". After any click, exactly one box of the pair is ticked.
			jCheckBox_PGFSim.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent arg0) {

					if (jCheckBox_PGFSim.isSelected()) {
						jCheckBox_PGFSim.setSelected(true);
						jCheckBox_PGFNao.setSelected(false);
						setPGFEnabled(true);
					} else {
						jCheckBox_PGFSim.setSelected(false);
						jCheckBox_PGFNao.setSelected(true);
						setPGFEnabled(false);
					}
				}

			});
		}

		return jCheckBox_PGFSim;
	}

	/**
	 * Writes the PGF choice into RegistoLocalizacao's "reflor_pgf_afn" field as a string,
	 * inverted: true stores "0" and false stores "1". Both PGF boxes call this method, so their
	 * stored codes share this mapping.
	 */
	public void setPGFEnabled(boolean state) {
		String st = state ? "0" : "1";
		CBData.RegistoLocalizacao.getByName("reflor_pgf_afn").setStringValue(st);
	}

	/**
	 * This method initializes jCheckBox_PGFNao
	 * 
	 * @return javax.swing.JCheckBox
	 */
	public JCheckBox getJCheckBox_PGFNao() {
		if (jCheckBox_PGFNao == null) {
			jCheckBox_PGFNao = new JCheckBox();
			jCheckBox_PGFNao.setBounds(new Rectangle(162, 39, 22, 17));
			// Mirror of the Sim listener: ticking Não clears Sim and stores "1", and unticking Não
			// ticks Sim and stores "0".
			jCheckBox_PGFNao.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent arg0) {

					if (jCheckBox_PGFNao.isSelected()) {
						jCheckBox_PGFNao.setSelected(true);
						jCheckBox_PGFSim.setSelected(false);
						setPGFEnabled(false);

					} else {
						jCheckBox_PGFNao.setSelected(false);
						jCheckBox_PGFSim.setSelected(true);
						setPGFEnabled(true);
					}
				}
			});
		}
		return jCheckBox_PGFNao;
	}

	/**
	 * This method initializes jPanel_panel3
	 * 
	 * @return javax.swing.JPanel
	 */
	public JPanel getJPanel_panel3() {
		if (jPanel_panel3 == null) {
			jLabel = new JLabel();
			jLabel.setText("Subacção 2.3.2.1: Recuperação do Potencial Produtivo");
			jLabel.setBounds(new Rectangle(10, 10, 369, 17));
			jLabel.setFont(fmeFrame.letra_bold);
			jLabel.setVisible(false);

			jLabel_Refloresta = new JLabel();
			jLabel_Refloresta.setText("Refloresta\u00e7\u00e3o");
			jLabel_Refloresta.setBounds(new Rectangle(27, 47, 81, 15));
			jLabel_Refloresta.setFont(fmeFrame.letra_bold);
			jLabel_ReabilitaHabitat = new JLabel();
			jLabel_ReabilitaHabitat.setText("Reabilita\u00e7\u00e3o de habitats florestais classificados");
			jLabel_ReabilitaHabitat.setBounds(new Rectangle(27, 23, 270, 15));
			jLabel_ReabilitaHabitat.setFont(fmeFrame.letra_bold);
			jLabel_ReabilitaPovoa = new JLabel();
			jLabel_ReabilitaPovoa.setText("Reabilita\u00e7\u00e3o de povoamentos");
			jLabel_ReabilitaPovoa.setBounds(new Rectangle(27, 0, 173, 15));
			jLabel_ReabilitaPovoa.setFont(fmeFrame.letra_bold);

			jLabel_PmColSim11 = new JLabel();
			jLabel_PmNA11 = new JLabel();
			jLabel_PmNao11 = new JLabel();
			jLabel_PmNA11.setBounds(new Rectangle(jLabel_PmNao11.getX() + jLabel_PmNao11.getWidth() - 1, jLabel_PmNao11
					.getY(), one_width, jLabel_PmNao11.getHeight()));
			jLabel_PmNA11.setText("N/A");
			jLabel_PmNA11.setHorizontalAlignment(SwingConstants.CENTER);
			jLabel_PmNA11.setBorder(BorderFactory.createLineBorder(Color.black, 1));
			jLabel_PmNA11.setFont(fmeFrame.letra_bold);
			jLabel_PmSim11 = new JLabel();
			jLabel_PmSim11.setFont(fmeFrame.letra_bold);
			jLabel_PmSim11.setHorizontalAlignment(SwingConstants.CENTER);
			jLabel_PmSim11.setText("Sim");
			jLabel_PmSim11.setBorder(BorderFactory.createLineBorder(Color.black, 1));
			jLabel_PmColSim11.setBounds(new Rectangle(jLabel_PmSim11.getX(), jLabel_PmSim11.getY()
					+ jLabel_PmSim11.getHeight() - 1, jLabel_PmSim11.getWidth(), 33));
			jLabel_PmColSim11.setBorder(BorderFactory.createLineBorder(Color.black, 1));
			jLabel_PmNao11.setBounds(new Rectangle(jLabel_PmSim11.getX() + jLabel_PmSim11.getWidth() - 1, jLabel_PmSim11
					.getY(), one_width, jLabel_PmSim11.getHeight()));
			jLabel_PmNao11.setText("Não");
			jLabel_PmNao11.setHorizontalAlignment(SwingConstants.CENTER);
			jLabel_PmNao11.setBorder(BorderFactory.createLineBorder(Color.black, 1));
			jLabel_PmNao11.setFont(fmeFrame.letra_bold);
			jLabel_PmCumpre11 = new JLabel();
			jLabel_PmCumpre11.setFont(fmeFrame.letra_bold);
			jLabel_PmCumpre11.setHorizontalAlignment(SwingConstants.CENTER);
			jLabel_PmCumpre11.setText("Cumpre actualmente");
			jLabel_PmCumpre11.setBorder(BorderFactory.createLineBorder(Color.black, 1));
			jLabel_PmTitulo11 = new JLabel();
			jLabel_PmTitulo11.setFont(fmeFrame.letra_bold);
			jLabel_PmTitulo11.setText("O promotor declara:");

			jLabel_nProdutores2321 = new JLabel();
			jLabel_nProdutores2321.setText("N.º de produtores florestais abrangidos pela operação");
			jLabel_nProdutores2321.setBounds(new Rectangle(40, 142, 300, 25));
			jLabel_nProdutores2321.setFont(fmeFrame.letra);
			// Collapsed height of panel3, used once its children are added.
			final int SMALL = 34; // small height

			jPanel_panel3 = new JPanel();
			jPanel_panel3.setLayout(null);

			// These bounds are overridden twice, first to a height of 135 and then to SMALL. As
			// panels[0], only its y of 430 survives, and that y anchors the restacked panels.
			jPanel_panel3.setBounds(new Rectangle(15, 430, 640, 198));
			jPanel_panel3.setSize(640, 135);
			jPanel_panel3.setBorder(BorderFactory.createEtchedBorder());
			jPanel_panel3.add(jLabel_PmTitulo11, null);
			jPanel_panel3.add(jLabel_PmCumpre11, null);
			jPanel_panel3.add(jLabel_PmSim11, null);
			jPanel_panel3.add(jLabel_PmNao11, null);
			jPanel_panel3.add(jLabel_PmNA11, null);
			jPanel_panel3.add(jLabel_PmColSim11, null);
			// Building the sub-panel also builds its three checkboxes and the reforestation panel.
			// It must come after the three sub-option labels above, which it adds.
			jPanel_panel3.add(getJPanel_subaccao2321(), null);

			jPanel_panel3.add(jLabel, null);

			// getJCheckBox_SubAccao2321 resizes jPanel_panel3 as it builds, so this call has to
			// stay after jPanel_panel3 is assigned.
			jPanel_panel3.add(getJCheckBox_SubAccao2321(), null);

			jPanel_panel3.setName("panel3_JPanel");
			jPanel_panel3.setSize(jPanel_panel3.getWidth(), SMALL);

			jPanel_panel3.add(jLabel_nProdutores2321, null);

			jPanel_panel3.add(getJTextFieldNProdutores2321(), null);
			// Hidden at creation. The constructor later changes its size but not its visibility.
			jPanel_subaccao2321.setVisible(false);
		}
		return jPanel_panel3;
	}

	/**
	 * This method initializes jCheckBox_ReabilitaPovoa
	 * 
	 * @return javax.swing.JCheckBox
	 */
	public JCheckBox getJCheckBox_ReabilitaPovoa() {
		if (jCheckBox_ReabilitaPovoa == null) {
			jCheckBox_ReabilitaPovoa = new JCheckBox();
			jCheckBox_ReabilitaPovoa.setBounds(new Rectangle(5, 0, 17, 15));
		}
		return jCheckBox_ReabilitaPovoa;
	}

	/**
	 * This method initializes jCheckBox_ReabilitaHabitat
	 * 
	 * @return javax.swing.JCheckBox
	 */
	public JCheckBox getJCheckBox_ReabilitaHabitat() {
		if (jCheckBox_ReabilitaHabitat == null) {
			jCheckBox_ReabilitaHabitat = new JCheckBox();
			jCheckBox_ReabilitaHabitat.setBounds(new Rectangle(5, 23, 21, 15));
		}
		return jCheckBox_ReabilitaHabitat;
	}

	/**
	 * This method initializes jCheckBox_Refloresta
	 * 
	 * @return javax.swing.JCheckBox
	 */
	public JCheckBox getJCheckBox_Refloresta() {
		if (jCheckBox_Refloresta == null) {
			jCheckBox_Refloresta = new JCheckBox();
			jCheckBox_Refloresta.setBounds(new Rectangle(5, 46, 22, 17));
			// Ticking reforestation pre-ticks the reforestation PGF box when the shared
			// pgf_aprovado field equals "1"; it never unticks that box. Every click, ticked or
			// not, restacks the panels.
			jCheckBox_Refloresta.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent arg0) {
					if (jCheckBox_Refloresta.isSelected()
							&& CBData.RegistoLocalizacao.getByName("pgf_aprovado").v.equals("1"))
						jCheckBox_ReflorPGF_AFN.setSelected(true);
					updatePanelLocation();
				}
			});

		}
		return jCheckBox_Refloresta;
	}

	public JPanel getJPanel_subaccao2321() {
		if (jPanel_subaccao2321 == null) {

			jPanel_subaccao2321 = new JPanel();

			jPanel_subaccao2321.setLayout(null);

			jPanel_subaccao2321.setBounds(new Rectangle(11, 37, 618, 154));
			jPanel_subaccao2321.add(jLabel_ReabilitaPovoa, null);
			jPanel_subaccao2321.add(jLabel_ReabilitaHabitat, null);
			jPanel_subaccao2321.add(jLabel_Refloresta, null);
			jPanel_subaccao2321.add(getJCheckBox_Refloresta(), null);
			jPanel_subaccao2321.add(getJCheckBox_ReabilitaHabitat(), null);
			jPanel_subaccao2321.add(getJCheckBox_ReabilitaPovoa(), null);
			jPanel_subaccao2321.add(getJPanel_Reflorestacao(), null);
		}
		return jPanel_subaccao2321;
	}

	/**
	 * This method initializes jPanel_panel21
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel_panel21() {
		// Investment-type section header, fixed at (15, 401), 640 x 23 between the PGF block and
		// jPanel_panel3. It is not restacked.
		if (jPanel_panel21 == null) {
			jLabel_112 = new JLabel();
			jLabel_112.setBounds(new Rectangle(6, 2, 186, 19));
			jLabel_112.setText(" TIPOLOGIA DOS INVESTIMENTOS ");
			jLabel_112.setFont(fmeFrame.letra_bold);
			jLabel_PmColSim12 = new JLabel();
			jLabel_PmNA12 = new JLabel();
			jLabel_PmNao12 = new JLabel();
			jLabel_PmNA12.setBounds(new Rectangle(jLabel_PmNao12.getX() + jLabel_PmNao12.getWidth() - 1, jLabel_PmNao12
					.getY(), one_width, jLabel_PmNao12.getHeight()));
			jLabel_PmNA12.setText("N/A");
			jLabel_PmNA12.setHorizontalAlignment(SwingConstants.CENTER);
			jLabel_PmNA12.setBorder(BorderFactory.createLineBorder(Color.black, 1));
			jLabel_PmNA12.setFont(fmeFrame.letra_bold);
			jLabel_PmSim12 = new JLabel();
			jLabel_PmSim12.setFont(fmeFrame.letra_bold);
			jLabel_PmSim12.setHorizontalAlignment(SwingConstants.CENTER);
			jLabel_PmSim12.setText("Sim");
			jLabel_PmSim12.setBorder(BorderFactory.createLineBorder(Color.black, 1));
			jLabel_PmColSim12.setBounds(new Rectangle(jLabel_PmSim12.getX(), jLabel_PmSim12.getY()
					+ jLabel_PmSim12.getHeight() - 1, jLabel_PmSim12.getWidth(), 33));
			jLabel_PmColSim12.setBorder(BorderFactory.createLineBorder(Color.black, 1));
			jLabel_PmNao12.setBounds(new Rectangle(jLabel_PmSim12.getX() + jLabel_PmSim12.getWidth() - 1, jLabel_PmSim12
					.getY(), one_width, jLabel_PmSim12.getHeight()));
			jLabel_PmNao12.setText("Não");
			jLabel_PmNao12.setHorizontalAlignment(SwingConstants.CENTER);
			jLabel_PmNao12.setBorder(BorderFactory.createLineBorder(Color.black, 1));
			jLabel_PmNao12.setFont(fmeFrame.letra_bold);
			jLabel_PmCumpre12 = new JLabel();
			jLabel_PmCumpre12.setFont(fmeFrame.letra_bold);
			jLabel_PmCumpre12.setHorizontalAlignment(SwingConstants.CENTER);
			jLabel_PmCumpre12.setText("Cumpre actualmente");
			jLabel_PmCumpre12.setBorder(BorderFactory.createLineBorder(Color.black, 1));
			jLabel_PmTitulo12 = new JLabel();
			jLabel_PmTitulo12.setFont(fmeFrame.letra_bold);
			jLabel_PmTitulo12.setText("O promotor declara:");
			jPanel_panel21 = new JPanel();
			jPanel_panel21.setLayout(null);

			jPanel_panel21.setBounds(new Rectangle(15, 401, 640, 23));
			jPanel_panel21.setBorder(BorderFactory.createEtchedBorder());
			jPanel_panel21.add(jLabel_PmTitulo12, null);
			jPanel_panel21.add(jLabel_PmCumpre12, null);
			jPanel_panel21.add(jLabel_PmSim12, null);
			jPanel_panel21.add(jLabel_PmNao12, null);
			jPanel_panel21.add(jLabel_PmNA12, null);
			jPanel_panel21.add(jLabel_PmColSim12, null);
			jPanel_panel21.add(jLabel_112, null);

		}
		return jPanel_panel21;
	}

	public JCheckBox getJCheckBox_SubAccao2321() {
		if (jCheckBox_SubAccao2321 == null) {
			jCheckBox_SubAccao2321 = new JCheckBox();
			jCheckBox_SubAccao2321.setBounds(new Rectangle(405, 9, 22, 18));

			// Side effect: shrinks jPanel_panel3 to 34 px. This dereferences jPanel_panel3, so it
			// throws a NullPointerException if the getter runs before that panel exists.
			jPanel_panel3.setSize(jPanel_panel3.getWidth(), 34);

			jCheckBox_SubAccao2321.addActionListener(new java.awt.event.ActionListener() {
				final int SMALL = 34; // small height

				final int BIG = 200; // big height

				public void actionPerformed(java.awt.event.ActionEvent arg0) {
					CBData.RegistoLocalizacao.on_update("a2321");
				}
			});

			jCheckBox_SubAccao2321.setVisible(false);

		}

		return jCheckBox_SubAccao2321;
	}

	public void setThisSize(int w, int h) {
		setPreferredSize(new Dimension(w, h));
	}

	/**
	 * This method initializes jCheckBox_FlorestaPGF_AFN
	 * 
	 * @return javax.swing.JCheckBox
	 */
	public JCheckBox getJCheckBox_FlorestaPGF_AFN() {
		// actframe sets this box from pgf_aprovado each time the agricultural block opens;
		// otherwise the user can toggle it freely.
		if (jCheckBox_FlorestaPGF_AFN == null) {
			jCheckBox_FlorestaPGF_AFN = new JCheckBox();
			jCheckBox_FlorestaPGF_AFN.setBounds(new Rectangle(146, 52, 20, 15));
			jCheckBox_FlorestaPGF_AFN.setEnabled(true);
		}
		return jCheckBox_FlorestaPGF_AFN;
	}

	/**
	 * This method initializes jCheckBox_FlorestacaoAgricola
	 * 
	 * @return javax.swing.JCheckBox
	 */
	public JCheckBox getJCheckBox_FlorestacaoAgricola() {
		if (jCheckBox_FlorestacaoAgricola == null) {
			jCheckBox_FlorestacaoAgricola = new JCheckBox();
			jCheckBox_FlorestacaoAgricola.setSize(new Dimension(20, 14));
			jCheckBox_FlorestacaoAgricola.setLocation(new Point(3, 9));
			// Opening and closing the agricultural-land block goes entirely through actframe. That
			// method also updates the premiums page and the investment table columns.
			jCheckBox_FlorestacaoAgricola.addActionListener(new java.awt.event.ActionListener() {
				final int SMALL = 28; // small height

				final int BIG = 180; // big height

				public void actionPerformed(java.awt.event.ActionEvent arg0) {
					actframe();
				}

			});
		}
		return jCheckBox_FlorestacaoAgricola;
	}

	/**
	 * Bloco da florestação de terras agrícolas: a caixa que o abre e, visíveis só com ela
	 * marcada (actframe), o PGF aprovado e as questões sobre o tipo de promotor.
	 */
	private JPanel getJPanel_subaccaoAgricolas() {
		if (jPanel_subaccaoAgricolas == null) {
			jLabel_FlorestacaoAgricola = new JLabel("Florestação de terras agrícolas");
			jLabel_FlorestacaoAgricola.setBounds(new Rectangle(27, 7, 300, 17));
			jLabel_FlorestacaoAgricola.setFont(fmeFrame.letra_bold);
			jLabel21 = new JLabel("Sim       Não");
			jLabel21.setBounds(new Rectangle(470, 80, 100, 15));
			jLabel21.setFont(fmeFrame.letra_bold);
			jLabel2 = new JLabel("O promotor é pessoa singular");
			jLabel2.setBounds(new Rectangle(30, 100, 420, 15));
			jLabel2.setFont(fmeFrame.letra);
			jLabel3 = new JLabel("O promotor é pessoa singular e agricultor");
			jLabel3.setBounds(new Rectangle(30, 125, 420, 15));
			jLabel3.setFont(fmeFrame.letra);
			JLabel jLabel_pgfAFN = new JLabel("PGF aprovado pela AFN");
			jLabel_pgfAFN.setBounds(new Rectangle(30, 52, 120, 15));
			jLabel_pgfAFN.setFont(fmeFrame.letra);
			jCheckBox_PessoaSingularSim = new JCheckBox();
			jCheckBox_PessoaSingularSim.setBounds(new Rectangle(470, 100, 20, 15));
			jCheckBox_PessoaSingularNao = new JCheckBox();
			jCheckBox_PessoaSingularNao.setBounds(new Rectangle(515, 100, 20, 15));
			jCheckBox_PessoaSingularSim2 = new JCheckBox();
			jCheckBox_PessoaSingularSim2.setBounds(new Rectangle(470, 125, 20, 15));
			jCheckBox_PessoaSingularNao2 = new JCheckBox();
			jCheckBox_PessoaSingularNao2.setBounds(new Rectangle(515, 125, 20, 15));
			// Each promoter-type question has its Sim and Não in a group with an eager hidden
			// clear box. Only one answer can be selected at a time, and selecting the clear box
			// clears both.
			jButtonGroup_PessoaSingular = new ButtonGroup();
			jButtonGroup_PessoaSingular.add(jCheckBox_PessoaSingularSim);
			jButtonGroup_PessoaSingular.add(jCheckBox_PessoaSingularNao);
			jButtonGroup_PessoaSingular.add(jCheckBox_PessoaSingularClear);
			jButtonGroup_PessoaSingular2 = new ButtonGroup();
			jButtonGroup_PessoaSingular2.add(jCheckBox_PessoaSingularSim2);
			jButtonGroup_PessoaSingular2.add(jCheckBox_PessoaSingularNao2);
			jButtonGroup_PessoaSingular2.add(jCheckBox_PessoaSingularClear2);

			jPanel_subaccaoAgricolas = new JPanel();
			jPanel_subaccaoAgricolas.setLayout(null);
			jPanel_subaccaoAgricolas.setBorder(BorderFactory.createEtchedBorder());
			// Created at y = 0; updatePanelLocation gives it its real y under jPanel_panel3. At 28
			// px only the opening checkbox row shows; actframe switches the height between 28 and
			// 180.
			jPanel_subaccaoAgricolas.setBounds(new Rectangle(15, 0, 618, 28));
			jPanel_subaccaoAgricolas.add(getJCheckBox_FlorestacaoAgricola(), null);
			jPanel_subaccaoAgricolas.add(jLabel_FlorestacaoAgricola, null);
			jPanel_subaccaoAgricolas.add(jLabel_pgfAFN, null);
			jPanel_subaccaoAgricolas.add(getJCheckBox_FlorestaPGF_AFN(), null);
			jPanel_subaccaoAgricolas.add(jLabel21, null);
			jPanel_subaccaoAgricolas.add(jLabel2, null);
			jPanel_subaccaoAgricolas.add(jLabel3, null);
			jPanel_subaccaoAgricolas.add(jCheckBox_PessoaSingularSim, null);
			jPanel_subaccaoAgricolas.add(jCheckBox_PessoaSingularNao, null);
			jPanel_subaccaoAgricolas.add(jCheckBox_PessoaSingularSim2, null);
			jPanel_subaccaoAgricolas.add(jCheckBox_PessoaSingularNao2, null);
			// actframe later shows or hides these same seven components as the block opens or
			// closes, so they start out in the closed state.
			for (java.awt.Component c : new java.awt.Component[] { jLabel21, jLabel2, jLabel3, jCheckBox_PessoaSingularSim,
					jCheckBox_PessoaSingularNao, jCheckBox_PessoaSingularSim2, jCheckBox_PessoaSingularNao2 })
				c.setVisible(false);
		}
		return jPanel_subaccaoAgricolas;
	}

	/**
	 * Syncs everything tied to the agricultural-land box: this panel's height and visible
	 * questions, the premium tables and year fields on PG12_Premios, and columns 7 and 9 of the
	 * investments table. It then restacks. Example: ticking the box grows jPanel_subaccaoAgricolas
	 * from 28 to 180 px, which pushes jPanel_panel2111 152 px lower.
	 */
	public void actframe() {
		boolean state = true;
		// Params configuration is remounted first when a Params record exists; without one, this
		// step is skipped.
		if (CBData.Params != null)
			CBData.Params.mount_config();

		// The premiums page may be absent, so every use of page12 below is guarded by a null
		// check. The cast requires that the page under "PG12_Premios" be a Frame_PG12_Premios.
		Frame_PG12_Premios page12 = (Frame_PG12_Premios) fmeFrame.Paginas.getPage("PG12_Premios");
		if (jCheckBox_FlorestacaoAgricola.isSelected()) {
			jPanel_subaccaoAgricolas.setSize(618, 180);
			jLabel3.setVisible(true);
			jLabel2.setVisible(true);
			jLabel21.setVisible(true);
			jCheckBox_PessoaSingularSim.setVisible(true);
			jCheckBox_PessoaSingularNao.setVisible(true);
			jCheckBox_PessoaSingularSim2.setVisible(true);
			jCheckBox_PessoaSingularNao2.setVisible(true);

			// While this block is open, the income premium table on the premiums page is visible.
			if (page12 != null) {
				page12.getJTable_Tip_PremioRendi().setVisible(true);
			}

			// The "PGF approved" box in this block mirrors the pgf_aprovado record value: ticked only
			// when it equals "1".
			if (CBData.RegistoLocalizacao.getByName("pgf_aprovado").v.equals("1"))
				jCheckBox_FlorestaPGF_AFN.setSelected(true);
			else
				jCheckBox_FlorestaPGF_AFN.setSelected(false);

			state = true;
		} else if (!jCheckBox_FlorestacaoAgricola.isSelected()) {
			jPanel_subaccaoAgricolas.setSize(618, 28);
			jLabel3.setVisible(false);
			jLabel2.setVisible(false);
			jLabel21.setVisible(false);
			jCheckBox_PessoaSingularSim.setVisible(false);
			jCheckBox_PessoaSingularNao.setVisible(false);
			jCheckBox_PessoaSingularSim2.setVisible(false);
			jCheckBox_PessoaSingularNao2.setVisible(false);
			if (page12 != null) {
				page12.getJTable_Tip_PremioRendi().setVisible(false);
			}
			state = false;
		}

		// PremioManu and PremioRendi both end up enabled exactly when the box is ticked, because
		// state mirrors the box. Both year fields are enabled in either case.
		if (page12 != null) {
			if (getJCheckBox_FlorestacaoAgricola().isSelected())
				page12.getJTable_Tip_PremioManu().setEnabled(true);
			else
				page12.getJTable_Tip_PremioManu().setEnabled(false);

			page12.getJTable_Tip_PremioRendi().setEnabled(state);

			page12.getJTextField_anoFinal().setEnabled(true);
			page12.getJTextField_AnoInicial().setEnabled(true);
		}

		// The table columns are updated first. Items and then panels are restacked afterwards, so
		// the new 180 or 28 px height moves the blocks below.
		setState_AnoCulturaAgri();
		setState_NrParcelario();
		updateItemsLocation();
		updatePanelLocation();
	}

	/**
	 * Column 7 of the investments table is editable only while the agricultural-land box is
	 * ticked. The getter builds the box if it doesn't exist yet.
	 */
	private void setState_AnoCulturaAgri() {
		if (getJCheckBox_FlorestacaoAgricola().isSelected())
			CBData.LocalInvestimentos.cols[7].editable = true;
		else
			CBData.LocalInvestimentos.cols[7].editable = false;
	}

	/**
	 * Same rule for column 9: editable only while the agricultural-land box is ticked.
	 */
	private void setState_NrParcelario() {
		if (getJCheckBox_FlorestacaoAgricola().isSelected())
			CBData.LocalInvestimentos.cols[9].editable = true;
		else
			CBData.LocalInvestimentos.cols[9].editable = false;
	}

	/**
	 * This method initializes jTextField_ReferenciaAbandonadas
	 * 
	 * @return javax.swing.JTextField
	 */
	public JTextField getJTextField_ReferenciaAbandonadas() {
		if (jTextField_ReferenciaAbandonadas == null) {
			jTextField_ReferenciaAbandonadas = new JTextField();
			jTextField_ReferenciaAbandonadas.setForeground(Color.BLACK);
			jTextField_ReferenciaAbandonadas.setBorder(BorderFactory.createLineBorder(Color.black));
			jTextField_ReferenciaAbandonadas.setBounds(new Rectangle(499, 52, 101, 17));
			jTextField_ReferenciaAbandonadas.setFont(fmeFrame.letra);
		}
		return jTextField_ReferenciaAbandonadas;
	}

	/**
	 * This method initializes jCheckBox_FlorestacaoFlorestais
	 * 
	 * @return JCheckBox
	 */
	public JCheckBox getJCheckBox_FlorestacaoFlorestais() {
		if (jCheckBox_FlorestacaoFlorestais == null) {
			jCheckBox_FlorestacaoFlorestais = new JCheckBox();
			jCheckBox_FlorestacaoFlorestais.setSize(new Dimension(18, 16));
			jCheckBox_FlorestacaoFlorestais.setLocation(new Point(3, 3));
			// Unticking collapses jPanel_subaccaoFlorestacaoFlorestais to 618 x 28 px, and ticking
			// leaves its size unchanged. Both cases restack the items and then the panels.
			jCheckBox_FlorestacaoFlorestais.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent arg0) {
					if (!jCheckBox_FlorestacaoFlorestais.isSelected()
							&& !jCheckBox_FlorestacaoFlorestais.isSelected())
						jPanel_subaccaoFlorestacaoFlorestais.setSize(618, 28);

					updateItemsLocation();
					updatePanelLocation();
				}
			});
		}
		return jCheckBox_FlorestacaoFlorestais;
	}

	/**
	 * This method initializes jPanel_subaccaoFlorestacaoFlorestais
	 * 
	 * @return JPanel
	 */
	private JPanel getJPanel_subaccaoFlorestacaoFlorestais() {
		// Builds the forest-land afforestation panel at (11, 288), 620 x 75, named
		// "coisas_JPanel", with its checkbox at (3, 3). The four detail labels created here all
		// start hidden.
		if (jPanel_subaccaoFlorestacaoFlorestais == null) {

			jLabel_ReferenciaFlorestais = new JLabel();
			jLabel_ReferenciaFlorestais.setText("Refer\u00eancia");
			jLabel_ReferenciaFlorestais.setSize(new Dimension(61, 14));
			jLabel_ReferenciaFlorestais.setLocation(new Point(388, 50));
			jLabel_ReferenciaFlorestais.setFont(fmeFrame.letra);
			jLabel_ReferenciaFlorestais.setVisible(false);
			jLabel_PGFFlorestais = new JLabel();
			jLabel_PGFFlorestais.setBounds(new Rectangle(388, 29, 111, 15));
			jLabel_PGFFlorestais.setText("Dimens\u00e3o do PGF (ha)");
			jLabel_PGFFlorestais.setFont(fmeFrame.letra);
			jLabel_PGFFlorestais.setVisible(false);
			jLabel_FlorestaPGF_AFNFlorestais = new JLabel();
			jLabel_FlorestaPGF_AFNFlorestais.setBounds(new Rectangle(30, 50, 120, 15));
			jLabel_FlorestaPGF_AFNFlorestais.setText("PGF aprovado pela AFN");
			jLabel_FlorestaPGF_AFNFlorestais.setFont(fmeFrame.letra);
			jLabel_FlorestaPGF_AFNFlorestais.setVisible(false);
			jLabel_EspeciePrincipalFlorestais = new JLabel();
			jLabel_EspeciePrincipalFlorestais.setBounds(new Rectangle(30, 30, 120, 15));
			jLabel_EspeciePrincipalFlorestais.setText("Esp\u00e9cie principal ");
			jLabel_EspeciePrincipalFlorestais.setFont(fmeFrame.letra);
			jLabel_EspeciePrincipalFlorestais.setVisible(false);

			jPanel_subaccaoFlorestacaoFlorestais = new JPanel();
			jPanel_subaccaoFlorestacaoFlorestais.setLayout(null);

			jPanel_subaccaoFlorestacaoFlorestais.setBounds(new Rectangle(11, 288, 620, 75));
			jPanel_subaccaoFlorestacaoFlorestais.add(jLabel_pgf1111, null);

			jPanel_subaccaoFlorestacaoFlorestais.setName("coisas_JPanel");

			jPanel_subaccaoFlorestacaoFlorestais.add(getJCheckBox_FlorestacaoFlorestais(), null);
		}
		return jPanel_subaccaoFlorestacaoFlorestais;
	}

	/**
	 * This method initializes jTextField_PGFFlorestais
	 * 
	 * @return JTextField
	 */
	public JTextField getJTextField_PGFFlorestais() {
		// PGF dimension field for forest land, hidden from creation like its label
		// jLabel_PGFFlorestais.
		if (jTextField_PGFFlorestais == null) {
			jTextField_PGFFlorestais = new JTextField();
			jTextField_PGFFlorestais.setBounds(new Rectangle(499, 29, 101, 17));
			jTextField_PGFFlorestais.setForeground(Color.BLACK);
			jTextField_PGFFlorestais.setBorder(BorderFactory.createLineBorder(Color.black));
			jTextField_PGFFlorestais.setFont(fmeFrame.letra);
			jTextField_PGFFlorestais.setVisible(false);
		}
		return jTextField_PGFFlorestais;
	}

	/**
	 * This method initializes jTextField_ReferenciaFlorestais
	 * 
	 * @return javax.swing.JTextField
	 */
	public JTextField getJTextField_ReferenciaFlorestais() {
		if (jTextField_ReferenciaFlorestais == null) {
			jTextField_ReferenciaFlorestais = new JTextField();
			jTextField_ReferenciaFlorestais.setForeground(Color.BLACK);
			jTextField_ReferenciaFlorestais.setBorder(BorderFactory.createLineBorder(Color.black));
			jTextField_ReferenciaFlorestais.setBounds(new Rectangle(499, 50, 101, 17));
			jTextField_ReferenciaFlorestais.setFont(fmeFrame.letra);
			jTextField_ReferenciaFlorestais.setVisible(false);
		}
		return jTextField_ReferenciaFlorestais;
	}

	/**
	 * This method initializes jPanel_subaccaoFlorestacaoAgroFlorestais
	 * 
	 * @return JPanel
	 */
	private JPanel getJPanel_subaccaoFlorestacaoAgroFlorestais() {
		// Agroforestry panel at (12, 371), 619 x 70, built once and returned on later calls.
		if (jPanel_subaccaoFlorestacaoAgroFlorestais == null) {

			jPanel_subaccaoFlorestacaoAgroFlorestais = new JPanel();
			jPanel_subaccaoFlorestacaoAgroFlorestais.setLayout(null);

			jPanel_subaccaoFlorestacaoAgroFlorestais.setBounds(new Rectangle(12, 371, 619, 70));
			jPanel_subaccaoFlorestacaoAgroFlorestais.add(jLabel_pgf11111, null);
		}
		return jPanel_subaccaoFlorestacaoAgroFlorestais;
	}

	/**
	 * This method initializes jComboBox_EspeciePrincipalAgroFlorestais
	 * 
	 * @return javax.swing.JComboBox
	 */
	public JComboBox getJComboBox_EspeciePrincipalAgroFlorestais() {
		// SteppedComboBox with a fixed 180 x 17 size at (150, 30). No items are loaded in this
		// getter.
		if (jComboBox_EspeciePrincipalAgroFlorestais == null) {
			jComboBox_EspeciePrincipalAgroFlorestais = new SteppedComboBox();
			jComboBox_EspeciePrincipalAgroFlorestais.setForeground(Color.BLACK);
			jComboBox_EspeciePrincipalAgroFlorestais.setBorder(BorderFactory.createLineBorder(Color.black));
			jComboBox_EspeciePrincipalAgroFlorestais.setLocation(new Point(150, 30));
			jComboBox_EspeciePrincipalAgroFlorestais.setSize(new Dimension(180, 17));
			jComboBox_EspeciePrincipalAgroFlorestais.setFont(fmeFrame.letra);
		}
		return jComboBox_EspeciePrincipalAgroFlorestais;
	}

	/**
	 * This method initializes jPanel_panel2111
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel_panel2111() {
		// Builds the investment and schedule block. Its initial location (12, 1399) doesn't last:
		// as the last registered panel, updatePanelLocation moves it to x = 15 under the
		// agricultural block, and its bottom edge becomes the frame height.
		if (jPanel_panel2111 == null) {
			jLabel_1121112 = new JLabel();
			jLabel_1121112.setBounds(new Rectangle(345, 58, 169, 17));
			jLabel_1121112.setText("Data do fim do Investimento");
			jLabel_1121112.setFont(fmeFrame.letra_bold);
			jLabel_1121111 = new JLabel();
			jLabel_1121111.setText("Data de In\u00EDcio do Investimento");
			jLabel_1121111.setSize(new Dimension(169, 17));
			jLabel_1121111.setLocation(new Point(345, 31));
			jLabel_1121111.setFont(fmeFrame.letra_bold);
			jLabel_112111 = new JLabel();
			jLabel_112111.setBounds(new Rectangle(8, 31, 123, 15));
			jLabel_112111.setText(" Investimento Total");
			jLabel_112111.setFont(fmeFrame.letra_bold);
			jLabel_11211 = new JLabel();
			jLabel_11211.setBounds(new Rectangle(6, 2, 178, 19));
			jLabel_11211.setText(" Investimento e Calendariza\u00e7\u00e3o");
			jLabel_11211.setFont(fmeFrame.letra_bold);
			jLabel_PmColSim1211 = new JLabel();
			jLabel_PmNA1211 = new JLabel();
			jLabel_PmNao1211 = new JLabel();
			jLabel_PmNA1211.setBounds(new Rectangle(jLabel_PmNao1211.getX() + jLabel_PmNao1211.getWidth() - 1,
					jLabel_PmNao1211.getY(), one_width, jLabel_PmNao1211.getHeight()));
			jLabel_PmNA1211.setText("N/A");
			jLabel_PmNA1211.setHorizontalAlignment(SwingConstants.CENTER);
			jLabel_PmNA1211.setBorder(BorderFactory.createLineBorder(Color.black, 1));
			jLabel_PmNA1211.setFont(fmeFrame.letra_bold);
			jLabel_PmSim1211 = new JLabel();
			jLabel_PmSim1211.setFont(fmeFrame.letra_bold);
			jLabel_PmSim1211.setHorizontalAlignment(SwingConstants.CENTER);
			jLabel_PmSim1211.setText("Sim");
			jLabel_PmSim1211.setBorder(BorderFactory.createLineBorder(Color.black, 1));
			jLabel_PmColSim1211.setBounds(new Rectangle(jLabel_PmSim1211.getX(), jLabel_PmSim1211.getY()
					+ jLabel_PmSim1211.getHeight() - 1, jLabel_PmSim1211.getWidth(), 33));
			jLabel_PmColSim1211.setBorder(BorderFactory.createLineBorder(Color.black, 1));
			jLabel_PmNao1211.setBounds(new Rectangle(jLabel_PmSim1211.getX() + jLabel_PmSim1211.getWidth() - 1,
					jLabel_PmSim1211.getY(), one_width, jLabel_PmSim1211.getHeight()));
			jLabel_PmNao1211.setText("Não");
			jLabel_PmNao1211.setHorizontalAlignment(SwingConstants.CENTER);
			jLabel_PmNao1211.setBorder(BorderFactory.createLineBorder(Color.black, 1));
			jLabel_PmNao1211.setFont(fmeFrame.letra_bold);
			jLabel_PmCumpre1211 = new JLabel();
			jLabel_PmCumpre1211.setFont(fmeFrame.letra_bold);
			jLabel_PmCumpre1211.setHorizontalAlignment(SwingConstants.CENTER);
			jLabel_PmCumpre1211.setText("Cumpre actualmente");
			jLabel_PmCumpre1211.setBorder(BorderFactory.createLineBorder(Color.black, 1));
			jLabel_PmTitulo1211 = new JLabel();
			jLabel_PmTitulo1211.setFont(fmeFrame.letra_bold);
			jLabel_PmTitulo1211.setText("O promotor declara:");
			jPanel_panel2111 = new JPanel();
			jPanel_panel2111.setLayout(null);
			jPanel_panel2111.setBorder(BorderFactory.createEtchedBorder());
			jPanel_panel2111.setLocation(new Point(12, 1399));
			jPanel_panel2111.setSize(new Dimension(641, 88));
			jPanel_panel2111.add(jLabel_PmTitulo1211, null);
			jPanel_panel2111.add(jLabel_PmCumpre1211, null);
			jPanel_panel2111.add(jLabel_PmSim1211, null);
			jPanel_panel2111.add(jLabel_PmNao1211, null);
			jPanel_panel2111.add(jLabel_PmNA1211, null);
			jPanel_panel2111.add(jLabel_PmColSim1211, null);
			jPanel_panel2111.add(jLabel_11211, null);
			jPanel_panel2111.add(jLabel_112111, null);
			jPanel_panel2111.add(jLabel_1121111, null);
			jPanel_panel2111.add(jLabel_1121112, null);
			jPanel_panel2111.add(getJTextField_InvestimentoTotal(), null);
			jPanel_panel2111.add(getJTextField_DataInicioInvestimento(), null);
			jPanel_panel2111.add(getJTextField_DataFimInvestimento(), null);

		}
		return jPanel_panel2111;
	}

	/**
	 * This method initializes jTextField_InvestimentoTotal
	 * 
	 * @return javax.swing.JTextField
	 */
	public JTextField getJTextField_InvestimentoTotal() {
		// Investment total is read-only for the user, so its value is set through code only.
		if (jTextField_InvestimentoTotal == null) {
			jTextField_InvestimentoTotal = new JTextField();
			jTextField_InvestimentoTotal.setBounds(new Rectangle(129, 31, 188, 15));
			jTextField_InvestimentoTotal.setForeground(Color.BLACK);
			jTextField_InvestimentoTotal.setBorder(BorderFactory.createLineBorder(Color.black));
			jTextField_InvestimentoTotal.setEditable(false);
			jTextField_InvestimentoTotal.setFont(fmeFrame.letra);
		}
		return jTextField_InvestimentoTotal;
	}

	/**
	 * This method initializes jTextField_DataInicioInvestimento
	 * 
	 * @return javax.swing.JFormattedTextField
	 */
	public JFormattedTextField getJTextField_DataInicioInvestimento() {
		if (jTextField_DataInicioInvestimento == null) {
			// Start date at (512, 31). No formatter is set in this getter.
			jTextField_DataInicioInvestimento = new JFormattedTextField();
			jTextField_DataInicioInvestimento.setBounds(new Rectangle(512, 31, 119, 16));
			jTextField_DataInicioInvestimento.setForeground(Color.BLACK);
			jTextField_DataInicioInvestimento.setBorder(BorderFactory.createLineBorder(Color.black));
			jTextField_DataInicioInvestimento.setFont(fmeFrame.letra);
			jTextField_DataInicioInvestimento.setVisible(true);
		}
		return jTextField_DataInicioInvestimento;
	}

	/**
	 * This method initializes jTextField_DataFimInvestimento
	 * 
	 * @return javax.swing.JFormattedTextField
	 */
	public JFormattedTextField getJTextField_DataFimInvestimento() {
		// End date at (512, 58), 27 px under the start date, with the same 119 px width.
		if (jTextField_DataFimInvestimento == null) {
			jTextField_DataFimInvestimento = new JFormattedTextField();
			jTextField_DataFimInvestimento.setForeground(Color.BLACK);
			jTextField_DataFimInvestimento.setBorder(BorderFactory.createLineBorder(Color.black));
			jTextField_DataFimInvestimento.setSize(new Dimension(119, 17));
			jTextField_DataFimInvestimento.setLocation(new Point(512, 58));
			jTextField_DataFimInvestimento.setFont(fmeFrame.letra);
		}
		return jTextField_DataFimInvestimento;
	}

	/**
	 * Init table
	 * 
	 * @return jTable_qca
	 */
	public JTable_Tip getJTable_Tip() {
		// Builds the table once with a row height of 18, passing jPanel_qca as it is at that
		// moment; later calls return the same table. The ZIF Não listener and getJScrollPane both
		// reach it through here.
		if (jTable_qca == null) {
			jTable_qca = new JTable_Tip(60, 31, jPanel_qca);
			jTable_qca.setRowHeight(18);
			jTable_qca.setFont(fmeFrame.letra);
		}
		return jTable_qca;
	}

	/**
	 * This method initializes jScrollPane
	 * 
	 * @return javax.swing.JScrollPane
	 */
	public JScrollPane getJScrollPane() {
		// Scroll pane at (68, 42), 496 x 190, showing both scrollbars at all times with the table
		// as its view. Building it also builds the table.
		if (jScrollPane == null) {
			jScrollPane = new JScrollPane();
			jScrollPane.setBounds(new Rectangle(68, 42, 496, 190));
			jScrollPane.setAutoscrolls(true);
			jScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			jScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
			jScrollPane.setViewportView(getJTable_Tip());
		}
		return jScrollPane;
	}

	/**
	 * This method initializes jPanel_Reflorestacao
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel_Reflorestacao() {
		if (jPanel_Reflorestacao == null) {
			jLabel_ReferenciaReflor = new JLabel();
			jLabel_ReferenciaReflor.setLocation(new Point(376, 29));
			jLabel_ReferenciaReflor.setFont(fmeFrame.letra);
			jLabel_ReferenciaReflor.setText("Refer\u00eancia");
			jLabel_ReferenciaReflor.setSize(new Dimension(61, 14));
			jLabel_DimesaoPGFReflor = new JLabel();
			jLabel_DimesaoPGFReflor.setBounds(new Rectangle(376, 5, 111, 15));
			jLabel_DimesaoPGFReflor.setText("Dimens\u00e3o do PGF (ha)");
			jLabel_DimesaoPGFReflor.setFont(fmeFrame.letra);
			jLabel_ReflorPGF_AFN = new JLabel();
			jLabel_ReflorPGF_AFN.setBounds(new Rectangle(18, 29, 120, 15));
			jLabel_ReflorPGF_AFN.setText("PGF aprovado pela AFN");
			jLabel_ReflorPGF_AFN.setFont(fmeFrame.letra);
			jLabel_EspeciePrincipalReflor = new JLabel();
			jLabel_EspeciePrincipalReflor.setBounds(new Rectangle(18, 6, 120, 15));
			jLabel_EspeciePrincipalReflor.setText("Esp\u00e9cie principal ");
			jLabel_EspeciePrincipalReflor.setFont(fmeFrame.letra);
			jPanel_Reflorestacao = new JPanel();
			jPanel_Reflorestacao.setLayout(null);

			jPanel_Reflorestacao.setSize(new Dimension(605, 51));
			jPanel_Reflorestacao.setLocation(new Point(8, 97));
			jPanel_Reflorestacao.add(jLabel_EspeciePrincipalReflor, null);
			jPanel_Reflorestacao.add(jLabel_ReflorPGF_AFN, null);
			jPanel_Reflorestacao.add(jLabel_DimesaoPGFReflor, null);
			jPanel_Reflorestacao.add(getJTextField_DimesaoPGFReflor(), null);
			jPanel_Reflorestacao.add(getJComboBox_EspeciePrincipalReflor(), null);
			jPanel_Reflorestacao.add(getJCheckBox_ReflorPGF_AFN(), null);
			jPanel_Reflorestacao.add(jLabel_ReferenciaReflor, null);
			jPanel_Reflorestacao.add(getJTextField_ReferenciaReflor(), null);
		}
		return jPanel_Reflorestacao;
	}

	/**
	 * This method initializes jTextField_DimesaoPGFReflor
	 * 
	 * @return javax.swing.JTextField
	 */
	public JTextField getJTextField_DimesaoPGFReflor() {
		if (jTextField_DimesaoPGFReflor == null) {
			jTextField_DimesaoPGFReflor = new JTextField();
			jTextField_DimesaoPGFReflor.setBounds(new Rectangle(487, 5, 101, 17));
			jTextField_DimesaoPGFReflor.setForeground(Color.BLACK);
			jTextField_DimesaoPGFReflor.setBorder(BorderFactory.createLineBorder(Color.black));
			jTextField_DimesaoPGFReflor.setFont(fmeFrame.letra);
		}
		return jTextField_DimesaoPGFReflor;
	}

	/**
	 * This method initializes jComboBox_EspeciePrincipalReflor
	 * 
	 * @return javax.swing.JComboBox
	 */
	public JComboBox getJComboBox_EspeciePrincipalReflor() {
		if (jComboBox_EspeciePrincipalReflor == null) {
			jComboBox_EspeciePrincipalReflor = new SteppedComboBox();
			jComboBox_EspeciePrincipalReflor.setBounds(new Rectangle(139, 6, 180, 17));
			jComboBox_EspeciePrincipalReflor.setForeground(Color.BLACK);
			jComboBox_EspeciePrincipalReflor.setBorder(BorderFactory.createLineBorder(Color.black));
			jComboBox_EspeciePrincipalReflor.setFont(fmeFrame.letra);
		}
		return jComboBox_EspeciePrincipalReflor;
	}

	/**
	 * This method initializes jCheckBox_ReflorPGF_AFN
	 * 
	 * @return javax.swing.JCheckBox
	 */
	public JCheckBox getJCheckBox_ReflorPGF_AFN() {
		// Starts enabled. The reforestation box's listener may tick it when pgf_aprovado equals
		// "1".
		if (jCheckBox_ReflorPGF_AFN == null) {
			jCheckBox_ReflorPGF_AFN = new JCheckBox();
			jCheckBox_ReflorPGF_AFN.setBounds(new Rectangle(136, 29, 20, 15));
			jCheckBox_ReflorPGF_AFN.setEnabled(true);
		}
		return jCheckBox_ReflorPGF_AFN;
	}

	/**
	 * This method initializes jTextField_ReferenciaReflor
	 * 
	 * @return javax.swing.JTextField
	 */
	public JTextField getJTextField_ReferenciaReflor() {
		if (jTextField_ReferenciaReflor == null) {
			jTextField_ReferenciaReflor = new JTextField();
			jTextField_ReferenciaReflor.setBounds(new Rectangle(487, 29, 101, 17));
			jTextField_ReferenciaReflor.setForeground(Color.BLACK);
			jTextField_ReferenciaReflor.setBorder(BorderFactory.createLineBorder(Color.black));

			jTextField_ReferenciaReflor.setFont(fmeFrame.letra);
		}
		return jTextField_ReferenciaReflor;
	}

	/**
	 * This method initializes jPanel_Diploma
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel_Diploma() {
		// Builds the PGF block at (14, 300), 640 x 100. It holds the approval Sim/Não pair, the
		// reference and dimension fields, the "presented" box and a footnote. Four of its labels
		// come from getJPanel_panel2, so that panel has to be built first.
		if (jPanel_Diploma == null) {

			jLabel_pgf2 = new JLabel();
			jLabel_pgf2.setBounds(new Rectangle(30, 62, 130, 13));
			jLabel_pgf2.setText("PGF apresentado à AFN  ");
			jLabel_pgf2.setFont(fmeFrame.letra);

			jLabel_Dim = new JLabel();
			jLabel_Dim.setBounds(new Rectangle(188, 20, 111, 17));
			jLabel_Dim.setText("Dimensão do PGF (ha)");
			jLabel_Dim.setFont(fmeFrame.letra);
			jPanel_Diploma = new JPanel();
			jPanel_Diploma.setLayout(null);

			jPanel_Diploma.setBounds(new Rectangle(14, 300, 640, 100));
			jPanel_Diploma.setBorder(BorderFactory.createEtchedBorder());
			jPanel_Diploma.add(jLabel_pgf, null);
			jPanel_Diploma.add(getJCheckBox_PGFSim(), null);
			jPanel_Diploma.add(jLabel_sim1, null);
			jPanel_Diploma.add(getJCheckBox_PGFNao(), null);
			jPanel_Diploma.add(jLabel_nao1, null);
			jPanel_Diploma.add(jLabel_ref, null);
			jPanel_Diploma.add(getJTextField_ZIF_PGFRef(), null);
			jPanel_Diploma.add(getJTextField_ZIF_PGFDim(), null);
			jPanel_Diploma.add(jLabel_Dim, null);
			jPanel_Diploma.add(jLabel_pgf2, null);
			jPanel_Diploma.add(getJCheckBox_PGFapresentado(), null);

			jLabel_info = new JLabel();
			jLabel_info
					.setText("(*) Para a reabilita\u00e7\u00e3o de habitats florestais classificados, dispensa-se o preenchimento dos dados relativos ao PGF");

			jLabel_info.setBounds(new Rectangle(20, 80, 600, 14));
			jLabel_info.setFont(fmeFrame.letra_pequena);

			jPanel_Diploma.add(jLabel_info, null);
		}
		return jPanel_Diploma;
	}

	/**
	 * This method initializes jTextField_Diploma1
	 * 
	 * @return javax.swing.JTextField
	 */
	public JTextField getJTextField_Diploma1() {
		if (jTextField_Diploma1 == null) {
			jTextField_Diploma1 = new JTextField();
			jTextField_Diploma1.setBounds(new Rectangle(120, 74, 54, 17));
			jTextField_Diploma1.setBorder(fmeFrame.bordo_simples);

		}
		return jTextField_Diploma1;
	}

	/**
	 * This method initializes jTextField_Diploma2
	 * 
	 * @return javax.swing.JTextField
	 */
	public JTextField getJTextField_Diploma2() {
		if (jTextField_Diploma2 == null) {
			jTextField_Diploma2 = new JTextField();
			jTextField_Diploma2.setBounds(new Rectangle(211, 74, 47, 17));
			jTextField_Diploma2.setBorder(fmeFrame.bordo_simples);

		}
		return jTextField_Diploma2;
	}

	/**
	 * This method initializes jTextField_Diploma3
	 * 
	 * @return javax.swing.JTextField
	 */
	public JTextField getJTextField_Diploma3() {
		if (jTextField_Diploma3 == null) {
			jTextField_Diploma3 = new JTextField();
			jTextField_Diploma3.setBounds(new Rectangle(286, 74, 46, 17));
			jTextField_Diploma3.setBorder(fmeFrame.bordo_simples);

		}
		return jTextField_Diploma3;
	}

	/**
	 * This method initializes jTextField_Diploma4
	 * 
	 * @return javax.swing.JFormattedTextField
	 */
	public JFormattedTextField getJTextField_Diploma4() {
		// Date part of the creation diploma: a formatted field, editable, with no formatter set
		// here. The other three parts are plain text fields.
		if (jTextField_Diploma4 == null) {
			jTextField_Diploma4 = new JFormattedTextField();
			jTextField_Diploma4.setBounds(new Rectangle(412, 75, 127, 18));
			jTextField_Diploma4.setEditable(true);
			jTextField_Diploma4.setBorder(BorderFactory.createLineBorder(Color.black));
		}
		return jTextField_Diploma4;
	}

	/**
	 * This method initializes jTextField_ZIF_PGFDim
	 * 
	 * @return javax.swing.JTextField
	 */
	public JTextField getJTextField_ZIF_PGFDim() {
		// Dimension field at (306, 20), on the same row as jLabel_Dim at x = 188 and 27 px above
		// the reference field.
		if (jTextField_ZIF_PGFDim == null) {
			jTextField_ZIF_PGFDim = new JTextField();
			jTextField_ZIF_PGFDim.setBounds(new Rectangle(306, 20, 170, 17));
			jTextField_ZIF_PGFDim.setForeground(Color.BLACK);
			jTextField_ZIF_PGFDim.setBorder(BorderFactory.createLineBorder(Color.black));
			jTextField_ZIF_PGFDim.setFont(fmeFrame.letra);
		}
		return jTextField_ZIF_PGFDim;
	}

	/**
	 * This method initializes jCheckBox_PGFapresentado
	 * 
	 * @return javax.swing.JCheckBox
	 */
	public JCheckBox getJCheckBox_PGFapresentado() {
		// Plain toggle with no listener, so ticking it changes no record or layout from this
		// class.
		if (jCheckBox_PGFapresentado == null) {
			jCheckBox_PGFapresentado = new JCheckBox();
			jCheckBox_PGFapresentado.setBounds(new Rectangle(162, 58, 22, 22));
		}
		return jCheckBox_PGFapresentado;
	}

	/**
	 * This method initializes jTextField_nProdutores2321
	 * 
	 * @return javax.swing.JTextField
	 */
	public JTextField getJTextFieldNProdutores2321() {
		if (jTextField_nProdutores2321 == null) {
			jTextField_nProdutores2321 = new JTextField();
			jTextField_nProdutores2321.setBounds(320, 142, 90, 20);
			jTextField_nProdutores2321.setBorder(BorderFactory.createLineBorder(Color.black));
		}
		return jTextField_nProdutores2321;
	}
}
