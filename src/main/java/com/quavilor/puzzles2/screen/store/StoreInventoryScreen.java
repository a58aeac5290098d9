/*
 * Lists store items four to a page and opens an item screen when a row is tapped. In Sell mode the
 * list is rebuilt from the party's named inventory items. In Buy mode it comes from a static stock
 * shared by every instance, which is filled with one random piece of each equipment kind plus a
 * potion and is cleared once it is over an hour old. touchAreas and render use the same paging and
 * row arithmetic, so rows drawn and rows hit line up, and touchAreas must be rerun whenever the
 * page or list changes. update rebuilds the list and hit areas and writes a save, while close
 * saves and restores the parent screen.
 */
package com.quavilor.puzzles2.screen.store;

import com.badlogic.gdx.graphics.Color;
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
import com.quavilor.puzzles2.object.item.Armor;
import com.quavilor.puzzles2.object.item.Boots;
import com.quavilor.puzzles2.object.item.Gauntlets;
import com.quavilor.puzzles2.object.item.Greaves;
import com.quavilor.puzzles2.object.item.Helmet;
import com.quavilor.puzzles2.object.item.Item;
import com.quavilor.puzzles2.object.item.Potion;
import com.quavilor.puzzles2.object.item.PotionFactory;
import com.quavilor.puzzles2.object.item.Weapon;
import com.quavilor.puzzles2.object.protagonist.Heroes;
import com.quavilor.puzzles2.save.GameState;
import com.quavilor.puzzles2.save.Save;
import com.quavilor.puzzles2.screen.BaseScreen;
import com.quavilor.puzzles2.screen.ItemScreen;
import com.quavilor.puzzles2.sound.SoundManager;

import java.util.Date;

public class StoreInventoryScreen extends BaseScreen {
	/**
	 * Screen that close saves, restores and unlocks.
	 */
	public BaseScreen parentScreen;
	public Heroes party;
	public Array<AnimatedGameObject> animations;
	/**
	 * Hit boxes tested in order by touchUp; the first one hit runs.
	 */
	public Array<TouchArea> areas;
	
	/**
	 * One-based page; page n shows list indices (n-1)*4 through n*4-1, so page 2 shows items 4 to
	 * 7.
	 */
	private int page = 1;
	
	/**
	 * Static so the buy stock outlives this screen and is shared by every instance; it stays null
	 * until the first constructor runs.
	 */
	public static Array<Item> storeInventory;
	/**
	 * Time the shared stock was last cleared or created, checked by initInventory against the
	 * one-hour limit.
	 */
	public static Date storeInventoryRefresh;
	
	private TextureRegion renown;
	private TextureRegion gold;
	private TextureRegion bag;
	
	private NinePatch uiBackground;
	private TextureRegion uiButtonRound;
	private TextureRegion uiArrowRight;
	private TextureRegion uiArrowLeft;
	public final StoreState state;
	
	/**
	 * The list actually shown and paged; in Buy mode it holds the same item references as
	 * storeInventory.
	 */
	public Array<Item> inventory;
	
	private BitmapFont font;
	private BitmapFont font12;
	private BitmapFont font8;
	
	public StoreInventoryScreen(Game parent, BaseScreen parentScreen, Heroes party, StoreState state) {
		super(parent);
		this.parentScreen = parentScreen;
		this.party = party;
		
		this.animations = new Array<AnimatedGameObject>();
		this.areas = new Array<TouchArea>();
		
		this.renown = Assets.getInstance().getItem(149);
		this.gold = Assets.getInstance().getItem(75);
		this.bag = Assets.getInstance().getItem(72);
		
		this.uiBackground = new NinePatch(Assets.getInstance().getUI("buttonLong_brown_pressed"),  10, 10, 10, 10);
		this.uiButtonRound = Assets.getInstance().getUI("buttonRound_beige");
		this.uiArrowRight = Assets.getInstance().getUI("arrowSilver_right");
		this.uiArrowLeft = Assets.getInstance().getUI("arrowSilver_left");
		
		this.state = state;
		this.inventory = new Array<Item>();
		
		// The first construction creates the stock empty, so initInventory(true) in Buy mode
		// generates it.
		if(storeInventory == null){
			storeInventory = new Array<Item>();
			storeInventoryRefresh = new Date();
		}
		
		// Must run before touchAreas, since one row hit box is built per listed item.
		initInventory(true);
		touchAreas();
		
		font = Fonts.getFont(14);
		font12 = Fonts.getFont(12);
		font8 = Fonts.getFont(8);
	}
	
