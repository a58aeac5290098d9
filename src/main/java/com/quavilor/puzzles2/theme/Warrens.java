/*
 * Builds a warren theme. Its constructor fills the inherited regions and a fence region from the
 * shared Assets sheets, and render puts two fence copies above the battle strip drawn by Theme.
 * getMonster and getBoss create a random class from a fixed list through its public int
 * constructor, and return null if reflection fails.
 */
package com.quavilor.puzzles2.theme;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.quavilor.puzzles2.Assets;
import com.quavilor.puzzles2.object.antagonist.DireWolf;
import com.quavilor.puzzles2.object.antagonist.GelatinousCube;
import com.quavilor.puzzles2.object.antagonist.GiantRat;
import com.quavilor.puzzles2.object.antagonist.Goblin;
import com.quavilor.puzzles2.object.antagonist.GoblinShaman;
import com.quavilor.puzzles2.object.antagonist.Monster;
import com.quavilor.puzzles2.object.antagonist.Orc;
import com.quavilor.puzzles2.object.antagonist.boss.GoblinKing;

import java.lang.reflect.InvocationTargetException;

public class Warrens extends Theme {
	public TextureRegion fence;

	public Warrens() {
		battle = Assets.getInstance().getWorld(811);
		fence = Assets.getInstance().getWorld(156);
		stairs = Assets.getInstance().getWorld(807);
		door = Assets.getInstance().getWorld(214);
		// Indexes must stay within the 2 lockedDoor slots and 16 wall slots that Theme allocates.
		lockedDoor[0] = Assets.getInstance().getWorld(208);
		lockedDoor[1] = Assets.getInstance().getWorld(209);
		key = Assets.getInstance().getItem(139);
		trap = Assets.getInstance().getWorld(433);
		floor = Assets.getInstance().getWorld(804);
		wall[0] = Assets.getInstance().getWorld(809);
		wall[1] = Assets.getInstance().getWorld(820);
		wall[2] = Assets.getInstance().getWorld(816);
		wall[3] = Assets.getInstance().getWorld(817);
		wall[4] = Assets.getInstance().getWorld(818);
		wall[5] = Assets.getInstance().getWorld(819);
		wall[6] = Assets.getInstance().getWorld(821);
		wall[7] = Assets.getInstance().getWorld(824);
		wall[8] = Assets.getInstance().getWorld(823);
		wall[9] = Assets.getInstance().getWorld(822);
		// As in the crypt theme, wall[10] and battle share one region.
		wall[10] = Assets.getInstance().getWorld(811);
		wall[11] = Assets.getInstance().getWorld(812);
		wall[12] = Assets.getInstance().getWorld(810);
		wall[13] = Assets.getInstance().getWorld(814);
		wall[14] = Assets.getInstance().getWorld(813);
		wall[15] = Assets.getInstance().getWorld(815);
	}

	@Override
	public void render(SpriteBatch batch, int x, int y, int width, int height) {
		super.render(batch, x, y, width, height);
		if(fence != null) {
            // Two copies go 80 and 240 pixels to the right of x and 20 pixels above y + height;
            // with a height of 24, both sit at y + 44.
            batch.draw(fence, x + 80, y + height + 20, width, height);
            batch.draw(fence, x + 240, y + height + 20, width, height);
        }
	}

	@Override
	public Monster getMonster(int difficulty) {
		Class<?> clazz;
		Monster monster;
		try {
			// One of six classes is picked with equal chance, and a new Array is allocated on
			// every call.
			clazz = new Array<Class<?>>(new Class<?>[] { Goblin.class,
					GiantRat.class, DireWolf.class, GoblinShaman.class,
					GelatinousCube.class, Orc.class }).random();
			monster = (Monster) clazz.getConstructor(int.class).newInstance(
					difficulty);
		} catch (InstantiationException | IllegalAccessException
				| IllegalArgumentException | InvocationTargetException
				| NoSuchMethodException | SecurityException e) {
			// Also reached when a monster constructor itself throws, because reflection wraps that
			// exception in InvocationTargetException; the caller receives null.
			monster = null;
		}
		return monster;
	}

	@Override
	public Monster getBoss(int difficulty) {
		Class<?> clazz;
		Monster monster;
		try {
			// A one-element list, so random always returns GoblinKing; more boss classes can be
			// appended here.
			clazz = new Array<Class<?>>(new Class<?>[] { 
				GoblinKing.class
				}).random();
			monster = (Monster) clazz.getConstructor(int.class).newInstance(
					difficulty);
		} catch (InstantiationException | IllegalAccessException
				| IllegalArgumentException | InvocationTargetException
				| NoSuchMethodException | SecurityException e) {
			monster = null;
		}
		return monster;
	}
}
