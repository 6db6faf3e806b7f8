/*
 * Builds a fixed-size form page with a title and three bordered sections, each a bold label over a
 * scrolling JTable_Tip, all positioned absolutely. The constructor calls initialize, which builds
 * every component through lazy getters and then derives the frame height from the last section.
 * Clearing and validation go through three static CBTabela fields that are shared by all
 * instances, and these must be assigned before clear_page or validar_pg runs. Printing is
 * delegated to DefaultFrame using the first section's width.
 */
package fme;

import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Pagina caracterizacao dos investimentos: remocao de material ardido, podas e desramacoes,
 * tratamentos. Os titulos das seccoes sao a rubrica das linhas que passam para a caracterizacao
 * de investimentos.
 */
public class Frame_PG11_CaractInvestimentos extends DefaultFrame implements Pagina_Base {

	private static final long serialVersionUID = 1L;

	private JPanel jContentPane = null;
	private JLabel jLabel_title = null;

	private JPanel jPanel_Invest = null;
	/**
	 * The section titles get their text at declaration and are public; the panel getters only
	 * position them and set the bold font.
	 */
	public JLabel jLabel_Hist = new JLabel("Remoção de Material Ardido");
	private JScrollPane jScrollPane = null;
	private JTable_Tip jTable_Tip = null;

	private JPanel jPanel_Invest2 = null;
	public JLabel jLabel_Hist2 = new JLabel("Podas e Desramações");
	private JScrollPane jScrollPane2 = null;
	private JTable_Tip jTable_Tip2 = null;

	private JPanel jPanel_Invest3 = null;
	public JLabel jLabel_Hist3 = new JLabel("Tratamentos Fitossanitários e Fertilização");
	private JScrollPane jScrollPane3 = null;
	private JTable_Tip jTable_Tip3 = null;

	/**
	 * These are static data tables shared by every instance of the page. They are null until set,
	 * and clear_page and validar_pg throw NullPointerException before that.
	 */
	public static CBTabela_CaractInvestimento CaractInvestimento = null;
	public static CBTabela_CaractInvestimento2 CaractInvestimento2 = null;
	public static CBTabela_CaractInvestimento3 CaractInvestimento3 = null;

	/**
	 * Recomputed in initialize as 660 + 295 + 30 = 985, so this value only stands until then.
	 */
	private int my_height = 985;
	private int my_width = 670;

	public Frame_PG11_CaractInvestimentos() {
		initialize();
	}

