/*
 * Holds the sound and music switches and their volumes, both on at 0.05 by default; getOptions
 * builds an instance and calls load on it.
 */
package com.quavilor.puzzles2.sound;

public class Options {

	public boolean isSoundOn, isMusicOn;
	public float volumeMusic, volumeSound;

	public Options() {
		isSoundOn = true;
		isMusicOn = true;

		volumeMusic = 0.05f;
		volumeSound = 0.05f;
	}

	public void load() {
	}

	public static Options getOptions() {
		Options options = new Options();
		options.load();
		return options;
	}

	public void save() {
	}
}
