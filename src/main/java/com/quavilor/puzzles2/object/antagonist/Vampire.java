/*
 * Defines a melee monster that heals itself after hitting. It has low hit dice, resists physical
 * damage and poison, and is weakened against fire and holy, all by level / 3. After the last
 * hero's effect posts the brawn-based damage event, regenerate() plays a healing effect on the
 * vampire and restores a third of that damage.
 */
package com.quavilor.puzzles2.object.antagonist;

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
import com.quavilor.puzzles2.object.protagonist.Hero;
import com.quavilor.puzzles2.object.protagonist.Heroes;
import com.quavilor.puzzles2.sound.SoundManager;

public class Vampire
	extends Monster
{
	public Vampire(int level) {
		super(301, 319, level);
	}
	
	@Override
	public void init()
	{
		this.name = "vampire";
		this.hd = 6;
		// getSpeed() reads the second value, so this monster reports 1 plus its delay.
		this.speed = new Values(0, 1);
		this.brawn = 16;
		this.resistances.add(new Resistance(DamageType.Physical, this.level / 3));
		this.resistances.add(new Resistance(DamageType.Poison, this.level / 3));
		this.resistances.add(new Resistance(DamageType.Fire, -(this.level / 3)));
		this.resistances.add(new Resistance(DamageType.Holy, -(this.level / 3)));
		super.init();
	}
	
	@Override
	public void attack(final Array<Hero> heroes, final int damage) {
		for(int i = 0; i < heroes.size; i++) {			
			final int index = i;
			Effect effect = new Effect(new Fx[]{ new Fx(Fx.Type.Small, 191), new Fx(Fx.Type.Small, 192) }, 3) {
				@Override
				public void after() {
					super.after();
					if (index == heroes.size - 1) {
						Damage d = new Damage(DamageType.Physical, getModifier(brawn));
						d.add(damage);
						EventManager.getInstance().update(new DamageEvent(Heroes.class, d));
						// Uses d.value as it stands after the event has been posted.
						regenerate(d.value);
					}
				}
			};
			effect.before(this, heroes.get(i));
			EffectManager.getInstance().addEffect(effect);
		}
	}
	
	public void regenerate(final int value) {
		Effect effect = new Effect(new Fx[]{new Fx(Fx.Type.Large, 25), new Fx(Fx.Type.Large, 26), new Fx(Fx.Type.Large, 27) }, 6) {
			@Override
			public void after() {
				super.after();
				// Integer division: 9 damage heals 3, while 1 or 2 heal nothing. The heal lands
				// when the effect ends, but the sound below plays as soon as the effect is queued.
				setHealth(value / 3);
			}
		};
		effect.before(this, this);
		EffectManager.getInstance().addEffect(effect);
		SoundManager.getInstance().play(SoundManager.SoundEffect.Heal);	
	}
	
	public int getDamage() {
		return 6;
	}
}
