/*
 * Checks rules between fields that the pages apply when their components change: codes filled from
 * a concelho, what a beneficiary type shows or locks, blocks opening on PG5, filtered combos in
 * the PG6 table, regions chosen by largest area, totals carried to the PG13 table, and the prize
 * period on PG12. Values are set through the components or table handlers, as a user would, and
 * read back from CBData. Pages come from the shared fmeFrame.Paginas by tag.
 */
package fme;

import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

// Regras entre campos das páginas, pelos componentes e quadros da própria janela
public class PaginasTest {
	@BeforeClass
	public static void arranque() throws Exception {
		TestApp.start();
	}

	static Frame_PG2_Promotor pg2() {
		// The cast assumes the page stored under this tag is of this class.
		return (Frame_PG2_Promotor) fmeFrame.Paginas.getPage("PG2_Promotor");
	}

	static Frame_PG5_Localizacao pg5() {
		return (Frame_PG5_Localizacao) fmeFrame.Paginas.getPage("PG5_Localizacao");
	}

	@Test
	public void pg2ConcelhoDaDistritoENuts() {
		CBData.clear();
		// Choosing a concelho fills its code, district and both NUTS levels; the empty choice
		// clears them again.
		pg2().getJComboBox_Concelho().setSelectedItem("Lousã");
		CBRegisto p = CBData.Promotor;
		assertEquals("0607", p.getByName("concelho").v);
		assertEquals("06", p.getByName("distrito").v);
		assertEquals("PT16", p.getByName("nuts_ii").v);
		assertEquals("Centro", p.getByName("nuts_ii_d").v);
		assertEquals("PT164", p.getByName("nuts_iii").v);
		assertEquals("Pinhal Interior Norte", p.getByName("nuts_iii_d").v);
		pg2().getJComboBox_Concelho().setSelectedItem("");
		assertEquals("", p.getByName("nuts_ii").v);
	}

	@Test
	public void pg2Tipologia() {
		CBData.clear();
		Frame_PG2_Promotor pg = pg2();
		// An individual entrepreneur shows the civil status combo; a ZIF management entity hides
		// it, fixes adesao_zif to "0", locks both ZIF boxes and sets insercao_zif on PG5 to "1".
		pg.getJComboBox_Beneficiario().setSelectedItem("Empresário em nome individual"); // 011
		assertTrue(pg.getComboEstadoCivil().isVisible());
		pg.getJComboBox_Beneficiario().setSelectedItem("Entidade gestora de ZIF"); // 003
		assertFalse(pg.getComboEstadoCivil().isVisible());
		assertEquals("0", CBData.Promotor.getByName("adesao_zif").v);
		assertTrue(pg.getJCheckBox_ZIFNao().isSelected());
		assertFalse(pg.getJCheckBox_ZIFNao().isEnabled() || pg.getJCheckBox_ZIFSim().isEnabled());
		assertEquals("1", CBData.RegistoLocalizacao.getByName("insercao_zif").v);
		// A single person unlocks the ZIF boxes and empties adesao_zif.
		pg.getJComboBox_Beneficiario().setSelectedItem("Pessoa singular"); // 001
		assertTrue(pg.getComboEstadoCivil().isVisible());
		assertTrue(pg.getJCheckBox_ZIFSim().isEnabled());
		assertEquals("", CBData.Promotor.getByName("adesao_zif").v);
		CBData.clear(); // Novo repõe o que a tipologia mostra
		assertFalse(pg.getComboEstadoCivil().isVisible());
	}

