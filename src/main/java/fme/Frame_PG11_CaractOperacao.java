/*
 * Builds a fixed-size form page with a title and four bordered sections, each a bold label over a
 * JTable_Tip inside a scroll pane, all positioned by absolute coordinates. The constructor runs
 * initialize, which creates the components through lazy getters and then sizes the frame from the
 * bottom of the fourth section. Clearing and validation use four static CBTabela fields shared by
 * every instance, so these must be assigned before clear_page or validar_pg is called. The first
 * three sections share one geometry, and the last is smaller.
 */
package fme;

import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Pagina caracterizacao da operacao: investimentos, infraestruturas, outros investimentos e
 * elaboracao do projecto. showIVA indica se as tabelas mostram as colunas de IVA.
 */
public class Frame_PG11_CaractOperacao extends DefaultFrame implements Pagina_Base {

	private static final long serialVersionUID = 1L;

	private JPanel jContentPane = null;
	private JLabel jLabel_title = null;

	private JPanel jPanel_Investimentos = null;
	private JLabel jLabel_Investimentos = null;
	private JScrollPane jScrollPane = null;
	private JTable_Tip jTable_Tip = null;

	private JPanel jPanel_Infraestruturas = null;
	private JLabel jLabel_Infraestruturas = null;
	private JScrollPane jScrollPane_Investimento = null;
	private JTable_Tip jTable_TipInvestimento = null;

	private JPanel jPanel_3T = null;
	private JLabel jLabel_3T = null;
	private JScrollPane jScrollPane_3T = null;
	private JTable_Tip jTable_Tip3T = null;

	private JPanel jPanel_elab = null;
	private JLabel jLabel_elab = null;
	private JScrollPane jScrollPane_elab = null;
	private JTable_Tip jTable_elab = null;

	public boolean showIVA = false;

	/**
	 * These are static, so all instances of the page share the same four data tables. Each starts
	 * null, and clear_page and validar_pg dereference all of them.
	 */
	public static CBTabela_CaractOperacao11 CaractOperacao11 = null;
	public static CBTabela_Caract3T Caract3T = null;
	public static CBTabela_CaractIntervencoes CaractIntervencoes = null;
	public static CBTabela_elaboracao Elaboracao = null;

	/**
	 * initialize replaces this with the bottom of the last section plus 30, which is 830 + 150 +
	 * 30 = 1010.
	 */
	private int my_height = 1010;
	private int my_width = 670;

	public Frame_PG11_CaractOperacao() {
		initialize();
	}

	/**
	 * Returns the fixed size rather than DefaultFrame's current size, so the page is always
	 * reported as 670 by the derived height.
	 */
	public Dimension getPreferredSize() {
		return new Dimension(my_width, my_height);
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		// Must run before the next line, because jPanel_elab is created inside getJContentPane and
		// would otherwise be null.
		this.setContentPane(getJContentPane());
		my_height = jPanel_elab.getY() + jPanel_elab.getHeight() + 30;
		this.setSize(my_width, my_height);
		this.setResizable(false);
		this.setBorder(null);
		// The children are placed with setBounds, and installing a layout manager would override
		// those positions.
		this.getContentPane().setLayout(null);
		this.setDebugGraphicsOptions(0);
		this.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
	}

