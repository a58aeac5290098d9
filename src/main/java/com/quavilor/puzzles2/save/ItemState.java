/*
 * Flat copy of an item's saved attributes, so any item subtype is stored in one JSON shape. Fields
 * that belong to a subtype stay null or zero on items without them.
 */
package com.quavilor.puzzles2.save;

import com.quavilor.puzzles2.core.Damage;
import com.quavilor.puzzles2.core.Resistance;
import com.quavilor.puzzles2.object.item.Armor;
import com.quavilor.puzzles2.object.item.ArmorType;
import com.quavilor.puzzles2.object.item.Item;
import com.quavilor.puzzles2.object.item.ItemType;
import com.quavilor.puzzles2.object.item.Potion;
import com.quavilor.puzzles2.object.item.Rarity;
import com.quavilor.puzzles2.object.item.Weapon;
import com.quavilor.puzzles2.object.item.WeaponType;

import java.util.ArrayList;

public class ItemState {
	public ItemType type;
	
	public String name;
	
	public Rarity rarity;
	
	public int index;
	
	public int brawn;
	public int reflexes;
	public int magic;
	public int faith;
	
	public boolean dynamic;
	
	public WeaponType weaponType;
	
	public ArmorType armorType;

	/**
	 * These lists are created here, so they exist even after the no-argument constructor or a null
	 * item.
	 */
	public ArrayList<Resistance> resistances = new ArrayList<Resistance>();
	public ArrayList<Damage> damages = new ArrayList<Damage>();
	
	public int doses;
	
	public ItemState(){}
	
	public ItemState(Item item){
		this();
		if (item != null){
			type = item.type;
			name = item.name;
			rarity = item.rarity;
			index = item.index;
			
			brawn = item.brawn;
			reflexes = item.reflexes;
			magic = item.magic;
			faith = item.faith;
			
			dynamic = item.dynamic;
			
			// Only weapons fill weaponType, only armor fills armorType, and only potions fill
			// doses.
			if (item instanceof Weapon){
				weaponType = ((Weapon) item).weaponType;
			}
			
			if (item instanceof Armor){
				armorType = ((Armor) item).armorType;
			}
			
			// addAll copies the element references, so these Damage and Resistance objects are the
			// item's own rather than duplicates.
			if (item.damages != null){
				damages.addAll(item.damages);
			}
			
			if (item.resistances != null){
				resistances.addAll(item.resistances);
			}
			
			if (item instanceof Potion){
				doses = ((Potion)item).doses;
			}
		}
	}
}
