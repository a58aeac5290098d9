/*
 * Holds at most one item per ItemType slot, keeping the slots in the order they were first filled.
 * The four stat getters sum that stat over the non-null items. getDamages merges all item damages
 * into one entry per damage type, and applyResistance reduces a single Damage by every matching
 * resistance on every item.
 */
package com.quavilor.puzzles2.object.protagonist;

import com.badlogic.gdx.utils.Array;
import com.quavilor.puzzles2.core.Damage;
import com.quavilor.puzzles2.core.Resistance;
import com.quavilor.puzzles2.object.item.Item;
import com.quavilor.puzzles2.object.item.ItemType;

import java.util.LinkedHashMap;
import java.util.Map;

public class Equipment {

	public Map<ItemType, Item> items = new LinkedHashMap<ItemType, Item>();

	public void addItem(ItemType type, Item item) {
		// A null item is ignored, so only removeItem can empty a slot.
		if (item != null) {
			items.put(type, item);
		}
	}

	public void removeItem(ItemType type) {
		if (items.containsKey(type)) {
			// Keeps the key with a null value rather than removing it, so the slot keeps its
			// position and every reader skips it.
			items.put(type, null);
		}
	}

	public int getBrawn() {
		int value = 0;
		for (Item item : items.values()) {
			if (item != null) {
				value += item.brawn;
			}
		}
		return value;
	}

	public int getReflexes() {
		int value = 0;
		for (Item item : items.values()) {
			if (item != null) {
				value += item.reflexes;
			}
		}
		return value;
	}

	public int getMagic() {
		int value = 0;
		for (Item item : items.values()) {
			if (item != null) {
				value += item.magic;
			}
		}
		return value;
	}

	public int getFaith() {
		int value = 0;
		for (Item item : items.values()) {
			if (item != null) {
				value += item.faith;
			}
		}
		return value;
	}

	public Array<Damage> getDamages() {
		Array<Damage> damages = new Array<Damage>();
		for (Item item : items.values()) {
			if (item != null && item.damages != null) {
				for (Damage dmg : item.damages) {
					boolean add = true;
					for (Damage old : damages) {
						// Damages of the same type are merged, so a fire 3 and a fire 2 become one
						// fire 5.
						if (old.type == dmg.type) {
							old.value += dmg.value;
							add = false;
						}
					}
					if (add)
						damages.add(new Damage(dmg));
				}
			}
		}
		return damages;
	}

	public void applyResistance(Damage damage) {
		for (Item item : items.values()) {
			if (item != null && item.resistances != null) {
				for (Resistance r : item.resistances) {
					// Matching resistances are subtracted one after another, so two items
					// resisting the same type both reduce the damage.
					if (damage.type == r.type) {
						damage.subtract(r.value);
					}
				}
			}
		}
	}
}
