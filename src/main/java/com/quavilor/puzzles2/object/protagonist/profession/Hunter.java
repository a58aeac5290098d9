/*
 * Defines the Hunter hero, a Reflex-gem profession with a cost of 10 whose attacks travel as a
 * projectile before hitting. Both attack and poisonShot chain two effects: a MovingEffect runs
 * first, and its after() callback builds and queues a second Effect from the moving effect's
 * initiator to the target. That second effect's own after() applies the damage. Damage is only
 * sent when the target is a Monster, and unlike the melee professions these attacks ignore
 * equipment damages. action and special delegate to the Abilities registered in the constructor,
 * and the special is delayed 0.2 seconds by the Timer.
 */
package com.quavilor.puzzles2.object.protagonist.profession;

import com.badlogic.gdx.utils.Timer;
import com.quavilor.puzzles2.condition.Poison;
import com.quavilor.puzzles2.core.Damage;
import com.quavilor.puzzles2.core.DamageType;
import com.quavilor.puzzles2.core.GemType;
import com.quavilor.puzzles2.event.DamageEvent;
import com.quavilor.puzzles2.event.EventManager;
import com.quavilor.puzzles2.fx.Effect;
import com.quavilor.puzzles2.fx.EffectManager;
import com.quavilor.puzzles2.fx.Fx;
import com.quavilor.puzzles2.fx.MovingEffect;
import com.quavilor.puzzles2.object.Entity;
import com.quavilor.puzzles2.object.antagonist.Monster;
import com.quavilor.puzzles2.object.item.ArmorType;
import com.quavilor.puzzles2.object.item.WeaponType;
import com.quavilor.puzzles2.object.protagonist.Ability;
import com.quavilor.puzzles2.object.protagonist.Hero;
import com.quavilor.puzzles2.object.protagonist.Heroes;
import com.quavilor.puzzles2.sound.SoundManager;

/**
 * Hunter class heroe
 * clear green gems
 */
public class Hunter extends Hero {
    public Hunter() {
        // Defaults to an inactive hero.
        this(false);
    }

    public Hunter(boolean active) {
        super(3, 21, active);
        this.name = "hunter";
        this.associatedGemType = GemType.Reflex;
        this.brawn = 10;
        this.reflexes = 16;
        this.magic = 10;
        this.faith = 10;
        this.hd = 8;
        this.cost = 10;

        abilities.put(Ability.Type.Action,
                new Ability("attack",
                        "The hunter attacks the opponent with a physical attack equal to the number of green potions used + reflexes.") {
                    public void action(Heroes heroes, Entity target, int value) {
                        attack(target, value);
                    }
                });
        abilities.put(Ability.Type.Special, new Ability("poison shot",
                "The hunter hits the opponent with devastating physical attack equal to 10 + reflexes when 10 green potions are accumilated with continuing poison damage for 1 + magic for 1 + level / 5 rounds.") {
            public void special(final Heroes heroes, Entity target) {
                // Defers poisonShot by 0.2 seconds; target is captured from the special call.
                Timer.schedule(new Timer.Task() {
                    @Override
                    public void run() {
                        poisonShot(target);
                    }
                }, 0.2f);
            }
        });

        this.allowedWeapons = new WeaponType[] {
                WeaponType.Bow,
                WeaponType.Crossbow,
                WeaponType.Handaxe
        };
        this.allowedArmor = new ArmorType[] {
                ArmorType.Leather,
                ArmorType.Chain
        };
    }

    @Override
    public void action(Heroes heroes, Entity target, int value) {
        // Delegates to the Action ability, which calls attack with the same target and value.
        abilities.get(Ability.Type.Action).action(heroes, target, value);
    }

    @Override
    public void special(Heroes heroes, Entity target) {
        abilities.get(Ability.Type.Special).special(heroes, target);
    }

    public void attack(Entity target, final int value) {
        SoundManager.getInstance().play(SoundManager.SoundEffect.Whip);
        // In the moving effect's after(), the impact effect is built and queued, reusing the
        // moving effect's initiator as its source.
        Effect effect = new MovingEffect(new Fx[] { new Fx(Fx.Type.Small, 32) }) {
            public void after() {
                Effect effect = new Effect(new Fx[] { new Fx(Fx.Type.Small, 191), new Fx(Fx.Type.Small, 192) }, 6) {
                    public void after() {
                        super.after();
                        // Non-Monster targets get both animations but no damage.
                        if (target instanceof Monster) {
                            // value - 2 + reflexes: value 5 with reflexes 16 gives 19. No
                            // equipment entry overrides or adds to it here.
                            int v = value - 2 + getReflexes();
                            EventManager.getInstance()
                                    .update(new DamageEvent(Monster.class, new Damage(DamageType.Physical, v)));
                        }
                    }
                };
                effect.before(initiator, target);
                EffectManager.getInstance().addEffect(effect);
            }
        };
        // Only the moving effect is queued here; the impact effect exists only once the moving
        // effect's after() runs.
        effect.before(this, target);
        EffectManager.getInstance().addEffect(effect);
    }

    public void poisonShot(Entity target) {
        SoundManager.getInstance().play(SoundManager.SoundEffect.Whip);
        Effect effect = new MovingEffect(new Fx[] { new Fx(Fx.Type.Small, 32) }) {
            public void after() {
                Effect effect = new Effect(new Fx[] { new Fx(Fx.Type.Small, 191), new Fx(Fx.Type.Small, 192) }, 6) {
                    public void after() {
                        super.after();
                        if (target instanceof Monster) {
                            // Direct hit of reflexes + 10, for example 26 at reflexes 16, again
                            // with no equipment override.
                            int v = getReflexes() + 10;
                            EventManager.getInstance()
                                    .update(new DamageEvent(Monster.class, new Damage(DamageType.Physical, v)));
                            // Poison damage is reflexes + 1, and the second argument is level / 5
                            // + 2 with integer division, so level 4 gives 2 and level 7 gives 3.
                            Poison poison = new Poison(
                                    new Damage(DamageType.Poison, (getReflexes() + 1)),
                                    getLevel() / 5 + 2);
                            ((Monster) target).addCondition(poison);
                            // onAction is invoked once right away on the monster, in addition to
                            // the condition being added to it.
                            poison.onAction((Monster) target);
                        }
                    }
                };
                effect.before(initiator, target);
                EffectManager.getInstance().addEffect(effect);
            }
        };
        effect.before(this, target);
        EffectManager.getInstance().addEffect(effect);
    }
}
