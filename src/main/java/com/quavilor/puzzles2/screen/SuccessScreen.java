/*
 * Shows the result of a finished encounter over a faded copy of the board, then hands control back
 * to the screen it was opened from. The constructor captures the theme, gem grid, treasure and the
 * party's active heroes. Render draws all of these each frame. The first touch release returns
 * input to the parent screen and disposes this one.
 */
package com.quavilor.puzzles2.screen;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.quavilor.puzzles2.Assets;
import com.quavilor.puzzles2.Fonts;
import com.quavilor.puzzles2.Game;
import com.quavilor.puzzles2.core.Gem;
import com.quavilor.puzzles2.object.Treasure;
import com.quavilor.puzzles2.object.protagonist.Hero;
import com.quavilor.puzzles2.object.protagonist.Heroes;
import com.quavilor.puzzles2.theme.Theme;

public class SuccessScreen extends BaseScreen {
    private BaseScreen parentScreen;
    private final BitmapFont font;
    private final BitmapFont font24;
    /**
     * Icons are fetched once from the shared asset store by item index. They are drawn beside the
     * rewards and at the end of the hero row.
     */
    private TextureRegion renown,gold,bones;
    private Theme theme;
    private Treasure treasure;
    private Gem[][] gems;
    private Array<Hero> activeHeroes;

    public SuccessScreen(Game parent, BaseScreen parentScreen,  Heroes heroes, Treasure treasure, Theme theme, Gem[][] gems)
    {
        super(parent);

        this.parentScreen=parentScreen;

        font = Fonts.getFont(14);
        font24 = Fonts.getFont(24);

        renown = Assets.getInstance().getItem(149);
        gold = Assets.getInstance().getItem(75);
        bones = Assets.getInstance().getItem(98);

        this.theme=theme;
        this.treasure=treasure;
        this.gems=gems;
        this.activeHeroes=heroes.getActiveHeroes();
    }

    @Override
    public boolean touchUp(int x, int y, int pointer, int button)
    {

        // Locked is set before the switch, and the parent's own lock is cleared only after it has
        // input and fresh state again.
        locked=true;

        if(parentScreen instanceof EncounterScreen){ ((EncounterScreen)parentScreen).updateWorld(); }

        this.parent.setScreen(null);
        this.parent.setScreen(parentScreen);

        // The parent must take back the input processor and refresh before its lock is cleared.
        parentScreen.setInputProcessor();
        parentScreen.update();
        parentScreen.locked=false;

        dispose();

        // Always returns false once the hand-back is done.
        return false;
    }

    @Override
    public boolean render(SpriteBatch batch,float delta)
    {
        // When the base render declines, none of this screen is drawn for the frame.
        if(!super.render(batch,delta)) return false;

        String s;

        parent.batch.begin();

            // Quarter alpha fades the theme, board and party so the reward text stands out. Alpha
            // is restored to 1 before any text is drawn.
            batch.setColor(1,1,1,.25f);

            if(theme!=null) theme.render(batch,-8,327,24,24);
            for(int x=0; x<gems.length; x++)
            {
                for(int y=0; y<gems[x].length; y++)
                {
                    if(gems[x][y]!=null) gems[x][y].render(batch,0,delta);
                }
            }

            if(activeHeroes!=null && activeHeroes.size>0)
                for(int i=0; i<activeHeroes.size; i++)
                {
                    if(activeHeroes.get(i)!=null)
                    {
                        // Portraits sit in a row 45 units apart, so the third hero (i=2) is drawn
                        // at x=100.
                        parent.batch.draw(activeHeroes.get(i).texture,10+i*45,350,40,40);
                    }
                }

            parent.batch.draw(bones,272,350,40,40);

            batch.setColor(1,1,1,1);

            font24.draw(batch,"success",100,420);

            int display=0;

            if(treasure.gold>0)
            {
                s=String.valueOf(treasure.gold);
                // The text is centred on x=170 with its icon 33 units to the left: for w=30 the
                // text starts at 155 and the icon at 122.
                float w = getLayoutWidth(font,s);

                batch.draw(gold,170-w/2-33,302,24,24);
                font.draw(batch,s,170-w/2,320);
                display++;
            }//got gold

            if(treasure.renown>0)
            {
                s=String.valueOf(treasure.renown);
                float w = getLayoutWidth(font,s);

                // When gold is shown, display is 1, so renown's icon moves from y=302 down to 262.
                batch.draw(renown,170-w/2-33,302-(display*40),24,24);
                font.draw(batch,s,170-w/2,320-(display*40));
                display++;
            }//got renown

            font.draw(batch,"touch to continue",78,60);

        parent.batch.end();

        return true;
    }

    @Override
    public void dispose()
    {
        // Treasure is nulled here, so render must not run afterwards, because it reads
        // treasure.gold.
        locked=true;
        activeHeroes.clear();
        treasure=null;
    }
}
