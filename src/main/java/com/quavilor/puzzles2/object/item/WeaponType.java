/*
 * Defines the weapon kinds, each carrying its own list of integer indexes. randomIndex picks one
 * entry from that list, and random picks a kind uniformly. updateItem raises exactly one stat on a
 * Weapon according to the kind: reflexes for the light and ranged weapons, brawn for the heavy
 * blades, axes, flail and hammer, faith for morningstar and staff, and magic for wand.
 */
package com.quavilor.puzzles2.object.item;

import com.badlogic.gdx.utils.Array;

public enum WeaponType {

	Dagger(199, 200, 201, 202), 
	Shortsword(203, 204, 206),
	Longsword(207, 208, 209), 
	Greatsword(210, 211, 212, 213, 215, 216, 217, 218, 219, 220), 
	Bow(191, 192, 193, 194, 195),
	Crossbow(196, 197, 198), 
	Wand(50, 51, 52, 53, 54), 
	Staff(177, 178, 179, 180, 181, 182, 183, 184, 185, 186, 187, 188, 189, 190),
	Morningstar(159, 160), 
	Flail(161, 162, 163), 
	Hammer(164, 165, 166), 
	Handaxe(167, 168, 176),
	Battleaxe(169, 170, 171, 172, 173, 174, 175);

	/**
	 * Each constant sets this from its varargs list, so every listed kind has at least two
	 * entries.
	 */
	public Integer[] indexes;

	WeaponType() {
		this.indexes = new Integer[] {};
	}

	WeaponType(Integer... indexes) {
		this.indexes = indexes;
	}

	public static WeaponType random() {
		// Wraps all constants in a libGDX Array so each kind has an equal chance.
		return new Array<WeaponType>(values()).random();
	}

	public int randomIndex() {
		return new Array<Integer>(indexes).random();
	}

	public void updateItem(Weapon weapon) {
		// Each case adds exactly one point, so calling this twice on the same weapon stacks the
		// bonus.
		switch (this) { 
		case Dagger:
			weapon.reflexes++; break;
		case Shortsword:
			weapon.reflexes++; break;
		case Longsword:
			weapon.brawn++; break;
		case Greatsword:
			weapon.brawn++; break;
		case Bow:
			weapon.reflexes++; break;
		case Crossbow:
			weapon.reflexes++; break;
		case Flail:
			weapon.brawn++; break;
		case Hammer:
			weapon.brawn++; break;
		case Handaxe:
			weapon.brawn++; break;
		case Battleaxe:
			weapon.brawn++; break;
		case Morningstar:
			weapon.faith++; break;
		case Staff:
			weapon.faith++; break;
		case Wand:
			weapon.magic++; break;
		default:
			break;
		}
	}
}
