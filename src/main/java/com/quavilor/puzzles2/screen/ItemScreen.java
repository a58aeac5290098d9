/*
 * Shows one item's details with a back button and a buy or sell button, chosen by the StoreState
 * given at construction. The constructor turns the item into a stack of coloured labels through
 * display, and render lays them out from the top down, then prints the price under them. The
 * action area runs buy or sell, which change the party's gold and inventory. Buy then saves and
 * closes a store inventory parent, while sell and back return to the parent screen through close.
 */
package com.quavilor.puzzles2.screen;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.quavilor.puzzles2.Assets;
import com.quavilor.puzzles2.Fonts;
import com.quavilor.puzzles2.Game;
import com.quavilor.puzzles2.TouchArea;
import com.quavilor.puzzles2.object.item.Item;
import com.quavilor.puzzles2.object.item.Potion;
import com.quavilor.puzzles2.object.protagonist.Heroes;
import com.quavilor.puzzles2.save.GameState;
import com.quavilor.puzzles2.save.Save;
import com.quavilor.puzzles2.screen.store.StoreInventoryScreen;
import com.quavilor.puzzles2.screen.store.StoreState;
import com.quavilor.puzzles2.sound.SoundManager;

public class ItemScreen extends BaseScreen {
    
    /**
     * Hit rectangles, tested in list order by touchUp.
     */
    public Array<TouchArea> areas;
    
    /**
     * Built by display and drawn in order by render.
     */
    private Array<Label> labels;
    
    public final BaseScreen parentScreen;

    public final Heroes party;
    
    public final Item item;
    
    /**
     * Sets both the action and the price shown: Buy uses the full cost, any other state a tenth of
     * it.
     */
    public final StoreState state;
    
    public final BitmapFont font;
    
    private NinePatch uiBackground;
    
    private TextureRegion renown;
    
    private TextureRegion gold;
    
    public ItemScreen(final Game parent, final BaseScreen parentScreen, final Heroes party, final Item item, final StoreState state) {
        super(parent);
        
        areas = new Array<TouchArea>();
        labels = new Array<Label>();
        
        renown = Assets.getInstance().getItem(149);
        gold = Assets.getInstance().getItem(75);
        this.parentScreen = parentScreen;
        this.party = party;
        this.item = item;
        this.state = state;
        font = Fonts.getFont(14);
        
        uiBackground = new NinePatch(Assets.getInstance().getUI("buttonLong_brown_pressed"), 10, 10, 10, 10);
        
        display(item);
        
        touchAreas();
    }
    
    public void touchAreas() {
        areas.clear();
        
        // The upper strip at y 65 is the buy or sell button; any state other than Buy counts as
        // sell.
        areas.add(new TouchArea(0, 65, 320, 45) {
            public void execute() {
                if (state == StoreState.Buy) {
                    // An item costing more than the party's gold only plays the error sound and
                    // changes nothing.
                    if (item.getCost() > party.gold) {
                        SoundManager.getInstance().play(SoundManager.SoundEffect.Error);
                    }
                    else {
                        SoundManager.getInstance().play(SoundManager.SoundEffect.Select);
                        
                        buy();
                    }
                }
                else {
                    SoundManager.getInstance().play(SoundManager.SoundEffect.Select);
                    
                    sell();
                }
            }
        });
        
        areas.add(new TouchArea(0, 15, 320, 45) {
            public void execute() {
                SoundManager.getInstance().play(SoundManager.SoundEffect.Select);
                
                close();
            }
        });
    }
    
