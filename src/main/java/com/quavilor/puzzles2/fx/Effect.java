/*
 * A timed sequence of Fx frames anchored on a target. before() places the frames on the target,
 * each act() call counts one tick and moves to the next frame, and after() is a hook that the
 * manager runs once done is set. Rendering draws only the current frame and keeps it on the
 * target's present position.
 */
package com.quavilor.puzzles2.fx;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.quavilor.puzzles2.object.GameObject;

public class Effect extends GameObject {

	public Fx[] fxs; 
	public int duration; 
	public int timer; 
	
	public GameObject initiator; 
	public GameObject target;

	public int fxIndex; 
	public boolean done; 
	
	public Effect(Fx[] fxs, int duration) {
		this.fxs = fxs;
		this.duration = duration; 
		this.timer = 0; 
		this.fxIndex = 0; 
		this.done = false; 
	}
	
	@Override
	public void render(SpriteBatch batch) {
		if(this.fxs != null && this.fxIndex < this.fxs.length && this.fxs[this.fxIndex] != null && !this.done) {
			if(this.target != null) {
				// Follow the target's current position
				for(Fx fx : this.fxs) {
					// Each frame gets its own copy here, so they stop sharing the vector set in
					// before().
					if(this.target.position != null) fx.position = new Vector2(this.target.position);
				}
			}
			fxs[fxIndex].render(batch);
		}
	}
	
	@Override
	public void dispose() {
	}

	public void act() {
		if(!this.done) {
			++this.timer;
			// Each frame lasts duration + 1 calls; with duration 3 the timer reaches 4 before
			// advancing, so three frames finish after 12 calls.
			if(this.timer > this.duration) {
				++this.fxIndex; 
				if(this.fxIndex >= this.fxs.length) {
					this.done = true;
				}
				else {
					this.timer = 0; 
				}
			}
		}
	}
	
	public void before(GameObject initiator, GameObject target) {
		// All frames share this one Vector2 until render replaces it with copies.
		this.position = new Vector2(target.getX(), target.getY());
		for(Fx fx : this.fxs) {
			fx.position = this.position; 
		}
		this.initiator = initiator;
		this.target = target;
	}
	 
	public void after() {
		// Runs once the effect is complete
	}
	
}
