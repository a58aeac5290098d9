/*
 * Tile kinds with two fixed flags: Floor and Exit can be walked on and let light through, while
 * Null and Wall do neither.
 */
package com.quavilor.puzzles2.world;

public enum Tile {
	Null(false, true),
	Wall(false, true),
	Floor(true, false),
	Exit(true, false);
	
	private boolean walkable;
	private boolean blocking;
	
	private Tile(boolean walkable, boolean blocking) {
		this.walkable = walkable;
		this.blocking = blocking;
	}
	
	public boolean isWalkable() {
		return walkable;
	}
	
	public boolean isBlockingLight() {
		return blocking;
	}
}
