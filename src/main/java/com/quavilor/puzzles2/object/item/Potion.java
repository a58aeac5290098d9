/*
 * A consumable whose level is always 1. Its cost is the stats plus undoubled resistance values,
 * times 5 per dose: magic 4 with 3 doses costs 60.
 */
package com.quavilor.puzzles2.object.item;

public class Potion extends Item {

    public int doses = 1;

    public Potion() {
        super();
        type = ItemType.Potion;
    }

    public int getLevel() {
        return 1;
    };

    public int getCost() {
        int val = brawn + reflexes + magic + faith;
        if (resistances != null && resistances.size() > 0)
            for (int i = 0; i < resistances.size(); ++i) {
                val += resistances.get(i).value;
            }
        return val * 5 * doses;
    };
}
