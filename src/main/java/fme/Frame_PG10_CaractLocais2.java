/*
 * Builds a fixed-size form page with a title and three bordered sections, each a bold label above
 * a scrolling JTable_Tip, all placed by absolute coordinates. The constructor runs initialize,
 * which builds the whole component tree through lazy getters and then sizes the frame from the
 * bottom of the last section. Clearing and validation act on the static CBTabela fields, not on
 * the Swing tables, so those fields must be assigned before clear_page or validar_pg is called.
 * print_page hands printing to DefaultFrame, using the section width.
 */
package fme;

import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Pagina caracterizacao dos locais (continuacao): preparacao do terreno, instalacao e
 * aproveitamento da regeneracao natural. Os titulos das seccoes sao a rubrica das linhas que
 * passam para a caracterizacao de investimentos.
 */
public class Frame_PG10_CaractLocais2 extends DefaultFrame implements Pagina_Base {

	private static final long serialVersionUID = 1L;

	private JPanel jContentPane = null;
	private JLabel jLabel_title = null;

	private JPanel jPanel_Preparacao = null;
	/**
	 * Section titles are created and given their text at declaration and are public; the getters
	 * only set their bounds and font.
	 */
	public JLabel jLabel_SubTitle21 = new JLabel("Preparação do Terreno");
	private JScrollPane jScrollPane_Preparacao = null;
	private JTable_Tip jTable_Preparacao = null;

	private JPanel jPanel_Instalacao = null;
	public JLabel jLabel_SubTitle211 = new JLabel("Instalação por Plantação/Sementeira");
	private JScrollPane jScrollPane_Instalacao = null;
	private JTable_Tip jTable_Instalacao = null;

	private JPanel jPanel_InstalacaoAprov = null;
	public JLabel jLabel_SubTitle2111 = new JLabel("Aproveitamento da Regeneração Natural");
	private JScrollPane jScrollPane_InstalacaoAprov = null;
	private JTable_Tip jTable_InstalacaoAprov = null;

	/**
	 * These are static, so every instance of the page shares the same three data tables. They
	 * start null, and clear_page and validar_pg dereference them, so either call throws
	 * NullPointerException until they are set.
	 */
	public static CBTabela_Preparacao Preparacao = null;
	public static CBTabela_Instalacao Instalacao = null;
	public static CBTabela_InstalacaoAprov InstalacaoAprov = null;

	/**
	 * This is only the starting value: initialize overwrites it with the bottom of the last
	 * section plus 30, which is 570 + 250 + 30 = 850.
	 */
	private int my_height = 860;
	private int my_width = 670;

	public Frame_PG10_CaractLocais2() {
		initialize();
	}