	/**
	 * The Sell list is rebuilt on every call; the Buy list only when initialize is true, so
	 * update's call with false leaves it as it is.
	 */
	public void initInventory(boolean initialize){
		if(state == StoreState.Sell){
			inventory.clear();
			// Null slots and nameless items are skipped, since render reads each item's name.
			for(Item item : party.inventory){
				if(item != null && item.name != null)
					inventory.add(item);
			}
		} else if(initialize){
			inventory.clear();
			// the store stock is regenerated once an hour
			if(storeInventoryRefresh.getTime() + (1000 * 60 * 60) < (new Date()).getTime()){
				storeInventory.clear();
				storeInventoryRefresh = new Date();
			}
			
			// Reusing a non-empty stock makes reopening the store within the hour show the same
			// items.
			if(storeInventory.size > 0){
				for(Item item : storeInventory){
					inventory.add(item);
				}
			} else
			{
				// Seven items in all, so a fresh stock fills page 1 and three rows of page 2.
				inventory.add(Armor.getRandomItem(party.level, 1));
				inventory.add(Weapon.getRandomItem(party.level, 1));
				inventory.add(Boots.getRandomItem(party.level, 1));
				
				inventory.add(Helmet.getRandomItem(party.level, 1));
				inventory.add(Greaves.getRandomItem(party.level, 1));
				inventory.add(Gauntlets.getRandomItem(party.level, 1));
				inventory.add(PotionFactory.getInstance().getItem());
				
				// Keeps the generated items so later Buy screens reuse them instead of rolling new
				// ones.
				storeInventory.addAll(inventory);
			}
		}
	}
	
	/**
	 * Rebuilds previous, next, up to four item rows and back, in that order; item rows capture
	 * their item, so this is rerun after each page change.
	 */
	public void touchAreas(){
		areas.clear();
		
		TouchArea area;
		area = new TouchArea(0, 124, 120, 40){
			@Override
			public void execute(){
				// Does nothing on page 1, matching render, which draws the left arrow only when
				// page > 1.
				if(page > 1){
					SoundManager.getInstance().play(SoundManager.SoundEffect.Select);

					page--;
					touchAreas();
				}
			}
		};
		areas.add(area);
		area = new TouchArea(200, 124, 120, 40){
			@Override
			public void execute(){
				// With 7 items, page 1 allows next (4 < 7) but page 2 does not (8 < 7 is false).
				if(page * 4 < inventory.size){
					SoundManager.getInstance().play(SoundManager.SoundEffect.Select);

					page++;
					touchAreas();
				}
			}
		};
		areas.add(area);
		
		int cnt = 0;
		int display = 0;
		for(final Item item : inventory){
			if(cnt >= (page - 1) * 4 && cnt < page * 4){
				// Rows 0 to 3 sit at y = 373, 308, 243 and 178, the same offsets render uses for
				// the backgrounds.
				area = new TouchArea(0, (373 - (display * 65)), 320, 60){
					@Override
					public void execute(){
						SoundManager.getInstance().play(SoundManager.SoundEffect.Select);

						confirmScreen(item);
					}
				};
				areas.add(area);
				display++;
			}
			cnt++;
		}
		
		area = new TouchArea(0, 15, 320, 45){
			@Override
			public void execute(){
				SoundManager.getInstance().play(SoundManager.SoundEffect.Select);

				close();
			}
		};
		areas.add(area);
	}

	public void confirmScreen(Item item){
		// Paired with close on the returned-to screen, which sets locked back to false.
		locked = true;
		
		parent.setScreen(null);
		parent.setScreen(new ItemScreen(parent, this, party, item, state));
	}
	
	/**
	 * The parent saves in update() before the screen switch and is unlocked so it takes input
	 * again.
	 */
	public void close(){
		this.parentScreen.update();
		parent.setScreen(null);		
		parent.setScreen(this.parentScreen);
		// Re-registers the parent as input target so its touch handling resumes after this screen
		// leaves.
		this.parentScreen.setInputProcessor();
		this.parentScreen.locked = false;
		
		dispose();
	}
	
