/*
 * Runs the static main of each item class with no arguments while capturing standard output. It
 * checks that the output has an item's name, index, rarity, cost and level lines.
 */
package com.quavilor.puzzles2.object.item;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class ItemGeneratorTest {

    @Test
    public void eachGeneratorPrintsOneItem() {
        Class<?>[] generators = {Weapon.class, Armor.class, Helmet.class, Boots.class, Gauntlets.class, Greaves.class};
        PrintStream out = System.out;
        for (Class<?> generator : generators) {
            ByteArrayOutputStream printed = new ByteArrayOutputStream();
            System.setOut(new PrintStream(printed));
            try {
                generator.getMethod("main", String[].class).invoke(null, (Object) new String[0]);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(generator.getSimpleName(), e);
            } finally {
                // Standard output is restored in finally even when main throws, so later classes
                // and tests print normally.
                System.setOut(out);
            }
            String text = printed.toString();
            assertTrue(text, text.matches("(?s)name = \\S.*\nindex = \\d+\nrarity = \\w+\n.*cost = \\d+\nlevel = \\d+\n.*"));
        }
    }
}
