/*
 * Shows one hero's details and lets the player page through its stats, then its abilities, then
 * its equipment items. touchAreas() builds the clickable regions; render() draws the matching
 * buttons and whichever page is selected. The screen leaves through close() or updateSelection(),
 * which restore and unlock parentScreen, or through the swap and equipment buttons, which open a
 * child screen that gets this screen as its parent. When limited is true, only the page and back
 * buttons exist.
 */
package com.quavilor.puzzles2.screen;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.quavilor.puzzles2.Assets;
import com.quavilor.puzzles2.Fonts;
import com.quavilor.puzzles2.Game;
import com.quavilor.puzzles2.TouchArea;
import com.quavilor.puzzles2.object.item.Item;
import com.quavilor.puzzles2.object.protagonist.Ability;
import com.quavilor.puzzles2.object.protagonist.Hero;
import com.quavilor.puzzles2.object.protagonist.Heroes;
import com.quavilor.puzzles2.sound.SoundManager;

public class HeroScreen extends BaseScreen 
{
	public final Hero hero;
	public final Heroes heroes;
	public final BaseScreen parentScreen;
	
	/**
	 * When true, only the page and close areas are created and drawn.
	 */
	public boolean limited;

	/**
	 * touchUp() checks these areas in insertion order and runs only the first one hit.
	 */
	public Array<TouchArea> areas = new Array<TouchArea>();
    private Array<Label> labels = new Array<Label>();
	
	public final BitmapFont font;
    private TextureRegion uiButtonRound, uiArrowRight;
    /**
     * Texture of the item on the current page, drawn below the labels; it is cleared on every page
     * press.
     */
    public TextureRegion displayItem;
    
	/**
	 * 0 shows stats, 1 to the number of abilities shows abilities, and higher pages show equipment
	 * items; the page button wraps back to 0 once the page passes max.
	 */
	public int page;

    private NinePatch uiBackground;

	public HeroScreen(final Game parent, final BaseScreen parentScreen, final Heroes heroes, final Hero hero, boolean limited) 
	{
		super(parent);
		this.parentScreen = parentScreen;
		this.heroes = heroes;
		this.hero = hero;
		this.limited = limited;
		this.font = Fonts.getFont(14);
		this.uiButtonRound = Assets.getInstance().getUI("buttonRound_beige");
        this.uiArrowRight = Assets.getInstance().getUI("arrowSilver_right");
        // The nine-patch stretches the button texture while keeping a 10 px border on every side.
        this.uiBackground = new NinePatch(Assets.getInstance().getUI("buttonLong_brown_pressed"), 10, 10, 10, 10);
        this.page = 0;
		// Called last, because the areas depend on limited and heroes having been set.
		touchAreas();
	}

