/*
 * Defines the Duelist hero, a Reflex-gem profession with a cost of 15 whose action and special are
 * both physical strikes on monsters. The constructor registers the two Ability objects that action
 * and special delegate to; the special reaches doubleStrike after a 0.2 second Timer delay. attack
 * and doubleStrike each queue one Effect running from the duelist to the target. Damage is
 * computed inside the effect's after() callback, so stats and equipment are read when that
 * callback runs, not when the method is called. Damage goes out as DamageEvents aimed at
 * Monster.class rather than at the target entity itself.
 */
package com.quavilor.puzzles2.object.protagonist.profession;

import com.badlogic.gdx.utils.Timer;
import com.quavilor.puzzles2.core.Damage;
import com.quavilor.puzzles2.core.DamageType;
import com.quavilor.puzzles2.core.GemType;
import com.quavilor.puzzles2.event.DamageEvent;
import com.quavilor.puzzles2.event.EventManager;
import com.quavilor.puzzles2.fx.Effect;
import com.quavilor.puzzles2.fx.EffectManager;
import com.quavilor.puzzles2.fx.Fx;
import com.quavilor.puzzles2.object.Entity;
import com.quavilor.puzzles2.object.antagonist.Monster;
import com.quavilor.puzzles2.object.item.ArmorType;
import com.quavilor.puzzles2.object.item.WeaponType;
import com.quavilor.puzzles2.object.protagonist.Ability;
import com.quavilor.puzzles2.object.protagonist.Hero;
import com.quavilor.puzzles2.object.protagonist.Heroes;
import com.quavilor.puzzles2.sound.SoundManager;

/**
 * Duelist character
 */
public class Duelist extends Hero {
    public Duelist() {
        // Defaults to an inactive hero.
        this(false);
    }

    public Duelist(boolean active) {
        super(8, 26, active);
        this.name = "duelist";
        this.associatedGemType = GemType.Reflex;
        this.brawn = 12;
        this.reflexes = 16;
        this.magic = 10;
        this.faith = 8;
        this.hd = 8;
        this.cost = 15;

        abilities.put(Ability.Type.Action,
                new Ability("attack",
                        "The duelist attacks the opponent with a precision, physical attack equal to the number of green potions used + reflexes.") {
                    public void action(Heroes heroes, Entity target, int value) {
                        attack(target, value);
                    }
                });
        abilities.put(Ability.Type.Special,
                new Ability("twin-strike",
                        "The duelist hits the opponent with a double strike physical attack equal to 12 + reflexes when 10 green potions are accumilated.") {
                    public void special(Heroes heroes, Entity target) {
                        // Defers the special by 0.2 seconds; target is captured from the enclosing
                        // call and only reaches doubleStrike when the task runs.
                        Timer.schedule(new Timer.Task() {
                            @Override
                            public void run() {
                                doubleStrike(target);
                            }
                        }, 0.2f);
                    }
                });

        this.allowedWeapons = new WeaponType[] {
                WeaponType.Dagger,
                WeaponType.Shortsword,
                WeaponType.Longsword,
                WeaponType.Greatsword
        };
        this.allowedArmor = new ArmorType[] {
                ArmorType.Leather,
                ArmorType.Chain
        };
    }

    @Override
    public void action(Heroes heroes, Entity target, int value) {
        // Delegates to the Action ability from the constructor, which forwards target and value to
        // attack.
        abilities.get(Ability.Type.Action).action(heroes, target, value);
    }

    @Override
    public void special(Heroes heroes, Entity target) {
        abilities.get(Ability.Type.Special).special(heroes, target);
    }

    public void doubleStrike(Entity target) {
        SoundManager.getInstance().play(SoundManager.SoundEffect.Puke);
        Effect effect = new Effect(new Fx[] { new Fx(Fx.Type.Large, 11), new Fx(Fx.Type.Large, 12) }, 4) {
            public void after() {
                super.after();
                // Base is reflexes + 12, but any Physical entry in the equipment's damages
                // replaces it outright, the last such entry winning. Example: reflexes 16 gives
                // 28, while a Physical 9 in the equipment makes it 9.
                int v = getReflexes() + 12;
                for (Damage dmg : equipment.getDamages()) {
                    if (dmg.type == DamageType.Physical)
                        v = dmg.value;
                }
                EventManager.getInstance()
                        .update(new DamageEvent(Monster.class, new Damage(DamageType.Physical, v)));
                // Every non-Physical equipment damage is sent as its own DamageEvent after the
                // physical one, with its type and value unchanged by stats.
                for (Damage dmg : equipment.getDamages()) {
                    if (dmg.type != DamageType.Physical) {
                        EventManager.getInstance()
                                .update(new DamageEvent(Monster.class, new Damage(dmg.type, dmg.value)));
                    }
                }
            }
        };
        // before receives the duelist and the target, and the effect is queued afterwards; the
        // damage events only go out once after() runs.
        effect.before(this, target);
        EffectManager.getInstance().addEffect(effect);
    }

    public void attack(Entity target, final int value) {
        SoundManager.getInstance().play(SoundManager.SoundEffect.Slice);
        Effect effect = new Effect(new Fx[] { new Fx(Fx.Type.Large, 81), new Fx(Fx.Type.Large, 82) }, 3) {
            public void after() {
                super.after();
                // No -2 offset here: value 4 with reflexes 16 gives 20, before any Physical
                // equipment entry overrides it.
                int v = value + getReflexes();
                for (Damage dmg : equipment.getDamages()) {
                    if (dmg.type == DamageType.Physical)
                        v = dmg.value;
                }
                EventManager.getInstance()
                        .update(new DamageEvent(Monster.class, new Damage(DamageType.Physical, v)));
                // Non-Physical equipment damages follow as separate events, exactly as in
                // doubleStrike.
                for (Damage dmg : equipment.getDamages()) {
                    if (dmg.type != DamageType.Physical) {
                        EventManager.getInstance()
                                .update(new DamageEvent(Monster.class, new Damage(dmg.type, dmg.value)));
                    }
                }
            }
        };
        effect.before(this, target);
        EffectManager.getInstance().addEffect(effect);
    }
}
