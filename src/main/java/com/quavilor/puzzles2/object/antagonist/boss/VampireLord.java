/*
 * Defines a vampire lord boss that queues one effect per targeted hero. When the last hero's
 * effect ends, it posts a single Physical DamageEvent to the Heroes group and then calls
 * regenerate with the damage value. regenerate queues an effect on the vampire itself and passes a
 * quarter of that value to setHealth once the effect ends.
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
import com.quavilor.puzzles2.object.antagonist.Monster;
import com.quavilor.puzzles2.object.protagonist.Hero;
import com.quavilor.puzzles2.object.protagonist.Heroes;
import com.quavilor.puzzles2.sound.SoundManager;

public class VampireLord extends Monster {

    public VampireLord(int level) {
        super(303, 321, level);
    }

    @Override
    public void init() {
        name = "vampire lord";
        hd = 8;
        speed = new Values(0, 2);
        brawn = 18;

        // Physical, Disease and Poison resistance equal the level, while Fire and Holy get the
        // negated level, so a level 3 vampire has -3 against both.
        resistances.add(new Resistance(DamageType.Physical, level));
        resistances.add(new Resistance(DamageType.Disease, level));
        resistances.add(new Resistance(DamageType.Poison, level));

        resistances.add(new Resistance(DamageType.Fire, -level));
        resistances.add(new Resistance(DamageType.Holy, -level));

        super.init();
    }

    @Override
    public void attack(final Array<Hero> targets, final int damage) {

        for(int i = 0; i < targets.size; i++) {

            final int index = i;
            Effect effect = new Effect(new Fx[]{new Fx(Fx.Type.Small, 191), new Fx(Fx.Type.Small, 192)}, 3) {
                @Override
                public void after() {

                    super.after();

                    if(index == targets.size - 1) {

                        Damage d = new Damage(DamageType.Physical, getModifier(brawn));
                        d.add(damage);
                        EventManager.getInstance().update(new DamageEvent(Heroes.class, d));
                        // regenerate receives d.value as it stands after add(damage), so the heal
                        // is based on the same Damage object sent in the event.
                        regenerate(d.value);
                    }
                }
            };
            effect.before(this, targets.get(i));
            EffectManager.getInstance().addEffect(effect);
        }
    }

    public void regenerate(final int value) {

        Effect effect = new Effect(new Fx[]{new Fx(Fx.Type.Large, 25), new Fx(Fx.Type.Large, 26), new Fx(Fx.Type.Large, 27)}, 6) {
            @Override
            public void after() {
                // value / 4 is integer division, so a value of 10 gives 2 and any value below 4
                // gives 0.
                super.after();
                // heals a quarter of the damage dealt
                setHealth(value / 4);
            }
        };

        // The vampire is both source and target, so the effect plays on itself; the Heal sound
        // below starts at once, before the effect ends and health is set.
        effect.before(this, this);
        EffectManager.getInstance().addEffect(effect);
        SoundManager.getInstance().play(SoundManager.SoundEffect.Heal);
    }

    @Override
    public int getDamage() {
        return 6;
    }
}
