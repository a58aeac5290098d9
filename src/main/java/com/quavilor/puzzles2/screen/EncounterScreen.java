/*
 * Runs the map screen for one dungeon level. create rebuilds the heroes from the save, restores
 * the theme by class name, builds a boss world on every fourth level and writes the world state
 * back at once. Touches reach the two HUD buttons first and otherwise move the heroes. Events from
 * EventManager drive the flow: an exit saves and opens the next level, a key unlocks the door, and
 * trap events pile up effects that the next GameScreen receives. The locked flag, raised before
 * any screen change, stops drawing, event handling and the world save that runs on each camera
 * update.
 */
package com.quavilor.puzzles2.screen;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.quavilor.puzzles2.Assets;
import com.quavilor.puzzles2.Fonts;
import com.quavilor.puzzles2.Game;
import com.quavilor.puzzles2.TouchArea;
import com.quavilor.puzzles2.core.MessageManager;
import com.quavilor.puzzles2.core.TrapEffect;
import com.quavilor.puzzles2.event.EventManager;
import com.quavilor.puzzles2.event.ExitEvent;
import com.quavilor.puzzles2.event.KeyEvent;
import com.quavilor.puzzles2.event.WorldTrapEvent;
import com.quavilor.puzzles2.fx.EffectManager;
import com.quavilor.puzzles2.object.GameObject;
import com.quavilor.puzzles2.object.antagonist.Monster;
import com.quavilor.puzzles2.object.protagonist.Heroes;
import com.quavilor.puzzles2.save.GameState;
import com.quavilor.puzzles2.save.Save;
import com.quavilor.puzzles2.save.WorldState;
import com.quavilor.puzzles2.screen.store.StoreScreen;
import com.quavilor.puzzles2.sound.SoundManager;
import com.quavilor.puzzles2.theme.Crypt;
import com.quavilor.puzzles2.theme.Theme;
import com.quavilor.puzzles2.theme.Warrens;
import com.quavilor.puzzles2.world.BossWorld;
import com.quavilor.puzzles2.world.World;

import java.util.Observable;

