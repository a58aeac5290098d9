/*
 * Defines the Acolyte hero, a Faith-gem profession whose action heals the party and whose special
 * posts a gem-altering event. The constructor sets base stats and registers two anonymous Ability
 * objects in the inherited abilities map. action and special just look those up and delegate, so
 * the map must be filled before either is called. Both heal and restoration queue one visual
 * Effect per active hero through EffectManager. Only the effect made for the first hero applies
 * the game change, so it happens once per use whatever the party size.
 */
package com.quavilor.puzzles2.object.protagonist.profession;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Timer;
import com.quavilor.puzzles2.core.GemType;
import com.quavilor.puzzles2.core.MessageManager;
import com.quavilor.puzzles2.event.AlterGemEvent;
import com.quavilor.puzzles2.event.EventManager;
import com.quavilor.puzzles2.fx.Effect;
import com.quavilor.puzzles2.fx.EffectManager;
import com.quavilor.puzzles2.fx.Fx;
import com.quavilor.puzzles2.object.Entity;
import com.quavilor.puzzles2.object.item.ArmorType;
import com.quavilor.puzzles2.object.item.WeaponType;
import com.quavilor.puzzles2.object.protagonist.Ability;
import com.quavilor.puzzles2.object.protagonist.Hero;
import com.quavilor.puzzles2.object.protagonist.Heroes;
import com.quavilor.puzzles2.sound.SoundManager;

/**
 * Acolyte character
 * clear blue gems
 */
public class Acolyte extends Hero {
    public Acolyte() {
        // Defaults to an inactive hero.
        this(false);
    }

    public Acolyte(boolean active) {
        super(5, 23, active);
        this.name = "acolyte";
        this.associatedGemType = GemType.Faith;
        this.brawn = 10;
        this.reflexes = 8;
        this.magic = 8;
        this.faith = 14;
        // cost is not assigned in this constructor, so it keeps whatever value Hero leaves it
        // with.
        this.hd = 8;

        abilities.put(Ability.Type.Action,
                new Ability("heal", "The acolyte heals the heroes equal to the number of blue potions used + faith.") {
                    public void action(Heroes heroes, Entity target, int value) {
                        heal(heroes, value);
                    }
                });
        abilities.put(Ability.Type.Special, new Ability("restoration",
                "The acolyte uses his faith to revitalize the heroes. The restoration power removes 10 skulls when 10 blue potions are accumilated.") {
            public void special(final Heroes heroes, Entity target) {
                // The special is deferred by 0.2 seconds on the libGDX Timer instead of running
                // inline; heroes is captured by the task.
                Timer.schedule(new Timer.Task() {
                    @Override
                    public void run() {
                        restoration(heroes);
                    }
                }, 0.2f);
            }
        });

        this.allowedWeapons = new WeaponType[] {
                WeaponType.Staff,
                WeaponType.Morningstar,
                WeaponType.Flail,
                WeaponType.Wand
        };
        this.allowedArmor = new ArmorType[] {
                ArmorType.Cloth,
                ArmorType.Leather,
                ArmorType.Chain
        };
    }

    @Override
    public void action(Heroes heroes, Entity target, int value) {
        // Delegates to the Action ability registered in the constructor, whose action in turn
        // calls heal with the same value.
        abilities.get(Ability.Type.Action).action(heroes, target, value);
    }

    @Override
    public void special(Heroes heroes, Entity target) {
        abilities.get(Ability.Type.Special).special(heroes, target);
    }

    public void heal(final Heroes heroes, final int value) {
        SoundManager.getInstance().play(SoundManager.SoundEffect.Heal);
        // Each active hero gets its own effect; with an empty list no effect is queued and nothing
        // is healed or reported.
        Array<Hero> active = heroes.getActiveHeroes();
        for (int i = 0; i < active.size; i++) {
            final int index = i;
            Effect effect = new Effect(
                    new Fx[] { new Fx(Fx.Type.Large, 25), new Fx(Fx.Type.Large, 26), new Fx(Fx.Type.Large, 27) }, 6) {
                public void after() {
                    super.after();
                    // Only the first hero's effect heals, so the party is healed once rather than
                    // once per hero.
                    if (index == 0) {
                        // The heal is value - 2 + faith, and the reported amount is capped at
                        // health.v2 minus the v1 read before setHealth. Example: value 5 and faith
                        // 14 give 17; with v1 = 20 and v2 = 30 the cap is 10, so the message says
                        // 10.
                        int v = value - 2 + getFaith();
                        int ch = heroes.health.v1;
                        heroes.setHealth(v);
                        int tv = heroes.health.v2 - ch;
                        if (v > tv)
                            v = tv;
                        MessageManager.getInstance().addMessage("the heroes heal " + v);
                    }
                }
            };
            // before gets the same hero as both arguments, and only then is the effect handed to
            // EffectManager.
            effect.before(active.get(i), active.get(i));
            EffectManager.getInstance().addEffect(effect);
        }
    }

    public void restoration(final Heroes heroes) {
        SoundManager.getInstance().play(SoundManager.SoundEffect.Potion);
        Array<Hero> active = heroes.getActiveHeroes();
        for (int i = 0; i < active.size; i++) {
            final int index = i;
            Effect effect = new Effect(new Fx[] { new Fx(Fx.Type.Small, 13), new Fx(Fx.Type.Small, 14),
                    new Fx(Fx.Type.Small, 15), new Fx(Fx.Type.Small, 16) }, 6) {
                public void after() {
                    super.after();
                    if (index == 0) {
                        // Sent once, by the first hero's effect: an AlterGemEvent for
                        // GemType.Damage with amount 10 and a null second argument, dispatched
                        // through EventManager.
                        EventManager.getInstance().update(new AlterGemEvent(GemType.Damage, null, 10));
                    }
                }
            };
            effect.before(active.get(i), active.get(i));
            EffectManager.getInstance().addEffect(effect);
        }
    }
}
