/*
 * Lists trap outcomes; random picks one with equal odds.
 */
package com.quavilor.puzzles2.core;

import com.badlogic.gdx.utils.Array;

public enum TrapEffect {
	Damage,
	Enfeeble,
	Stupidity;

	public static TrapEffect random() {
		return new Array<TrapEffect>(TrapEffect.values()).random();
	}
}
