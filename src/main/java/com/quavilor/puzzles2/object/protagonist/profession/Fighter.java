/*
 * Defines the Fighter hero, a Brawn-gem profession whose action is a physical attack and whose
 * special adds a Guard condition to the whole party. The constructor registers both Ability
 * objects in the inherited map, and action and special delegate to them. attack queues an Effect
 * whose after() callback computes and sends the damage events. The special calls guardian after a
 * 0.1 second Timer delay, shorter than the 0.2 seconds the other professions use.
 */
package com.quavilor.puzzles2.object.protagonist.profession;

import com.badlogic.gdx.utils.Timer;
import com.quavilor.puzzles2.condition.Guard;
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
 * Fighter class heroe
 * clear red gems
 */
public class Fighter extends Hero {
    public Fighter() {
        // Defaults to an inactive hero.
        this(false);
    }

    public Fighter(boolean active) {
        super(1, 19, active);
        this.name = "fighter";
        this.associatedGemType = GemType.Brawn;
        this.brawn = 14;
        this.reflexes = 10;
        this.magic = 8;
        this.faith = 8;
        // cost is not assigned here, so it keeps the value Hero leaves it with.
        this.hd = 10;

        abilities.put(Ability.Type.Action,
                new Ability("attack",
                        "The fighter attack the opponent with a physical attack equal to the number of red potions used + brawn.") {
                    public void action(Heroes heroes, Entity target, int value) {
                        attack(target, value);
                    }
                });
        abilities.put(Ability.Type.Special, new Ability("guardian",
                "The fighter protects the heroes from taking damage. The guardian power absorbs 4 x level damage when 10 red potions are accumilated.") {
            public void special(final Heroes heroes, Entity target) {
                // The Timer defers guardian by 0.1 seconds; heroes is captured by the task.
                Timer.schedule(new Timer.Task() {
                    @Override
                    public void run() {
                        guardian(heroes);
                    }
                }, 0.1f);
            }
        });

        this.allowedWeapons = new WeaponType[] {
                WeaponType.Greatsword,
                WeaponType.Longsword,
                WeaponType.Shortsword,
                WeaponType.Morningstar,
                WeaponType.Flail,
                WeaponType.Battleaxe,
                WeaponType.Hammer
        };
        this.allowedArmor = new ArmorType[] {
                ArmorType.Leather,
                ArmorType.Chain,
                ArmorType.Scale,
                ArmorType.Plate
        };
    }

    @Override
    public void action(Heroes heroes, Entity target, int value) {
        // Delegates to the Action ability registered above, which calls attack with target and
        // value.
        abilities.get(Ability.Type.Action).action(heroes, target, value);
    }

    @Override
    public void special(Heroes heroes, Entity target) {
        abilities.get(Ability.Type.Special).special(heroes, target);
    }

    public void attack(Entity target, final int value) {
        SoundManager.getInstance().play(SoundManager.SoundEffect.Slice);
        Effect effect = new Effect(new Fx[] { new Fx(Fx.Type.Small, 1), new Fx(Fx.Type.Small, 2) }, 3) {
            public void after() {
                super.after();
                // Base is value - 2 + brawn, read when after() runs; example: value 5 and brawn 14
                // give 17. Any Physical equipment damage then replaces it, the last one found
                // winning.
                int v = value - 2 + getBrawn();
                for (Damage dmg : equipment.getDamages()) {
                    if (dmg.type == DamageType.Physical)
                        v = dmg.value;
                }
                EventManager.getInstance()
                        .update(new DamageEvent(Monster.class, new Damage(DamageType.Physical, v)));
                // Non-Physical equipment damages go out as separate DamageEvents against
                // Monster.class, after the physical one.
                for (Damage dmg : equipment.getDamages()) {
                    if (dmg.type != DamageType.Physical) {
                        EventManager.getInstance()
                                .update(new DamageEvent(Monster.class, new Damage(dmg.type, dmg.value)));
                    }
                }
            }
        };
        // The effect gets the fighter and target through before, then is queued; nothing is
        // damaged until its after() runs.
        effect.before(this, target);
        EffectManager.getInstance().addEffect(effect);
    }

    public void guardian(Heroes heroes) {
        // The Guard's first argument grows by 4 per level, so a level 3 fighter gives 12. The
        // condition goes on the Heroes group, not on one hero, and no effect or sound is queued
        // for it.
        heroes.addCondition(new Guard(getLevel() * 4, 1));
    }
}
