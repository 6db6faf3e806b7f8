/*
 * Dialog for sending the application over the internet, with optional proxy settings, an optional
 * replacement of an earlier submission by its provisional reference, and printing of a receipt.
 * Check boxes drive setCheck, which enables or greys the matching text fields, and the three
 * buttons reach the dialog through small adapter classes. Sending first checks the replacement
 * reference format and then hands off to CHEnvio.internet. Printing renders the inner Recibo
 * class, which draws the receipt from CBData.T and the measure name from CBData.Params.
 */
package fme;

import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * Fields are laid out with absolute bounds on a null layout, so moving one means editing its
 * Rectangle by hand.
 */
class CEnvio extends JDialog {
  JPanel jPanel_Enviar = new JPanel();
  JLabel jLabel_Enviar = new JLabel();
  JCheckBox jCheckBox_Proxy = new JCheckBox();
  JLabel jLabel_Proxy = new JLabel();
  JLabel jLabel_Porta = new JLabel();
  JTextField jTextField_Proxy = new JTextField();
  JTextField jTextField_Porta = new JTextField();
  JButton jButton_Enviar = new JButton();
  JLabel jLabel_Enviada = new JLabel();
  JLabel jLabel_T = new JLabel();
  JPanel jPanel_Substituir = new JPanel();
  JLabel jLabel_Substituir = new JLabel();
  JCheckBox jCheckBox_Confirmar = new JCheckBox();
  JTextField jTextField_T_Subst = new JTextField();
  JButton jButton_Cancel = new JButton();
  JButton jButton_Print = new JButton();

