/*
 * Walks the map's party screens by tap: choosing and swapping heroes, equipping items and
 * recruiting in the tavern. Most tests save a party with save, enter a bare room so the map loads
 * that party, and open screens through the map's left button. One test builds the item list
 * directly instead. Checks cover the screen reached, the party each screen holds and the stored
 * GameState.
 */
package com.quavilor.puzzles2.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.quavilor.puzzles2.object.item.Helmet;
import com.quavilor.puzzles2.object.item.Item;
import com.quavilor.puzzles2.object.item.ItemType;
import com.quavilor.puzzles2.object.item.Weapon;
import com.quavilor.puzzles2.object.item.WeaponType;
import com.quavilor.puzzles2.object.protagonist.Hero;
import com.quavilor.puzzles2.object.protagonist.Heroes;
import com.quavilor.puzzles2.object.protagonist.profession.Duelist;
import com.quavilor.puzzles2.object.protagonist.profession.Hunter;
import com.quavilor.puzzles2.save.GameState;
import com.quavilor.puzzles2.save.Save;
import com.quavilor.puzzles2.theme.Crypt;
import com.quavilor.puzzles2.world.World;

import org.junit.Test;

public class PartyScreensTest extends GameTestBase {

    /**
     * Writes a fresh GameState holding only this party, so the next room entry loads it.
     */
    private void save(Heroes party) {
        GameState state = new GameState();
        state.update(party);
        Save.write(state);
    }

    /**
     * Builds a weapon of a fixed type and brawn with a random index; create runs once all fields
     * are set.
     */
    private static Weapon weapon(WeaponType type, int brawn) {
        Weapon weapon = new Weapon();
        weapon.weaponType = type;
        weapon.name = type.toString();
        weapon.index = type.randomIndex();
        weapon.dynamic = true;
        weapon.brawn = brawn;
        weapon.create();
        return weapon;
    }

    /** From the map's left button to the hero screen of the first active hero. */
    private HeroScreen openFirstHero() {
        // (45,46) on the fixed screen is the map's left button.
        tapHud(45, 46);
        assertTrue(game.getScreen() instanceof SelectHeroScreen);
        frames(1);
        // The top entry of the hero list is the first active hero.
        tap(160, 403);
        frames(1);
        return screen();
    }

    @Test
    public void swappingMakesAnInactiveHeroActiveInTheOthersPlace() {
        Heroes party = new Heroes();
        // The added Hunter is inactive, so swapping offers it as the only choice.
        party.heroes.add(new Hunter());
        save(party);
        World world = enterRoom(1, 0, new Crypt());

        HeroScreen heroScreen = openFirstHero();
        assertFalse(heroScreen.limited);
        tap(160, 137);
        HeroesScreen choices = screen();
        assertEquals(1, choices.heroes.size);
        frames(1);
        // Picking the Hunter puts it first and active, leaves the last hero inactive, saves, and
        // returns to the hero selection screen.
        tap(160, 403);

        SelectHeroScreen select = screen();
        assertTrue(select.party.heroes.first() instanceof Hunter);
        assertTrue(select.party.heroes.first().active);
        assertFalse(select.party.heroes.peek().active);
        assertEquals(Hunter.class.getName(), Save.read().entities.first().className);
        assertTrue(Save.read().entities.first().active);
        frames(1);

        tap(160, 37);

        assertTrue(game.getScreen() instanceof EncounterScreen);
        // The map's own party shows the swap on return, not only the save.
        assertTrue(world.heroes.getActiveHeroes().first() instanceof Hunter);
        frames(1);
    }

