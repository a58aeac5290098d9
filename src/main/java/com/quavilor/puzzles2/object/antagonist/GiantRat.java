/*
 * Giant rat monster: attack plays a small effect on each hero. The effect for the last hero posts
 * one untyped DamageEvent to the Heroes and may also post a disease condition.
 */
package com.quavilor.puzzles2.object.antagonist;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.quavilor.puzzles2.Values;
import com.quavilor.puzzles2.condition.Disease;
import com.quavilor.puzzles2.core.Damage;
import com.quavilor.puzzles2.core.DamageType;
import com.quavilor.puzzles2.event.ConditionEvent;
import com.quavilor.puzzles2.event.DamageEvent;
import com.quavilor.puzzles2.event.EventManager;
import com.quavilor.puzzles2.fx.Effect;
import com.quavilor.puzzles2.fx.EffectManager;
import com.quavilor.puzzles2.fx.Fx;
import com.quavilor.puzzles2.object.protagonist.Hero;
import com.quavilor.puzzles2.object.protagonist.Heroes;

public class GiantRat extends Monster {
	/**
	 * Giant rat constructor
	 * 
	 * @param level Monster level
	 */
	public GiantRat(int level){
		super(225, 243, level);
	}//end constructor
	
	@Override
	public void init() {
		
		this.name = "Giant Rat";
		
		this.hd = 6;
		
		speed = new Values(0, 2);
		reflexes = 13;
		magic = 13;
		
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
						
						// Damage uses the reflexes modifier, floor((13 - 10) / 2) = 1, plus the
						// damage argument; the magic score plays no part here.
						Damage d = new Damage(getModifier(GiantRat.this.reflexes));
						d.add(damage);
						EventManager.getInstance().update(new DamageEvent(Heroes.class, d));
						
						// random(1, 100) is inclusive, so values 1 to 49 pass. That gives a 49 in
						// 100 chance of a Disease condition whose damage is the magic modifier (1
						// at magic 13) and which carries the rat's level.
						if (MathUtils.random(1, 100) < 50) {

							EventManager.getInstance().update(new ConditionEvent(new Disease(new Damage(DamageType.Disease, getModifier(GiantRat.this.magic)), GiantRat.this.level)));
						}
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

}//end class GiantRat
