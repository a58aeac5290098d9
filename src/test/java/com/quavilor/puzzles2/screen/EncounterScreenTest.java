/*
 * Drives the map screen through taps on the shared headless game and checks what each move does to
 * the world and to the save. Most tests build a bare room with enterRoom, place one object beside
 * the party at (2,2) and tap one step away. They then read private state by reflection and read
 * the stored GameState or WorldState. Level, key count and theme come from the save, so each test
 * writes them before the title's start button is tapped. Most tests end by rendering a couple of
 * frames, so the screen's drawing runs too.
 */
package com.quavilor.puzzles2.screen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;
import com.quavilor.puzzles2.object.Chest;
import com.quavilor.puzzles2.object.GameObject;
import com.quavilor.puzzles2.object.Key;
import com.quavilor.puzzles2.object.Trap;
import com.quavilor.puzzles2.object.antagonist.Monster;
import com.quavilor.puzzles2.object.protagonist.Heroes;
import com.quavilor.puzzles2.save.GameState;
import com.quavilor.puzzles2.save.Save;
import com.quavilor.puzzles2.save.WorldState;
import com.quavilor.puzzles2.theme.Crypt;
import com.quavilor.puzzles2.theme.Warrens;
import com.quavilor.puzzles2.world.BossWorld;
import com.quavilor.puzzles2.world.Tile;
import com.quavilor.puzzles2.world.World;

import org.junit.Test;

public class EncounterScreenTest extends GameTestBase {

    @Test
    public void enteringBuildsAMazeForTheSavedLevelAndThemeThenKeepsIt() {
        // No tiles are stored, only level 2 and a theme, so the screen has to generate the maze
        // that the checks below measure.
        GameState state = new GameState();
        state.level = 2;
        Save.write(state);
        WorldState saved = new WorldState();
        saved.theme = Warrens.class.getName();
        Save.write(saved);

        // (180,180) is the title screen's start button, the same tap enterRoom uses.
        tap(180, 180);

        World world = field(screen(), "world");
        assertEquals(17, world.width);
        assertEquals(17, world.height);
        assertTrue(world.theme instanceof Warrens);
        assertEquals(Tile.Floor, world.getTile((int) world.heroes.getX(), (int) world.heroes.getY()));
        int chests = 0, keys = 0, monsters = 0;
        for (GameObject o : world.objects.values()) {
            chests += o instanceof Chest ? 1 : 0;
            keys += o instanceof Key ? 1 : 0;
            if (o instanceof Monster) {
                monsters++;
                assertEquals(2, ((Monster) o).level);
            }
        }
        assertEquals(5, chests);
        assertEquals(1, keys);
        assertTrue(monsters > 0);
        assertEquals(3, world.events.size);
        assertTrue(world.lockedDoor);
        frames(2);

        // restart reopens the save files from disk and creates a new Game, so the second entry
        // matches only if the first entry stored its maze and party position rather than drawing
        // them again.
        restart();
        tap(180, 180);

        World again = field(screen(), "world");
        assertArrayEquals(world.tiles, again.tiles);
        assertEquals(world.heroes.position, again.heroes.position);
    }

    @Test
    public void aTouchWalksThePartyOneTileAtATimeWhileTheCameraFollows() {
        World world = enterRoom(1, 0, new Crypt());
        Heroes heroes = world.heroes;

        // From (2,2) to (2,5) is three steps; only the first is taken during the tap, and the rest
        // run as timer tasks that waitUntil drains.
        tapTile(2, 5);

        assertEquals(new Vector2(2, 3), heroes.position);
        waitUntil(() -> heroes.position.equals(new Vector2(2, 5)));
        EncounterScreen screen = screen();
        // The camera centres on the party at 32 pixels a tile: column 2 gives x 64 and row 5 gives
        // y 160.
        assertEquals(2 * 32, screen.camera.position.x, 0);
        assertEquals(5 * 32, screen.camera.position.y, 0);
        assertSame(heroes, world.getEntityAt(2, 5));
        assertEquals(new Vector2(2, 5), Save.readWorld().position);

        // Column 0 is the room's wall ring, so this tap leaves the party where it is.
        tapTile(0, 5);

        assertEquals(new Vector2(2, 5), heroes.position);
        frames(2);
    }

    @Test
    public void aChestGivesGoldOnceAndIsThenWalkedOver() {
        World world = enterRoom(2, 0, new Crypt());
        Chest chest = new Chest(2);
        world.addEntityAt(chest, new Vector2(2, 3));

        // The first tap onto the chest opens it instead of moving: the chest turns inactive, pays
        // between 1 and 80 gold, and the party stays on (2,2).
        tapTile(2, 3);

        assertFalse(chest.active);
        assertTrue(world.heroes.gold >= 1 && world.heroes.gold <= 80);
        assertEquals(world.heroes.gold, Save.read().gold);
        assertEquals(new Vector2(2, 2), world.heroes.position);

        // Once inactive, the chest no longer blocks, so the same tap now moves the party onto its
        // tile.
        tapTile(2, 3);

        assertEquals(new Vector2(2, 3), world.heroes.position);
        assertSame(world.heroes, world.getEntityAt(2, 3));
    }

