/*
 * The list is built once in the constructor. After that, the touch areas and the drawing both walk
 * the items with the same page window and the same 65-unit row spacing, so a touch on a drawn row
 * reaches that row's item. Page arrows change the page and rebuild the areas. A row or the back
 * button closes the screen, which shows the parent again, gives it input and unlocks it.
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
import com.quavilor.puzzles2.object.item.Item;
import com.quavilor.puzzles2.object.protagonist.Hero;
import com.quavilor.puzzles2.object.protagonist.Heroes;
import com.quavilor.puzzles2.sound.SoundManager;

/**
 * Lists the party's inventory items of the worn item's slot that the hero can use, four per page.
 * The chosen item is passed back only when the parent is an EquipmentScreen.
 */
public class ItemsScreen extends BaseScreen {
    
    public BaseScreen parentScreen;
    
    public Heroes party;
    
    /**
     * The worn item. Its type picks which inventory items are listed, and it is drawn at the top
     * unless it is a null object.
     */
    public Item item;
    
    /**
     * Filled only in the constructor, so it does not follow inventory changes made while the
     * screen is open.
     */
    public Array<Item> items;
    
    public Array<TouchArea> areas;
    
    /**
     * One-based page number; page p shows the items at indices (p - 1) * 4 to p * 4 - 1.
     */
    private int page = 1;
    
    private BitmapFont font;
    
    private BitmapFont font12;
    
    private NinePatch uiBackground;
    
    private TextureRegion uiButtonRound;
    
    private TextureRegion uiArrowRight;
    
    private TextureRegion uiArrowLeft;
    
    public ItemsScreen(final Game parent, final BaseScreen parentScreen, final Heroes party, final Hero hero, final Item item) {
        super(parent);
        
        this.parentScreen = parentScreen;
        this.party = party;
        this.item = item;
        
        items = new Array<Item>();
        areas = new Array<TouchArea>();
        
        font = Fonts.getFont(14);
        font12 = Fonts.getFont(12);
        uiBackground = new NinePatch(Assets.getInstance().getUI("buttonLong_brown_pressed"), 10, 10, 10, 10);
        uiButtonRound = Assets.getInstance().getUI("buttonRound_beige");
        uiArrowRight = Assets.getInstance().getUI("arrowSilver_right");
        uiArrowLeft = Assets.getInstance().getUI("arrowSilver_left");
        
        // Keeps only non-null items of the worn item's type that the hero can use; the hero is
        // needed only for this filter and is not stored.
        for (Item i : party.inventory) {
            if (i != null && i.type == item.type && i.canUse(hero)) {
                items.add(i);
            }
        }
        
        touchAreas();
    }
    
    /**
     * Rebuilt on every page change because the item rows depend on the page.
     */
    public void touchAreas() {
        areas.clear();
        
        areas.add(new TouchArea(0, 124, 120, 40) {
            public void execute() {
                if (page > 1) {
                    SoundManager.getInstance().play(SoundManager.SoundEffect.Select);
                    
                    page--;
                    touchAreas();
                }
            }
        });
        // Acts only while items remain past this page. For example, with 5 items, page 1 moves on
        // since 4 < 5, but page 2 stops since 8 is not below 5.
        areas.add(new TouchArea(200, 124, 120, 40) {
            public void execute() {
                if ((page * 4) < items.size) {
                    SoundManager.getInstance().play(SoundManager.SoundEffect.Select);
                    
                    page++;
                    touchAreas();
                }
            }
        });
        
        int cnt = 0;
        int display = 0;
        for (final Item i : items) {
            // Uses the same page window as render, so the areas line up with the drawn rows. The
            // first row on a page sits at y 373 and each later one 65 lower, so the fourth is at
            // 178.
            if (cnt >= ((page - 1) * 4) && cnt < (page * 4)) {
                // The area spans the full 320 width, wider than the drawn panel, and captures its
                // own item, so each row selects the item shown in it.
                areas.add(new TouchArea(0, 373 - (display * 65), 320, 60) {
                    public void execute() {
                        SoundManager.getInstance().play(SoundManager.SoundEffect.Select);
                        
                        selectItem(i);
                    }
                });
                
                display++;
            }
            cnt++;
        }
        
        areas.add(new TouchArea(0, 15, 320, 45) {
            public void execute() {
                SoundManager.getInstance().play(SoundManager.SoundEffect.Select);
                
                close();
            }
        });
    }
    
