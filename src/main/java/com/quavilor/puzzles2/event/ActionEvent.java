/*
 * Carries one hero's pending move; action() routes it either to the hero's special ability or to a
 * regular action that receives value.
 */
package com.quavilor.puzzles2.event;

import com.quavilor.puzzles2.object.Entity;
import com.quavilor.puzzles2.object.protagonist.Hero;
import com.quavilor.puzzles2.object.protagonist.Heroes;

public class ActionEvent extends Event {
	
	private Hero hero;
	
	public int value;
	public boolean special;
	
	public ActionEvent(Hero hero, int value, boolean special) {
		this.hero = hero; 
		this.value = value; 
		this.special = special; 
	}
	
	/**
	 * Only the regular path passes value; when special is true the value is never read.
	 */
	public void action(Heroes heroes, Entity target) {
		if(this.special) {
			this.hero.special(heroes, target);
		}
		else {
			this.hero.action(heroes, target, this.value);
		}
	}

}
