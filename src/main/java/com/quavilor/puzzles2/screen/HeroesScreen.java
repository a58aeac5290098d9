/*
 * Shows a paged list, four heroes per page, of the party's inactive heroes other than the one
 * passed in, and lets the player pick one or go back. The constructor fills two parallel arrays,
 * heroes and animations, whose entries share an index. touchAreas builds the hit rectangles for
 * the current page, and render draws that same page from the same index range, so both must use
 * the same page arithmetic. Tapping a row calls selectHero, which hands the hero to a HeroScreen
 * parent; back calls close, which restores the parent screen and its input.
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

public class HeroesScreen extends BaseScreen {
    
    public BaseScreen parentScreen;
    
    public Heroes party;
    
    public Array<Hero> heroes;
    
    public Array<AnimatedGameObject> animations;
    
    public Array<TouchArea> areas;
    
    /**
     * One-based page number; page p covers hero indexes (p-1)*4 up to p*4-1.
     */
    private int page = 1;
    
    private TextureRegion renown;
    
    private TextureRegion gold;
    
    private BitmapFont font;
    
    private BitmapFont font12;
    
    private NinePatch uiBackground;
    
    private TextureRegion uiButtonRound;
    
    private TextureRegion uiArrowRight;
    
    private TextureRegion uiArrowLeft;
    
    private TextureRegion uiSword;
    
    /**
     * The hero argument is left out of the list, as is every active hero; each kept hero adds one
     * entry to heroes and one to animations, in party order, which keeps their indexes aligned for
     * render.
     */
    public HeroesScreen(final Game parent, final BaseScreen parentScreen, final Heroes party, final Hero hero) {
        super(parent);
        
        this.parentScreen = parentScreen;
        this.party = party;
        
        heroes = new Array<Hero>();
        animations = new Array<AnimatedGameObject>();
        areas = new Array<TouchArea>();
        
        renown = Assets.getInstance().getItem(149);
        gold = Assets.getInstance().getItem(75);
        font = Fonts.getFont(14);
        font12 = Fonts.getFont(12);
        uiBackground = new NinePatch(Assets.getInstance().getUI("buttonLong_brown_pressed"), 10, 10, 10, 10);
        uiButtonRound = Assets.getInstance().getUI("buttonRound_beige");
        uiArrowRight = Assets.getInstance().getUI("arrowSilver_right");
        uiArrowLeft = Assets.getInstance().getUI("arrowSilver_left");
        uiSword = Assets.getInstance().getItem(96); 
        
        for (Hero h : party.heroes) {
            if (!h.active && h != hero) {
                AnimatedGameObject o = new AnimatedGameObject();
                // Each animation is built from the hero's first two frames.
                o.setFrames(h.frames[0], h.frames[1], 40, 40, false);
                animations.add(o);
                heroes.add(h);
            }
        }
        
        // Areas are built only after heroes is filled, because the per-row areas are created from
        // that list.
        touchAreas();
    }
    
    /**
     * Rebuilds every hit rectangle for the current page; it must run again whenever page changes,
     * since each row area closes over the hero shown on that page.
     */
    public void touchAreas() {
        areas.clear();
        
        // The left strip at y 124 goes back one page and is ignored on page 1.
        areas.add(new TouchArea(0, 124, 120, 40) {
            public void execute() {
                if (page > 1) {
                    SoundManager.getInstance().play(SoundManager.SoundEffect.Select);
                    
                    page--;
                    touchAreas();
                }
            }
        });
        areas.add(new TouchArea(200, 124, 120, 40) {
            public void execute() {
                // A next page exists only while the pages so far don't cover all heroes: with 9
                // heroes, page 2 gives 8 < 9 so page 3 opens, and page 3 gives 12, so it stops.
                if ((page * 4) < heroes.size) {
                    SoundManager.getInstance().play(SoundManager.SoundEffect.Select);
                    
                    page++;
                    touchAreas();
                }
            }
        });
        
        int cnt = 0;
        // display counts rows on this page and restarts at zero, so the first hero of every page
        // sits at y 373 and each following one 65 lower.
        int display = 0;
        for (final Hero h : heroes) {
            if (cnt >= ((page - 1) * 4) && cnt < (page * 4)) {
                //info
                areas.add(new TouchArea(0, 373 - (display * 65), 320, 60) {
                    public void execute() {
                        SoundManager.getInstance().play(SoundManager.SoundEffect.Select);
                        
                        selectHero(h);
                    }
                });
                
                display++;
            }
            cnt++;
        }
        
        // The bottom strip matches the back button drawn in render.
        areas.add(new TouchArea(0, 15, 320, 45) {
            public void execute() {
                SoundManager.getInstance().play(SoundManager.SoundEffect.Select);
                
                close();
            }
        });
    }
    
    /**
     * The parent is updated before it is shown again, then gets the input back and is unlocked;
     * this screen's lists are cleared last.
     */
    public void close() {
        parentScreen.update();
        parent.setScreen(null);
        parent.setScreen(parentScreen);
        parentScreen.setInputProcessor();
        parentScreen.locked = false;
        dispose();
    }
    
    public boolean touchUp(int x, int y, int pointer, int btn) {
        // Touch coordinates are turned into camera space so they compare with the fixed layout
        // rectangles; the loop stops at the first hit, so at most one area runs per tap even when
        // execute rebuilds areas.
        Vector3 up = camera.unproject(new Vector3(x, y, 0));
        for (TouchArea area : areas) {
            if (area.hit(up.x, up.y)) {
                area.execute();
                return super.touchUp(x, y, pointer, btn);
            }
        }
        return super.touchUp(x, y, pointer, btn);
    }
    
    /**
     * Only a HeroScreen parent receives the choice: it is unlocked and given the hero, and this
     * screen's lists are cleared. With any other parent a row tap does nothing beyond the sound.
     */
    public void selectHero(Hero h) {
        if (parentScreen instanceof HeroScreen) {
            parentScreen.locked = false;
            ((HeroScreen) parentScreen).updateSelection(h);
            dispose();
        }
    }
    
    /**
     * Snapshots the party into a new GameState and writes it through Save.
     */
    public void update() {
        GameState state = new GameState();
        state.update(party);
        Save.write(state);
    }
    
    public boolean render(SpriteBatch batch, float delta) {
        if (super.render(batch, delta)) {
            parent.batch.begin();
            
            batch.draw(renown, 5, 451, 24, 24);
            font.draw(batch, String.valueOf(party.renown), 38, 470);
            // Gold is right-aligned to x 310: its measured width w moves the text left, and the
            // icon sits 33 units before the text, so a w of 30 puts the text at 280 and the icon
            // at 247.
            String goldValue = String.valueOf(party.gold);
            float w = getLayoutWidth(font, goldValue);
            batch.draw(gold, 310 - w - 33, 452, 24, 24);
            font.draw(parent.batch, goldValue, 310 - w, 470);
            
            int cnt = 0;
            int display = 0;
            // Uses the same page window as touchAreas; cnt indexes heroes in step with animations.
            for (AnimatedGameObject o : animations) {
                if (cnt >= ((page - 1) * 4) && cnt < (page * 4)) {
                    // With an animation height of 40 the row background starts at 373 -
                    // display*65, lining up with the row's touch area.
                    uiBackground.draw(parent.batch, 10, 333 - (display * 65) + o.height, 300, 60);
                    o.render(parent.batch, 20, 383 - (display * 65), o.width, o.height);
                    font.draw(parent.batch, heroes.get(cnt).name, 70, 380 - (display * 65) + o.height);
                    font12.draw(parent.batch, "level: " + heroes.get(cnt).getLevel(), 70, 355 - (display * 65) + o.height);
                    
                    if (heroes.get(cnt).active) {
                        parent.batch.draw(uiButtonRound, 225, 342 - (display * 65) + o.height, 35, 38);
                        parent.batch.draw(uiSword, 234, 353 - (display * 65) + o.height, 16, 20);
                    }
                    
                    parent.batch.draw(uiButtonRound, 265, 342 - (display * 65) + o.height, 35, 38);
                    parent.batch.draw(uiArrowRight, 276, 353 - (display * 65) + o.height, 16, 20);
                    
                    display++;
                }
                cnt++;
            }
            
            // Each arrow appears under the same condition its touch area checks.
            if (page > 1) {
                parent.batch.draw(uiButtonRound, 20, 124, 35, 38);
                parent.batch.draw(uiArrowLeft, 28, 135, 16, 20);
            }
            if ((page * 4) < heroes.size) {
                parent.batch.draw(uiButtonRound, 265, 124, 35, 38);
                parent.batch.draw(uiArrowRight, 276, 135, 16, 20);
            }
            if (heroes.size > 4) {
                // The page total rounds up: 9 heroes gives ceil(2.25) = 3, shown as "1/3", and the
                // text is centred on x 160.
                String sPage = page + "/" +  (int) Math.ceil(heroes.size / 4d);
                w = getLayoutWidth(font, sPage);
                font.draw(parent.batch, sPage, 160 - (w / 2), 150);
            }
            
            uiBackground.draw(parent.batch, 60, 15, 200, 45);
            font.draw(parent.batch, "back", 138, 44);
            
            parent.batch.end();
            return true;
        }
        return false;
    }
    
    /**
     * Only the two lists are emptied; areas, fonts and textures are left as they are.
     */
    public void dispose() {
        heroes.clear();
        animations.clear();
    }

}
