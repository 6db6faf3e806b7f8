package fme;

import java.util.Vector;

// --------------------------------------------------------------------
// Entrada do arquivo: ficheiro xml e pastas GEO
// --------------------------------------------------------------------
class Candidat {
	String entrada;
	Vector pasta;

	/**
	 * Keeps the given Vector itself, so later changes made by the caller show up here.
	 */
	Candidat(String entrada, Vector pasta) {
		this.entrada = entrada;
		this.pasta = pasta;
	}
}
