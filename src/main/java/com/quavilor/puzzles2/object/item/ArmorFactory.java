/*
 * Lazily created single factory that loads data/armor.json on the first getInstance() call and
 * reads named entries into Armor objects.
 */
package com.quavilor.puzzles2.object.item;

public class ArmorFactory extends AbstractFactory {

    private static ArmorFactory instance;

    public static final String PATH = "data/armor.json";

    private ArmorFactory() {

        super();
        load(PATH);
    }

    public static ArmorFactory getInstance() {

        if(instance == null) {
            instance = new ArmorFactory();
        }

        return instance;
    }

    @Override
    public Item getItem(String name) {

        Armor item = json.readValue(Armor.class, items.get(name));

        // An unknown name gives a null JsonValue, which readValue turns into null, so null is
        // returned without calling create().
        if(item != null) {
            item.create();
        }

        return item;
    }
}
