/*
 * Builds a fixed 670 by 510 page: a title and a bordered panel holding a heading and a
 * word-wrapped text area inside a vertically scrolling pane. Components are created once by lazy
 * getters, and the text area getter is public so other code can read and fill the text. Clearing
 * and validation go to CBData.Intervencoes.
 */
package fme;

import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Pagina das intervencoes a implementar.
 */
public class Frame_PG7_Intervencoes extends DefaultFrame implements Pagina_Base {

	private static final long serialVersionUID = 1L;

	private JPanel jContentPane = null;
	JLabel jLabel_title = null;
	private JPanel jPanel_Descricao = null;
	JLabel jLabel_Descricao = null;
	private JScrollPane jScrollPane = null;
	private JTextArea jTextArea = null;

	public CBRegisto_Intervencoes Intervencoes = null;

	/**
	 * Neither size field changes in this class, so getPreferredSize always reports 670 by 510.
	 */
	private int my_height = 510;
	private int my_width = 670;

	public Frame_PG7_Intervencoes() {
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
		this.setSize(my_width, my_height);
		this.setContentPane(getJContentPane());
		this.setResizable(false);
		this.setBorder(null);
		// With a null layout, each child keeps the absolute bounds set by its getter.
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
			jLabel_title.setText("   INTERVENÇÕES A IMPLEMENTAR");
			jLabel_title.setBorder(BorderFactory.createEtchedBorder());
			jLabel_title.setFont(fmeFrame.letra_titulo);

			jContentPane = new JPanel();
			jContentPane.setLayout(null);
			jContentPane.setBorder(fmeFrame.bordo_vazio);
			jContentPane.add(jLabel_title, null);
			jContentPane.add(getJPanel_Descricao(), null);
		}
		return jContentPane;
	}

	/**
	 * This method initializes jPanel_Descricao
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel_Descricao() {
		if (jPanel_Descricao == null) {
			jLabel_Descricao = new JLabel();
			jLabel_Descricao.setBounds(new Rectangle(12, 10, 616, 18));
			jLabel_Descricao.setText("Descrição e objectivos (máximo 10000 caracteres)");
			jLabel_Descricao.setFont(fmeFrame.letra_bold);

			jPanel_Descricao = new JPanel();
			jPanel_Descricao.setLayout(null);
			// The panel spans y 50 to 480, leaving 30 pixels below it in the 510 tall page.
			jPanel_Descricao.setBounds(new Rectangle(15, 50, 640, 430));
			jPanel_Descricao.setBorder(fmeFrame.bordo_gravado);
			jPanel_Descricao.add(jLabel_Descricao, null);
			jPanel_Descricao.add(getJScrollPane(), null);
		}
		return jPanel_Descricao;
	}

	/**
	 * This method initializes jScrollPane
	 * 
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getJScrollPane() {
		if (jScrollPane == null) {
			jScrollPane = new JScrollPane();
			// Spans y 32 to 417 inside the 430 tall panel, below the heading that ends at 28.
			jScrollPane.setBounds(new Rectangle(12, 32, 616, 385));
			// Only the vertical policy is set; because lines wrap to the viewport width, long text
			// grows downward and needs no horizontal bar.
			jScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			jScrollPane.setViewportView(getJTextArea());
		}
		return jScrollPane;
	}

	/**
	 * This method initializes jTextArea
	 * 
	 * @return javax.swing.JTextArea
	 */
	public JTextArea getJTextArea() {
		if (jTextArea == null) {
			jTextArea = new JTextArea();
			jTextArea.setLineWrap(true);
			// Wraps at word boundaries rather than in the middle of a word.
			jTextArea.setWrapStyleWord(true);
			jTextArea.setFont(fmeFrame.letra);
		}
		return jTextArea;
	}

	// PRINTING --------------------------------------

	public void print_page() {
		// Prints at the width of the description panel, which is 640.
		print_page(jPanel_Descricao.getWidth());
	}

	public void clear_page() {
		CBData.Intervencoes.clear();
	}

	public CHValid_Grp validar_pg() {
		CHValid_Grp grp = new CHValid_Grp(fmeFrame.Paginas.getCaption("PG7_Intervencoes"));
		// The group returned by the register's validar is nested under this page's caption.
		grp.add_grp(CBData.Intervencoes.validar());
		return grp;
	}

}
