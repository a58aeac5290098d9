package com.quavilor.puzzles2.screen;

import static org.junit.Assert.assertTrue;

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
}