    @Test
    public void anItemTheHeroCanUseIsWornAndTheOldOneGoesBackToTheInventory() {
        Heroes party = new Heroes();
        Weapon old = weapon(WeaponType.Shortsword, 0);
        party.heroes.first().equipment.addItem(ItemType.Weapon, old);
        Weapon longsword = weapon(WeaponType.Longsword, 1);
        // Only the longsword is offered: the wand is a weapon the fighter cannot use and the
        // helmet fills another slot, so the list holds one item.
        party.addInventory(weapon(WeaponType.Wand, 0));
        party.addInventory(longsword);
        party.addInventory(Helmet.getRandomItem(1, 100));
        save(party);
        enterRoom(1, 0, new Crypt());
        HeroScreen heroScreen = openFirstHero();

        tap(160, 87);
        EquipmentScreen equipment = screen();
        frames(1);
        tap(260, 130);
        ItemsScreen items = screen();
        assertEquals(1, items.items.size);
        frames(1);
        tap(160, 403);

        assertSame(equipment, game.getScreen());
        Item worn = equipment.hero.equipment.items.get(ItemType.Weapon);
        assertEquals(longsword.name, worn.name);
        assertEquals(1, worn.brawn);
        // Wearing moves the longsword out of the inventory and appends the shortsword it replaced;
        // the save records the longsword as the fighter's first item.
        assertFalse(equipment.heroes.inventory.contains(worn, true));
        assertEquals(old.name, equipment.heroes.inventory.peek().name);
        assertEquals(longsword.name, Save.read().entities.first().items.get(0).name);
        frames(1);

        tap(160, 37);
        assertSame(heroScreen, game.getScreen());
        frames(1);
    }

    @Test
    public void theTavernRecruitsForRenownAndRefusesTooLittle() {
        Heroes party = new Heroes();
        // The tap at (160,338) below is refused at renown 12, leaving renown unchanged and the
        // tavern open.
        party.renown = 12;
        save(party);
        enterRoom(1, 0, new Crypt());
        tapHud(45, 46);
        SelectHeroScreen select = screen();

        tap(160, 143);
        TavernScreen tavern = screen();
        assertEquals(2, tavern.heroes.size);
        frames(1);
        tap(160, 338);
        assertEquals(12, tavern.party.renown);
        assertSame(tavern, game.getScreen());

        tap(160, 403);

        // Recruiting takes 10 renown, 12 to 2, appends the Hunter to the party and leaves the
        // Duelist first among the tavern's offers.
        assertEquals(2, tavern.party.renown);
        assertTrue(tavern.party.heroes.peek() instanceof Hunter);
        assertTrue(tavern.heroes.first() instanceof Duelist);
        assertEquals(Hunter.class.getName(), Save.read().entities.peek().className);
        assertEquals(2, Save.read().renown);
        frames(1);
        tap(160, 37);
        assertSame(select, game.getScreen());
    }

    @Test
    public void onlyItemsOfTheSlotThatTheHeroCanUseAreOfferedFourToAPage() {
        Heroes party = new Heroes();
        for (int i = 0; i < 5; i++) {
            // Five greatswords of brawn 1 are offered; the brawn 5 greatsword and the bow fail
            // canUse, and the helmet fills another slot, so five remain.
            party.addInventory(weapon(WeaponType.Greatsword, 1));
        }
        Item fifth = party.inventory.peek();
        Weapon heavy = weapon(WeaponType.Greatsword, 5);
        party.addInventory(heavy);
        party.addInventory(weapon(WeaponType.Bow, 0));
        party.addInventory(Helmet.getRandomItem(1, 100));
        Hero fighter = party.heroes.first();
        EquipmentScreen equipment = new EquipmentScreen(game, screen(), party, fighter);
        Item empty = new Item();
        empty.nullObject = true;
        empty.type = ItemType.Weapon;

        // An empty weapon slot is an Item with nullObject set and the slot's type.
        ItemsScreen items = new ItemsScreen(game, equipment, party, fighter, empty);
        game.setScreen(items);

        assertFalse(heavy.canUse(fighter));
        assertFalse(party.inventory.get(6).canUse(fighter));
        assertEquals(5, items.items.size);
        frames(1);
        // Four items fit a page, so this tap turns to page 2, whose first entry is the fifth
        // greatsword, and the next tap wears it.
        tap(260, 144);
        frames(1);
        tap(160, 403);
        assertSame(fifth, fighter.equipment.items.get(ItemType.Weapon));
    }
}
