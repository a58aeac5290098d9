/*
 * Three distance measures between grid points; every overload reduces to absolute deltas and
 * radius(dx, dy).
 */
package com.quavilor.puzzles2.world;

public enum RadiusStrategy {
	SQUARE,
	DIAMOND,
	CIRCLE;
	
	public float radius(int startx, int starty, int endx, int endy) {
		return radius((float)startx, (float)starty, (float)endx, (float)endy);
	}
	
	public float radius(float startx, float starty, float endx, float endy) {
		float dx = Math.abs(startx-endx);
		float dy = Math.abs(starty-endy);
		return radius(dx, dy);
	}
	
	public float radius(int dx, int dy) {
		return radius((float)dx, (float)dy);
	} 
	
	/**
	 * For dx=3, dy=4, SQUARE takes the larger (4), DIAMOND the sum (7) and CIRCLE the
	 * straight-line length (5).
	 */
	public float radius(float dx, float dy) {
		dx = Math.abs(dx);
		dy = Math.abs(dy);
		float radius = 0;
		switch(this) {
		case SQUARE:
			radius = Math.max(dx, dy);
			break;
		case DIAMOND:
			radius = dx+dy;
			break;
		case CIRCLE:
			radius = (float) Math.sqrt(dx*dx+dy*dy);
			break;
		}
		return radius;
	}
}