	public Dimension getPreferredSize() {
		return new Dimension(my_width, my_height);
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		// This must precede the height calculation, since it is getJContentPane that creates
		// jPanel_Invest3.
		this.setContentPane(getJContentPane());
		my_height = jPanel_Invest3.getY() + jPanel_Invest3.getHeight() + 30;
		this.setSize(my_width, my_height);
		this.setResizable(false);
		this.setBorder(null);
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
			jLabel_title.setBounds(new Rectangle(15, 10, 640, 30));
			jLabel_title.setText("   CARACTERIZAÇÃO DOS INVESTIMENTOS");
			jLabel_title.setBorder(BorderFactory.createEtchedBorder());
			jLabel_title.setFont(fmeFrame.letra_titulo);

			jContentPane = new JPanel();
			jContentPane.setLayout(null);
			jContentPane.setBorder(fmeFrame.bordo_vazio);
			jContentPane.add(jLabel_title, null);
			jContentPane.add(getJPanel_Invest(), null);
			jContentPane.add(getJPanel_Invest2(), null);
			jContentPane.add(getJPanel_Invest3(), null);
		}
		return jContentPane;
	}

	// Remocao de material ardido --------------------------------------

	private JPanel getJPanel_Invest() {
		if (jPanel_Invest == null) {
			jLabel_Hist.setBounds(new Rectangle(15, 8, 610, 18));
			jLabel_Hist.setFont(fmeFrame.letra_bold);

			jPanel_Invest = new JPanel();
			jPanel_Invest.setLayout(null);
			// The sections are 295 high and placed 10 apart at 50, 355 and 660. Changing one
			// shifts those below it, and the last one also changes the page height.
			jPanel_Invest.setBounds(new Rectangle(15, 50, 640, 295));
			jPanel_Invest.setBorder(fmeFrame.bordo_gravado);
			jPanel_Invest.add(jLabel_Hist, null);
			jPanel_Invest.add(getJScrollPane(), null);
		}
		return jPanel_Invest;
	}

	public JScrollPane getJScrollPane() {
		if (jScrollPane == null) {
			jScrollPane = new JScrollPane();
			// The scroll pane is 250 high starting at 32, ending at 282 and leaving 13 pixels at
			// the bottom of the 295-pixel panel. It is 610 wide with 15-pixel side margins.
			jScrollPane.setBounds(new Rectangle(15, 32, 610, 250));
			// A permanent vertical scrollbar keeps the table width fixed whether or not the rows
			// overflow.
			jScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			jScrollPane.setViewportView(getJTable_Tip());
		}
		return jScrollPane;
	}

	public JTable_Tip getJTable_Tip() {
		// Created once and then reused; the scroll pane's viewport holds this same instance.
		if (jTable_Tip == null) {
			jTable_Tip = new JTable_Tip();
			jTable_Tip.setRowHeight(18);
			jTable_Tip.setFont(fmeFrame.letra);
		}
		return jTable_Tip;
	}

	// Podas e desramacoes --------------------------------------

	private JPanel getJPanel_Invest2() {
		if (jPanel_Invest2 == null) {
			jLabel_Hist2.setBounds(new Rectangle(15, 8, 610, 18));
			jLabel_Hist2.setFont(fmeFrame.letra_bold);

			jPanel_Invest2 = new JPanel();
			jPanel_Invest2.setLayout(null);
			jPanel_Invest2.setBounds(new Rectangle(15, 355, 640, 295));
			jPanel_Invest2.setBorder(fmeFrame.bordo_gravado);
			jPanel_Invest2.add(jLabel_Hist2, null);
			jPanel_Invest2.add(getJScrollPane2(), null);
		}
		return jPanel_Invest2;
	}

	public JScrollPane getJScrollPane2() {
		if (jScrollPane2 == null) {
			jScrollPane2 = new JScrollPane();
			jScrollPane2.setBounds(new Rectangle(15, 32, 610, 250));
			jScrollPane2.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			jScrollPane2.setViewportView(getJTable_Tip2());
		}
		return jScrollPane2;
	}

	public JTable_Tip getJTable_Tip2() {
		if (jTable_Tip2 == null) {
			jTable_Tip2 = new JTable_Tip();
			jTable_Tip2.setRowHeight(18);
			jTable_Tip2.setFont(fmeFrame.letra);
		}
		return jTable_Tip2;
	}

	// Aproveitamento da regeneracao natural --------------------------------------

	private JPanel getJPanel_Invest3() {
		if (jPanel_Invest3 == null) {
			jLabel_Hist3.setBounds(new Rectangle(15, 8, 610, 18));
			jLabel_Hist3.setFont(fmeFrame.letra_bold);

			jPanel_Invest3 = new JPanel();
			jPanel_Invest3.setLayout(null);
			jPanel_Invest3.setBounds(new Rectangle(15, 660, 640, 295));
			jPanel_Invest3.setBorder(fmeFrame.bordo_gravado);
			jPanel_Invest3.add(jLabel_Hist3, null);
			jPanel_Invest3.add(getJScrollPane3(), null);
		}
		return jPanel_Invest3;
	}

	public JScrollPane getJScrollPane3() {
		if (jScrollPane3 == null) {
			jScrollPane3 = new JScrollPane();
			jScrollPane3.setBounds(new Rectangle(15, 32, 610, 250));
			jScrollPane3.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			jScrollPane3.setViewportView(getJTable_Tip3());
		}
		return jScrollPane3;
	}

	public JTable_Tip getJTable_Tip3() {
		if (jTable_Tip3 == null) {
			jTable_Tip3 = new JTable_Tip();
			jTable_Tip3.setRowHeight(18);
			jTable_Tip3.setFont(fmeFrame.letra);
		}
		return jTable_Tip3;
	}

	// PRINTING --------------------------------------

	public void print_page() {
		// DefaultFrame scales the print to 1.05 times this 640-pixel width, which is 672.
		print_page(jPanel_Invest.getWidth());
	}

	public void clear_page() {
		// Acts on the static tables, so all instances of the page see the cleared data.
		CaractInvestimento.clear();
		CaractInvestimento2.clear();
		CaractInvestimento3.clear();
	}

	public CHValid_Grp validar_pg() {
		// The group is titled with the caption found under this page's key, and the three results
		// are added in section order.
		CHValid_Grp grp = new CHValid_Grp(fmeFrame.Paginas.getCaption("PG11_CaractInvestimentos"));
		grp.add_grp(CaractInvestimento.validar(null));
		grp.add_grp(CaractInvestimento2.validar(null));
		grp.add_grp(CaractInvestimento3.validar(null));
		return grp;
	}

}
