/*
 * Builds seven bitmap fonts at sizes 6 to 24 from one TrueType file the first time the shared
 * instance is asked for, then hands them out by size. getFont is the usual entry point: it creates
 * the instance on demand, so the first call pays for generating every font. dispose releases all
 * seven fonts and clears the instance, so a later getFont builds a fresh set. Fonts fetched before
 * dispose belong to the released set.
 */
package com.quavilor.puzzles2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;

/**
 * A singleton class designed to load and store fonts for use by ANY class.
 * Simply import and use
 */
public class Fonts {

    // -------------------------------------------------------------------------
    // ~ Instance Variables
    // -------------------------------------------------------------------------
    // Ensures it is a singleton
    public static Fonts instance;

    /**
     * Each field is assigned once in the constructor and never reassigned, so a caller may read it
     * directly or go through getFont.
     */
    public BitmapFont font6;
    public BitmapFont font8;
    public BitmapFont font10;
    public BitmapFont font12;
    public BitmapFont font14;
    public BitmapFont font16;
    public BitmapFont font24;

    // -------------------------------------------------------------------------
    // ~ Constructors
    // -------------------------------------------------------------------------
    /**
     * Singleton Constructor
     */
    private Fonts() {

        // The generator is only needed while fonts are being made; each generated BitmapFont stays
        // usable after the generator is released at the end of the constructor.
        FreeTypeFontGenerator generator = new FreeTypeFontGenerator(
                Gdx.files.internal("fonts/kenpixel.ttf"));
        // One parameter object is reused for every font, and only its size changes between calls,
        // so all seven fonts share the library's other default settings.
        FreeTypeFontGenerator.FreeTypeFontParameter parameter =
                new FreeTypeFontGenerator.FreeTypeFontParameter();
        parameter.size = 6;
        font6 = generator.generateFont(parameter);

        parameter.size = 8;
        font8 = generator.generateFont(parameter);

        parameter.size = 10;
        font10 = generator.generateFont(parameter);

        parameter.size = 12;
        font12 = generator.generateFont(parameter);

        parameter.size = 14;
        font14 = generator.generateFont(parameter);

        parameter.size = 16;
        font16 = generator.generateFont(parameter);

        parameter.size = 24;
        font24 = generator.generateFont(parameter);

        // Comes after the last generateFont call, so a new size must be generated above this line.
        generator.dispose();
    }

    /**
     * Returns an instance of the 'Fonts' class
     *
     * @return
     *            a unique 'Fonts' class
     */
    public static Fonts getInstance() {
        // Lazy creation: nothing is loaded until the first request, and later calls return the
        // same object.
        if (instance == null) {
            instance = new Fonts();
        }

        return instance;
    }

    // -------------------------------------------------------------------------
    // ~ Methods
    // -------------------------------------------------------------------------
    /**
     * Returns a font when provided the desire font size
     *
     * @param size
     *            the size of the desired font
     * @return a 'BitmapFont'
     */
    public static BitmapFont getFont(int size) {
        // Only the seven listed sizes match exactly; getFont(12) and getFont(13) both return
        // font12, and so do getFont(20) and getFont(0).
        BitmapFont font;
        switch(size) {
            case 6:
                font = Fonts.getInstance().font6;
                break;

            case 8:
                font = Fonts.getInstance().font8;
                break;

            case 10:
                font = Fonts.getInstance().font10;
                break;

            case 12:
                font = Fonts.getInstance().font12;
                break;

            case 14:
                font = Fonts.getInstance().font14;
                break;

            case 16:
                font = Fonts.getInstance().font16;
                break;

            case 24:
                font = Fonts.getInstance().font24;
                break;

            // Any size without its own case falls back to the 12-point font rather than returning
            // null.
            default:
                font = Fonts.getInstance().font12;
        }

        return font;
    }

    /**
     * Called when destroyed
     */
    public static void dispose() {
        // Calling this twice is harmless, because the null check skips the second call once
        // instance has been cleared.
        if (instance != null) {
            // Destroy all fonts
            instance.font6.dispose();
            instance.font8.dispose();
            instance.font10.dispose();
            instance.font12.dispose();
            instance.font14.dispose();
            instance.font16.dispose();
            instance.font24.dispose();

            // Destroy the singleton
            instance = null;
        }
    }
}
