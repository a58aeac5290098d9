/*
 * Lists the party's active heroes, followed by a tavern entry and a back button, all on one page.
 * refresh fills the parallel heroes and animations arrays and rebuilds the touch areas; it runs
 * again from update, which also saves the party. Tapping a hero or the tavern locks this screen
 * and opens a HeroScreen or TavernScreen with this screen as parent. Back restores the parent
 * through close.
 */
package com.quavilor.puzzles2.screen;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.quavilor.puzzles2.Assets;
import com.quavilor.puzzles2.Fonts;
import com.quavilor.puzzles2.Game;
import com.quavilor.puzzles2.TouchArea;
import com.quavilor.puzzles2.object.AnimatedGameObject;
import com.quavilor.puzzles2.object.protagonist.Hero;
import com.quavilor.puzzles2.object.protagonist.Heroes;
import com.quavilor.puzzles2.save.GameState;
import com.quavilor.puzzles2.save.Save;
import com.quavilor.puzzles2.sound.SoundManager;

public class SelectHeroScreen extends BaseScreen {
    
    public BaseScreen parentScreen;
    
    public Heroes party;
    
    public Array<Hero> heroes;
    
    public Array<AnimatedGameObject> animations;
    
    public Array<TouchArea> areas;
    
    private TextureRegion renown;
    
    private TextureRegion gold;
    
    private TextureRegion barrel;
    
    private BitmapFont font;
    
    private BitmapFont font12;
    
    private NinePatch uiBackground;
    
    private TextureRegion uiButtonRound;
    
    private TextureRegion uiArrowRight;
    
    private TextureRegion uiSword;
    
    public SelectHeroScreen(Game parent, BaseScreen parentScreen, Heroes party) {
        super(parent);
        
        this.parentScreen = parentScreen;
        this.party = party;
        
        heroes = new Array<Hero>();
        animations = new Array<AnimatedGameObject>();
        areas = new Array<TouchArea>();
        
        renown = Assets.getInstance().getItem(149);
        gold = Assets.getInstance().getItem(75);
        barrel = Assets.getInstance().getWorld(268);
        font = Fonts.getFont(14);
        font12 = Fonts.getFont(12);
        uiBackground = new NinePatch(Assets.getInstance().getUI("buttonLong_brown_pressed"), 10, 10, 10, 10);
        uiButtonRound = Assets.getInstance().getUI("buttonRound_beige");
        uiArrowRight = Assets.getInstance().getUI("arrowSilver_right");
        uiSword = Assets.getInstance().getItem(96); 
        
        refresh();
    }
    
    /**
     * Null and inactive heroes are skipped; each kept hero adds one entry to each array, in party
     * order, so index i in both refers to the same hero.
     */
    public void refresh() {
        animations.clear();
        heroes.clear();
        
        for (Hero h : party.heroes) {
            if (h == null) 
                continue;
            if (h.active) {
                AnimatedGameObject o = new AnimatedGameObject();
                o.setFrames(h.frames[0], h.frames[1], 40, 40, false);
                animations.add(o);
                heroes.add(h);
            }
        }
        // The areas depend on the new heroes list, so they are rebuilt after it.
        touchAreas();
    }
    
    public void touchAreas() {
        areas.clear();
        
        int cnt = 0;
        // Row i sits 65 units below row i-1, starting at y 373; with two heroes the rows start at
        // 373 and 308.
        for (final Hero h : heroes) {
            //info
            areas.add(new TouchArea(0, 373 - (cnt * 65), 320, 60) {
                public void execute() {
                    SoundManager.getInstance().play(SoundManager.SoundEffect.Select);
                    
                    heroScreen(h);
                }
            });
            
            cnt++;
        }
        
        // The tavern row takes the slot after the last hero: with two heroes cnt is 2 and its area
        // starts at 243.
        areas.add(new TouchArea(0, 373 - (cnt * 65), 320, 60) {
            public void execute() {
                SoundManager.getInstance().play(SoundManager.SoundEffect.Select);
                
                tavernScreen();
            }
        });
        
        areas.add(new TouchArea(0, 15, 320, 45) {
            public void execute() {
                SoundManager.getInstance().play(SoundManager.SoundEffect.Select);
                
                close();
            }
        });
    }
    
