/*
 * Checks and formats dates as yyyy-MM-dd with one shared, strict SimpleDateFormat. validate first
 * checks the digit layout, then parses and reformats, so the stored text is always padded. Both
 * helpers lock the formatter because SimpleDateFormat keeps internal state while parsing and
 * formatting.
 */
package fme;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

// --------------------------------------------------------------------
// Datas aaaa-mm-dd
// --------------------------------------------------------------------
class CFType_Data extends CFType {
	static final SimpleDateFormat FMT = new SimpleDateFormat("yyyy-MM-dd");
	static {
		// Strict parsing rejects day or month values out of range instead of rolling them into the
		// next month.
		FMT.setLenient(false);
	}

	CFType_Data() {
		erro = "Data inválida (formato aaaa-mm-dd).";
	}

	String validate(String s) {
		if (s == null) return "";
		s = s.trim();
		if (s.length() == 0) return "";
		// Checked before parsing because parse accepts a valid prefix and ignores the rest of the
		// text.
		if (!s.matches("\\d{4}-\\d{1,2}-\\d{1,2}")) return null;
		Date d = parse_date(s);
		// Reformatting pads single digits, so "aaaa-3-7" becomes "aaaa-03-07".
		return (d == null) ? null : to_string(d);
	}

	static Date parse_date(String s) {
		if (s == null || s.trim().length() == 0) return null;
		try {
			synchronized (FMT) {
				return FMT.parse(s.trim());
			}
		} catch (ParseException e) {
			return null;
		}
	}

	static String to_string(Date d) {
		if (d == null) return "";
		synchronized (FMT) {
			return FMT.format(d);
		}
	}
}
