package com.quavilor.puzzles2.object;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.quavilor.puzzles2.object.protagonist.Heroes;

/**
 * Base class for objects placed on the world map
 * 
 *
 */
public class WorldObject extends GameObject{

	public boolean active = true;
	
	public void interact(Heroes protagonist){}

	public void renderWorld(SpriteBatch batch) {
		// Position holds tile coordinates, and each tile is 32 pixels. Tile (3, 2) draws at (96,
		// 64).
		super.render(batch, position.x * 32.0f, position.y * 32.0f, 32, 32);
	}
	
    public boolean isActive(){ return active; }

}//end class WorldObject
