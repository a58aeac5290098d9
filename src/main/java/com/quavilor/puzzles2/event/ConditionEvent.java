/*
 * Wraps a single Condition so it can be passed as an Event.
 */
package com.quavilor.puzzles2.event;

import com.quavilor.puzzles2.condition.Condition;

public class ConditionEvent extends Event {

	public Condition condition; 
	
	public ConditionEvent(Condition condition) {
		this.condition = condition;  
	}

}
