/*
 * Ghost monster: init sets its stats and a lopsided pair of resistances. Attack plays a small
 * effect on every hero, and the effect for the last hero posts one Death-typed DamageEvent to the
 * Heroes.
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

public class Ghost extends Monster {

	/**
	 * Ghost constructor
	 * 
	 * @param level Monster level
	 */
	public Ghost(int level){
		super(295, 313, level);
	}//end constructor

	@Override
	public void init() {
		
		this.name = "ghost";
		
		this.hd = 4;
		
		this.speed = new Values(0, 2);
		this.magic = 13;
		
		// Physical resistance is level times 100 while Magic gets the negated level, so at level 2
		// the values are 200 and -2.
		this.resistances.add(new Resistance(DamageType.Physical, this.level * 100));
		this.resistances.add(new Resistance(DamageType.Magic, -this.level));
		
		super.init();
	}//end init

	@Override
	public void attack(Array<Hero> heroes, final int damage) {
		
		for(int i = 0; i < heroes.size; i++){
			
			final int index = i;
			
			Effect effect = new Effect(new Fx[]{new Fx(Fx.Type.Small, 191), new Fx(Fx.Type.Small, 192)}, 3){
				@Override
				public void after() {
					super.after();
					
					if(index == heroes.size - 1){
						// Death damage is the magic modifier, floor((13 - 10) / 2) = 1, plus the
						// damage argument, sent once for the whole party.
						Damage d = new Damage(DamageType.Death, getModifier(Ghost.this.magic));
						d.add(damage);
						EventManager.getInstance().update(new DamageEvent(Heroes.class, d));
					}
				}//end after
			};
			
			effect.before(this, heroes.get(i));
			EffectManager.getInstance().addEffect(effect);
		}//end loop
	}//end attack

	@Override
	public int getDamage() {
		return 4;
	}

}//end class Ghost
