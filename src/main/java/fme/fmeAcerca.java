/*
 * Builds and shows a fixed-size modal dialog. The constructor runs jbInit, which places three
 * logos from resources beside fmeFrame and an HTML label on a white panel with absolute bounds.
 * The label shows CBData.medida, a version text and the running JVM version. The dialog is made
 * visible at the end of jbInit, so constructing it is enough to show it.
 */
package fme;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class fmeAcerca extends JDialog 
{

	//Frame
	private JPanel jPanel_Acerca;
	private JLabel jLabel_GPP;
	private JLabel jLabel_Funcao;
	private JLabel jLabel_Proder = null;
	private JLabel jLabel_Europa = null;

	public fmeAcerca() {
		// Exceptions from jbInit are only printed; since setVisible is the last step, a failure
		// leaves the dialog unshown.
		try{
			jbInit();
		}
		catch (Exception e){
			e.printStackTrace();
		}
	}//fmeAcerca
	
	private void jbInit() throws Exception 
	{
		// The null layout means every component needs its own setBounds; the 328x332 panel fits
		// inside the 340x360 dialog.
		getContentPane().setLayout(null);

		jPanel_Acerca = new JPanel();
		jPanel_Acerca.setBackground(Color.white);
		jPanel_Acerca.setBounds(2, 4, 328, 332);
		jPanel_Acerca.setLayout(null);
		jPanel_Acerca.setBorder(null);
		setSize(new Dimension(340, 360));
		setAlwaysOnTop(true);
		setModal(true);
		setResizable(false);
		setTitle("Acerca do Formulário");
		// Centres the dialog and needs setSize first: on a 1280-wide screen, x = 640 - 170 = 470.
		this.setLocation(Toolkit.getDefaultToolkit().getScreenSize().width/2-this.getSize().width/2, Toolkit.getDefaultToolkit().getScreenSize().height/2-this.getSize().height/2);
		
		jLabel_GPP = new JLabel();
		jLabel_GPP.setBounds(201, 284, 117, 40);
		jLabel_GPP.setIcon(new ImageIcon(fmeFrame.class.getResource("logo_MADRP.gif")));
		jLabel_GPP.setHorizontalAlignment(SwingConstants.CENTER);
		
		// The empty strings add nothing.
		String msg="";
		msg+="<html>";
		msg+="<div align='center' >";
		msg+="<strong><font size=3>Formulário Electrónico de Candidatura ao</font>";
		msg+="<br><br><font size=5>PRODER (Medida " + CBData.medida + ")</font></strong>";
		msg+="";
		msg+="Versão 7.15 de 2014-05-27";
		msg+="";
		msg+="Java V.M.: "+System.getProperty("java.vm.version");
		msg+="";
		msg+="</div>";
		msg+="</html>";

		jLabel_Funcao = new JLabel();
		jLabel_Funcao.setBounds(8, 120, 312, 156);
		jLabel_Funcao.setHorizontalAlignment(SwingConstants.CENTER);
		jLabel_Funcao.setFont(fmeFrame.letra);
		jLabel_Funcao.setText(msg);

		jLabel_Europa = new JLabel();
		jLabel_Europa.setBounds(8, 284, 145, 40);
		jLabel_Europa.setIcon(new ImageIcon(fmeFrame.class.getResource("logo_UE.JPG")));
		jLabel_Europa.setHorizontalAlignment(SwingConstants.CENTER);
		
		jLabel_Proder = new JLabel();
		jLabel_Proder.setBounds(10, 8, 309, 99);
		jLabel_Proder.setIcon(new ImageIcon(fmeFrame.class.getResource("logo_PRODER.png")));
		jLabel_Proder.setHorizontalAlignment(SwingConstants.CENTER);
		
		jPanel_Acerca.add(jLabel_GPP, null);
		jPanel_Acerca.add(jLabel_Funcao, null);
		jPanel_Acerca.add(jLabel_Proder, null);
		jPanel_Acerca.add(jLabel_Europa, null);
		getContentPane().add(jPanel_Acerca, null);
		// The dialog is modal, so this call blocks until the user closes it.
		setVisible(true);
	}//jbInit

}//fmeAcerca
