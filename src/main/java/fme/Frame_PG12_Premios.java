/*
 * Builds the premiums page as a fixed-width Swing panel laid out with absolute bounds. It holds a
 * title, a maintenance-premium panel and an income-loss panel. The maintenance panel has a
 * start/end year pair, a per-year table and a total field; the income-loss panel has its own table
 * and two total fields. Each component comes from a lazy getter that creates it on the first call
 * and then returns the same instance. getJContentPane pulls in both panel getters, which pull in
 * their controls, so the whole tree exists once the constructor has run. The public getters hand
 * the fields and tables to code outside the class, while clearing and validation go through the
 * static Registos record and CBData.PremioManutencao.
 */
package fme;

import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * Pagina premios: premio anual a manutencao (periodo de atribuicao e tabela por ano) e premio por
 * perda de rendimento.
 */
public class Frame_PG12_Premios extends DefaultFrame implements Pagina_Base {

	private static final long serialVersionUID = 1L;

	private JPanel jContentPane = null;
	private JLabel jLabel_title = null;

	// manutencao
	private JPanel jPanel_Manutencao = null;
	private JLabel jLabel_Manutencao = null;
	private JLabel jLabel_Periodo = null;
	private JLabel jLabel_AnoInicial = null;
	private JTextField jTextField_AnoInicial = null;
	private JLabel jLabel_AnoFinal = null;
	private JTextField jTextField_anoFinal = null;
	private JScrollPane jScrollPane_PremioManu = null;
	private JTable_Tip jTable_Tip_PremioManu = null;
	private JLabel jLabel_TotalManu = null;
	private JTextField jTextField_TotalManu = null;

	// perda de rendimento
	private JPanel jPanel_Rendimento = null;
	private JLabel jLabel_Rendimento = null;
	private JScrollPane jScrollPane_PremioRendi = null;
	private JTable_Tip jTable_Tip_PremioRendi = null;
	private JLabel jLabel_TotalRendi = null;
	private JTextField jTextField_TotalRendi = null;
	private JLabel jLabel_TotalRendi2 = null;
	private JTextField jTextField_TotalRendi2 = null;

	/**
	 * Shared by every instance of this page. clear_page and validar_pg dereference it without a
	 * check, so it must be assigned before either runs, or they throw a NullPointerException.
	 */
	public static CBRegisto_Premios Registos = null;

	/**
	 * Starting value only: initialize overwrites it from the bottom of the income-loss panel, 300
	 * + 215 + 30 = 545.
	 */
	private int my_height = 560;
	private int my_width = 670;

	public Frame_PG12_Premios() {
		initialize();
	}

