package com.quavilor.puzzles2.world;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

/**
 * Base of the path finders: a target cell, a passability test and a topology from Directions.
 */
public abstract class Path {
	public float toX, toY;
	public PathfinderCallback passable;
	public int topology;

	public Path(float toX, float toY, PathfinderCallback passable, int topology) {
		this.toX = toX;
		this.toY = toY;
		this.passable = passable;
		this.topology = topology;
	}

	/**
	 * Calls callback for each cell from the start to the target.
	 */
	public abstract void compute(float fromX, float fromY, PathfinderCallback callback);

	/**
	 * The cells one step away in this topology that passable accepts.
	 */
	public Array<Vector2> getNeighbors(float x, float y) {
		Array<Vector2> neighbors = new Array<Vector2>();
		for (int[] dir : Directions.dirs.get(String.valueOf(topology))) {
			if (passable.callback(x + dir[0], y + dir[1])) {
				neighbors.add(new Vector2(x + dir[0], y + dir[1]));
			}
		}
		return neighbors;
	}
}
