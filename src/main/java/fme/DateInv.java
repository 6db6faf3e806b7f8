/*
 * Holds one year's investment, with the year kept as text and the amount as a double, read back
 * through plain getters.
 */
package fme;

// --------------------------------------------------------------------
// Investimento de um ano
// --------------------------------------------------------------------
class DateInv {
	String ano;
	double inv;

	DateInv(String ano, double inv) {
		this.ano = ano;
		this.inv = inv;
	}

	String getAno() {
		return ano;
	}

	double getInv() {
		return inv;
	}
}
