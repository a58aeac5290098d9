/*
 * An empty event whose meaning lies in its class alone.
 */
package com.quavilor.puzzles2.event;

public class SuccessEvent extends Event {
	
	public SuccessEvent() {
			
	}
	
}
