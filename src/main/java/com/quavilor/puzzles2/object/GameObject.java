package com.quavilor.puzzles2.object;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

/**
 * Base class of all in game objects
 * 
 *
 */
public class GameObject {

	public TextureRegion texture;
	public Vector2 position = new Vector2();
	public int width, height;
	public boolean visible = true;
	public String name;
	
	public GameObject(){
		
	}
	
	/**
	 * Set the position of this game object
	 * @param position Game object position
	 */
	public Vector2 setPosition(Vector2 position)
	{
		return this.setPosition(position.x, position.y);
	}
	
	/**
	 * Set the position of this game object
	 * @param x Position of this game object on the x-axis
	 * @param y Position of this game object on the y-axis
	 */
	public Vector2 setPosition(float x, float y) {
		
		// The copy is taken before the fields are overwritten, so callers get the position held
		// before this call.
		Vector2 key = new Vector2(position);
		
		position.x = x;
		position.y = y;
		
		return key;
	}

	/**
	 * Half-open box: the left and bottom edges count, the right and top edges do not. Two adjacent
	 * objects never both claim a shared edge.
	 */
	public GameObject hit(float x, float y) {
        return  x >= position.x && x < position.x + width &&
        		y >= position.y && y < position.y + height? this : null;
	}
	
	/**
	 * Position is null after dispose. Both getters report 0 then.
	 */
	public float getX(){
		return position == null? 0 : position.x;
	}
	
	public float getY(){
		return position == null? 0 : position.y;
	}
	
	public void render(SpriteBatch batch) {
		
		this.render(batch, position.x, position.y, width, height);

	}

	/**
	 * Render game object
	 * @param batch Sprite Batch
	 * @param x Rendering position on x-axis
	 * @param y Rendering position on y-axis
	 * @param w Rendering width
	 * @param h Rendering height
	 */
	public void render(SpriteBatch batch, float x, float y, int w, int h) {
		
		// Hidden objects and objects without a texture draw nothing.
		if(this.texture != null && visible)
			batch.draw(this.texture, x, y, w, h);		
	}
	
	public void dispose(){
		visible = false;
		this.texture = null;
		this.position = null;
	}
	
}//end class GameObject
