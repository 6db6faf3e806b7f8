/*
 * Before printing the current page, decides whether the printout counts as the submitted
 * application or as a draft. When CBData.exportado is not "0", the current data under //AgroInd is
 * serialized and everything after the first </Header> is compared with the stored
 * fmeFrame.XML_Proj, and a matching notice is shown. A mismatch resets the export state, so later
 * prints are drafts. Control then passes to the frame's page-print handler.
 */
package fme;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;

import javax.swing.JOptionPane;

class fmeFrame_jMenuFile_ImprimirPagina_actionAdapter implements ActionListener {
	fmeFrame adaptee;

	fmeFrame_jMenuFile_ImprimirPagina_actionAdapter(fmeFrame adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		// The value "0" means there is no submitted version to compare against, so only the draft
		// notice is shown.
		if(!CBData.exportado.equals("0")){
			final String path = "//AgroInd";
			final String nome = fmeMain.unica ;
			String XML_Novo = null;
			
			try {
				// Creates or truncates the empty file candidatura_isolada.xml in TempFolder, so
				// create_TempFolder must already have set TempFolder.
				new FileOutputStream( fmeMain.tempFile(nome + fmeMain.sufix) ).close();
				// The ISO-8859-1 byte round trip turns characters outside that charset into '?',
				// matching the encoding named in xmltag.
				XML_Novo = fmeMain.xmltag + new String(CBData.xml_parser.xmlSave(path).getBytes(Charset.forName(fmeMain.xmlenc)), Charset.forName(fmeMain.xmlenc));
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			
			XML_Novo = XML_Novo.replace("", "");
			
			// Compara o conteúdo actual com o da candidatura submetida, ignorando o cabeçalho
			String[] XML_Novo_v = XML_Novo.split("</Header>");
			String[] XML_Proj_v = fmeFrame.XML_Proj.split("</Header>");
			
			// Index 1 is the text after the first </Header>, so both strings need that tag.
			// Trimming ignores surrounding whitespace.
			if(XML_Novo_v[1].trim().equals(XML_Proj_v[1].trim())){
				JOptionPane.showMessageDialog(null, "Impressão da candidatura submetida.", "Impressão", JOptionPane.WARNING_MESSAGE);
			}else{
				JOptionPane.showMessageDialog(null, "<html>Impressão DRAFT.<br/>Foram efetuadas alterações à candidatura submetida.</html>", "Impressão", JOptionPane.WARNING_MESSAGE);
				// With exportado at "0", the next print goes straight to the draft branch without
				// comparing again.
				CBData.exportado="0";
				CBData.T = "";
			}
		}else{
			JOptionPane.showMessageDialog(null, "Impressão DRAFT.", "Impressão", JOptionPane.WARNING_MESSAGE);
		}
		// Reached in every branch, so the page prints whatever the comparison gave.
		adaptee.jMenuFile_ImprimirPagina_actionPerformed(e);
	}
}
