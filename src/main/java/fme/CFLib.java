/*
 * Groups the value types used by fields and columns, each following the CFType rule of returning
 * the normalised value, "" for blank input, or null when invalid. Text formats match the whole
 * trimmed string against a pattern; NIF, telephone, year and year-month add their own checks or
 * rewrites on top of that. Numbers accept a comma or a point as the decimal mark and are
 * range-checked with BigDecimal. The static instances at the end are shared by every field that
 * uses them.
 */
package fme;

import java.math.BigDecimal;
import java.util.regex.Pattern;

// --------------------------------------------------------------------
// Tipos de valores dos campos e das colunas
// --------------------------------------------------------------------
class CFLib {

	// -- texto com formato fixo
	static class CFType_Fmt extends CFType {
		Pattern p;

		CFType_Fmt(String rx, String erro) {
			p = Pattern.compile(rx);
			this.erro = erro;
		}

		String validate(String s) {
			if (s == null) return "";
			s = s.trim();
			if (s.length() == 0) return "";
			// matches() needs the whole string to fit, so trailing text after a valid part is
			// rejected.
			return p.matcher(s).matches() ? s : null;
		}
	}

	// -- NIF: 9 digitos, o ultimo de controlo (modulo 11)
	static class CFType_Nif extends CFType_Fmt {
		CFType_Nif() {
			super("\\d{9}", "NIF inválido.");
		}

		String validate(String s) {
			s = super.validate(s);
			if (s == null || s.length() == 0) return s;
			int soma = 0;
			// Weights run from 9 down to 2 over the first eight digits; for "123456789" the sum is
			// 156.
			for (int i = 0; i < 8; i++) soma += (s.charAt(i) - '0') * (9 - i);
			// 156 % 11 is 2, so dc is 9 and "123456789" passes; remainders 0 and 1 give 11 and 10,
			// which the next line turns into 0.
			int dc = 11 - soma % 11;
			if (dc >= 10) dc = 0;
			return (s.charAt(8) - '0' == dc) ? s : null;
		}
	}

	// -- telefone: 9 a 15 digitos, espacos ignorados
	static class CFType_Tel extends CFType_Fmt {
		CFType_Tel() {
			super("\\+?\\d{9,15}", "Número de telefone inválido.");
		}

		String validate(String s) {
			// Spaces are removed before matching, so the stored value has none: "912 345 678"
			// becomes "912345678".
			return super.validate(s == null ? null : s.replace(" ", ""));
		}
	}

	// -- numeros: aceita virgula ou ponto decimal
	static class CFType_Num extends CFType {
		boolean inteiro;
		BigDecimal min, max;
		boolean min_incl;

		CFType_Num(boolean inteiro, String min, boolean min_incl, String max, String erro) {
			this.inteiro = inteiro;
			this.min = (min == null) ? null : new BigDecimal(min);
			this.min_incl = min_incl;
			this.max = (max == null) ? null : new BigDecimal(max);
			this.erro = erro;
		}

		String validate(String s) {
			if (s == null) return "";
			s = s.trim().replace(',', '.');
			if (s.length() == 0) return "";
			// Whole-number mode accepts only digits, with no sign or decimal mark; decimal mode
			// allows a sign and forms such as "5." or ".5".
			if (!s.matches(inteiro ? "\\d+" : "[+-]?(\\d+(\\.\\d*)?|\\.\\d+)")) return null;
			BigDecimal b = new BigDecimal(s);
			// With min_incl false the bound itself is rejected, so VLD_VALOR_S0 refuses "0" while
			// VLD_VALOR_0 accepts it.
			if (min != null && (min_incl ? b.compareTo(min) < 0 : b.compareTo(min) <= 0)) return null;
			if (max != null && b.compareTo(max) > 0) return null;
			// Whole numbers come back as typed, so "007" stays "007".
			if (inteiro) return s;
			if (b.signum() == 0) return "0";
			// Trailing zeros are dropped and scientific notation avoided: "12,500" gives "12.5"
			// and "100.00" gives "100".
			return b.stripTrailingZeros().toPlainString();
		}
	}

	// -- ano com 4 digitos, a partir de ano_inicial
	static class CFType_Ano extends CFType_Fmt {
		int ano_inicial;

		CFType_Ano(int ano_inicial, String erro) {
			super("\\d{4}", erro);
			this.ano_inicial = ano_inicial;
		}

		String validate(String s) {
			s = super.validate(s);
			if (s == null || s.length() == 0) return s;
			// Rejects years below the threshold given at construction.
			return (Integer.parseInt(s) >= ano_inicial) ? s : null;
		}
	}

	// -- ano-mes aaaa-mm
	static class CFType_AnoMes extends CFType_Fmt {
		CFType_AnoMes() {
			super("(\\d{4})-(\\d{1,2})", "Data inválida (formato aaaa-mm).");
		}

		String validate(String s) {
			s = super.validate(s);
			if (s == null || s.length() == 0) return s;
			String[] partes = s.split("-");
			int mes = Integer.parseInt(partes[1]);
			if (mes < 1 || mes > 12) return null;
			// The month is padded to two digits, so "aaaa-3" comes back as "aaaa-03".
			return partes[0] + "-" + (mes < 10 ? "0" : "") + mes;
		}
	}

	static final CFType_Nif VLD_NIF = new CFType_Nif();
	static final CFType_Fmt VLD_COD_POSTAL = new CFType_Fmt("\\d{4}-\\d{3}", "Código postal inválido (formato 0000-000).");
	static final CFType_Fmt VLD_EMAIL = new CFType_Fmt("[\\w.%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}", "Endereço de e-mail inválido.");
	static final CFType_Tel VLD_TELEFONE = new CFType_Tel();
	static final CFType_Num VLD_INT = new CFType_Num(true, null, true, null, "Número inteiro inválido.");
	static final CFType_Num VLD_NUM_0 = new CFType_Num(true, "0", true, null, "Número inválido (inteiro maior ou igual a 0).");
	static final CFType_Num VLD_PERC = new CFType_Num(false, "0", true, "100", "Percentagem inválida (0 a 100).");
	static final CFType_Num VLD_VALOR_0 = new CFType_Num(false, "0", true, null, "Valor inválido (maior ou igual a 0).");
	static final CFType_Num VLD_VALOR_S = new CFType_Num(false, null, true, null, "Valor inválido.");
	static final CFType_Num VLD_VALOR_S0 = new CFType_Num(false, "0", false, null, "Valor inválido (maior que 0).");
	static final CFType_Ano VLD_ANO = new CFType_Ano(1900, "Ano inválido (formato aaaa).");
	static final CFType_Ano VLD_ANO_CAND = new CFType_Ano(2014, "Ano de candidatura inválido.");
	static final CFType_AnoMes VLD_ANO_MES = new CFType_AnoMes();
	static final CFType_Data VLD_DATA = new CFType_Data();
}