    public void close() {
        // Hands the window back to the parent screen, restores its input processor and unlocks it
        // before this screen's list is cleared.
        parent.setScreen(null);
        parent.setScreen(parentScreen);
        parentScreen.setInputProcessor();
        parentScreen.locked = false;
        dispose();
    }
    
    public boolean touchUp(int x, int y, int pointer, int btn) {
        // Converts window pixels, whose y grows downward, into camera units before the areas are
        // tested.
        Vector3 up = camera.unproject(new Vector3(x, y, 0));
        for (TouchArea area : areas) {
            if (area.hit(up.x, up.y)) {
                // Returns right after the first hit, because execute may rebuild areas through
                // touchAreas() or close the screen, so the loop must not keep walking the list.
                area.execute();
                return super.touchUp(x, y, pointer, btn);
            }
        }
        return super.touchUp(x, y, pointer, btn);
    }
    
    public void selectItem(Item i) {
        // Only an EquipmentScreen parent is told the choice; any other parent just gets the screen
        // closed.
        if (parentScreen instanceof EquipmentScreen) {
            ((EquipmentScreen) parentScreen).updateSelection(i);
        }
        close();
    }
    
    public boolean render(SpriteBatch batch, float delta) {
        if (super.render(batch, delta)) {
            parent.batch.begin();
            
            // The worn item heads the screen; an empty slot shows nothing there.
            if (!item.nullObject) {
                if (item.texture != null) {
                    batch.draw(item.texture, 5, 451, 24, 24);
                }
                font.draw(batch, item.name, 38, 470);
            }
            
            int cnt = 0;
            int display = 0;
            for (Item i : items) {
                if (cnt >= ((page - 1) * 4) && cnt < (page * 4)) {
                    // The panel, icon, name and level are laid out inside the same 60-high row
                    // that touchAreas() makes touchable.
                    uiBackground.draw(parent.batch, 10, 373 - (display * 65), 300, 60);
                    if (i.texture != null) {
                        parent.batch.draw(i.texture, 20, 384 - (display * 65), 36, 36);
                    }
                    font.draw(parent.batch, i.name, 70, 420 - (display * 65));
                    font12.draw(parent.batch, "level: " + i.getLevel(), 70, 395 - (display * 65));
                    
                    parent.batch.draw(uiButtonRound, 265, 382 - (display * 65), 35, 38);
                    parent.batch.draw(uiArrowRight, 276, 393 - (display * 65), 16, 20);
                    
                    display++;
                }
                cnt++;
            }
            
            if (page > 1) {
                parent.batch.draw(uiButtonRound, 20, 124, 35, 38);
                parent.batch.draw(uiArrowLeft, 28, 135, 16, 20);
            }
            if ((page * 4) < items.size) {
                parent.batch.draw(uiButtonRound, 265, 124, 35, 38);
                parent.batch.draw(uiArrowRight, 276, 135, 16, 20);
            }
            // The counter shows only when there is more than one page; for example, 9 items gives
            // ceil(9 / 4) = 3 pages and "1/3" on page 1.
            if (items.size > 4) {
                String sPage = page + "/" + (int) Math.ceil(items.size / 4d);
                float w = getLayoutWidth(font, sPage);
                // Centered on x 160, half the 320 width, by subtracting half the measured text
                // width.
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
     * Clears only the filtered list. The fonts and UI regions come from Fonts and Assets, which
     * Game disposes.
     */
    public void dispose() {
        items.clear();
    }

}
