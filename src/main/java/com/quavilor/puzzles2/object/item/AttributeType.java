/*
 * Lists the categories an Attribute can be tagged with, and draws a random category either from
 * all of them or from those not excluded by the caller.
 */
package com.quavilor.puzzles2.object.item;

import com.badlogic.gdx.utils.Array;

public enum AttributeType {
    None,Brawn,Reflexes,Magic,Faith,Resistance,Damage,Material;

    public static AttributeType random(){
        return new Array<>(AttributeType.values()).random();
    }
    /**
     * Skips None and every type in ignoredTypes; the generators ignore Damage, Resistance and
     * Material, leaving Brawn, Reflexes, Magic and Faith, and ignoring all seven gives None.
     */
    public static AttributeType random(AttributeType[] ignoredTypes){
        Array<AttributeType> ats = new Array<>();
        for(AttributeType at : AttributeType.values()){
            if(at != AttributeType.None) {
                boolean add = true;
                for(AttributeType iType : ignoredTypes){
                    if(at == iType) {
                        add = false;
                        break;
                    }
                }
                if(add)
                    ats.add(at);
            }
        }
        return ats.size > 0 ? ats.random() : AttributeType.None;
    }
}
