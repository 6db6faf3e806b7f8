/*
 * Builds a fixed-layout page with two stacked, bordered panels, one for sites and one for species
 * to plant, each holding a label and a scrolled table. The getters create components lazily, and
 * getJContentPane calls them, so initialize must run first. Only then is the page height derived
 * from where the species panel ends. Clearing and validating delegate to the static Locais and
 * Especies tables, and printing is sized to the sites panel width.
 */
package fme;

import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Pagina caracterizacao dos locais: tabelas dos locais e das especies a instalar.
 */
public class Frame_PG9_CaractLocais extends DefaultFrame implements Pagina_Base {

	private static final long serialVersionUID = 1L;

	private JPanel jContentPane = null;
	private JLabel jLabel_title = null;

	private JPanel jPanel_Locais = null;
	private JLabel jLabel_Locais = null;
	private JScrollPane jScrollPane_Locais = null;
	private JTable_Tip jTable_Locais = null;

	private JPanel jPanel_Especies = null;
	private JLabel jLabel_Especies = null;
	private JScrollPane jScrollPane_Especies = null;
	private JTable_Tip jTable_Especies = null;

	public static CBTabela_Locais Locais = null;
	public static CBTabela_Especies Especies = null;

	/**
	 * my_height starts at 600 but initialize replaces it with the computed height. my_width stays
	 * 670, which leaves 15 px beyond the panels' right edge at 15 + 640 = 655.
	 */
	private int my_height = 600;
	private int my_width = 670;

	public Frame_PG9_CaractLocais() {
		initialize();
	}

	/**
	 * The page reports this fixed size, so the flow layout that hosts it shows the page at its
	 * full computed height instead of shrinking it.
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
		this.setContentPane(getJContentPane());
		// The height follows the last panel: species y 310 plus height 250 plus a 30 px margin
		// gives 590. This must come after getJContentPane, because jPanel_Especies is only created
		// there.
		my_height = jPanel_Especies.getY() + jPanel_Especies.getHeight() + 30;
		this.setSize(my_width, my_height);
		this.setResizable(false);
		this.setBorder(null);
		// With a null layout, every child is placed only by the absolute bounds set in the
		// getters.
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
		// Built once; later calls return the same pane. The title spans x 15 to 655, matching the
		// panels below it.
		if (jContentPane == null) {
			jLabel_title = new JLabel();
			jLabel_title.setBounds(new Rectangle(15, 10, 640, 30));
			jLabel_title.setText("   CARACTERIZAÇÃO DOS LOCAIS");
			jLabel_title.setBorder(BorderFactory.createEtchedBorder());
			jLabel_title.setFont(fmeFrame.letra_titulo);

			jContentPane = new JPanel();
			jContentPane.setLayout(null);
			jContentPane.setBorder(fmeFrame.bordo_vazio);
			jContentPane.add(jLabel_title, null);
			jContentPane.add(getJPanel_Locais(), null);
			jContentPane.add(getJPanel_Especies(), null);
		}
		return jContentPane;
	}

	/**
	 * This method initializes jPanel_Locais
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel_Locais() {
		if (jPanel_Locais == null) {
			jLabel_Locais = new JLabel();
			jLabel_Locais.setBounds(new Rectangle(15, 8, 610, 18));
			jLabel_Locais.setText("Caracterização dos Locais");
			jLabel_Locais.setFont(fmeFrame.letra_bold);

			jPanel_Locais = new JPanel();
			jPanel_Locais.setLayout(null);
			// The sites panel starts at y 50, 10 px under the title (10 + 30). The species panel
			// at y 310 keeps the same 10 px gap after this panel's 250 px height.
			jPanel_Locais.setBounds(new Rectangle(15, 50, 640, 250));
			jPanel_Locais.setBorder(fmeFrame.bordo_gravado);
			jPanel_Locais.add(jLabel_Locais, null);
			jPanel_Locais.add(getJScrollPane_Locais(), null);
		}
		return jPanel_Locais;
	}

	/**
	 * This method initializes jScrollPane_Locais
	 * 
	 * @return javax.swing.JScrollPane
	 */
	public JScrollPane getJScrollPane_Locais() {
		if (jScrollPane_Locais == null) {
			jScrollPane_Locais = new JScrollPane();
			// The scroll pane sits below the label (8 + 18 = 26, so y 32). Its bottom at 32 + 205
			// = 237 leaves 13 px above the panel's 250 px edge.
			jScrollPane_Locais.setBounds(new Rectangle(15, 32, 610, 205));
			// The vertical bar is always shown, so the viewport width does not change when rows
			// overflow and a bar would otherwise appear.
			jScrollPane_Locais.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			jScrollPane_Locais.setViewportView(getJTable_Locais());
		}
		return jScrollPane_Locais;
	}

