/*
 * Shows the page of documents to send to the managing body: a notice text, a commitment statement
 * with a checkbox, and title, column and notes labels with fixed geometry. setComponentSize
 * resizes the column frame and notes, grows jPanel_Docs to fit them and recomputes my_height.
 * getPreferredSize then reports my_width by my_height. set_params stores ambito and refreshes
 * CBData.Doc1 once that record has started; clearing and validation also go to CBData.Doc1.
 */
package fme;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.print.PageFormat;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Frame_Doc1 extends DefaultFrame implements Pagina_Base  {

	private static final long serialVersionUID = 1L;
	
	
	private JPanel jContentPane = null;
	private JPanel jPanel_Docs = null;
	private JLabel jLabel_Visto = null;
	private JLabel jLabel_VistoFrame = null;
	private JCheckBox jCheckBox_Visto = null;
	/**
	 * A separate public checkbox, created when the object is built; this class never places it on
	 * the page.
	 */
	public JCheckBox jCheckBox_VistoClear=new JCheckBox();
	private JLabel jLabel_Titulo = null;
	private JLabel jLabel_TituloFrame = null;

	public JLabel jLabel_ColunaFrame = null;
	public JLabel jLabel_Notas = null;
    
    /**
     * Shared geometry: the notes label starts at x=12 and is 616 wide, and the column frame is 49
     * wide.
     */
    public static final int box_left=12;
    public static final int box_width=616;
    public static final int col_width=49;
    
    public String ambito=null;

    /**
     * Reported by getPreferredSize; starts at 470 and is recomputed by setComponentSize.
     */
    private int my_height=470;
    private int my_width=670;
	private JPanel jPanel_Header = null;
	private JLabel jLabel_title = null;

	/**
	 * A missing ambito becomes "". The refresh runs only when CBData.Doc1 exists and has started,
	 * so an early call leaves the record alone.
	 */
	public void set_params(HashMap params) {
		super.set_params(params);
		ambito=(params.get("ambito")==null?"":(String)params.get("ambito"));
		if (CBData.Doc1!=null && CBData.Doc1.started)
			CBData.Doc1.refresh();
	}
	
	/**
	 * Stacks the column frame, notes and panel top to bottom. With col_height 100 and nrows 3: the
	 * frame at y=84 ends at 184, the notes sit at y=190 and are 39 high, the panel becomes 237
	 * high, and with the panel at y=50 my_height is 317.
	 */
	public void setComponentSize(int col_height, int nrows) {
	
		jLabel_ColunaFrame.setSize(col_width,col_height);
		jLabel_Notas.setLocation(box_left,jLabel_ColunaFrame.getY()+jLabel_ColunaFrame.getHeight()+6);
		jLabel_Notas.setSize(box_width,13*nrows);
			jPanel_Docs.setSize(640,jLabel_Notas.getY()+jLabel_Notas.getHeight()+8);
		my_height=jPanel_Docs.getY()+jPanel_Docs.getHeight()+30;
		// revalidate makes the container lay out again and read the new getPreferredSize.
		this.revalidate();
	}
	
	public Dimension getPreferredSize() {
		return new Dimension(my_width,my_height);
	}
	 
	
	public Frame_Doc1() {
		initialize();
	}
	
	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
        this.setSize(670, 470);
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
		// Builds the content pane on the first call only; later calls return the same pane.
		if (jContentPane == null) {
			
			jLabel_title = new JLabel();
			jLabel_title.setBounds(new Rectangle(15, 10, 640, 30));
			jLabel_title.setText("   ELEMENTOS A REMETER À ENTIDADE GESTORA");
			jLabel_title.setBorder(BorderFactory.createEtchedBorder());
			jLabel_title.setFont(fmeFrame.letra_titulo);
			
			jContentPane = new JPanel();
			jContentPane.setLayout(null);
			jContentPane.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
			jContentPane.add(jLabel_title, null);
			jContentPane.setSize(new Dimension(655, 302));
			jContentPane.add(getjPanel_Docs(), null);
			jContentPane.add(getJPanel_Header(), null);
			
		}
		return jContentPane;
	}

	/**
	 * This method initializes jPanel_Docs	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	public JPanel getjPanel_Docs() {
		if (jPanel_Docs == null) {
			JLabel aviso = new JLabel();
			// The HTML markup makes the label wrap its text inside the fixed 616x300 bounds.
			aviso.setText("<html><center>Tem 10 dias úteis após a submissão do formulário electrónico para entregar os documentos de suporte sa sua candidatura através do Balcão do Beneficiário.<br><br>Consulte a lista de documentos obrigatórios, no menu candidaturas, no site do PRODER em www.proder.pt.<br><br>Note que a submissão destes documentos dentro do prazo previsto é obrigatória, sob pena da sua candidatura ser reprovada.</center></html>");
			aviso.setFont(fmeFrame.letra_grande);
			aviso.setBorder(BorderFactory.createLineBorder(SystemColor.inactiveCaption,1));
			aviso.setBounds(new Rectangle(12, 12, 616, 300));			
			
			jLabel_VistoFrame = new JLabel();
			jLabel_VistoFrame.setBorder(BorderFactory.createLineBorder(SystemColor.inactiveCaption,1));
			// Placed 3 pixels below the notice box: 12+300+3 gives y=315.
			jLabel_VistoFrame.setBounds(new Rectangle(12, aviso.getY()+aviso.getHeight() + 3, 616, 70));
			jLabel_Visto = new JLabel();
			jLabel_Visto.setText("<html>O Promotor compromete-se a manter na empresa, devidamente organizado em dossier, toda a documentação relativa ao pedido de apoio, devendo ser sempre actualizado de acordo com o desenvolvimento da operação, de forma a reunir toda a informação necessária à fundamentação e execução da operação</html>");
			jLabel_Visto.setFont(fmeFrame.letra_bold);
			jLabel_Visto.setBounds(new Rectangle(5, 0, 590, 78));
			
			jLabel_TituloFrame = new JLabel();
			jLabel_TituloFrame.setBounds(new Rectangle(12, 59, 616, 26));
			jLabel_TituloFrame.setBorder(BorderFactory.createLineBorder(SystemColor.inactiveCaption,1));
			jLabel_Titulo = new JLabel();
			jLabel_Titulo.setBounds(new Rectangle(17, 63, 608, 18));
			jLabel_Titulo.setText("VERIFICAÇÃO - Controlo Administrativo");
			jLabel_Titulo.setFont(fmeFrame.letra_bold);

			jLabel_ColunaFrame = new JLabel();
			jLabel_ColunaFrame.setBounds(new Rectangle(579, 84, 49, 49));
			jLabel_ColunaFrame.setBorder(BorderFactory.createLineBorder(SystemColor.inactiveCaption,1));
			jLabel_Notas = new JLabel();
			// Notes start 6 pixels under the column frame (84+49+6 = 139) and are one 13-pixel row
			// high until setComponentSize changes them.
			jLabel_Notas.setBounds(new Rectangle(box_left, jLabel_ColunaFrame.getY()+jLabel_ColunaFrame.getHeight()+6, box_width, 13));
			jLabel_Notas.setFont(fmeFrame.letra_pequena);
			jPanel_Docs = new JPanel();
			jPanel_Docs.setLayout(null);
			// Starts 78 high; setComponentSize later sets the height from the bottom of the notes.
			jPanel_Docs.setBounds(new Rectangle(15, 50, 640, 78));
			jPanel_Docs.setBorder(BorderFactory.createEtchedBorder());
			jPanel_Docs.add(jLabel_VistoFrame, null);
			jPanel_Docs.add(jLabel_Visto, null);
			jPanel_Docs.add(getJCheckBox_Visto(), null);
		}
		return jPanel_Docs;
	}

	/**
	 * This method initializes jCheckBox_Visto	
	 * 	
	 * @return javax.swing.JCheckBox	
	 */
	public JCheckBox getJCheckBox_Visto() {
		if (jCheckBox_Visto == null) {
			jCheckBox_Visto = new JCheckBox();
			// Sits at the right edge of the panel, from x 587 to 622, beside the commitment text.
			jCheckBox_Visto.setBounds(new Rectangle(587, 22, 35, 35));
			jCheckBox_Visto.setHorizontalAlignment(SwingConstants.CENTER);
		}
		return jCheckBox_Visto;
	}
	               
	// PRINTING -------------------------------------------------------------------
	
	public void print_page() {
		String caption=fmeFrame.Paginas.getCaption();
		print_handler=new CHPrint(this);
		print_handler.start();
		
		// Adds 900 to the panel width and to 1.1 times its height. A 640x237 panel gives a width
		// of 1540 and a height of 900+260 = 1160, since the cast truncates 260.7.
		print_handler.scaleToWidth(900+this.getjPanel_Docs().getWidth());
		print_handler.scaleToHeight(900+(int)(1.1*this.getjPanel_Docs().getHeight()));
		
		print_handler.margem_x=20;
		print_handler.margem_y=50;
		print_handler.header=_lib.get_titulo(caption);
		print_handler.footer_medida="Formulário PRODER";
		print_handler.footer_pag=_lib.get_pagina(caption);
		// The footer shows the value of the "nome" entry in CBData.Promotor.
		print_handler.footer_promotor=CBData.Promotor.getByName("nome").v;
		
		print_handler.print_page();
	}
	
	public int print(Graphics g, PageFormat pf, int pageIndex) {
		// Uses the handler made by print_page, so print_page must run first.
		return print_handler.print(g, pf, pageIndex);
	}
	
	public void clear_page() {
		CBData.Doc1.clear();
	}

	public CHValid_Grp validar_pg() {
		// Looks up the caption by the fixed key "Doc1".
		CHValid_Grp grp=new CHValid_Grp(fmeFrame.Paginas.getCaption("Doc1"));
		grp.add_grp(CBData.Doc1.validar());

		return grp;
	}

	/**
	 * This method initializes jPanel_Header	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel_Header() {
		// An empty 640x23 panel whose bounds overlap those of the title label.
		if (jPanel_Header == null) {
			jPanel_Header = new JPanel();
			jPanel_Header.setLayout(null);
			jPanel_Header.setBounds(new Rectangle(15, 14, 640, 23));
		}
		return jPanel_Header;
	}

}
