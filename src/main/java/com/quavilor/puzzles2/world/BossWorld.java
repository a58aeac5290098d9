/*
 * Builds a fixed boss level: a corridor three tiles wide and fifteen tall whose only walkable
 * column is x = 1. Going down the corridor, the constructor places the heroes, the theme's boss, a
 * reward chest and, unless the heroes already hold this difficulty's key, a key. It sets
 * lockedDoor to match.
 */
package com.quavilor.puzzles2.world;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.quavilor.puzzles2.core.MessageManager;
import com.quavilor.puzzles2.object.Chest;
import com.quavilor.puzzles2.object.Key;
import com.quavilor.puzzles2.object.item.Item;
import com.quavilor.puzzles2.object.item.Rarity;
import com.quavilor.puzzles2.object.protagonist.Heroes;
import com.quavilor.puzzles2.sound.SoundManager;
import com.quavilor.puzzles2.theme.Theme;

public class BossWorld extends World {

    public BossWorld(Theme theme, Heroes heroes, int difficulty) {
        this.heroes = heroes;
        this.theme = theme;
        height = 15;
        width = 3;
        tiles = new Tile[width][height];
        create(difficulty);

        // Positions count down from the top row: heroes at y 13, boss at 10, chest at 7 and key at
        // 4, all at x 1.
        addEntityAt(heroes, new Vector2(1, height - 2));

        addEntityAt(theme.getBoss(difficulty), new Vector2(1, height - 5));

        // the boss chest grants gold, renown and a rare or better item
        Chest chest = new Chest(difficulty) {
            @Override
            public void interact(Heroes heroes) {
                SoundManager.getInstance().play(SoundManager.SoundEffect.Treasure);
                texture = frames[1];
                active = false;
                // MathUtils.random(int) includes both ends, so a level 3 party gets between 0 and
                // 300 gold.
                int gold = MathUtils.random(heroes.level * 100);
                heroes.gold += gold;
                MessageManager.getInstance().addMessage("+ " + gold + " gold");
                heroes.renown++;
                MessageManager.getInstance().addMessage("+ 1 renown");
                Item item = Item.getItem(heroes.level, Rarity.Rare, Rarity.Legendary);
                heroes.inventory.add(item);
                MessageManager.getInstance().addMessage("+ 1 item");
            }
        };
        addEntityAt(chest, new Vector2(1, height - 8));

        // A key value equal to this difficulty means no new key is placed and the door starts
        // unlocked.
        if(heroes.key == difficulty)
            lockedDoor = false;
        else {
            addEntityAt(new Key(theme), new Vector2(1, height - 11));
            lockedDoor = true;
        }
    }

    public void create(int difficulty) {
        for (int x = 0; x < width; x++)
            for (int y = 0; y < height; y++) {
                if (x == 0 || x == width - 1)
                    tiles[x][y] = Tile.Wall;
                else if (y == 0 || y == height - 1)
                    tiles[x][y] = Tile.Wall;
                else
                    tiles[x][y] = Tile.Floor;
            }
        // Overwrites the lowest interior tile, so the exit sits at the far end of the corridor
        // from the heroes.
        tiles[1][1] = Tile.Exit;
    }

}
