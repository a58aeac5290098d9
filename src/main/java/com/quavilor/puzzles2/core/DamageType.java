/*
 * Lists the kinds of damage a Damage or Resistance can carry.
 */
package com.quavilor.puzzles2.core;

public enum DamageType {
	Physical,
	Trap,
	Magic,
	Fire,
	Cold,
	Electricity,
	Acid,
	Poison,
	Disease,
	Death,
	Holy
}
