/*
 * Defines a lich boss that resists five damage types at its level and takes extra Holy damage
 * through a negative resistance of the same size. Its attack chains two effects per hero. A moving
 * projectile's after() queues an impact effect on that hero. The impact's after() posts one Death
 * DamageEvent to the Heroes group, and only for the last hero's index.
 */
package com.quavilor.puzzles2.object.antagonist.boss;

import com.badlogic.gdx.utils.Array;
import com.quavilor.puzzles2.Values;
import com.quavilor.puzzles2.core.Damage;
import com.quavilor.puzzles2.core.DamageType;
import com.quavilor.puzzles2.core.Resistance;
import com.quavilor.puzzles2.event.DamageEvent;
import com.quavilor.puzzles2.event.EventManager;
import com.quavilor.puzzles2.fx.Effect;
import com.quavilor.puzzles2.fx.EffectManager;
import com.quavilor.puzzles2.fx.Fx;
import com.quavilor.puzzles2.fx.MovingEffect;
import com.quavilor.puzzles2.object.antagonist.Monster;
import com.quavilor.puzzles2.object.protagonist.Hero;
import com.quavilor.puzzles2.object.protagonist.Heroes;

public class Lich extends Monster {

    public Lich(int level) {
        super(300, 318, level);
    }

    @Override
    public void init() {
        name = "lich";
        hd = 10;
        speed = new Values(0, 2);
        magic = 18;

        // Resistance values scale with level: a level 4 lich gets +4 against Cold, Death, Magic,
        // Disease and Poison and -4 against Holy, all added before super.init() runs.
        resistances.add(new Resistance(DamageType.Cold, level));
        resistances.add(new Resistance(DamageType.Death, level));
        resistances.add(new Resistance(DamageType.Magic, level));
        resistances.add(new Resistance(DamageType.Disease, level));
        resistances.add(new Resistance(DamageType.Poison, level));

        resistances.add(new Resistance(DamageType.Holy, -level));

        super.init();
    }

    @Override
    public void attack(final Array<Hero> targets, final int damage) {

        for(int i = 0; i < targets.size; i++) {

            final int index = i;
            Effect effect = new MovingEffect(new Fx[]{new Fx(Fx.Type.Small, 151)}) {
                @Override
                public void after() {

                    // once the projectile arrives, play the impact effect on the hero
                    Effect effect = new Effect(new Fx[]{new Fx(Fx.Type.Small, 23), new Fx(Fx.Type.Small, 24), new Fx(Fx.Type.Small, 25), new Fx(Fx.Type.Small, 26)}, 6) {
                        @Override
                        public void after() {

                            super.after();

                            // The check sits in the inner effect, so the event fires only after
                            // the last hero's projectile has landed and its impact has finished,
                            // using the magic modifier plus the damage argument.
                            if(index == targets.size - 1) {
                                Damage d = new Damage(DamageType.Death, Lich.getModifier(magic));
                                d.add(damage);
                                EventManager.getInstance().update(new DamageEvent(Heroes.class, d));
                            }
                        }
                    };

                    // This runs later, after the loop has finished, so the captured final index,
                    // not i, selects the hero this projectile was aimed at.
                    effect.before(this, targets.get(index));
                    EffectManager.getInstance().addEffect(effect);
                }
            };

            effect.before(this, targets.get(i));
            EffectManager.getInstance().addEffect(effect);
        }
    }

    @Override
    public int getDamage() {
        return 7;
    }
}