	/**
	 * Reports the page size held in the two fields rather than one computed by Swing, since every
	 * component here is placed with absolute bounds and no layout manager.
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
		// Must run before the next line. The content pane getter is what builds both panels, and
		// jPanel_Rendimento is still null until then.
		this.setContentPane(getJContentPane());
		// Page height follows the last panel plus a 30 px bottom margin: 300 + 215 + 30 = 545.
		// Moving or resizing that panel therefore changes the page size with no other edit.
		my_height = jPanel_Rendimento.getY() + jPanel_Rendimento.getHeight() + 30;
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
		// Lazy guard used by every getter in this class: each component is created once and the
		// same instance is returned on later calls, so the public getters hand out the components
		// that are on screen.
		if (jContentPane == null) {
			jLabel_title = new JLabel();
			jLabel_title.setBounds(new Rectangle(15, 10, 640, 30));
			jLabel_title.setText("   PRÉMIOS");
			jLabel_title.setBorder(BorderFactory.createEtchedBorder());
			jLabel_title.setFont(fmeFrame.letra_titulo);

			jContentPane = new JPanel();
			jContentPane.setLayout(null);
			jContentPane.setBorder(fmeFrame.bordo_vazio);
			jContentPane.add(jLabel_title, null);
			// The maintenance panel sits at y 50 and is 240 high, ending at 290. The income-loss
			// panel starts at y 300, leaving a 10 px gap; the title occupies y 10 to 40.
			jContentPane.add(getJPanel_Manutencao(), null);
			jContentPane.add(getJPanel_Rendimento(), null);
		}
		return jContentPane;
	}

	// Premio anual a manutencao --------------------------------------

	private JPanel getJPanel_Manutencao() {
		if (jPanel_Manutencao == null) {
			jLabel_Manutencao = new JLabel();
			// Bounds from here on are relative to the panel, not the page.
			jLabel_Manutencao.setBounds(new Rectangle(15, 8, 610, 18));
			jLabel_Manutencao.setText("Prémio Anual à Manutenção");
			jLabel_Manutencao.setFont(fmeFrame.letra_bold);

			jLabel_Periodo = new JLabel();
			jLabel_Periodo.setBounds(new Rectangle(15, 34, 140, 18));
			jLabel_Periodo.setText("Período de atribuição:");
			jLabel_Periodo.setFont(fmeFrame.letra);

			jLabel_AnoInicial = new JLabel();
			jLabel_AnoInicial.setBounds(new Rectangle(165, 34, 70, 18));
			jLabel_AnoInicial.setText("Ano inicial");
			jLabel_AnoInicial.setFont(fmeFrame.letra);

			jLabel_AnoFinal = new JLabel();
			jLabel_AnoFinal.setBounds(new Rectangle(325, 34, 60, 18));
			jLabel_AnoFinal.setText("Ano final");
			jLabel_AnoFinal.setFont(fmeFrame.letra);

			jLabel_TotalManu = new JLabel();
			// Right-aligned and ending at x 510, so its text sits against the total field that
			// starts at x 520.
			jLabel_TotalManu.setBounds(new Rectangle(290, 210, 220, 18));
			jLabel_TotalManu.setText("Total do prémio à manutenção (€)");
			jLabel_TotalManu.setHorizontalAlignment(SwingConstants.RIGHT);
			jLabel_TotalManu.setFont(fmeFrame.letra);

			jPanel_Manutencao = new JPanel();
			jPanel_Manutencao.setLayout(null);
			// Height 240 covers the table area (y 62 to 200) and the total row (y 210 to 228),
			// with room left for the border.
			jPanel_Manutencao.setBounds(new Rectangle(15, 50, 640, 240));
			jPanel_Manutencao.setBorder(fmeFrame.bordo_gravado);
			jPanel_Manutencao.add(jLabel_Manutencao, null);
			jPanel_Manutencao.add(jLabel_Periodo, null);
			jPanel_Manutencao.add(jLabel_AnoInicial, null);
			jPanel_Manutencao.add(getJTextField_AnoInicial(), null);
			jPanel_Manutencao.add(jLabel_AnoFinal, null);
			jPanel_Manutencao.add(getJTextField_anoFinal(), null);
			jPanel_Manutencao.add(getJScrollPane_PremioManu(), null);
			jPanel_Manutencao.add(jLabel_TotalManu, null);
			jPanel_Manutencao.add(getJTextField_TotalManu(), null);
		}
		return jPanel_Manutencao;
	}

	public JTextField getJTextField_AnoInicial() {
		if (jTextField_AnoInicial == null) {
			jTextField_AnoInicial = new JTextField();
			// Year fields sit beside their labels: "Ano inicial" ends at 235 and this field spans
			// 240 to 300; "Ano final" ends at 385 and its field spans 390 to 450.
			jTextField_AnoInicial.setBounds(new Rectangle(240, 34, 60, 18));
			jTextField_AnoInicial.setBorder(fmeFrame.bordo_simples);
			jTextField_AnoInicial.setHorizontalAlignment(SwingConstants.CENTER);
			jTextField_AnoInicial.setFont(fmeFrame.letra);
		}
		return jTextField_AnoInicial;
	}

	public JTextField getJTextField_anoFinal() {
		if (jTextField_anoFinal == null) {
			jTextField_anoFinal = new JTextField();
			jTextField_anoFinal.setBounds(new Rectangle(390, 34, 60, 18));
			jTextField_anoFinal.setBorder(fmeFrame.bordo_simples);
			jTextField_anoFinal.setHorizontalAlignment(SwingConstants.CENTER);
			jTextField_anoFinal.setFont(fmeFrame.letra);
		}
		return jTextField_anoFinal;
	}

	private JScrollPane getJScrollPane_PremioManu() {
		if (jScrollPane_PremioManu == null) {
			jScrollPane_PremioManu = new JScrollPane();
			jScrollPane_PremioManu.setBounds(new Rectangle(15, 62, 610, 138));
			// Showing the vertical bar at all times keeps the viewport width fixed, so the table's
			// columns do not shift when rows start to overflow the 138 px height.
			jScrollPane_PremioManu.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			jScrollPane_PremioManu.setViewportView(getJTable_Tip_PremioManu());
		}
		return jScrollPane_PremioManu;
	}

	/**
	 * Tabela do premio a manutencao por ano (CBData.PremioManutencao)
	 * 
	 * @return fme.JTable_Tip
	 */
	public JTable_Tip getJTable_Tip_PremioManu() {
		if (jTable_Tip_PremioManu == null) {
			jTable_Tip_PremioManu = new JTable_Tip();
			jTable_Tip_PremioManu.setRowHeight(18);
			jTable_Tip_PremioManu.setFont(fmeFrame.letra);
		}
		return jTable_Tip_PremioManu;
	}

	public JTextField getJTextField_TotalManu() {
		if (jTextField_TotalManu == null) {
			jTextField_TotalManu = new JTextField();
			// Spans x 520 to 625, ending at the same right edge as the table above it (15 + 610 =
			// 625).
			jTextField_TotalManu.setBounds(new Rectangle(520, 210, 105, 18));
			jTextField_TotalManu.setBorder(fmeFrame.bordo_simples);
			jTextField_TotalManu.setHorizontalAlignment(SwingConstants.RIGHT);
			jTextField_TotalManu.setFont(fmeFrame.letra);
		}
		return jTextField_TotalManu;
	}