	public void touchAreas()
	{
		// Clearing first keeps repeated calls from stacking duplicate areas.
		areas.clear();

		// swap hero button, only where render draws it
		if(limited == false && heroes.heroes.size > 4)
			areas.add(new TouchArea(0, 115, 320, 45) 
			{
				public void execute() 
				{
					SoundManager.getInstance().play(SoundManager.SoundEffect.Select);
					heroesScreen();
				}
			});

		// equipment button
		if(limited == false)
			areas.add(new TouchArea(0, 65, 320, 45) 
			{
				public void execute() 
				{
                    SoundManager.getInstance().play(SoundManager.SoundEffect.Select);
					equipmentScreen();
				}
			});
		
		 // page button
    	areas.add(new TouchArea(255, 382, 40, 40) 
        {
            public void execute() 
            {
                SoundManager.getInstance().play(SoundManager.SoundEffect.Select);
                page++;
                // Example with 2 abilities and 3 items: pages 1 and 2 show abilities, pages 3 to 5
                // show items 0 to 2 with max 5, and page 6 fails the item check, leaves max at 1
                // and resets to 0.
                int max = 1;
                displayItem = null;
                if(hero.abilities.size() > 0 && hero.abilities.size() > page - 1) {
                	labels.clear();
                	// Abilities are indexed in the order the map's values() yields them.
                	Ability ability = (Ability)hero.abilities.values().toArray()[page-1];
                	if(ability != null) {
                		addLabel(ability.name);
                		addLabel(ability.description);
                		// The empty label adds a blank line of spacing below the description.
                		addLabel("");
                		max = hero.abilities.size();
                	}
                }
                else { 
                	labels.clear();
                	if(hero.equipment.items != null && hero.equipment.items.size() >= (page - hero.abilities.size())) {
                		// The item index is the page number minus the ability count minus one.
                		Item item = (Item)hero.equipment.items.values().toArray()[page - hero.abilities.size() - 1];
                		if(item != null) {
                			displayItem = item.texture;
                			displayItem(item);
                		}
                		max = hero.abilities.size() + hero.equipment.items.values().size();
                	}
                }
                if(page > max) {
                	page = 0;
                	labels.clear();
                }
            }
        });

		// close button
		areas.add(new TouchArea(0, 15, 320, 45) 
		{
			public void execute() {
                SoundManager.getInstance().play(SoundManager.SoundEffect.Select);
				close();
			}
		});
	}
	
	/**
	 * The first label is coloured by the item's rarity; each resistance and each damage gets a
	 * line of its own.
	 */
	public void displayItem(Item item) {
		if(item != null) {
			addLabel(item.rarity.color, item.name);
    		addLabel("level: " + item.getLevel());
    		addLabel("brawn :  " + item.brawn);
    		addLabel("reflexes :  " + item.reflexes);
    		addLabel("magic :  " + item.magic);
    		addLabel("faith :  " + item.faith);
    		if(item.resistances != null && item.resistances.size() > 0) {
    			for(int i = 0; i < item.resistances.size(); i++)
    				addLabel("resist :  " + item.resistances.get(i).type + " ( " + item.resistances.get(i).value + " )");
    		}
    		if(item.damages != null && item.damages.size() > 0) {
    			for(int i = 0; i < item.damages.size(); i++)
    				addLabel("damage :  " + item.damages.get(i).type + " ( " + item.damages.get(i).value + " )");
    		}
		}
	}

	/**
	 * Swaps the list positions of the shown hero and h, found by identity, flips their active
	 * flags, refreshes parentScreen and returns to it. A null h does nothing.
	 */
	public void updateSelection(Hero h) 
	{
		if(h != null) 
		{
			hero.active = false;
			h.active = true;
			
			int indexA = heroes.heroes.indexOf(hero, true);
	    	int indexB = heroes.heroes.indexOf(h, true);
	    	
	    	heroes.heroes.set(indexA, h);
	    	heroes.heroes.set(indexB, hero);
	    	
	    	parentScreen.update();
	    	
	    	parent.setScreen(null); // dispose of the current screen
	    	parent.setScreen(parentScreen);  // set the new screen
	    	parentScreen.setInputProcessor();
	    	parentScreen.locked = false;
	    	
	    	dispose();
		}
	}

	public void equipmentScreen() 
	{
    	// Locked before switching; the child screen receives this screen so it can come back to
    	// it.
    	this.locked = true;
        parent.setScreen(null); // dispose of the current screen
    	parent.setScreen(new EquipmentScreen(parent, this, heroes, hero));  // set the new screen

	}
	
	public void heroesScreen() 
	{
    	this.locked = true;
        parent.setScreen(null); // dispose of the current screen
    	parent.setScreen(new HeroesScreen(parent, this, heroes, hero));  // set the new screen
	}
	
