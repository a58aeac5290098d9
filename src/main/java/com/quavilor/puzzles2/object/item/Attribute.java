/*
 * Defines the item attributes that random gear can roll, each constant carrying a Values object,
 * one or more AttributeType tags and, for elemental and physical entries, a DamageType. Item
 * generators first pick an AttributeType and then call random(AttributeType), which filters the
 * constants by tag and draws one uniformly, after which the constant's Values supplies the rolled
 * amount. The tags decide everything downstream: a constant is only reachable through the types
 * listed in its own array.
 */
package com.quavilor.puzzles2.object.item;

import com.badlogic.gdx.utils.Array;
import com.quavilor.puzzles2.Values;
import com.quavilor.puzzles2.core.DamageType;

public enum Attribute {

    /**************************************** Materials *****************************************/
    None,
    /**
     * Material entries pass a single number to Values, carry only the Material tag and leave
     * damageType null, so they are drawn only by random(Material) or the untyped random().
     */
    Iron(new Values(2),AttributeType.Material),
    Bronze(new Values(4),AttributeType.Material),
    Silver(new Values(6),AttributeType.Material),
    Steel(new Values(8),AttributeType.Material),
    Ebony(new Values(10),AttributeType.Material),
    Gold(new Values(12),AttributeType.Material),
    Diamond(new Values(14),AttributeType.Material),
    Obsidian(new Values(16),AttributeType.Material),

    /**************************************** Damage *****************************************/
    Frost(DamageType.Cold,new Values(1,2),AttributeType.Resistance, AttributeType.Damage),
    /**
     * Frost above and every constant down to Noxious carry both Resistance and Damage tags, so
     * each is drawn by either random(Resistance) or random(Damage); there are 24 of them across
     * six damage types, with Fire having the most at 7.
     */
    Freezing(DamageType.Cold,new Values(1,4),AttributeType.Resistance, AttributeType.Damage),
    Cold(DamageType.Cold,new Values(2,6),AttributeType.Resistance, AttributeType.Damage),
    Cryo(DamageType.Cold,new Values(4,8),AttributeType.Resistance, AttributeType.Damage),

    Burning(DamageType.Fire,new Values(1,2),AttributeType.Resistance, AttributeType.Damage),
    Fiery(DamageType.Fire,new Values(1,4),AttributeType.Resistance, AttributeType.Damage),
    Fuming(DamageType.Fire,new Values(2,6),AttributeType.Resistance, AttributeType.Damage),
    Flaming(DamageType.Fire,new Values(4,8),AttributeType.Resistance, AttributeType.Damage),
    Seething(DamageType.Fire,new Values(6,10),AttributeType.Resistance, AttributeType.Damage),
    Blazing(DamageType.Fire,new Values(8,12),AttributeType.Resistance, AttributeType.Damage),
    Scorching(DamageType.Fire,new Values(10,14),AttributeType.Resistance, AttributeType.Damage),

    Flickering(DamageType.Electricity,new Values(1,2),AttributeType.Resistance, AttributeType.Damage),
    Sparking(DamageType.Electricity,new Values(1,4),AttributeType.Resistance, AttributeType.Damage),
    Static(DamageType.Electricity,new Values(2,6),AttributeType.Resistance, AttributeType.Damage),
    Shocking(DamageType.Electricity,new Values(4,8),AttributeType.Resistance, AttributeType.Damage),
    Electric(DamageType.Electricity,new Values(6,10),AttributeType.Resistance, AttributeType.Damage),

    Mystic(DamageType.Magic,new Values(1,2),AttributeType.Resistance, AttributeType.Damage),
    Magical(DamageType.Magic,new Values(1,4),AttributeType.Resistance, AttributeType.Damage),
    Ectoplasmic(DamageType.Magic,new Values(2,6),AttributeType.Resistance, AttributeType.Damage),

    Acidic(DamageType.Acid,new Values(1,8),AttributeType.Resistance, AttributeType.Damage),

    Venomous(DamageType.Poison,new Values(1,2),AttributeType.Resistance, AttributeType.Damage),
    Poisonous(DamageType.Poison,new Values(1,4),AttributeType.Resistance, AttributeType.Damage),
    Toxic(DamageType.Poison,new Values(2,6),AttributeType.Resistance, AttributeType.Damage),
    Noxious(DamageType.Poison,new Values(4,8),AttributeType.Resistance, AttributeType.Damage),

