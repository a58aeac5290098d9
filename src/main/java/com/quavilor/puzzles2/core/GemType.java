/*
 * Enumerates gem kinds; initializable marks the four dealt onto fresh boards, and random retries
 * uniform draws until it gets one.
 */
package com.quavilor.puzzles2.core;

import com.badlogic.gdx.utils.Array;

public enum GemType {
	Brawn,
	Reflex,
	Magic,
	Faith,
	Trap(false),
	Damage(false),
	Dazed(false);

	public boolean initializable;

	private GemType() {
		this.initializable = true;
	}

	private GemType(boolean initializable) {
		this.initializable = initializable;
	}

	public static GemType random() {
		GemType type;

		while (true) {
			type = new Array<GemType>(GemType.values()).random();

			if (type.initializable) return type;
		}
	}
}
