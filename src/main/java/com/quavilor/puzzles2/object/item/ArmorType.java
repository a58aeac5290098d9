/*
 * Lists the armor kinds, each with a display name and index values. It gives uniform random picks
 * of a kind and of one of its indexes, and adds the fixed bonus each kind grants to a finished
 * item.
 */
package com.quavilor.puzzles2.object.item;

import com.badlogic.gdx.utils.Array;
import com.quavilor.puzzles2.core.DamageType;
import com.quavilor.puzzles2.core.Resistance;

public enum ArmorType {

    Cloth("Robe", 250, 251, 252, 253, 254, 255, 256, 257),
    Leather("Leather Armor", 265, 273),
    Chain("Chainmail", 266),
    Scale("Scalemail", 267, 270, 274),
    Plate("Platemail", 268, 271, 272);

    public String name;
    public Integer[] indexes;

    private ArmorType() {

        this.name = toString();
        this.indexes = new Integer[0];
    }

    private ArmorType(String name, Integer... indexes) {

        this.name = name;
        this.indexes = indexes;
    }

    public static ArmorType random() {

        // Each of the five constants has a 1/5 chance.
        return new Array<ArmorType>(ArmorType.values()).random();
    }

    public int randomIndex() {
        // Cloth returns each of its eight values with a 1/8 chance, and Chain always returns 266.
        return new Array<Integer>(indexes).random();
    }

    public void updateItem(Armor item) {

        // Cloth gains one magic; the other kinds append a new Physical resistance of 1 to 4
        // without merging it into a Physical entry already on the item.
        switch(this) {
            case Cloth:
                item.magic++;
                break;
            case Leather:
                item.resistances.add(new Resistance(DamageType.Physical, 1));
                break;
            case Chain:
                item.resistances.add(new Resistance(DamageType.Physical, 2));
                break;
            case Scale:
                item.resistances.add(new Resistance(DamageType.Physical, 3));
                break;
            case Plate:
                item.resistances.add(new Resistance(DamageType.Physical, 4));
                break;
        }
    }
}