    public boolean touchUp(int x, int y, int pointer, int btn) {
        // Screen coordinates are mapped into camera space before testing, and only the first area
        // hit runs.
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
     * Labels go in this order: the name in its rarity colour, the level, the four stats, then one
     * line per resistance and one per damage; null or empty lists add no lines.
     */
    public void display(Item it) {
        labels.clear();
        
        addLabel(it.rarity.color, it.name);
        addLabel("level: " + it.getLevel());
        
        addLabel("brawn :  " + it.brawn);
        addLabel("reflexes :  " + it.reflexes);
        addLabel("magic :  " + it.magic);
        addLabel("faith :  " + it.faith);
        
        if (it.resistances != null && it.resistances.size() > 0) {
            for (int i = 0; i < it.resistances.size(); i++) {
                addLabel("resist :  " + it.resistances.get(i).type + " ( " + it.resistances.get(i).value + " )");
            }
        }
        if (it.damages != null && it.damages.size() > 0) {
            for (int i = 0; i < it.damages.size(); i++) {
                addLabel("damage :  " + it.damages.get(i).type + " ( " + it.damages.get(i).value + " )");
            }
        }
    }
    
    public void addLabel(String text) {
        addLabel(null, text);
    }
    
    /**
     * A null colour falls back to white; labels wrap at 200 units wide, so render can stack them
     * by their min heights.
     */
    public void addLabel(Color color, String text) {
        Label label = new Label(text, new Label.LabelStyle(font, (color == null) ? Color.WHITE : color));
        label.setAlignment(Align.topLeft);
        label.setWrap(true);
        label.setWidth(200);
        labels.add(label);
    }
    
    /**
     * buy runs only after the touch area's cost check has passed, so gold does not drop below zero
     * here.
     */
    public void buy() {
        party.gold -= item.getCost();
        
        // A potion whose name matches an inventory entry is merged into that entry: its doses rise
        // by one, capped at 100, and the bought object itself is not stored. Only the first match
        // is touched.
        if (item instanceof Potion) {
            boolean exists = false;
            for (int i = 0; i < party.inventory.size; i++) {
                if (party.inventory.get(i) != null && party.inventory.get(i).name.equals(item.name)) {
                    if (((Potion) party.inventory.get(i)).doses < 100)
                        ((Potion) party.inventory.get(i)).doses++;
                    exists = true;
                    break;
                }
            }
            // With no match, the bought potion is stored with its doses reset to one.
            if (!exists) {
                ((Potion) item).doses = 1;
                party.addInventory(item);
            }
        }
        else {
            party.addInventory(item);
        }
        
        // The new gold and inventory are saved before leaving the screen.
        GameState state = new GameState();
        state.update(party);
        Save.write(state);
        
        // With a StoreInventoryScreen parent this screen is cleared, the static storeInventory
        // reference is set to null and the parent closes itself; with any other parent this screen
        // stays open.
        if (parentScreen instanceof StoreInventoryScreen) {
            parentScreen.locked = false;
            dispose();
            StoreInventoryScreen.storeInventory = null;
            ((StoreInventoryScreen) parentScreen).close();
        }
    }
    
    public void sell() {
        // Selling pays a tenth of the cost using integer division: a cost of 95 pays 9, and any
        // cost under 10 pays nothing.
        party.gold += (item.getCost() / 10);
        party.removeInventory(item);
        
        close();
    }
    
    /**
     * The parent is shown again, given the input, updated and unlocked, and only then are this
     * screen's lists cleared.
     */
    public void close() {
        parent.setScreen(null);
        parent.setScreen(parentScreen);
        parentScreen.setInputProcessor();
        parentScreen.update();
        parentScreen.locked = false;
        dispose();
    }
    
    public boolean render(SpriteBatch batch, float delta) {
        if (super.render(batch, delta)) {
            
            parent.batch.begin();
            
            parent.batch.draw(renown, 5, 451, 24, 24);
            font.draw(parent.batch, String.valueOf(party.renown), 38, 470);
            String goldValue = String.valueOf(party.gold);
            float w = getLayoutWidth(font, goldValue);
            parent.batch.draw(gold, 310 - w - 33, 452, 24, 24);
            font.draw(parent.batch, goldValue, 310 - w, 470);
            
            // dc is the total height of the labels drawn so far and moves each next label down
            // from y 410.
            int dc = 0;
            int i = 0;
            for (Label label : labels) {
                i++;
                // The item texture is drawn once, beside the first label, and only when there is
                // at least one label.
                if (i == 1 && item.texture != null) {
                    parent.batch.draw(item.texture, 250, 392, 36, 36);
                }
                if (label != null) {
                    label.setPosition(30, 410 - dc);
                    label.draw(batch, 1);
                    dc += label.getMinHeight();
                }
            }
            
            // The price line sits just below the last label, using the same dc offset.
            parent.batch.draw(gold, 30, 411 - dc, 20, 20);
            int nValue;
            if (this.state == StoreState.Sell) {
                nValue = (this.item.getCost() / 10);
            }
            else {
                nValue = this.item.getCost();
            }
            // Red marks a price the party can't pay; the colour is set back to white right after,
            // so later text drawn with this font isn't tinted.
            if (this.state == StoreState.Buy && this.item.getCost() > this.party.gold) {
                font.setColor(Color.RED);
            }
            font.draw(parent.batch, String.valueOf(nValue), 60, 427 - dc);
            font.setColor(Color.WHITE);
            
            uiBackground.draw(parent.batch, 60, 65, 200, 45);
            if (this.state == StoreState.Buy)
                font.draw(parent.batch, "buy", 142, 94);
            else
                font.draw(parent.batch, "sell", 140, 94);
            
            uiBackground.draw(parent.batch, 60, 15, 200, 45);
            font.draw(parent.batch, "back", 138, 44);
            
            parent.batch.end();
            
            return true;
        }
        return false;
    }
    
    /**
     * Empties areas and labels, so a later tap finds no area to run.
     */
    public void dispose() {
        areas.clear();
        labels.clear();
    }

}
