/*
 * Puts a saved party, extended with a hunter and a duelist, into a battle. Each profession's
 * action or special is triggered through the event bus and measured by its effect on health,
 * conditions or the board.
 */
package com.quavilor.puzzles2.object.protagonist.profession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.quavilor.puzzles2.condition.Fire;
import com.quavilor.puzzles2.condition.Guard;
import com.quavilor.puzzles2.condition.Poison;
import com.quavilor.puzzles2.core.GemType;
import com.quavilor.puzzles2.core.Puzzle;
import com.quavilor.puzzles2.event.ActionEvent;
import com.quavilor.puzzles2.event.EventManager;
import com.quavilor.puzzles2.fx.EffectManager;
import com.quavilor.puzzles2.object.antagonist.Goblin;
import com.quavilor.puzzles2.object.antagonist.Monster;
import com.quavilor.puzzles2.object.protagonist.Hero;
import com.quavilor.puzzles2.object.protagonist.Heroes;
import com.quavilor.puzzles2.save.GameState;
import com.quavilor.puzzles2.save.Save;
import com.quavilor.puzzles2.screen.GameScreen;
import com.quavilor.puzzles2.screen.GameTestBase;

import org.junit.Before;
import org.junit.Test;

/** Each profession's ability in a battle of all six heroes against a level 20 goblin. */
public class ProfessionTest extends GameTestBase {
    private Heroes party;
    private Puzzle puzzle;
    private Monster goblin;

    @Before
    public void sixHeroesMeetAGoblin() {
        // The party is saved before battle() so the battle starts with these added heroes.
        Heroes saved = new Heroes();
        saved.heroes.add(new Hunter(true));
        saved.heroes.add(new Duelist(true));
        GameState state = new GameState();
        state.update(saved);
        Save.write(state);
        GameScreen battle = battle(new Goblin(20));
        party = field(battle, "heroes");
        puzzle = field(battle, "puzzle");
        goblin = puzzle.active;
    }

    private Hero hero(Class<? extends Hero> profession) {
        for (Hero hero : party.heroes) {
            // Matches the exact class, not subclasses; a profession missing from the party fails
            // the test.
            if (hero.getClass() == profession) {
                return hero;
            }
        }
        throw new AssertionError(profession);
    }

    /** Sends the event, lets any timer start the ability and plays its effects to the end. */
    private void play(Class<? extends Hero> profession, boolean special) {
        // The event carries the hero, a count of 5 and whether the special is meant.
        EventManager.getInstance().update(new ActionEvent(hero(profession), 5, special));
        waitUntil(() -> EffectManager.getInstance().effects.size > 0);
        playEffects();
    }

    private int damageOf(Class<? extends Hero> profession, boolean special) {
        // Counts everything that landed on the goblin during play, including a condition's first
        // tick.
        int before = goblin.health.v1;
        play(profession, special);
        return before - goblin.health.v1;
    }

    @Test
    public void actionsHitOrHealWhenTheirEffectHasPlayed() {
        // 5 gems - 2 + the stat's modifier (the duelist without the - 2)
        assertEquals(5, damageOf(Fighter.class, false));
        assertEquals(5, damageOf(Rogue.class, false));
        assertEquals(5, damageOf(Wizard.class, false));
        assertEquals(6, damageOf(Hunter.class, false));
        assertEquals(8, damageOf(Duelist.class, false));

        // The acolyte's action is expected to heal 5, from 10 to 15.
        party.health.v1 = 10;
        play(Acolyte.class, false);
        assertEquals(15, party.health.v1);
    }

    @Test
    public void specialsStrikeHarderOrChangeTheBattle() {
        // The fighter's special puts a guard with 4 charges on the party.
        play(Fighter.class, true);
        assertTrue(party.conditions.first() instanceof Guard);
        assertEquals(4, ((Guard) party.conditions.first()).charges);

        // stat modifier + 10, the duelist + 12
        assertEquals(12, damageOf(Rogue.class, true));
        assertEquals(15, damageOf(Duelist.class, true));
        assertEquals(12, damageOf(Wizard.class, true));
        assertTrue(goblin.conditions.first() instanceof Fire);
        // Cleared so that the only condition on the goblin afterwards is the hunter's poison.
        goblin.conditions.clear();
        // 13 and the first poison tick of reflexes + 1
        assertEquals(13 + 4, damageOf(Hunter.class, true));
        assertTrue(goblin.conditions.first() instanceof Poison);

        // Fills all 81 cells with damage gems; the acolyte's special is expected to change 10 of
        // them.
        for (int x = 0; x < 9; x++) {
            for (int y = 0; y < 9; y++) {
                puzzle.create(GemType.Damage, x, y, false);
            }
        }
        play(Acolyte.class, true);
        assertEquals(81 - 10, count(puzzle, GemType.Damage));
    }
}