    @Test
    public void theKeyOpensTheDoorAndIsKept() {
        // Key count 0 leaves the door locked; picking up the key clears its tile, unlocks the door
        // and raises the saved key count to 1.
        World world = enterRoom(1, 0, new Crypt());
        world.addEntityAt(new Key(world.theme), new Vector2(2, 3));

        tapTile(2, 3);

        assertFalse(world.lockedDoor);
        assertNull(world.getEntityAt(2, 3));
        assertEquals(1, world.heroes.key);
        assertEquals(1, Save.read().key);
        frames(2);
    }

    @Test
    public void aTrapShowsItselfAndHurtsTheNextBattle() {
        World world = enterRoom(1, 0, new Crypt());
        Trap trap = new Trap(world.theme);
        trap.setPosition(2, 3);
        // The trap is an event, not an entity, so it does not block the step onto (2,3); the
        // monster on (2,4) turns the second step into a battle.
        world.addEvent(trap);
        world.addEntityAt(world.theme.getMonster(1), new Vector2(2, 4));

        tapTile(2, 4);
        // The battle opens from a timer task after the walk, hence the wait.
        waitUntil(() -> game.getScreen() instanceof GameScreen);

        assertTrue(field(trap, "triggered"));
        Heroes party = field(screen(), "heroes");
        // Passing the trap leaves the battle party's health.v1 five below health.v2 and sets the
        // battle screen's debuffed flag.
        assertEquals(party.health.v2 - 5, party.health.v1);
        assertTrue(field(screen(), "debuffed"));
        frames(2);
    }

    @Test
    public void theOpenExitSavesAndOpensTheNextLevelInTheSameTheme() {
        // Key count 1 opens the exit; stepping on it saves level 2 and builds a new screen whose
        // world keeps the Warrens theme and is stored at once.
        World world = enterRoom(1, 1, new Warrens());
        world.tiles[2][3] = Tile.Exit;
        EncounterScreen first = screen();

        tapTile(2, 3);

        assertNotSame(first, game.getScreen());
        assertEquals(2, Save.read().level);
        World next = field(screen(), "world");
        assertTrue(next.theme instanceof Warrens);
        WorldState saved = Save.readWorld();
        assertArrayEquals(next.tiles, saved.tiles);
        assertEquals(next.heroes.position, saved.position);
        frames(2);
    }

    @Test
    public void aLockedExitIsOnlyAFloor() {
        World world = enterRoom(1, 0, new Crypt());
        // With key count 0 the exit acts as floor: the party stands on it and the level stays 1.
        world.tiles[2][3] = Tile.Exit;
        EncounterScreen first = screen();

        tapTile(2, 3);

        assertSame(first, game.getScreen());
        assertEquals(new Vector2(2, 3), world.heroes.position);
        assertEquals(1, Save.read().level);
    }

    @Test
    public void everyFourthLevelIsABossCorridorAndLeavingItDrawsATheme() {
        // From level 3 the exit leads to level 4, a boss corridor in column 1 with the party at
        // (1,13) and, going up, a monster, a chest, the key and the exit at (1,1).
        World world = enterRoom(3, 3, new Crypt());
        world.tiles[2][3] = Tile.Exit;

        tapTile(2, 3);

        BossWorld boss = field(screen(), "world");
        assertEquals(new Vector2(1, 13), boss.heroes.position);
        assertTrue(boss.getEntityAt(1, 10) instanceof Monster);
        assertTrue(boss.getEntityAt(1, 7) instanceof Chest);
        assertTrue(boss.getEntityAt(1, 4) instanceof Key);
        assertEquals(Tile.Exit, boss.getTile(1, 1));
        frames(2);

        // The corridor is emptied and unlocked so the party can walk to the exit in two legs
        // without a fight.
        boss.objects.clear();
        boss.addEntity(boss.heroes);
        boss.lockedDoor = false;
        tapTile(1, 7);
        waitUntil(() -> boss.heroes.position.equals(new Vector2(1, 7)));
        EncounterScreen bossScreen = screen();
        // The second leg ends on the exit, which swaps screens from a timer task.
        tapTile(1, 1);
        waitUntil(() -> game.getScreen() != bossScreen);

        // Leaving level 4 gives level 5, an ordinary world whose theme is drawn anew and saved
        // under its class name.
        assertEquals(5, Save.read().level);
        World next = field(screen(), "world");
        assertFalse(next instanceof BossWorld);
        assertNotNull(Save.readWorld().theme);
        assertEquals(Save.readWorld().theme, next.theme.getClass().getName());
    }
}
