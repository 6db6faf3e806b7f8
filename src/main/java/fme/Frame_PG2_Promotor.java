/*
 * Builds the promoter page as five bordered panels stacked inside a 670 × 1095 page with absolute
 * bounds: general data, promoter identification, consulting entity, operation lead and VAT regime.
 * Small factories give labels, options and combos uniform 17 px rows and one font. Lazy getters
 * create each field or option once and return it publicly to code outside the class. Each yes/no
 * or multiple-choice option set, and the lone authorisation option, shares a ButtonGroup with a
 * hidden public clear box, so selecting that box from code leaves no visible option ticked. The
 * pro-rata option shows or hides the rate inputs, and clearing and validation go through
 * CBData.DadosGerais, Promotor and RegimeIva.
 */
package fme;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Pagina do promotor: dados gerais, identificacao, entidade consultora, responsavel da operacao e
 * regime do IVA.
 */
public class Frame_PG2_Promotor extends DefaultFrame implements Pagina_Base {

	private static final long serialVersionUID = 1L;

	private JPanel jContentPane = null;
	private JLabel jLabel_title = null;
	private JPanel jPanel_DadosGerais = null;
	private JPanel jPanel_Promotor = null;
	private JPanel jPanel_Consultor = null;
	private JPanel jPanel_Responsavel = null;
	private JPanel jPanel_Iva = null;

	private JComboBox jComboBox_Concelho = null;
	private JComboBox jComboBox_Distrito = null;
	private JComboBox jComboBox_Beneficiario = null;
	private JComboBox jComboBox_EstadoCivil = null;
	private JLabel jLabel_EstadoCivil = null;

	private JTextField jTextField_AnoCand = null;
	private JTextField jTextField_NIF = null;
	private JTextField jTextField_NIFAP = null;
	private JTextField jTextField_Nome = null;
	private JTextField jTextField_Morada = null;
	private JTextField jTextField_Localidade = null;
	private JTextField jTextField_CodPostal = null;
	private JTextField jTextField_LocPostal = null;
	private JTextField jTextField_Regiao = null;
	private JTextField jTextField_RegiaoD = null;
	private JTextField jTextField_NutsIII = null;
	private JTextField jTextField_NutsIIID = null;
	private JTextField jTextField_Telefone = null;
	private JTextField jTextField_Telefax = null;
	private JTextField jTextField_EMail = null;
	private JTextField jTextField_URL = null;
	private JTextField jTextField_ConsNIF = null;
	private JTextField jTextField_ConsNome = null;
	private JTextField jTextField_ConsMorada = null;
	private JTextField jTextField_ConsCodPostal = null;
	private JTextField jTextField_ConsLocPostal = null;
	private JTextField jTextField_ConsContacto = null;
	private JTextField jTextField_ConsTelefone = null;
	private JTextField jTextField_ConsEmail = null;
	private JTextField jTextField_NomeTecnico = null;
	private JTextField jTextField_HabTecnico = null;
	private JTextField jTextField_RespNome = null;
	private JTextField jTextField_RespFunc = null;
	private JTextField jTextField_RespTelef = null;
	private JTextField jTextField_RespEMail = null;
	// grupos de opcoes: cada "clear" escondido desmarca o seu grupo
	private JCheckBox jCheckBox_Consult_Nao = null;
	private JCheckBox jCheckBox_Consult_Sim = null;
	/**
	 * Created at declaration rather than lazily, because getJPanel_Consultor adds it to the group
	 * directly. It is never added to a panel, so it stays invisible and is selected only from
	 * code.
	 */
	public JCheckBox jCheckBox_ConsultClear = new JCheckBox();
	private ButtonGroup jButtonGroup_Consult = null;

	private JCheckBox jCheckBox_Privada1 = null;
	private JCheckBox jCheckBox_Publica1 = null;
	/**
	 * Same hidden role for the private/public choice. It is public so that code outside this class
	 * can select it and leave both visible options unticked.
	 */
	public JCheckBox jCheckBox_PessoaClear = new JCheckBox();
	private ButtonGroup jButtonGroup_Pessoa = null;

	private JCheckBox jCheckBox_ZIFNao = null;
	private JCheckBox jCheckBox_ZIFSim = null;
	/**
	 * Hidden reset member of the ZIF yes/no group, built in getJPanel_Promotor alongside the
	 * entity group.
	 */
	public JCheckBox jCheckBox_ClearZif = new JCheckBox();
	private ButtonGroup jButtonGroup_Zif = null;

	private JCheckBox jCheckBox_RN = null;
	private JCheckBox jCheckBox_AR = null;
	private JCheckBox jCheckBox_PR = null;
	private JCheckBox jCheckBox_art9 = null;
	private JCheckBox jCheckBox_art2 = null;
	private JCheckBox jCheckBox_art53 = null;
	/**
	 * Hidden reset member of the VAT regime group, which holds six visible regimes; selecting it
	 * leaves none of them ticked.
	 */
	public JCheckBox jCheckBox_IvaClear = new JCheckBox();
	private ButtonGroup jButtonGroup_Iva = null;
	/**
	 * Registration tick box, kept outside jButtonGroup_Iva so that it can be ticked together with
	 * any regime.
	 */
	private JCheckBox jCheckBox = null;
	private JLabel jLabel_Taxa = null;
	private JTextField jTextField_Taxa = null;

	private JCheckBox jCheckBox_AutSim = null;
	/**
	 * AutSim is alone in its group with this hidden box. Once the user ticks AutSim, clicking it
	 * again does not untick it, because a Swing ButtonGroup keeps its selected member selected.
	 * Selecting this box from code is how AutSim gets cleared.
	 */
	public JCheckBox jCheckBox_AutClear = new JCheckBox();
	private ButtonGroup jButtonGroup_Aut = null;

	public CBRegisto_Promotor CBRegisto_Promotor = null;

