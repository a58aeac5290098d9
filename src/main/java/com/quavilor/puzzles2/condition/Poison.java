/*
 * Damage over time with a three-frame large effect. When the effect with index 0 finishes on a
 * monster, a retching sound plays and the monster takes a copy of the stored damage. Heroes only
 * see the effect and keep their stats, and the countdown comes from DamageOverTime.
 */
package com.quavilor.puzzles2.condition;

import com.quavilor.puzzles2.core.Damage;
import com.quavilor.puzzles2.fx.Effect;
import com.quavilor.puzzles2.fx.Fx;
import com.quavilor.puzzles2.object.Entity;
import com.quavilor.puzzles2.object.antagonist.Monster;
import com.quavilor.puzzles2.sound.SoundManager;

/**
 * This class allows for a target to be poisoned, wherein monsters are dealt
 * regular damage over time. 
 */
public class Poison extends DamageOverTime {

    // Fields --------------------------------------------------------

    // Damage to deal over time
    public Damage damage;
    
    
    // Constructors ----------------------------------------------------

    /**
     * Constructor
     * 
     * @param duration
     */
    public Poison(Damage damage, int duration) {
        super(duration);
        this.damage = damage;
    }

    // Buff Methods ----------------------------------------------------

    @Override
    public Effect getEffect(int index) {
        // A fresh Effect is built on every call, so each target plays its own animation and holds
        // its own target.
        return new Effect(new Fx[] {
                new Fx(Fx.Type.Large, 28),
                new Fx(Fx.Type.Large, 29),
                new Fx(Fx.Type.Large, 30)
        }, 6) {
            
            @Override
            public void after() {
                // Limiting the condition to index 0 means a party of three gets three animations
                // but only one trigger, and heroes are then skipped by triggerCondition.
                if(target instanceof Entity && index == 0)
                    Poison.this.triggerCondition((Entity)target);
            }
        };
    }
    
    @Override
    public void triggerCondition(Entity target) {
        // Only a monster takes damage, and each tick gets a new copy of the stored Damage, so the
        // stored value is never reduced.
        if(target instanceof Monster) {
            SoundManager.getInstance().play(SoundManager.SoundEffect.Puke);
            
            ((Monster)target).damage(new Damage(this.damage));
        }
    }
}
