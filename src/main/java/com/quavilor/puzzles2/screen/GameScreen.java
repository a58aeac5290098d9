/*
 * Runs one puzzle battle: it loads the hero party from the save, builds a Puzzle against the given
 * monster, and registers itself with EventManager so update() receives every game event. update()
 * routes each event by type to the puzzle, the party or the active monster. Success and failure
 * end the battle by locking the screen, switching to a result screen and disposing the shared
 * managers. Touches go first to the active heroes, which open a HeroScreen, and otherwise to the
 * puzzle. The locked flag gates both input and events.
 */
package com.quavilor.puzzles2.screen;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.quavilor.puzzles2.Assets;
import com.quavilor.puzzles2.Fonts;
import com.quavilor.puzzles2.Game;
import com.quavilor.puzzles2.core.Damage;
import com.quavilor.puzzles2.core.GemType;
import com.quavilor.puzzles2.core.MessageManager;
import com.quavilor.puzzles2.core.Puzzle;
import com.quavilor.puzzles2.core.TrapEffect;
import com.quavilor.puzzles2.event.ActionEvent;
import com.quavilor.puzzles2.event.AlterGemEvent;
import com.quavilor.puzzles2.event.ConditionEvent;
import com.quavilor.puzzles2.event.DamageEvent;
import com.quavilor.puzzles2.event.EventManager;
import com.quavilor.puzzles2.event.FailureEvent;
import com.quavilor.puzzles2.event.GemEvent;
import com.quavilor.puzzles2.event.SuccessEvent;
import com.quavilor.puzzles2.event.TrapEvent;
import com.quavilor.puzzles2.event.UpdateEvent;
import com.quavilor.puzzles2.fx.EffectManager;
import com.quavilor.puzzles2.object.Treasure;
import com.quavilor.puzzles2.object.antagonist.Monster;
import com.quavilor.puzzles2.object.protagonist.Hero;
import com.quavilor.puzzles2.object.protagonist.Heroes;
import com.quavilor.puzzles2.save.GameState;
import com.quavilor.puzzles2.save.Save;
import com.quavilor.puzzles2.sound.SoundManager;
import com.quavilor.puzzles2.theme.Theme;

import java.util.Observable;

// puzzle screen
public class GameScreen extends BaseScreen {

	/**
	 * Party rebuilt from saved data in create(); the same object is handed to HeroScreen and to
	 * the result screens.
	 */
	private Heroes heroes;
	private Puzzle puzzle;
	private BitmapFont font, font6;
    private TextureRegion heart, brokenHeart, skull, brawn, reflex, magic, faith;
    private Theme theme;
    /**
     * Set only by applyEffect(); while true the heart icon is swapped for the broken one and a row
     * of skulls is drawn.
     */
    private boolean debuffed;
    private BaseScreen parentScreen;

    public GameScreen(Game parent, BaseScreen parentScreen, Monster monster, Theme theme)
	{
		super(parent);
		this.parentScreen = parentScreen;
        // create() runs before debuffed is reset, and it also clears locked, so a new screen
        // starts out accepting input and events.
        create(monster, theme);
        debuffed = false;
	}

	public void create(Monster monster, Theme theme) 
	{
        // Without this registration update() would never be called; dispose() tears the
        // EventManager down again.
        EventManager.getInstance().addObserver(this);

        // The party has to exist before the Puzzle, because the Puzzle is built from it.
        heroes = new Heroes(Save.read());
        puzzle = new Puzzle(heroes, monster);

	    font = Fonts.getFont(14);
        font6 = Fonts.getFont(6);

        heart = Assets.getInstance().getItem(85);
        brokenHeart = Assets.getInstance().getItem(88);
        skull = Assets.getInstance().getWorld(612);
        brawn = Assets.getInstance().getItem(9);
        reflex = Assets.getInstance().getItem(10);
        magic = Assets.getInstance().getItem(8);
        faith = Assets.getInstance().getItem(7);

        this.theme = theme;

	    locked = false;
	}

