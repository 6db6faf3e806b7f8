package fme;

// --------------------------------------------------------------------
// Campo de um registo: valor em v, nunca null
// --------------------------------------------------------------------
abstract class CHCampo {
	String name;
	String v = "";
	CBRegisto owner = null;

	CHCampo(String name, CBRegisto owner) {
		this.name = name;
		this.owner = owner;
	}

	String getStringValue() {
		return v;
	}

	// -- valor vindo do programa: mostra-o, sem avisar o registo
	void setStringValue(String s) {
		// null is stored as "", which keeps v non-null.
		v = (s == null) ? "" : s;
		show();
	}

	boolean isEmpty() {
		return v.length() == 0;
	}

	/**
	 * This goes through setStringValue, so a subclass that overrides it also changes how clear
	 * behaves.
	 */
	void clear() {
		setStringValue("");
	}

	double valueAsDouble() {
		return _lib.to_double(v);
	}

	// -- mostra v no componente
	abstract void show();

	// -- le o valor do componente
	abstract void extract();

	// -- alteracao feita pelo utilizador
	void changed(String s) {
		// Same value means no notification. Only a real change reaches the owner.
		if (s.equals(v)) return;
		v = s;
		if (owner != null) owner.on_update(name);
	}
}
