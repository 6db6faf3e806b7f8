/*
 * Holds the whole application form as static sections built once by the constructor, plus the
 * header values written ahead of them in the XML. The constructor creates every section in a fixed
 * order, then the XML parser that reads and writes through this handler. clear resets each started
 * section and the header state, then re-initialises DadosGerais. calcInvestimentos gathers dated
 * amounts from four cost tables into EstruturaFinanc. xmlPrint and xmlValue write and read only
 * the Header element; each section handles its own tags.
 */
package fme;

import java.util.Vector;

// --------------------------------------------------------------------
// Dados da candidatura: todas as seccoes do formulario
// --------------------------------------------------------------------
class CBData extends XMLDataHandler {

	// -- Parametros (cfg-default.xml)
	static String aviso = fmeFrame.setting("aviso");
	/**
	 * Read from the settings when the class loads, so every later use sees the same values unless
	 * xmlValue replaces componente.
	 */
	static String medida = fmeFrame.setting("medida");
	static String componente = fmeFrame.setting("componente");
	static String server = fmeFrame.setting("server");

	// -- Estado
	static String exportado = "0"; // "0" = rascunho
	/**
	 * Cleared by clear and set from the reply of a successful submission in CHEnvio.
	 */
	static String T = ""; // referencia provisoria
	static boolean reading_xml = false;
	/**
	 * True only while clear walks the sections; the finally block resets it even if a section's
	 * clear throws.
	 */
	static boolean isCleaning = false;
	static XMLParser xml_parser = null;

	// -- Seccoes
	static CBRegisto_Params Params = null;
	static CBRegisto_DadosGerais DadosGerais = null;
	static CBRegisto_Promotor Promotor = null;
	static CBRegisto_RegimeIva RegimeIva = null;
	static CBRegisto Eleg = null;
	static CBRegisto_ElegProm ElegOperacao = null;
	static CBRegisto_CaractOpera CaractOperacao = null;
	static CBRegisto_Localizacao RegistoLocalizacao = null;
	static CBTabela_LocalInvestimentos LocalInvestimentos = null;
	static CBRegisto_Intervencoes Intervencoes = null;
	static CBRegisto_IntervencoesConfor IntervencoesConfor = null;
	static CBTabela_Locais Caract_Locais = null;
	static CBTabela_Especies Caract_Especies = null;
	static CBTabela_Preparacao Caract_Preparacao = null;
	static CBTabela_Instalacao Caract_Instalacao = null;
	static CBTabela_InstalacaoAprov Caract_InstalacaoAprov = null;
	static CBTabela_CaractInvestimento CaractInvestimento = null;
	static CBTabela_CaractInvestimento2 CaractInvestimento2 = null;
	static CBTabela_CaractInvestimento3 CaractInvestimento3 = null;
	static CBTabela_CaractOperacao11 CaractOperacao11 = null;
	static CBTabela_CaractIntervencoes CaractIntervencoes = null;
	static CBTabela_Caract3T Caract3T = null;
	static CBTabela_elaboracao elab = null;
	static CBRegisto_DescInd DescInd = null;
	static CBTabela_EstruturaFinanc EstruturaFinanc = null;
	static CBRegisto_Premios Premios = null;
	static CBTabela_PremioManutencao PremioManutencao = null;
	static CBRegisto_Doc1 Doc1 = null;

	CBData() {
		tag = "AgroInd";
		started = true;

		// Each assignment replaces the static reference, so building a second CBData replaces
		// every section seen by the static methods.
		Params = new CBRegisto_Params();
		DadosGerais = new CBRegisto_DadosGerais();
		Promotor = new CBRegisto_Promotor();
		RegimeIva = new CBRegisto_RegimeIva();
		// Plain CBRegisto, whose constructor sets nothing, so the tag and started flag are set
		// here by hand.
		Eleg = new CBRegisto();
		Eleg.tag = "Eleg";
		Eleg.started = true;
		ElegOperacao = new CBRegisto_ElegProm();
		CaractOperacao = new CBRegisto_CaractOpera();
		// antes de elab: elab.updateUI le "a2321"
		RegistoLocalizacao = new CBRegisto_Localizacao();
		LocalInvestimentos = new CBTabela_LocalInvestimentos();
		Intervencoes = new CBRegisto_Intervencoes();
		IntervencoesConfor = new CBRegisto_IntervencoesConfor();
		Caract_Locais = new CBTabela_Locais();
		Caract_Especies = new CBTabela_Especies();
		Caract_Preparacao = new CBTabela_Preparacao();
		Caract_Instalacao = new CBTabela_Instalacao();
		Caract_InstalacaoAprov = new CBTabela_InstalacaoAprov();
		CaractInvestimento = new CBTabela_CaractInvestimento();
		CaractInvestimento2 = new CBTabela_CaractInvestimento2();
		CaractInvestimento3 = new CBTabela_CaractInvestimento3();
		CaractOperacao11 = new CBTabela_CaractOperacao11();
		CaractIntervencoes = new CBTabela_CaractIntervencoes();
		Caract3T = new CBTabela_Caract3T();
		elab = new CBTabela_elaboracao();
		DescInd = new CBRegisto_DescInd();
		EstruturaFinanc = new CBTabela_EstruturaFinanc();
		Premios = new CBRegisto_Premios();
		PremioManutencao = new CBTabela_PremioManutencao();
		Doc1 = new CBRegisto_Doc1();

		// Built after every section is assigned.
		xml_parser = new XMLParser(this);
	}

