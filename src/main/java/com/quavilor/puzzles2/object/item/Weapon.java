/*
 * Builds weapons from a save or at random. Generation picks a weapon type with its index and name,
 * and draws how many attributes to apply. It applies each attribute to stats or damage entries
 * while renaming the weapon, then derives rarity from that count. It recurses until the level is
 * within 10 of the target or 100 attempts are counted. canUse needs both the hero's level and an
 * allowed weapon type.
 */
package com.quavilor.puzzles2.object.item;

import com.badlogic.gdx.utils.Array;
import com.quavilor.puzzles2.core.Damage;
import com.quavilor.puzzles2.core.DamageType;
import com.quavilor.puzzles2.object.protagonist.Hero;
import com.quavilor.puzzles2.save.ItemState;

import java.util.ArrayList;

public class Weapon extends Item {

    public WeaponType weaponType;

    public Weapon() {
        super();
        type = ItemType.Weapon;
        // The list starts empty so the generator and the save constructor can add entries without
        // null checks.
        damages = new ArrayList<Damage>();
    }

    public Weapon(ItemState state) {
        // Chaining here makes the damages list exist before the saved damages are added.
        this();
        if (state != null) {
            type = state.type;
            name = state.name;
            rarity = state.rarity;
            index = state.index;
            brawn = state.brawn;
            reflexes = state.reflexes;
            magic = state.magic;
            faith = state.faith;
            dynamic = state.dynamic;
            weaponType = state.weaponType;
            for (Damage d: state.damages) {
                damages.add(new Damage(d));
            }
        }
    }

    @Override
    public boolean canUse(Hero hero) {
        // A null allowedWeapons list, or a type missing from it, rejects the weapon even when the
        // level suffices.
        if (hero.getLevel() >= getLevel() && hero.allowedWeapons != null) {
            for (WeaponType type: hero.allowedWeapons) {
                if (type == weaponType)
                    return true;
            }
            return false;
        }
        return false;
    }

    public static Item getRandomItem(int level, int cnt) {
        Weapon item = new Weapon();
        item.weaponType = WeaponType.random();
        item.dynamic = true;
        item.rarity = Rarity.Common;
        item.index = item.weaponType.randomIndex();
        item.name = item.weaponType.toString();

        // This is a weighted draw: 1 has 4 chances in 9 and 2 has 2 in 9, while 0, 3 and 4 have 1
        // in 9 each.
        int modCount = new Array<Integer>(new Integer[] {0, 1, 1, 1, 1, 2, 2, 3, 4}).random();
        // Set once a Material attribute has been applied.
        boolean used = false;
        for (int i = 0; i < modCount; i++) {
            Attribute attribute = Attribute.random();
            // A None draw, or an attribute with no types, still uses up one iteration, because i
            // is not decremented for it.
            if (attribute != Attribute.None) {
                int value = attribute.value.random();
                if (attribute.types != null) {
                    // Each handled type overwrites this flag, so the last type in the list decides
                    // whether the roll counts.
                    boolean invalid = true;
                    for (AttributeType ats: attribute.types) {
                        switch (ats) {
                            case Brawn:
                                item.brawn += value;
                                invalid = false;
                                break;
                            case Reflexes:
                                item.reflexes += value;
                                invalid = false;
                                break;
                            case Magic:
                                item.magic += value;
                                invalid = false;
                                break;
                            case Faith:
                                item.faith += value;
                                invalid = false;
                                break;
                            // Resistance rolls are accepted but change no field on a weapon.
                            case Resistance:
                                invalid = false;
                                break;
                            case Damage:
                                boolean find = false;
                                // Merges into an existing entry of the same damage type, or adds a
                                // new entry when none matches.
                                for (Damage damage: item.damages) {
                                    if (damage != null && damage.type == attribute.damageType) {
                                        damage.value += value;
                                        find = true;
                                    }
                                }
                                if (!find) {
                                    item.damages.add(new Damage(attribute.damageType, value));
                                }
                                // Fire damage on a Dagger, Longsword or Greatsword replaces the
                                // drawn index with a fixed value for that weapon type.
                                if (item.weaponType == WeaponType.Dagger && attribute.damageType == DamageType.Fire) {
                                    item.index = 205;
                                }
                                if ((item.weaponType == WeaponType.Longsword || item.weaponType == WeaponType.Greatsword) && attribute.damageType == DamageType.Fire) {
                                    item.index = 214;
                                }
                                invalid = false;
                                break;
                            case Material:
                                // only one material per weapon
                                if (used) {
                                    invalid = true;
                                    break;
                                }
                                // When no entry of the attribute's damage type is found, the value
                                // goes into a new Physical entry.
                                find = false;
                                for (Damage damage: item.damages) {
                                    if (damage != null && damage.type == attribute.damageType) {
                                        damage.value += value;
                                        find = true;
                                    }
                                }
                                if (!find) {
                                    item.damages.add(new Damage(DamageType.Physical, value));
                                }
                                used = true;
                                invalid = false;
                                break;
                            default:
                                invalid = true;
                        }
                    }
                    // an attribute that could not be applied does not count
                    if (invalid) {
                        // Repeats this roll, so modCount counts applied attributes only.
                        --i;
                    } else if (item.name.contains(attribute.toString())) {
                        item.name = item.name.replace(attribute.toString(), attribute + "+");
                    } else {
                        item.name = attribute + " " + item.name;
                    }
                }
            }
        }
        // Rarity follows the drawn modCount rather than the number of attributes applied. 0 stays
        // Common, 1 gives UnCommon, 2 Rare, 3 UltraRare and 4 Epic.
        if (modCount > 3) {
            item.rarity = Rarity.Epic;
        } else if (modCount > 2) {
            item.rarity = Rarity.UltraRare;
        } else if (modCount > 1) {
            item.rarity = Rarity.Rare;
        } else if (modCount > 0) {
            item.rarity = Rarity.UnCommon;
        }

        // retry while the item level is more than 10 away from the requested level
        if (cnt < 100 && (item.getLevel() > level + 10 || item.getLevel() < level - 10)) {
            // Each retry builds a fresh weapon and discards this one.
            return getRandomItem(level, ++cnt);
        }
        // This runs only for the accepted weapon, after all retries and before the texture is
        // loaded.
        item.weaponType.updateItem(item);
        item.create();
        return item;
    }
    
    
    /**
     * Prints one weapon generated for level 1, including each damage entry's type and value.
     */
    public static void main(String[] args) {
        Weapon item = (Weapon) getRandomItem(1, 0);
        System.out.println("name = " + item.name);
        System.out.println("index = " + item.index);
        System.out.println("rarity = " + item.rarity);
        System.out.println("brawn = " + item.brawn);
        System.out.println("reflexes = " + item.reflexes);
        System.out.println("magic = " + item.magic);
        System.out.println("faith = " + item.faith);
        System.out.println("cost = " + item.getCost());
        System.out.println("level = " + item.getLevel());
        
        if (item.damages.size() > 0) {
            for (Damage dmg: item.damages) {
                System.out.println("damage = " + dmg.type + " | " + dmg.value);
            }
        }
    }
}
