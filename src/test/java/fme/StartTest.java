package fme;

import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

public class StartTest {
	@BeforeClass
	public static void arranque() throws Exception {
		TestApp.start();
	}

	@Test
	public void arrancaComAs16Paginas() {
		assertEquals(16, fmeFrame.Paginas.nav.size());
		assertEquals("A0_Params", fmeFrame.Paginas.nav.elementAt(0));
		assertEquals("PG5_Localizacao", fmeFrame.Paginas.nav.elementAt(4));
		assertEquals("A0_Params", fmeFrame.Paginas.getTag());
		System.out.println("MSGS " + TestApp.mensagens);
	}
}
