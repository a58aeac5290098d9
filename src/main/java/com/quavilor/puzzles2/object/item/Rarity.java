/*
 * Rarity tiers, each with a color and a value. Item.getLevel subtracts the value, getCost adds it,
 * and getItem compares it against bounds. random picks any tier with equal chance.
 */
package com.quavilor.puzzles2.object.item;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Array;

public enum Rarity {
    Common(Color.GRAY, 1),
    UnCommon(Color.GREEN, 5),
    Rare(Color.BLUE, 10),
    UltraRare(Color.PURPLE, 15),
    Epic(Color.ORANGE, 20),
    Legendary(Color.YELLOW, 30);

    public Color color;
    public int value;

    Rarity(Color color, int value)
    {
        this.color = color;
        this.value = value;
    }

    public static Rarity random() {
        return new Array<Rarity>(Rarity.values()).random();
    }
}
