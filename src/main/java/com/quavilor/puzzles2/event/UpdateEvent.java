/*
 * Carries a single gem type and nothing else.
 */
package com.quavilor.puzzles2.event;

import com.quavilor.puzzles2.core.GemType;

public class UpdateEvent extends Event {

	public GemType type; 
	
	public UpdateEvent(GemType type) {
		this.type = type; 
	}
	
}
