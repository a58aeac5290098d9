/*
 * Loads weapon definitions from data/weapons.json once, on the first getInstance call. getItem
 * turns the entry stored under a name into a Weapon and creates its texture.
 */
package com.quavilor.puzzles2.object.item;

public class WeaponFactory extends AbstractFactory {

    public static final String PATH = "data/weapons.json";

    private static WeaponFactory instance = null;

    private WeaponFactory() {
        super();
        load(PATH);
    }

    public static WeaponFactory getInstance() {
        if (instance == null)
            instance = new WeaponFactory();
        return instance;
    }

    public Item getItem(String name) {
        Weapon item = json.readValue(Weapon.class, items.get(name));
        if (item != null) {
            item.create();
        }
        return item;
    }
}
