package com.quavilor.puzzles2.screen;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.HeadlessPreferences;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Timer;
import com.quavilor.puzzles2.Game;
import com.quavilor.puzzles2.core.Gem;
import com.quavilor.puzzles2.core.GemType;
import com.quavilor.puzzles2.core.Puzzle;
import com.quavilor.puzzles2.core.MessageManager;
import com.quavilor.puzzles2.event.EventManager;
import com.quavilor.puzzles2.fx.EffectManager;
import com.quavilor.puzzles2.object.antagonist.Monster;
import com.quavilor.puzzles2.save.GameState;
import com.quavilor.puzzles2.save.OldSave;
import com.quavilor.puzzles2.save.Save;
import com.quavilor.puzzles2.save.WorldState;
import com.quavilor.puzzles2.screen.store.StoreInventoryScreen;
import com.quavilor.puzzles2.theme.Theme;
import com.quavilor.puzzles2.theme.Warrens;
import com.quavilor.puzzles2.world.Tile;
import com.quavilor.puzzles2.world.World;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.IntBuffer;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/**
 * Test helper: the game runs on the test thread inside a headless libGDX application whose GL
 * calls are stubbed, with a 320x480 screen, an input that keeps the processor the screens install,
 * and saves in a temporary folder. Timer tasks run when {@link #waitUntil} drains the application.
 */
public abstract class GameTestBase {
    private static HeadlessApplication app;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    protected Game game;

    @Before
    public void startGame() {
        if (app == null) {
            HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
            config.updatesPerSecond = -1;
            app = new HeadlessApplication(new ApplicationAdapter() {}, config);

            // Shaders report compiled and linked; every other query answers 0.
            GL20 gl = mock(GL20.class);
            when(gl.glCreateShader(anyInt())).thenReturn(1);
            when(gl.glCreateProgram()).thenReturn(1);
            doAnswer(call -> {
                int name = call.getArgument(1);
                ((IntBuffer) call.getArgument(2)).put(0, name == GL20.GL_COMPILE_STATUS || name == GL20.GL_LINK_STATUS ? 1 : 0);
                return null;
            }).when(gl).glGetShaderiv(anyInt(), anyInt(), any());
            doAnswer(call -> {
                int name = call.getArgument(1);
                ((IntBuffer) call.getArgument(2)).put(0, name == GL20.GL_LINK_STATUS ? 1 : 0);
                return null;
            }).when(gl).glGetProgramiv(anyInt(), anyInt(), any());
            Gdx.gl = Gdx.gl20 = gl;
            Gdx.graphics = new MockGraphics() {
                public int getWidth() { return 320; }
                public int getHeight() { return 480; }
            };
            Gdx.input = new MockInput() {
                private InputProcessor processor;
                public void setInputProcessor(InputProcessor processor) { this.processor = processor; }
                public InputProcessor getInputProcessor() { return processor; }
            };
        }
        restartSaves();
        game = new Game();
        game.create();
    }

    @After
    public void stopGame() {
        Timer.instance().clear();
        game.dispose();
        EventManager.dispose();
        MessageManager.dispose();
        EffectManager.dispose();
        StoreInventoryScreen.storeInventory = null;
    }

    /** Closes the game and starts it anew on the saves left on disk. */
    protected void restart() {
        stopGame();
        restartSaves();
        game = new Game();
        game.create();
    }

    /** Reopens both preference files from disk, as a new start of the game does. */
    protected void restartSaves() {
        Save.prefs = new HeadlessPreferences(new FileHandle(new File(folder.getRoot(), "save")));
        OldSave.prefs = new HeadlessPreferences(new FileHandle(new File(folder.getRoot(), "oldsave")));
    }

    /** A touch at a point of the current screen's camera, delivered to the installed processor. */
    protected void tap(float x, float y) {
        Vector3 v = ((BaseScreen) game.getScreen()).camera.project(new Vector3(x, y, 0));
        Gdx.input.getInputProcessor().touchUp((int) v.x, (int) (479 - v.y), 0, 0);
    }

    /**
     * Goes from the title screen into a walled room of floor (15x15 inside its wall ring) at the
     * given level and key, with the party at (2,2) and every other object taken out.
     */
    protected World enterRoom(int level, int key, Theme theme) {
        GameState state = Save.read();
        state.level = level;
        state.key = key;
        Save.write(state);
        WorldState room = new WorldState();
        room.tiles = new Tile[17][17];
        for (int x = 0; x < 17; x++) {
            for (int y = 0; y < 17; y++) {
                room.tiles[x][y] = x == 0 || y == 0 || x == 16 || y == 16 ? Tile.Wall : Tile.Floor;
            }
        }
        room.position = new Vector2(2, 2);
        room.theme = theme.getClass().getName();
        Save.write(room);

        tap(180, 180);

        World world = field(game.getScreen(), "world");
        world.objects.clear();
        world.events.clear();
        world.addEntity(world.heroes);
        return world;
    }

    /** Walks from the room into a battle with the monster. */
    protected GameScreen battle(Monster monster) {
        World world = enterRoom(1, 0, new Warrens());
        world.addEntityAt(monster, new Vector2(2, 3));
        tapTile(2, 3);
        return (GameScreen) game.getScreen();
    }

    /**
     * Deals a board of alternating reflex and magic gems, with a 3x3 block of faith gems in the top
     * right corner and a row of count gems of the given type from the bottom left.
     */
    protected void deal(Puzzle puzzle, GemType type, int count) {
        for (int x = 0; x < 9; x++) {
            for (int y = 0; y < 9; y++) {
                puzzle.create(x > 5 && y > 5 ? GemType.Faith : (x + y) % 2 == 0 ? GemType.Reflex : GemType.Magic, x, y, false);
            }
        }
        for (int x = 0; x < count; x++) {
            puzzle.create(type, x, 0, false);
        }
    }

    /** How many gems of the type the board holds. */
    protected static int count(Puzzle puzzle, GemType type) {
        int count = 0;
        for (Gem[] column : puzzle.gems) {
            for (Gem gem : column) {
                count += gem.type == type ? 1 : 0;
            }
        }
        return count;
    }

    /** A touch on the centre of a board cell. */
    protected void tapGem(int x, int y) {
        tap(x * Puzzle.offset + 22, y * Puzzle.offset + 24);
    }

    /** A touch on the centre of a map tile. */
    protected void tapTile(int x, int y) {
        tap(x * 32 + 16, y * 32 + 16);
    }

    /** A touch at a point of the fixed 320x480 screen, as the map's buttons are placed. */
    protected void tapHud(float x, float y) {
        Gdx.input.getInputProcessor().touchUp((int) x, (int) (479 - y), 0, 0);
    }

    /** Renders the current screen for a number of frames. */
    protected void frames(int count) {
        for (int i = 0; i < count; i++) {
            game.render();
        }
    }

    /** Renders the battle until every queued effect has played. */
    protected void playEffects() {
        for (int frame = 0; EffectManager.getInstance().effects.size > 0; frame++) {
            if (frame > 1000) {
                throw new AssertionError("effects never end");
            }
            frames(1);
        }
    }

    /** Runs the timer tasks that come due until the condition holds, for at most five seconds. */
    protected void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            app.executeRunnables();
        }
    }

    @SuppressWarnings("unchecked")
    protected static <T> T field(Object owner, String name) {
        try {
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return (T) field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @SuppressWarnings("unchecked")
    protected <T> T screen() {
        return (T) game.getScreen();
    }
}