	/**
	 * Returns the fixed page size instead of the current size that DefaultFrame returns, giving
	 * 670 wide by the height computed in initialize.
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
		// This must come first, because getJContentPane creates all three section panels and the
		// next line reads jPanel_InstalacaoAprov, which would otherwise still be null.
		this.setContentPane(getJContentPane());
		my_height = jPanel_InstalacaoAprov.getY() + jPanel_InstalacaoAprov.getHeight() + 30;
		this.setSize(my_width, my_height);
		this.setResizable(false);
		this.setBorder(null);
		// Every child is placed with setBounds, and a layout manager here would override those
		// positions.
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
			// The title spans the same 640 pixels as the sections below, starting at x 15, and the
			// leading spaces in its text keep it off the etched border.
			jLabel_title.setBounds(new Rectangle(15, 10, 640, 30));
			jLabel_title.setText("   CARACTERIZAÇÃO DOS LOCAIS - OPERAÇÕES");
			jLabel_title.setBorder(BorderFactory.createEtchedBorder());
			jLabel_title.setFont(fmeFrame.letra_titulo);

			jContentPane = new JPanel();
			jContentPane.setLayout(null);
			jContentPane.setBorder(fmeFrame.bordo_vazio);
			jContentPane.add(jLabel_title, null);
			jContentPane.add(getJPanel_Preparacao(), null);
			jContentPane.add(getJPanel_Instalacao(), null);
			jContentPane.add(getJPanel_InstalacaoAprov(), null);
		}
		return jContentPane;
	}

	// Preparacao do terreno --------------------------------------

	private JPanel getJPanel_Preparacao() {
		if (jPanel_Preparacao == null) {
			jLabel_SubTitle21.setBounds(new Rectangle(15, 8, 610, 18));
			jLabel_SubTitle21.setFont(fmeFrame.letra_bold);

			jPanel_Preparacao = new JPanel();
			jPanel_Preparacao.setLayout(null);
			// Sections are 250 high and stacked 10 apart, at 50, 310 and 570. Moving or resizing
			// one means shifting those below, and for the last one it also changes the height
			// derived in initialize.
			jPanel_Preparacao.setBounds(new Rectangle(15, 50, 640, 250));
			jPanel_Preparacao.setBorder(fmeFrame.bordo_gravado);
			jPanel_Preparacao.add(jLabel_SubTitle21, null);
			jPanel_Preparacao.add(getJScrollPane_Preparacao(), null);
		}
		return jPanel_Preparacao;
	}

	public JScrollPane getJScrollPane_Preparacao() {
		// Built on the first call, after which the same instance is returned. The scroll pane is
		// 610 wide at x 15, leaving 15 pixels on each side of the 640-pixel panel.
		if (jScrollPane_Preparacao == null) {
			jScrollPane_Preparacao = new JScrollPane();
			jScrollPane_Preparacao.setBounds(new Rectangle(15, 32, 610, 205));
			// An always-visible vertical scrollbar keeps the viewport width the same whether or
			// not the rows overflow the 205-pixel height.
			jScrollPane_Preparacao.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			jScrollPane_Preparacao.setViewportView(getJTable_Preparacao());
		}
		return jScrollPane_Preparacao;
	}

	public JTable_Tip getJTable_Preparacao() {
		if (jTable_Preparacao == null) {
			jTable_Preparacao = new JTable_Tip();
			jTable_Preparacao.setRowHeight(18);
			jTable_Preparacao.setFont(fmeFrame.letra);
		}
		return jTable_Preparacao;
	}

	// Instalacao --------------------------------------

	private JPanel getJPanel_Instalacao() {
		if (jPanel_Instalacao == null) {
			jLabel_SubTitle211.setBounds(new Rectangle(15, 8, 610, 18));
			jLabel_SubTitle211.setFont(fmeFrame.letra_bold);

			jPanel_Instalacao = new JPanel();
			jPanel_Instalacao.setLayout(null);
			jPanel_Instalacao.setBounds(new Rectangle(15, 310, 640, 250));
			jPanel_Instalacao.setBorder(fmeFrame.bordo_gravado);
			jPanel_Instalacao.add(jLabel_SubTitle211, null);
			jPanel_Instalacao.add(getJScrollPane_Instalacao(), null);
		}
		return jPanel_Instalacao;
	}

	public JScrollPane getJScrollPane_Instalacao() {
		if (jScrollPane_Instalacao == null) {
			jScrollPane_Instalacao = new JScrollPane();
			jScrollPane_Instalacao.setBounds(new Rectangle(15, 32, 610, 205));
			jScrollPane_Instalacao.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			jScrollPane_Instalacao.setViewportView(getJTable_Instalacao());
		}
		return jScrollPane_Instalacao;
	}

	public JTable_Tip getJTable_Instalacao() {
		if (jTable_Instalacao == null) {
			jTable_Instalacao = new JTable_Tip();
			jTable_Instalacao.setRowHeight(18);
			jTable_Instalacao.setFont(fmeFrame.letra);
		}
		return jTable_Instalacao;
	}

	// Aproveitamento da regeneracao natural --------------------------------------

	private JPanel getJPanel_InstalacaoAprov() {
		if (jPanel_InstalacaoAprov == null) {
			jLabel_SubTitle2111.setBounds(new Rectangle(15, 8, 610, 18));
			jLabel_SubTitle2111.setFont(fmeFrame.letra_bold);

			jPanel_InstalacaoAprov = new JPanel();
			jPanel_InstalacaoAprov.setLayout(null);
			jPanel_InstalacaoAprov.setBounds(new Rectangle(15, 570, 640, 250));
			jPanel_InstalacaoAprov.setBorder(fmeFrame.bordo_gravado);
			jPanel_InstalacaoAprov.add(jLabel_SubTitle2111, null);
			jPanel_InstalacaoAprov.add(getJScrollPane_InstalacaoAprov(), null);
		}
		return jPanel_InstalacaoAprov;
	}

	public JScrollPane getJScrollPane_InstalacaoAprov() {
		if (jScrollPane_InstalacaoAprov == null) {
			jScrollPane_InstalacaoAprov = new JScrollPane();
			jScrollPane_InstalacaoAprov.setBounds(new Rectangle(15, 32, 610, 205));
			jScrollPane_InstalacaoAprov.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			jScrollPane_InstalacaoAprov.setViewportView(getJTable_InstalacaoAprov());
		}
		return jScrollPane_InstalacaoAprov;
	}

	public JTable_Tip getJTable_InstalacaoAprov() {
		if (jTable_InstalacaoAprov == null) {
			jTable_InstalacaoAprov = new JTable_Tip();
			jTable_InstalacaoAprov.setRowHeight(18);
			jTable_InstalacaoAprov.setFont(fmeFrame.letra);
		}
		return jTable_InstalacaoAprov;
	}

	// PRINTING --------------------------------------

	public void print_page() {
		// Passes 640, the first section's width, so DefaultFrame.print_page scales the print to
		// 1.05 × 640 = 672.
		print_page(jPanel_Preparacao.getWidth());
	}

	public void clear_page() {
		// Clears the shared static tables, so the change is seen by every instance of the page.
		Preparacao.clear();
		Instalacao.clear();
		InstalacaoAprov.clear();
	}

	public CHValid_Grp validar_pg() {
		CHValid_Grp grp = new CHValid_Grp(fmeFrame.Paginas.getCaption("PG10_CaractLocais2"));
		// Preparacao is checked in two steps: what validar(null) returns is handed to validar2,
		// and only validar2's result is added to the group.
		grp.add_grp(Preparacao.validar2(Preparacao.validar(null)));
		grp.add_grp(Instalacao.validar(null));
		grp.add_grp(InstalacaoAprov.validar(null));
		return grp;
	}

}
