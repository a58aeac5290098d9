/*
 * Has no fields; its type is its whole content.
 */
package com.quavilor.puzzles2.event;

public class FailureEvent extends Event {
	
	public FailureEvent() {
			
	}
	
}