	/**
	 * 1095 is the bottom of the VAT panel plus a 30 px margin: 950 + 115 + 30.
	 */
	private int my_height = 1095;
	private int my_width = 670;

	public Frame_PG2_Promotor() {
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
		// The height here is a constant rather than computed from the last panel. Moving or
		// resizing a panel therefore requires updating my_height to match, or the bottom of the
		// page is cut off or padded.
		this.setSize(my_width, my_height);
		this.setContentPane(getJContentPane());
		this.setResizable(false);
		this.setBorder(null);
		this.getContentPane().setLayout(null);
		this.setDebugGraphicsOptions(0);
		this.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
	}

	/**
	 * Builds a plain label 17 px high, the same height as the text fields, options and combos, so
	 * each form row lines up. Rows within a panel are placed 25 px apart (35, 60, 85, ...).
	 */
	private JLabel novaLabel(String texto, int x, int y, int w) {
		JLabel l = new JLabel();
		l.setBounds(new Rectangle(x, y, w, 17));
		l.setText(texto);
		l.setFont(fmeFrame.letra);
		return l;
	}

	/**
	 * Every panel's heading uses the same bounds. The label is not kept in a field, so it cannot
	 * be reached after the panel is built.
	 */
	private JLabel novoTitulo(String texto) {
		JLabel l = new JLabel();
		l.setBounds(new Rectangle(12, 8, 616, 18));
		l.setText(texto);
		l.setFont(fmeFrame.letra_bold);
		return l;
	}

	/**
	 * Returns an option that belongs to no group; the panel getters add it to its ButtonGroup
	 * after creation.
	 */
	private JCheckBox novaOpcao(String texto, int x, int y, int w) {
		JCheckBox c = new JCheckBox();
		c.setBounds(new Rectangle(x, y, w, 17));
		c.setText(texto);
		c.setFont(fmeFrame.letra);
		return c;
	}

	/**
	 * Combos come out empty; no items are added to them anywhere in this class.
	 */
	private JComboBox novoCombo(int x, int y, int w) {
		JComboBox c = new JComboBox();
		c.setBounds(new Rectangle(x, y, w, 17));
		c.setFont(fmeFrame.letra);
		return c;
	}

