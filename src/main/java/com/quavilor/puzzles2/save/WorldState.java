/*
 * Save snapshot of a world: the class name of its theme, a copy of the tile grid, and the party
 * position.
 */
package com.quavilor.puzzles2.save;

import com.badlogic.gdx.math.Vector2;
import com.quavilor.puzzles2.world.Tile;
import com.quavilor.puzzles2.world.World;

public class WorldState {
	public Vector2 position;
	public Tile[][] tiles;
	public String theme;
	
	public void update(World world) {
		if (world != null){
			theme = world.theme != null ? world.theme.getClass().getName() : null;

			// The outer arrays are new, but each Tile object is shared with the world.
			tiles = new Tile[world.width][world.height];
			for (int x = 0; x < world.width; x++){
				for (int y = 0; y < world.height; y++){
					tiles[x][y] = world.tiles[x][y];
				}
			}
			
			// With no party or no position, position keeps its prior value.
			if (world.heroes != null && world.heroes.position != null){
				position = new Vector2(world.heroes.position);
			}
		}
	}
}
