package fme;

import javax.swing.JButton;

/**
 * Botão para associar um documento digitalizado (só declarado).
 */
public class DocButton extends JButton {

	/**
	 * A fixed serialVersionUID keeps the serialized form of the button stable.
	 */
	private static final long serialVersionUID = 1L;
}
