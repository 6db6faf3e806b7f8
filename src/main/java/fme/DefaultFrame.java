package fme;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.print.PageFormat;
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

	/**
	 * Impressão da página actual, como nas páginas A0 e PG5: a largura w da área impressa
	 * ocupa a largura da folha.
	 */
	void print_page(int w) {
		String caption = fmeFrame.Paginas.getCaption();
		print_handler = new CHPrint(this);
		print_handler.start();
		// Scales to 5% more than the page width so the printed area keeps a small margin; w=640
		// gives 672.
		print_handler.scaleToWidth((int) (1.05 * w));
		print_handler.margem_x = 10;
		print_handler.margem_y = 50;
		print_handler.header = _lib.get_titulo(caption);
		print_handler.footer_medida = "Formulário PRODER";
		print_handler.footer_pag = _lib.get_pagina(caption);
		// Footer shows the promotor's name read from the nome field when the page is printed.
		print_handler.footer_promotor = CBData.Promotor.getByName("nome").v;
		print_handler.print_page();
	}

	/**
	 * Only works after print_page has created print_handler; before that the handler is null.
	 */
	public int print(Graphics g, PageFormat pf, int pageIndex) {
		return print_handler.print(g, pf, pageIndex);
	}
}
