/*
 * Holds the shared state and hit handling for enemies. The constructor seeds default stats, then
 * calls the overridable init(), where subclasses set hit dice, speed, stats and resistances before
 * delegating back here to scale them by level, and finally builds the health and speed bar
 * textures. damage() reduces a hit by matching resistances, lowers health, redraws the bars and
 * posts a SuccessEvent whenever the monster is not alive after the hit.
 */
package com.quavilor.puzzles2.object.antagonist;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.DelayedRemovalArray;
import com.quavilor.puzzles2.Fonts;
import com.quavilor.puzzles2.Utils;
import com.quavilor.puzzles2.Values;
import com.quavilor.puzzles2.condition.Condition;
import com.quavilor.puzzles2.condition.Conditional;
import com.quavilor.puzzles2.core.Damage;
import com.quavilor.puzzles2.core.MessageManager;
import com.quavilor.puzzles2.core.Resistance;
import com.quavilor.puzzles2.event.EventManager;
import com.quavilor.puzzles2.event.SuccessEvent;
import com.quavilor.puzzles2.object.Entity;
import com.quavilor.puzzles2.object.protagonist.Hero;

public abstract class Monster
	extends Entity
	implements Conditional
{		
	public int level;
	public int hd;
	public Values health;
	public Values speed;
	public int delay;
	public BitmapFont font;
	public Texture healthTexture;
	public Texture speedTexture;
	public DelayedRemovalArray<Condition> conditions = new DelayedRemovalArray<Condition>();
	public Array<Resistance> resistances = new Array<Resistance>();
	
	/**
	 * The resistances list already exists here, because field initializers run before this body,
	 * so an overriding init() can add to it.
	 */
	public Monster(int textureA, int textureB, int level)
	{
		super(textureA, textureB, false);
		this.health = new Values();
		this.speed = new Values();
		this.level = level;
		this.hd = 8;
		this.brawn = 10;
		this.reflexes = 10;
		this.magic = 10;
		this.faith = 10;
		this.font = Fonts.getFont(10);
		init();
		update();
	}
	
	public void init()
	{
		// Subclasses must set hd first. Example: hd 10 at level 3 gives 10*4 + 10*3 = 70 health,
		// and brawn 16 then gains level - 1 and becomes 18.
		this.health = new Values(hd * 4 + (hd * level));
		this.brawn += (level - 1);
		this.reflexes += (level - 1);
		this.magic += (level - 1);
		this.faith += (level - 1);
	}
	
	public int getSpeed() {
		return this.speed.v2 + this.delay;
	}
	
	public void damage(Damage damage)
	{
		int dv = apply(damage);
		// A fully resisted hit still costs 1 health.
		if (dv < 1) dv = 1;
		setHealth(-dv);
		MessageManager.getInstance().addMessage("the " + name + " takes " + dv + " damage");		
		if (health.v1 <= 0) killed();
		if(!alive) EventManager.getInstance().update(new SuccessEvent());
	}
	
	/**
	 * Adds 75 for each level above 1, and the step doubles every fourth level: level 5 gives 75 +
	 * 4*75 = 375, and level 6 adds 150 for 525.
	 */
	public int getXP()
	{
		int xp = 75;
		for (int a = 0; a < this.level - 1; a++)
		{
			int offset = 75;
			for (int b = 0; b < a / 4; b++)
				offset *= 2;
			xp += offset;
		}
		return xp;
	}
	
	/**
	 * Alters the passed Damage in place, calling subtract once for each resistance of the same
	 * type, and returns what remains.
	 */
	public int apply(Damage damage)
	{
		if (resistances != null && resistances.size > 0)
		{
			for(Resistance r : resistances)
				if (damage.type == r.type)
					damage.subtract(r.value);
		}
		return damage.value;
	}
	
	/**
	 * value is a change, not a new total: damage() passes a negative amount and the regenerate
	 * methods pass a positive one.
	 */
	public void setHealth(int value)
	{
		set(health, value);
		update();
	}
	
	public void update()
	{
		healthTexture = Utils.getDisplayBar(Color.RED, health.v1, health.v2, width - 6, 3);
		speedTexture = Utils.getDisplayBar(Color.YELLOW, speed.v1, speed.v2, width - 6, 3);
	}
	
	public void update(int current)
	{
		this.speed.v1 = current;
		update();
	}
	
	public void renderWorld(SpriteBatch batch)
	{
		super.render(batch, position.x * 32, position.y * 32, 32, 32);
	}
	
	@Override
	public void render(SpriteBatch batch, float x, float y, int w, int h)
	{
		super.render(batch, x, y, w, h);
		if (healthTexture != null)
			batch.draw(healthTexture, x + 3, h + y + 6);
		if (speedTexture != null)
			batch.draw(speedTexture, x + 3, h + y + 2);		
		font.draw(batch, String.valueOf(level), x - 14, height + y + 10);
	}
	
	@Override
	public void addCondition(Condition condition) {
		if(condition != null) conditions.add(condition);		
	}

	@Override
	public void removeCondition(Condition condition) {
		if(condition != null) conditions.removeValue(condition, true);
	}

	public void act() {
		for(Condition condition : conditions)
			condition.onAction(this);
	}
	
	public abstract void attack(Array<Hero> heroes, int damage);
	
	public abstract int getDamage();
}
