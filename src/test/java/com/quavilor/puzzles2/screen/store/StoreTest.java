/*
 * Drives the store from the map's right button: the stock list, one item's offer, buying, selling
 * and the stock's hourly refresh. enterWithGold saves a party holding the given gold and one
 * Potion of Magic before entering a room. The last test builds the screens directly on a party not
 * loaded from the save. Results are checked on the screen's party, the map's party and the stored
 * GameState.
 */
package com.quavilor.puzzles2.screen.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.utils.Array;
import com.quavilor.puzzles2.object.item.Item;
import com.quavilor.puzzles2.object.item.Potion;
import com.quavilor.puzzles2.object.item.PotionFactory;
import com.quavilor.puzzles2.object.protagonist.Heroes;
import com.quavilor.puzzles2.save.GameState;
import com.quavilor.puzzles2.save.Save;
import com.quavilor.puzzles2.screen.EncounterScreen;
import com.quavilor.puzzles2.screen.GameTestBase;
import com.quavilor.puzzles2.screen.ItemScreen;
import com.quavilor.puzzles2.theme.Crypt;
import com.quavilor.puzzles2.world.World;

import java.util.Date;

import org.junit.Test;

public class StoreTest extends GameTestBase {

    private World enterWithGold(long gold) {
        Heroes party = new Heroes();
        party.gold = gold;
        party.addInventory(PotionFactory.getInstance().getItem("Potion of Magic"));
        GameState state = new GameState();
        state.update(party);
        Save.write(state);
        return enterRoom(1, 0, new Crypt());
    }

    @Test
    public void buyingTakesTheCostAndKeepsTheItem() {
        World world = enterWithGold(100000);
        // (275,46) is the map's right button; on the store screen (160,403) opens the buy list and
        // (160,338) the sell list, and on an offer (160,87) confirms.
        tapHud(275, 46);
        StoreScreen store = screen();
        frames(1);

        tap(160, 403);
        StoreInventoryScreen stock = screen();
        // The buy list holds 7 items; the tap at (160,403) there opens the first one's offer.
        assertEquals(7, stock.inventory.size);
        frames(1);
        Item item = stock.inventory.first();
        tap(160, 403);
        ItemScreen offer = screen();
        assertSame(item, offer.item);
        frames(1);
        tap(160, 87);

        // Buying returns to the store unlocked, pays the cost and appends the item; the save holds
        // 2 items, the potion and the purchase.
        assertSame(store, game.getScreen());
        assertFalse(store.locked);
        assertEquals(100000 - item.getCost(), store.party.gold);
        assertSame(item, store.party.inventory.peek());
        assertEquals(100000 - item.getCost(), Save.read().gold);
        assertEquals(2, Save.read().inventory.size);
        tap(160, 37);
        assertTrue(game.getScreen() instanceof EncounterScreen);
        // The map's party also sees the lower gold.
        assertEquals(100000 - item.getCost(), world.heroes.gold);
    }

    @Test
    public void tooLittleGoldIsRefused() {
        enterWithGold(0);
        tapHud(275, 46);
        tap(160, 403);
        tap(160, 403);
        ItemScreen offer = screen();
        frames(1);

        // With 0 gold the buy is refused: the offer stays open and neither gold nor the inventory
        // changes.
        tap(160, 87);

        assertSame(offer, game.getScreen());
        assertEquals(0, offer.party.gold);
        assertEquals(1, offer.party.inventory.size);
    }

    @Test
    public void sellingGivesATenthOfTheCost() {
        enterWithGold(5);
        tapHud(275, 46);
        tap(160, 338);
        StoreInventoryScreen sell = screen();
        Item potion = sell.inventory.first();
        frames(1);
        tap(160, 403);
        frames(1);

        tap(160, 87);

        assertSame(sell, game.getScreen());
        // a potion of magic 2 with one dose costs 2 * 5
        assertEquals(5 + 1, sell.party.gold);
        // Selling removes the potion from both the party and the sell list and saves the new gold
        // and the empty inventory.
        assertFalse(sell.party.inventory.contains(potion, true));
        assertEquals(0, sell.inventory.size);
        assertEquals(6, Save.read().gold);
        assertEquals(0, Save.read().inventory.size);
        frames(1);
    }

    @Test
    public void theStockStaysForAnHourThenChanges() {
        enterWithGold(0);
        tapHud(275, 46);
        tap(160, 403);
        // The stock is copied so later openings can be compared with it.
        Array<Item> first = new Array<Item>(((StoreInventoryScreen) screen()).inventory);
        tap(160, 37);
        tap(160, 403);
        // Leaving and reopening within the hour shows the same stock.
        assertEquals(first, ((StoreInventoryScreen) screen()).inventory);
        tap(160, 37);

        // Moving the refresh time 61 minutes back makes the next opening build new stock.
        StoreInventoryScreen.storeInventoryRefresh = new Date(new Date().getTime() - 61 * 60 * 1000);
        tap(160, 403);

        assertNotSame(first.first(), ((StoreInventoryScreen) screen()).inventory.first());
    }

    @Test
    public void aBoughtPotionJoinsItsStackUpToAHundredDoses() {
        Heroes party = new Heroes();
        party.gold = 1000;
        Potion stack = (Potion) PotionFactory.getInstance().getItem("Potion of Magic");
        // Each purchase costs 10 gold; the first brings the stack to 100 doses, and the second is
        // still charged but leaves the single stack at 100.
        stack.doses = 99;
        party.addInventory(stack);
        StoreScreen store = new StoreScreen(game, screen(), party);
        StoreInventoryScreen stock = new StoreInventoryScreen(game, store, party, StoreState.Buy);

        for (int i = 0; i < 2; i++) {
            ItemScreen offer = new ItemScreen(game, stock, party, PotionFactory.getInstance().getItem("Potion of Magic"), StoreState.Buy);
            game.setScreen(offer);
            tap(160, 87);
        }

        assertEquals(1, party.inventory.size);
        assertEquals(100, stack.doses);
        assertEquals(1000 - 2 * 10, party.gold);
    }
}
