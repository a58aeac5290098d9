/*
 * Checks the title screen's two buttons and what starting the game does with saves. Start at
 * (180,180) opens the map and (180,120) opens the tutorial; the save tests write preferences,
 * restart, and read them back after Game.create has run.
 */
package com.quavilor.puzzles2.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.utils.Base64Coder;
import com.quavilor.puzzles2.save.GameState;
import com.quavilor.puzzles2.save.OldSave;
import com.quavilor.puzzles2.save.Save;
import com.quavilor.puzzles2.sound.SoundManager;

import org.junit.Test;

public class TitleScreenTest extends GameTestBase {

    @Test
    public void startOpensTheDungeon() {
        assertTrue(game.getScreen() instanceof TitleScreen);
        frames(2);

        tap(180, 180);

        assertTrue(game.getScreen() instanceof EncounterScreen);
        frames(2);
    }

    @Test
    public void tutorialTurnsThreePagesThenReturnsToANewTitle() {
        TitleScreen title = screen();
        tap(180, 120);
        TutorialScreen tutorial = screen();

        for (int page = 1; page < 3; page++) {
            frames(1);
            // Each tap at the screen's centre turns a page; the third tap leaves the tutorial for
            // a new TitleScreen.
            tap(160, 240);
            assertSame(tutorial, game.getScreen());
        }
        tap(160, 240);

        assertTrue(game.getScreen() instanceof TitleScreen);
        assertNotSame(title, game.getScreen());
    }

    @Test
    public void soundTurnedOffStaysOff() {
        SoundManager.getInstance().options.isSoundOn = false;

        tap(180, 120);

        assertFalse(SoundManager.getInstance().options.isSoundOn);
    }

    @Test
    public void oldSaveMovesGoldAndRenownIntoTheCurrentSave() {
        // An old save holds gold 50 and renown 3 as base64 text under "state"; starting the game
        // moves both into the current save and empties the old entry.
        OldSave.getPrefs().putString("state", Base64Coder.encodeString("{\"gold\":50,\"renown\":3}"));
        OldSave.getPrefs().flush();

        restart();

        GameState state = Save.read();
        assertEquals(50, state.gold);
        assertEquals(3, state.renown);
        assertEquals("", OldSave.getPrefs().getString("state"));
    }

    @Test
    public void withoutAnOldSaveTheCurrentSaveStays() {
        // With no old save, starting leaves the written gold and level alone.
        GameState current = new GameState();
        current.gold = 10;
        current.level = 3;
        Save.write(current);

        restart();

        assertEquals(10, Save.read().gold);
        assertEquals(3, Save.read().level);
    }
}