	@Override
	public boolean touchUp(int x, int y, int pointer, int btn){
		// Screen coordinates are unprojected through the camera so hits are tested in the same
		// space the layout is drawn in.
		Vector3 v = camera.unproject(new Vector3(x, y, 0.0f));
		for(TouchArea area : areas){
			if(area.hit(v.x, v.y)){
				// Returning right after execute matters, since paging calls touchAreas, which
				// clears and refills areas during this loop.
				area.execute();
				return super.touchUp(x, y, pointer, btn);
			}
		}
		return super.touchUp(x, y, pointer, btn);
	}
	
	@Override
	public void update(){
		initInventory(false);
		touchAreas();
		GameState save = new GameState();
		
		save.update(party);
		// The save is built from the current party, so gold and inventory changes are written now.
		Save.write(save);
	}
	
	@Override
	public void render(float delta){
		super.render(delta);
		parent.batch.begin();
		parent.batch.draw(renown, 5, 451, 24, 24);
		font.draw(parent.batch, String.valueOf(party.renown), 38, 470);
		String sGold = String.valueOf(party.gold);
		// The gold text is right-aligned to x = 310, with its icon placed 33 pixels left of where
		// the text starts.
		float w = getLayoutWidth(font, sGold);
		parent.batch.draw(gold, 310 - w - 33, 452, 24, 24);
		font.draw(parent.batch, sGold, 310 - w, 470);

		int cnt = 0;
		int display = 0;
		for(Item item : inventory){
			String name = item.name;
			// Names of 17 or more characters become 15 characters plus "...", so a 20-character
			// name shows 18 characters, while a 16-character name is kept whole.
			if(name.length() < 17){
				name = item.name;
			} else {
				name = item.name.substring(0, 15) + "...";
			}
			
			// items sell for a tenth of their cost
			int nValue;
			if(state == StoreState.Sell){
				// Integer division rounds down, so an item costing 95 sells for 9.
				nValue = item.getCost() / 10;
			} else {
				nValue = item.getCost();
			}
			
			// Every item is counted, but only those on the current page are drawn, with display
			// giving their row.
			if(cnt >= (page - 1) * 4 && cnt < (page * 4)){
				uiBackground.draw(parent.batch, 10, (373 - (display * 65)), 300, 60);
				
				parent.batch.draw(item.texture, 20, (384 - (display * 65)), 36, 36);
				
				if(item instanceof Potion){
					font8.draw(parent.batch, String.valueOf(((Potion)item).doses), 18, (424 - (display * 65)));
				}
				
				font12.draw(parent.batch, state == StoreState.Sell ? "Sell " : "Buy ", 70, (395 - (display * 65)));
				
				parent.batch.draw(gold, 110, (381 - (display * 65)), 16, 16);
				font.draw(parent.batch, name, 70, (420 - (display * 65)));
				// Only in Buy mode and only when the cost exceeds the party's gold; an exact match
				// stays white.
				if(state == StoreState.Buy && item.getCost() > party.gold){
					font12.setColor(Color.RED);
				}
				font12.draw(parent.batch, String.valueOf(nValue), 132, (395 - (display * 65)));
				// Reset so the next row's "Buy" label and price are not left red.
				font12.setColor(Color.WHITE);
				
				parent.batch.draw(uiButtonRound, 265, (380 - (display * 65)), 35, 38);
				parent.batch.draw(bag, 273, (390 - (display * 65)), 20, 20);
				
				display++;
			}
			cnt++;
		}
		
		if(page > 1){
			parent.batch.draw(uiButtonRound, 20, 124, 35, 38);
			parent.batch.draw(uiArrowLeft, 28, 135, 16, 20);
		}
		if(page * 4 < inventory.size){
			parent.batch.draw(uiButtonRound, 265, 124, 35, 38);
			parent.batch.draw(uiArrowRight, 276, 135, 16, 20);
		}
		
		if(inventory.size > 4){
			// With 7 items this gives ceil(1.75) = 2, drawn as "1/2" centred on x = 160.
			String sPage = page + "/" + (int) Math.ceil(inventory.size / 4.0);
			w = getLayoutWidth(font, sPage);
			font.draw(parent.batch, sPage, 160 - (w / 2), 150);
		}
		
		uiBackground.draw(parent.batch, 60, 15, 200, 45);
		Fonts.getFont(14).draw(parent.batch, "back", 138, 44);
		parent.batch.end();
	}
	
	@Override
	public void dispose(){		
		// Only the animation list is cleared; textures and fonts are left as they are.
		animations.clear();
	}
}
