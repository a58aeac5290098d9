/*
 * Lazily created singleton that queues text messages and shows them one at a time: render draws
 * the oldest and drops it after its timer runs out. dispose clears the queue and drops the
 * instance, so the next getInstance builds a fresh one.
 */
package com.quavilor.puzzles2.core;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.DelayedRemovalArray;
import com.quavilor.puzzles2.Fonts;

public class MessageManager {
	protected static final long MSG_TIMER = 40;

	public static MessageManager instance;
	public static MessageManager getInstance() {
		if (instance == null) {
			instance = new MessageManager();
		}

		return instance;
	}

	public DelayedRemovalArray<String> messages;
	public BitmapFont font;

	private long timer;

	public MessageManager() {
		messages = new DelayedRemovalArray<String>();

		font = Fonts.getFont(12);

		timer = MSG_TIMER;
	}

	public void addMessage(String message) {
		messages.add(message);
	}

	public void render(SpriteBatch batch, float x, float y) {
		if (messages != null && messages.size > 0 && messages.get(0) != null) {
			font.draw(batch, messages.get(0), x, y);
			// The timer counts render calls, not seconds: starting at 40, it goes below zero on
			// the 41st draw of a message.
			timer -= 1;

			if (timer < 0) {
				messages.removeIndex(0);
				timer = MSG_TIMER;
			}
		}
	}

	public static void dispose() {
		if (instance != null) {
			instance.messages.clear();
			instance = null;
		}
	}
}
