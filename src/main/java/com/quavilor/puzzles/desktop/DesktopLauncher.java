/*
 * Opens a desktop window titled Puzzles and runs the Game application in it through the LWJGL3
 * backend, which calls its create and dispose.
 */
package com.quavilor.puzzles.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.quavilor.puzzles2.Game;

public class DesktopLauncher {
	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Puzzles");
		// Every screen's camera is 320x480.
		config.setWindowedMode(320, 480);
		new Lwjgl3Application(new Game(), config);
	}
}
