package com.quavilor.puzzles2.condition;

import com.quavilor.puzzles2.object.antagonist.Monster;
import com.quavilor.puzzles2.object.protagonist.Heroes;

/**
 * Base class for conditions that generate regular damage over time;
 * such as fire, poison or disease.
 */
public class DamageOverTime extends Condition {

    /**
     * Constructor
     *
     * @param duration length
     */
    public DamageOverTime(int duration) {
        super(duration);
    }

    @Override
    public void onAction(Heroes heroes) {
        // Effects are queued before the tick below. That way the final turn still plays, and still
        // deals damage, even though the condition is removed here.
        super.onAction(heroes);

        this.duration(heroes, 1);
    }

    @Override
    public void onAction(Monster monster) {
        // A monster gets a single effect at index 0, so its after() applies the damage once per
        // monster action.
        triggerEffect(monster, 0);

        this.duration(monster, 1);
    }
}
