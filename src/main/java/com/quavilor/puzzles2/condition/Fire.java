/*
 * Damage over time with a two-frame large flame effect. When the effect with index 0 finishes on a
 * monster, the monster takes a copy of the stored damage. Heroes get only the visual, and the
 * countdown comes from DamageOverTime.
 */
package com.quavilor.puzzles2.condition;

import com.quavilor.puzzles2.core.Damage;
import com.quavilor.puzzles2.fx.Effect;
import com.quavilor.puzzles2.fx.Fx;
import com.quavilor.puzzles2.object.Entity;
import com.quavilor.puzzles2.object.antagonist.Monster;
import com.quavilor.puzzles2.sound.SoundManager;

/**
 * This class allows for monsters and Heroes to be set on fire,
 * damaging monsters over time.
 */
public class Fire extends DamageOverTime {
    
    // Damage dealt
    public Damage damage;

    /**
     * Constructor
     * 
     * @param duration length
     */
    public Fire(Damage damage, int duration) {
        super(duration);
        this.damage = damage;
    }
    
    @Override
    public Effect getEffect(int index) {
        // The sound plays whenever an effect is built, so on a party it sounds once per active
        // hero each action, not only when damage lands.
        SoundManager.getInstance().play(SoundManager.SoundEffect.Fire);
        
        return new Effect(new Fx[] {
                new Fx(Fx.Type.Large, 7),
                new Fx(Fx.Type.Large, 8),
        }, 6) {
            
            @Override
            public void after() {
                if(target instanceof Entity && index == 0)
                    Fire.this.triggerCondition((Entity)target);
            }
        };
    }
    
    @Override
    public void triggerCondition(Entity target) {
        // A non-monster target takes no damage, so fire on heroes is only visual.
        if(target instanceof Monster) {
            ((Monster)target).damage(new Damage(this.damage));
        }
    }
}