	/**
	 * This method initializes jContentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane() {
		if (jContentPane == null) {
			jLabel_title = new JLabel();
			// The title is 640 wide at x 15, lining up with the sections, and the leading spaces
			// inset its text from the etched border.
			jLabel_title.setBounds(new Rectangle(15, 10, 640, 30));
			jLabel_title.setText("   CARACTERIZAÇÃO DA OPERAÇÃO");
			jLabel_title.setBorder(BorderFactory.createEtchedBorder());
			jLabel_title.setFont(fmeFrame.letra_titulo);

			jContentPane = new JPanel();
			jContentPane.setLayout(null);
			jContentPane.setBorder(fmeFrame.bordo_vazio);
			jContentPane.add(jLabel_title, null);
			jContentPane.add(getJPanel_Investimentos(), null);
			jContentPane.add(getJPanel_Infraestruturas(), null);
			jContentPane.add(getJPanel_3T(), null);
			jContentPane.add(getJPanel_elab(), null);
		}
		return jContentPane;
	}

	// Investimentos --------------------------------------

	private JPanel getJPanel_Investimentos() {
		if (jPanel_Investimentos == null) {
			// Unlike the section labels on the sibling pages, these labels are private and are
			// created and given their text inside the panel getters.
			jLabel_Investimentos = new JLabel();
			jLabel_Investimentos.setBounds(new Rectangle(15, 8, 610, 18));
			jLabel_Investimentos.setText("Caracterização dos Investimentos");
			jLabel_Investimentos.setFont(fmeFrame.letra_bold);

			jPanel_Investimentos = new JPanel();
			jPanel_Investimentos.setLayout(null);
			// The first three sections are 250 high, 10 apart, at 50, 310 and 570. The fourth
			// starts at 830, so resizing any of them means moving the ones below it.
			jPanel_Investimentos.setBounds(new Rectangle(15, 50, 640, 250));
			jPanel_Investimentos.setBorder(fmeFrame.bordo_gravado);
			jPanel_Investimentos.add(jLabel_Investimentos, null);
			jPanel_Investimentos.add(getJScrollPane(), null);
		}
		return jPanel_Investimentos;
	}

	public JScrollPane getJScrollPane() {
		if (jScrollPane == null) {
			jScrollPane = new JScrollPane();
			// The scroll pane is 610 wide with 15-pixel side margins and runs from 32 to 237,
			// inside the 250-pixel panel.
			jScrollPane.setBounds(new Rectangle(15, 32, 610, 205));
			// Keeping the vertical scrollbar always visible holds the viewport width steady as
			// rows are added.
			jScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			jScrollPane.setViewportView(getJTable_Tip());
		}
		return jScrollPane;
	}

	public JTable_Tip getJTable_Tip() {
		// Built on the first call and returned unchanged afterwards; the scroll pane shows this
		// same instance.
		if (jTable_Tip == null) {
			jTable_Tip = new JTable_Tip();
			jTable_Tip.setRowHeight(18);
			jTable_Tip.setFont(fmeFrame.letra);
		}
		return jTable_Tip;
	}

	// Infraestruturas --------------------------------------

	private JPanel getJPanel_Infraestruturas() {
		if (jPanel_Infraestruturas == null) {
			jLabel_Infraestruturas = new JLabel();
			jLabel_Infraestruturas.setBounds(new Rectangle(15, 8, 610, 18));
			jLabel_Infraestruturas.setText("Investimentos em Infraestruturas");
			jLabel_Infraestruturas.setFont(fmeFrame.letra_bold);

			jPanel_Infraestruturas = new JPanel();
			jPanel_Infraestruturas.setLayout(null);
			jPanel_Infraestruturas.setBounds(new Rectangle(15, 310, 640, 250));
			jPanel_Infraestruturas.setBorder(fmeFrame.bordo_gravado);
			jPanel_Infraestruturas.add(jLabel_Infraestruturas, null);
			jPanel_Infraestruturas.add(getJScrollPane_Investimento(), null);
		}
		return jPanel_Infraestruturas;
	}

	public JScrollPane getJScrollPane_Investimento() {
		if (jScrollPane_Investimento == null) {
			jScrollPane_Investimento = new JScrollPane();
			jScrollPane_Investimento.setBounds(new Rectangle(15, 32, 610, 205));
			jScrollPane_Investimento.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			jScrollPane_Investimento.setViewportView(getJTable_TipInvestimento());
		}
		return jScrollPane_Investimento;
	}

	public JTable_Tip getJTable_TipInvestimento() {
		if (jTable_TipInvestimento == null) {
			jTable_TipInvestimento = new JTable_Tip();
			jTable_TipInvestimento.setRowHeight(18);
			jTable_TipInvestimento.setFont(fmeFrame.letra);
		}
		return jTable_TipInvestimento;
	}

	// Outros investimentos --------------------------------------

	private JPanel getJPanel_3T() {
		if (jPanel_3T == null) {
			jLabel_3T = new JLabel();
			jLabel_3T.setBounds(new Rectangle(15, 8, 610, 18));
			jLabel_3T.setText("Outros Investimentos");
			jLabel_3T.setFont(fmeFrame.letra_bold);

			jPanel_3T = new JPanel();
			jPanel_3T.setLayout(null);
			jPanel_3T.setBounds(new Rectangle(15, 570, 640, 250));
			jPanel_3T.setBorder(fmeFrame.bordo_gravado);
			jPanel_3T.add(jLabel_3T, null);
			jPanel_3T.add(getJScrollPane_3T(), null);
		}
		return jPanel_3T;
	}

	public JScrollPane getJScrollPane_3T() {
		if (jScrollPane_3T == null) {
			jScrollPane_3T = new JScrollPane();
			jScrollPane_3T.setBounds(new Rectangle(15, 32, 610, 205));
			jScrollPane_3T.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			jScrollPane_3T.setViewportView(getJTable_Tip3T());
		}
		return jScrollPane_3T;
	}

	public JTable_Tip getJTable_Tip3T() {
		if (jTable_Tip3T == null) {
			jTable_Tip3T = new JTable_Tip();
			jTable_Tip3T.setRowHeight(18);
			jTable_Tip3T.setFont(fmeFrame.letra);
		}
		return jTable_Tip3T;
	}

	// Elaboracao e acompanhamento (a tabela acerta a altura do scroll) --------------------------------------

	private JPanel getJPanel_elab() {
		if (jPanel_elab == null) {
			jLabel_elab = new JLabel();
			jLabel_elab.setBounds(new Rectangle(15, 8, 610, 18));
			jLabel_elab.setText("Elaboração e Acompanhamento do Projecto");
			jLabel_elab.setFont(fmeFrame.letra_bold);

			jPanel_elab = new JPanel();
			jPanel_elab.setLayout(null);
			// At 150 high, this section is the shortest, and its bottom edge at 980 sets the page
			// height.
			jPanel_elab.setBounds(new Rectangle(15, 830, 640, 150));
			jPanel_elab.setBorder(fmeFrame.bordo_gravado);
			jPanel_elab.add(jLabel_elab, null);
			jPanel_elab.add(getJScrollPane_elab(), null);
		}
		return jPanel_elab;
	}

	public JScrollPane getJScrollPane_elab() {
		if (jScrollPane_elab == null) {
			jScrollPane_elab = new JScrollPane();
			// This scroll pane is narrower (529) and shorter (78) than the others and starts at
			// 36. It has no scrollbar policy set, so Swing's default shows the vertical bar only
			// when the rows need it.
			jScrollPane_elab.setBounds(new Rectangle(14, 36, 529, 78));
			jScrollPane_elab.setViewportView(getJTable_elab());
		}
		return jScrollPane_elab;
	}

	public JTable_Tip getJTable_elab() {
		if (jTable_elab == null) {
			jTable_elab = new JTable_Tip();
			jTable_elab.setRowHeight(18);
			jTable_elab.setFont(fmeFrame.letra);
		}
		return jTable_elab;
	}

	/**
	 * Chamado pela tabela de infraestruturas (on_set_geo, clear). A pagina nao tem nada a actualizar.
	 */
	public void enable_PromLocal() {
	}

	/**
	 * Chamado pela tabela de outros investimentos (on_set_geo, clear). A pagina nao tem nada a actualizar.
	 */
	public void enable_PromLocal2() {
	}

	// PRINTING --------------------------------------

	public void print_page() {
		// Passes the first section's 640-pixel width, which DefaultFrame scales by 1.05 to 672.
		print_page(jPanel_Investimentos.getWidth());
	}

	public void clear_page() {
		// Acts on the shared static tables, in the same order that validar_pg uses.
		CaractOperacao11.clear();
		CaractIntervencoes.clear();
		Caract3T.clear();
		Elaboracao.clear();
	}

	public CHValid_Grp validar_pg() {
		// The group takes the caption stored under this page's key, and each table's result is
		// added in turn.
		CHValid_Grp grp = new CHValid_Grp(fmeFrame.Paginas.getCaption("PG11_CaractOperacao"));
		grp.add_grp(CaractOperacao11.validar(null));
		grp.add_grp(CaractIntervencoes.validar(null));
		grp.add_grp(Caract3T.validar(null));
		grp.add_grp(Elaboracao.validar(null));
		return grp;
	}

}