	@Test
	public void pg5BlocosDasSubaccoes() {
		CBData.clear();
		Frame_PG5_Localizacao pg = pg5();
		fmeMain.frame.select_page(0); // actframe volta a pôr a PG5 à vista
		CBData.RegistoLocalizacao.getByName("designacao_florestal").setStringValue("Mata");
		// Ticking the subaction brings PG5 into view with its block open and sixteen pages in
		// navigation, and keeps the data already typed.
		pg.getJCheckBox_FlorestacaoAgricola().doClick();
		int h = pg.getPreferredSize().height;
		assertEquals("PG5_Localizacao", fmeFrame.Paginas.getTag());
		assertTrue(pg.isShowing());
		assertTrue(pg.jLabel2.isVisible() && pg.jCheckBox_PessoaSingularSim.isVisible());
		assertEquals(16, fmeFrame.Paginas.nav.size());
		assertEquals("Mata", CBData.RegistoLocalizacao.getByName("designacao_florestal").v);
		pg.getJCheckBox_FlorestacaoAgricola().doClick();
		assertFalse(pg.jLabel2.isVisible());
		// Unticking hides the block again and the page is 152 lower.
		assertEquals(h - 152, pg.getPreferredSize().height); // o bloco volta a 28 de altura

		// The panel starts hidden and panel3 at 35 high; ticking 232.1 fills a2321, shows the
		// panel, grows panel3 to 200 and adds one elaboration row.
		pg.getJPanel_subaccao2321().setVisible(false); // como a página nasce
		pg.getJPanel_panel3().setSize(640, 35);
		pg.getJCheckBox_SubAccao2321().doClick();
		assertFalse(CBData.RegistoLocalizacao.getByName("a2321").isEmpty());
		assertTrue(pg.getJPanel_subaccao2321().isVisible());
		assertEquals(200, pg.getJPanel_panel3().getHeight());
		assertEquals(1, CBData.elab.dados.size()); // a linha 232.1 da elaboração
		// Without ZIF column 14 of LocalInvestimentos becomes read-only; ticking ZIF makes it
		// editable again.
		pg.getJCheckBox_ZIFNao().doClick(); // fora de ZIF: a coluna 14 da PG6 fecha
		assertFalse(CBData.LocalInvestimentos.cols[14].editable);
		pg.getJCheckBox_ZIFSim().doClick();
		assertTrue(CBData.LocalInvestimentos.cols[14].editable);
		fmeMain.frame.select_page(0);
	}

	@Test
	public void pg6ListasFiltradas() {
		CBData.clear();
		CBTabela t = CBData.LocalInvestimentos;
		// Column 3 takes the concelho name and fills the code and the PROF.
		t.handler.setValueAt("Coimbra", 0, 3);
		assertEquals("0603", t.getColValue("concelho", 0));
		assertEquals("PROF do Centro Litoral", t.getColValue("prof", 0));
		// Column 4 lists only that concelho's parishes, and a row without a concelho lists only
		// the blank; column 8 lists the PROF's subregions.
		assertEquals(Arrays.asList("", "Ceira", "Torres do Mondego"), Candidatura.itens(t, 0, 4));
		assertEquals(Arrays.asList(""), Candidatura.itens(t, 1, 4));
		assertEquals(Arrays.asList("", "Dunas Litorais e Baixo Mondego", "Gândaras Sul", "Porto de Mós e Mendiga"),
				Candidatura.itens(t, 0, 8));
		// tipologias: só as das subacções marcadas na PG5
		assertEquals(Arrays.asList(""), Candidatura.itens(t, 0, 2));
		pg5().getJCheckBox_ReabilitaHabitat().doClick();
		assertEquals(Arrays.asList("", "Reabilitação Habitats Flor."), Candidatura.itens(t, 0, 2));
		pg5().getJCheckBox_Refloresta().doClick();
		assertEquals(Arrays.asList("", "Reabilitação Habitats Flor.", "Instalação de povoamentos",
				"Adensamento de povoamentos", "Reflorestação"), Candidatura.itens(t, 0, 2));
	}

