/*
 * Hook receiving an x, y float pair and returning a boolean.
 */
package com.quavilor.puzzles2.world;

public interface PathfinderCallback {
	public boolean callback(float x, float y);
}
