/*
 * World-map key that, while active, plays the treasure sound and posts a KeyEvent carrying itself
 * to the event manager; dispose clears its texture and deactivates it.
 */
package com.quavilor.puzzles2.object;

import com.quavilor.puzzles2.event.EventManager;
import com.quavilor.puzzles2.event.KeyEvent;
import com.quavilor.puzzles2.object.protagonist.Heroes;
import com.quavilor.puzzles2.sound.SoundManager;
import com.quavilor.puzzles2.theme.Theme;

public class Key extends WorldObject {
	
	public Key(Theme theme){
		super.texture = theme.key;
		super.active = true;
	}
	
	@Override
	public void interact(Heroes protagonist) {
		if(super.active){
			SoundManager.getInstance().play(SoundManager.SoundEffect.Treasure);
			EventManager.getInstance().update(new KeyEvent(this));
		}

	}
	
	@Override
	public void dispose() {
		super.dispose();
		super.texture = null;
		super.active = false;
	}

}//end class Key
