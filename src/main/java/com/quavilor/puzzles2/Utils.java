package com.quavilor.puzzles2;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;

public class Utils {

    /**
     * A bar of width by height, filled with color from the left in proportion to value / max.
     */
    public static Texture getDisplayBar(Color color, int value, int max, int width, int height) {
        Pixmap pixmap = new Pixmap(width, height, Pixmap.Format.RGBA8888);
        pixmap.setColor(color);
        if (max > 0) {
            pixmap.fillRectangle(0, 0, width * value / max, height);
        }
        Texture texture = new Texture(pixmap);
        pixmap.dispose();
        return texture;
    }
}
