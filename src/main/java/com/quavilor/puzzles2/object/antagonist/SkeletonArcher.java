/*
 * Defines a ranged undead monster whose attack is a two-stage effect chain for each hero: a moving
 * projectile, then an impact effect started when the projectile finishes. The impact for the last
 * hero posts one physical damage event to the party, scaled by reflexes rather than brawn.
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
import com.quavilor.puzzles2.fx.MovingEffect;
import com.quavilor.puzzles2.object.protagonist.Hero;
import com.quavilor.puzzles2.object.protagonist.Heroes;

public class SkeletonArcher
	extends Monster
{
	public SkeletonArcher(int level) {
		super(292, 310, level);
	}
	
	@Override
	public void init()
	{
		this.name = "skeleton archer";
		this.hd = 8;
		this.speed = new Values(0, 2);
		this.reflexes = 13;
		this.resistances.add(new Resistance(DamageType.Poison, this.level / 3));
		this.resistances.add(new Resistance(DamageType.Holy, -(this.level / 3)));
		super.init();
	}
	
	@Override
	public void attack(final Array<Hero> heroes, final int damage) {
		for(int i = 0; i < heroes.size; i++) {			
			final int index = i;
			// Sent from this monster to the hero by the before() call below.
			Effect effect = new MovingEffect(new Fx[]{ new Fx(Fx.Type.Small, 32) }) {
				@Override
				public void after() {
					Effect effect = new Effect(new Fx[]{ new Fx(Fx.Type.Small, 191), new Fx(Fx.Type.Small, 192) }, 6) {
						@Override
						public void after() {
							super.after();
							if (index == heroes.size - 1) {
								// Uses reflexes, which this class raises to 13, in place of brawn.
								Damage d = new Damage(DamageType.Physical, getModifier(reflexes));
								d.add(damage);
								EventManager.getInstance().update(new DamageEvent(Heroes.class, d));
							}
						}
					};
					// initiator and target are the ones given to the projectile's before(), so the
					// impact plays between the same monster and hero.
					effect.before(initiator, target);
					EffectManager.getInstance().addEffect(effect);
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
