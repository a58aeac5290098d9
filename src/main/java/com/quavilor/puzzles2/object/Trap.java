/*
 * Hidden world-map trap: the first interaction while active plays the trap sound and posts one
 * WorldTrapEvent, and only after that does the trap draw on the map.
 */
package com.quavilor.puzzles2.object;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.quavilor.puzzles2.event.EventManager;
import com.quavilor.puzzles2.event.WorldTrapEvent;
import com.quavilor.puzzles2.object.protagonist.Heroes;
import com.quavilor.puzzles2.sound.SoundManager;
import com.quavilor.puzzles2.theme.Theme;

public class Trap extends WorldObject {
	
	private boolean triggered;
	
	public Trap(Theme theme)
	{
		super.texture = theme.trap;
		triggered = false;
	}
	
	@Override
	public void interact(Heroes protagonist) {
		// The triggered latch turns later interactions into no-ops, so the event fires at most
		// once per trap.
		if(super.active && !triggered){
			SoundManager.getInstance().play(SoundManager.SoundEffect.Trap);
			EventManager.getInstance().update(new WorldTrapEvent());
			triggered = true;
		}
	}
	
	@Override
	public void renderWorld(SpriteBatch batch) {
		// Position is in tiles and the map uses 32-pixel tiles, so tile (3,5) is drawn at
		// (96,160).
		if(triggered)
			super.render(batch, position.x * 32.0f, position.y * 32.0f, 32, 32);
	}
	
	@Override
	public void dispose() {
		super.dispose();
		super.texture = null;
		super.active = false;
	}
}//end class Trap