    /**
     * A null or empty array changes nothing and leaves debuffed false; any other array sets
     * debuffed afterwards.
     */
    public void applyEffect(Array<TrapEffect> effects) {
        if(effects != null && effects.size > 0) {
            for(TrapEffect effect : effects) {
                switch(effect) {
                    case Damage:
                    case Enfeeble:
                    case Stupidity:
                        break;
                }

                // Runs once per effect, passing minus five times the party level; at level 3, two
                // effects call setHealth(-15) twice.
                heroes.setHealth(-(heroes.level * 5));

            }
            debuffed = true;
        }
    }

	@Override
    public boolean touchUp(int x, int y, int pointer, int button) 
	{
	    // After success, failure or dispose the screen is locked and touches are ignored.
	    if(locked) return false;
	  
		// translate to camera coordinates
    	Vector3 coordinates = camera.unproject(new Vector3(x,y,0));
    	
    	// Coordinates are truncated to int, and the puzzle sees the touch only when no active hero
    	// was hit.
    	if(touch((int)coordinates.x, (int)coordinates.y) == false)
        {
            // touch the puzzle ordering
            puzzle.touch(
                    (int) (coordinates.x),
                    (int) (coordinates.y));
        }
    	
		return super.touchUp(x, y, pointer, button);
    }
    
    /**
     * Scans the active heroes in order, and the first one whose hit() returns non-null plays the
     * select sound and opens its HeroScreen.
     */
    public boolean touch(float pX, float pY)
    {
    	for(int i = 0; i < heroes.getActiveHeroes().size; i++)
		{
		    if(heroes.getActiveHeroes().get(i).hit(pX, pY) != null) 
			{
                SoundManager.getInstance().play(SoundManager.SoundEffect.Select);
		    	loadHeroScreen(heroes.getActiveHeroes().get(i));	
		    	return true;
			}
		}
	    
	    return false;
    }

	public void loadHeroScreen(Hero hero)
	{
	    // Passing this as the parent lets HeroScreen.close() return here; limited=true hides the
	    // swap and equipment buttons.
	    HeroScreen screen = new HeroScreen(parent, this, heroes, hero, true);
	    screen.setInputProcessor();
	    parent.setScreen(screen);
	}

	@Override
	public void update(Observable observable, Object o) 
	{
		// Events that arrive after the battle has ended or the screen was disposed are dropped.
		if(locked) return;
		
		if(o instanceof UpdateEvent)
		{
			// The puzzle receives false for Damage and Trap gem types and true for every other
			// type.
			puzzle.update(((UpdateEvent)o).type != GemType.Damage && ((UpdateEvent)o).type != GemType.Trap);
		}
		else if(o instanceof GemEvent)
		{
			((GemEvent)o).update(heroes, puzzle);
		}
        else if(o instanceof DamageEvent)
        {
            // clazz picks the target: for Hero, the active monster attacks the active heroes; for
            // Monster, the monster takes the damage; for Heroes, the party takes a copied Damage
            // from the monster. Any other class does nothing.
            if (((DamageEvent) o).clazz == Hero.class) {
                if(puzzle != null && puzzle.active != null)
                    puzzle.active.attack(heroes.getActiveHeroes(), ((DamageEvent)o).damage.value);
                return;
            }
            else if(((DamageEvent) o).clazz == Monster.class) {
                if(puzzle != null && puzzle.active != null)
                    puzzle.active.damage(((DamageEvent)o).damage);
                return;
            }
            else if(((DamageEvent) o).clazz == Heroes.class) {
                if(heroes != null)
                    heroes.damage(puzzle.active, new Damage(((DamageEvent) o).damage));
                return;
            }
        }
		else if(o instanceof ConditionEvent)
		{
			heroes.addCondition(((ConditionEvent)o).condition);
		}
		else if(o instanceof ActionEvent)
		{
		    if(puzzle != null && puzzle.active != null)
                ((ActionEvent)o).action(heroes, puzzle.active);
		}
        else if(o instanceof TrapEvent) {
            if(heroes != null)
                ((TrapEvent)o).execute(heroes);
        }
		else if(o instanceof AlterGemEvent)
        {
            ((AlterGemEvent)o).alter(puzzle);
        }
		else if(o instanceof SuccessEvent)
        {
            // Locking first means events raised during the screen switch are ignored.
            locked = true;

            // XP comes from the defeated monster, and the Treasure is built from the monster's
            // level.
            int xp = puzzle.active.getXP();
            Treasure treasure = new Treasure(puzzle.active.level);

            heroes.addXP(xp);
            heroes.gold += treasure.gold;
            heroes.renown += treasure.renown;

            // save the result
            GameState state = new GameState();
            // Rewards are written to the save before the screen changes, so they persist even
            // though this screen is then disposed.
            state.update(heroes);
            Save.write(state);

            // remove the previous screen
            parent.setScreen(null);

            // show success notification
            parent.setScreen(new SuccessScreen(parent, parentScreen, heroes, treasure, theme, puzzle.gems));

            // dispose of self
            dispose();
        }
        else if(o instanceof FailureEvent)
        {
            // Failure grants no rewards and writes no save; the failure screen only receives the
            // monster, the theme and the gems.
            locked = true;
            // remove the previous screen
            parent.setScreen(null);
            // show failure notification
            parent.setScreen(new FailureScreen(parent, parentScreen, puzzle.active, theme, puzzle.gems));
            // dispose of self
            dispose();
        }
    }

