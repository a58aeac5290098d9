package com.quavilor.puzzles2.event;

/**
 * Base type of all events. It holds no state of its own.
 */
public class Event {

	/**
	 * Events:
	 * 
	 * Action Event: contains a value and the hero who should act, action performed
	 * Damage Event: contains the damage done to a party/monster
	 * Gem Event: contains the gem type and value to apply to the heroes or the puzzle
	 * Key Event: contains a game object
	 * 
	 */
	
}
