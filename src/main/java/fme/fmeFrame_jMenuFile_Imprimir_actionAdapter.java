/*
 * Wraps the frame's full print action with a check of whether the data still equals the submitted
 * application. If an export is recorded, the live XML for //AgroInd is rebuilt and its body after
 * the first </Header> is compared with fmeFrame.XML_Proj. Equal bodies give a "submitted" notice.
 * Different bodies give a draft notice and clear CBData.exportado and CBData.T. The frame's print
 * handler runs afterwards in all cases.
 */
package fme;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;

import javax.swing.JOptionPane;

class fmeFrame_jMenuFile_Imprimir_actionAdapter implements ActionListener {
	fmeFrame adaptee;

	fmeFrame_jMenuFile_Imprimir_actionAdapter(fmeFrame adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		// Any value other than "0" counts as exported. Otherwise only the draft notice appears.
		if(!CBData.exportado.equals("0")){
			final String path = "//AgroInd";
			final String nome = fmeMain.unica ;
			String XML_Novo = null;
			
			try {
				// Leaves an empty candidatura_isolada.xml in TempFolder, which must already be
				// non-null for tempFile.
				new FileOutputStream( fmeMain.tempFile(nome + fmeMain.sufix) ).close();
				// Encoding and decoding with xmlenc replaces characters ISO-8859-1 cannot hold
				// with '?'.
				XML_Novo = fmeMain.xmltag + new String(CBData.xml_parser.xmlSave(path).getBytes(Charset.forName(fmeMain.xmlenc)), Charset.forName(fmeMain.xmlenc));
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			
			XML_Novo = XML_Novo.replace("", "");
			
			// Compara o conteúdo actual com o da candidatura submetida, ignorando o cabeçalho
			String[] XML_Novo_v = XML_Novo.split("</Header>");
			String[] XML_Proj_v = fmeFrame.XML_Proj.split("</Header>");
			
			// Compares only the part after the first </Header>, trimmed. A string without that tag
			// has no index 1.
			if(XML_Novo_v[1].trim().equals(XML_Proj_v[1].trim())){
				JOptionPane.showMessageDialog(null, "Impressão da candidatura submetida.", "Impressão", JOptionPane.WARNING_MESSAGE);
			}else{
				JOptionPane.showMessageDialog(null, "<html>Impressão DRAFT.<br/>Foram efetuadas alterações à candidatura submetida.</html>", "Impressão", JOptionPane.WARNING_MESSAGE);
				// Clearing both fields makes further prints skip the comparison.
				CBData.exportado="0";
				CBData.T = "";
			}
		}else{
			JOptionPane.showMessageDialog(null, "Impressão DRAFT.", "Impressão", JOptionPane.WARNING_MESSAGE);
		}
		// Called after every branch, so printing never depends on the outcome.
		adaptee.jMenuFile_Imprimir_actionPerformed(e);
	}
}