    /**
     * Expects the batch to be begun already, which render() does. The stat row sits at y 452, with
     * icons at x 5, 85, 145, 205 and 265 and each value 33 px to the right of its icon.
     */
    public void renderGame(SpriteBatch batch, float delta)
    {
        // Health Bar
        batch.draw(debuffed ? brokenHeart : heart, 5, 452, 24, 24);
        font.draw(batch, String.valueOf(heroes.health.v1), 38, 470);

        // Brawn
        batch.draw(brawn, 85, 452, 24, 24);
        font.draw(batch, String.valueOf(heroes.brawn.v1), 118, 470);

        // Reflex
        parent.batch.draw(reflex, 145, 452, 24, 24);
        font.draw(batch, String.valueOf(heroes.reflex.v1), 178, 470);

        // Magic
        parent.batch.draw(magic, 205, 452, 24, 24);
        font.draw(batch, String.valueOf(heroes.magic.v1), 238, 470);

        // Faith
        parent.batch.draw(faith, 265, 452, 24, 24);
        font.draw(batch, String.valueOf(heroes.faith.v1), 298, 470);

	    /* Render theme */
        if(theme != null) theme.render(batch, -8, 317, 24, 24);

        if(puzzle != null && puzzle.active != null)
        {
            // The monster's name is right-aligned 3 px inside the monster's right edge and drawn
            // 63 px above its y.
            float w = getLayoutWidth(font6, puzzle.active.name);
            font6.draw(batch, puzzle.active.name,
                    puzzle.active.getX() + puzzle.active.width - w - 3,
                    puzzle.active.getY() + 63);
        }

        puzzle.render(batch, delta);

        if(debuffed) {
            // Four 20 px skulls are drawn at x 20, 65, 110 and 155.
            for(int i = 0; i < 4; i++) {
                parent.batch.draw(skull, (i * 45) + 20, 400, 20, 20);
            }
        }

        MessageManager.getInstance().render(batch, 10, 435);

        // Effects are drawn before they are advanced by delta, so each frame shows their state
        // from before this frame's update.
        EffectManager.getInstance().render(batch);
        EffectManager.getInstance().update(delta);
    }

    @Override
    public boolean render(SpriteBatch batch, float delta) {
        // When the base render declines, nothing in this screen is drawn.
        if(super.render(batch, delta) == false) return false;
        batch.begin();
        renderGame(batch, delta);
        batch.end();
        return true;
    }

	@Override
	public void dispose() 
    {
	    // Locks the screen and disposes the message, effect and event managers.
	    locked = true;
        MessageManager.dispose();
        EffectManager.dispose();
		EventManager.dispose();
	}

}
