/*
 * Defines a hero whose two abilities each play a projectile animation, then an impact animation,
 * and only when the impact ends publish damage events; the special also sets a fire condition. The
 * constructor sets stats and allowed gear and stores two anonymous Ability objects in the
 * inherited abilities map. The action and special overrides look those up, and the Ability bodies
 * call back into magicMissile and fireball.
 */
package com.quavilor.puzzles2.object.protagonist.profession;

import com.badlogic.gdx.utils.Timer;
import com.quavilor.puzzles2.condition.Fire;
import com.quavilor.puzzles2.core.Damage;
import com.quavilor.puzzles2.core.DamageType;
import com.quavilor.puzzles2.core.GemType;
import com.quavilor.puzzles2.event.DamageEvent;
import com.quavilor.puzzles2.event.EventManager;
import com.quavilor.puzzles2.fx.Effect;
import com.quavilor.puzzles2.fx.EffectManager;
import com.quavilor.puzzles2.fx.Fx;
import com.quavilor.puzzles2.fx.MovingEffect;
import com.quavilor.puzzles2.object.Entity;
import com.quavilor.puzzles2.object.antagonist.Monster;
import com.quavilor.puzzles2.object.item.ArmorType;
import com.quavilor.puzzles2.object.item.WeaponType;
import com.quavilor.puzzles2.object.protagonist.Ability;
import com.quavilor.puzzles2.object.protagonist.Hero;
import com.quavilor.puzzles2.object.protagonist.Heroes;
import com.quavilor.puzzles2.sound.SoundManager;

public class Wizard extends Hero {

	public Wizard() {
		this(false);
	}
	
	public Wizard(boolean active){
		super(4, 22, active);
		
		name = "wizard";
		
		associatedGemType = GemType.Magic;
		
		brawn = 8;
		reflexes = 8;
		magic = 14;
		faith = 10;
		
		hd = 6;
		
		// This wrapper ignores the Heroes argument and forwards the target and value to
		// magicMissile.
		abilities.put(Ability.Type.Action, new Ability("magic missile",
				"The wizard attacks the opponent with a magic attack equal to the number of purple potions used + magic.") {
			
			@Override
			public void action(final Heroes h, final Entity t, final int value) {
				Wizard.this.magicMissile(t, value);
			}
		});
		
		abilities.put(Ability.Type.Special, new Ability("fireball",
				"The wizard attacks the opponent with a devastating magic attack equal to 10 + magic " + 
				"when 10 purple potions are accumilated with continuing fire damage for " + 
				"1 + magic for 1 + level / 5 rounds.") {
			
			@Override
			public void special(final Heroes h, final Entity t) {
				// On libGDX's Timer the fireball starts 0.2 seconds after special is called, not
				// at once.
				Timer.schedule(new Timer.Task(){

					@Override
					public void run() {
						Wizard.this.fireball(t);
					}
					
				}, 0.2f);
			}
		});
		
		allowedWeapons = new WeaponType[] { WeaponType.Staff, WeaponType.Wand };
		allowedArmor = new ArmorType[]{ ArmorType.Cloth };
	}
	
	@Override
	public void action(Heroes h, Entity t, int value) {
		// The ability is looked up at call time, so replacing the Action entry changes what this
		// does.
		abilities.get(Ability.Type.Action).action(h, t, value);
	}
	
	@Override
	public void special(Heroes h, Entity t){
		abilities.get(Ability.Type.Special).special(h, t);
	}

	
	public void magicMissile(final Entity t, final int value){			
		
		SoundManager.getInstance().play(SoundManager.SoundEffect.Fireball);
		
		Effect effect = new MovingEffect(new Fx[]{ new Fx(Fx.Type.Small, 171) }) {
			@Override
			public void after() {
				Effect effect = new Effect(new Fx[]{ new Fx(Fx.Type.Small, 193), new Fx(Fx.Type.Small, 194) }, 6) {
					@Override
					public void after() {
						super.after();
						
						// Damage is published only for a Monster target; for any other entity the
						// animations play and nothing else happens.
						if (t instanceof Monster){
							// Base damage is value minus 2 plus magic, so value 5 with magic 14
							// gives 17. Any Magic damage on equipment replaces this outright, and
							// the last such entry wins.
							int v = value - 2 + Wizard.this.getMagic();
							
							for (Damage dmg : Wizard.this.equipment.getDamages()){
								if (dmg.type == DamageType.Magic){
									v = dmg.value;
								}
							}
							
							EventManager.getInstance()
								.update(new DamageEvent(Monster.class, new Damage(DamageType.Magic, v)));
							
							// After the Magic hit, each non-Magic equipment damage is published as
							// its own event of its own type.
							for (Damage dmg : Wizard.this.equipment.getDamages()){
								if (dmg.type != DamageType.Magic){
									EventManager.getInstance()
										.update(new DamageEvent(Monster.class, new Damage(dmg.type, dmg.value)));
								}
							}
						}
					}
				};
				// Here this is the finished projectile effect, so the impact effect starts from it
				// rather than from the wizard.
				effect.before(this, t);
				EffectManager.getInstance().addEffect(effect);
			}
		};
		effect.before(this, t);
		EffectManager.getInstance().addEffect(effect);
	}
	
	public void fireball(final Entity t) {
		
		SoundManager.getInstance().play(SoundManager.SoundEffect.Fireball);
		
		Effect effect = new MovingEffect(new Fx[]{ new Fx(Fx.Type.Small, 111) }) {
			@Override
			public void after() {
				Effect effect = new Effect(new Fx[]{ new Fx(Fx.Type.Large, 79), new Fx(Fx.Type.Large, 80) }, 6) {
					@Override
					public void after() {
						super.after();
						
						if (t instanceof Monster){
							// Base damage is magic plus 10, so 24 at magic 14; any Magic equipment
							// damage overrides it.
							int dv = Wizard.this.getMagic() + 10;
							
							for (Damage dmg : Wizard.this.equipment.getDamages()){
								if (dmg.type == DamageType.Magic){
									dv = dmg.value;
								}
							}
							
							EventManager.getInstance()
								.update(new DamageEvent(Monster.class, new Damage(DamageType.Magic, dv)));
							
							// After these typed damages the target also gets a Fire condition
							// dealing magic plus 1 Fire damage for level / 5 + 1 rounds, so level
							// 10 gives 3 rounds.
							for (Damage dmg : Wizard.this.equipment.getDamages()){
								if (dmg.type != DamageType.Magic){
									EventManager.getInstance()
										.update(new DamageEvent(Monster.class, new Damage(dmg.type, dmg.value)));
								}
							}
							
							((Monster)t).addCondition(new Fire(new Damage(DamageType.Fire, Wizard.this.getMagic() + 1), 
									Wizard.this.getLevel() / 5 + 1));
						}
					}
				};
				
				effect.before(this, t);
				EffectManager.getInstance().addEffect(effect);
			}
		};
		
		effect.before(this, t);
		EffectManager.getInstance().addEffect(effect);
	}
}
