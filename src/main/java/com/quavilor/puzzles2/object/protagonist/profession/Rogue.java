/*
 * Defines the Rogue hero, a Reflex-gem profession with the narrowest equipment lists: two weapon
 * types and one armor type. Like the other melee professions, the constructor registers Abilities
 * and action and special delegate to them. attack or backstab then queues an Effect whose after()
 * computes damage and sends it as DamageEvents against Monster.class. The special runs backstab
 * after a 0.2 second Timer delay.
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
 * Rogue character
 */
public class Rogue extends Hero {
    public Rogue() {
        // Defaults to an inactive hero.
        this(false);
    }

    public Rogue(boolean active) {
        super(2, 20, active);
        this.name = "rogue";
        this.associatedGemType = GemType.Reflex;
        this.brawn = 8;
        this.reflexes = 14;
        this.magic = 10;
        this.faith = 8;
        // cost is not set here, so the value from Hero stands.
        this.hd = 6;

        abilities.put(Ability.Type.Action,
                new Ability("attack",
                        "The rogue attacks the opponent with a physical attack equal to the number of green potions used + reflexes.") {
                    public void action(Heroes heroes, Entity target, int value) {
                        attack(target, value);
                    }
                });
        abilities.put(Ability.Type.Special, new Ability("backstab",
                "The rogue hits the opponent with devastating physical attack equal to 10 + reflexes when 10 green potions are accumilated.") {
            public void special(final Heroes heroes, Entity target) {
                // Deferred 0.2 seconds; target is captured from the special call.
                Timer.schedule(new Timer.Task() {
                    @Override
                    public void run() {
                        backstab(target);
                    }
                }, 0.2f);
            }
        });

        this.allowedWeapons = new WeaponType[] {
                WeaponType.Dagger,
                WeaponType.Shortsword
        };
        this.allowedArmor = new ArmorType[] {
                ArmorType.Leather
        };

    }

    @Override
    public void action(Heroes heroes, Entity target, int value) {
        // Delegates to the Action ability, which forwards target and value to attack.
        abilities.get(Ability.Type.Action).action(heroes, target, value);
    }

    @Override
    public void special(Heroes heroes, Entity target) {
        abilities.get(Ability.Type.Special).special(heroes, target);
    }

    public void backstab(Entity target) {
        SoundManager.getInstance().play(SoundManager.SoundEffect.Puke);
        Effect effect = new Effect(new Fx[] { new Fx(Fx.Type.Large, 11), new Fx(Fx.Type.Large, 12) }, 4) {
            public void after() {
                super.after();
                // Base is reflexes + 10, for example 24 at reflexes 14. The last Physical damage
                // in the equipment replaces it entirely rather than adding to it.
                int v = getReflexes() + 10;
                for (Damage dmg : equipment.getDamages()) {
                    if (dmg.type == DamageType.Physical)
                        v = dmg.value;
                }
                EventManager.getInstance()
                        .update(new DamageEvent(Monster.class, new Damage(DamageType.Physical, v)));
                // Non-Physical equipment damages follow as separate events, each keeping its own
                // type and value.
                for (Damage dmg : equipment.getDamages()) {
                    if (dmg.type != DamageType.Physical) {
                        EventManager.getInstance()
                                .update(new DamageEvent(Monster.class, new Damage(dmg.type, dmg.value)));
                    }
                }
            }
        };
        // before gets the rogue and the target, then EffectManager takes the effect; the damage
        // events only go out when after() runs.
        effect.before(this, target);
        EffectManager.getInstance().addEffect(effect);
    }

    public void attack(Entity target, final int value) {
        SoundManager.getInstance().play(SoundManager.SoundEffect.Slice);
        Effect effect = new Effect(new Fx[] { new Fx(Fx.Type.Small, 1), new Fx(Fx.Type.Small, 2) }, 3) {
            public void after() {
                super.after();
                // value - 2 + reflexes, so value 5 at reflexes 14 gives 17, unless a Physical
                // equipment entry overrides it.
                int v = value - 2 + getReflexes();
                for (Damage dmg : equipment.getDamages()) {
                    if (dmg.type == DamageType.Physical)
                        v = dmg.value;
                }
                EventManager.getInstance()
                        .update(new DamageEvent(Monster.class, new Damage(DamageType.Physical, v)));
                // As in backstab, each non-Physical equipment damage becomes its own DamageEvent
                // after the physical hit.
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