	/**
	 * This method initializes jContentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane() {
		// Built once. The constructor reaches this through initialize, so every panel, control and
		// button group exists by the time the constructor returns.
		if (jContentPane == null) {
			jLabel_title = new JLabel();
			jLabel_title.setBounds(new Rectangle(15, 10, 640, 30));
			jLabel_title.setText("   IDENTIFICAÇÃO DO PROMOTOR");
			jLabel_title.setBorder(BorderFactory.createEtchedBorder());
			jLabel_title.setFont(fmeFrame.letra_titulo);

			jContentPane = new JPanel();
			jContentPane.setLayout(null);
			jContentPane.setBorder(fmeFrame.bordo_vazio);
			jContentPane.add(jLabel_title, null);
			// Panels stack down the page with 10 px gaps: 50–140, 150–540, 550–815, 825–940 and
			// 950–1065, each 640 px wide at x 15.
			jContentPane.add(getJPanel_DadosGerais(), null);
			jContentPane.add(getJPanel_Promotor(), null);
			jContentPane.add(getJPanel_Consultor(), null);
			jContentPane.add(getJPanel_Responsavel(), null);
			jContentPane.add(getJPanel_Iva(), null);
		}
		return jContentPane;
	}

	/**
	 * This method initializes jPanel_DadosGerais
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel_DadosGerais() {
		if (jPanel_DadosGerais == null) {
			jPanel_DadosGerais = new JPanel();
			jPanel_DadosGerais.setLayout(null);
			// The heading, the year row at y 35 and the authorisation option at y 60 fit within
			// the 90 px height.
			jPanel_DadosGerais.setBounds(new Rectangle(15, 50, 640, 90));
			jPanel_DadosGerais.setBorder(fmeFrame.bordo_gravado);
			jPanel_DadosGerais.add(novoTitulo("DADOS GERAIS"), null);
			jPanel_DadosGerais.add(novaLabel("Ano de candidatura", 12, 35, 150), null);
			jPanel_DadosGerais.add(getjTextField_AnoCand(), null);
			// This getter must run before the group is built below, because the group reads the
			// field jCheckBox_AutSim directly.
			jPanel_DadosGerais.add(getJCheckBox_AutSim(), null);

			jButtonGroup_Aut = new ButtonGroup();
			jButtonGroup_Aut.add(jCheckBox_AutSim);
			jButtonGroup_Aut.add(jCheckBox_AutClear);
		}
		return jPanel_DadosGerais;
	}

	/**
	 * This method initializes jPanel_Promotor
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel_Promotor() {
		if (jPanel_Promotor == null) {
			// Hidden until showLabelEstadoCivil(true) is called. The matching combo is hidden
			// separately in getComboEstadoCivil, so callers must toggle both together.
			jLabel_EstadoCivil = novaLabel("Estado civil", 12, 310, 150);
			jLabel_EstadoCivil.setVisible(false);

			jPanel_Promotor = new JPanel();
			jPanel_Promotor.setLayout(null);
			// 390 px tall to hold fourteen form rows from y 35 to 360, the last ending at 377.
			jPanel_Promotor.setBounds(new Rectangle(15, 150, 640, 390));
			jPanel_Promotor.setBorder(fmeFrame.bordo_gravado);
			jPanel_Promotor.add(novoTitulo("IDENTIFICAÇÃO DO PROMOTOR"), null);
			jPanel_Promotor.add(novaLabel("N.º de Identificação Fiscal", 12, 35, 150), null);
			jPanel_Promotor.add(getJTextField_NIF(), null);
			jPanel_Promotor.add(novaLabel("NIFAP", 300, 35, 80), null);
			jPanel_Promotor.add(getJTextField_NIFAP(), null);
			jPanel_Promotor.add(novaLabel("Nome ou designação", 12, 60, 150), null);
			jPanel_Promotor.add(getJTextField_Nome(), null);
			jPanel_Promotor.add(novaLabel("Morada (sede social)", 12, 85, 150), null);
			jPanel_Promotor.add(getJTextField_Morada(), null);
			jPanel_Promotor.add(novaLabel("Localidade", 12, 110, 150), null);
			jPanel_Promotor.add(getJTextField_Localidade(), null);
			jPanel_Promotor.add(novaLabel("Código postal", 12, 135, 150), null);
			jPanel_Promotor.add(getJTextField_CodPostal(), null);
			jPanel_Promotor.add(getJTextField_LocPostal(), null);
			jPanel_Promotor.add(novaLabel("Distrito", 12, 160, 150), null);
			jPanel_Promotor.add(getJComboBox_Distrito(), null);
			jPanel_Promotor.add(novaLabel("Concelho", 385, 160, 55), null);
			jPanel_Promotor.add(getJComboBox_Concelho(), null);
			jPanel_Promotor.add(novaLabel("NUTS II", 12, 185, 150), null);
			jPanel_Promotor.add(getJTextField_Regiao(), null);
			jPanel_Promotor.add(getJTextField_RegiaoD(), null);
			jPanel_Promotor.add(novaLabel("NUTS III", 12, 210, 150), null);
			jPanel_Promotor.add(getJTextField_NutsIII(), null);
			jPanel_Promotor.add(getJTextField_NutsIIID(), null);
			jPanel_Promotor.add(novaLabel("Telefone", 12, 235, 150), null);
			jPanel_Promotor.add(getJTextField_Telefone(), null);
			jPanel_Promotor.add(novaLabel("Telefax", 300, 235, 80), null);
			jPanel_Promotor.add(getJTextField_Telefax(), null);
			jPanel_Promotor.add(novaLabel("E-mail", 12, 260, 150), null);
			jPanel_Promotor.add(getJTextField_EMail(), null);
			jPanel_Promotor.add(novaLabel("URL", 385, 260, 40), null);
			jPanel_Promotor.add(getJTextField_URL(), null);
			jPanel_Promotor.add(novaLabel("Tipologia de beneficiário", 12, 285, 150), null);
			jPanel_Promotor.add(getJComboBox_Beneficiario(), null);
			jPanel_Promotor.add(jLabel_EstadoCivil, null);
			jPanel_Promotor.add(getComboEstadoCivil(), null);
			jPanel_Promotor.add(novaLabel("Entidade", 12, 335, 150), null);
			jPanel_Promotor.add(getJCheckBox_Privada1(), null);
			jPanel_Promotor.add(getJCheckBox_Publica1(), null);
			jPanel_Promotor.add(novaLabel("Adesão a ZIF", 12, 360, 150), null);
			jPanel_Promotor.add(getJCheckBox_ZIFSim(), null);
			jPanel_Promotor.add(getJCheckBox_ZIFNao(), null);

			// Built after the getters above have created the boxes, since the groups read the
			// fields directly. Each group pairs the visible choices with their hidden clear box.
			jButtonGroup_Pessoa = new ButtonGroup();
			jButtonGroup_Pessoa.add(jCheckBox_Privada1);
			jButtonGroup_Pessoa.add(jCheckBox_Publica1);
			jButtonGroup_Pessoa.add(jCheckBox_PessoaClear);

			jButtonGroup_Zif = new ButtonGroup();
			jButtonGroup_Zif.add(jCheckBox_ZIFNao);
			jButtonGroup_Zif.add(jCheckBox_ZIFSim);
			jButtonGroup_Zif.add(jCheckBox_ClearZif);
		}
		return jPanel_Promotor;
	}

	/**
	 * This method initializes jPanel_Consultor
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel_Consultor() {
		if (jPanel_Consultor == null) {
			jPanel_Consultor = new JPanel();
			jPanel_Consultor.setLayout(null);
			// Holds the heading plus nine form rows (y 35 to 235), the last ending at 252 inside
			// the 265 px panel.
			jPanel_Consultor.setBounds(new Rectangle(15, 550, 640, 265));
			jPanel_Consultor.setBorder(fmeFrame.bordo_gravado);
			jPanel_Consultor.add(novoTitulo("ENTIDADE CONSULTORA"), null);
			jPanel_Consultor.add(novaLabel("Entidade consultora", 12, 35, 150), null);
			jPanel_Consultor.add(getJCheckBox_Consult_Sim(), null);
			jPanel_Consultor.add(getJCheckBox_Consult_Nao(), null);
			jPanel_Consultor.add(novaLabel("N.º de Identificação Fiscal", 12, 60, 150), null);
			jPanel_Consultor.add(getJTextField_ConsNIF(), null);
			jPanel_Consultor.add(novaLabel("Nome ou designação", 12, 85, 150), null);
			jPanel_Consultor.add(getJTextField_ConsNome(), null);
			jPanel_Consultor.add(novaLabel("Morada (sede social)", 12, 110, 150), null);
			jPanel_Consultor.add(getJTextField_ConsMorada(), null);
			jPanel_Consultor.add(novaLabel("Código postal", 12, 135, 150), null);
			jPanel_Consultor.add(getJTextField_ConsCodPostal(), null);
			jPanel_Consultor.add(getJTextField_ConsLocPostal(), null);
			jPanel_Consultor.add(novaLabel("Contacto", 12, 160, 150), null);
			jPanel_Consultor.add(getJTextField_ConsContacto(), null);
			jPanel_Consultor.add(novaLabel("Telefone", 385, 160, 55), null);
			jPanel_Consultor.add(getJTextField_ConsTelefone(), null);
			jPanel_Consultor.add(novaLabel("E-mail", 12, 185, 150), null);
			jPanel_Consultor.add(getJTextField_ConsEmail(), null);
			jPanel_Consultor.add(novaLabel("Técnico responsável", 12, 210, 150), null);
			jPanel_Consultor.add(getJTextField_NomeTecnico(), null);
			jPanel_Consultor.add(novaLabel("Habilitações do técnico", 12, 235, 150), null);
			jPanel_Consultor.add(getJTextField_HabTecnico(), null);

			// Same order rule as the other groups: the option getters called earlier in this
			// method have already filled the fields.
			jButtonGroup_Consult = new ButtonGroup();
			jButtonGroup_Consult.add(jCheckBox_Consult_Nao);
			jButtonGroup_Consult.add(jCheckBox_Consult_Sim);
			jButtonGroup_Consult.add(jCheckBox_ConsultClear);
		}
		return jPanel_Consultor;
	}

	/**
	 * This method initializes jPanel_Responsavel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel_Responsavel() {
		if (jPanel_Responsavel == null) {
			jPanel_Responsavel = new JPanel();
			jPanel_Responsavel.setLayout(null);
			// Three form rows; telephone and e-mail share the last one.
			jPanel_Responsavel.setBounds(new Rectangle(15, 825, 640, 115));
			jPanel_Responsavel.setBorder(fmeFrame.bordo_gravado);
			jPanel_Responsavel.add(novoTitulo("RESPONSÁVEL DA OPERAÇÃO"), null);
			jPanel_Responsavel.add(novaLabel("Nome", 12, 35, 150), null);
			jPanel_Responsavel.add(getJTextField_RespNome(), null);
			jPanel_Responsavel.add(novaLabel("Função", 12, 60, 150), null);
			jPanel_Responsavel.add(getJTextField_RespFunc(), null);
			jPanel_Responsavel.add(novaLabel("Telefone", 12, 85, 150), null);
			jPanel_Responsavel.add(getJTextField_RespTelef(), null);
			jPanel_Responsavel.add(novaLabel("E-mail", 320, 85, 55), null);
			jPanel_Responsavel.add(getJTextField_RespEMail(), null);
		}
		return jPanel_Responsavel;
	}

	/**
	 * This method initializes jPanel_Iva
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel_Iva() {
		if (jPanel_Iva == null) {
			jPanel_Iva = new JPanel();
			jPanel_Iva.setLayout(null);
			// Last panel on the page. Its bottom, 1065, plus the 30 px margin gives the 1095 page
			// height.
			jPanel_Iva.setBounds(new Rectangle(15, 950, 640, 115));
			jPanel_Iva.setBorder(fmeFrame.bordo_gravado);
			jPanel_Iva.add(novoTitulo("ENQUADRAMENTO DO REGIME DO IVA"), null);
			jPanel_Iva.add(getJCheckBox_RN(), null);
			jPanel_Iva.add(getJCheckBox_AR(), null);
			jPanel_Iva.add(getJCheckBox_PR(), null);
			jPanel_Iva.add(getJCheckBox_art9(), null);
			jPanel_Iva.add(getJCheckBox_art2(), null);
			jPanel_Iva.add(getJCheckBox_art53(), null);
			jPanel_Iva.add(getJCheckBox(), null);
			jPanel_Iva.add(getJLabel_Taxa(), null);
			jPanel_Iva.add(getJTextField_Taxa(), null);

			// The six regime options are mutually exclusive. The registration box and the pro-rata
			// rate field sit in this panel but outside the group.
			jButtonGroup_Iva = new ButtonGroup();
			jButtonGroup_Iva.add(jCheckBox_RN);
			jButtonGroup_Iva.add(jCheckBox_AR);
			jButtonGroup_Iva.add(jCheckBox_PR);
			jButtonGroup_Iva.add(jCheckBox_art9);
			jButtonGroup_Iva.add(jCheckBox_art2);
			jButtonGroup_Iva.add(jCheckBox_art53);
			jButtonGroup_Iva.add(jCheckBox_IvaClear);
		}
		return jPanel_Iva;
	}

	// COMBOS ----------------------------------------

	public JComboBox getJComboBox_Distrito() {
		if (jComboBox_Distrito == null) {
			// Distrito and Concelho share the row at y 160; Concelho ends at 625 like the
			// full-width fields.
			jComboBox_Distrito = novoCombo(170, 160, 200);
		}
		return jComboBox_Distrito;
	}

	public JComboBox getJComboBox_Concelho() {
		if (jComboBox_Concelho == null) {
			jComboBox_Concelho = novoCombo(440, 160, 185);
		}
		return jComboBox_Concelho;
	}

	public JComboBox getJComboBox_Beneficiario() {
		if (jComboBox_Beneficiario == null) {
			// Full-width combo spanning x 170 to 625.
			jComboBox_Beneficiario = novoCombo(170, 285, 455);
		}
		return jComboBox_Beneficiario;
	}

	/**
	 * Visivel apenas para as tipologias 011 e 001 (CBRegisto_Promotor).
	 */
	public JComboBox getComboEstadoCivil() {
		if (jComboBox_EstadoCivil == null) {
			// Created hidden along with its label; which beneficiary types reveal it is decided
			// outside this class.
			jComboBox_EstadoCivil = novoCombo(170, 310, 200);
			jComboBox_EstadoCivil.setVisible(false);
		}
		return jComboBox_EstadoCivil;
	}

