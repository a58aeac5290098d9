/*
 * Greaves share the same generation flow as the other armour classes: one stat category is picked
 * per item, (level / 10) + 1 attributes of it are rolled into the stat fields, and each attribute
 * name is folded into the item name. Rarity is then redrawn until its value does not exceed the
 * item level or the budget of rerolls is spent. Out-of-range results are regenerated by recursion
 * with a growing cnt, and create() finalises only the returned item. Saved Greaves come back
 * through the ItemState constructor.
 */
package com.quavilor.puzzles2.object.item;

import com.badlogic.gdx.utils.Array;
import com.quavilor.puzzles2.object.protagonist.Hero;
import com.quavilor.puzzles2.save.ItemState;

public class Greaves extends Item{
    public Greaves(){
        type = ItemType.Greaves;
    }
    /**
     * Restores fields from a save without rolling anything; a null state leaves the object as Item
     * initialises it.
     */
    public Greaves(ItemState state){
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
     * Returns true when the hero's level meets or exceeds the item's level.
     */
    @Override
    public boolean canUse(Hero hero) {
        return hero.getLevel() >= getLevel() ? true : false;
    }
    public static Item getRandomItem(int level,int cnt){
        Greaves greaves = new Greaves();
        greaves.dynamic = true;
        greaves.rarity = Rarity.Common;
        // One of eleven fixed index values, 298 to 308, drawn uniformly.
        greaves.index = new Array<>(new Integer[]{298,299,300,301,
                302,303,304,305,306,307,308}).random();
        greaves.name = "Greaves";
        int rolls = (level / 10) + 1;
        // Damage, Resistance and Material are ignored, so only Brawn, Reflexes, Magic or Faith
        // attributes can appear on greaves, never elemental or material ones.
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
                                greaves.brawn += value;
                                break;
                            case Reflexes:
                                greaves.reflexes += value;
                                break;
                            case Magic:
                                greaves.magic += value;
                                break;
                            case Faith:
                                greaves.faith += value;
                                break;
                            default:
                                break;

                        }
                    }
                    // Names grow at the front as attributes roll: at level 20 with three Brawn
                    // rolls such as Ogre, Might and Ogre the name becomes "Might Ogre Greaves",
                    // then "Might Ogre+ Greaves".
                    if(greaves.name.contains(attribute.toString())){
                        greaves.name = greaves.name.replace(attribute.toString(),attribute.toString() + "+");
                    }else{
                        greaves.name = attribute.toString() + " " + greaves.name;
                    }
                }
            }
        }

        int rerolls = 0;
        greaves.rarity = Rarity.random();
        // getLevel is re-read on each pass because the rarity has just changed; the loop exits
        // early after 12 rerolls even if the condition still holds.
        while(greaves.getLevel() < greaves.rarity.value){
            greaves.rarity = Rarity.random();
            if(rerolls++ > 10)
                break;
        }
        // Retries while the item's level is outside level - 10 to level + 10, so at level 30
        // anything from 20 to 40 is kept; at cnt 100 the current item is kept whatever its level.
        if(cnt < 100 && (greaves.getLevel() > level + 10 || greaves.getLevel() < level - 10)){
            return getRandomItem(level,cnt + 1);
        }else{
            greaves.create();
        }
        return greaves;
    }
    public static void main(String[] args){
        // Prints one generated level-1 item's fields as a quick manual check of the generator.
        Greaves greaves = (Greaves)Greaves.getRandomItem(1,0);
        System.out.println("name = " + greaves.name);
        System.out.println("index = " + greaves.index);
        System.out.println("rarity = " + greaves.rarity);
        System.out.println("brawn = " + greaves.brawn);
        System.out.println("reflexes = " + greaves.reflexes);
        System.out.println("magic = " + greaves.magic);
        System.out.println("faith = " + greaves.faith);
        System.out.println("cost = " + greaves.getCost());
        System.out.println("level = " + greaves.getLevel());
    }
}
