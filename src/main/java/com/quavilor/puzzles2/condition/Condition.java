package com.quavilor.puzzles2.condition;

import com.quavilor.puzzles2.core.Damage;
import com.quavilor.puzzles2.fx.Effect;
import com.quavilor.puzzles2.fx.EffectManager;
import com.quavilor.puzzles2.object.Entity;
import com.quavilor.puzzles2.object.antagonist.Monster;
import com.quavilor.puzzles2.object.protagonist.Hero;
import com.quavilor.puzzles2.object.protagonist.Heroes;

/**
 * Parent class for conditions.
 */
public class Condition {

    // Amount of turns the condition lasts (turns = actions for monster)
    public int duration;
    
    public Condition(int duration) {
        this.duration = duration;
    }
    
    /**
     * Creates the effect for this condition.
     * 
     * @return
     *         effect
     */
    public Effect getEffect(int index) {
        return null;
    }
    
    /**
     * Triggered when a condition is added to a Heroes.
     * 
     * @param heroes
     */
    public void onAddition(Heroes heroes) {}
    
    /**
     * Triggered when this condition is removed from a Heroes.
     * 
     * @param heroes
     */
    public void onRemoval(Heroes heroes) {}
    
    /**
     * Triggered when Heroes take an action.
     * 
     * @param heroes
     */
    public void onAction(Heroes heroes) {
        // The index counts active heroes in order. Subclass effects apply the condition only when
        // their index is 0, so the condition hits once per party action while the effect plays on
        // every hero.
        if(heroes != null) {
            int cnt = 0;
            for(Hero h : heroes.getActiveHeroes()) {
                triggerEffect(h, cnt++);
            }
        }
    }
    
    /**
     * Triggered when a Monster takes an action.
     * 
     * @param monster
     */
    public void onAction(Monster monster) {}
  
    /**
     * Triggered when a Monster attacks a Heroes.
     * 
     * @param heroes
     * @param monster
     * @param damage
     */
    public void onDefend(Heroes heroes, Monster monster, Damage damage) {}
    
    /**
     * Triggers (plays) the 'Effect' of this 'Condition' at the given index.
     * 
     * @param target     entity to play the effect on
     */
    public void triggerEffect(Entity target, int index) {
        Effect e = getEffect(index);
        
        if(e != null) {
            // The effect has no source, only the target.
            e.before(null, target);
            
            EffectManager.getInstance().addEffect(e);
        }
    }
    
    /**
     * Triggers the actual condition on the target.
     * 
     * @param target
     */
    public void triggerCondition(Entity target) {}
    
    /**
     * Triggers when this condition is applied to the target.
     * 
     * @param target
     */
    public void triggerApply(Entity target) {}
    
    /**
     * Triggers when this condition is removed from the target.
     * 
     * @param target
     */
    public void triggerRemove(Entity target) {}
    
    //  -------------------------------------------------------------------------
    //  Utility Methods
    //  -------------------------------------------------------------------------
    /**
     * Reduces the duration of this condition.
     * 
     * @param value
     */
    public void duration(Conditional initiator, int value) {
        // Clamps at zero instead of going negative. For example, duration 1 minus 3 gives 0.
        this.duration = (this.duration - value > 0) 
                ? this.duration - value : 0;
        
        // Reaching zero detaches this condition from its holder, so initiator must be the object
        // that holds it.
        if(duration == 0) {
            initiator.removeCondition(this);
        }
    }
    
    public void dispose() {}
}