	public void showLabelEstadoCivil(boolean visivel) {
		// Only toggles the label. The label exists from construction because getJPanel_Promotor
		// creates it.
		jLabel_EstadoCivil.setVisible(visivel);
	}

	// OPCOES ----------------------------------------

	public JCheckBox getJCheckBox_AutSim() {
		if (jCheckBox_AutSim == null) {
			// Sits on the second row of the general data panel, below the year field.
			jCheckBox_AutSim = novaOpcao("O promotor autoriza a utilização dos dados da candidatura", 12, 60, 450);
		}
		return jCheckBox_AutSim;
	}

	public JCheckBox getJCheckBox_Privada1() {
		if (jCheckBox_Privada1 == null) {
			jCheckBox_Privada1 = novaOpcao("Privada", 166, 335, 100);
		}
		return jCheckBox_Privada1;
	}

	public JCheckBox getJCheckBox_Publica1() {
		if (jCheckBox_Publica1 == null) {
			jCheckBox_Publica1 = novaOpcao("Pública", 276, 335, 100);
		}
		return jCheckBox_Publica1;
	}

	public JCheckBox getJCheckBox_ZIFSim() {
		if (jCheckBox_ZIFSim == null) {
			jCheckBox_ZIFSim = novaOpcao("Sim", 166, 360, 100);
		}
		return jCheckBox_ZIFSim;
	}

