/*
 * Serializable root of a save: party totals, the map tiles, and per-hero and inventory snapshots
 * that update fills from a Heroes party.
 */
package com.quavilor.puzzles2.save;

import com.badlogic.gdx.utils.Array;
import com.quavilor.puzzles2.object.item.Item;
import com.quavilor.puzzles2.object.protagonist.Hero;
import com.quavilor.puzzles2.object.protagonist.Heroes;
import com.quavilor.puzzles2.world.Tile;

public class GameState {
	public long gold;
	public int renown;
	public int level;
	public int key;
	
	public Tile[][] tiles;
	
	public Array<EntityState> entities;
	public Array<ItemState> inventory;
	
	public GameState(){
		entities = new Array<EntityState>();
		inventory = new Array<ItemState>();
	}
	
	/**
	 * Entries are appended to entities and inventory without clearing them, so call this on a
	 * fresh instance. Null inventory slots are skipped.
	 */
	public void update(Heroes h){
		gold = h.gold;
		renown = h.renown;
		level = h.level;
		key = h.key;
		
		for (Hero hero : h.heroes){
			entities.add(new EntityState(hero));
		}
		
		for (Item item : h.inventory){
			if (item != null){
				inventory.add(new ItemState(item));
			}
		}
	}
}
