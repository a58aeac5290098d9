package com.quavilor.puzzles2.event;

import java.util.Observable;

/**
 * Shared event bus: every event posted through update() reaches each registered screen.
 */
public class EventManager extends Observable {
	private static EventManager instance;

	public static EventManager getInstance() {
		if (instance == null) {
			instance = new EventManager();
		}
		return instance;
	}

	public void update(Object event) {
		setChanged();
		notifyObservers(event);
	}

	/**
	 * Drops every observer and the instance, so the next getInstance() starts empty.
	 */
	public static void dispose() {
		if (instance != null) {
			instance.deleteObservers();
			instance = null;
		}
	}
}
