/*
 * Saves a party with gold, renown, progress, five heroes, and equipped and inventory items. It
 * then restarts and checks that loading the save gives back the same values. Items are compared
 * through describe(), which turns each one into a line of text.
 */
package com.quavilor.puzzles2.save;

import static org.junit.Assert.assertEquals;

import com.quavilor.puzzles2.object.item.Armor;
import com.quavilor.puzzles2.object.item.Boots;
import com.quavilor.puzzles2.object.item.Gauntlets;
import com.quavilor.puzzles2.object.item.Greaves;
import com.quavilor.puzzles2.object.item.Helmet;
import com.quavilor.puzzles2.object.item.Item;
import com.quavilor.puzzles2.object.item.ItemType;
import com.quavilor.puzzles2.object.item.Potion;
import com.quavilor.puzzles2.object.item.PotionFactory;
import com.quavilor.puzzles2.object.item.Weapon;
import com.quavilor.puzzles2.object.protagonist.Hero;
import com.quavilor.puzzles2.object.protagonist.Heroes;
import com.quavilor.puzzles2.object.protagonist.profession.Hunter;
import com.quavilor.puzzles2.screen.GameTestBase;

import org.junit.Test;

public class SaveTest extends GameTestBase {

    @Test
    public void partyInventoryAndEquipmentSurviveARestart() {
        Heroes party = new Heroes();
        party.gold = 120;
        party.renown = 4;
        party.level = 3;
        party.key = 3;
        party.addXP(200);
        party.heroes.add(new Hunter());
        // The first three heroes each get one random item in a different slot.
        party.heroes.get(0).equipment.addItem(ItemType.Weapon, Weapon.getRandomItem(1, 0));
        party.heroes.get(1).equipment.addItem(ItemType.Armor, Armor.getRandomItem(1, 0));
        party.heroes.get(2).equipment.addItem(ItemType.Helmet, Helmet.getRandomItem(1, 0));
        for (Item item : new Item[] {Boots.getRandomItem(5, 0), Gauntlets.getRandomItem(5, 0),
                Greaves.getRandomItem(5, 0), Weapon.getRandomItem(5, 0), Armor.getRandomItem(5, 0),
                PotionFactory.getInstance().getItem("Potion of Magic")}) {
            party.addInventory(item);
        }
        ((Potion) party.inventory.peek()).doses = 7;
        GameState state = new GameState();
        state.update(party);
        Save.write(state);

        restart();
        Heroes loaded = new Heroes(Save.read());

        assertEquals(120, loaded.gold);
        assertEquals(4, loaded.renown);
        assertEquals(3, loaded.level);
        assertEquals(3, loaded.key);
        assertEquals(5, loaded.heroes.size);
        // Heroes are compared by position, so the save must keep their order. Class, active flag,
        // XP, level and equipment must all match.
        for (int i = 0; i < party.heroes.size; i++) {
            Hero saved = party.heroes.get(i);
            Hero back = loaded.heroes.get(i);
            assertEquals(saved.getClass(), back.getClass());
            assertEquals(saved.active, back.active);
            assertEquals(saved.level.xp, back.level.xp);
            assertEquals(saved.getLevel(), back.getLevel());
            assertEquals(describe(saved.equipment.items.values().toArray(new Item[0])),
                    describe(back.equipment.items.values().toArray(new Item[0])));
        }
        // Inventory order must survive too, since describe joins the items in order.
        assertEquals(describe(party.inventory.toArray(Item.class)), describe(loaded.inventory.toArray(Item.class)));
        assertEquals(7, ((Potion) loaded.inventory.peek()).doses);
    }

    /**
     * Writes one line per item with its type, name, rarity, index, the four stats side by side,
     * its cost and whether a texture is set. An item loaded without its texture therefore differs
     * from the saved one.
     */
    private static String describe(Item[] items) {
        StringBuilder s = new StringBuilder();
        for (Item item : items) {
            s.append(item.type).append(' ').append(item.name).append(' ').append(item.rarity).append(' ')
                    .append(item.index).append(' ').append(item.brawn).append(item.reflexes).append(item.magic)
                    .append(item.faith).append(' ').append(item.getCost()).append(' ').append(item.texture != null)
                    .append('\n');
        }
        return s.toString();
    }
}
