/*
 * Holds the form's lookup tables as static fields that only the constructor fills. Tables link
 * through code columns: Freguesias col 2 holds a Concelhos code, Concelhos col 6 and
 * LocalInv_SubRegF1 col 2 hold a PROF key, and RubricaInvestF1 col 2 holds a tipologia code.
 * Tables ending in F1 are the ones whose filters narrow combo lists. lista() builds plain numbered
 * tables and copia() duplicates a table so it can be filtered on its own.
 */
package fme;

/**
 * Tabelas de consulta do formulário (coluna 0 código, coluna 1 designação, salvo indicação).
 * As tabelas "F1" têm as mesmas linhas que a base e são as que se filtram nas combos.
 */
class CTabelas {

	// ---- territoriais

	static CTabela Distritos, Concelhos, ConcelhosF1, Freguesias, FreguesiasF1, NUTS2, NUTS3, PROF,
			LocalInv_SubRegF1;

	// ---- promotor e investimentos

	static CTabela TipologiaBeneficiario, EstadosCivis, FormExploracao, Iva, SimNao, LocalInv_Tipologia,
			LocalInv_TipologiaF1, RubricaInvestF1, Caract3T_UnidadeFisica, ElegProm, CaracterizaOperacao;

	// ---- caracterização dos locais

	static CTabela CaractLocais_Local, CaractLocais_Especie, CaractLocais_EspecieInstall,
			CaractLocais_ExposicaoDomin, CaractLocais_Profundidade, CaractLocais_Afloramentos,
			CaractLocais_Textura, CaractLocais_SubstratoRoc, CaractLocais_ElementosGross, CaractLocais_ClasseRec,
			CaractLocais_TipoVegetacao, CaractLocais_AbundaciaVege, CaractLocais_LimpezaMato1,
			CaractLocais_Ripagem, CaractLocais_Subsolagem, CaractLocais_ValaComoro, CaractLocais_Lavoura,
			CaractLocais_Marcacao, CaractLocais_Destruicao, CaractLocais_PrepTerreno,
			CaractLocais_PlantaSementeira, CaractLocais_VolumeContentorF1, CaractLocais_Protectores,
			CaractLocais_Adubacao, CaractLocais_AplicaLocF1, CaractLocais_Sinalizacao, CaractLocais_Rolagem,
			CaractLocais_ControloVegetacao;

	// ---- caracterização dos investimentos e intervenções

	static CTabela RetiraPlantas, AlturaPlantas, CAP, CaractInvest_VarasRetirar, CaractInvest_IdadeVaras,
			CAPpodas, AltDesrama, DiamColos, Tratamento, Passagens, Solo, Entrelinhas, CaractInterv_Investimento,
			CaractInterv_Declive, CaractInterv_SubRoc, CaractInterv_ElemsGross, CaractInterv_EstadoCaminho,
			CaractInterv_AlargCaminho, CaractInterv_Propria, AlturaVege;

