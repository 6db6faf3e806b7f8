/*
 * Prints a DefaultFrame's content pane scaled to the imageable area and cut into horizontal
 * slices, one per sheet, each framed by a header rule and a footer rule with up to three footer
 * texts. Callers reset settings with start(), set margins, texts and optional scale targets, then
 * call print_page(). While the static lote vector is non-null, pages are only queued; run() later
 * prints a queue as one job, mapping the job's global sheet index onto each page's own sheets.
 * Scale and sheet count are recomputed on every call from the current content size and PageFormat.
 */
package fme;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterJob;
import java.util.Vector;

import javax.swing.JOptionPane;

// --------------------------------------------------------------------
// Impressão de uma página: conteúdo à escala, repartido por folhas,
// com cabeçalho e rodapés
// --------------------------------------------------------------------
class CHPrint {

	/**
	 * In PageFormat units (1/72 inch); both bands are taken off the imageable height before the
	 * content scale is worked out.
	 */
	static final int CABECALHO = 24; // altura do cabeçalho (pontos)
	static final int RODAPE = 20; // altura dos rodapés (pontos)

	// -- impressão de várias páginas num só trabalho (fmeFrame, Imprimir)
	static Vector<CHPrint> lote = null;

	DefaultFrame page = null;

	/**
	 * Extra content pixels added to the pane width, so the fit-to-width scale and the clip cover
	 * more than the pane itself.
	 */
	int dx_expand = 0;
	int margem_x = 0;
	/**
	 * Only a minimum: top() never goes below CABECALHO, so values under 24 change nothing.
	 */
	int margem_y = 0;

	String header = "";
	String footer_medida = "";
	String footer_pag = "";
	/**
	 * null draws no centred footer; the other texts default to empty strings.
	 */
	String footer_promotor = null;

	private int to_width = 0;
	private int to_height = 0;

	CHPrint(DefaultFrame page) {
		this.page = page;
	}

	void start() {
		dx_expand = 0;
		margem_x = 0;
		margem_y = 0;
		to_width = 0;
		to_height = 0;
		header = "";
		footer_medida = "";
		footer_pag = "";
		footer_promotor = null;
	}

	// A escala é calculada na impressão, depois de definidas as margens
	void scaleToWidth(int w) {
		to_width = w;
	}

	void scaleToHeight(int h) {
		to_height = h;
	}

	/**
	 * With no batch open, the page is printed at once in a job of its own.
	 */
	void print_page() {
		if (lote != null) {
			lote.add(this);
			return;
		}
		Vector<CHPrint> v = new Vector<CHPrint>();
		v.add(this);
		run(v);
	}

	// --------------------------------------------------------------------
	// Um trabalho de impressão, com o diálogo da impressora
	// --------------------------------------------------------------------
	static void run(final Vector<CHPrint> v) {
		if (v.isEmpty())
			return;
		try {
			PrinterJob job = PrinterJob.getPrinterJob();
			job.setPrintable(new Printable() {
				public int print(Graphics g, PageFormat pf, int pageIndex) {
					// Subtracts each page's sheet count in turn; with counts 2 and 3, global index
					// 3 becomes sheet 1 of the second page. Past the last sheet, NO_SUCH_PAGE ends
					// the job.
					for (int k = 0; k < v.size(); k++) {
						int n = v.elementAt(k).sheets(pf);
						if (pageIndex < n)
							return v.elementAt(k).print(g, pf, pageIndex);
						pageIndex -= n;
					}
					return NO_SUCH_PAGE;
				}
			});
			// Headless environments print without the dialog; a cancelled dialog prints nothing.
			if (GraphicsEnvironment.isHeadless() || job.printDialog())
				job.print();
		} catch (Exception e) {
			e.printStackTrace();
			if (!GraphicsEnvironment.isHeadless())
				JOptionPane.showMessageDialog(null, "Não foi possível imprimir.\n" + e.getMessage(), "Impressão",
						JOptionPane.ERROR_MESSAGE);
		}
	}

	// --------------------------------------------------------------------
	// Geometria
	// --------------------------------------------------------------------

	// Uma página que não está à vista é dimensionada e disposta antes
	static void layout(Component c) {
		if (c instanceof Container) {
			((Container) c).doLayout();
			Component[] k = ((Container) c).getComponents();
			for (int i = 0; i < k.length; i++)
				layout(k[i]);
		}
	}

