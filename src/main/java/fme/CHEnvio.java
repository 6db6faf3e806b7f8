/*
 * Sends the application to the server named in the settings and stores the reference it returns.
 * internet validates every page, builds the XML and posts it as a form with the NIF and an
 * optional reference to replace, through a proxy if one is set in the dialog. Only a reply
 * matching the reference pattern changes the stored data: T and exportado are set, the saved
 * project XML is rebuilt, and the dialog shows the reference and enables printing.
 */
package fme;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;

import javax.swing.JOptionPane;

// --------------------------------------------------------------------
// Envio da candidatura pela Internet
// --------------------------------------------------------------------
class CHEnvio {

	/**
	 * Must be set before internet runs, since its fields are read without a null check.
	 */
	static CEnvio dialog = null; // janela de envio (aberta pelo fmeFrame)

	/**
	 * Validates every page, asks the validation service about an earlier submission, then posts
	 * the application to CBData.server. The reply is the provisional reference, which is kept and
	 * shown in the dialog; any other reply or no reply leaves the data as it was.
	 */
	static void internet() {
		if (!fmeMain.frame.validar(true)) {
			JOptionPane.showMessageDialog(dialog, "A candidatura tem erros. Corrija-os antes de a enviar.", "Envio", JOptionPane.WARNING_MESSAGE);
			return;
		}
		fmeMain.validaCand();

		String resposta = null;
		try {
			String xml = fmeMain.xmltag + CBData.xml_parser.xmlSave("//AgroInd");
			// The reference to replace is sent only when the confirm box is ticked, trimmed and in
			// upper case; otherwise it is sent empty.
			String subst = dialog.jCheckBox_Confirmar.isSelected() ? dialog.jTextField_T_Subst.getText().trim().toUpperCase() : "";
			String dados = "aviso=" + URLEncoder.encode(CBData.aviso, fmeMain.xmlenc)
					+ "&nif=" + URLEncoder.encode(CBData.Promotor.getByName("nif").v, fmeMain.xmlenc)
					+ "&substitui=" + URLEncoder.encode(subst, fmeMain.xmlenc)
					+ "&xml=" + URLEncoder.encode(xml, fmeMain.xmlenc);

			// Plain HTTP to the configured host, on the fixed path /submeter.
			URL url = new URL("http://" + CBData.server + "/submeter");
			HttpURLConnection c;
			if (dialog.jCheckBox_Proxy.isSelected())
				c = (HttpURLConnection) url.openConnection(new Proxy(Proxy.Type.HTTP, new InetSocketAddress(
						dialog.jTextField_Proxy.getText().trim(), Integer.parseInt(dialog.jTextField_Porta.getText().trim()))));
			else
				c = (HttpURLConnection) url.openConnection();
			// Gives up after 15 seconds when connecting and 60 seconds waiting for the reply.
			c.setConnectTimeout(15000);
			c.setReadTimeout(60000);
			c.setDoOutput(true);
			c.setRequestMethod("POST");
			c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + fmeMain.xmlenc);
			OutputStream out = c.getOutputStream();
			out.write(dados.getBytes(fmeMain.xmlenc));
			out.close();

			// A recusa vem com o código de erro e o motivo no corpo
			InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// getErrorStream can return null when the error reply has no body, which then gives an
			// empty reply.
			if (in != null) {
				byte[] data = new byte[512];
				int readed;
				while ((readed = in.read(data)) != -1)
					baos.write(data, 0, readed);
				in.close();
			}
			resposta = new String(baos.toByteArray(), fmeMain.xmlenc).trim();
			System.out.println("Response: " + resposta);
		} catch (Exception ex) {
			ex.printStackTrace();
			JOptionPane.showMessageDialog(dialog, "Não foi possível enviar a candidatura.\nVerifique a ligação à Internet"
					+ (dialog.jCheckBox_Proxy.isSelected() ? " e os dados do servidor proxy" : "") + " e tente de novo.",
					"Envio", JOptionPane.ERROR_MESSAGE);
			return;
		}

		// The whole trimmed reply must match the pattern; anything else, including an empty reply,
		// is shown as the refusal reason with a leading "ERRO:" removed.
		if (!resposta.matches("T\\d{9}-\\d{8}")) {
			JOptionPane.showMessageDialog(dialog, "A candidatura não foi aceite.\n" + resposta.replaceFirst("^ERRO:", ""), "Envio", JOptionPane.ERROR_MESSAGE);
			return;
		}

		// -- Candidatura submetida ------------------------------------------------
		CBData.T = resposta;
		CBData.exportado = "1";
		// Saved after T and exportado are set, so the stored project includes the reference and
		// the submitted state.
		fmeFrame.XML_Proj = fmeMain.xmltag + new String(CBData.xml_parser.xmlSave("//AgroInd").getBytes(Charset.forName(fmeMain.xmlenc)), Charset.forName(fmeMain.xmlenc));

		dialog.jLabel_T.setText(CBData.T);
		dialog.jLabel_T.setVisible(true);
		dialog.jLabel_Enviada.setVisible(true);
		dialog.jButton_Print.setEnabled(true);
	}
}
