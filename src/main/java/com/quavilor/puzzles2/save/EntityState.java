/*
 * Snapshot of one hero for saving: its class name, experience, active flag and its non-null
 * equipped items as ItemState copies.
 */
package com.quavilor.puzzles2.save;

import com.quavilor.puzzles2.object.item.Item;
import com.quavilor.puzzles2.object.protagonist.Hero;

import java.util.ArrayList;

public class EntityState {
	public ArrayList<ItemState> items;
	public String className;
	public long xp;
	public boolean active;
	
	public EntityState(){}

	public EntityState(Hero h) {
		this();
		// A null hero leaves every field at its default, items included.
		if (h != null){
			items = new ArrayList<ItemState>();
			className = h.getClass().getName();
			xp = h.level.xp;
			active = h.active;
			
			for (Item item : h.equipment.items.values()){
				if (item != null){
					items.add(new ItemState(item));
				}
			}
		}
	}
}
