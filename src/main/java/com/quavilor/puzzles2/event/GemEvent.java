/*
 * Applies a gem amount by type: Brawn, Reflex, Magic and Faith set the matching party stat on
 * Heroes, Damage adds gems to the puzzle, and any other type does nothing.
 */
package com.quavilor.puzzles2.event;

import com.quavilor.puzzles2.core.GemType;
import com.quavilor.puzzles2.core.Puzzle;
import com.quavilor.puzzles2.object.protagonist.Heroes;

public class GemEvent extends Event {

	public int value;
	public GemType type; 
	
	public GemEvent(GemType type, int value) {
		this.value = value;  
		this.type = type; 
	}
	
	/**
	 * A stat gem never reads the puzzle argument, and a Damage gem never reads heroes.
	 */
	public void update(Heroes heroes, Puzzle puzzle) {
		switch(this.type) {
			case Brawn:
				heroes.setBrawn(this.value);
				break; 
			case Reflex: 
				heroes.setReflex(this.value);
				break;
			case Magic:
				heroes.setMagic(this.value);
				break;
			case Faith: 
				heroes.setFaith(this.value);
				break;
			case Damage:
				puzzle.addGem(this.type, this.value);
				break;
			default:
				break;
		}
	}

}
