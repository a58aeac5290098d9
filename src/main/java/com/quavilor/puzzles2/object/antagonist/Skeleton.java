/*
 * Defines a melee undead monster whose physical attack scales with brawn. Its poison resistance
 * and holy weakness grow in steps of three levels. Its attack posts one damage event to the party
 * from the last of the per-hero effects.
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

public class Skeleton
	extends Monster
{
	public Skeleton(int level) {
		super(291, 309, level);
	}
	
	@Override
	public void init()
	{
		this.name = "skeleton";
		this.hd = 8;
		this.speed = new Values(0, 2);
		this.brawn = 13;
		// Integer division: levels 1 and 2 give a value of 0, and level 7 gives 2.
		this.resistances.add(new Resistance(DamageType.Poison, this.level / 3));
		this.resistances.add(new Resistance(DamageType.Holy, -(this.level / 3)));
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
					if (index == heroes.size - 1) {
						// The damage is the brawn modifier plus the damage passed to attack().
						Damage d = new Damage(DamageType.Physical, getModifier(brawn));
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
		return 6;
	}
}
