/*
 * Holds neighbor offset tables keyed by topology name: four orthogonal steps, eight steps that add
 * diagonals, and six that move 2 horizontally or 1 diagonally.
 */
package com.quavilor.puzzles2.world;

import java.util.HashMap;
import java.util.Map;

public class Directions {

	public static final String KEY_4 = "4";
	public static final String KEY_8 = "8";
	public static final String KEY_6 = "6";

	public static Map<String, int[][]> dirs = new HashMap<String, int[][]>();

	static {
		dirs.put(KEY_4, new int[][] { { 0, -1 }, { 1, 0 }, { 0, 1 }, { -1, 0 } });
		dirs.put(KEY_8,
				new int[][] { { 0, -1 }, { 1, -1 }, { 1, 0 }, { 1, 1 },
						{ 0, 1 }, { -1, 1 }, { -1, 0 }, { -1, -1 } });
		dirs.put(KEY_6, new int[][] { { -1, -1 }, { 1, -1 }, { 2, 0 }, { 1, 1 },
				{ -1, 1 }, { -2, 0 } });
	}

	/**
	 * Returns how many tables dirs holds, which is 3 after the static block.
	 */
	public static int getLength() {
		return dirs.size();
	}

	private Directions() {
	};
}
