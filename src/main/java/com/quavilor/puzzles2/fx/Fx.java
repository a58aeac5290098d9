/*
 * One sprite frame for an effect, loaded by index from the small or large effect set. Large frames
 * are enlarged by a third of size and drawn shifted back by half of that extra, so they sit
 * centred over the spot where a small frame would be drawn.
 */
package com.quavilor.puzzles2.fx;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.quavilor.puzzles2.Assets;
import com.quavilor.puzzles2.object.GameObject;

public class Fx extends GameObject {

	public Type type; 
	public TextureRegion texture;
	public Sprite sprite; 
	public int offset; 

	public Fx(Type type, int index) {
		this(type, index, 40); 
	}

	public Fx(Type type, int index, int size) {
		this.type = type; 
		if(this.type == Type.Large) {
			this.texture = Assets.getInstance().getLargeEffect(index);
		}
		else {
			this.texture = Assets.getInstance().getSmallEffect(index);
		}
		this.sprite = new Sprite(this.texture);
		// With the default size of 40, a large frame gets 40/3 = 13 extra and is 53 square, drawn
		// 6 units left and down (13/2 in integer division).
		this.offset = ((this.type == Type.Large) ? (size/3) : 0);
		this.sprite.setSize(offset + size, offset + size); 
	}

	@Override
	public void render(SpriteBatch batch) {
		if(this.sprite != null) {
			// position must be set before the first render, as Effect.before does.
			this.sprite.setX(this.position.x - offset/2);
			this.sprite.setY(this.position.y - offset/2);
			this.sprite.draw(batch); 
		}
	}

	public void rotate(float degrees) {
		this.sprite.rotate(degrees);
	}

	public static enum Type {
		Small,
		Large
	}

}
