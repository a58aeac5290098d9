/*
 * Pairs a Damage with a Class value; TrapEvent passes Heroes.class here for party damage.
 */
package com.quavilor.puzzles2.event;

import com.quavilor.puzzles2.core.Damage;

public class DamageEvent extends Event {

	public Class<?> clazz;
	public Damage damage; 
	
	public DamageEvent(Class<?> clazz, Damage damage) {
		this.clazz = clazz; 
		this.damage = damage;
	}
	
}
