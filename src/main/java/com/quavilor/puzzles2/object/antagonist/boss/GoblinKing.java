/*
 * Defines a boss monster whose attack queues one two-frame effect per targeted hero. Only the
 * effect for the last hero posts damage: a single Physical DamageEvent aimed at the whole Heroes
 * group. init sets the stat fields before calling super.init().
 */
package com.quavilor.puzzles2.object.antagonist.boss;

import com.badlogic.gdx.utils.Array;
import com.quavilor.puzzles2.Values;
import com.quavilor.puzzles2.core.Damage;
import com.quavilor.puzzles2.core.DamageType;
import com.quavilor.puzzles2.event.DamageEvent;
import com.quavilor.puzzles2.event.EventManager;
import com.quavilor.puzzles2.fx.Effect;
import com.quavilor.puzzles2.fx.EffectManager;
import com.quavilor.puzzles2.fx.Fx;
import com.quavilor.puzzles2.object.antagonist.Monster;
import com.quavilor.puzzles2.object.protagonist.Hero;
import com.quavilor.puzzles2.object.protagonist.Heroes;

public class GoblinKing extends Monster {

    public GoblinKing(int level) {
        super(256, 274, level);
    }

    @Override
    public void init() {
        name = "goblin king";
        hd = 12;
        speed = new Values(0, 2);
        reflexes = 20;
        super.init();
    }

    @Override
    public void attack(final Array<Hero> targets, final int damage) {

        // Each hero gets its own effect, but every effect captures the same targets array, and
        // targets.size is read inside after() when the effect ends, not when it is queued.
        for(int i = 0; i < targets.size; i++) {

            final int index = i;
            Effect effect = new Effect(new Fx[]{new Fx(Fx.Type.Small, 191), new Fx(Fx.Type.Small, 192)}, 3) {
                @Override
                public void after() {

                    super.after();

                    // damage is dealt once, after the effect on the last hero
                    if(index == targets.size - 1) {

                        // The damage combines the reflexes modifier with the damage argument; with
                        // three targets, only the effect for index 2 reaches this block.
                        Damage d = new Damage(DamageType.Physical, getModifier(reflexes));
                        d.add(damage);
                        EventManager.getInstance().update(new DamageEvent(Heroes.class, d));
                    }
                }
            };
            effect.before(this, targets.get(i));
            EffectManager.getInstance().addEffect(effect);
        }
    }

    @Override
    public int getDamage() {
        return 6;
    }
}