public class EncounterScreen
    extends BaseScreen {

    private int level;
    private BitmapFont font;

    public Texture headerTexture;
    private TextureRegion gold;
    private TextureRegion button;
    private TextureRegion key;

    protected OrthographicCamera hudCamera;
    private Array<TouchArea> areas = new Array<TouchArea>();

    private TextureRegion bag;
    private TextureRegion statue;
    private Heroes heroes;
    private World world;
    private Theme theme;

    private Array<TrapEffect> traps = new Array<TrapEffect>();

    private TextureRegion stairs;

    public EncounterScreen(Game parent) {
        super(parent);

        // create replaces this value with the saved heroes' level, as the other constructor's
        // argument is also replaced.
        level = 1;

        create();
    }

    public EncounterScreen(Game parent, int level) {
        super(parent);

        this.level = level;

        create();
    }

    public void create() {
        font = Fonts.getFont(14);

        // A 1 by 1 half-transparent black pixel, later stretched into the header bar behind the
        // level and gold display.
        Pixmap pix = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
        pix.setColor(0f, 0f, 0f, 0.5f);
        pix.fill();

        headerTexture = new Texture(pix);
        pix.dispose();

        // Registration is removed in loadGameScreen and restored by updateWorld, so only one
        // screen at a time reacts to events.
        EventManager.getInstance().addObserver(this);

        hudCamera = new OrthographicCamera();
        hudCamera.setToOrtho(false, 320, 480);

        // The 15 by 15 size goes only to a normal World; BossWorld is built without it.
        int w = 15;
        int h = 15;

        // After each camera update the override writes the world to the save, and each encounter
        // opens a fight screen.
        heroes = new Heroes(Save.read()) {
            @Override
            public void updateCamera() {
                EncounterScreen.this.updateCamera();
                // A walk that left the level must not save this screen's world over the next one.
                if (locked) return;

                WorldState state = new WorldState();
                state.update(EncounterScreen.this.world);
                Save.write(state);
            }

            @Override
            public void encounter(Monster monster) {
                super.encounter(monster);
                loadGameScreen(monster);
            }
        };
        level = heroes.level;

        WorldState state = Save.readWorld();
        if (state.theme != null) {
            try {
                // The theme is stored as a class name and made by reflection; any failure, such as
                // a missing class, a class that is not a Theme or one with no no-argument
                // constructor, falls back to Crypt.
                Class<?> clazz = Class.forName(state.theme);
                theme = (Theme)clazz.newInstance();
            } catch (Exception ex) {
                theme = new Crypt();
            }
        } else {
            theme = new Crypt();
        }

        // Levels 4, 8, 12 and so on get a boss world; level 0 is excluded although 0 % 4 is 0. A
        // boss world does not take the saved WorldState.
        if (level != 0 && (level % 4 == 0)) {
            world = new BossWorld(theme, heroes, level);
        } else {
            world = new World(state, theme, heroes, level, w, h);
        }

        // The save is written right away, so it describes the world just built, including a
        // freshly made boss world.
        state = new WorldState();
        state.update(world);
        Save.write(state);

        stairs = theme.stairs;

        gold = Assets.getInstance().getItem(75);
        button = Assets.getInstance().getUI("buttonRound_beige");
        bag = Assets.getInstance().getItem(72);
        statue = Assets.getInstance().getWorld(376);
        key = theme.key;
        // Mirrors the statue horizontally before it is drawn on the heroes button.
        statue.flip(true, false);

        // Both rectangles match the buttons drawn in render at (10,10) and (240,10), each 70 by
        // 72.
        areas.add(new TouchArea(10, 10, 70, 72) {
            @Override
            public void execute() {
                SoundManager.getInstance().play(SoundManager.SoundEffect.Select);
                loadHeroesScreen();
            }
        });

        areas.add(new TouchArea(240, 10, 70, 72) {
            @Override
            public void execute() {
                SoundManager.getInstance().play(SoundManager.SoundEffect.Select);
                loadStoreScreen();
            }
        });

        // Centres the camera on the heroes before the first frame.
        updateCamera();
    }

    public boolean touchUp(int x, int y, int pointer, int btn) {
        // Buttons are tested in the fixed HUD camera's coordinates, while moves below use the
        // world camera that follows the heroes.
        Vector3 hud = hudCamera.unproject(new Vector3(x, y, 0));
        for (TouchArea area : areas) {
            if (area.hit(hud.x, hud.y)) {
                area.execute();
                return super.touchUp(x, y, pointer, btn);
            }
        }

        Vector3 up = camera.unproject(new Vector3(x, y, 0));
        // A touch that hits no button becomes a move target in world coordinates.
        heroes.move(world, up.x, up.y);

        return false;
    }

    public void loadGameScreen(Monster monster) {
        // Locking first stops further events here and stops the per-move world save while the
        // fight runs.
        locked = true;
        SoundManager.getInstance().play(SoundManager.SoundEffect.Encounter);

        EventManager.getInstance().deleteObserver(this);
        parent.setScreen(null);

        GameScreen screen = new GameScreen(parent, this, monster, theme);

        if (traps != null) {
            // The fight gets a copy, so clearing the list afterwards leaves its effects intact;
            // for example two trap events before an encounter apply two random effects to that one
            // fight, and the next encounter starts with none.
            screen.applyEffect(new Array<>(traps));
        }

        traps.clear();

        parent.setScreen(screen);
    }

    public void loadStoreScreen() {
        // The screen stays locked while the store is shown; the store screen receives this screen
        // as its parent.
        locked = true;

        StoreScreen screen = new StoreScreen(parent, this, heroes);
        screen.setInputProcessor();

        parent.setScreen(screen);
    }

    public void loadHeroesScreen() {
        locked = true;

        SelectHeroScreen screen = new SelectHeroScreen(parent, this, heroes);
        screen.setInputProcessor();

        parent.setScreen(screen);
    }

    public void updateCamera() {
        if (heroes != null) {
            // Tiles are 32 pixels, so heroes at tile (3, 5) put the camera centre at (96, 160).
            camera.position.set(heroes.getX() * 32, (heroes.getY()) * 32, 0);
            camera.update();
        }
    }

    public void updateWorld() {
        // Called after a fight: dead monsters leave the map, and living ones go back to their map
        // key position with health reset to health.v2 and their conditions cleared.
        for (ObjectMap.Entry<Vector2, GameObject> entry : world.objects) {
            if (entry.value instanceof Monster) {
                if (!((Monster)entry.value).alive) {
                    world.removeObject(entry.key, entry.value);
                } else {
                    ((Monster)entry.value).position.set(new Vector2(entry.key));
                    ((Monster)entry.value).setHealth(((Monster)entry.value).health.v2);

                    ((Monster) entry.value).conditions.clear();
                }
            }
        }

        heroes.conditions.clear();

        // Removing and then adding leaves this screen registered exactly once, whether or not
        // loadGameScreen removed it.
        EventManager.getInstance().deleteObserver(this);
        EventManager.getInstance().addObserver(this);
    }

    @Override
    public void update(Observable observer, Object event) {
        // Events that arrive while locked, for example during a fight or after an exit, are
        // ignored.
        if (locked == false) {
            if (event instanceof ExitEvent) {
                locked = true;
                SoundManager.getInstance().play(SoundManager.SoundEffect.Portal);

                // The next level is stored in the heroes' GameState before the new screen reads it
                // back from the save.
                int nlevel = level + 1;
                heroes.level = nlevel;

                GameState state = new GameState();
                state.update(heroes);
                Save.write(state);

                // Disposing here resets the shared managers before the next EncounterScreen
                // registers itself again in its create.
                dispose();

                String theme;
                // A random theme is picked on each exit, but only the boss-world case below stores
                // it.
                if (MathUtils.randomBoolean()) {
                    theme = new Warrens().getClass().getName();
                } else {
                    theme = new Crypt().getClass().getName();
                }

                WorldState worldState = new WorldState();
                // Only leaving a boss world stores the random theme. Other exits keep the current
                // theme for the next level.
                if (world instanceof BossWorld) {
                    worldState.theme = theme;
                } else {
                    worldState.theme = this.theme.getClass().getName();
                }
                Save.write(worldState);

                // The new screen loads the GameState and WorldState written above, so its level
                // and theme follow from them.
                EncounterScreen screen = new EncounterScreen(parent, nlevel);
                parent.setScreen(screen);
            } else if (event instanceof KeyEvent) {
                // Picking up the key opens the level's locked door and removes the key object from
                // the map.
                world.lockedDoor = false;
                GameObject o = ((KeyEvent)event).key;
                world.removeObject(o.position, o);

                // Recording the level number ties the key to this level; render shows the key icon
                // only while heroes.key equals the current level, so a key from an earlier level
                // does not show.
                heroes.key = this.level;

                GameState state = new GameState();
                state.update(heroes);
                Save.write(state);
            } else if (event instanceof WorldTrapEvent) {
                // Each trap event adds one random effect, which is held until the next encounter
                // hands it to the fight.
                traps.add(TrapEffect.random());
            }
        }
    }

    @Override
    public boolean render(SpriteBatch batch, float delta) {
        if (!super.render(batch, delta)) {
            return false;
        }

        parent.batch.begin();
        // The map and messages are drawn through the world camera; for a hero at tile (3, 5) the
        // message is placed at (80, 210).
        world.render(batch, 20, 20);
        MessageManager.getInstance().render(parent.batch, (int)heroes.getX() * 32 - 16, (int)heroes.getY() * 32 + 50);
        parent.batch.end();

        // From here on drawing uses the fixed HUD camera, so the UI stays put while the map
        // scrolls.
        parent.batch.setProjectionMatrix(hudCamera.combined);
        parent.batch.begin();

        //UI
        batch.draw(headerTexture, 0, 445, 360, 35);

        batch.draw(stairs, 5, 451, 24, 24);
        font.draw(batch, String.valueOf(level), 38, 470);

        if (heroes.key == this.level) {
            if (key != null) {
                batch.draw(key, 80, 451, 24, 24);
            }
        }

        String goldAmount = String.valueOf(heroes.gold);
        // Gold is right-aligned so the text starts at 310 minus its width; with a width of 20 the
        // text starts at 290 and the coin at 257.
        float w = getLayoutWidth(font, goldAmount);
        batch.draw(gold, 310 - w - 33, 452, 24, 24);
        font.draw(parent.batch, goldAmount, 310 - w , 470);

        // The two buttons share the touch areas' rectangles, with their icons inset by 19 and 23.
        batch.draw(button, 10, 10, 70, 72);
        parent.batch.draw(statue, 29, 33, 32, 32);

        batch.draw(button, 240, 10, 70, 72);
        parent.batch.draw(bag, 259, 33, 32, 32);

        parent.batch.end();

        return true;
    }

    @Override
    public void update() {
        // Rebuilt from the save when the screen comes back into use, so changes saved by the
        // screen in front appear here; the overrides match those in create.
        heroes = new Heroes(Save.read()) {
            @Override
            public void updateCamera() {
                EncounterScreen.this.updateCamera();
                // A walk that left the level must not save this screen's world over the next one.
                if (locked) return;

                WorldState state = new WorldState();
                state.update(EncounterScreen.this.world);
                Save.write(state);
            }

            @Override
            public void encounter(Monster monster) {
                super.encounter(monster);
                loadGameScreen(monster);
            }
        };

        // The world receives the new heroes object in place of the old one.
        world.update(heroes);
    }

    /**
     * Resets the shared event, message and effect managers as well as locking, and releases the
     * header texture.
     */
    @Override
    public void dispose() {
        locked = true;

        // Called on the exit path before the next EncounterScreen is built.
        EventManager.dispose();
        MessageManager.dispose();
        EffectManager.dispose();

        areas.clear();
        headerTexture.dispose();
    }
}
