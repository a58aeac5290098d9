/*
 * Goblin monster: init sets its name, hd, speed and reflexes before the Monster setup. Attack
 * plays a two-frame small effect on each hero, and only the effect for the last hero posts a
 * single DamageEvent to the Heroes.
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

public class Goblin extends Monster {
	/**
	 * Goblin constructor
	 * 
	 * @param level Monster level
	 */
	public Goblin(int level){
		super(253, 271, level);
	}//end constructor
	
	@Override
	public void init() {
		
		this.name = "goblin";
		
		this.hd = 6;
		
		speed = new Values(0, 2);
		reflexes = 13;
		
		super.init();
	}//end init

	@Override
	public void attack(Array<Hero> heroes, final int damage) {
		
		for(int i = 0; i < heroes.size; i++){
			
			final int index = i;
			
			Effect effect = new Effect(new Fx[]{new Fx(Fx.Type.Small, 1), new Fx(Fx.Type.Small, 2)}, 3){
				@Override
				public void after() {
					super.after();
					
					if(index == heroes.size - 1){
						
						// Damage is the reflexes modifier, floor((13 - 10) / 2) = 1, plus the
						// damage argument, and it is built without a DamageType.
						Damage d = new Damage(getModifier(Goblin.this.reflexes));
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
		return 5;
	}

}//end class Goblin
