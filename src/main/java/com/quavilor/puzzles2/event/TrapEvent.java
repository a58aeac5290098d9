/*
 * Springs a trap on the party by queuing a three-frame effect on each active hero. When the first
 * hero's effect finishes, it posts a single DamageEvent for the whole party.
 */
package com.quavilor.puzzles2.event;

import com.quavilor.puzzles2.core.Damage;
import com.quavilor.puzzles2.core.DamageType;
import com.quavilor.puzzles2.fx.Effect;
import com.quavilor.puzzles2.fx.EffectManager;
import com.quavilor.puzzles2.fx.Fx;
import com.quavilor.puzzles2.object.protagonist.Hero;
import com.quavilor.puzzles2.object.protagonist.Heroes;

public class TrapEvent extends Event {

	public int value;

	public TrapEvent(int value) {
		this.value = value;
	}

	public void execute(final Heroes heroes) {
		int i = 0;
		for (final Hero h : heroes.getActiveHeroes()) {
			// i changes on every pass, so the anonymous class captures this final copy instead.
			final int index = i;
			final Effect effect = new Effect(new Fx[] {new Fx(Fx.Type.Small, 61), new Fx(Fx.Type.Small, 62), new Fx(Fx.Type.Small, 63)}, 3) {
				@Override
				public void after() {
					super.after();
					// Only the first hero's effect deals the party damage
					if(index == 0) {
						// Level is read when the effect ends; with value 5 and heroes.level 3 the
						// party takes Trap damage 8.
						EventManager.getInstance().update(new DamageEvent(Heroes.class, new Damage(DamageType.Trap, TrapEvent.this.value + heroes.level)));
					}
				}
			};
			effect.before(h, h);
			EffectManager.getInstance().addEffect(effect);
			i++;
		}

	}

}
