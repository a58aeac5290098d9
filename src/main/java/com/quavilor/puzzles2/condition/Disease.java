/*
 * Weakens the party and damages monsters over time. Added to a hero group, it cuts every active
 * hero's brawn and reflexes by 4 and records those heroes, and removal restores exactly the
 * recorded ones. On each action it plays a four-frame small effect. When the effect with index 0
 * finishes, a monster target takes a copy of the stored damage with a retching sound. The duration
 * countdown comes from DamageOverTime.
 */
package com.quavilor.puzzles2.condition;

import com.badlogic.gdx.utils.Array;
import com.quavilor.puzzles2.core.Damage;
import com.quavilor.puzzles2.fx.Effect;
import com.quavilor.puzzles2.fx.Fx;
import com.quavilor.puzzles2.object.Entity;
import com.quavilor.puzzles2.object.antagonist.Monster;
import com.quavilor.puzzles2.object.protagonist.Hero;
import com.quavilor.puzzles2.object.protagonist.Heroes;
import com.quavilor.puzzles2.sound.SoundManager;

/**
 * This condition lowers a hero's brawn and reflexes, as well as damaging
 * monsters over time.
 */
public class Disease extends DamageOverTime {
    
    // Damage dealt
    public Damage damage;
    
    // Heroes that took the penalty, so that removal restores exactly these
    private Array<Hero> diseased = new Array<Hero>();
    
    public Disease(Damage damage, int duration) {
        super(duration);
        this.damage = damage;
    }
    
    @Override
    public void onAddition(Heroes heroes) {
        // Only heroes active at the moment of addition are penalised; a hero who becomes active
        // later keeps full stats.
        for(Hero h : heroes.getActiveHeroes()) {
            h.brawn = h.brawn - 4;
            h.reflexes = h.reflexes - 4;
            diseased.add(h);
        }
    }
    
    @Override
    public void onRemoval(Heroes hero) {
        // Walks the recorded list, not the current active heroes, so a hero who has since left the
        // active group still gets the 4 points back.
        for(Hero h : diseased) {
            h.brawn = h.brawn + 4;
            h.reflexes = h.reflexes + 4;
        }
        // Emptying the list means a second removal restores nothing, so stats are never raised
        // twice.
        diseased.clear();
    }
    
    @Override
    public Effect getEffect(int index) {
        return new Effect(new Fx[] {
                new Fx(Fx.Type.Small, 47),
                new Fx(Fx.Type.Small, 48),
                new Fx(Fx.Type.Small, 49),
                new Fx(Fx.Type.Small, 50)
        }, 6) {
            
            @Override
            public void after() {
                // Only index 0 applies the condition. When the party acts, one effect is made per
                // hero (indices 0, 1, 2...), so the condition fires once per action, not once per
                // hero.
                if(target instanceof Entity && index == 0)
                    Disease.this.triggerCondition((Entity)target);
            }
        };
    }
    
    @Override
    public void triggerCondition(Entity target) {
        // Heroes pass through untouched; only a monster takes damage, and each hit gets its own
        // copy of the stored Damage.
        if(target instanceof Monster) {
            SoundManager.getInstance().play(SoundManager.SoundEffect.Puke);
            
            ((Monster)target).damage(new Damage(this.damage));
        }
    }
}
