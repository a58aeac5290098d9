package com.quavilor.puzzles2;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.quavilor.puzzles2.screen.TitleScreen;
import com.quavilor.puzzles2.sound.SoundManager;

/**
 * The application. Every screen draws with its shared batch and switches screens through it.
 */
public class Game extends com.badlogic.gdx.Game {
    public SpriteBatch batch;

    @Override
    public void create() {
        batch = new SpriteBatch();

        Assets.getInstance().load();
        SoundManager.getInstance().load();

        setScreen(new TitleScreen(this));
    }

    @Override
    public void dispose() {
        super.dispose();
        batch.dispose();

        Assets.dispose();
        Fonts.dispose();
        SoundManager.dispose();
    }
}
