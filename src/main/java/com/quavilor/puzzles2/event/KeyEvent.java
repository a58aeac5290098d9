/*
 * Wraps one GameObject as this event's key.
 */
package com.quavilor.puzzles2.event;

import com.quavilor.puzzles2.object.GameObject;

public class KeyEvent extends Event {

	public GameObject key; 
	
	public KeyEvent(GameObject key) {
		this.key = key; 
	}
	
}
