/*
 * Holds the data shared by every item kind and derives level and cost from the stats, the damage
 * and resistance values and the rarity. The static getItem overloads are the entry points. One
 * draws a random equipment type and delegates to that class's getRandomItem, one loads a named
 * item from a factory, and one rebuilds an item from a saved ItemState. Fields are filled in first
 * and create() runs last.
 */
package com.quavilor.puzzles2.object.item;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.quavilor.puzzles2.Assets;
import com.quavilor.puzzles2.core.Damage;
import com.quavilor.puzzles2.core.Resistance;
import com.quavilor.puzzles2.object.protagonist.Hero;
import com.quavilor.puzzles2.save.ItemState;

import java.util.ArrayList;

public class Item {

    public ItemType type;
    public String name;
    /**
     * This is set true by the random generators, and restored from saves.
     */
    public boolean dynamic = false;
    public boolean nullObject = false;
    public Rarity rarity = Rarity.Common;

    public int index;

    public int brawn;
    public int reflexes;
    public int magic;
    public int faith;

    public ArrayList<Damage> damages;
    public ArrayList<Resistance> resistances;

    /**
     * Only create() sets this, so it stays null before create() runs or when Assets has no
     * instance.
     */
    public TextureRegion texture;

    /**
     * The texture is looked up by index only at this moment, so index must already be final.
     */
    public void create() {
        if (Assets.getInstance() != null)
            texture = Assets.getInstance().getItem(index);
    }

    public boolean canUse(Hero hero) {
        return true;
    }

    /**
     * Sums the four stats, adds twice each resistance and damage value, subtracts rarity.value -
     * 1, and clamps the result at 1. For example, brawn 3, magic 2 and one damage of 4 give 13,
     * and Rare (10) brings that to 4.
     */
    public int getLevel() {
        int val = brawn + reflexes + magic + faith;
        int i;
        if (resistances != null && resistances.size() > 0)
            for (i = 0; i < resistances.size(); ++i) {
                val += resistances.get(i).value * 2;
            }
        if (damages != null && damages.size() > 0)
            for (i = 0; i < damages.size(); ++i) {
                val += damages.get(i).value * 2;
            }
        val -= (rarity.value - 1);
        if (val < 1)
            val = 1;
        return val;
    }

    /**
     * Uses the same weighted sum but adds rarity.value instead of subtracting it, then multiplies
     * by 100. The getLevel example costs (13 + 10) * 100 = 2300.
     */
    public int getCost() {
        int val = brawn + reflexes + magic + faith;
        int i;
        if (resistances != null && resistances.size() > 0)
            for (i = 0; i < resistances.size(); ++i) {
                val += resistances.get(i).value * 2;
            }
        if (damages != null && damages.size() > 0)
            for (i = 0; i < damages.size(); ++i) {
                val += damages.get(i).value * 2;
            }
        val += rarity.value;
        return val * 100;
    }

    public static Item getItem(int level) {
        // Common and Legendary are the lowest and highest tiers, so every rarity passes.
        return getItem(level, Rarity.Common, Rarity.Legendary);
    }

    public static Item getItem(int level, Rarity min, Rarity max) {
        // ItemType.random yields only the six equipment types handled below.
        ItemType it = ItemType.random();
        Item item;
        // a count of 100 disables the level-matching retries
        switch (it) {
            case Weapon:
                item = Weapon.getRandomItem(level, 100);
                break;
            case Armor:
                item = Armor.getRandomItem(level, 100);
                break;
            case Greaves:
                item = Greaves.getRandomItem(level, 100);
                break;
            case Helmet:
                item = Helmet.getRandomItem(level, 100);
                break;
            case Boots:
                item = Boots.getRandomItem(level, 100);
                break;
            case Gauntlets:
                item = Gauntlets.getRandomItem(level, 100);
                break;
            default:
                item = null;
                break;
        }
        // draw again until the rarity lies within the requested bounds
        if (item != null && (item.rarity.value < min.value || item.rarity.value > max.value))
            return getItem(level, min, max);
        return item;
    }

    /**
     * Only Weapon, Armor and Potion have factories here, and every other type gives null.
     */
    public static Item getItem(ItemType type, String name) {
        Item item;
        switch (type) {
            case Weapon:
                item = WeaponFactory.getInstance().getItem(name);
                break;
            case Armor:
                item = ArmorFactory.getInstance().getItem(name);
                break;
            case Potion:
                item = PotionFactory.getInstance().getItem(name);
                break;
            default:
                item = null;
                break;
        }
        return item;
    }

    /**
     * A null state, or a Ring, Necklace or Potion type, returns null.
     */
    public static Item getItem(ItemState state) {
        if (state != null) {
            switch (state.type) {
                case Weapon:
                    Weapon weapon = new Weapon(state);
                    weapon.create();
                    return weapon;
                case Armor:
                    Armor armor = new Armor(state);
                    armor.create();
                    return armor;
                case Greaves:
                    Greaves greaves = new Greaves(state);
                    greaves.create();
                    return greaves;
                case Helmet:
                    Helmet helmet = new Helmet(state);
                    helmet.create();
                    return helmet;
                case Boots:
                    Boots boots = new Boots(state);
                    boots.create();
                    return boots;
                case Gauntlets:
                    Gauntlets gauntlets = new Gauntlets(state);
                    gauntlets.create();
                    return gauntlets;
            }
        }
        return null;
    }
}
