/*
 * Models armor that can be rebuilt from a saved ItemState, checked against a hero, or generated at
 * random. getRandomItem picks an ArmorType, rolls attribute modifiers that change stats,
 * resistances and the name, and sets rarity from the roll count. It rerolls the whole item when
 * its level falls outside the wanted window, then applies ArmorType.updateItem and create().
 */
package com.quavilor.puzzles2.object.item;

import com.badlogic.gdx.utils.Array;
import com.quavilor.puzzles2.core.DamageType;
import com.quavilor.puzzles2.core.Resistance;
import com.quavilor.puzzles2.object.protagonist.Hero;
import com.quavilor.puzzles2.save.ItemState;

import java.util.ArrayList;

public class Armor extends Item {

    public ArmorType armorType;

    public Armor() {

        super();
        type = ItemType.Armor;
        // resistances starts as an empty list so that both the state copy and random rolls can add
        // to it.
        resistances = new ArrayList<Resistance>();
    }

    public Armor(ItemState state) {

        this();

        // A null state leaves the default armor built by this().
        if(state != null) {

            type = state.type;
            name = state.name;
            rarity = state.rarity;
            index = state.index;

            brawn = state.brawn;
            reflexes = state.reflexes;
            magic = state.magic;
            faith = state.faith;

            dynamic = state.dynamic;
            armorType = state.armorType;

            // A new Resistance is built from each saved one, so the item holds its own objects
            // rather than the state's.
            for(Resistance r : state.resistances) {
                resistances.add(new Resistance(r));
            }
        }
    }

    @Override
    public boolean canUse(Hero hero) {

        // The hero must be at least the item's level and must list this armorType in allowedArmor;
        // a null list rejects every armor.
        if(hero.getLevel() < getLevel() || hero.allowedArmor == null) {
            return false;
        }

        for(ArmorType type : hero.allowedArmor) {

            if(type == armorType) {
                return true;
            }
        }

        return false;
    }

    public static Item getRandomItem(int level, int cnt) {

        Armor item = new Armor();
        item.armorType = ArmorType.random();
        item.dynamic = true;
        item.rarity = Rarity.Common;
        item.index = item.armorType.randomIndex();
        item.name = item.armorType.name;

        // The count is drawn from nine entries: 0 has a 1/9 chance, 1 has 4/9, 2 has 2/9, and 3
        // and 4 have 1/9 each.
        int modCount = new Array<Integer>(new Integer[]{0, 1, 1, 1, 1, 2, 2, 3, 4}).random();
        boolean hasMaterial = false;

        for(int i = 0; i < modCount; i++) {

            Attribute attribute = Attribute.random();

            // A None roll, like an attribute with no types, uses up a slot without changing the
            // item and without a reroll.
            if(attribute == Attribute.None) {
                continue;
            }

            int amt = attribute.value.random();

            if(attribute.types == null) {
                continue;
            }

            boolean invalid = true;

            // amt is applied once for each listed type, and because every case sets invalid, its
            // final value is the outcome of the last type in the list.
            for(AttributeType at : attribute.types) {
                switch(at) {
                    case Brawn:
                        item.brawn += amt;
                        invalid = false;
                        break;
                    case Reflexes:
                        item.reflexes += amt;
                        invalid = false;
                        break;
                    case Magic:
                        item.magic += amt;
                        invalid = false;
                        break;
                    case Faith:
                        item.faith += amt;
                        invalid = false;
                        break;
                    case Material:

                        // only one material per item
                        if (hasMaterial) {
                            invalid = true;
                            continue;
                        }

                        boolean found = false;

                        // amt is added to every existing resistance of the attribute's damage
                        // type; if there is none, a new Physical resistance of amt is added.
                        for(Resistance r : item.resistances) {

                            if(r != null && r.type == attribute.damageType) {
                                r.value += amt;
                                found = true;
                            }
                        }

                        if(!found) {
                            item.resistances.add(new Resistance(DamageType.Physical, amt));
                        }

                        hasMaterial = true;
                        invalid = false;
                        break;
                    case Resistance:

                        found = false;

                        // Every entry matching the damage type is raised by amt; only when none
                        // matches is a new entry added.
                        for(Resistance r : item.resistances) {

                            if(r != null && r.type == attribute.damageType) {
                                r.value += amt;
                                found = true;
                            }
                        }

                        if(!found) {
                            item.resistances.add(new Resistance(attribute.damageType, amt));
                        }
                        invalid = false;
                        break;
                    case Damage:
                        invalid = false;
                        break;
                    default:
                        invalid = true;
                        break;
                }
            }

            // roll again when the attribute could not be applied
            if(invalid) {
                i--;
            }
            else {

                // With attribute text A on a Chainmail, a first roll gives "A Chainmail" and a
                // repeat gives "A+ Chainmail".
                if(item.name.contains(attribute.toString())) {
                    item.name = item.name.replace(attribute.toString(), attribute.toString() + "+");
                }
                else {
                    item.name = attribute.toString() + " " + item.name;
                }
            }
        }

        // Rarity follows modCount, the number of slots rolled, not how many changed the item: 4 is
        // Epic, 3 UltraRare, 2 Rare, 1 UnCommon, and 0 keeps Common.
        if(modCount > 3) {
            item.rarity = Rarity.Epic;
        }
        else if(modCount > 2) {
            item.rarity = Rarity.UltraRare;
        }
        else if(modCount > 1) {
            item.rarity = Rarity.Rare;
        }
        else if(modCount > 0) {
            item.rarity = Rarity.UnCommon;
        }

        // reroll items too far from the wanted level, giving up after 100 tries
        if(cnt < 100 && (item.getLevel() > level + 10 || item.getLevel() < level - 20)) {
            // For level 5, only item levels from -15 to 15 are kept; after 100 rerolls, the last
            // item is returned whatever its level.
            return getRandomItem(level, cnt + 1);
        }

        // The type bonus is applied after the level check, so the level that was checked does not
        // include it.
        item.armorType.updateItem(item);
        item.create();

        return item;
    }


    /**
     * Prints the fields and resistances of one random level-1 armor to standard output.
     */
    public static void main(String[] args) {

        Armor armor = (Armor)getRandomItem(1, 0);

        System.out.println("name = " + armor.name);
        System.out.println("index = " + armor.index);
        System.out.println("rarity = " + armor.rarity);

        System.out.println("brawn = " + armor.brawn);
        System.out.println("reflexes = " + armor.reflexes);
        System.out.println("magic = " + armor.magic);
        System.out.println("faith = " + armor.faith);

        System.out.println("cost = " + armor.getCost());
        System.out.println("level = " + armor.getLevel());


        if(armor.resistances.size() > 0) {

            for(Resistance r : armor.resistances) {
                System.out.println("resistance = " + r.type + " | " + r.value);
            }
        }
    }
}
