/*
 * Holds two gem types and an amount, and alter() hands all three unchanged to the puzzle's
 * alterGem.
 */
package com.quavilor.puzzles2.event;

import com.quavilor.puzzles2.core.GemType;
import com.quavilor.puzzles2.core.Puzzle;

public class AlterGemEvent extends Event {

	public int value;
	public GemType typeA; 
	public GemType typeB; 

	public AlterGemEvent(GemType typeA, GemType typeB, int value) {
		this.value = value; 
		this.typeA = typeA; 
		this.typeB = typeB; 
	}

	public void alter(Puzzle puzzle) {
		puzzle.alterGem(this.typeA, this.typeB, this.value);
	}

}
