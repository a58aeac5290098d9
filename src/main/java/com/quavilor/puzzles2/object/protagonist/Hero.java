/*
 * A playable character that starts with brawn, reflexes, magic and faith at 10 and owns an
 * Equipment and an Advancement. Each stat getter adds the equipment bonus to the base value and
 * passes the sum through the inherited getModifier. Gaining ranks calls back into increaseLevel,
 * which raises all four base stats on even levels. Concrete subclasses are built by class name
 * through getHero.
 */
package com.quavilor.puzzles2.object.protagonist;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.quavilor.puzzles2.Fonts;
import com.quavilor.puzzles2.core.Damage;
import com.quavilor.puzzles2.core.GemType;
import com.quavilor.puzzles2.object.Entity;
import com.quavilor.puzzles2.object.item.ArmorType;
import com.quavilor.puzzles2.object.item.WeaponType;

import java.lang.reflect.InvocationTargetException;
import java.util.LinkedHashMap;

public class Hero extends Entity implements Levelable {
	
	public int cost;
	public int hd;
	
	public boolean active;
	public LinkedHashMap<Ability.Type, Ability> abilities = new LinkedHashMap<Ability.Type, Ability>();
	public Equipment equipment = new Equipment();
	/**
	 * Starts at rank 1 with a base of 150 XP and passes this hero as owner, so XP gains call back
	 * increaseLevel.
	 */
	public Advancement level = new Advancement(this, 1, 150);
	
	public GemType associatedGemType;
	public BitmapFont font;
	
	public WeaponType[] allowedWeapons;
	public ArmorType[] allowedArmor;
	
	public Hero(int textureA, int textureB, boolean active) {
		super(textureA, textureB, true);
		this.active = active;
		this.font = Fonts.getFont(10);
		this.brawn = 10;
		this.reflexes = 10;
		this.magic = 10;
		this.faith = 10;
	}
	
	/**
	 * No-op hooks that a subclass overrides to give the hero its own attack and special move.
	 */
	public void action(Heroes heroes, Entity enemy, int rawTotalDmg) {}
	public void special(Heroes heroes, Entity enemy) {}
	
	@Override
	public void increaseLevel(int level) {
		// Rising from rank 1 to 4 calls this with 2, 3 and 4, so each stat gains 2.
		if (level % 2 == 0) {
			brawn++;
			reflexes++;
			magic++;
			faith++;
		}
	}
	
	@Override
	public int getLevel() {
		return level.rank;
	}
	
	@Override
	public void render(SpriteBatch batch, float x, float y, int width, int height) {
		super.render(batch, x, y, width, height);
		// Draws the level number beside the sprite's top edge, offset by the entity's own width
		// and height rather than the width and height passed in.
		font.draw(batch, String.valueOf(getLevel()), x + this.width, y + this.height + 7);
	}
	
	@Override
	public int getBrawn() {
		// The equipment bonus is added before getModifier, so items shift the raw stat and not the
		// modifier.
		return getModifier(this.brawn + equipment.getBrawn());
	}

	@Override
	public int getReflexes() {
		return getModifier(this.reflexes + equipment.getReflexes());
	}

	@Override
	public int getMagic() {
		return getModifier(this.magic + equipment.getMagic());
	}

	@Override
	public int getFaith() {
		return getModifier(this.faith + equipment.getFaith());
	}
	
	public Array<Damage> getDamages() {
		return equipment.getDamages();
	}
	
	// Factory method to construct Heroes
	public static final Hero getHero(String heroClazz) {
		Hero hero;
		try {
			// heroClazz must be a fully qualified name with a public no-argument constructor; Hero
			// itself has none, so only such subclasses can be built.
			Class<?> clazz = Class.forName(heroClazz);
			hero = (Hero) clazz.getConstructor().newInstance();
		} catch (InstantiationException | ClassNotFoundException | IllegalAccessException | IllegalArgumentException | InvocationTargetException | NoSuchMethodException | SecurityException e) {
			// Any reflective failure yields null, so callers must check the result.
			hero = null;
		}
		return hero;
	}
}
