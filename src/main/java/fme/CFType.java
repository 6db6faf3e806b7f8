package fme;

// --------------------------------------------------------------------
// Tipo de valor de um campo: validate devolve o valor normalizado,
// "" quando vazio, ou null quando invalido (mensagem em erro)
// --------------------------------------------------------------------
abstract class CFType {
	String erro = "Valor inválido.";

	/**
	 * A return of "" means blank and is valid. null means invalid, and CHCampo_Text then shows
	 * erro.
	 */
	abstract String validate(String s);
}