	public JCheckBox getJCheckBox_ZIFNao() {
		if (jCheckBox_ZIFNao == null) {
			jCheckBox_ZIFNao = novaOpcao("Não", 276, 360, 100);
		}
		return jCheckBox_ZIFNao;
	}

	public JCheckBox getJCheckBox_Consult_Sim() {
		if (jCheckBox_Consult_Sim == null) {
			// Sim sits at x 166 and Não at 276, the same columns used by the ZIF and entity
			// options, so the yes/no choices line up across panels.
			jCheckBox_Consult_Sim = novaOpcao("Sim", 166, 35, 100);
		}
		return jCheckBox_Consult_Sim;
	}

	public JCheckBox getJCheckBox_Consult_Nao() {
		if (jCheckBox_Consult_Nao == null) {
			jCheckBox_Consult_Nao = novaOpcao("Não", 276, 35, 100);
		}
		return jCheckBox_Consult_Nao;
	}

	public JCheckBox getJCheckBox_RN() {
		if (jCheckBox_RN == null) {
			// Regimes form a three-by-two grid: columns at x 12, 220 and 430, and rows at y 35 and
			// 60.
			jCheckBox_RN = novaOpcao("Regime normal", 12, 35, 200);
		}
		return jCheckBox_RN;
	}

	public JCheckBox getJCheckBox_AR() {
		if (jCheckBox_AR == null) {
			jCheckBox_AR = novaOpcao("Afectação real", 220, 35, 200);
		}
		return jCheckBox_AR;
	}

