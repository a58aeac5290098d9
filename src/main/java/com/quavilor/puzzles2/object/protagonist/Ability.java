package com.quavilor.puzzles2.object.protagonist;

import com.quavilor.puzzles2.object.Entity;

/**
 * A named hero ability. Each profession overrides action or special with what it does.
 */
public class Ability {

	public enum Type {
		Action,
		Special
	}

	public String name;
	public String description;

	public Ability(String name, String description) {
		this.name = name;
		this.description = description;
	}

	public void action(Heroes heroes, Entity target, int value) {}

	public void special(Heroes heroes, Entity target) {}
}
