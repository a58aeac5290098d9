/*
 * Shows one hero's equipment slots and lets the player pick an item for each one. Six slots have
 * touch areas; tapping one opens an ItemsScreen with the equipped item, or with a placeholder that
 * carries only the slot type. updateSelection swaps an item between the shared inventory and the
 * hero's equipment and saves the heroes right away. The back bar returns control and input to the
 * parent screen.
 */
package com.quavilor.puzzles2.screen;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.quavilor.puzzles2.Assets;
import com.quavilor.puzzles2.Fonts;
import com.quavilor.puzzles2.Game;
import com.quavilor.puzzles2.TouchArea;
import com.quavilor.puzzles2.object.item.Item;
import com.quavilor.puzzles2.object.item.ItemType;
import com.quavilor.puzzles2.object.protagonist.Hero;
import com.quavilor.puzzles2.object.protagonist.Heroes;
import com.quavilor.puzzles2.save.GameState;
import com.quavilor.puzzles2.save.Save;
import com.quavilor.puzzles2.sound.SoundManager;

public class EquipmentScreen
    extends BaseScreen {

    /**
     * Each rectangle matches a slot drawn in render, so moving a slot means changing both places.
     */
    public Array<TouchArea> areas = new Array<TouchArea>();
    public final Hero hero;
    public final Heroes heroes;
    public final BaseScreen parentScreen;
    public final BitmapFont font;

    private NinePatch uiBackground;
    private NinePatch uiButtonSquare;
    private NinePatch uiButtonSquareDisabled;

    public EquipmentScreen(Game parent,
                          BaseScreen parentScreen,
                          Heroes heroes,
                          Hero hero) {
        super(parent);

        this.parentScreen = parentScreen;
        this.heroes = heroes;
        this.hero = hero;
        this.font = Fonts.getFont(14);

        this.uiBackground = new NinePatch(Assets.getInstance().getUI("buttonLong_brown_pressed"), 10, 10, 10, 10);
        this.uiButtonSquare = new NinePatch(Assets.getInstance().getUI("buttonSquare_brown_pressed"), 10, 10, 10, 10);
        this.uiButtonSquareDisabled = new NinePatch(Assets.getInstance().getUI("buttonSquare_blue_pressed"), 10, 10, 10, 10);

        touchAreas();
    }

    public void touchAreas() {
        // Clearing first means a second call rebuilds the areas without adding duplicates.
        areas.clear();

        // The left column holds helmet, armor, greaves and boots at x 130, going down in steps of
        // 90 from y 370.
        areas.add(new TouchArea(130, 370, 60, 60) {
            @Override
            public void execute() {
                SoundManager.getInstance().play(SoundManager.SoundEffect.Select);
                Item item = hero.equipment.items.get(ItemType.Helmet);
                if (item != null) {
                    itemScreen(item);
                } else {
                    // An empty slot still opens the item screen, with a placeholder flagged
                    // nullObject that carries only the slot type, so the item passed on is never
                    // null.
                    Item it = new Item();
                    it.nullObject = true;
                    it.type = ItemType.Helmet;
                    itemScreen(it);
                }
            }
        });

        areas.add(new TouchArea(130, 280, 60, 60) {
            @Override
            public void execute() {
                SoundManager.getInstance().play(SoundManager.SoundEffect.Select);
                Item item = hero.equipment.items.get(ItemType.Armor);
                if (item != null) {
                    itemScreen(item);
                } else {
                    Item it = new Item();
                    it.nullObject = true;
                    it.type = ItemType.Armor;
                    itemScreen(it);
                }
            }
        });

        areas.add(new TouchArea(130, 190, 60, 60) {
            @Override
            public void execute() {
                SoundManager.getInstance().play(SoundManager.SoundEffect.Select);
                Item item = hero.equipment.items.get(ItemType.Greaves);
                if (item != null) {
                    itemScreen(item);
                } else {
                    Item it = new Item();
                    it.nullObject = true;
                    it.type = ItemType.Greaves;
                    itemScreen(it);
                }
            }
        });

        areas.add(new TouchArea(130, 100, 60, 60) {
            @Override
            public void execute() {
                SoundManager.getInstance().play(SoundManager.SoundEffect.Select);
                Item item = hero.equipment.items.get(ItemType.Boots);
                if (item != null) {
                    itemScreen(item);
                } else {
                    Item it = new Item();
                    it.nullObject = true;
                    it.type = ItemType.Boots;
                    itemScreen(it);
                }
            }
        });

        // The right column holds weapon at y 100 and gauntlets at y 190, as drawn in render.
        areas.add(new TouchArea(230, 100, 60, 60) {
            @Override
            public void execute() {
                SoundManager.getInstance().play(SoundManager.SoundEffect.Select);
                Item item = hero.equipment.items.get(ItemType.Weapon);
                if (item != null) {
                    itemScreen(item);
                } else {
                    Item it = new Item();
                    it.nullObject = true;
                    it.type = ItemType.Weapon;
                    itemScreen(it);
                }
            }
        });

        areas.add(new TouchArea(230, 190, 60, 60) {
            @Override
            public void execute() {
                SoundManager.getInstance().play(SoundManager.SoundEffect.Select);
                Item item = hero.equipment.items.get(ItemType.Gauntlets);
                if (item != null) {
                    itemScreen(item);
                } else {
                    Item it = new Item();
                    it.nullObject = true;
                    it.type = ItemType.Gauntlets;
                    itemScreen(it);
                }
            }
        });

        // The back area covers the full 320-unit width from y 15 to 60, wider than the bar drawn
        // from x 60 to 260.
        areas.add(new TouchArea(0, 15, 320, 45) {
            @Override
            public void execute() {
                SoundManager.getInstance().play(SoundManager.SoundEffect.Select);
                close();
            }
        });
    }

    public boolean touchUp(int x, int y, int pointer, int btn) {
        // The same camera draws the slots and tests touches, so both use one coordinate space.
        Vector3 up = camera.unproject(new Vector3(x, y, 0));
        for (TouchArea area : areas) {
            if (area.hit(up.x, up.y)) {
                area.execute();
                return super.touchUp(x, y, pointer, btn);
            }
        }

        // Touches that miss every area return the same result as hits.
        return super.touchUp(x, y, pointer, btn);
    }

    /**
     * Null is ignored; otherwise the item leaves the inventory and any item already in its slot
     * goes back in, so equipping a new helmet over an old one returns the old helmet to the
     * inventory.
     */
    public void updateSelection(Item it) {
        if (it != null) {
            Item oldItem = hero.equipment.items.get(it.type);
            heroes.removeInventory(it);

            if (oldItem != null) {
                heroes.addInventory(oldItem);
            }

            hero.equipment.items.put(it.type, it);

            GameState state = new GameState();
            state.update(heroes);
            // Saved at once, so a screen that later rebuilds the heroes from the save sees the
            // change.
            Save.write(state);
        }
    }

    public void itemScreen(Item item) {
        // Locked so this screen stops drawing while the item screen is in front.
        locked = true;

        parent.setScreen(null);
        parent.setScreen(new ItemsScreen(parent, this, heroes, hero, item));
    }

    public void close() {
        parent.setScreen(null);
        // This screen's constructor took the input processor, so the parent's is installed again
        // and the parent is unlocked so it draws.
        parent.setScreen(parentScreen);
        parentScreen.setInputProcessor();
        parentScreen.locked = false;

        // Disposing only locks this screen and marks it inactive.
        dispose();
    }

    public void display(SpriteBatch batch, NinePatch backgroundTexture, ItemType it, int x, int y) {
        // Every slot shows its 60 by 60 background; an item without a texture shows only that
        // background.
        backgroundTexture.draw(batch, x, y, 60, 60);

        Item item = hero.equipment.items.get(it);
        if (item != null && item.texture != null) {
            // The icon is inset 12 units on each side, making it 36 by 36.
            batch.draw(item.texture, x + 12, y + 12, 36, 36);
        }
    }

    @Override
    public boolean render(SpriteBatch batch, float delta) {
        if (!super.render(batch, delta)) {
            return false;
        }

        parent.batch.begin();

        display(batch, uiButtonSquare, ItemType.Helmet, 130, 370);
        display(batch, uiButtonSquare, ItemType.Armor, 130, 280);
        display(batch, uiButtonSquare, ItemType.Greaves, 130, 190);
        display(batch, uiButtonSquare, ItemType.Boots, 130, 100);

        // The ring slot is drawn in the other style and has no touch area.
        display(batch, uiButtonSquareDisabled, ItemType.Ring, 30, 190);

        display(batch, uiButtonSquare, ItemType.Gauntlets, 230, 190);
        display(batch, uiButtonSquare, ItemType.Weapon, 230, 100);

        uiBackground.draw(parent.batch, 60, 15, 200, 45);
        // Label for the back area set up in touchAreas.
        font.draw(parent.batch, "back", 138, 44);

        parent.batch.end();

        return true;
    }
}
