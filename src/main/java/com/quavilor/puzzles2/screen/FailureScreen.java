/*
 * Shown after a lost fight: it draws the theme, the fight's remaining gems and a row of four bones
 * at low opacity, the enemy beside them, and a failure message. Any touch anywhere returns to the
 * screen that opened the fight, restoring an encounter's monsters first and reloading that
 * screen's heroes from the save.
 */
package com.quavilor.puzzles2.screen;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.quavilor.puzzles2.Assets;
import com.quavilor.puzzles2.Fonts;
import com.quavilor.puzzles2.Game;
import com.quavilor.puzzles2.core.Gem;
import com.quavilor.puzzles2.object.Entity;
import com.quavilor.puzzles2.theme.Theme;

public class FailureScreen
    extends BaseScreen {

    private BaseScreen parentScreen;
    private Entity enemy;
    private Theme theme;
    private TextureRegion bones;
    public final BitmapFont font;
    public final BitmapFont font24;
    private Gem[][] gems;

    public FailureScreen(Game parent, BaseScreen parentScreen, Entity enemy, Theme theme, Gem[][] gems) {
        super(parent);

        this.parentScreen = parentScreen;
        this.bones = Assets.getInstance().getItem(98);
        this.enemy = enemy;
        this.theme = theme;
        this.font = Fonts.getFont(14);
        this.font24 = Fonts.getFont(24);
        this.gems = gems;
    }

    @Override
    public boolean touchUp(int x, int y, int pointer, int btn) {
        // Locking first stops this screen from drawing during the switch.
        locked = true;

        if (parentScreen instanceof EncounterScreen) {
            ((EncounterScreen)parentScreen).updateWorld();
        }

        parent.setScreen(null);
        dispose();
        parent.setScreen(parentScreen);
        // The parent rebuilds its heroes from the save, so anything written during the fight
        // carries over.
        parentScreen.update();
        // This screen's constructor took the input processor, so the parent's is installed again.
        parentScreen.setInputProcessor();
        parentScreen.locked = false;
        return false;
    }

    @Override
    public boolean render(SpriteBatch batch, float delta) {
        if (!super.render(batch, delta)) {
            return false;
        }

        parent.batch.begin();

        // The quarter-alpha tint dims the theme, gems and bones drawn below.
        batch.setColor(1f, 1f, 1f, 0.25f);

        if (theme != null) {
            theme.render(batch, -8, 327, 24, 24);
        }

        for (int x = 0; x < gems.length; x++) {
            for (int y = 0; y < gems[x].length; y++) {
                // Cleared cells in the grid are null and are skipped.
                if (gems[x][y] != null) {
                    gems[x][y].render(batch, 0, delta);
                }
            }
        }

        for (int i = 0; i < 4; i++) {
            // Four bones at x 10, 55, 100 and 145.
            parent.batch.draw(bones, i * 45 + 10, 350, 40, 40);
        }

        parent.batch.draw(enemy.texture, 272, 350, 40, 40);
        // Full opacity is restored before the text.
        batch.setColor(1f, 1f, 1f, 1f);
        font24.draw(batch, "Failure", 100, 420);
        font.draw(batch, "touch to continue", 78, 60);

        parent.batch.end();

        return true;
    }

    @Override
    public void dispose() {
        // Unlike the base version, active is left unchanged.
        locked = true;
    }
}
