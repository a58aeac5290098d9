/*
 * A projectile effect that travels from the initiator to the target. before() records both points,
 * rotates every frame along the line between them and starts the frames at the initiator, raised
 * by half its height when it is a Monster. Each act() moves the current frame speed units along
 * that line and ends once either axis reaches or passes the target coordinate. fxIndex never
 * changes here, so only its first frame is drawn.
 */
package com.quavilor.puzzles2.fx;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.quavilor.puzzles2.object.GameObject;
import com.quavilor.puzzles2.object.antagonist.Monster;

public class MovingEffect extends Effect {

	public float x1;
	public float x2;
	public float y1;
	public float y2;

	/**
	 * Distance moved per act() call, in world units.
	 */
	public float speed = 12;

	public MovingEffect(Fx[] fxs) {
		super(fxs, 0);
	}

	@Override
	public void before(GameObject initiator, GameObject target) {
		// The superclass places the frames on the target; the lines below move them back to the
		// initiator.
		super.before(initiator, target);

		x1 = initiator.position.x; 
		y1 = initiator.position.y; 

		x2 = target.position.x; 
		y2 = target.position.y; 

		double dx = x2 - x1;
		double dy = y2 - y1;
		double radians = Math.atan2(dy, dx);

		int offset = 0;
		// For a Monster, integer division drops any odd unit of height.
		if(initiator instanceof Monster) offset = initiator.height/2; 

		this.position = new Vector2(initiator.getX(), initiator.getY() + offset);
		
		for(Fx fx : this.fxs) {
			// All frames share this vector, so moving the current frame moves every frame.
			fx.position = this.position;
			fx.rotate((float)Math.toDegrees(radians));
		}
	}

	@Override
	public void render(SpriteBatch batch) {
		if(this.fxs != null && this.fxIndex < this.fxs.length && this.fxs[this.fxIndex] != null && !this.done) {
			this.fxs[fxIndex].render(batch);
		}
	}

	@Override
	public void act() {
		if(!this.done) {
			double dx = x2 - x1;
			double dy = y2 - y1;
			double radians = Math.atan2(dy, dx);

			Fx fx = this.fxs[this.fxIndex];
			// Example: a start of (0,0) and a target of (30,40) give a step of (7.2, 9.6) per
			// call; after 5 calls x is 36, which passes 30, so the x check ends it.
			this.fxs[this.fxIndex].position.x = fx.position.x + (float)(Math.cos(radians) * speed);
			this.fxs[this.fxIndex].position.y = fx.position.y + (float)(Math.sin(radians) * speed);

			// Done once the effect has reached or passed the target
			if(x1 != x2 && (x1 > x2 && fx.position.x <= x2 || x1 < x2 && fx.position.x >= x2)) {
				this.done = true;
			}
			else if(y1 != y2 && (y1 > y2 && fx.position.y <= y2 || y1 < y2 && fx.position.y >= y2)) {
				this.done = true;
			}
			// Started on the target itself: it has already arrived
			else if(x1 == x2 && y1 == y2) {
				this.done = true;
			}

		}
	}

	@Override
	public void after() {
	}

}
