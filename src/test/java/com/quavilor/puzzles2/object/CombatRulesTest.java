/*
 * Checks damage after resistances and weaknesses, where every hit still costs at least 1. Also
 * checks the experience curve of heroes and the XP that monsters give.
 */
package com.quavilor.puzzles2.object;

import static org.junit.Assert.assertEquals;

import com.quavilor.puzzles2.core.Damage;
import com.quavilor.puzzles2.core.DamageType;
import com.quavilor.puzzles2.object.antagonist.Ghost;
import com.quavilor.puzzles2.object.antagonist.Goblin;
import com.quavilor.puzzles2.object.item.Armor;
import com.quavilor.puzzles2.object.item.ArmorType;
import com.quavilor.puzzles2.object.item.ItemType;
import com.quavilor.puzzles2.object.protagonist.Hero;
import com.quavilor.puzzles2.object.protagonist.Heroes;
import com.quavilor.puzzles2.screen.GameTestBase;

import org.junit.Test;

public class CombatRulesTest extends GameTestBase {

    @Test
    public void resistancesLowerAndWeaknessesRaiseDamageButEveryHitCostsOne() {
        Ghost ghost = new Ghost(2);
        int health = ghost.health.v1;
        // The level 2 ghost takes 1 from 10 physical damage and 7 from 5 magic damage.
        ghost.damage(new Damage(DamageType.Physical, 10));
        assertEquals(health - 1, ghost.health.v1);
        ghost.damage(new Damage(DamageType.Magic, 5));
        assertEquals(health - 1 - 7, ghost.health.v1);

        Heroes party = new Heroes();
        Armor plate = new Armor();
        plate.armorType = ArmorType.Plate;
        ArmorType.Plate.updateItem(plate);
        party.heroes.first().equipment.addItem(ItemType.Armor, plate);
        health = party.health.v1;
        // With plate on its first hero, the party loses 1 from a hit of 3 and 6 from a hit of 10.
        party.damage(ghost, new Damage(3));
        assertEquals(health - 1, party.health.v1);
        party.damage(ghost, new Damage(10));
        assertEquals(health - 1 - 6, party.health.v1);
    }

    @Test
    public void experienceDoublesPerRankAndMonstersGiveMoreEachLevel() {
        Hero fighter = new Heroes().heroes.first();
        // Level 2 comes at 150 XP, not 149, with 15 brawn. 150 more XP reaches level 3, with 600
        // needed next and brawn still 15.
        fighter.level.addXP(149);
        assertEquals(1, fighter.getLevel());
        fighter.level.addXP(1);
        assertEquals(2, fighter.getLevel());
        assertEquals(15, fighter.brawn);
        fighter.level.addXP(150);
        assertEquals(3, fighter.getLevel());
        assertEquals(600, fighter.level.getNextLevelXP());
        assertEquals(15, fighter.brawn);

        // Goblin XP is 75 at level 1, 375 at level 5 and 525 at level 6.
        assertEquals(75, new Goblin(1).getXP());
        assertEquals(375, new Goblin(5).getXP());
        assertEquals(525, new Goblin(6).getXP());
    }
}
