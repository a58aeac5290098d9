package com.quavilor.puzzles2.object;

import com.badlogic.gdx.math.Vector2;
import com.quavilor.puzzles2.Assets;
import com.quavilor.puzzles2.Values;

/**
 * Base class for animated creatures
 * 
 *
 */
public class Entity extends AnimatedGameObject{


	public boolean alive = true;
	public String name;
	
	public boolean selected = false;
	public boolean active = false;
	
	public int brawn;
	public int reflexes;
	public int magic;
	public int faith;
	
	public Entity(){}
	
	public Entity(int textureA, int textureB)
	{
		this(textureA, textureB, false);
	}
	
	public Entity(int textureA, int textureB, boolean flipX)
	{
		this();
		this.setFrames(textureA, textureB, flipX);
	}
	
	public void setFrames(int textureA, int textureB, boolean flipX){
		
		// Creature frames are always 40 by 40.
		this.setFrames(	Assets.getInstance().getCreature(textureA), 
						Assets.getInstance().getCreature(textureB), 
						40, 40, flipX);
	}
	
	/**
	 * Set the position of this character
	 * 
	 * @param xPos x-axis position
	 * @param yPos y-axis position
	 */
	@Override
	public Vector2 setPosition(float xPos, float yPos){
		return super.setPosition(xPos, yPos);
	}
	
	/**
	 * Enemy killed
	 */
	public void killed(){
		
		alive = false;

	}
	
	/**
	 * Add the given value to the first attribute. The result can not be less than 
	 * 0 or greater than the second attribute.
	 * 
	 * @param attribute attribute to modify
	 * @param value value to apply
	 */
	public void set(Values attribute, int value){
		
		// Negative values stop at 0 and positive values stop at v2. With v1 = 5 and v2 = 10,
		// adding 8 gives 10 and adding -7 gives 0.
		if(value < 0){
			
			attribute.v1 = (attribute.v1 + value) > 0? attribute.v1 + value : 0;
		}
		else
			attribute.v1 = (attribute.v1 + value) < attribute.v2?attribute.v1 + value : attribute.v2;
		
	}//end set
	
	public static int getModifier(int attribute){
		
		// Float division before floor makes odd values below 10 round down. Attribute 9 gives
		// -0.5, which floors to -1. Integer division would give 0. Attribute 13 gives +1 and 10
		// gives 0.
		return (int) Math.floor((float)(attribute - 10)/2);
	}
	
	public int getBrawn(){
		return getModifier(brawn);
	}
	
	public int getReflexes(){
		return getModifier(reflexes);
	}
	
	public int getMagic(){
		return getModifier(magic);
	}
	
	public int getFaith(){
		return getModifier(faith);
	}
}//end class Entity
