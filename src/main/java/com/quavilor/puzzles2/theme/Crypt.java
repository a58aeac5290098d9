/*
 * Defines a crypt theme. The constructor fills the inherited tile regions and its own fence region
 * from the shared Assets world and item sheets, and render adds a row of fences above the battle
 * strip drawn by Theme. getMonster and getBoss each pick a random class from a fixed list and
 * create it reflectively, so every listed class needs a public constructor taking one int; if
 * reflection fails, the method returns null instead of throwing.
 */
package com.quavilor.puzzles2.theme;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.quavilor.puzzles2.Assets;
import com.quavilor.puzzles2.object.antagonist.Ghost;
import com.quavilor.puzzles2.object.antagonist.Monster;
import com.quavilor.puzzles2.object.antagonist.Mummy;
import com.quavilor.puzzles2.object.antagonist.Shadow;
import com.quavilor.puzzles2.object.antagonist.Skeleton;
import com.quavilor.puzzles2.object.antagonist.SkeletonArcher;
import com.quavilor.puzzles2.object.antagonist.SkeletonWarrior;
import com.quavilor.puzzles2.object.antagonist.Vampire;
import com.quavilor.puzzles2.object.antagonist.Zombie;
import com.quavilor.puzzles2.object.antagonist.boss.Lich;
import com.quavilor.puzzles2.object.antagonist.boss.VampireLord;

import java.lang.reflect.InvocationTargetException;

public class Crypt extends Theme {
	public TextureRegion fence;
	
	public Crypt() {
		battle = Assets.getInstance().getWorld(412);
		fence = Assets.getInstance().getWorld(982);
		stairs = Assets.getInstance().getWorld(408);
		door = Assets.getInstance().getWorld(214);
		// The two lockedDoor entries and sixteen wall entries fill the arrays sized in the Theme
		// constructor, so indexes must stay below 2 and 16.
		lockedDoor[0] = Assets.getInstance().getWorld(258);
		lockedDoor[1] = Assets.getInstance().getWorld(259);
		key = Assets.getInstance().getItem(138);
		trap = Assets.getInstance().getWorld(429);
		floor = Assets.getInstance().getWorld(404);
		wall[0] = Assets.getInstance().getWorld(410);
		wall[1] = Assets.getInstance().getWorld(421);
		wall[2] = Assets.getInstance().getWorld(417);
		wall[3] = Assets.getInstance().getWorld(418);
		wall[4] = Assets.getInstance().getWorld(419);
		wall[5] = Assets.getInstance().getWorld(420);
		wall[6] = Assets.getInstance().getWorld(422);
		wall[7] = Assets.getInstance().getWorld(425);
		wall[8] = Assets.getInstance().getWorld(424);
		wall[9] = Assets.getInstance().getWorld(423);
		// wall[10] reuses the same world region as battle.
		wall[10] = Assets.getInstance().getWorld(412);
		wall[11] = Assets.getInstance().getWorld(413);
		wall[12] = Assets.getInstance().getWorld(411);
		wall[13] = Assets.getInstance().getWorld(415);
		wall[14] = Assets.getInstance().getWorld(414);
		wall[15] = Assets.getInstance().getWorld(416);
	}

	@Override
	public void render(SpriteBatch batch, int x, int y, int width, int height) {
		super.render(batch, x, y, width, height);
		// Drawn after super.render, so the fences come after the battle strip in draw order.
		// Fourteen copies sit 24 pixels apart starting at x and 4 pixels below y + height, so the
		// last one is at x + 312.
		if(fence != null) {
			for(int i = 0; i < 14; i++)
				batch.draw(fence, x + (i * 24), y + height - 4, width, height);
		}
	}

	@Override
	public Monster getMonster(int difficulty) {
		Class<?> clazz;
		Monster monster;
		try {
			// Array.random picks one of the eight classes with equal chance, and the array is
			// rebuilt on every call.
			clazz = new Array<Class<?>>(new Class<?>[] {
					Vampire.class, Zombie.class, SkeletonWarrior.class,
					SkeletonArcher.class, Skeleton.class, Shadow.class,
					Ghost.class, Mummy.class }).random();
			monster = (Monster) clazz.getConstructor(int.class).newInstance(
					difficulty);
		} catch (InstantiationException | IllegalAccessException
				| IllegalArgumentException | InvocationTargetException
				| NoSuchMethodException | SecurityException e) {
			// An exception thrown by a monster's own constructor arrives wrapped in
			// InvocationTargetException and also ends here, so callers must handle a null monster.
			monster = null;
		}
		return monster;
	}

	@Override
	public Monster getBoss(int difficulty) {
		Class<?> clazz;
		Monster monster;
		try {
			// Uses the same reflective scheme as getMonster, choosing between two boss classes.
			clazz = new Array<Class<?>>(new Class<?>[] {
				VampireLord.class,
				Lich.class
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
