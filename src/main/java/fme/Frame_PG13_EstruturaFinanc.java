/*
 * Builds the financing-structure page: a title and one bordered panel holding a table inside a
 * scroll pane, placed with absolute bounds. Components are created lazily and cached, and the
 * constructor builds the whole tree through initialize. The panel starts at a default height.
 * setComponentSize later resizes the scroll pane, the panel and the reported page height together
 * from a row count and a note count, and getPreferredSize reads the updated height. Clearing and
 * validation delegate to the static EstruturaFinanc table.
 */
package fme;

import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Pagina estrutura de financiamento: valor do apoio, autofinanciamento e investimento por ano.
 */
public class Frame_PG13_EstruturaFinanc extends DefaultFrame implements Pagina_Base {

	private static final long serialVersionUID = 1L;

	private JPanel jContentPane = null;
	private JLabel jLabel_title = null;

	private JPanel jPanel_Estrutura = null;
	private JLabel jLabel_Estrutura = null;
	private JScrollPane jScrollPane_Estrutura = null;
	private JTable_Tip jTable_Tip_Estrutura = null;

	public static CBTabela_EstruturaFinanc EstruturaFinanc = null;

	/**
	 * Fixed allowance for the table header in setComponentSize; the header's real height is never
	 * read.
	 */
	private static final int header_height = 24;

	private int my_height = 470;
	private int my_width = 670;

	public Frame_PG13_EstruturaFinanc() {
		initialize();
	}

	/**
	 * Acerta a altura da tabela ao numero de linhas e reserva 13 px por linha de notas.
	 */
	public void setComponentSize(int nlines, int nnotes) {
		// Example: 5 rows at 18 px give 24 + 90 + 3 = 117 px. With the pane at y 32 and 2 note
		// lines, the panel becomes 32 + 117 + 26 + 12 = 187 px high, and the page becomes 50 + 187
		// + 30 = 267.
		jScrollPane_Estrutura.setSize(jScrollPane_Estrutura.getWidth(),
				header_height + nlines * jTable_Tip_Estrutura.getRowHeight() + 3);
		jPanel_Estrutura.setSize(640, jScrollPane_Estrutura.getY() + jScrollPane_Estrutura.getHeight() + 13 * nnotes + 12);
		my_height = jPanel_Estrutura.getY() + jPanel_Estrutura.getHeight() + 30;
		// getPreferredSize now returns the new my_height, and revalidate asks the enclosing layout
		// to lay the page out again with it.
		this.revalidate();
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
		// Uses the initial 470 px until setComponentSize recomputes the height.
		this.setSize(my_width, my_height);
		this.setContentPane(getJContentPane());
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
			jLabel_title.setText("   ESTRUTURA DE FINANCIAMENTO");
			jLabel_title.setBorder(BorderFactory.createEtchedBorder());
			jLabel_title.setFont(fmeFrame.letra_titulo);

			jContentPane = new JPanel();
			jContentPane.setLayout(null);
			jContentPane.setBorder(fmeFrame.bordo_vazio);
			jContentPane.add(jLabel_title, null);
			jContentPane.add(getJPanel_Estrutura(), null);
		}
		return jContentPane;
	}

	/**
	 * This method initializes jPanel_Estrutura
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel_Estrutura() {
		if (jPanel_Estrutura == null) {
			jLabel_Estrutura = new JLabel();
			jLabel_Estrutura.setBounds(new Rectangle(15, 8, 610, 18));
			jLabel_Estrutura.setText("Estrutura de Financiamento por ano (€)");
			jLabel_Estrutura.setFont(fmeFrame.letra_bold);

			jPanel_Estrutura = new JPanel();
			jPanel_Estrutura.setLayout(null);
			// Initial height only; setComponentSize replaces it from the row and note counts.
			jPanel_Estrutura.setBounds(new Rectangle(15, 50, 640, 130));
			jPanel_Estrutura.setBorder(fmeFrame.bordo_gravado);
			jPanel_Estrutura.add(jLabel_Estrutura, null);
			jPanel_Estrutura.add(getJScrollPane_Estrutura(), null);
		}
		return jPanel_Estrutura;
	}

	/**
	 * This method initializes jScrollPane_Estrutura
	 * 
	 * @return javax.swing.JScrollPane
	 */
	public JScrollPane getJScrollPane_Estrutura() {
		if (jScrollPane_Estrutura == null) {
			jScrollPane_Estrutura = new JScrollPane();
			jScrollPane_Estrutura.setBounds(new Rectangle(15, 32, 610, 85));
			jScrollPane_Estrutura.setViewportView(getJTable_Tip_Estrutura());
		}
		return jScrollPane_Estrutura;
	}

	/**
	 * Tabela da estrutura de financiamento (CBTabela_EstruturaFinanc)
	 * 
	 * @return fme.JTable_Tip
	 */
	public JTable_Tip getJTable_Tip_Estrutura() {
		if (jTable_Tip_Estrutura == null) {
			jTable_Tip_Estrutura = new JTable_Tip();
			jTable_Tip_Estrutura.setRowHeight(18);
			jTable_Tip_Estrutura.setFont(fmeFrame.letra);
		}
		return jTable_Tip_Estrutura;
	}

	// PRINTING --------------------------------------

	public void print_page() {
		print_page(jPanel_Estrutura.getWidth());
	}

	public void clear_page() {
		EstruturaFinanc.clear();
	}

	public CHValid_Grp validar_pg() {
		CHValid_Grp grp = new CHValid_Grp(fmeFrame.Paginas.getCaption("PG13_EstruturaFinanc"));
		// EstruturaFinanc is static and is dereferenced here and in clear_page without a check, so
		// it must be assigned before either runs.
		grp.add_grp(EstruturaFinanc.validar(null));
		return grp;
	}

}
