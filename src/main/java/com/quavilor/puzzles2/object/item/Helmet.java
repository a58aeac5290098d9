/*
 * Builds helmets, either restored from a saved ItemState or generated for a requested level.
 * getRandomItem draws an index, adds attribute rolls to the stats and the name, then draws a
 * rarity the resulting level can carry. It recurses until the level is within 10 of the target or
 * the attempt count reaches 100. Only the accepted helmet reaches create().
 */
package com.quavilor.puzzles2.object.item;

import com.badlogic.gdx.utils.Array;
import com.quavilor.puzzles2.object.protagonist.Hero;
import com.quavilor.puzzles2.save.ItemState;

public class Helmet extends Item {

    public Helmet() {
        super();
        type = ItemType.Helmet;
    }

    /**
     * Unlike the no-argument constructor, this one takes type from the state, so a null state
     * leaves type null and every stat at zero.
     */
    public Helmet(ItemState state) {
        if (state != null) {
            type = state.type;
            name = state.name;
            rarity = state.rarity;
            index = state.index;
            brawn = state.brawn;
            reflexes = state.reflexes;
            magic = state.magic;
            faith = state.faith;
            dynamic = state.dynamic;
        }
    }

    @Override
    public boolean canUse(Hero hero) {
        // The helmet's level comes from Item.getLevel, so a hero can wear it only at that level or
        // above.
        return hero.getLevel() >= getLevel();
    }

    public static Item getRandomItem(int level, int cnt) {
        Helmet item = new Helmet();
        item.dynamic = true;
        item.rarity = Rarity.Common;
        item.index = new Array<Integer>(new Integer[] {275, 276, 277, 278, 279, 280, 281, 282}).random();
        item.name = "Helmet";
        // There is one roll per full ten levels, plus one: level 1 gives 1 roll and level 25 gives
        // 3.
        int rolls = (level / 10) + 1;
        // The attribute category is drawn once, and every roll in the loop draws from that same
        // category.
        AttributeType type = AttributeType.random(new AttributeType[] {AttributeType.Damage, AttributeType.Resistance, AttributeType.Material});
        for (int i = 0; i < rolls; i++) {
            Attribute attribute = Attribute.random(type);
            if (attribute != Attribute.None) {
                int value = attribute.value.random();
                if (attribute.types != null) {
                    for (AttributeType ats: attribute.types) {
                        switch (ats) {
                            case Brawn:
                                item.brawn += value;
                                break;
                            case Reflexes:
                                item.reflexes += value;
                                break;
                            case Magic:
                                item.magic += value;
                                break;
                            case Faith:
                                item.faith += value;
                                break;
                            // Other attribute types add no stat, but the attribute still changes
                            // the name below.
                            default:
                                break;
                        }
                    }
                    // A repeated attribute gains a plus sign instead of a second prefix: X gives
                    // "X Helmet", then "X+ Helmet", then "X++ Helmet".
                    if (item.name.contains(attribute.toString())) {
                        item.name = item.name.replace(attribute.toString(), attribute + "+");
                    } else {
                        item.name = attribute + " " + item.name;
                    }
                }
            }
        }
        // Rarity is drawn after the stats because getLevel subtracts rarity.value - 1. With stats
        // summing to 12, Rare (10) gives level 3, which is below 10 and forces a reroll, while
        // Common keeps level 12.
        item.rarity = Rarity.random();
        int rerolls = 0;
        // reroll the rarity a limited number of times until it fits the item level
        while (item.getLevel() < item.rarity.value) {
            item.rarity = Rarity.random();
            // At most 12 rerolls run, and then the last drawn rarity stays.
            if (rerolls++ > 10)
                break;
        }
        // retry while the item level is more than 10 away from the requested level
        if (cnt < 100 && (item.getLevel() > level + 10 || item.getLevel() < level - 10)) {
            // With cnt already at 100, the first helmet is accepted whatever its level.
            return getRandomItem(level, ++cnt);
        }
        item.create();
        return item;
    }


    public static void main(String[] args) {
        Helmet item = (Helmet) getRandomItem(1, 0);
        System.out.println("name = " + item.name);
        System.out.println("index = " + item.index);
        System.out.println("rarity = " + item.rarity);
        System.out.println("brawn = " + item.brawn);
        System.out.println("reflexes = " + item.reflexes);
        System.out.println("magic = " + item.magic);
        System.out.println("faith = " + item.faith);
        System.out.println("cost = " + item.getCost());
        System.out.println("level = " + item.getLevel());
    }
}
