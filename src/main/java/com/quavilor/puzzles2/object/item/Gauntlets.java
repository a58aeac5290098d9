/*
 * Gauntlets are produced much like the other armour pieces: getRandomItem draws a visual index
 * from seven fixed values, rolls (level / 10) + 1 attributes of a single stat category, and sums
 * their values into the matching stat field. A rarity is then drawn until its value fits the item
 * level or the reroll budget runs out. The result is rebuilt from scratch through a recursive call
 * whenever its level falls outside level ± 10, up to 100 times, and create() runs only on the item
 * that is returned. The ItemState constructor rebuilds a saved pair instead.
 */
package com.quavilor.puzzles2.object.item;

import com.badlogic.gdx.utils.Array;
import com.quavilor.puzzles2.object.protagonist.Hero;
import com.quavilor.puzzles2.save.ItemState;

public class Gauntlets extends Item{
    public Gauntlets(){
        type = ItemType.Gauntlets;
    }
    /**
     * Copies each saved field directly, type included, so the saved type overrides what the
     * no-argument constructor would have set; a null state skips the copy entirely.
     */
    public Gauntlets(ItemState state){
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
     * A hero qualifies when their level is greater than or equal to the item's own level.
     */
    @Override
    public boolean canUse(Hero hero) {
        return hero.getLevel() >= getLevel() ? true : false;
    }
    public static Item getRandomItem(int level,int cnt){
        Gauntlets gauntlets = new Gauntlets();
        gauntlets.dynamic = true;
        gauntlets.rarity = Rarity.Common;
        gauntlets.index = new Array<>(new Integer[]{258,259,260,261,262,263,264}).random();
        gauntlets.name = "Gauntlets";
        int rolls = (level / 10) + 1;
        AttributeType attributeType = AttributeType.random(new AttributeType[]{AttributeType.Damage,
                AttributeType.Resistance,AttributeType.Material});
        for(int i = 0;i < rolls;i++){
            Attribute attribute = Attribute.random(attributeType);
            if(attribute != Attribute.None) {
                // Drawn once per roll and added to every stat the attribute is tagged with; stat
                // attributes each carry one tag, so each roll raises exactly one field.
                int value = attribute.value.random();
                if (attribute.types != null) {
                    for (AttributeType ats : attribute.types) {
                        switch (ats) {
                            case Brawn:
                                gauntlets.brawn += value;
                                break;
                            case Reflexes:
                                gauntlets.reflexes += value;
                                break;
                            case Magic:
                                gauntlets.magic += value;
                                break;
                            case Faith:
                                gauntlets.faith += value;
                                break;
                            default:
                                break;

                        }
                    }
                    // The check uses contains on the whole name, so an attribute already present
                    // gains a "+" instead of another prefix, while a new one is placed in front,
                    // for example "Might Gauntlets".
                    if(gauntlets.name.contains(attribute.toString())){
                        gauntlets.name = gauntlets.name.replace(attribute.toString(),attribute.toString() + "+");
                    }else{
                        gauntlets.name = attribute.toString() + " " + gauntlets.name;
                    }
                }
            }
        }

        int rerolls = 0;
        gauntlets.rarity = Rarity.random();
        // The initial draw plus at most 12 further draws; the loop can stop with a rarity still
        // above the item level.
        while(gauntlets.getLevel() < gauntlets.rarity.value){
            gauntlets.rarity = Rarity.random();
            if(rerolls++ > 10)
                break;
        }
        // Discarded attempts are never passed to create(); only the accepted item at the else
        // branch is.
        if(cnt < 100 && (gauntlets.getLevel() > level + 10 || gauntlets.getLevel() < level - 10)){
            return getRandomItem(level,cnt + 1);
        }else{
            gauntlets.create();
        }
        return gauntlets;
    }
    public static void main(String[] args){
        // The cast holds because both return paths give back a Gauntlets, the recursive path
        // included.
        Gauntlets gauntlets = (Gauntlets)Gauntlets.getRandomItem(1,0);
        System.out.println("name = " + gauntlets.name);
        System.out.println("index = " + gauntlets.index);
        System.out.println("rarity = " + gauntlets.rarity);
        System.out.println("brawn = " + gauntlets.brawn);
        System.out.println("reflexes = " + gauntlets.reflexes);
        System.out.println("magic = " + gauntlets.magic);
        System.out.println("faith = " + gauntlets.faith);
        System.out.println("cost = " + gauntlets.getCost());
        System.out.println("level = " + gauntlets.getLevel());
    }
}