	// --------------------------------------------------------------------
	// Limpa a candidatura
	// --------------------------------------------------------------------
	static void clear() {
		isCleaning = true;
		try {
			// Records first, then tables; each entry is cleared in this order.
			XMLDataHandler[] s = { Params, DadosGerais, Promotor, RegimeIva, Eleg, ElegOperacao, CaractOperacao,
					RegistoLocalizacao, Intervencoes, IntervencoesConfor, DescInd, Premios, Doc1,
					LocalInvestimentos, Caract_Locais, Caract_Especies, Caract_Preparacao, Caract_Instalacao,
					Caract_InstalacaoAprov, CaractInvestimento, CaractInvestimento2, CaractInvestimento3,
					CaractOperacao11, CaractIntervencoes, Caract3T, elab, EstruturaFinanc, PremioManutencao };
			for (int i = 0; i < s.length; i++) {
				// Skips sections whose constructor returned before setting started, such as a
				// table whose page was not found.
				if (s[i] == null || !s[i].started) continue;
				// Every other entry in the array is a CBTabela, so the cast holds for the listed
				// sections.
				if (s[i] instanceof CBRegisto) ((CBRegisto) s[i]).clear();
				else ((CBTabela) s[i]).clear();
			}
			exportado = "0";
			T = "";
		} finally {
			isCleaning = false;
		}
		// Runs after isCleaning is back to false, so init sees a normal state with all sections
		// already emptied.
		if (DadosGerais != null && DadosGerais.started) DadosGerais.init();
	}

	// --------------------------------------------------------------------
	// Investimento por ano na estrutura de financiamento
	// --------------------------------------------------------------------
	static void calcInvestimentos(boolean showIVA) {
		// Without both sections there is nothing to fill, so the stored values are left as they
		// were.
		if (EstruturaFinanc == null || !EstruturaFinanc.started) return;
		if (RegistoLocalizacao == null || !RegistoLocalizacao.started) return;
		// Old yearly values are dropped first so rows removed since the last call do not linger.
		EstruturaFinanc.clear233Vals();
		Vector<DateInv> v = new Vector<DateInv>();
		double total = 0;
		CBTabela[] tabs = { CaractOperacao11, CaractIntervencoes, Caract3T, elab };
		for (int k = 0; k < tabs.length; k++) {
			CBTabela t = tabs[k];
			if (t == null || !t.started) continue;
			// elab names its columns differently; the other three tables share data and
			// total_com_iva or total_sem_iva.
			String col_data = (t == elab) ? "data_rel" : "data";
			String col_val = (t == elab) ? (showIVA ? "com_iva" : "sem_iva") : (showIVA ? "total_com_iva" : "total_sem_iva");
			for (int i = 0; i < t.dados.size(); i++) {
				// Blank rows are skipped; a row with a date but no amount still adds an entry.
				if (t.isRowEmpty(i)) continue;
				double inv = _lib.to_double(t.getColValue(col_val, i));
				String ano = t.getColValue(col_data, i);
				// Keeps the part before the first dash, so "aaaa-mm" becomes "aaaa"; a value
				// without a dash is kept whole.
				if (ano.indexOf('-') >= 0) ano = ano.substring(0, ano.indexOf('-'));
				v.add(new DateInv(ano, inv));
				total += inv;
			}
		}
		EstruturaFinanc.set2331Vals(v);
		EstruturaFinanc.set2331Total(total);
		// Forces the financing table to redraw with the new values when it has a view.
		if (EstruturaFinanc.handler != null) EstruturaFinanc.handler.j.repaint();
	}

	// -- GEO
	static void on_set_geo(CBTabela t) {
	}

	static void clear_geo(CBTabela t) {
	}

	// --------------------------------------------------------------------
	// XML
	// --------------------------------------------------------------------
	public String xmlPrint() {
		String xml = "<Header>\n";
		xml += "<componente>" + esc(componente) + "</componente>\n";
		xml += "<aviso>" + esc(aviso) + "</aviso>\n";
		xml += "<medida>" + esc(medida) + "</medida>\n";
		xml += "<exportado>" + esc(exportado) + "</exportado>\n";
		xml += "<T>" + esc(T) + "</T>\n";
		xml += "</Header>\n";
		return xml;
	}

	public void xmlValue(String path, String tag, String v) {
		// Only values directly under Header are taken; section tags with the same name are
		// ignored.
		if (!path.endsWith("/Header/" + tag)) return;
		// aviso and medida are not read back, so they keep the values from the settings.
		if (tag.equals("componente")) componente = v;
		if (tag.equals("exportado")) exportado = v;
		if (tag.equals("T")) T = v;
	}
}