	/**
	 * A taxa de pro rata so se mostra com este regime marcado.
	 */
	public JCheckBox getJCheckBox_PR() {
		if (jCheckBox_PR == null) {
			jCheckBox_PR = novaOpcao("Pro rata", 430, 35, 200);
			// Fires on both select and deselect. Because PR is in the VAT group, choosing another
			// regime or selecting the hidden IvaClear deselects PR and so hides the rate again.
			// Hiding does not clear what was typed in the rate field.
			jCheckBox_PR.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					// Uses the getters rather than the fields, so it never depends on whether
					// getJPanel_Iva has created the rate controls yet.
					getJLabel_Taxa().setVisible(jCheckBox_PR.isSelected());
					getJTextField_Taxa().setVisible(jCheckBox_PR.isSelected());
				}
			});
		}
		return jCheckBox_PR;
	}

	public JCheckBox getJCheckBox_art9() {
		if (jCheckBox_art9 == null) {
			jCheckBox_art9 = novaOpcao("Artigo 9.º do CIVA", 12, 60, 200);
		}
		return jCheckBox_art9;
	}

	public JCheckBox getJCheckBox_art2() {
		if (jCheckBox_art2 == null) {
			jCheckBox_art2 = novaOpcao("Artigo 2.º do CIVA", 220, 60, 200);
		}
		return jCheckBox_art2;
	}

	public JCheckBox getJCheckBox_art53() {
		if (jCheckBox_art53 == null) {
			jCheckBox_art53 = novaOpcao("Artigo 53.º do CIVA", 430, 60, 200);
		}
		return jCheckBox_art53;
	}

	/**
	 * Inscrito (IVA).
	 */
	public JCheckBox getJCheckBox() {
		if (jCheckBox == null) {
			// Sits on the third row at the left, while the rate label and field share the right
			// side of that row.
			jCheckBox = novaOpcao("Inscrito para efeitos de IVA", 12, 85, 300);
		}
		return jCheckBox;
	}

	public JLabel getJLabel_Taxa() {
		if (jLabel_Taxa == null) {
			jLabel_Taxa = novaLabel("Taxa de pro rata (%)", 420, 85, 120);
			// Starts hidden to match the unselected pro-rata option; the listener on jCheckBox_PR
			// changes it.
			jLabel_Taxa.setVisible(false);
		}
		return jLabel_Taxa;
	}

	public JTextField getJTextField_Taxa() {
		if (jTextField_Taxa == null) {
			jTextField_Taxa = new JTextField();
			// Spans x 545 to 625, so its right edge lines up with the full-width fields in the
			// other panels.
			jTextField_Taxa.setBounds(new Rectangle(545, 85, 80, 17));
			jTextField_Taxa.setBorder(fmeFrame.bordo_simples);
			jTextField_Taxa.setFont(fmeFrame.letra);
			jTextField_Taxa.setVisible(false);
		}
		return jTextField_Taxa;
	}

	// CAMPOS DE TEXTO -------------------------------

	/**
	 * This method initializes jTextField_AnoCand
	 * 
	 * @return javax.swing.JTextField
	 */
	public JTextField getjTextField_AnoCand() {
		if (jTextField_AnoCand == null) {
			jTextField_AnoCand = new JTextField();
			// The field column starts at x 170, just past the 150 px labels that begin at x 12.
			jTextField_AnoCand.setBounds(new Rectangle(170, 35, 60, 17));
			jTextField_AnoCand.setBorder(fmeFrame.bordo_simples);
			jTextField_AnoCand.setFont(fmeFrame.letra);
		}
		return jTextField_AnoCand;
	}

	/**
	 * This method initializes jTextField_NIF
	 * 
	 * @return javax.swing.JTextField
	 */
	public JTextField getJTextField_NIF() {
		if (jTextField_NIF == null) {
			jTextField_NIF = new JTextField();
			// NIF and NIFAP share row y 35: NIF spans 170–270, the NIFAP label starts at 300, and
			// its field spans 390–490.
			jTextField_NIF.setBounds(new Rectangle(170, 35, 100, 17));
			jTextField_NIF.setBorder(fmeFrame.bordo_simples);
			jTextField_NIF.setFont(fmeFrame.letra);
		}
		return jTextField_NIF;
	}

	/**
	 * This method initializes jTextField_NIFAP
	 * 
	 * @return javax.swing.JTextField
	 */
	public JTextField getJTextField_NIFAP() {
		if (jTextField_NIFAP == null) {
			jTextField_NIFAP = new JTextField();
			jTextField_NIFAP.setBounds(new Rectangle(390, 35, 100, 17));
			jTextField_NIFAP.setBorder(fmeFrame.bordo_simples);
			jTextField_NIFAP.setFont(fmeFrame.letra);
		}
		return jTextField_NIFAP;
	}

	/**
	 * This method initializes jTextField_Nome
	 * 
	 * @return javax.swing.JTextField
	 */
	public JTextField getJTextField_Nome() {
		if (jTextField_Nome == null) {
			jTextField_Nome = new JTextField();
			// Full-width field from x 170 to 625, the right edge that most fields on this page
			// share.
			jTextField_Nome.setBounds(new Rectangle(170, 60, 455, 17));
			jTextField_Nome.setBorder(fmeFrame.bordo_simples);
			jTextField_Nome.setFont(fmeFrame.letra);
		}
		return jTextField_Nome;
	}

	/**
	 * This method initializes jTextField_Morada
	 * 
	 * @return javax.swing.JTextField
	 */
	public JTextField getJTextField_Morada() {
		if (jTextField_Morada == null) {
			jTextField_Morada = new JTextField();
			jTextField_Morada.setBounds(new Rectangle(170, 85, 455, 17));
			jTextField_Morada.setBorder(fmeFrame.bordo_simples);
			jTextField_Morada.setFont(fmeFrame.letra);
		}
		return jTextField_Morada;
	}

	/**
	 * This method initializes jTextField_Localidade
	 * 
	 * @return javax.swing.JTextField
	 */
	public JTextField getJTextField_Localidade() {
		if (jTextField_Localidade == null) {
			jTextField_Localidade = new JTextField();
			jTextField_Localidade.setBounds(new Rectangle(170, 110, 455, 17));
			jTextField_Localidade.setBorder(fmeFrame.bordo_simples);
			jTextField_Localidade.setFont(fmeFrame.letra);
		}
		return jTextField_Localidade;
	}

	/**
	 * This method initializes jTextField_CodPostal
	 * 
	 * @return javax.swing.JTextField
	 */
	public JTextField getJTextField_CodPostal() {
		if (jTextField_CodPostal == null) {
			jTextField_CodPostal = new JTextField();
			// Postal code and postal locality share one row: 170–240, a 10 px gap, then 250–625.
			jTextField_CodPostal.setBounds(new Rectangle(170, 135, 70, 17));
			jTextField_CodPostal.setBorder(fmeFrame.bordo_simples);
			jTextField_CodPostal.setFont(fmeFrame.letra);
		}
		return jTextField_CodPostal;
	}

	/**
	 * This method initializes jTextField_LocPostal
	 * 
	 * @return javax.swing.JTextField
	 */
	public JTextField getJTextField_LocPostal() {
		if (jTextField_LocPostal == null) {
			jTextField_LocPostal = new JTextField();
			jTextField_LocPostal.setBounds(new Rectangle(250, 135, 375, 17));
			jTextField_LocPostal.setBorder(fmeFrame.bordo_simples);
			jTextField_LocPostal.setFont(fmeFrame.letra);
		}
		return jTextField_LocPostal;
	}

	/**
	 * This method initializes jTextField_Regiao
	 * 
	 * @return javax.swing.JTextField
	 */
	public JTextField getJTextField_Regiao() {
		if (jTextField_Regiao == null) {
			jTextField_Regiao = new JTextField();
			// Read-only for the user, as are the description beside it and both NUTS III fields;
			// their text changes through calls on the returned fields.
			jTextField_Regiao.setBounds(new Rectangle(170, 185, 50, 17));
			jTextField_Regiao.setBorder(fmeFrame.bordo_simples);
			jTextField_Regiao.setFont(fmeFrame.letra);
			jTextField_Regiao.setEditable(false);
		}
		return jTextField_Regiao;
	}

	/**
	 * This method initializes jTextField_RegiaoD
	 * 
	 * @return javax.swing.JTextField
	 */
	public JTextField getJTextField_RegiaoD() {
		if (jTextField_RegiaoD == null) {
			jTextField_RegiaoD = new JTextField();
			// Description column from x 225 to 625, beside the 50 px code field at 170–220.
			jTextField_RegiaoD.setBounds(new Rectangle(225, 185, 400, 17));
			jTextField_RegiaoD.setBorder(fmeFrame.bordo_simples);
			jTextField_RegiaoD.setFont(fmeFrame.letra);
			jTextField_RegiaoD.setEditable(false);
		}
		return jTextField_RegiaoD;
	}

	/**
	 * This method initializes jTextField_NutsIII
	 * 
	 * @return javax.swing.JTextField
	 */
	public JTextField getJTextField_NutsIII() {
		if (jTextField_NutsIII == null) {
			jTextField_NutsIII = new JTextField();
			jTextField_NutsIII.setBounds(new Rectangle(170, 210, 50, 17));
			jTextField_NutsIII.setBorder(fmeFrame.bordo_simples);
			jTextField_NutsIII.setFont(fmeFrame.letra);
			jTextField_NutsIII.setEditable(false);
		}
		return jTextField_NutsIII;
	}

	/**
	 * This method initializes jTextField_NutsIIID
	 * 
	 * @return javax.swing.JTextField
	 */
	public JTextField getJTextField_NutsIIID() {
		if (jTextField_NutsIIID == null) {
			jTextField_NutsIIID = new JTextField();
			jTextField_NutsIIID.setBounds(new Rectangle(225, 210, 400, 17));
			jTextField_NutsIIID.setBorder(fmeFrame.bordo_simples);
			jTextField_NutsIIID.setFont(fmeFrame.letra);
			jTextField_NutsIIID.setEditable(false);
		}
		return jTextField_NutsIIID;
	}

	/**
	 * This method initializes jTextField_Telefone
	 * 
	 * @return javax.swing.JTextField
	 */
	public JTextField getJTextField_Telefone() {
		if (jTextField_Telefone == null) {
			jTextField_Telefone = new JTextField();
			// Telephone and fax share row y 235, each 120 px wide: 170–290 and 390–510.
			jTextField_Telefone.setBounds(new Rectangle(170, 235, 120, 17));
			jTextField_Telefone.setBorder(fmeFrame.bordo_simples);
			jTextField_Telefone.setFont(fmeFrame.letra);
		}
		return jTextField_Telefone;
	}

	/**
	 * This method initializes jTextField_Telefax
	 * 
	 * @return javax.swing.JTextField
	 */
	public JTextField getJTextField_Telefax() {
		if (jTextField_Telefax == null) {
			jTextField_Telefax = new JTextField();
			jTextField_Telefax.setBounds(new Rectangle(390, 235, 120, 17));
			jTextField_Telefax.setBorder(fmeFrame.bordo_simples);
			jTextField_Telefax.setFont(fmeFrame.letra);
		}
		return jTextField_Telefax;
	}

	/**
	 * This method initializes jTextField_EMail
	 * 
	 * @return javax.swing.JTextField
	 */
	public JTextField getJTextField_EMail() {
		if (jTextField_EMail == null) {
			jTextField_EMail = new JTextField();
			// E-mail and URL share row y 260, each 200 px wide: 170–370 and 425–625.
			jTextField_EMail.setBounds(new Rectangle(170, 260, 200, 17));
			jTextField_EMail.setBorder(fmeFrame.bordo_simples);
			jTextField_EMail.setFont(fmeFrame.letra);
		}
		return jTextField_EMail;
	}

	/**
	 * This method initializes jTextField_URL
	 * 
	 * @return javax.swing.JTextField
	 */
	public JTextField getJTextField_URL() {
		if (jTextField_URL == null) {
			jTextField_URL = new JTextField();
			jTextField_URL.setBounds(new Rectangle(425, 260, 200, 17));
			jTextField_URL.setBorder(fmeFrame.bordo_simples);
			jTextField_URL.setFont(fmeFrame.letra);
		}
		return jTextField_URL;
	}

	/**
	 * This method initializes jTextField_ConsNIF
	 * 
	 * @return javax.swing.JTextField
	 */
	public JTextField getJTextField_ConsNIF() {
		if (jTextField_ConsNIF == null) {
			jTextField_ConsNIF = new JTextField();
			// Consultant fields reuse the promoter panel's column layout, one row lower because
			// the yes/no choice takes row y 35.
			jTextField_ConsNIF.setBounds(new Rectangle(170, 60, 100, 17));
			jTextField_ConsNIF.setBorder(fmeFrame.bordo_simples);
			jTextField_ConsNIF.setFont(fmeFrame.letra);
		}
		return jTextField_ConsNIF;
	}

	/**
	 * This method initializes jTextField_ConsNome
	 * 
	 * @return javax.swing.JTextField
	 */
	public JTextField getJTextField_ConsNome() {
		if (jTextField_ConsNome == null) {
			jTextField_ConsNome = new JTextField();
			jTextField_ConsNome.setBounds(new Rectangle(170, 85, 455, 17));
			jTextField_ConsNome.setBorder(fmeFrame.bordo_simples);
			jTextField_ConsNome.setFont(fmeFrame.letra);
		}
		return jTextField_ConsNome;
	}

	/**
	 * This method initializes jTextField_ConsMorada
	 * 
	 * @return javax.swing.JTextField
	 */
	public JTextField getJTextField_ConsMorada() {
		if (jTextField_ConsMorada == null) {
			jTextField_ConsMorada = new JTextField();
			jTextField_ConsMorada.setBounds(new Rectangle(170, 110, 455, 17));
			jTextField_ConsMorada.setBorder(fmeFrame.bordo_simples);
			jTextField_ConsMorada.setFont(fmeFrame.letra);
		}
		return jTextField_ConsMorada;
	}

	/**
	 * This method initializes jTextField_ConsCodPostal
	 * 
	 * @return javax.swing.JTextField
	 */
	public JTextField getJTextField_ConsCodPostal() {
		if (jTextField_ConsCodPostal == null) {
			jTextField_ConsCodPostal = new JTextField();
			jTextField_ConsCodPostal.setBounds(new Rectangle(170, 135, 70, 17));
			jTextField_ConsCodPostal.setBorder(fmeFrame.bordo_simples);
			jTextField_ConsCodPostal.setFont(fmeFrame.letra);
		}
		return jTextField_ConsCodPostal;
	}

	/**
	 * This method initializes jTextField_ConsLocPostal
	 * 
	 * @return javax.swing.JTextField
	 */
	public JTextField getJTextField_ConsLocPostal() {
		if (jTextField_ConsLocPostal == null) {
			jTextField_ConsLocPostal = new JTextField();
			jTextField_ConsLocPostal.setBounds(new Rectangle(250, 135, 375, 17));
			jTextField_ConsLocPostal.setBorder(fmeFrame.bordo_simples);
			jTextField_ConsLocPostal.setFont(fmeFrame.letra);
		}
		return jTextField_ConsLocPostal;
	}

	/**
	 * This method initializes jTextField_ConsContacto
	 * 
	 * @return javax.swing.JTextField
	 */
	public JTextField getJTextField_ConsContacto() {
		if (jTextField_ConsContacto == null) {
			jTextField_ConsContacto = new JTextField();
			// Contact and telephone share row y 160: 170–370 and 440–625.
			jTextField_ConsContacto.setBounds(new Rectangle(170, 160, 200, 17));
			jTextField_ConsContacto.setBorder(fmeFrame.bordo_simples);
			jTextField_ConsContacto.setFont(fmeFrame.letra);
		}
		return jTextField_ConsContacto;
	}

	/**
	 * This method initializes jTextField_ConsTelefone
	 * 
	 * @return javax.swing.JTextField
	 */
	public JTextField getJTextField_ConsTelefone() {
		if (jTextField_ConsTelefone == null) {
			jTextField_ConsTelefone = new JTextField();
			jTextField_ConsTelefone.setBounds(new Rectangle(440, 160, 185, 17));
			jTextField_ConsTelefone.setBorder(fmeFrame.bordo_simples);
			jTextField_ConsTelefone.setFont(fmeFrame.letra);
		}
		return jTextField_ConsTelefone;
	}

	/**
	 * This method initializes jTextField_ConsEmail
	 * 
	 * @return javax.swing.JTextField
	 */
	public JTextField getJTextField_ConsEmail() {
		if (jTextField_ConsEmail == null) {
			jTextField_ConsEmail = new JTextField();
			jTextField_ConsEmail.setBounds(new Rectangle(170, 185, 455, 17));
			jTextField_ConsEmail.setBorder(fmeFrame.bordo_simples);
			jTextField_ConsEmail.setFont(fmeFrame.letra);
		}
		return jTextField_ConsEmail;
	}

	/**
	 * This method initializes jTextField_NomeTecnico
	 * 
	 * @return javax.swing.JTextField
	 */
	public JTextField getJTextField_NomeTecnico() {
		if (jTextField_NomeTecnico == null) {
			jTextField_NomeTecnico = new JTextField();
			jTextField_NomeTecnico.setBounds(new Rectangle(170, 210, 455, 17));
			jTextField_NomeTecnico.setBorder(fmeFrame.bordo_simples);
			jTextField_NomeTecnico.setFont(fmeFrame.letra);
		}
		return jTextField_NomeTecnico;
	}

	/**
	 * This method initializes jTextField_HabTecnico
	 * 
	 * @return javax.swing.JTextField
	 */
	public JTextField getJTextField_HabTecnico() {
		if (jTextField_HabTecnico == null) {
			jTextField_HabTecnico = new JTextField();
			jTextField_HabTecnico.setBounds(new Rectangle(170, 235, 455, 17));
			jTextField_HabTecnico.setBorder(fmeFrame.bordo_simples);
			jTextField_HabTecnico.setFont(fmeFrame.letra);
		}
		return jTextField_HabTecnico;
	}

	/**
	 * This method initializes jTextField_RespNome
	 * 
	 * @return javax.swing.JTextField
	 */
	public JTextField getJTextField_RespNome() {
		if (jTextField_RespNome == null) {
			jTextField_RespNome = new JTextField();
			// The operation-lead rows start at y 35, like the first form row of every panel.
			jTextField_RespNome.setBounds(new Rectangle(170, 35, 455, 17));
			jTextField_RespNome.setBorder(fmeFrame.bordo_simples);
			jTextField_RespNome.setFont(fmeFrame.letra);
		}
		return jTextField_RespNome;
	}

	/**
	 * This method initializes jTextField_RespFunc
	 * 
	 * @return javax.swing.JTextField
	 */
	public JTextField getJTextField_RespFunc() {
		if (jTextField_RespFunc == null) {
			jTextField_RespFunc = new JTextField();
			jTextField_RespFunc.setBounds(new Rectangle(170, 60, 455, 17));
			jTextField_RespFunc.setBorder(fmeFrame.bordo_simples);
			jTextField_RespFunc.setFont(fmeFrame.letra);
		}
		return jTextField_RespFunc;
	}

	/**
	 * This method initializes jTextField_RespTelef
	 * 
	 * @return javax.swing.JTextField
	 */
	public JTextField getJTextField_RespTelef() {
		if (jTextField_RespTelef == null) {
			jTextField_RespTelef = new JTextField();
			jTextField_RespTelef.setBounds(new Rectangle(170, 85, 120, 17));
			jTextField_RespTelef.setBorder(fmeFrame.bordo_simples);
			jTextField_RespTelef.setFont(fmeFrame.letra);
		}
		return jTextField_RespTelef;
	}

	/**
	 * This method initializes jTextField_RespEMail
	 * 
	 * @return javax.swing.JTextField
	 */
	public JTextField getJTextField_RespEMail() {
		if (jTextField_RespEMail == null) {
			jTextField_RespEMail = new JTextField();
			// Spans 380 to 625, next to the telephone field (170–290) and its label at 320.
			jTextField_RespEMail.setBounds(new Rectangle(380, 85, 245, 17));
			jTextField_RespEMail.setBorder(fmeFrame.bordo_simples);
			jTextField_RespEMail.setFont(fmeFrame.letra);
		}
		return jTextField_RespEMail;
	}

	// PRINTING --------------------------------------

	public void print_page() {
		// Prints using the promoter panel's width, 640 px, which all five panels share.
		print_page(jPanel_Promotor.getWidth());
	}

	public void clear_page() {
		// Clears the same three data blocks that validar_pg checks, in the same order.
		CBData.DadosGerais.clear();
		CBData.Promotor.clear();
		CBData.RegimeIva.clear();
	}

	public CHValid_Grp validar_pg() {
		// Each block's messages are added as a subgroup under the caption registered for
		// PG2_Promotor.
		CHValid_Grp grp = new CHValid_Grp(fmeFrame.Paginas.getCaption("PG2_Promotor"));
		grp.add_grp(CBData.DadosGerais.validar(null));
		grp.add_grp(CBData.Promotor.validar());
		grp.add_grp(CBData.RegimeIva.validar(null));
		return grp;
	}

}