	/**
	 * Each construction assigns new instances to every static field, so identity checks such as
	 * CHTabQuadro.populador match only the latest ones. Base tables must be built before their
	 * copia() calls; ConcelhosF1 needs Concelhos, and CaractInterv_SubRoc needs
	 * CaractLocais_SubstratoRoc.
	 */
	CTabelas() {
		// ---- territoriais
		Distritos = new CTabela(new String[][] {
				{ "05", "Castelo Branco" }, { "06", "Coimbra" }, { "07", "Évora" }, { "08", "Faro" },
				{ "10", "Leiria" }, { "11", "Lisboa" }, { "13", "Porto" } });

		// 0 código, 1 nome, 2 NUTS III, 3 distrito, 4 -, 5 NUTS II, 6 PROF
		Concelhos = new CTabela(new String[][] {
				{ "0502", "Castelo Branco", "PT169", "05", "", "PT16", "BIS" },
				{ "0505", "Idanha-a-Nova", "PT169", "05", "", "PT16", "BIS" },
				{ "0506", "Oleiros", "PT166", "05", "", "PT16", "PIS" },
				{ "0509", "Sertã", "PT166", "05", "", "PT16", "PIS" },
				{ "0603", "Coimbra", "PT162", "06", "", "PT16", "CL" },
				{ "0606", "Góis", "PT164", "06", "", "PT16", "PIN" },
				{ "0607", "Lousã", "PT164", "06", "", "PT16", "PIN" },
				{ "0705", "Évora", "PT183", "07", "", "PT18", "AC" },
				{ "0706", "Montemor-o-Novo", "PT183", "07", "", "PT18", "AC" },
				{ "0809", "Monchique", "PT150", "08", "", "PT15", "ALG" },
				{ "1001", "Alcobaça", "PT16B", "10", "", "PT16", "OE" },
				{ "1009", "Leiria", "PT163", "10", "", "PT16", "CL" },
				{ "1013", "Pedrógão Grande", "PT164", "10", "", "PT16", "PIN" },
				{ "1106", "Lisboa", "PT171", "11", "", "PT17", "AML" },
				{ "1312", "Porto", "PT114", "13", "", "PT11", "AMPEDV" } });
		// Shares rows with Concelhos but keeps its own filter; set_filter(3, "06") narrows only
		// this copy's combos to Coimbra, Góis and Lousã.
		ConcelhosF1 = copia(Concelhos);

		// 0 código, 1 nome, 2 concelho
		Freguesias = new CTabela(new String[][] {
				{ "050201", "Alcains", "0502" }, { "050202", "Castelo Branco", "0502" },
				{ "050203", "Benquerenças", "0502" },
				{ "050501", "Penha Garcia", "0505" }, { "050502", "Monsanto e Idanha-a-Velha", "0505" },
				{ "050601", "Orvalho", "0506" }, { "050602", "Estreito-Vilar Barroco", "0506" },
				{ "050901", "Cabeçudo", "0509" }, { "050902", "Pedrógão Pequeno", "0509" },
				{ "060301", "Ceira", "0603" }, { "060302", "Torres do Mondego", "0603" },
				{ "060601", "Alvares", "0606" }, { "060602", "Vila Nova do Ceira", "0606" },
				{ "060701", "Serpins", "0607" }, { "060702", "Gândaras", "0607" },
				{ "070501", "Canaviais", "0705" }, { "070502", "Torre de Coelheiros", "0705" },
				{ "070601", "Ciborro", "0706" }, { "070602", "Santiago do Escoural", "0706" },
				{ "080901", "Alferce", "0809" }, { "080902", "Marmelete", "0809" }, { "080903", "Monchique", "0809" },
				{ "100101", "Benedita", "1001" }, { "100102", "Turquel", "1001" },
				{ "100901", "Bajouca", "1009" }, { "100902", "Monte Real e Carvide", "1009" },
				{ "101301", "Graça", "1013" }, { "101302", "Vila Facaia", "1013" },
				{ "110601", "Lumiar", "1106" }, { "110602", "Belém", "1106" },
				{ "131201", "Paranhos", "1312" }, { "131202", "Campanhã", "1312" } });
		// Filtered by concelho code in col 2: set_filter(2, "0607") leaves Serpins and Gândaras,
		// plus the blank item.
		FreguesiasF1 = copia(Freguesias);

		// Codes match Concelhos col 5, so getDesign("PT16") on a concelho's region code returns
		// "Centro".
		NUTS2 = new CTabela(new String[][] {
				{ "PT11", "Norte" }, { "PT15", "Algarve" }, { "PT16", "Centro" }, { "PT17", "Lisboa" },
				{ "PT18", "Alentejo" } });
		// Codes match Concelhos col 2; lookup(0, "PT164", 1) returns "Pinhal Interior Norte".
		NUTS3 = new CTabela(new String[][] {
				{ "PT114", "Grande Porto" }, { "PT150", "Algarve" }, { "PT162", "Baixo Mondego" },
				{ "PT163", "Pinhal Litoral" }, { "PT164", "Pinhal Interior Norte" },
				{ "PT166", "Pinhal Interior Sul" }, { "PT169", "Beira Interior Sul" }, { "PT16B", "Oeste" },
				{ "PT171", "Grande Lisboa" }, { "PT183", "Alentejo Central" } });

		// 0 código, 1 nome, 2 chave (= Concelhos col 6)
		PROF = new CTabela(new String[][] {
				{ "01", "PROF da Área Metropolitana do Porto e Entre Douro e Vouga", "AMPEDV" },
				{ "02", "PROF do Centro Litoral", "CL" }, { "03", "PROF do Pinhal Interior Norte", "PIN" },
				{ "04", "PROF do Pinhal Interior Sul", "PIS" }, { "05", "PROF da Beira Interior Sul", "BIS" },
				{ "06", "PROF do Oeste", "OE" }, { "07", "PROF da Área Metropolitana de Lisboa", "AML" },
				{ "08", "PROF do Alentejo Central", "AC" }, { "09", "PROF do Algarve", "ALG" } });

		// 0 código, 1 sub-região homogénea, 2 chave do PROF
		LocalInv_SubRegF1 = new CTabela(new String[][] {
				{ "01", "Entre Douro e Sousa", "AMPEDV" }, { "02", "Dunas Litorais e Baixo Mondego", "CL" },
				{ "03", "Gândaras Sul", "CL" }, { "04", "Porto de Mós e Mendiga", "CL" },
				{ "05", "Lousã e Açor", "PIN" }, { "06", "Alvelos", "PIS" }, { "07", "Campina", "BIS" },
				{ "08", "Tejo Internacional", "BIS" }, { "09", "Serras de Aire e Candeeiros", "OE" },
				{ "10", "Oeste Litoral", "OE" }, { "11", "Tejo e Sado", "AML" },
				{ "12", "Montados de Montemor", "AC" }, { "13", "Serra de Monchique", "ALG" } });

		// ---- promotor
		TipologiaBeneficiario = new CTabela(new String[][] {
				{ "001", "Pessoa singular" }, { "002", "Pessoa colectiva de direito privado" },
				{ "003", "Entidade gestora de ZIF" }, { "005", "Órgão de administração de baldios" },
				{ "011", "Empresário em nome individual" } });
		// Single-digit codes, unlike the two-digit ones in FormExploracao.
		EstadosCivis = new CTabela(new String[][] {
				{ "1", "Solteiro(a)" }, { "2", "Casado(a)" }, { "3", "Divorciado(a)" }, { "4", "Viúvo(a)" },
				{ "5", "Unido(a) de facto" } });
		FormExploracao = new CTabela(new String[][] {
				{ "01", "Conta Própria" }, { "02", "Arrendamento" }, { "03", "Parceria" }, { "04", "Comodato" },
				{ "05", "Usufruto" }, { "06", "Baldio" }, { "07", "Outra" } });
		// The designation column holds only number text: getDesign("3") returns "23".
		Iva = new CTabela(new String[][] { { "1", "6" }, { "2", "13" }, { "3", "23" } });
		// Codes "1"/"0" are the same strings that CHTabQuadro writes into check-box cells.
		SimNao = new CTabela(new String[][] { { "1", "Sim" }, { "0", "Não" } });

		// ---- tipologias: 0 código, 1 designação, 2 subacção, 3 bits das subacções
		LocalInv_Tipologia = new CTabela(new String[][] {
				{ "01", "Reconversão de povoamentos", "P", "00000010" },
				{ "02", "Reabilitação de povoamentos", "P", "00000010" },
				{ "03", "Beneficiação de povoamentos", "P", "00000010" },
				{ "04", "Reabilitação Habitats Flor.", "H", "00000100" },
				{ "05", "Instalação de povoamentos", "R", "00001000" },
				{ "06", "Adensamento de povoamentos", "R", "00001000" },
				{ "08", "Reflorestação", "R", "00001000" } });
		// Filtered with set_filterProd(3, bits): a row passes when some position is '1' in both
		// strings, so "00001000" leaves 05, 06 and 08, and "00000110" leaves 01 to 04.
		LocalInv_TipologiaF1 = copia(LocalInv_Tipologia);

		// 0 código, 1 rubrica, 2 tipologia
		RubricaInvestF1 = new CTabela(new String[][] {
				{ "01", "Corte e remoção do povoamento existente", "01" }, { "02", "Plantação com nova espécie", "01" },
				{ "03", "Remoção de árvores mortas ou danificadas", "02" }, { "04", "Retancha", "02" },
				{ "05", "Desbaste e desramação", "03" }, { "06", "Controlo da vegetação espontânea", "03" },
				{ "07", "Recuperação de habitats classificados", "04" }, { "08", "Plantação", "05" },
				{ "09", "Adensamento", "06" }, { "10", "Rearborização", "08" },
				{ "11", "Protecção das plantas", "08" } });
		// Codes run from 1 to 6; getDesign("4") gives "m2".
		Caract3T_UnidadeFisica = new CTabela(new String[][] {
				{ "1", "ha" }, { "2", "km" }, { "3", "m" }, { "4", "m2" }, { "5", "m3" }, { "6", "un" } });

		// ---- alíneas de elegibilidade: 0 letra, 1 texto, 2 âmbitos (vazio = todos), 3 nota
		ElegProm = new CTabela(new String[][] {
				{ "a", "Encontra-se legalmente constituído", "", "" },
				{ "b", "Tem a situação tributária e contributiva regularizada perante a administração fiscal e a segurança social", "", "" },
				{ "c", "É detentor, a qualquer título, dos espaços florestais objecto da operação", "FLORESTA", "Inclui as entidades gestoras de ZIF e os órgãos de administração de baldios." },
				{ "d", "Não está abrangido por qualquer impedimento ou sanção que o impeça de receber apoios", "", "" },
				{ "e", "Está inscrito como agricultor no sistema de identificação parcelar", "AGRICOLA", "" } });
		// Same four-column layout as ElegProm; an empty col 2 applies in every scope.
		CaracterizaOperacao = new CTabela(new String[][] {
				{ "a", "Localiza-se no território do continente", "", "" },
				{ "b", "Enquadra-se nas tipologias de investimento previstas para a subacção", "", "" },
				{ "c", "Está em conformidade com o Plano Regional de Ordenamento Florestal aplicável", "FLORESTA", "Ver Planos Regionais de Ordenamento Florestal publicados." },
				{ "d", "Dispõe de Plano de Gestão Florestal aprovado, quando exigível", "FLORESTA", "" },
				{ "e", "Apresenta coerência técnica, económica e financeira", "", "" } });

		// ---- caracterização dos locais
		CaractLocais_Local = new CTabela();
		// The code is col 0 and the species name col 1.
		CaractLocais_Especie = new CTabela(new String[][] {
				{ "01", "Pinheiro-bravo" }, { "02", "Pinheiro-manso" }, { "03", "Sobreiro" }, { "04", "Azinheira" },
				{ "05", "Carvalho-alvarinho" }, { "06", "Castanheiro" }, { "07", "Medronheiro" } });
		// Same species rows, with a filter of its own for the installation column.
		CaractLocais_EspecieInstall = copia(CaractLocais_Especie);
		// Codes follow argument order: "1" is Norte and "5" is Plano.
		CaractLocais_ExposicaoDomin = lista("Norte", "Sul", "Este", "Oeste", "Plano");
		// getDesign("2") returns "Médio (30-60 cm)".
		CaractLocais_Profundidade = lista("Delgado (< 30 cm)", "Médio (30-60 cm)", "Profundo (> 60 cm)");
		CaractLocais_Afloramentos = lista("Sem afloramentos", "< 10%", "10-25%", "> 25%");
		CaractLocais_Textura = lista("Arenosa", "Franca", "Argilosa");
		CaractLocais_SubstratoRoc = lista("Granito", "Xisto", "Calcário", "Arenito");
		CaractLocais_ElementosGross = lista("< 15%", "15-35%", "> 35%");
		CaractLocais_ClasseRec = lista("< 25%", "25-50%", "50-75%", "> 75%");
		CaractLocais_TipoVegetacao = lista("Ausente", "Herbácea", "Arbustiva", "Herbácea e arbustiva");
		CaractLocais_AbundaciaVege = lista("Reduzida", "Média", "Elevada");
		CaractLocais_LimpezaMato1 = lista("Manual", "Moto-manual", "Mecânica", "Mecânica X Mista");
		CaractLocais_Ripagem = lista("Sem ripagem", "Contínua", "Localizada");
		CaractLocais_Subsolagem = lista("Sem subsolagem", "Contínua", "Localizada");
		CaractLocais_ValaComoro = lista("Sem vala e cômoro", "Vala e cômoro");
		CaractLocais_Lavoura = lista("Sem lavoura", "Contínua", "Em faixas");
		CaractLocais_Marcacao = lista("Manual", "Mecânica");
		CaractLocais_Destruicao = lista("Sem destruição de cepos", "Destroçamento", "Arranque");
		CaractLocais_PrepTerreno = lista("Covacho manual", "Covacho mecânico", "Ripagem");
		// 0 código (= VolumeContentor col 2), 1 designação
		CaractLocais_PlantaSementeira = lista("Contentores", "Raiz nua", "Sementeira");
		// Col 2 holds the PlantaSementeira code: set_filter(2, "1") leaves the three volume rows
		// and "2" leaves the two age rows, while "3" leaves only the blank item.
		CaractLocais_VolumeContentorF1 = new CTabela(new String[][] {
				{ "1", "até 150 cm3", "1" }, { "2", "150 a 250 cm3", "1" }, { "3", "mais de 250 cm3", "1" },
				{ "4", "1 ano", "2" }, { "5", "2 anos", "2" } });
		CaractLocais_Protectores = lista("Sem protectores", "Tubo protector", "Rede");
		// 0 código, 1 designação, 2 chave da aplicação localizada (vazia em Total e Covacho)
		CaractLocais_Adubacao = new CTabela(new String[][] {
				{ "1", "Total", "" }, { "2", "Covacho", "" }, { "3", "Localizada", "L" } });
		// Both rows carry key "L", the key that Adubacao gives Localizada; filtering col 2 with
		// Total's empty key matches no row, so the combo offers only the blank item.
		CaractLocais_AplicaLocF1 = new CTabela(new String[][] { { "1", "Em linha", "L" }, { "2", "Em faixa", "L" } });
		// Here "Não" has code "2", whereas SimNao uses "0".
		CaractLocais_Sinalizacao = lista("Sim", "Não");
		CaractLocais_Rolagem = lista("Sim", "Não");
		// Lookups compare designations with equals, so the lowercase spelling must match exactly.
		CaractLocais_ControloVegetacao = lista("manual - localizada", "manual - total", "moto-manual", "mecânica");

		// ---- caracterização dos investimentos
		RetiraPlantas = lista("< 100", "100-500", "> 500");
		// Code "2" is "1-3 m".
		AlturaPlantas = lista("< 1 m", "1-3 m", "> 3 m");
		CAP = lista("< 30 cm", "30-60 cm", "> 60 cm");
		// Codes and designations match for "1" and "2", but code "3" maps to "3 ou mais".
		CaractInvest_VarasRetirar = lista("1", "2", "3 ou mais");
		CaractInvest_IdadeVaras = lista("< 5 anos", "5-10 anos", "> 10 anos");
		// Same designations as CAP, but a separate table with its own filter.
		CAPpodas = lista("< 30 cm", "30-60 cm", "> 60 cm");
		AltDesrama = lista("até 2 m", "2-4 m", "> 4 m");
		DiamColos = lista("< 2 cm", "2-5 cm", "> 5 cm");
		Tratamento = lista("< 2 m", "2-6 m", "> 6 m");
		// Like CaractInvest_VarasRetirar, code "3" maps to "3 ou mais".
		Passagens = lista("1", "2", "3 ou mais");
		Solo = lista("Superficial", "Incorporado");
		Entrelinhas = lista("1", "2", "3 ou mais");

		// ---- intervenções
		CaractInterv_Investimento = lista("Const. Rede Viária", "Benef. Rede Viária", "Abertura Rede Divisional",
				"Benef. Rede Divisional");
		// Four classes, with codes "1" to "4".
		CaractInterv_Declive = lista("0-10%", "10-20%", "20-30%", "> 30%");
		// Copies the rows of CaractLocais_SubstratoRoc, so codes match between the two forms while
		// filters stay separate.
		CaractInterv_SubRoc = copia(CaractLocais_SubstratoRoc);
		// Copies the rows of CaractLocais_ElementosGross for the same reason.
		CaractInterv_ElemsGross = copia(CaractLocais_ElementosGross);
		CaractInterv_EstadoCaminho = lista("Bom", "Razoável", "Mau");
		// "Sim" is "1" and "Não" is "2", as in the other lista() yes/no tables.
		CaractInterv_AlargCaminho = lista("Sim", "Não");
		CaractInterv_Propria = lista("Sim", "Não");
		AlturaVege = lista("< 50 cm", "50-100 cm", "> 100 cm");
	}

	// Tabela de designações com códigos "1", "2", ...
	private static CTabela lista(String... textos) {
		CTabela t = new CTabela();
		// Codes start at 1, so an empty or "0" code has no designation and getDesign returns "".
		for (int i = 0; i < textos.length; i++)
			t.data_table.add(new String[] { Integer.toString(i + 1), textos[i] });
		return t;
	}

	// Outra instância com as mesmas linhas (para filtrar sem afectar a base)
	private static CTabela copia(CTabela t) {
		CTabela c = new CTabela();
		// Vector.addAll copies references to the same String[] rows, so a cell changed in one
		// table changes in the other too; only the filter state is independent.
		c.data_table.addAll(t.data_table);
		return c;
	}
}
