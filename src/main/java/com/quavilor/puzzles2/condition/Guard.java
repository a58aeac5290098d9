/*
 * Holds a pool of charges that absorbs incoming monster damage to the party. Added to a group, and
 * again on every defend, it plays a two-frame shield effect on each active hero. onDefend lowers
 * the damage by as much as the charges cover, spends them, and removes itself once they reach
 * zero. Hero actions do nothing here, so charges run out only through absorbing damage.
 */
package com.quavilor.puzzles2.condition;

import com.quavilor.puzzles2.core.Damage;
import com.quavilor.puzzles2.fx.Effect;
import com.quavilor.puzzles2.fx.EffectManager;
import com.quavilor.puzzles2.fx.Fx;
import com.quavilor.puzzles2.object.antagonist.Monster;
import com.quavilor.puzzles2.object.protagonist.Heroes;

/**
 * Absorbs incoming damage to the Heroes until its charges run out.
 */
public class Guard extends Condition {
    
    public int charges;

    public Guard(int charges, int duration) {
        super(duration);
        
        this.charges = charges;
    }
    
    /**
     * The empty override replaces the base loop that would play effects on each hero, so acting
     * does nothing and does not reduce the duration.
     */
    @Override
    public void onAction(Heroes hero) {
        
    }
    
    @Override
    public Effect getEffect(int index) {
        return null;
    }
    
    @Override
    public void onAddition(Heroes heroes) {
        for(int i = 0; i < heroes.getActiveHeroes().size; i++) {
            Effect e = new Effect(new Fx[] {
                    new Fx(Fx.Type.Small, 64),
                    new Fx(Fx.Type.Small, 65)
            }, 8) {
                
                @Override
                public void after() {}
            };
            // Each hero is passed as both arguments, so the shield plays on that hero itself.
            e.before(
                    heroes.getActiveHeroes().get(i), 
                    heroes.getActiveHeroes().get(i));
            EffectManager.getInstance().addEffect(e);
        }
    }
    
    @Override
    public void onDefend(Heroes heroes, Monster monster, Damage damage) {
        // Play the guard effect on each active hero
        for(int i = 0; i < heroes.getActiveHeroes().size; i++) {
            Effect e = new Effect(new Fx[] {
                    new Fx(Fx.Type.Small, 64),
                    new Fx(Fx.Type.Small, 65)
            }, 8) {
                
                @Override
                public void after() {}
            };
            e.before(
                    heroes.getActiveHeroes().get(i), 
                    heroes.getActiveHeroes().get(i));
            EffectManager.getInstance().addEffect(e);
        }
        
        int value = 0;
        // Absorbs min(charges, damage). With 5 charges, 3 damage absorbs 3 and leaves 2. With 8
        // damage, it absorbs 5, leaves 0, and the condition is removed. A tie of 5 and 5 takes the
        // else branch and also ends at 0.
        if(this.charges > damage.value) {
            value = damage.value;
            this.charges -= damage.value;
        }
        else {
            value = this.charges;
            this.charges = 0;
        }
        
        // Changes the caller's Damage object in place, so later handlers see the reduced value.
        damage.subtract(value);
        
        if(this.charges <= 0)
            heroes.removeCondition(this);
    } 
}