	@Test
	public void pg6NutsEProfDoConcelhoDeMaiorArea() {
		CBData.clear();
		CBTabela t = CBData.LocalInvestimentos;
		// Column 5 is the area. Coimbra 2 against Évora 3 makes Alentejo the region of largest
		// area, with its NUTS III and PROF.
		t.handler.setValueAt("Coimbra", 0, 3);
		t.handler.setValueAt("2", 0, 5);
		t.handler.setValueAt("Évora", 1, 3);
		t.handler.setValueAt("3", 1, 5);
		CBRegisto l = CBData.RegistoLocalizacao;
		assertEquals("Alentejo", l.getByName("nuts2").v);
		assertEquals("Alentejo Central", l.getByName("nuts3").v);
		assertEquals("PROF do Alentejo Central", l.getByName("prof").v);
		t.handler.setValueAt("Lousã", 2, 3);
		t.handler.setValueAt("2", 2, 5); // Centro: 2 + 2 > 3
		// Centro becomes 2 + 2 = 4, but NUTS III and PROF are summed on their own, and the two
		// Centro rows do not add up there, so Alentejo Central's 3 still leads.
		assertEquals("Centro", l.getByName("nuts2").v);
		assertEquals("Alentejo Central", l.getByName("nuts3").v);
		assertEquals("PROF do Alentejo Central", l.getByName("prof").v);
		t.handler.setValueAt("Lousã", 1, 3); // só o concelho muda: Lousã 3 + 2
		// With row 1 also in Lousã, Lousã totals 5 and its NUTS III and PROF win.
		assertEquals("Pinhal Interior Norte", l.getByName("nuts3").v);
		assertEquals("PROF do Pinhal Interior Norte", l.getByName("prof").v);
	}

	@Test
	public void pg9a11ListamOsLocaisDaPg6() {
		CBData.clear();
		// Two rows share location 2; the lists show each location once, in order of first
		// appearance, after the blank.
		Candidatura.row(CBData.LocalInvestimentos, 0, "n_local", "2", "tipo_invest", "05");
		Candidatura.row(CBData.LocalInvestimentos, 1, "n_local", "1", "tipo_invest", "02");
		Candidatura.row(CBData.LocalInvestimentos, 2, "n_local", "2", "tipo_invest", "05");
		assertEquals(Arrays.asList("", "2", "1"), Candidatura.itens(CBData.Caract_Locais, 0, 0));
		assertEquals(Arrays.asList("", "2", "1"), Candidatura.itens(CBData.Caract_Preparacao, 0, 0));
		// CaractInvestimento lists only location 1, the one whose row has tipo_invest 02.
		assertEquals(Arrays.asList("", "1"), Candidatura.itens(CBData.CaractInvestimento, 0, 0));
	}

	@Test
	public void investimentosEIvaNosTotaisDaPg13() {
		CBData.clear();
		Frame_PG5_Localizacao pg = pg5();
		String ini = Candidatura.data(0);
		// Typed dates set the PG13 year range from the year before the start year to the end year,
		// here the start year plus one.
		Candidatura.escreve(pg.getJTextField_DataInicioInvestimento(), ini);
		Candidatura.escreve(pg.getJTextField_DataFimInvestimento(), Candidatura.data(12));
		int ano = Integer.parseInt(ini.substring(0, 4));
		CBTabela_EstruturaFinanc ef = CBData.EstruturaFinanc;
		assertEquals(ano - 1, ef.ano_inicio);
		assertEquals(ano + 1, ef.ano_fim);

		// A private entity with regime_iva 1 shows the IVA columns.
		CBData.Promotor.getByName("entidade").setStringValue("0");
		CBData.RegimeIva.getByName("regime_iva").setStringValue("1");
		CBTabela_CaractOperacao11 t = CBData.CaractOperacao11;
		assertTrue(t.showIVA);
		t.setColValue("data", 0, ini.substring(0, 7));
		// Column 7 is the value and column 8 the rate: 1000 at 23 gives 1230, carried to row 2 of
		// the financing table and to investimento_total.
		t.handler.setValueAt("1000", 0, 7);
		t.handler.setValueAt("23", 0, 8);
		assertEquals(1230, _lib.to_double(t.getColValue("total_com_iva", 0)), 0);
		assertEquals("1230", ef.getColValue("val_1", 2));
		assertEquals("1230", ef.getColValue("total", 2));
		assertEquals("1230", CBData.RegistoLocalizacao.getByName("investimento_total").v);

		// A public entity hides IVA, so a new value of 500 goes to the totals as is.
		CBData.Promotor.getByName("entidade").setStringValue("1"); // pública: sem IVA
		assertFalse(t.showIVA);
		t.setColValue("data", 0, ini.substring(0, 7));
		t.handler.setValueAt("500", 0, 7);
		assertEquals("500", ef.getColValue("total", 2));
		// A date in a year past the table's last year leaves the percentage column of row 2 empty.
		t.setColValue("data", 1, (ano + 3) + "-01"); // depois do último ano: sem coluna no quadro
		t.handler.setValueAt("70", 1, 7);
		assertEquals("", ef.getColValue("perc", 2));
	}

