/*
 * Dire wolf monster: init sets its stats before the Monster setup runs, and attack queues a
 * two-frame small effect from the wolf to each hero. Only the effect for the last hero posts a
 * DamageEvent, and that single event goes to all Heroes.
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

public class DireWolf extends Monster {
	/**
	 * Wolf constructor
	 * 
	 * @param level Monster level
	 */
	public DireWolf(int level){
		super(231, 249, level);
	}//end constructor
	
	@Override
	public void init() {
		
		this.name = "Dire Wolf";
		
		this.hd = 10;
		
		speed = new Values(0, 2);
		brawn = 13;
		
		super.init();
	}//end init

	@Override
	public void attack(Array<Hero> heroes, final int damage) {
		
		for(int i = 0; i < heroes.size; i++){
			
			final int index = i;
			
			Effect effect = new Effect(new Fx[]{new Fx(Fx.Type.Small, 21), new Fx(Fx.Type.Small, 22)}, 3){
				@Override
				public void after() {
					super.after();
					
					if(index == heroes.size - 1){
						
						// Damage starts from the brawn modifier, floor((13 - 10) / 2) = 1, then
						// adds the damage argument, so an argument of 6 gives 1 plus 6.
						Damage d = new Damage(getModifier(DireWolf.this.brawn));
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
		return 6;
	}

}//end class DireWolf
