/*
 * Goblin shaman monster that chooses each turn between healing itself and a fireball. Attack heals
 * when health is below a quarter of its maximum. Otherwise every hero gets a projectile effect
 * that, when done, spawns an explosion on that hero, and only the explosion for the last hero
 * posts one Death-typed DamageEvent to the Heroes.
 */
package com.quavilor.puzzles2.object.antagonist;

import com.badlogic.gdx.utils.Array;
import com.quavilor.puzzles2.Values;
import com.quavilor.puzzles2.core.Damage;
import com.quavilor.puzzles2.core.DamageType;
import com.quavilor.puzzles2.core.MessageManager;
import com.quavilor.puzzles2.event.DamageEvent;
import com.quavilor.puzzles2.event.EventManager;
import com.quavilor.puzzles2.fx.Effect;
import com.quavilor.puzzles2.fx.EffectManager;
import com.quavilor.puzzles2.fx.Fx;
import com.quavilor.puzzles2.fx.MovingEffect;
import com.quavilor.puzzles2.object.protagonist.Hero;
import com.quavilor.puzzles2.object.protagonist.Heroes;

public class GoblinShaman extends Monster {
	/**
	 * Goblin Shaman constructor
	 * 
	 * @param level Monster level
	 */
	public GoblinShaman(int level){
		super(257, 275, level);
	}//end constructor
	
	@Override
	public void init() {
		
		this.name = "Goblin Shaman";
		
		this.hd = 4;
		
		this.speed = new Values(0, 2);
		this.magic = 13;
		
		super.init();
	}//end init

	@Override
	public void attack(Array<Hero> heroes, final int damage) {
		
		// Integer division sets the threshold: with a maximum of 30 the limit is 7, so the shaman
		// heals at 6 health or less and attacks at 7 or more.
		if(health.v1 < (health.v2 / 4)){
			this.heal(damage);
		}
		else
			fireball(heroes, damage);
		
	}//end attack

	@Override
	public int getDamage() {
		return 6;
	}

	public void fireball(final Array<Hero> heroes, final int damage){
		
		for(int i = 0; i < heroes.size; i++){
			
			final int index = i;
			
			Effect effect = new MovingEffect(new Fx[]{new Fx(Fx.Type.Small, 111)}){

				@Override
				public void after(){
					
					Effect effect = new Effect(new Fx[]{new Fx(Fx.Type.Large, 79), new Fx(Fx.Type.Large, 80)}, 6){
						
						@Override
						public void after() {
							super.after();
							
							if(index == heroes.size - 1){
								
								Damage d = new Damage(DamageType.Death, getModifier(GoblinShaman.this.magic));
								d.add(damage);
								EventManager.getInstance().update(new DamageEvent(Heroes.class, d));
							}							
						}//end after
					};
					
					// Here this is the moving effect, not the shaman, so the explosion receives
					// the projectile as its first argument.
					effect.before(this, heroes.get(index));
					EffectManager.getInstance().addEffect(effect);
				}
				
			};
			
			effect.before(this, heroes.get(index));
			EffectManager.getInstance().addEffect(effect);
			
		}//end loop
	}
	
	public void heal(final int damage){
		
		Effect effect = new Effect(new Fx[]{new Fx(Fx.Type.Large, 25), new Fx(Fx.Type.Large, 26), new Fx(Fx.Type.Large, 27)}, 6){
			@Override
			public void after(){
				super.after();
				
				int heal = damage;
				int oldHealth = GoblinShaman.this.health.v1;
				
				GoblinShaman.this.setHealth(heal);
				
				// The message reports the smaller of the damage argument and the gap to full
				// health measured before healing, so at 27 of 30 with damage 6 it says 3.
				int healDiff =  (GoblinShaman.this.health.v2) - oldHealth;
				heal = (heal > healDiff) ? healDiff : heal;
				
				MessageManager.getInstance().addMessage("the shaman heals " + heal);

			}
		};
		
		effect.before(this, this);
		EffectManager.getInstance().addEffect(effect);
	}
	
}//end class GoblinShaman
