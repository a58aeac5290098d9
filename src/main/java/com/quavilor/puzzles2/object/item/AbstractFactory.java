/*
 * Base for item factories that load a JSON file mapping item names to JSON values and pick random
 * entries by rarity. Subclasses turn a chosen name into an Item. load must run before any getItem
 * call, since it creates both items and json.
 */
package com.quavilor.puzzles2.object.item;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.JsonWriter;

import java.util.HashMap;
import java.util.Map;

public abstract class AbstractFactory {

    protected HashMap<String, JsonValue> items;
    protected Json json;

    protected void load(String path) {

        json = new Json();
        // No class tags are written or expected, output is not trimmed against prototypes, and
        // fields the target class lacks are skipped.
        json.setTypeName(null);
        json.setUsePrototypes(false);
        json.setIgnoreUnknownFields(true);
        json.setOutputType(JsonWriter.OutputType.json);

        items = json.fromJson(HashMap.class, Gdx.files.internal(path));
    }

    public Item getItem() {

        return getItem(Rarity.Common, Rarity.Legendary);
    }

    public Item getItem(Rarity min, Rarity max) {

        Array<String> names = new Array<String>();

        for(Map.Entry<String, JsonValue> e : items.entrySet()) {

            // Every entry needs a rarity string naming a Rarity constant; otherwise Enum.valueOf
            // throws IllegalArgumentException.
            Rarity r = Rarity.valueOf(e.getValue().getString("rarity"));

            if(r.value >= min.value && r.value <= max.value) {
                names.add(e.getKey());
            }
        }

        // Both bounds are inclusive; if nothing matches, Array.random() returns null and
        // getItem(null) is called.
        return getItem(names.random());
    }

    public abstract Item getItem(String name);
}