	@Test
	public void pg11ValoresSeguemODossier() {
		for (int n : new int[] { 2, 10 }) { // com 11 acções o quadro novo tem 13 linhas, mais que as 12 do antigo
			CBData.clear();
			CBData.LocalInvestimentos.setColValue("n_local", 0, "1");
			CBTabela_Preparacao p = CBData.Caract_Preparacao;
			for (int i = 0; i < n; i++)
				p.setColValue("n_local", i, "1");
			// preenche rebuilds the CaractOperacao11 rows from the preparation rows.
			p.preenche();
			CBTabela_CaractOperacao11 t = CBData.CaractOperacao11;
			t.setColValue("total_sem_iva", 0, "100");
			t.setColValue("total_sem_iva", 1, "200");
			t.handler.j.getSelectionModel().setSelectionInterval(1, 1);
			assertTrue(t.on_up_row()); // Ctrl+Seta acima: o dossier 2 passa à primeira linha
			// One more preparation row and a rebuild must keep each value with its dossier rather
			// than its row position.
			p.setColValue("n_local", n, "1");
			p.preenche();
			assertEquals("100", t.getColValue("total_sem_iva", 0)); // dossier 1
			assertEquals("200", t.getColValue("total_sem_iva", 1)); // dossier 2
		}
	}

	@Test
	public void pg12PeriodoDoPremio() {
		CBData.clear();
		Frame_PG12_Premios pg = (Frame_PG12_Premios) fmeFrame.Paginas.getPage("PG12_Premios");
		String fim = Candidatura.data(12);
		CBData.RegistoLocalizacao.getByName("fim_investimento").setStringValue(fim);
		// The prize may start no earlier than the year after the investment ends and last at most
		// five years.
		int ano = Integer.parseInt(fim.substring(0, 4)) + 1;
		CBRegisto r = CBData.Premios;
		int marca = TestApp.mensagens.size();
		Candidatura.escreve(pg.getJTextField_AnoInicial(), "" + ano);
		Candidatura.escreve(pg.getJTextField_anoFinal(), "" + (ano + 5));
		// A six-year span is refused with a message and both years are cleared.
		assertEquals("Período da Acção de 5 anos excedido.", TestApp.ultima(marca));
		assertEquals("", r.getByName("ano_inicial").v);
		assertEquals("", r.getByName("ano_final").v);

		marca = TestApp.mensagens.size();
		Candidatura.escreve(pg.getJTextField_AnoInicial(), "" + (ano - 1));
		Candidatura.escreve(pg.getJTextField_anoFinal(), "" + ano);
		// A start before that year is refused and the final year is cleared.
		assertEquals("Ano de início inferior ao ano final do investimento.", TestApp.ultima(marca));
		assertEquals("", r.getByName("ano_final").v);

		marca = TestApp.mensagens.size();
		Candidatura.escreve(pg.getJTextField_AnoInicial(), "" + ano);
		Candidatura.escreve(pg.getJTextField_anoFinal(), "" + (ano + 4));
		// A valid span raises no message and creates one row per year, five here.
		assertNull(TestApp.ultima(marca));
		CBTabela pm = CBData.PremioManutencao;
		assertEquals(5, pm.dados.size());
		assertEquals("" + ano, pm.getColValue("ano", 0));
		assertEquals("" + (ano + 4), pm.getColValue("ano", 4));
		pm.handler.setValueAt("100", 1, 1);
		// A decimal comma is accepted; on_update recomputes total_manu as 100 + 50.5 = 150.5.
		pm.handler.setValueAt("50,5", 3, 1);
		pm.on_update("premio", 0, "", "");
		assertEquals("150.5", r.getByName("total_manu").v);
	}
}
