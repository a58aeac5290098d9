/*
 * Store menu offering two rows, buy and sell, each opening StoreInventoryScreen in the matching
 * StoreState, plus a back bar. touchAreas and render both place row n at y = 373 - n*65, so the
 * hit boxes and the drawn rows match. Opening a sub-screen locks this one; close writes a save
 * through the parent's update, restores the parent, re-registers its input and unlocks it. update
 * here only writes the party to the save.
 */
package com.quavilor.puzzles2.screen.store;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.quavilor.puzzles2.Assets;
import com.quavilor.puzzles2.Fonts;
import com.quavilor.puzzles2.Game;
import com.quavilor.puzzles2.TouchArea;
import com.quavilor.puzzles2.object.AnimatedGameObject;
import com.quavilor.puzzles2.object.protagonist.Heroes;
import com.quavilor.puzzles2.save.GameState;
import com.quavilor.puzzles2.save.Save;
import com.quavilor.puzzles2.screen.BaseScreen;
import com.quavilor.puzzles2.sound.SoundManager;

public class StoreScreen extends BaseScreen {
	/**
	 * Screen that close returns to; its update runs before the switch.
	 */
	public BaseScreen parentScreen;
	public Heroes party;
	public Array<AnimatedGameObject> animations;
	/**
	 * Checked in order by touchUp; the first hit runs.
	 */
	public Array<TouchArea> areas;
	
	private TextureRegion  renown;
	private TextureRegion  gold;
	
	private NinePatch      uiBackground;
	private TextureRegion  uiButtonRound;
	private TextureRegion  uiArrowRight;
	
	private BitmapFont 	   font;
	private BitmapFont	   font12;
	
	public StoreScreen(Game parent, BaseScreen parentScreen, Heroes party) {
		super(parent);
		this.parentScreen = parentScreen;
		this.party = party;
		
		this.animations = new Array<AnimatedGameObject>();
		this.areas = new Array<TouchArea>();
		
		this.renown = Assets.getInstance().getItem(149);
		this.gold = Assets.getInstance().getItem(75);
		
		this.uiBackground = new NinePatch(Assets.getInstance().getUI("buttonLong_brown_pressed"),  10, 10, 10, 10);
		this.uiButtonRound = Assets.getInstance().getUI("buttonRound_beige");
		this.uiArrowRight = Assets.getInstance().getUI("arrowSilver_right");
		
		touchAreas();
		
		font = Fonts.getFont(14);
		font12 = Fonts.getFont(12);
	}
	
	public void touchAreas(){
		areas.clear();
		TouchArea area;
	
		// The row counter feeds the same y formula render uses.
		int display = 0;
		area = new TouchArea(0, 373 - (display * 65), 320, 60){
			@Override
			public void execute(){
				SoundManager.getInstance().play(SoundManager.SoundEffect.Select);

				storeInventoryScreen(StoreState.Buy);
			}
		};
		areas.add(area);
		display++;
		
		// Second row, at y = 308 once display is 1.
		area = new TouchArea(0, 373 - (display * 65), 320, 60){
			@Override
			public void execute(){
				SoundManager.getInstance().play(SoundManager.SoundEffect.Select);
				
				storeInventoryScreen(StoreState.Sell);
			}
		};
		areas.add(area);
		display++;
		
		// Bottom bar spanning the full width; the drawn back button is narrower.
		area = new TouchArea(0, 15, 320, 45){
			@Override
			public void execute(){
				SoundManager.getInstance().play(SoundManager.SoundEffect.Select);

				close();
			}
		};
		areas.add(area);
	}
	
	public void close(){
		parentScreen.update();
		parent.setScreen(null);		
		parent.setScreen(this.parentScreen);
		this.parentScreen.setInputProcessor();
		// Cleared after the parent is restored and registered for input.
		parentScreen.locked = false;
		
		dispose();
	}
	
	public void storeInventoryScreen(StoreState state){
		// The returning StoreInventoryScreen close sets this back to false.
		locked = true;
		
		parent.setScreen(null);
		// A fresh screen is made each time, so its page starts at 1, while the static buy stock
		// persists.
		parent.setScreen(new StoreInventoryScreen(parent, this, party, state));
	}
	
	@Override
	public boolean touchUp(int x, int y, int pointer, int btn){
		// Unprojected through the camera so hits use the same coordinates as drawing.
		Vector3 v = camera.unproject(new Vector3(x, y, 0.0f));
		for(TouchArea area : areas){
			if(area.hit(v.x, v.y)){
				// At most one area runs per touch.
				area.execute();
				return super.touchUp(x, y, pointer, btn);
			}
		}
		return super.touchUp(x, y, pointer, btn);
	}
	
	@Override
	public void update(){
		GameState save = new GameState();
		
		save.update(party);
		// Writes a GameState built from the current party.
		Save.write(save);
	}
	
	@Override
	public void render(float delta){
		super.render(delta);
		parent.batch.begin();
		parent.batch.draw(renown, 5, 451, 24, 24);
		font.draw(parent.batch, String.valueOf(party.renown), 38, 470);
		String sGold = String.valueOf(party.gold);
		// The gold text is right-aligned at x = 310, with its icon 33 pixels to the left of the
		// text.
		float w = getLayoutWidth(font, sGold);
		parent.batch.draw(gold, 310 - w - 33, 452, 24, 24);
		font.draw(parent.batch, sGold, 310 - w, 470);
		
		int display = 0;
		// The row backgrounds match the 60-pixel-high hit boxes from touchAreas.
		uiBackground.draw(parent.batch, 10, 373 - (display * 65), 300, 60);
		font.draw(parent.batch, "buy equipment", 28, 420 - (display * 65));
		font12.draw(parent.batch, "weapons, armor, and potions", 28, 395 - (display * 65));
		
		parent.batch.draw(uiButtonRound, 265, 381 - (display * 65), 35, 38);
		parent.batch.draw(uiArrowRight, 276, 391 - (display * 65), 16, 20);
		display++;
		
		uiBackground.draw(parent.batch, 10, 373 - (display * 65), 300, 60);
		font.draw(parent.batch, "sell equipment", 28, 420 - (display * 65));
		font12.draw(parent.batch, "weapons, armor, and potions", 28, 395 - (display * 65));
		
		parent.batch.draw(uiButtonRound, 265, 381 - (display * 65), 35, 38);
		parent.batch.draw(uiArrowRight, 276, 391 - (display * 65), 16, 20);
		display++;
				
		// The back bar matches the bottom touch area's height of 45.
		uiBackground.draw(parent.batch, 60, 15, 200, 45);
		Fonts.getFont(14).draw(parent.batch, "back", 138, 44);
		parent.batch.end();
	}
	
	@Override
	public void dispose(){		
		// Only the animation list is cleared.
		animations.clear();
	}
}
