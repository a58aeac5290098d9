/*
 * Holds a typed damage amount, Physical and 0 by default; every constructor and setter funnels
 * into set(type, value).
 */
package com.quavilor.puzzles2.core;

public class Damage {
	public int value;
	public DamageType type;

	public Damage() {
		set(DamageType.Physical, 0);
	}

	public Damage(Damage damage) {
		set(damage.type, damage.value);
	}

	public Damage(int value) {
		set(DamageType.Physical, value);
	}

	public Damage(DamageType type, int value) {
		set(type, value);
	}

	public void set(Damage damage) {
		set(damage.type, damage.value);
	}
	public void set(int value) {
		set(DamageType.Physical, value);
	}
	public void set(DamageType type, int value) {
		this.type = type;
		this.value = value;
	}

	public void multiply(int value) {
		this.value *= value;
	}

	public void divide(int value) {
		this.value /= value;
	}

	public void add(int value) {
		this.value += value;
	}

	/**
	 * Only subtraction clamps at zero, e.g. 3 minus 5 gives 0; divide truncates toward zero and
	 * throws on a zero divisor.
	 */
	public void subtract(int value) {
		this.value -= value;
		if (this.value < 0) {
			this.value = 0;
		}
	}
}