	/**
	 * Tabela dos locais (CBTabela_Locais)
	 * 
	 * @return fme.JTable_Tip
	 */
	public JTable_Tip getJTable_Locais() {
		// Only row height and font are set here; the table stays empty until a model is attached
		// to it.
		if (jTable_Locais == null) {
			jTable_Locais = new JTable_Tip();
			jTable_Locais.setRowHeight(18);
			jTable_Locais.setFont(fmeFrame.letra);
		}
		return jTable_Locais;
	}

	/**
	 * This method initializes jPanel_Especies
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel_Especies() {
		if (jPanel_Especies == null) {
			jLabel_Especies = new JLabel();
			jLabel_Especies.setBounds(new Rectangle(15, 8, 610, 18));
			jLabel_Especies.setText("Espécies a Instalar");
			jLabel_Especies.setFont(fmeFrame.letra_bold);

			jPanel_Especies = new JPanel();
			jPanel_Especies.setLayout(null);
			jPanel_Especies.setBounds(new Rectangle(15, 310, 640, 250));
			jPanel_Especies.setBorder(fmeFrame.bordo_gravado);
			jPanel_Especies.add(jLabel_Especies, null);
			jPanel_Especies.add(getJScrollPane_Especies(), null);
		}
		return jPanel_Especies;
	}

	/**
	 * This method initializes jScrollPane_Especies
	 * 
	 * @return javax.swing.JScrollPane
	 */
	public JScrollPane getJScrollPane_Especies() {
		// Uses the same geometry and scroll-bar policy as the sites scroll pane, relative to its
		// own panel.
		if (jScrollPane_Especies == null) {
			jScrollPane_Especies = new JScrollPane();
			jScrollPane_Especies.setBounds(new Rectangle(15, 32, 610, 205));
			jScrollPane_Especies.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			jScrollPane_Especies.setViewportView(getJTable_Especies());
		}
		return jScrollPane_Especies;
	}

	/**
	 * Tabela das especies (CBTabela_Especies)
	 * 
	 * @return fme.JTable_Tip
	 */
	public JTable_Tip getJTable_Especies() {
		if (jTable_Especies == null) {
			jTable_Especies = new JTable_Tip();
			jTable_Especies.setRowHeight(18);
			jTable_Especies.setFont(fmeFrame.letra);
		}
		return jTable_Especies;
	}

	// PRINTING --------------------------------------

	public void print_page() {
		// The print width is the sites panel width, 640 px, which the species panel shares.
		// jPanel_Locais exists once the constructor has run.
		print_page(jPanel_Locais.getWidth());
	}

	public void clear_page() {
		Locais.clear();
		Especies.clear();
	}

	public CHValid_Grp validar_pg() {
		// Sites are validated before species, so their messages come first in the group. Each
		// table's validar receives null.
		CHValid_Grp grp = new CHValid_Grp(fmeFrame.Paginas.getCaption("PG9_CaractLocais"));
		grp.add_grp(Locais.validar(null));
		grp.add_grp(Especies.validar(null));
		return grp;
	}

}
