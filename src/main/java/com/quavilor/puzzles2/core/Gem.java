/*
 * Represents one board cell: its gem type, a 32-by-32 board rectangle, the texture drawn for it
 * and a selected flag used for hints. load picks the texture from the shared Assets by type and,
 * for Trap, Damage and Dazed, sets insets that shrink the drawn sprite; Damage gems also get a
 * two-frame animation. use posts the event matching the type to the EventManager, then always an
 * UpdateEvent. render draws the sprite, enlarging selected gems by the puzzle's pulse offset.
 */
package com.quavilor.puzzles2.core;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.quavilor.puzzles2.Assets;
import com.quavilor.puzzles2.event.DamageEvent;
import com.quavilor.puzzles2.event.EventManager;
import com.quavilor.puzzles2.event.GemEvent;
import com.quavilor.puzzles2.event.TrapEvent;
import com.quavilor.puzzles2.event.UpdateEvent;
import com.quavilor.puzzles2.object.AnimatedGameObject;
import com.quavilor.puzzles2.object.protagonist.Hero;

public class Gem {
	public TextureRegion texture;
	public GemType type;
	public Rectangle rectangle;
	public boolean selected;

	public Animation<TextureRegion> animation;
	public AnimatedGameObject.Facing facing;

	/**
	 * Pixel insets used by render: half of dx and dy shifts the sprite inward, while dw and dh
	 * shrink its size; they stay zero for the four stat gems.
	 */
	public int dxOffset = 0;
	public int dyOffset = 0;
	public int dwOffset = 0;
	public int dhOffset = 0;

	public TextureRegion frames[];

	/**
	 * Copies type and rectangle but not the selected flag, then reloads textures for the type, so
	 * a fallen gem starts unhighlighted.
	 */
	public Gem(Gem gem) {
		if (gem != null) {
			frames = new TextureRegion[2];
			this.type = gem.type;
			this.rectangle = new Rectangle(gem.rectangle);

			load(type);
		}
	}

	public Gem(GemType type) {
		this.type = type;

		frames = new TextureRegion[2];

		rectangle = new Rectangle(0, 0, 32, 32);

		load(type);
	}

	public void load(GemType type) {
		switch (type) {
			case Brawn:
				texture = Assets.getInstance().getItem(9);
				break;
			case Reflex:
				texture = Assets.getInstance().getItem(10);
				break;
			case Magic:
				texture = Assets.getInstance().getItem(8);
				break;
			case Faith:
				texture = Assets.getInstance().getItem(7);
				break;
			case Trap:
				texture = Assets.getInstance().getWorld(432);

				dxOffset = 4;
				dyOffset = 4;
				dwOffset = 4;
				dhOffset = 4;

				break;
			case Damage:
				texture = Assets.getInstance().getItem(134);

				frames[0] = new TextureRegion(Assets.getInstance().getItem(133));
				frames[1] = new TextureRegion(Assets.getInstance().getItem(134));

				// Frames switch every 0.3 seconds; render loops over them using the time the
				// puzzle has accumulated.
				animation = new Animation<TextureRegion>(0.3f, frames);

				dxOffset = 4;
				dyOffset = 4;
				dwOffset = 4;
				dhOffset = 4;
				break;
			case Dazed:
				texture = Assets.getInstance().getItem(88);

				dxOffset = 4;
				dyOffset = 0;
				dwOffset = 2;
				dhOffset = 2;
				break;
		}
	}

	public void use(int value) {

		// Dazed posts no type-specific event, only the trailing UpdateEvent.
		switch (type) {
			case Brawn:
				EventManager.getInstance().update(new GemEvent(GemType.Brawn, value));
				break;
			case Reflex:
				EventManager.getInstance().update(new GemEvent(GemType.Reflex, value));
				break;
			case Magic:
				EventManager.getInstance().update(new GemEvent(GemType.Magic, value));
				break;
			case Faith:
				EventManager.getInstance().update(new GemEvent(GemType.Faith, value));
				break;
			case Trap:
				EventManager.getInstance().update(new TrapEvent(value));
				break;
			case Damage:
				EventManager.getInstance().update(new DamageEvent(Hero.class, new Damage(value)));
				break;
		}

		EventManager.getInstance().update(new UpdateEvent(type));
	}

	public void addPosition(int x, int y) {
		rectangle.x += x;
		rectangle.y += y;
	}

	public void setPosition(int x, int y) {
		rectangle.x = x;
		rectangle.y = y;
	}

	public Vector2 getPosition() {
		return new Vector2(rectangle.x, rectangle.y);
	}

	/**
	 * Hit test grows the rectangle by 3 pixels on every side, e.g. a 32-wide gem at x 40 accepts
	 * taps from 37 to 75.
	 */
	public boolean contains(float x, float y) {
		Rectangle r = new Rectangle(rectangle);
		r.width += 6;
		r.height += 6;
		r.x -= 3;
		r.y -= 3;

		return r.contains(x, y);
	}

	/**
	 * offset is the puzzle's pulse count; unselected gems ignore it, so only highlighted gems grow
	 * and shrink.
	 */
	public void render(SpriteBatch batch, int offset, float delta) {
		if (!selected) {
			offset = 0;
		}

		if (animation != null) {
			this.texture = animation.getKeyFrame(delta, true);
		}

		if (texture != null) {
			batch.draw(texture,
					rectangle.x - (float) Math.ceil(offset / 2) + (float) Math.ceil(dxOffset / 2),
					rectangle.y - (float) Math.ceil(offset / 2) + (float) Math.ceil(dyOffset / 2),
					rectangle.width + offset - dwOffset,
					rectangle.height + offset - dhOffset);
		}
	}
}