  /**
   * Any exception while building the components is only printed, leaving a partly built dialog.
   */
  public CEnvio(Frame frame, String title, boolean modal) {
    super(frame, title, modal);
    try {
      jbInit();
      pack();
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
  }

  public CEnvio() {
    this(null, "", false);
  }

	/**
	 * Each text field is editable only while its check box is ticked; unticked fields keep their
	 * text but are shown in the inactive caption colour.
	 */
	private void setCheck() {
		boolean b = jCheckBox_Proxy.isSelected();
		jTextField_Proxy.setEditable(b);
		jTextField_Porta.setEditable(b);
    	jTextField_Proxy.setForeground(b ? Color.black : SystemColor.inactiveCaptionText);
    	jTextField_Porta.setForeground(b ? Color.black : SystemColor.inactiveCaptionText);

		b = jCheckBox_Confirmar.isSelected();		
		jTextField_T_Subst.setEditable(b);
    	jTextField_T_Subst.setForeground(b ? Color.black : SystemColor.inactiveCaptionText);
	} // setCheck

  private void jbInit() throws Exception {
    getContentPane().setLayout(null);
    jPanel_Enviar.setBorder(fmeFrame.bordo_gravado);
    jPanel_Enviar.setBounds(new Rectangle(16, 19, 528, 155));
    jPanel_Enviar.setLayout(null);
    jLabel_Enviar.setBounds(new Rectangle(18, 21, 276, 15));
    jLabel_Enviar.setText("Envio da Candidatura pela Internet");
    jLabel_Enviar.setFont(fmeFrame.letra_titulo);
    jCheckBox_Proxy.setBounds(new Rectangle(22, 46, 234, 50));
    jCheckBox_Proxy.setText("<html><div style='padding-left:6'>Usar um servidor proxy para a LAN (não aplicável a ligações por modem/ADSL ou VPN)</div></html>");
    // Both check boxes call setCheck on every state change so field states always follow the
    // boxes.
    jCheckBox_Proxy.addItemListener(new java.awt.event.ItemListener() {
		public void itemStateChanged(ItemEvent e) { setCheck(); }
	});
    jLabel_Proxy.setBounds(new Rectangle(26, 111, 58, 15));
    jLabel_Proxy.setText("Endereço");
    jTextField_Proxy.setBounds(new Rectangle(82, 109, 90, 19));
    jTextField_Proxy.setBorder(fmeFrame.bordo_simples);
    jLabel_Porta.setBounds(new Rectangle(186, 111, 34, 15));
    jLabel_Porta.setText("Porta");
    jTextField_Porta.setBounds(new Rectangle(221, 109, 37, 19));
    jTextField_Porta.setBorder(fmeFrame.bordo_simples);
    jButton_Enviar.setBounds(new Rectangle(327, 17, 176, 28));
    jButton_Enviar.setText("Enviar Candidatura");
    jButton_Enviar.addActionListener(new CEnvio_jButton_Enviar_actionAdapter(this));
    jLabel_Enviada.setBounds(new Rectangle(328, 61, 178, 15));
    jLabel_Enviada.setHorizontalAlignment(SwingConstants.CENTER);
    jLabel_Enviada.setText("Candidatura Enviada");
    jLabel_T.setBounds(new Rectangle(330, 81, 173, 20));
    jLabel_T.setHorizontalAlignment(SwingConstants.CENTER);
    jLabel_T.setFont(new Font("Dialog", Font.BOLD, 11));
    jLabel_T.setForeground(Color.white);
    jLabel_T.setBackground(Color.red);
    jLabel_T.setOpaque(true);
    jPanel_Substituir.setBorder(fmeFrame.bordo_gravado);
    jPanel_Substituir.setBounds(new Rectangle(17, 185, 528, 103));
    jPanel_Substituir.setLayout(null);
    jLabel_Substituir.setBounds(new Rectangle(17, 18, 276, 15));
    jLabel_Substituir.setText("Substituição de uma Candidatura");
    jLabel_Substituir.setFont(fmeFrame.letra_titulo);
    jCheckBox_Confirmar.setBounds(new Rectangle(22, 48, 270, 34));
    jCheckBox_Confirmar.setText("<html><div style='padding-left:6'>Pretendo substituir a candidatura que recebeu a seguinte referência provisória:</div></html>");
    jCheckBox_Confirmar.addItemListener(new java.awt.event.ItemListener() {
		public void itemStateChanged(ItemEvent e) { setCheck(); }
      });
    jTextField_T_Subst.setBounds(new Rectangle(330, 55, 173, 20));
    jTextField_T_Subst.setBorder(fmeFrame.bordo_simples);
    jTextField_T_Subst.setHorizontalAlignment(SwingConstants.CENTER);
    jTextField_T_Subst.setFont(new Font("Dialog", Font.BOLD, 11));
    jButton_Cancel.setBounds(new Rectangle(448, 299, 96, 26));
    jButton_Cancel.setText("Fechar");

    jButton_Cancel.addActionListener(new CEnvio_jButton_Cancel_actionAdapter(this));
    jButton_Print.setBounds(new Rectangle(340, 299, 96, 26));
    jButton_Print.setText("Imprimir");
    jButton_Print.addActionListener(new CEnvio_jButton_Print_actionAdapter(this));
    jPanel_Enviar.add(jLabel_Enviar, null);
    jPanel_Enviar.add(jCheckBox_Proxy, null);
    jPanel_Enviar.add(jLabel_Proxy, null);
    jPanel_Enviar.add(jTextField_Proxy, null);
    jPanel_Enviar.add(jLabel_Porta, null);
    jPanel_Enviar.add(jTextField_Porta, null);
    jPanel_Enviar.add(jButton_Enviar, null);
    jPanel_Enviar.add(jLabel_Enviada, null);
    jPanel_Enviar.add(jLabel_T, null);
    jPanel_Substituir.add(jTextField_T_Subst, null);
    jPanel_Substituir.add(jCheckBox_Confirmar, null);
    jPanel_Substituir.add(jLabel_Substituir, null);
    getContentPane().add(jPanel_Enviar, null);
    getContentPane().add(jPanel_Substituir, null);
    getContentPane().add(jButton_Cancel, null);
    getContentPane().add(jButton_Print, null);
    setResizable(false);
    // The dialog is made modal here even when the constructor was given false.
    setModal(true);

    // Sets the initial field states, all read-only since both boxes start unticked.
    setCheck();
	} // jbInit

	/**
	 * When replacement is ticked the reference must read, after upper-casing, as "T", nine digits,
	 * a dash and eight digits; a bad value keeps the dialog open with the text selected for
	 * correction.
	 */
	void jButton_Enviar_actionPerformed(ActionEvent e) {
		if (jCheckBox_Confirmar.isSelected() && !jTextField_T_Subst.getText().toUpperCase().matches("T\\d{9}-\\d{8}")) {
   		    JOptionPane.showMessageDialog(null, "A referência provisória indicada não parece correcta.");
			jTextField_T_Subst.requestFocus();
			jTextField_T_Subst.selectAll();
			return;
		}
    
		// The send call takes no arguments, so nothing typed in this dialog is passed to it here.
		CHEnvio.internet();
	} // jButton_Enviar_actionPerformed

  void jButton_Cancel_actionPerformed(ActionEvent e) {
    // Hides without disposing, so the same instance and its field values can be shown again.
    hide();
  }

	/**
	 * Prints straight to the default printer with the default page format and no print dialog; a
	 * printer failure is shown to the user.
	 */
	void jButton_Print_actionPerformed(ActionEvent e) {
		PrinterJob pj = PrinterJob.getPrinterJob();
		PageFormat pf = pj.defaultPage();
		
		pj.setPrintable(new Recibo(), pf);
		try { pj.print(); } 
		catch(PrinterException e1) { JOptionPane.showMessageDialog(this, "Não foi possível imprimir.\n" + e1.getMessage(), "Impressão", JOptionPane.ERROR_MESSAGE); } 
	} // jButton_Print_actionPerformed

	/**
	 * One-page receipt: any page index other than 0 reports NO_SUCH_PAGE, which ends the job after
	 * one page.
	 */
	private class Recibo implements Printable {
		public int print(Graphics g, PageFormat pf, int page) throws PrinterException
		{
		    if (page != 0) return NO_SUCH_PAGE;
		
			// Translate the system origin to avoid non-printable areas of the page
		    Graphics2D g2d = (Graphics2D)g;
		    g2d.translate(pf.getImageableX(), pf.getImageableY());
		
			g.setFont(new Font("SansSerif", Font.PLAIN, 10));
			// Prefixes "1" to the nine characters following the first of CBData.T and reads the
			// result as seconds since the epoch; a shorter or non-numeric T throws here.
			Date t = new Date(1000 * Long.parseLong("1" + CBData.T.substring(1, 10)));
			String d = new SimpleDateFormat("dd-MM-yyyy").format(t);
			
			// Black banner 15 units high across the printable width, with the title in white on
			// top.
			g.setColor(Color.BLACK); g.fillRect(0, 0, (int)pf.getImageableWidth(), 15);
			g.setColor(Color.WHITE); g.drawString("PRODER - Programa de Desenvolvimento Rural", 2, 12);
			
			// Text lines advance y downward: with Params started y goes 40, 90, 110; without it
			// 70, 90.
			int y = 20;
			g.setColor(Color.BLACK);
			if(CBData.Params.started) {
				String s = CBData.Params.PAG.medida();
				y += 20; g.drawString(s, 8, y);
			}
			
			String s = "O pedido de apoio foi recebido no dia " + d;
			y += 50; g.drawString(s, 8, y);
			
			s = "e obteve a referência provisória " + CBData.T;
			y += 20; g.drawString(s, 8, y);
			
			// The frame starts at 22 and its height is the final y, so it stretches with the
			// number of lines drawn.
			g.drawRect(0, 22, (int)pf.getImageableWidth(), y);
			
			return PAGE_EXISTS;
		}
	} // Recibo

} // CEnvio

/**
 * Forwards the send button's click to the dialog's handler.
 */
class CEnvio_jButton_Enviar_actionAdapter implements java.awt.event.ActionListener {
  CEnvio adaptee;

  CEnvio_jButton_Enviar_actionAdapter(CEnvio adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.jButton_Enviar_actionPerformed(e);
  }
}

/**
 * Forwards the close button's click to the dialog, which hides itself.
 */
class CEnvio_jButton_Cancel_actionAdapter implements java.awt.event.ActionListener {
  CEnvio adaptee;

  CEnvio_jButton_Cancel_actionAdapter(CEnvio adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.jButton_Cancel_actionPerformed(e);
  }
}

/**
 * Forwards the print button's click to the dialog's printing method.
 */
class CEnvio_jButton_Print_actionAdapter implements java.awt.event.ActionListener {
	CEnvio adaptee;

	CEnvio_jButton_Print_actionAdapter(CEnvio adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.jButton_Print_actionPerformed(e);
	}
} // CEnvio_jButton_Print_actionAdapter
