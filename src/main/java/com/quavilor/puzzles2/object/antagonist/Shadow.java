/*
 * Defines a magic-based monster that deals death-typed damage. It resists poison and physical
 * damage by its level and is weakened against magic by the same amount. Its attack queues one
 * effect per hero and posts one party-wide damage event from the last hero's effect.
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

public class Shadow
	extends Monster
{
	
	public Shadow(int level) {
		super(294, 312, level);
	}
	
	@Override
	public void init()
	{
		this.name = "shadow";
		this.hd = 8;
		this.speed = new Values(0, 2);
		// Set before super.init(), which then adds level - 1, so at level 4 magic becomes 16.
		this.magic = 13;
		this.resistances.add(new Resistance(DamageType.Poison, this.level));
		this.resistances.add(new Resistance(DamageType.Physical, this.level));
		this.resistances.add(new Resistance(DamageType.Magic, -this.level));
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
						// The amount comes from magic, not brawn, so raising magic here
						// strengthens the attack.
						Damage d = new Damage(DamageType.Death, getModifier(magic));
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
