/*
 * Defines a high-brawn melee monster that resists poison and is weakened against fire, both by its
 * level. Its attack plays an effect on each hero. When the last one finishes, it posts one
 * physical damage event to the party and may also post a disease condition.
 */
package com.quavilor.puzzles2.object.antagonist;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.quavilor.puzzles2.Values;
import com.quavilor.puzzles2.condition.Disease;
import com.quavilor.puzzles2.core.Damage;
import com.quavilor.puzzles2.core.DamageType;
import com.quavilor.puzzles2.core.Resistance;
import com.quavilor.puzzles2.event.ConditionEvent;
import com.quavilor.puzzles2.event.DamageEvent;
import com.quavilor.puzzles2.event.EventManager;
import com.quavilor.puzzles2.fx.Effect;
import com.quavilor.puzzles2.fx.EffectManager;
import com.quavilor.puzzles2.fx.Fx;
import com.quavilor.puzzles2.object.protagonist.Hero;
import com.quavilor.puzzles2.object.protagonist.Heroes;

public class Mummy
	extends Monster
{
	public Mummy(int level) {
		super(296, 314, level);
	}
	
	@Override
	public void init()
	{
		this.name = "mummy";
		this.hd = 10;
		this.speed = new Values(0, 2);
		this.brawn = 16;
		this.magic = 12;
		// The Monster constructor sets level before init() runs, so these values scale with it.
		this.resistances.add(new Resistance(DamageType.Poison, this.level));
		this.resistances.add(new Resistance(DamageType.Fire, -this.level));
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
					// Only the effect for the last hero deals damage, so the party takes one hit
					// per attack rather than one per hero.
					if (index == heroes.size - 1) {
						Damage d = new Damage(DamageType.Physical, getModifier(brawn));
						d.add(damage);
						EventManager.getInstance().update(new DamageEvent(Heroes.class, d));
						// random(1, 100) < 34 holds for 1 through 33, which is a 33 percent
						// chance.
						if(MathUtils.random(1, 100) < 34) {
							EventManager.getInstance().update(new ConditionEvent(new Disease(new Damage(DamageType.Disease, getModifier(magic)), level)));
						}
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