    /**
     * The parent is updated both before and after it becomes the screen again, then gets the input
     * back and is unlocked; this screen's lists are cleared last.
     */
    public void close() {
        parentScreen.update();
        parent.setScreen(null);
        parent.setScreen(parentScreen);
        parentScreen.update();
        parentScreen.setInputProcessor();
        parentScreen.locked = false;
        dispose();
    }
    
    public boolean touchUp(int x, int y, int pointer, int btn) {
        // The touch point is mapped into camera space, and the loop stops at the first hit, so one
        // area runs per tap.
        Vector3 up = camera.unproject(new Vector3(x, y, 0));
        for (TouchArea area : areas) {
            if (area.hit(up.x, up.y)) {
                area.execute();
                return super.touchUp(x, y, pointer, btn);
            }
        }
        return super.touchUp(x, y, pointer, btn);
    }
    
    public void heroScreen(Hero hero) {
        // Locks this screen and swaps in a HeroScreen for the tapped hero, with this screen passed
        // as its parent.
        locked = true;
        parent.setScreen(null);//unload prior screen
        parent.setScreen(new HeroScreen(parent, this, party, hero, false));//load hero screen
    }
    
    public void tavernScreen() {
        // Same switch as heroScreen, but to a TavernScreen for the party.
        locked = true;
        parent.setScreen(null);
        parent.setScreen(new TavernScreen(parent, this, party));
    }
    
    /**
     * The lists are rebuilt first so that changes to which heroes are active show up, then the
     * party is saved.
     */
    public void update() {
        refresh();
        GameState state = new GameState();
        state.update(party);
        Save.write(state);
    }
    
    public boolean render(SpriteBatch batch, float delta) {
        if (super.render(batch, delta)) {
            parent.batch.begin();
            
            batch.draw(renown, 5, 451, 24, 24);
            font.draw(batch, String.valueOf(party.renown), 38, 470);
            // Gold text ends at x 310 and its icon sits 33 units before the text's start, so a
            // width of 30 puts the icon at 247.
            String goldValue = String.valueOf(party.gold);
            float w = getLayoutWidth(font, goldValue);
            batch.draw(gold, 310 - w - 33, 452, 24, 24);
            font.draw(parent.batch, goldValue, 310 - w, 470);
            
            int cnt = 0;
            for (AnimatedGameObject o : animations) {
                // With an animation height of 40 the row background starts at 373 - cnt*65, lining
                // up with its touch area.
                uiBackground.draw(parent.batch, 10, 333 - (cnt * 65) + o.height, 300, 60);
                o.render(parent.batch, 20, 383 - (cnt * 65), o.width, o.height);
                font.draw(parent.batch, heroes.get(cnt).name, 70, 380 - (cnt * 65) + o.height);
                font12.draw(parent.batch, "level: " + heroes.get(cnt).getLevel(), 70, 355 - (cnt * 65) + o.height);
                
                if (heroes.get(cnt).active) {
                    parent.batch.draw(uiButtonRound, 225, 342 - (cnt * 65) + o.height, 35, 38);
                    parent.batch.draw(uiSword, 234, 353 - (cnt * 65) + o.height, 16, 20);
                }
                
                parent.batch.draw(uiButtonRound, 265, 342 - (cnt * 65) + o.height, 35, 38);
                parent.batch.draw(uiArrowRight, 276, 353 - (cnt * 65)  + o.height, 16, 20);
                
                cnt++;
            }
            
            // The tavern row uses a fixed 40 where hero rows use the animation height, and it
            // draws the barrel texture where a hero row draws its animation.
            uiBackground.draw(parent.batch, 10, 333 - (cnt * 65) + 40, 300, 60);
            parent.batch.draw(barrel, 20, 383 - (cnt * 65), 40, 40);
            font.draw(parent.batch, "Tavern", 70, 380 - (cnt * 65) + 40);
            font12.draw(parent.batch, "recruit new heroes", 70, 355 - (cnt * 65) + 40);
            parent.batch.draw(uiButtonRound, 265, 342 - (cnt * 65) + 40, 35, 38);
            parent.batch.draw(uiArrowRight, 276, 353 - (cnt * 65) + 40, 16, 20);
            cnt++;
            
            uiBackground.draw(parent.batch, 60, 15, 200, 45);
            font.draw(parent.batch, "back", 138, 44);
            
            parent.batch.end();
            return true;
        }
        return false;
    }
    
    /**
     * Only the two hero lists are emptied; areas and textures are kept.
     */
    public void dispose() {
        heroes.clear();
        animations.clear();
    }

}
