package com.quavilor.puzzles2;

import com.badlogic.gdx.math.Rectangle;

/**
 * A touchable rectangle in camera units. Screens subclass it with what a touch inside it does.
 */
public abstract class TouchArea extends Rectangle {

    public TouchArea(float x, float y, float width, float height) {
        super(x, y, width, height);
    }

    public boolean hit(float x, float y) {
        return contains(x, y);
    }

    public abstract void execute();
}
