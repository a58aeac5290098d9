/*
 * Lists every item kind. random picks with equal chance among the six equipment kinds only, so
 * Ring, Necklace and Potion never come from it.
 */
package com.quavilor.puzzles2.object.item;

import com.badlogic.gdx.utils.Array;

public enum ItemType {
    Weapon,
    Armor,
    Greaves,
    Helmet,
    Boots,
    Gauntlets,
    Ring,
    Necklace,
    Potion;

    public static ItemType random() {
        return new Array<ItemType>(new ItemType[] {Weapon,
                                   Armor,
                                   Boots,
                                   Helmet,
                                   Greaves,
                                   Gauntlets}).random();
    }

}
