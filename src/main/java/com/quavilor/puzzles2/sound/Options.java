package com.quavilor.puzzles2.sound;

public class Options {

	public boolean isSoundOn, isMusicOn;
	public float volumnMusic, volumnSound;

	public Options() {
		isSoundOn = true;
		isMusicOn = true;

		// Volumes go straight to Sound.play, whose scale runs from 0 to 1.
		volumnMusic = 0.05f;
		volumnSound = 0.05f;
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
