/*
 * Shows the opening page of the form: logos, the selected measure, the notice and the promoter
 * type, laid out at absolute coordinates. set_params fills the labels from a parameter map.
 * medida, aviso and tipo read the labels back as single-spaced text. Printing goes through a
 * CHPrint handler. Clearing and validation go to the CBRegisto_Params record in CBData_Params,
 * which must be assigned before clear_page or validar_pg is called.
 */
package fme;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.print.PageFormat;
import java.util.HashMap;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Frame_A0_Params extends DefaultFrame implements Pagina_Base  {

	private static final long serialVersionUID = 1L;
	private JPanel jContentPane = null;
	private JPanel jPanel_Inicio = null;
	private JLabel jLabel_Proder = null;
	private JLabel jLabel_Europa = null;
	private JLabel jLabel_Minist = null;
	private JLabel jLabel_Medida = null;
	private JLabel jLabel_Aviso = null;
	private JLabel jLabel_Testes = null;

	private JPanel jPanel_Selected = null;
	
	/** 
        * Recebe a descricao da medida de apoio seleccionada. 
        */ 	
	public String medida() {
		// After fmeFrame.clean, any run of spaces, tabs or newlines collapses to one space, e.g.
		// "A \n  B" becomes "A B".
		return fmeFrame.clean(jLabel_Medida.getText()).replaceAll("\\s+", " ");
	}

	public String aviso() {
		// Same whitespace collapsing as medida, applied to the notice label.
		return fmeFrame.clean(jLabel_Aviso.getText()).replaceAll("\\s+", " ");
	}
	
	/** 
        * Indica o tipo de promotor seleccionado.
        */ 
	public String tipo() {
		// Reads the promoter type label that set_params filled from the SELECTED entry.
		return fmeFrame.clean(jLabel_Selected.getText()).replaceAll("\\s+", " ");
	}

	
	private JLabel jLabel_Selected = null;
	
	/**
	 * Assigned from outside this class; clear_page and validar_pg both dereference it.
	 */
	public CBRegisto_Params CBData_Params=null;

	
	public Frame_A0_Params() {
		initialize();
	}


	/**
	 * Expects string values under MEDIDA, AVISO and SELECTED; if MEDIDA or SELECTED is missing,
	 * replaceAll throws. The regex \\\\n matches a backslash followed by n, so the text a\nb
	 * becomes a<br>b before centering.
	 */
	public void set_params(HashMap params) {
		// The red test banner shows only when CBData.server begins with "10"; otherwise the banner
		// is cleared.
		jLabel_Testes.setText ((CBData.server.startsWith("10")?"VERSÃO DRAP 7.15 de 2014-05-27":""));
		jLabel_Medida.setText(fmeFrame.centered(((String)params.get("MEDIDA")).replaceAll("\\\\n", "<br>")));
		jLabel_Aviso.setText((String)params.get("AVISO"));
		jLabel_Selected.setText(fmeFrame.centered(((String)params.get("SELECTED")).replaceAll("\\\\n", "<br>")));

	}
	
	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
        // The null layout set below means every child must carry explicit bounds.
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
		// Builds the panel on the first call only; later calls return the same panel.
		if (jContentPane == null) {
			jContentPane = new JPanel();
			jContentPane.setLayout(null);
			jContentPane.setBorder(fmeFrame.bordo_vazio);
			jContentPane.add(getJPanel_Inicio(), null);
			jContentPane.add(getJPanel_Selected(), null);
		}
		return jContentPane;
	}

	/**
	 * This method initializes jPanel_Inicio	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel_Inicio() {
		if (jPanel_Inicio == null) {
			
			jLabel_Testes = new JLabel();
			jLabel_Testes.setBounds(162, 172, 340, 32);
			jLabel_Testes.setHorizontalAlignment(SwingConstants.CENTER);
			jLabel_Testes.setVerticalAlignment(SwingConstants.CENTER);
			jLabel_Testes.setFont(fmeFrame.letra_grande);
			jLabel_Testes.setForeground(Color.RED);
			
			jLabel_Proder = new JLabel();
			jLabel_Proder.setBounds(12, 12, 155, 101);
			jLabel_Proder.setIcon(new ImageIcon(fmeFrame.class.getResource("logo_PRODER.png")));
			jLabel_Proder.setHorizontalAlignment(SwingConstants.CENTER);
			
			jLabel_Europa = new JLabel();
			jLabel_Europa.setBounds(12, 168, 160, 50);
			jLabel_Europa.setIcon(new ImageIcon(fmeFrame.class.getResource("ue_2.png")));
			jLabel_Europa.setHorizontalAlignment(SwingConstants.CENTER);
			
			jLabel_Minist = new JLabel();
			jLabel_Minist.setBounds(465, 135, 180, 90);
			jLabel_Minist.setIcon(new ImageIcon(fmeFrame.class.getResource("mamaot_3.png")));
			jLabel_Minist.setHorizontalAlignment(SwingConstants.CENTER);
			jLabel_Medida = new JLabel();
			jLabel_Medida.setBounds(184, 22, 444, 76);
			jLabel_Medida.setHorizontalAlignment(SwingConstants.CENTER);
			jLabel_Medida.setVerticalAlignment(SwingConstants.CENTER);
			
			jLabel_Medida.setFont(fmeFrame.letra_grande);
			jLabel_Aviso = new JLabel();
			jLabel_Aviso.setBounds(184, 110, 444, 32);
			jLabel_Aviso.setHorizontalAlignment(SwingConstants.CENTER);
			jLabel_Aviso.setVerticalAlignment(SwingConstants.CENTER);
			
			jLabel_Aviso.setFont(fmeFrame.letra_grande);
			jPanel_Inicio = new JPanel();
			// Top panel is 640x220 at (15,10). The lower panel starts at y=240, which leaves a
			// 10-pixel gap.
			jPanel_Inicio.setBounds(15, 10, 640, 220);
			jPanel_Inicio.setLayout(null);
			jPanel_Inicio.setBorder(fmeFrame.bordo_gravado);
			jPanel_Inicio.add(jLabel_Proder, null);
			jPanel_Inicio.add(jLabel_Europa, null);
			jPanel_Inicio.add(jLabel_Minist, null);
			jPanel_Inicio.add(jLabel_Medida, null);
			jPanel_Inicio.add(jLabel_Aviso, null);
			jPanel_Inicio.add(jLabel_Testes, null);
		}
		return jPanel_Inicio;
	}

	/**
	 * This method initializes jPanel_Selected	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel_Selected() {
		if (jPanel_Selected == null) {
			
			jLabel_Selected = new JLabel();
			jLabel_Selected.setBounds(16, 20, 600, 162);
			jLabel_Selected.setHorizontalAlignment(SwingConstants.CENTER);
			jLabel_Selected.setVerticalAlignment(SwingConstants.CENTER);
			
			jLabel_Selected.setFont(fmeFrame.letra_grande);
			jPanel_Selected = new JPanel();
			
			jPanel_Selected.setLayout(null);
			jPanel_Selected.setBounds(15, 240, 640, 200);
			jPanel_Selected.setBorder(fmeFrame.bordo_gravado);
			jPanel_Selected.add(jLabel_Selected, null);
		}
		return jPanel_Selected;
	}
	
    // PRINTING --------------------------------------
	
	public void print_page() {
		// A new CHPrint is made on every call. The target width is 5% over the top panel: 640
		// pixels plus dx_expand 0, times 1.05, gives 672.
		String caption=fmeFrame.Paginas.getCaption();
		print_handler=new CHPrint(this);
		print_handler.start();

		int dx_expand=0;

		print_handler.dx_expand=dx_expand;
        int w=jPanel_Inicio.getWidth()+print_handler.dx_expand;
		
		print_handler.scaleToWidth((int)(1.05*w));
		
		print_handler.margem_x=10;
		print_handler.margem_y=50;
		print_handler.header=_lib.get_titulo(caption);
		print_handler.footer_medida="Formulário PRODER";
		print_handler.footer_pag=_lib.get_pagina(caption);
		// No promoter name in this page's footer, unlike Frame_Doc1, which reads it from
		// CBData.Promotor.
		print_handler.footer_promotor=null;
		
		print_handler.print_page();
	}
	
	/**
	 * Uses the handler made by print_page, so print_page must run first.
	 */
	public int print(Graphics g, PageFormat pf, int pageIndex) {
		return print_handler.print(g, pf, pageIndex);
	}
                
	
	public void clear_page() {
		// Resets the record first and then calls extract on it, in that order.
		CBData_Params.clear();
		CBData_Params.extract();
	}

	public CHValid_Grp validar_pg() {

		// The group is titled with the caption of the record's own page (CBData_Params.pag).
		CHValid_Grp grp=new CHValid_Grp(fmeFrame.Paginas.getCaption(CBData_Params.pag));
		grp.add_grp(CBData_Params.validar(null,null));
		
		return grp;
	}

}
