/*
 * Base for the game's screens: the constructor builds an input multiplexer with the screen itself
 * as its first processor, installs it as the global input processor at once and sets up a fixed
 * 320 by 480 camera with y pointing up. Subclasses override render, call this version first and
 * draw only when it returns true, so the locked flag stops a screen drawing while another screen
 * is in front. The update hooks and most Screen callbacks are empty here and are filled in by
 * subclasses.
 */
package com.quavilor.puzzles2.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.quavilor.puzzles2.Game;

import java.util.Observable;
import java.util.Observer;

public class BaseScreen
extends InputAdapter
implements Screen, Observer {
    protected InputMultiplexer inputMultiplexer;

    protected OrthographicCamera camera;

    public boolean locked;
    public boolean active;
    public Game parent;
    public GlyphLayout layout;

    public BaseScreen(Game parent) {
        this.parent = parent;

        inputMultiplexer = new InputMultiplexer();
        inputMultiplexer.addProcessor(this);
        // Installing input here means that building any screen takes input away from the current
        // one, so code returning to an older screen calls setInputProcessor on it again.
        setInputProcessor();

        camera = new OrthographicCamera();
        // The view is always 320 by 480 world units, and resize is empty, so the layout
        // coordinates used by subclasses do not change with the window size.
        camera.setToOrtho(false, 320, 480);

        locked = false;
        active = true;
    }

    public boolean render(SpriteBatch batch, float delta) {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // The projection is set on parent.batch, the same batch that render(float) passes in.
        parent.batch.setProjectionMatrix(camera.combined);

        // A locked screen still clears to black but reports false, and subclasses then skip all of
        // their own drawing.
        return !locked;
    }

    @Override
    public void show() {

    }

    @Override
    public void render(float delta) {
        render(parent.batch, delta);
    }

    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void hide() {

    }

    @Override
    public void dispose() {
        // Nothing is released here; the screen only becomes locked and inactive.
        locked = true;
        active = false;
    }

    public void update(Observable o, Object arg) {

    }

    public void update() {

    }

    public float getLayoutWidth(BitmapFont font, String s) {
        // The layout is created on first use and then reused, so each call overwrites the previous
        // measurement.
        if (layout == null) {
            layout = new GlyphLayout();
        }

        layout.setText(font, s);
        // The result is the pixel width of s in the given font, which subclasses use to
        // right-align text.
        return layout.width;
    }

    public void setInputProcessor() {
        Gdx.input.setInputProcessor(inputMultiplexer);
    }
}
