package com.quavilor.puzzles2.object;

import com.badlogic.gdx.math.MathUtils;

/**
 * Treasure collected from an explored dungeon
 * 
 *
 */
public class Treasure {

	public int gold;
	public int renown;
	
	public Treasure(int level){
		
		// Gold ranges from 0 to level * 5, both ends included.
		this.gold = MathUtils.random(level * 5);
		
		int percentage = MathUtils.random(1, 100);

		// Rolls 1 to 5 give one renown, a 5% chance.
		if (percentage < 6) {

			renown++;
		}
	}
}//end class Treasure
