/*
 * Drives battles against a level 1 goblin by tapping the gem grid. The tests check which groups
 * clear, which tap wins between overlapping hit areas, meter specials, the monster's timer, trap
 * damage and potion use at the start of a battle.
 */
package com.quavilor.puzzles2.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.quavilor.puzzles2.condition.Guard;
import com.quavilor.puzzles2.object.antagonist.Goblin;
import com.quavilor.puzzles2.object.item.Potion;
import com.quavilor.puzzles2.object.item.PotionFactory;
import com.quavilor.puzzles2.object.protagonist.Heroes;
import com.quavilor.puzzles2.save.GameState;
import com.quavilor.puzzles2.save.Save;
import com.quavilor.puzzles2.screen.GameScreen;
import com.quavilor.puzzles2.screen.GameTestBase;

import org.junit.Test;

public class PuzzleTest extends GameTestBase {

    @Test
    public void onlyGroupsOfThreeClearAndSmallGroupsSeedTraps() {
        GameScreen battle = battle(new Goblin(1));
        Puzzle puzzle = field(battle, "puzzle");

        // A group of 2 does nothing: the same gem stays at (0, 0) and the turn timer stays at 0.
        deal(puzzle, GemType.Brawn, 2);
        Gem first = puzzle.gems[0][0];
        tapGem(0, 0);
        assertSame(first, puzzle.gems[0][0]);
        assertEquals(0, puzzle.timer);

        // A group of 3 is expected to clear and leave 2 trap gems, while a group of 4 clears
        // without any.
        deal(puzzle, GemType.Brawn, 3);
        tapGem(0, 0);
        assertEquals(2, count(puzzle, GemType.Trap));
        // the gem above the cleared one dropped into its place
        assertEquals(GemType.Magic, puzzle.gems[0][0].type);

        deal(puzzle, GemType.Brawn, 4);
        tapGem(0, 0);
        assertEquals(0, count(puzzle, GemType.Trap));
    }

    @Test
    public void aTapBetweenTwoGroupsClearsOnlyOne() {
        GameScreen battle = battle(new Goblin(1));
        Puzzle puzzle = field(battle, "puzzle");
        // The board is dealt with no group, then a column of 4 brawn gems is made in column 5,
        // rows 5 to 8.
        deal(puzzle, GemType.Reflex, 0);
        for (int y = 5; y < 9; y++) {
            puzzle.create(GemType.Brawn, 5, y, false);
        }
        Gem brawn = puzzle.gems[5][7];
        Gem faith = puzzle.gems[6][7];

        // where the grown hit areas of columns 5 and 6 overlap
        tap(6 * Puzzle.offset + 5, 7 * Puzzle.offset + 24);

        // The tap clears the brawn group in column 5 and leaves the gem in column 6 in place.
        assertNotSame(brawn, puzzle.gems[5][7]);
        assertSame(faith, puzzle.gems[6][7]);
    }

    @Test
    public void aFullMeterFiresTheSpecialAndEmpties() {
        GameScreen battle = battle(new Goblin(1));
        Puzzle puzzle = field(battle, "puzzle");
        Heroes party = field(battle, "heroes");
        // One short of firing: a clear of 3 raises the brawn meter from 8 to 9, and the next clear
        // fires the special and empties the meter.
        party.brawn.v1 = 8;

        deal(puzzle, GemType.Brawn, 3);
        tapGem(0, 0);
        assertEquals(9, party.brawn.v1);

        deal(puzzle, GemType.Brawn, 3);
        tapGem(0, 0);
        assertEquals(0, party.brawn.v1);
        // The guard from the special arrives later, so the test waits for it instead of checking
        // at once.
        waitUntil(() -> party.conditions.size > 0);
        assertTrue(party.conditions.first() instanceof Guard);
    }

    @Test
    public void theMonsterStrikesOnItsSpeedTimerWithSkulls() {
        GameScreen battle = battle(new Goblin(1));
        Puzzle puzzle = field(battle, "puzzle");

        // Three turns of clearing 3 brawn gems bring the timer back to 0 and leave 5 damage gems.
        for (int turn = 0; turn < 3; turn++) {
            deal(puzzle, GemType.Brawn, 3);
            tapGem(0, 0);
        }

        assertEquals(0, puzzle.timer);
        assertEquals(5, count(puzzle, GemType.Damage));
    }

    @Test
    public void trapGemsHurtTheParty() {
        GameScreen battle = battle(new Goblin(1));
        Puzzle puzzle = field(battle, "puzzle");
        Heroes party = field(battle, "heroes");
        deal(puzzle, GemType.Trap, 3);

        tapGem(0, 0);
        frames(20);

        // 3 gems plus the dungeon level 1
        assertEquals(party.health.v2 - 4, party.health.v1);
    }

    @Test
    public void potionsSpendADoseForTheirBonusAtTheStartOfABattle() {
        Heroes saved = new Heroes();
        Potion brawn = (Potion) PotionFactory.getInstance().getItem("Potion of Brawn");
        brawn.doses = 2;
        saved.addInventory(brawn);
        saved.addInventory(PotionFactory.getInstance().getItem("Potion of Faith"));
        GameState state = new GameState();
        state.update(saved);
        // The saved party carries a 2-dose brawn potion and a faith potion. The battle is expected
        // to spend one dose of each, leaving only the brawn potion with 1 dose.
        Save.write(state);

        GameScreen battle = battle(new Goblin(1));

        Heroes party = field(battle, "heroes");
        assertEquals(2, party.brawn.v1);
        assertEquals(2, party.faith.v1);
        assertEquals(1, party.inventory.size);
        assertEquals(1, ((Potion) party.inventory.first()).doses);
    }
}
