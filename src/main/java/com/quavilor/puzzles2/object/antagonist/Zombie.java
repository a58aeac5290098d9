/*
 * Defines a melee monster that heals a fifth of the damage it deals. Its attack queues one effect
 * per hero. The last hero's effect posts one brawn-based damage event to the party and then calls
 * regenerate(), which plays a healing effect on the zombie and adds health when that effect ends.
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

public class Zombie
	extends Monster
{	
	public Zombie(int level) {
		super(289, 307, level);
	}
	
	@Override
	public void init()
	{
		this.name = "zombie";
		this.hd = 8;
		// getSpeed() adds delay to the second value, 3.
		this.speed = new Values(0, 3);
		this.brawn = 16;
		this.resistances.add(new Resistance(DamageType.Physical, this.level / 3));
		this.resistances.add(new Resistance(DamageType.Poison, this.level / 3));
		this.resistances.add(new Resistance(DamageType.Holy, -(this.level / 3)));
		super.init();
	}
	
	@Override
	public void attack(final Array<Hero> heroes, final int damage) {
		for(int i = 0; i < heroes.size; i++) {			
			final int index = i;
			Effect effect = new Effect(new Fx[]{new Fx(Fx.Type.Small, 191), new Fx(Fx.Type.Small, 192) }, 3) {
				@Override
				public void after() {
					super.after();
					if (index == heroes.size - 1) {
						// Uses the Damage constructor that takes no DamageType.
						Damage d = new Damage(getModifier(brawn));
						d.add(damage);
						EventManager.getInstance().update(new DamageEvent(Heroes.class, d));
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
				// Integer division: 12 damage heals 2, and anything under 5 heals nothing.
				setHealth(value / 5);
			}
		};
		effect.before(this, this);
		EffectManager.getInstance().addEffect(effect);
		SoundManager.getInstance().play(SoundManager.SoundEffect.Heal);
	}
	
	public int getDamage() {
		// This is the highest fixed base among these monsters.
		return 8;
	}
}