	@Override
    public boolean touchUp(int x, int y, int pointer, int button) 
	{
	    // translate to camera coordinates
    	Vector3 coordinates = camera.unproject(new Vector3(x,y,0));
    	
    	// verify touch
    	for(TouchArea area : areas)
    	{
    		// Only the first matching area runs; the base touchUp is called whether or not an area
    		// was hit.
    		if(area.hit(coordinates.x, coordinates.y))
    		{
    			area.execute(); // touch
    			return super.touchUp(x, y, pointer, button);
    		}
    	}
    	
		return super.touchUp(x, y, pointer, button);
    }

	/**
	 * Reinstates parentScreen as the screen and input processor and unlocks it before this screen
	 * clears its labels.
	 */
	public void close() 
	{
        parent.setScreen(null); // dispose of the current screen
    	parent.setScreen(parentScreen);  // set the new screen
    	parentScreen.setInputProcessor();
    	parentScreen.locked = false;
    	
    	dispose();
	}

	@Override
	public boolean render(SpriteBatch batch, float delta) 
	{
	    if(super.render(batch, delta) == false) return false;
	    
    	parent.batch.begin();    	

    	// Each stat shown is the base value plus the equipment bonus, in rows 30 px apart starting
    	// at y 464.
    	if(page == 0)
    	{
    		font.draw(batch, hero.name, 20, 480-16);
    		font.draw(batch, "potion :  " + hero.associatedGemType, 20, 450-16);
            font.draw(batch, "level :  " + hero.getLevel(), 20, 420-16);
            font.draw(batch, "xp :  " + hero.level.xp + "/" + hero.level.getNextLevelXP(), 20, 390-16);
    		font.draw(batch, "brawn :  " + (hero.brawn + hero.equipment.getBrawn()), 20, 360-16);
            font.draw(batch, "reflexes :  " + (hero.reflexes + hero.equipment.getReflexes()), 20, 330-16);
            font.draw(batch, "magic :  " + (hero.magic + hero.equipment.getMagic()), 20, 300-16);
            font.draw(batch, "faith :  " + (hero.faith + hero.equipment.getFaith()), 20, 270-16);
    	} 
    	else if(page > 0) 
    	{
    		// dc accumulates the label heights so that each label stacks below the one before,
    		// starting from y 445.
    		int dc = 0;

            for(Label label : labels)
            {
                if(label == null)
                    continue;

                label.setPosition(20, 445 - dc);
                label.draw(batch, 1f);

                dc += label.getMinHeight();
            }

    		// The item icon is placed just below the last stacked label.
    		if(displayItem != null)
    			parent.batch.draw(displayItem, 20, 445-dc-18, 36, 36);
    	}

    	// Drawn at the spot the page touch area covers (255, 382, 40 x 40).
    	parent.batch.draw(uiButtonRound, 257, 382, 35, 38);
        parent.batch.draw(uiArrowRight, 268, 393, 16, 20);

	    // swap hero
	    if(limited == false && heroes.heroes.size > 4)
	    {
            // The button is drawn 200 px wide, while its touch area spans the full 320 px width.
            uiBackground.draw(parent.batch, 60, 115, 200, 45);
	        font.draw(parent.batch, "swap", 138, 144);
	    }
	    
	    // equipment button
	    if(limited == false)
        {
            uiBackground.draw(parent.batch, 60, 65, 200, 45);
            font.draw(parent.batch, "equipment", 112, 94);
        }
	    
	    // close button
        uiBackground.draw(parent.batch, 60, 15, 200, 45);
        font.draw(parent.batch, "back", 138, 44);
    	
        parent.batch.end();
        return true;
	}

    public void addLabel(String text) {
        addLabel(null, text);
    }

    public void addLabel(Color color, String text) {
        // A null color falls back to white; text wraps at 240 px, anchored top-left.
        Label label = new Label(text, new Label.LabelStyle(font, color == null ? Color.WHITE : color));
        label.setAlignment(Align.topLeft);
        label.setWrap(true);
        label.setWidth(240);
        labels.add(label);
    }

	@Override
	public void dispose() 
	{
        // Only the labels are released; the fields and touch areas remain.
        labels.clear();
	}

}
