/*
 * Holds the tile regions a world draws with. Subclasses fill these regions, supply monsters and
 * bosses, and extend render; the base factories return null.
 */
package com.quavilor.puzzles2.theme;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.quavilor.puzzles2.object.antagonist.Monster;

public class Theme {
	public TextureRegion battle;
	public TextureRegion stairs;
	public TextureRegion door;
	public TextureRegion[] lockedDoor;
	public TextureRegion key;
	public TextureRegion floor;
	public TextureRegion[] wall;
	public TextureRegion trap;

	public Theme() {
		wall = new TextureRegion[16];
		lockedDoor = new TextureRegion[2];
	}

	public Monster getMonster(int difficulty) {
		return null;
	}
	
	public Monster getBoss(int difficulty) {
		return null;
	}

	public void render(SpriteBatch batch, int x, int y, int width, int height) {
		if (battle != null) {
			// Fourteen copies 24 pixels apart form a strip starting at x, so the last copy is at x
			// + 312.
			for (int i = 0; i < 14; i++)
				batch.draw(battle, x + (i * 24), y, width, height);
		}
	}
}
