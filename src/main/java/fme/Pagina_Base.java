/*
 * Defines the contract every page class must meet, because the main window casts each page to this
 * type to print, clear and validate it.
 */
package fme;

import java.awt.Graphics;
import java.awt.print.PageFormat;

// --------------------------------------------------------------------
// O que cada página oferece ao menu
// --------------------------------------------------------------------
interface Pagina_Base {

	void print_page();

	int print(Graphics g, PageFormat pf, int pageIndex);

	void clear_page();

	CHValid_Grp validar_pg();
}
