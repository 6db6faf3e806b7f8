package fme;

import java.awt.Dimension;
import java.util.HashMap;

import javax.swing.JInternalFrame;

// --------------------------------------------------------------------
// Base das páginas do formulário
// --------------------------------------------------------------------
public class DefaultFrame extends JInternalFrame {

	private static final long serialVersionUID = 1L;

	CHPrint print_handler = null;

	HashMap params = null;

	public DefaultFrame() {
		super();
	}

	// Sem outra indicação a página mostra-se com o tamanho que definiu (setSize)
	public Dimension getPreferredSize() {
		return getSize();
	}

	/** Parâmetros da página, lidos dos ficheiros de configuração. */
	public void set_params(HashMap params) {
		this.params = params;
	}
}