	// Premio por perda de rendimento --------------------------------------

	private JPanel getJPanel_Rendimento() {
		if (jPanel_Rendimento == null) {
			jLabel_Rendimento = new JLabel();
			jLabel_Rendimento.setBounds(new Rectangle(15, 8, 610, 18));
			jLabel_Rendimento.setText("Prémio por Perda de Rendimento");
			jLabel_Rendimento.setFont(fmeFrame.letra_bold);

			jLabel_TotalRendi = new JLabel();
			jLabel_TotalRendi.setBounds(new Rectangle(15, 184, 80, 18));
			jLabel_TotalRendi.setText("Total 1 (€)");
			jLabel_TotalRendi.setFont(fmeFrame.letra);

			jLabel_TotalRendi2 = new JLabel();
			jLabel_TotalRendi2.setBounds(new Rectangle(325, 184, 80, 18));
			jLabel_TotalRendi2.setText("Total 2 (€)");
			jLabel_TotalRendi2.setFont(fmeFrame.letra);

			jPanel_Rendimento = new JPanel();
			jPanel_Rendimento.setLayout(null);
			// Placed 10 px under the maintenance panel. Its y and height feed the page height
			// computed in initialize.
			jPanel_Rendimento.setBounds(new Rectangle(15, 300, 640, 215));
			jPanel_Rendimento.setBorder(fmeFrame.bordo_gravado);
			jPanel_Rendimento.add(jLabel_Rendimento, null);
			jPanel_Rendimento.add(getJScrollPane_PremioRendi(), null);
			jPanel_Rendimento.add(jLabel_TotalRendi, null);
			jPanel_Rendimento.add(getJTextField_TotalRendi(), null);
			jPanel_Rendimento.add(jLabel_TotalRendi2, null);
			jPanel_Rendimento.add(getJTextField_TotalRendi2(), null);
		}
		return jPanel_Rendimento;
	}

	private JScrollPane getJScrollPane_PremioRendi() {
		if (jScrollPane_PremioRendi == null) {
			jScrollPane_PremioRendi = new JScrollPane();
			// Table area runs y 32 to 170, leaving the totals row at y 184 below it.
			jScrollPane_PremioRendi.setBounds(new Rectangle(15, 32, 610, 138));
			jScrollPane_PremioRendi.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			jScrollPane_PremioRendi.setViewportView(getJTable_Tip_PremioRendi());
		}
		return jScrollPane_PremioRendi;
	}

	/**
	 * Tabela do premio por perda de rendimento (visivel e activa conforme a pagina de localizacao)
	 * 
	 * @return fme.JTable_Tip
	 */
	public JTable_Tip getJTable_Tip_PremioRendi() {
		if (jTable_Tip_PremioRendi == null) {
			jTable_Tip_PremioRendi = new JTable_Tip();
			jTable_Tip_PremioRendi.setRowHeight(18);
			jTable_Tip_PremioRendi.setFont(fmeFrame.letra);
		}
		return jTable_Tip_PremioRendi;
	}

	public JTextField getJTextField_TotalRendi() {
		if (jTextField_TotalRendi == null) {
			jTextField_TotalRendi = new JTextField();
			jTextField_TotalRendi.setBounds(new Rectangle(100, 184, 105, 18));
			jTextField_TotalRendi.setBorder(fmeFrame.bordo_simples);
			jTextField_TotalRendi.setHorizontalAlignment(SwingConstants.RIGHT);
			jTextField_TotalRendi.setFont(fmeFrame.letra);
		}
		return jTextField_TotalRendi;
	}

	public JTextField getJTextField_TotalRendi2() {
		if (jTextField_TotalRendi2 == null) {
			jTextField_TotalRendi2 = new JTextField();
			jTextField_TotalRendi2.setBounds(new Rectangle(410, 184, 105, 18));
			jTextField_TotalRendi2.setBorder(fmeFrame.bordo_simples);
			jTextField_TotalRendi2.setHorizontalAlignment(SwingConstants.RIGHT);
			jTextField_TotalRendi2.setFont(fmeFrame.letra);
		}
		return jTextField_TotalRendi2;
	}

	// PRINTING --------------------------------------

	public void print_page() {
		// Passes the 640 px panel width to the print_page(int) overload this class inherits.
		print_page(jPanel_Manutencao.getWidth());
	}

	public void clear_page() {
		// Clears the static record first and then the per-year maintenance data.
		Registos.clear();
		CBData.PremioManutencao.clear();
	}

	public CHValid_Grp validar_pg() {
		// Groups the record's validation messages under the caption registered for PG12_Premios.
		CHValid_Grp grp = new CHValid_Grp(fmeFrame.Paginas.getCaption("PG12_Premios"));
		grp.add_grp(Registos.validar());
		return grp;
	}

}
