/*
 * Loads potion definitions from data/potions.json once, on the first getInstance call. getItem
 * turns the entry stored under a name into a Potion and creates its texture.
 */
package com.quavilor.puzzles2.object.item;

public class PotionFactory extends AbstractFactory {

    public static final String PATH = "data/potions.json";

    private static PotionFactory instance = null;

    private PotionFactory() {
        super();
        load(PATH);
    }

    public static PotionFactory getInstance() {
        if (instance == null)
            instance = new PotionFactory();
        return instance;
    }

    public Item getItem(String name) {
        Potion item = json.readValue(Potion.class, items.get(name));
        if (item != null) {
            item.create();
        }
        return item;
    }
}
