/*
 * Pairs a damage type with a resistance amount; the copy constructor duplicates both fields.
 */
package com.quavilor.puzzles2.core;

public class Resistance {
	public int value;
	public DamageType type;

	public Resistance() {
	}

    public Resistance(Resistance r) {
        this.type = r.type;
        this.value = r.value;
    }

	public Resistance(DamageType type, int value) {
		this.type = type;
		this.value = value;
	}
}
