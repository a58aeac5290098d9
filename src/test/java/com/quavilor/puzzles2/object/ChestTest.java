/*
 * Opens chests many times and checks the loot against the messages each reward posts.
 */
package com.quavilor.puzzles2.object;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectSet;
import com.quavilor.puzzles2.core.MessageManager;
import com.quavilor.puzzles2.object.item.Item;
import com.quavilor.puzzles2.object.item.Potion;
import com.quavilor.puzzles2.object.item.Rarity;
import com.quavilor.puzzles2.object.protagonist.Heroes;
import com.quavilor.puzzles2.screen.GameTestBase;
import com.quavilor.puzzles2.theme.Crypt;
import com.quavilor.puzzles2.world.BossWorld;

import org.junit.Test;

public class ChestTest extends GameTestBase {

    /**
     * Counts exact matches among MessageManager's messages, so each kind of reward can be tallied
     * against what was announced.
     */
    private static int said(String message) {
        int count = 0;
        for (String m : MessageManager.getInstance().messages) {
            count += m.equals(message) ? 1 : 0;
        }
        return count;
    }

    @Test
    public void chestsGiveGoldAndSometimesRenownItemsAndStackingPotions() {
        Heroes party = new Heroes();
        for (int i = 0; i < 300; i++) {
            new Chest(1).interact(party);
        }

        // 300 chests must give a total of at least 300 gold and at most 300 * 40 = 12000.
        assertTrue(party.gold >= 300 && party.gold <= 300 * 40);
        assertTrue(party.renown > 0);
        assertEquals(said("+ 1 renown"), party.renown);
        int doses = 0, items = 0;
        ObjectSet<String> potions = new ObjectSet<String>();
        for (Item item : new Array<Item>(party.inventory)) {
            if (item instanceof Potion) {
                doses += ((Potion) item).doses;
                // add returns false for a name already seen, so each potion name must occupy a
                // single stack.
                assertTrue(potions.add(item.name));
            } else {
                items++;
            }
        }
        assertEquals(said("+ 1 item"), items);
        assertEquals(said("+ 1 potion"), doses);
        // More doses than distinct potions means at least one potion was added onto an existing
        // stack.
        assertTrue(doses > potions.size);
    }

    @Test
    public void theBossChestGivesRareOrBetterItems() {
        Heroes party = new Heroes();
        // The BossWorld built here is expected to hold a chest at cell (1, 7). Opening it 30 times
        // must yield only items of Rare rarity or better.
        Chest chest = (Chest) new BossWorld(new Crypt(), party, 4).getEntityAt(1, 7);
        for (int i = 0; i < 30; i++) {
            chest.interact(party);
        }

        for (Item item : party.inventory) {
            assertTrue(item.rarity.value >= Rarity.Rare.value);
        }
    }
}