    /**************************************** Attributes *****************************************/
    Armored(DamageType.Physical, new Values(1,10),AttributeType.Resistance),
    /**
     * Armored above and Protection set DamageType.Physical but are tagged only Resistance, so
     * random(Resistance) can return them while random(Damage) never does.
     */
    Protection(DamageType.Physical, new Values(1,10),AttributeType.Resistance),
    /**
     * From here on each constant has exactly one stat tag and no damageType: 8 Reflexes, 7 Faith,
     * 9 Brawn and 8 Magic entries, the Magic tag being AttributeType.Magic rather than
     * DamageType.Magic.
     */
    Swift(new Values(1,2),AttributeType.Reflexes),
    Fast(new Values(2,4),AttributeType.Reflexes),
    Rapid(new Values(3,6),AttributeType.Reflexes),
    Speed(new Values(4,8),AttributeType.Reflexes),
    Wind(new Values(6,12),AttributeType.Reflexes),
    Accelerator(new Values(8,16),AttributeType.Reflexes),
    Velocity(new Values(10,20),AttributeType.Reflexes),
    Rogue(new Values(12,24),AttributeType.Reflexes),
    Buddy(new Values(1,2),AttributeType.Faith),
    Friendship(new Values(2,4),AttributeType.Faith),
    Charm(new Values(3,6),AttributeType.Faith),
    Personality(new Values(4,8),AttributeType.Faith),
    Charisma(new Values(6,12),AttributeType.Faith),
    Leadership(new Values(8,16),AttributeType.Faith),
    Holy(new Values(10,20),AttributeType.Faith),
    Might(new Values(1,2),AttributeType.Brawn),
    Strength(new Values(2,4),AttributeType.Brawn),
    Warrior(new Values(3,6),AttributeType.Brawn),
    Ogre(new Values(4,8),AttributeType.Brawn),
    Giant(new Values(6,12),AttributeType.Brawn),
    Thunder(new Values(8,16),AttributeType.Brawn),
    Force(new Values(10,20),AttributeType.Brawn),
    Power(new Values(12,24),AttributeType.Brawn),
    Dragon(new Values(16,32),AttributeType.Brawn),
    Clever(new Values(1,2),AttributeType.Magic),
    Sage(new Values(2,4),AttributeType.Magic),
    Spell(new Values(3,6),AttributeType.Magic),
    Thought(new Values(4,8),AttributeType.Magic),
    Castor(new Values(6,12),AttributeType.Magic),
    Witch(new Values(8,16),AttributeType.Magic),
    Mage(new Values(10,20),AttributeType.Magic),
    Arcane(new Values(12,24),AttributeType.Magic);


    /**
     * Used only by None, giving it a no-argument Values and the single tag AttributeType.None, so
     * random(None) can only ever return None.
     */
    Attribute(){
        value = new Values();
        types = new AttributeType[] {AttributeType.None};
    }
    Attribute(Values value, AttributeType... types){
        this.types = types;
        this.value = value;
    }
    /**
     * The only constructor that sets damageType; constants built by the other two keep it null.
     */
    Attribute(DamageType damageType, Values value, AttributeType... types){
        this.types = types;
        this.value = value;
        this.damageType = damageType;
    }
    /**
     * These fields are public and non-final on enum singletons, so any assignment to them changes
     * that attribute for every item that later rolls it.
     */
    public Values value;
    public AttributeType[] types;
    public DamageType damageType;

    /**
     * Draws uniformly over all constants, None included, through a libGDX Array wrapped around
     * values().
     */
    public static Attribute random(){
       return new Array<>(Attribute.values()).random();
    }
    /**
     * Collects every constant whose types array contains the given tag and draws one uniformly, so
     * for Brawn each of the 9 Brawn entries has a 1 in 9 chance.
     */
    public static Attribute random(AttributeType type){
        Array<Attribute> nAttr = new Array<>();
        for(Attribute attr : Attribute.values()){
            for(AttributeType att : attr.types){
                // A constant listing the same tag twice would be added twice and weighted double;
                // each constant currently lists a tag at most once.
                if(att == type){
                    nAttr.add(attr);
                }
            }
        }
        // Every AttributeType, None included, appears on at least one constant, so the filtered
        // Array is non-empty for any tag passed in.
        return nAttr.random();
    }
}
