/*
 * Boots build a random, level-appropriate item through getRandomItem: they pick one stat category
 * and roll attributes of it into brawn, reflexes, magic or faith, prefixing each attribute's name,
 * then draw a rarity the resulting level can support. If the finished level lands more than 10
 * away from the requested level, the whole item is thrown away and rebuilt recursively, with cnt
 * counting attempts. Only the accepted item has create() called on it. The ItemState constructor
 * restores a saved item field by field instead of generating one.
 */
package com.quavilor.puzzles2.object.item;

import com.badlogic.gdx.utils.Array;
import com.quavilor.puzzles2.object.protagonist.Hero;
import com.quavilor.puzzles2.save.ItemState;

public class Boots extends Item{
    public Boots(){
        type = ItemType.Boots;
    }
    /**
     * A null state copies nothing, leaving every field at the value the Item superclass gives it.
     */
    public Boots(ItemState state){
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
        }
    }

    /**
     * The hero may equip these only when their level is at least the item's own level; equal
     * levels pass.
     */
    @Override
    public boolean canUse(Hero hero) {
        return hero.getLevel() >= getLevel() ? true : false;
    }
    public static Item getRandomItem(int level,int cnt){
        Boots boots = new Boots();
        boots.dynamic = true;
        boots.rarity = Rarity.Common;
        boots.index = new Array<>(new Integer[]{287,288,289,290,
                291,292,293,294,295,296,297}).random();
        boots.name = "Boots";
        // Level 1 gives 1 roll and level 25 gives 3, since integer division drops the remainder.
        int rolls = (level / 10) + 1;
        // The category is drawn once per item, so every roll lands in the same stat; with None
        // excluded, Attribute.random never returns None here.
        AttributeType attributeType = AttributeType.random(new AttributeType[]{AttributeType.Damage,
                AttributeType.Resistance,AttributeType.Material});
        for(int i = 0;i < rolls;i++){
            Attribute attribute = Attribute.random(attributeType);
            if(attribute != Attribute.None) {
                int value = attribute.value.random();
                if (attribute.types != null) {
                    for (AttributeType ats : attribute.types) {
                        switch (ats) {
                            case Brawn:
                                boots.brawn += value;
                                break;
                            case Reflexes:
                                boots.reflexes += value;
                                break;
                            case Magic:
                                boots.magic += value;
                                break;
                            case Faith:
                                boots.faith += value;
                                break;
                            default:
                                break;

                        }
                    }
                    // Repeats of an attribute add plus signs rather than a new word: Swift then
                    // Swift again turns "Swift Boots" into "Swift+ Boots", and a third Swift gives
                    // "Swift++ Boots", because replace rewrites the existing "Swift+".
                    if(boots.name.contains(attribute.toString())){
                        boots.name = boots.name.replace(attribute.toString(),attribute.toString() + "+");
                    }else{
                        boots.name = attribute.toString() + " " + boots.name;
                    }
                }
            }
        }

        int rerolls = 0;
        boots.rarity = Rarity.random();
        // Rerolls rarity while its value is above the item level; the counter check lets at most
        // 12 extra draws happen, after which the last draw stands even if it is still too high.
        while(boots.getLevel() < boots.rarity.value){
            boots.rarity = Rarity.random();
            if(rerolls++ > 10)
                break;
        }
        // For level 1 the accepted window is -9 to 11; after 100 retries the item is accepted
        // regardless, which bounds the recursion depth.
        if(cnt < 100 && (boots.getLevel() > level + 10 || boots.getLevel() < level - 10)){
            return getRandomItem(level,cnt + 1);
        }else{
            boots.create();
        }
        return boots;
    }
    public static void main(String[] args){
        Boots boots = (Boots)Boots.getRandomItem(1,0);
        System.out.println("name = " + boots.name);
        System.out.println("index = " + boots.index);
        System.out.println("rarity = " + boots.rarity);
        System.out.println("brawn = " + boots.brawn);
        System.out.println("reflexes = " + boots.reflexes);
        System.out.println("magic = " + boots.magic);
        System.out.println("faith = " + boots.faith);
        System.out.println("cost = " + boots.getCost());
        System.out.println("level = " + boots.getLevel());
    }
}
