/*
 * Builds a fixed 670 by 450 page: a title and a bordered panel holding a heading and a table
 * inside a scroll pane that always shows both scroll bars. Every component is created once by a
 * lazy getter that tests its field for null. The scroll pane and table getters are public, so
 * other code can fill and size the table. Clearing and validation go to CBData.LocalInvestimentos
 * rather than to the table.
 */
package fme;

import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Pagina da localizacao dos investimentos.
 */
public class Frame_PG6_LocalInvestimentos extends DefaultFrame implements Pagina_Base {

	private static final long serialVersionUID = 1L;

	private JPanel jContentPane = null;
	private JLabel jLabel_title = null;
	private JPanel jPanel_Locais = null;
	private JLabel jLabel_Locais = null;
	private JScrollPane jScrollPane = null;
	private JTable_Tip jTable_Tip = null;

	public static CBTabela_LocalInvestimentos localInvestimentos = null;

	private int my_height = 450;
	private int my_width = 670;

	public Frame_PG6_LocalInvestimentos() {
		initialize();
	}

	/**
	 * my_width and my_height never change here, so the preferred size stays 670 by 450.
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
		// The size is set before the content pane is built, and the null layout set afterwards
		// means every child keeps the absolute bounds its getter gives it.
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
			jLabel_title.setText("   LOCALIZAÇÃO DOS INVESTIMENTOS");
			jLabel_title.setBorder(BorderFactory.createEtchedBorder());
			jLabel_title.setFont(fmeFrame.letra_titulo);

			jContentPane = new JPanel();
			jContentPane.setLayout(null);
			jContentPane.setBorder(fmeFrame.bordo_vazio);
			jContentPane.add(jLabel_title, null);
			jContentPane.add(getJPanel_Locais(), null);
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
			// An x of 12 plus a width of 616 leaves a 12 pixel margin on each side of the 640 wide
			// panel.
			jLabel_Locais.setBounds(new Rectangle(12, 10, 616, 18));
			jLabel_Locais.setText("Locais de investimento");
			jLabel_Locais.setFont(fmeFrame.letra_bold);

			jPanel_Locais = new JPanel();
			jPanel_Locais.setLayout(null);
			// The panel spans y 50 to 420, leaving 30 pixels below it in the 450 tall page.
			jPanel_Locais.setBounds(new Rectangle(15, 50, 640, 370));
			jPanel_Locais.setBorder(fmeFrame.bordo_gravado);
			jPanel_Locais.add(jLabel_Locais, null);
			jPanel_Locais.add(getJScrollPane(), null);
		}
		return jPanel_Locais;
	}

	/**
	 * This method initializes jScrollPane. O tamanho fica definido aqui: a tabela le a sua largura.
	 * 
	 * @return javax.swing.JScrollPane
	 */
	public JScrollPane getJScrollPane() {
		if (jScrollPane == null) {
			jScrollPane = new JScrollPane();
			// Spans y 32 to 357 inside the 370 tall panel, just under the heading that ends at 28.
			jScrollPane.setBounds(new Rectangle(12, 32, 616, 325));
			jScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			jScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
			jScrollPane.setViewportView(getJTable_Tip());
		}
		return jScrollPane;
	}

	/**
	 * This method initializes jTable_Tip
	 * 
	 * @return fme.JTable_Tip
	 */
	public JTable_Tip getJTable_Tip() {
		if (jTable_Tip == null) {
			jTable_Tip = new JTable_Tip();
			jTable_Tip.setRowHeight(18);
			jTable_Tip.setFont(fmeFrame.letra);
		}
		return jTable_Tip;
	}

	/**
	 * Chamado pela tabela depois de limpar ou de marcar o GEO: nada a actualizar nesta pagina.
	 */
	public void enable_PromLocal() {
	}

	// PRINTING --------------------------------------

	public void print_page() {
		print_page(jPanel_Locais.getWidth());
	}

	public void clear_page() {
		CBData.LocalInvestimentos.clear();
	}

	public CHValid_Grp validar_pg() {
		CHValid_Grp grp = new CHValid_Grp(fmeFrame.Paginas.getCaption("PG6_LocalInvestimentos"));
		// validar runs first and its result is passed to validar2; only the group that validar2
		// returns is added.
		grp.add_grp(CBData.LocalInvestimentos.validar2(CBData.LocalInvestimentos.validar(null)));
		return grp;
	}

}
