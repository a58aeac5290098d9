/*
 * Defines a high-brawn melee monster with no resistances. Each attack queues one effect per hero,
 * and the effect for the last hero posts a single damage event to the party worth the brawn
 * modifier plus the passed damage.
 */
package com.quavilor.puzzles2.object.antagonist;

import com.badlogic.gdx.utils.Array;
import com.quavilor.puzzles2.Values;
import com.quavilor.puzzles2.core.Damage;
import com.quavilor.puzzles2.event.DamageEvent;
import com.quavilor.puzzles2.event.EventManager;
import com.quavilor.puzzles2.fx.Effect;
import com.quavilor.puzzles2.fx.EffectManager;
import com.quavilor.puzzles2.fx.Fx;
import com.quavilor.puzzles2.object.protagonist.Hero;
import com.quavilor.puzzles2.object.protagonist.Heroes;

public class Orc
	extends Monster
{
	public Orc(int level) {
		super(258, 276, level);
	}
	
	@Override
	public void init()
	{
		this.name = "Orc";
		this.hd = 8;
		this.speed = new Values(0, 2);
		this.brawn = 16;
		super.init();
	}
	
	@Override
	public void attack(final Array<Hero> heroes, final int damage) {
		for(int i = 0; i < heroes.size; i++) {			
			final int index = i;
			Effect effect = new Effect(new Fx[]{ new Fx(Fx.Type.Small, 1), new Fx(Fx.Type.Small, 2) }, 3) {
				@Override
				public void after() {
					super.after();
					// This is checked when each effect ends, so the event fires once, from the
					// final hero's effect.
					if (index == heroes.size - 1) {
						// Uses the Damage constructor that takes no DamageType.
						Damage d = new Damage(getModifier(brawn));
						d.add(damage);
						EventManager.getInstance().update(new DamageEvent(Heroes.class, d));
					}
				}
			};
			effect.before(this, heroes.get(i));
			EffectManager.getInstance().addEffect(effect);
		}
	}
	
	public int getDamage() {
		return 5;
	}
}
