/*
 * Tests condition rules on both sides of a battle: damage over time on the monster, stat loss and
 * its return on the party, and damage absorbed by a guard. playEffects() runs after each act() and
 * before any health is read.
 */
package com.quavilor.puzzles2.condition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.quavilor.puzzles2.core.Damage;
import com.quavilor.puzzles2.core.Puzzle;
import com.quavilor.puzzles2.core.DamageType;
import com.quavilor.puzzles2.object.antagonist.Goblin;
import com.quavilor.puzzles2.object.antagonist.Monster;
import com.quavilor.puzzles2.object.protagonist.Hero;
import com.quavilor.puzzles2.object.protagonist.Heroes;
import com.quavilor.puzzles2.object.protagonist.profession.Hunter;
import com.quavilor.puzzles2.screen.GameTestBase;

import org.junit.Test;

public class ConditionTest extends GameTestBase {

    @Test
    public void poisonAndFireHurtTheMonsterEachTurnUntilTheyRunOut() {
        Monster goblin = ((Puzzle) field(battle(new Goblin(1)), "puzzle")).active;
        // Both conditions hit the same goblin in turn. Health is read again on each loop, so
        // fire's losses are measured from where poison left off.
        for (Condition condition : new Condition[] {new Poison(new Damage(DamageType.Poison, 4), 2),
                new Fire(new Damage(DamageType.Fire, 4), 2)}) {
            int health = goblin.health.v1;
            goblin.addCondition(condition);

            // Each act costs the condition's 4 damage. After the first of its 2 turns the
            // condition is still on the goblin; after the second it is gone.
            goblin.act();
            playEffects();
            assertEquals(health - 4, goblin.health.v1);
            assertTrue(goblin.conditions.contains(condition, true));

            goblin.act();
            playEffects();
            assertEquals(health - 8, goblin.health.v1);
            assertFalse(goblin.conditions.contains(condition, true));
        }
    }

    @Test
    public void diseaseWeakensTheHeroesUntilItRunsOut() {
        Heroes party = field(battle(new Goblin(1)), "heroes");
        Hero fighter = party.heroes.first();
        // While diseased, the fighter is expected at 10 brawn and 6 reflexes. After two turns the
        // disease ends and gives back 4 of each, and the party's health is expected at its
        // maximum.
        party.addCondition(new Disease(new Damage(DamageType.Disease, 3), 2));
        assertEquals(10, fighter.brawn);
        assertEquals(6, fighter.reflexes);

        party.act();
        playEffects();
        party.act();
        playEffects();

        assertEquals(0, party.conditions.size);
        assertEquals(14, fighter.brawn);
        assertEquals(10, fighter.reflexes);
        assertEquals(party.health.v2, party.health.v1);
    }

    @Test
    public void diseaseGivesBackOnlyWhatItTook() {
        Heroes party = new Heroes();
        Hero fighter = party.heroes.first();
        Hero hunter = new Hunter(false);
        party.heroes.add(hunter);
        Disease disease = new Disease(new Damage(DamageType.Disease, 3), 2);
        party.addCondition(disease);
        // The active flags are swapped before removal, so the fighter's restore cannot depend on
        // being active. The hunter, added after the disease, is expected to keep its 16 reflexes.
        fighter.active = false;
        hunter.active = true;

        party.removeCondition(disease);

        assertEquals(14, fighter.brawn);
        assertEquals(10, fighter.reflexes);
        assertEquals(16, hunter.reflexes);
    }

    @Test
    public void guardAbsorbsDamageUntilItsChargesAreSpent() {
        Heroes party = new Heroes();
        Guard guard = new Guard(5, 1);
        party.addCondition(guard);
        party.act();
        int health = party.health.v1;

        // A hit of 3 is expected to cost 1 health and leave 2 charges. The hit of 8 then costs 6
        // and removes the guard from the party.
        party.damage(new Goblin(1), new Damage(3));
        assertEquals(health - 1, party.health.v1);
        assertEquals(2, guard.charges);

        party.damage(new Goblin(1), new Damage(8));
        assertEquals(health - 1 - 6, party.health.v1);
        assertEquals(0, party.conditions.size);
    }
}
