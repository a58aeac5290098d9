/*
 * A single shared registry of running effects. Callers add effects, update() ticks each one and,
 * once it is done, runs its after() and removes it, and render() draws whatever remains. The
 * static dispose() stops and empties the current instance, so the next getInstance() call builds a
 * fresh one.
 */
package com.quavilor.puzzles2.fx;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;

public class EffectManager {

	private static EffectManager instance = null;

	private EffectManager() {
		// instantiation exists only once, use getInstance() to call this
	}

	public static EffectManager getInstance() {
		if(instance == null) instance = new EffectManager();
		return instance;
	}

	/**
	 * Swaps in an empty manager without stopping or disposing the old one, so code still holding
	 * the old reference keeps its effects.
	 */
	public void reset() {
		instance = new EffectManager();
	}

	public Array<Effect> effects = new Array<Effect>();

	/**
	 * Clearing this stops update() from ticking effects, but render() still draws them.
	 */
	public boolean active = true;

	public void addEffect(Effect effect) {
		this.effects.add(effect); 
	}

	public void removeEffect(Effect effect) {
		this.effects.removeValue(effect, true);
	}

	public void render(SpriteBatch batch) {
		if(this.effects != null) {
			for(Effect e : this.effects) {
				if(e != null) {
					e.render(batch);
				}
			}
		}
	}

	public void update(float delta) {
		if(this.active) {
			if(this.effects != null && this.effects.size > 0) {
				// The loop iterates over a copy because removeEffect changes the list during the
				// loop; any effect added by an after() starts ticking on the next update.
				Array<Effect> tEffects = new Array<Effect>(this.effects);
				for(Effect e : tEffects) {
					if(e != null) {
						e.act();
						if(e.done == true) {
							e.after();
							this.removeEffect(e);
						}
					}
				}
			}
		}
	}

	public static void dispose() {
		if(instance != null) {
			instance.active = false; 
			for(Effect e : instance.effects) {
				if(e != null) {
					e.dispose();
				}
			}
			instance.effects.clear();
			instance = null;
		}
	}

}