	private Dimension content_size() {
		// A frame that is not shown may have no valid size, so it is laid out, sized to its
		// preferred size and laid out again before being measured.
		if (!page.isShowing()) {
			layout(page);
			page.setSize(page.getPreferredSize());
			layout(page);
		}
		Container c = page.getContentPane();
		return new Dimension(c.getWidth() + dx_expand, c.getHeight());
	}

	private int top() {
		return Math.max(margem_y, CABECALHO);
	}

	private double scale(PageFormat pf, Dimension d) {
		double aw = pf.getImageableWidth() - margem_x;
		double ah = pf.getImageableHeight() - top() - RODAPE;
		double s = 1;
		if (to_width > 0)
			s = aw / to_width;
		if (to_height > 0)
			s = Math.min(s, ah / to_height);
		// With no targets the content shrinks to its width but is never enlarged: 900 px into aw
		// 450 gives 0.5, while 300 px gives 1.
		if (to_width <= 0 && to_height <= 0 && d.width > 0)
			s = Math.min(1, aw / d.width);
		return s;
	}

	private double body(PageFormat pf, double s) {
		// Content units that fit on one sheet: imageable height 648 minus top 24 and footer 20
		// leaves 604 points, which at scale 0.5 is 1208 units.
		return (pf.getImageableHeight() - top() - RODAPE) / s;
	}

	int sheets(PageFormat pf) {
		Dimension d = content_size();
		double b = body(pf, scale(pf, d));
		if (b <= 0)
			return 1;
		// The 0.5 tolerance stops an exact fit from adding a sheet: height 1208 with b 1208 gives
		// 1, 1209 gives 2, and height 0 still gives 1.
		return Math.max(1, (int) Math.ceil((d.height - 0.5) / b));
	}

	// --------------------------------------------------------------------
	// Desenha a folha pageIndex
	// --------------------------------------------------------------------
	int print(Graphics g, PageFormat pf, int pageIndex) {
		Dimension d = content_size();
		double s = scale(pf, d);
		double b = body(pf, s);
		int n = sheets(pf);
		if (pageIndex < 0 || pageIndex >= n)
			return Printable.NO_SUCH_PAGE;

		int iw = (int) pf.getImageableWidth();
		int ih = (int) pf.getImageableHeight();
		// Transforms and clip go on copies, so dispose undoes them before the printer's Graphics
		// is reused.
		Graphics2D g2 = (Graphics2D) g.create();
		g2.translate(pf.getImageableX(), pf.getImageableY());
		g2.setColor(Color.black);

		// -- cabeçalho
		g2.setFont(fmeFrame.letra_titulo);
		if (header != null)
			g2.drawString(header, margem_x, CABECALHO - 10);
		g2.drawLine(margem_x, CABECALHO - 5, iw, CABECALHO - 5);

		// -- rodapés
		g2.setFont(fmeFrame.letra_pequena);
		FontMetrics fm = g2.getFontMetrics();
		int yf = ih - 4;
		g2.drawLine(margem_x, ih - RODAPE + 4, iw, ih - RODAPE + 4);
		if (footer_medida != null)
			g2.drawString(footer_medida, margem_x, yf);
		if (footer_promotor != null)
			g2.drawString(footer_promotor, (margem_x + iw - fm.stringWidth(footer_promotor)) / 2, yf);
		// Numbering is added only for multi-sheet pages; footer_pag "X" on index 1 of 4 prints "X
		// (2/4)".
		String pag = (footer_pag == null ? "" : footer_pag) + (n > 1 ? " (" + (pageIndex + 1) + "/" + n + ")" : "");
		g2.drawString(pag, iw - fm.stringWidth(pag), yf);

		// -- conteúdo da página, à escala, a partir da fatia pageIndex
		Graphics2D gc = (Graphics2D) g2.create();
		// Translating before scaling keeps the clip and the offset in content units; shifting up
		// by pageIndex * b puts that slice in the clip, so b 1208 on index 2 shows content 2416 to
		// 3624.
		gc.translate(margem_x, top());
		gc.scale(s, s);
		gc.clipRect(0, 0, d.width, (int) Math.ceil(b));
		gc.translate(0, -pageIndex * b);
		page.getContentPane().printAll(gc);
		gc.dispose();
		g2.dispose();
		return Printable.PAGE_EXISTS;
	}
}
