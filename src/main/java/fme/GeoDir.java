package fme;

// --------------------------------------------------------------------
// Pasta GEO e os seus ficheiros
// --------------------------------------------------------------------
class GeoDir {
	/**
	 * The folder name and the names of its GEO files. The array passed in is stored as given, not
	 * copied.
	 */
	String nome;
	String[] geo;

	GeoDir(String nome, String[] geo) {
		this.nome = nome;
		this.geo = geo;
	}
}
