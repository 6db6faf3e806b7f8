package fme;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.SystemColor;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Lista de alíneas de elegibilidade: uma linha por linha da tabela (0 letra, 1 texto, 2 âmbitos
 * a que se aplica, vazio = todos, 3 nota), cada uma com um visto (campo prefixo_letra do registo).
 */
class ElegList {

	CTabela table;
	int left, width, col_width;

	String notas = "";
	int height = 0;
	int n_notas = 0;

	// componentes de cada linha: moldura, letra, texto, moldura do visto, visto
	private Vector<JComponent[]> linhas = new Vector<JComponent[]>();

	ElegList(CBRegisto owner, CTabela table, JPanel panel, int top, String prefix, int left, int width, int all_width,
			int col_width) {
		this.table = table;
		this.left = left;
		this.width = width;
		this.col_width = col_width;
		for (int i = 0; i < table.data_table.size(); i++) {
			String[] row = table.data_table.elementAt(i);
			JLabel moldura = new JLabel();
			moldura.setBorder(BorderFactory.createLineBorder(SystemColor.inactiveCaption, 1));
			JLabel letra = new JLabel(row[0] + ")");
			letra.setFont(fmeFrame.letra_bold);
			letra.setVerticalAlignment(SwingConstants.TOP);
			JLabel texto = new JLabel("<html>" + cell(row, 1) + "</html>");
			texto.setFont(fmeFrame.letra);
			JLabel coluna = new JLabel();
			coluna.setBorder(BorderFactory.createLineBorder(SystemColor.inactiveCaption, 1));
			JCheckBox visto = new JCheckBox();
			visto.setHorizontalAlignment(SwingConstants.CENTER);

			// Field name is prefix_letter, e.g. prefix "el" and letter "a" give "el_a"; checking
			// the box stores "1".
			CHCampo_Opt opt = new CHCampo_Opt(prefix + "_" + row[0], new String[] { "1" }, owner);
			opt.addComponent(visto);
			owner.Campos.add(opt);

			// This order fixes the indexes refresh uses (0 visto, 1 letra, 2 texto, 3 coluna, 4
			// moldura). Components added first paint on top, so the checkbox stays visible over
			// its frames.
			JComponent[] l = { visto, letra, texto, coluna, moldura };
			for (JComponent k : l)
				panel.add(k, null);
			linhas.add(l);
		}
	}

	private static String cell(String[] row, int c) {
		return c < row.length && row[c] != null ? row[c] : "";
	}

	private static boolean aplica(String[] row, String ambito) {
		String a = cell(row, 2);
		// Commas around both sides match whole items only: "A,B12" does not match ambito "B1". A
		// null ambito becomes "", which matches only an empty item such as "A,,B".
		return a.length() == 0 || ("," + a + ",").contains("," + (ambito == null ? "" : ambito) + ",");
	}

	// linhas de texto que s ocupa na largura w
	private static int nlinhas(String s, Font f, int w) {
		FontMetrics fm = new JLabel().getFontMetrics(f);
		// Rounds up and never returns fewer than 1 line: 250 px of text in w=100 gives 3. w must
		// be positive.
		return Math.max(1, (fm.stringWidth(s) + w - 1) / w);
	}

	/** Mostra as linhas do âmbito a partir de top e recalcula notas, height e n_notas. */
	void refresh(String ambito, int top) {
		int y = top;
		notas = "";
		n_notas = 0;
		for (int i = 0; i < linhas.size(); i++) {
			String[] row = table.data_table.elementAt(i);
			JComponent[] l = linhas.elementAt(i);
			boolean ok = aplica(row, ambito);
			for (JComponent c : l)
				c.setVisible(ok);
			if (!ok)
				continue;
			// Row height is lines times (font height + 3) plus 6. With 2 lines and a 14 px font:
			// 2*17+6 = 40.
			int h = nlinhas(cell(row, 1), fmeFrame.letra, width - col_width - 40)
					* (new JLabel().getFontMetrics(fmeFrame.letra).getHeight() + 3) + 6;
			l[4].setBounds(left, y, width, h);
			l[1].setBounds(left + 5, y + 5, 20, h - 10);
			l[2].setBounds(left + 25, y, width - col_width - 30, h);
			l[3].setBounds(left + width - col_width, y, col_width, h);
			// Centres the 21x21 checkbox inside the tick column.
			l[0].setBounds(left + width - col_width + (col_width - 21) / 2, y + (h - 21) / 2, 21, 21);
			// Moving down h-1 makes neighbouring rows share one border line instead of drawing
			// two.
			y += h - 1;
			String nota = cell(row, 3);
			if (nota.length() > 0) {
				notas += (notas.length() > 0 ? "<br>" : "") + row[0] + ") " + nota;
				n_notas += nlinhas(row[0] + ") " + nota, fmeFrame.letra_pequena, width - 10);
			}
		}
		// Adds back the 1 px the last row did not overlap, so height covers every visible row
		// exactly.
		height = y - top + 1;
	}
}
