package fme;

import java.math.BigDecimal;

// --------------------------------------------------------------------
// Funcoes auxiliares
// --------------------------------------------------------------------
class _lib {

	// -- numero com ponto decimal; vazio ou invalido vale 0
	static double to_double(String s) {
		if (s == null) return 0;
		s = s.trim();
		// Only a dot decimal with an optional sign is accepted. There is no exponent and no comma.
		// Example: "1,5" gives 0, ".5" gives 0.5 and "5." gives 5.
		if (!s.matches("[+-]?(\\d+(\\.\\d*)?|\\.\\d+)")) return 0;
		return Double.parseDouble(s);
	}

	// -- ponto decimal, sem separador de milhares, ate 2 casas decimais
	static String to_string(double v) {
		if (Double.isNaN(v) || Double.isInfinite(v)) return "0";
		// HALF_UP rounding to 2 places on the double's decimal form. Example: 2.345 gives "2.35",
		// 1.50 gives "1.5", and -0.001 gives "0", not "-0".
		BigDecimal b = BigDecimal.valueOf(v).setScale(2, java.math.RoundingMode.HALF_UP);
		if (b.signum() == 0) return "0";
		return b.stripTrailingZeros().toPlainString();
	}

	static double round(double v, int n) {
		if (Double.isNaN(v) || Double.isInfinite(v)) return v;
		// HALF_UP rounds halves away from zero: 2.5 gives 3.0 and -2.5 gives -3.0. NaN and
		// infinities are returned unchanged.
		return BigDecimal.valueOf(v).setScale(n, java.math.RoundingMode.HALF_UP).doubleValue();
	}

	static double round(double v) {
		return round(v, 0);
	}

	// -- numero com a marca decimal dec e, opcionalmente, separador de milhares grp
	static boolean is_value(String s, char dec, char grp) {
		if (s == null) return false;
		s = s.trim();
		String d = java.util.regex.Pattern.quote(String.valueOf(dec));
		String g = java.util.regex.Pattern.quote(String.valueOf(grp));
		// Example with dec ',' and grp '.': "1.234,5" and "1234,5" pass, but "12.34" fails because
		// groups must have exactly three digits.
		return s.matches("[+-]?(\\d+|\\d{1,3}(" + g + "\\d{3})+)(" + d + "\\d*)?") || s.matches("[+-]?" + d + "\\d+");
	}

	// -- caption "N - Titulo": titulo do cabecalho de impressao
	static String get_titulo(String caption) {
		if (caption == null) return "";
		int i = caption.indexOf(" - ");
		if (i < 0) return caption;
		// Only the first " - " splits the caption. Example: "3 - Locais" gives "Locais", and
		// get_pagina gives "Página 3".
		return caption.substring(i + 3).trim();
	}

	// -- caption "N - Titulo": pagina do rodape de impressao
	static String get_pagina(String caption) {
		if (caption == null) return "";
		int i = caption.indexOf(" - ");
		if (i < 0) return "";
		return "Página " + caption.substring(0, i).trim();
	}
}
