package com.quavilor.puzzles2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * This singleton class is responsible for loading the necessary assets
 * for a single play of the game. It loads all assets, and allows them to be
 * globally accessed by index or name, just like a texture atlas
 */
public class Assets {
    // -------------------------------------------------------------------------
    // ~ Constants
    // -------------------------------------------------------------------------
    // Texture Atlas File
    private static final String WORLD_ATLAS_NAME = "oryx_16bit_fantasy_world";
    /**
     * Region names inside each pack. The index getters pair one of these with an index, so they
     * must match the names used when the packs were built.
     */
    private static final String CREATURE_ATLAS_NAME =
            "oryx_16bit_fantasy_creatures";
    private static final String ITEM_ATLAS_NAME = "oryx_16bit_fantasy_items";
    private static final String FX_ATLAS_NAME = "oryx_16bit_fantasy_fx";
    private static final String FX2_ATLAS_NAME = "oryx_16bit_fantasy_fx2";

    // Ensure it is a singleton
    public static Assets instance;

    // -------------------------------------------------------------------------
    // ~ Instance Variables
    // -------------------------------------------------------------------------
    // The Creature texture atlas
    private TextureAtlas creatureAtlas;

    // The World texture atlas
    private TextureAtlas worldAtlas;

    // The Item texture atlas
    private TextureAtlas itemAtlas;

    // The small effect texture atlas
    private TextureAtlas fx2Atlas;

    // The large effect texture atlas
    private TextureAtlas fxAtlas;

    // The UI texture atlas
    private TextureAtlas uiAtlas;

    // -------------------------------------------------------------------------
    // ~ Constructors
    // -------------------------------------------------------------------------
    /**
     * Singleton Constructor
     */
    private Assets() {}

    /**
     * This method returns an instance of the 'Assets' class.
     *
     * @return
     *            unique 'Assets' class for this program
     */
    public static Assets getInstance() {
        // Lazy creation only. No atlases are loaded here, so load() must be called before any
        // getter returns a region. There is no locking, so first use is expected on one thread.
        if (instance == null) {
            instance = new Assets();
        }

        return instance;
    }

    // -------------------------------------------------------------------------
    // ~ Methods
    // -------------------------------------------------------------------------

    /**
     * Loads texture atlases.
     */
    public void load() {
        // Creating a TextureAtlas uploads textures, so this needs the libGDX GL context, normally
        // the render thread. Each call builds fresh atlases without disposing earlier ones.
        creatureAtlas = new TextureAtlas(
                Gdx.files.internal("gfx/creatures.pack"));
        worldAtlas = new TextureAtlas(Gdx.files.internal("gfx/tiles.pack"));
        itemAtlas = new TextureAtlas(Gdx.files.internal("gfx/items.pack"));
        fxAtlas = new TextureAtlas(Gdx.files.internal("gfx/fx_large.pack"));
        fx2Atlas = new TextureAtlas(Gdx.files.internal("gfx/fx.pack"));
        uiAtlas = new TextureAtlas(Gdx.files.internal("gfx/ui.pack"));
    }

    /**
     * Converts a texture atlas into multiple TextureRegions depending upon
     * the number of rows and columns.
     *
     * @param texture
     *            texture to split
     * @param col
     *            number of columns
     * @param row
     *            number of rows
     * @return a 2D array of textures
     */
    public TextureRegion[][] getTextureRegions(
            Texture texture,
            int col,
            int row) {
        // Integer division sets the cell size. For example, a 100x64 texture with col 3 and row 2
        // gives 33x32 cells, and the leftover pixel column is dropped. A col or row of zero throws
        // ArithmeticException. The result is indexed [row][column].
        return TextureRegion.split(
                texture,
                texture.getWidth() / col,
                texture.getHeight() / row);
    }

    /**
     * Returns a creature texture given its index.
     *
     * @param index
     *            index of creature
     * @return a creature texture
     */
    public TextureRegion getCreature(int index) {
        // Returns null until load() has run, and also when the atlas has no region with this name
        // and index.
        return creatureAtlas == null
                ? null
                : creatureAtlas.findRegion(CREATURE_ATLAS_NAME, index);
    }

    /**
     * Returns a texture representing an object in the world given its index.
     *
     * @param index
     *            index of world texture
     * @return a world texture
     */
    public TextureRegion getWorld(int index) {
        return worldAtlas == null
                ? null
                : worldAtlas.findRegion(WORLD_ATLAS_NAME, index);
    }

    /**
     * Returns an item texture given its index.
     *
     * @param index
     *            index of item
     * @return a texture representing an item
     */
    public TextureRegion getItem(int index) {
        return itemAtlas == null
                ? null
                : itemAtlas.findRegion(ITEM_ATLAS_NAME, index);
    }

    /**
     * Returns a small effect texture given its index.
     *
     * @param index
     *            index of effect
     * @return a texture representing a small effect
     */
    public TextureRegion getSmallEffect(int index) {
        return fx2Atlas == null
                ? null
                : fx2Atlas.findRegion(FX2_ATLAS_NAME, index);
    }

    /**
     * Returns a large effect texture given its index.
     *
     * @param index
     *            index of effect
     * @return a texture representing a large effect
     */
    public TextureRegion getLargeEffect(int index) {
        return fxAtlas == null
                ? null
                : fxAtlas.findRegion(FX_ATLAS_NAME, index);
    }

    /**
     * Finds and returns a region from the UI atlas.  This method does NOT use
     * an index but the region name.
     *
     * @param region
     * @return
     */
    public TextureRegion getUI(String region) {
        // Looked up by the bare region name with no index, unlike the other getters.
        return uiAtlas == null
                ? null
                : uiAtlas.findRegion(region);
    }

    /**
     * Called when destroyed
     */
    public static void dispose() {
        // Clearing the instance means the next getInstance() builds an empty object that needs
        // load() again.
        if (instance != null) {
            instance.creatureAtlas.dispose();
            instance.worldAtlas.dispose();
            instance.itemAtlas.dispose();
            instance.fxAtlas.dispose();
            instance.fx2Atlas.dispose();
            instance.uiAtlas.dispose();
            instance = null;
        }
    }
}
