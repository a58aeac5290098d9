/*
 * Starts battles through GameTestBase.battle, which walks the party from a bare room into a
 * goblin, then deals a known board and taps gems to check damage, rewards, defeat and the hero
 * screen. Board and party are read by reflection from the battle screen. frames(20) lets the
 * queued attack resolve before health is checked. Saves are inspected directly after each outcome.
 */
package com.quavilor.puzzles2.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;
import com.quavilor.puzzles2.core.Gem;
import com.quavilor.puzzles2.core.GemType;
import com.quavilor.puzzles2.core.Puzzle;
import com.quavilor.puzzles2.object.antagonist.Goblin;
import com.quavilor.puzzles2.object.antagonist.Monster;
import com.quavilor.puzzles2.object.item.ItemType;
import com.quavilor.puzzles2.object.item.Weapon;
import com.quavilor.puzzles2.object.protagonist.Heroes;
import com.quavilor.puzzles2.save.EntityState;
import com.quavilor.puzzles2.save.GameState;
import com.quavilor.puzzles2.save.Save;
import com.quavilor.puzzles2.world.World;

import org.junit.Test;

public class GameScreenTest extends GameTestBase {

    @Test
    public void aTapOnThreeGemsMakesTheirHeroesActAndRefillsTheBoard() {
        GameScreen battle = battle(new Goblin(1));
        Puzzle puzzle = field(battle, "puzzle");
        Heroes party = field(battle, "heroes");
        // Three brawn gems lie along the bottom row from (0,0), so the tap at (0,0) hits that
        // group.
        deal(puzzle, GemType.Brawn, 3);

        tapGem(0, 0);

        for (Gem[] column : puzzle.gems) {
            for (Gem gem : column) {
                assertNotNull(gem);
            }
        }
        // The three gems give one point of brawn and start the puzzle timer at 1.
        assertEquals(1, party.brawn.v1);
        assertEquals(1, puzzle.timer);
        frames(20);
        // the fighter's attack: 3 gems - 2 + brawn modifier 2
        assertEquals(30 - 3, puzzle.active.health.v1);
    }

    @Test
    public void winningSavesTheRewardsAndReturnsToTheMapWithoutTheMonster() {
        GameScreen battle = battle(new Goblin(1));
        Puzzle puzzle = field(battle, "puzzle");
        // One health left means the brawn attack wins.
        puzzle.active.health.v1 = 1;
        deal(puzzle, GemType.Brawn, 3);

        tapGem(0, 0);
        frames(20);

        assertTrue(game.getScreen() instanceof SuccessScreen);
        GameState saved = Save.read();
        for (EntityState hero : saved.entities) {
            assertEquals(75, hero.xp);
        }
        frames(2);

        // (160,240) is the middle of the 320x480 screen; this tap leaves the result screen for the
        // map.
        tap(160, 240);

        assertTrue(game.getScreen() instanceof EncounterScreen);
        World world = field(screen(), "world");
        // The beaten goblin no longer stands on (2,3), and the map's party carries the saved gold.
        assertNull(world.getEntityAt(2, 3));
        assertEquals(saved.gold, world.heroes.gold);
        frames(2);
    }

    @Test
    public void losingReturnsToTheMapWithTheMonsterHealedAndNothingSaved() {
        GameScreen battle = battle(new Goblin(1));
        Puzzle puzzle = field(battle, "puzzle");
        Heroes party = field(battle, "heroes");
        Monster goblin = puzzle.active;
        goblin.setHealth(-20);
        party.health.v1 = 1;
        // Damage gems with the party at 1 health lose the fight; the saved state string is kept to
        // show the loss writes nothing.
        deal(puzzle, GemType.Damage, 3);
        String saved = Save.prefs.getString("state");

        tapGem(0, 0);
        frames(20);

        assertTrue(game.getScreen() instanceof FailureScreen);
        frames(2);

        tap(160, 240);

        assertTrue(game.getScreen() instanceof EncounterScreen);
        World world = field(screen(), "world");
        // The very same goblin object returns to (2,3) with its health at 30.
        assertSame(goblin, world.getEntityAt(2, 3));
        assertEquals(new Vector2(2, 3), goblin.position);
        assertEquals(30, goblin.health.v1);
        assertEquals(saved, Save.prefs.getString("state"));
        frames(2);
    }

    @Test
    public void aHeroPortraitShowsStatsAbilitiesAndWornItemsThenGoesBack() {
        // The fighter wears a random weapon so that the third page of the hero screen has an item
        // to show.
        Heroes saved = new Heroes();
        saved.heroes.first().equipment.addItem(ItemType.Weapon, Weapon.getRandomItem(1, 0));
        GameState state = new GameState();
        state.update(saved);
        Save.write(state);
        GameScreen battle = battle(new Goblin(1));

        tap(30, 360);

        HeroScreen heroScreen = screen();
        assertTrue(heroScreen.limited);
        assertEquals("fighter", heroScreen.hero.name);
        // Opened from battle, the hero screen is limited: this tap, which from the map opens hero
        // swapping, does nothing here.
        tap(160, 137);
        assertSame(heroScreen, game.getScreen());
        Array<Label> labels = field(heroScreen, "labels");
        String[] pages = {"attack", "guardian", saved.heroes.first().equipment.items.get(ItemType.Weapon).name};
        for (int page = 1; page <= 3; page++) {
            // Each tap at (275,402) turns a page: two ability pages, then the worn weapon; a
            // fourth tap wraps back to page 0.
            tap(275, 402);
            assertEquals(page, heroScreen.page);
            assertEquals(pages[page - 1], labels.first().getText().toString());
            frames(1);
        }
        assertNotNull(heroScreen.displayItem);
        tap(275, 402);
        assertEquals(0, heroScreen.page);
        frames(1);

        tap(160, 37);

        assertSame(battle, game.getScreen());
        // Going back reinstalls the battle as the first processor of the input multiplexer.
        assertSame(battle, ((InputMultiplexer) Gdx.input.getInputProcessor()).getProcessors().first());
    }
}
