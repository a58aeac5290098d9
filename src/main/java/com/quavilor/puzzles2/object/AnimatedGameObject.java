package com.quavilor.puzzles2.object;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Game object animation controller
 * 
 *
 */
public class AnimatedGameObject extends GameObject{

	public static final long TIMER = 30;
	
	public Animation<TextureRegion> animation;
	public TextureRegion[] frames;
	public float time; 
	public Facing facing;
	
	/**
	 * Set a new animation
	 * @param textureA Animation texture 1
	 * @param textureB Animation texture 2
	 * @param w Animation frame width
	 * @param h Animation frame height
	 * @param flipX Flip animation on the x-axis
	 */
	public void setFrames(TextureRegion textureA, TextureRegion textureB, int w, int h, boolean flipX)
	{
		// The copies are flipped, so the regions passed in keep their own orientation.
		this.frames = new TextureRegion[2];
		this.frames[0] = new TextureRegion(textureA);
		this.frames[1] = new TextureRegion(textureB);
		
		this.frames[0].flip(flipX, false);
		this.frames[1].flip(flipX, false);
		
		this.width = w;
		this.height = h;
		// Two frames at 0.3 seconds each, so one full cycle lasts 0.6 seconds.
		this.animation = new Animation<TextureRegion>(0.3f, this.frames);
		this.facing = Facing.Right;
	}
	
	@Override
	public void render(SpriteBatch batch) {
		this.render(batch, position.x, position.y, width, height);
	}
	
	@Override
	public void render(SpriteBatch batch, float x, float y, int w, int h) {
		// Time keeps growing on every render call. The looping key frame lookup wraps it, so it
		// never needs a reset.
		time += Gdx.graphics.getDeltaTime();
		
		if(this.animation != null){
			// The current frame replaces texture before the base class draws it.
			this.texture = this.animation.getKeyFrame(time, true);
			super.render(batch, x, y, w, h);
		}
	}
	
	@Override
    public void dispose(){
		super.dispose();
		this.frames[0] = null;
		this.frames[1] = null;
		this.animation = null;
	}
	
	public static enum Facing
	{
		Left,
		Right;
	}
}//end class AnimatedGameObject
