/*
 * Lays out a fixed-position page: a title and a bordered panel whose heading marks where
 * externally drawn content begins, followed by a notes label. Once that content is drawn,
 * set_promotor_size moves the notes below it and grows the panel and the page, and
 * getPreferredSize reports the new size. set_params stores ambito and then calls refresh. Refresh,
 * clearing and validation all go to CBData.ElegOperacao, and each can be overridden.
 */
package fme;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Pagina da elegibilidade do promotor. As alineas sao desenhadas pela ElegList no painel do
 * promotor, a partir de get_promotor_top().
 */
public class Frame_PG3_CaracterizacaoPromotor extends DefaultFrame implements Pagina_Base {

	private static final long serialVersionUID = 1L;

	private JPanel jContentPane = null;
	JLabel jLabel_title = null;
	private JPanel jPanel_Promotor = null;
	private JLabel jLabel_PmTitulo = null;
	public JLabel jLabel_Notas = null;

	private static final int box_left = 14;
	private static final int box_width = 610;

	public String ambito = "";

	/**
	 * Initial height only; set_promotor_size replaces it, and getPreferredSize returns it.
	 */
	private int my_height = 470;
	private int my_width = 670;

	public Frame_PG3_CaracterizacaoPromotor() {
		initialize();
	}

	public void set_params(HashMap params) {
		super.set_params(params);
		// A missing ambito becomes an empty string; a non-String value would throw
		// ClassCastException on the cast.
		ambito = (params.get("ambito") == null ? "" : (String) params.get("ambito"));
		refresh();
	}

	// As alíneas do registo da página voltam a ser desenhadas para o âmbito
	void refresh() {
		// Skips the redraw while the register is null or not yet started.
		if (CBData.ElegOperacao != null && CBData.ElegOperacao.started)
			CBData.ElegOperacao.refresh();
	}

	public int get_promotor_top() {
		// The heading sits at y 10 with height 18, so content starts at 10 + 18 + 6 = 34 inside
		// the promotor panel.
		return jLabel_PmTitulo.getY() + jLabel_PmTitulo.getHeight() + 6;
	}

	public void set_promotor_size(int height, int n_notas) {
		// Example: height 200 and 3 notes put the notes at y 34 + 200 + 6 = 240 with height 39,
		// the panel becomes 240 + 39 + 8 = 287 tall, and the page becomes 50 + 287 + 30 = 367
		// tall.
		jLabel_Notas.setLocation(box_left, get_promotor_top() + height + 6);
		jLabel_Notas.setSize(box_width, 13 * n_notas);
		jPanel_Promotor.setSize(640, jLabel_Notas.getY() + jLabel_Notas.getHeight() + 8);
		my_height = jPanel_Promotor.getY() + jPanel_Promotor.getHeight() + 30;
		this.setSize(my_width, my_height);
		// Revalidating lets an enclosing container lay itself out again with the new size.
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
			jLabel_title.setText("   ELEGIBILIDADE DO PROMOTOR");
			jLabel_title.setBorder(BorderFactory.createEtchedBorder());
			jLabel_title.setFont(fmeFrame.letra_titulo);

			jContentPane = new JPanel();
			jContentPane.setLayout(null);
			jContentPane.setBorder(fmeFrame.bordo_vazio);
			jContentPane.add(jLabel_title, null);
			jContentPane.add(getjPanel_Promotor(), null);
		}
		return jContentPane;
	}

	/**
	 * This method initializes jPanel_Promotor
	 * 
	 * @return javax.swing.JPanel
	 */
	public JPanel getjPanel_Promotor() {
		if (jPanel_Promotor == null) {
			jLabel_PmTitulo = new JLabel();
			jLabel_PmTitulo.setBounds(new Rectangle(box_left, 10, 300, 18));
			jLabel_PmTitulo.setText("O promotor declara:");
			jLabel_PmTitulo.setFont(fmeFrame.letra_bold);

			jLabel_Notas = new JLabel();
			// get_promotor_top reads jLabel_PmTitulo, so the heading must be created first; this y
			// of 40 holds until set_promotor_size moves the label.
			jLabel_Notas.setBounds(new Rectangle(box_left, get_promotor_top() + 6, box_width, 13));
			jLabel_Notas.setFont(fmeFrame.letra_pequena);

			jPanel_Promotor = new JPanel();
			jPanel_Promotor.setLayout(null);
			jPanel_Promotor.setBounds(new Rectangle(15, 50, 640, 400));
			jPanel_Promotor.setBorder(fmeFrame.bordo_gravado);
			jPanel_Promotor.add(jLabel_PmTitulo, null);
			jPanel_Promotor.add(jLabel_Notas, null);
		}
		return jPanel_Promotor;
	}

	// PRINTING --------------------------------------

	public void print_page() {
		print_page(jPanel_Promotor.getWidth());
	}

	public void clear_page() {
		CBData.ElegOperacao.clear();
	}

	public CHValid_Grp validar_pg() {
		CHValid_Grp grp = new CHValid_Grp(fmeFrame.Paginas.getCaption("PG3_CaracterizacaoPromotor"));
		// Passes null to validar and nests the returned group under this page's caption.
		grp.add_grp(CBData.ElegOperacao.validar(null));
		return grp;
	}

}
