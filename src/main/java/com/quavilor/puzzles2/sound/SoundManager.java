/*
 * Plays short sound effects through one lazily created shared manager. getInstance builds it with
 * freshly loaded Options, load opens every effect file once, and play looks an effect up and plays
 * it at the sound volume. The static dispose releases all sounds and drops the instance, so the
 * next getInstance starts over with new options and nothing loaded.
 */
package com.quavilor.puzzles2.sound;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.ObjectMap;

public class SoundManager {
	private static SoundManager instance;

	/**
	 * Each constant carries the internal asset path that load opens.
	 */
	public enum SoundEffect {
		Bong("sfx/bong.ogg"), Encounter("sfx/encounter.ogg"), EnemyHit(
				"sfx/enemy_hit.ogg"), Error("sfx/error.ogg"), Fire("sfx/fire.ogg"), Fireball(
				"sfx/fireball.ogg"), Heal("sfx/heal.ogg"), Portal(
				"sfx/portal.ogg"), Potion("sfx/potion.ogg"), Puke("sfx/puke.ogg"), RemoveBlock(
				"sfx/remove_block.ogg"), Select("sfx/select.ogg"), Slice(
				"sfx/slice.ogg"), Trap("sfx/trap.ogg"), Treasure(
				"sfx/treasure.ogg"), Whip("sfx/whip.ogg"), Woosh("sfx/woosh.ogg");

		public final String path;

		private SoundEffect(String path) {
			this.path = path;
		}
	}

	public Options options;
	private ObjectMap<SoundEffect, Sound> sounds;
	/**
	 * Set after the first load, so repeated calls do not create the sounds a second time.
	 */
	private boolean load;

	private SoundManager() {
		sounds = new ObjectMap<SoundEffect, Sound>();
		load = false;
	}

	public static SoundManager getInstance() {
		if (instance == null) {
			instance = new SoundManager();
			// Options are loaded once, so later changes to them carry over to every caller.
			instance.options = Options.getOptions();
		}
		return instance;
	}

	public void load() {
		if (!load) {
			for (SoundEffect s : SoundEffect.values())
				sounds.put(s, Gdx.audio.newSound(Gdx.files.internal(s.path)));
			load = true;
		}
	}

	/**
	 * load must have run before this is called; when sound is off, nothing is looked up.
	 */
	public void play(SoundEffect file) {
		if (options.isSoundOn) {
			Sound sound = sounds.get(file);
			sound.play(options.volumeSound);
		}
	}

	public static void dispose() {
		if (instance != null && instance.sounds != null) {
			for (Sound s : instance.sounds.values()) {
				s.stop();
				s.dispose();
			}
		}
		instance = null;
	}
}
