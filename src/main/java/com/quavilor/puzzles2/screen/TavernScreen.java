/*
 * Lets the player hire heroes not yet in the party by spending renown, then returns to the screen
 * it was opened from. The constructor builds the offer list, one animated thumbnail per offered
 * hero, and one touch area per row plus a back button. Heroes, animations and areas stay
 * index-aligned, so render reads heroes.get(cnt) for the thumbnail at position cnt. A hire removes
 * that hero from the offer, charges the party, writes a save and rebuilds the thumbnails and touch
 * areas.
 */
package com.quavilor.puzzles2.screen;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.quavilor.puzzles2.Assets;
import com.quavilor.puzzles2.Fonts;
import com.quavilor.puzzles2.Game;
import com.quavilor.puzzles2.TouchArea;
import com.quavilor.puzzles2.object.AnimatedGameObject;
import com.quavilor.puzzles2.object.protagonist.Hero;
import com.quavilor.puzzles2.object.protagonist.Heroes;
import com.quavilor.puzzles2.object.protagonist.profession.Duelist;
import com.quavilor.puzzles2.object.protagonist.profession.Hunter;
import com.quavilor.puzzles2.save.GameState;
import com.quavilor.puzzles2.save.Save;
import com.quavilor.puzzles2.sound.SoundManager;

public class TavernScreen extends BaseScreen {
    public BaseScreen parentScreen;
    public Heroes party;
    /**
     * Heroes still on offer. Their order sets both the drawing order and the touch-area order.
     */
    public Array<Hero> heroes;
    public Array<AnimatedGameObject> animations;
    public Array<TouchArea> areas;
    private TextureRegion renown,gold;
    private NinePatch uiBackground;
    private TextureRegion uiButtonRound,uiArrowRight;
    private final BitmapFont font,font12;

    public TavernScreen(Game p,BaseScreen parentScreen,Heroes party)
    {
        super(p);

        this.parentScreen=parentScreen;
        this.party=party;
        heroes = new Array<Hero>();
        animations = new Array<AnimatedGameObject>();
        areas = new Array<TouchArea>();

        renown = Assets.getInstance().getItem(149);
        gold = Assets.getInstance().getItem(75);

        uiBackground = new NinePatch(Assets.getInstance().getUI("buttonLong_brown_pressed"),10,10,10,10);

        uiButtonRound = Assets.getInstance().getUI("buttonRound_beige");
        uiArrowRight = Assets.getInstance().getUI("arrowSilver_right");

        font = Fonts.getFont(14);
        font12 = Fonts.getFont(12);

        // Each profession is offered only if party.contains, given a fresh instance, reports it
        // absent, and only while fewer than six heroes are listed.
        if(!party.contains(new Hunter(false)) && heroes.size<6) heroes.add(new Hunter(false));
        if(!party.contains(new Duelist(false)) && heroes.size<6) heroes.add(new Duelist(false));

        AnimatedGameObject o;
        for(Hero h : heroes)
        {
            o = new AnimatedGameObject();
            // Each thumbnail cycles the hero's first two frames at 40 by 40.
            o.setFrames(h.frames[0],h.frames[1],40,40,false);
            animations.add(o);
        }

        this.touchAreas();
    }

    public void touchAreas()
    {
        // The areas are rebuilt from scratch after each hire, so the rows shift up as heroes leave
        // the list.
        areas.clear();

        int cnt=0;

        for(final Hero h : heroes)
        {
            // Rows stack downward 65 units apart: the first covers y 373 to 433, the second 308 to
            // 368.
            areas.add(new TouchArea(0,373-(cnt*65),320,60) {
                @Override
                public void execute(){
                    // With too little renown, only the error sound plays and the party is left
                    // unchanged.
                    if(party.renown<h.cost)
                        SoundManager.getInstance().play(SoundManager.SoundEffect.Error);
                    else {
                        SoundManager.getInstance().play(SoundManager.SoundEffect.Select);
                        purchase(h);
                    }
                }
            });
            cnt++;
        }

        // The back area spans the full width, which is wider than the back button drawn for it.
        areas.add(new TouchArea(0,15,320,45) {
            @Override
            public void execute(){
                SoundManager.getInstance().play(SoundManager.SoundEffect.Select);
                close();
            }
        });

    }

    public void purchase(Hero h)
    {
        // Thumbnails are rebuilt from the remaining heroes so that animation indices keep matching
        // heroes after the removal.
        animations.clear();
        heroes.removeValue(h,true);
        for(Hero he : heroes)
        {
            AnimatedGameObject o = new AnimatedGameObject();
            o.setFrames(he.frames[0],he.frames[1],40,40,false);
            animations.add(o);
        }//make thumbnails again

        // The touch area calls this only when renown covers the cost, so the charge cannot drive
        // renown below zero through that path.
        party.renown-=h.cost;
        party.heroes.add(h);

        // The whole party state is saved right after each hire.
        GameState state = new GameState();
        state.update(party);

        Save.write(state);

        // Rows are rebuilt last, once the list no longer holds the hired hero.
        this.touchAreas();
    }

    @Override
    public boolean touchUp(int x,int y,int pointer,int button)
    {
        Vector3 up = camera.unproject(new Vector3(x,y,0));
        for(TouchArea area : areas)
        {
            if(area.hit(up.x,up.y))
            {
                area.execute();
                // Returns on the first hit, so the area list that purchase has just rebuilt is not
                // walked any further.
                return super.touchUp(x,y,pointer,button);
            }
        }

        return super.touchUp(x,y,pointer,button);
    }

    public void close()
    {
        // The parent is updated both before and after it becomes the screen again, then gets input
        // back and is unlocked.
        parentScreen.update();
        this.parent.setScreen(null);
        this.parent.setScreen(parentScreen);
        parentScreen.update();parentScreen.setInputProcessor();
        parentScreen.locked=false;

        this.dispose();
    }

    @Override
    public boolean render(SpriteBatch batch,float delta)
    {
        if(!super.render(batch,delta)) return false;

        parent.batch.begin();

            batch.draw(renown,5,451,24,24);
            font.draw(batch,String.valueOf(party.renown),38,470);

            String s = String.valueOf(party.gold);
            float w = getLayoutWidth(font,s);

            // Gold is right-aligned to x=310: for w=20 the text starts at 290 and its icon at 257.
            batch.draw(gold,310-w-33,452,24,24);
            font.draw(parent.batch,s,310-w,470);


            // Shown once every offered hero has been hired.
            if(animations.size<=0) font.draw(parent.batch,"The tavern is empty",65,383);

            int cnt=0;

            for(AnimatedGameObject o : animations)
            {
                // Each row sits 65 units below the one before, offset by the thumbnail's height.
                uiBackground.draw(parent.batch,10,333-(cnt*65)+o.height,300,60);
                o.render(parent.batch,20,383-(cnt*65),o.width,o.height);
                font.draw(parent.batch,heroes.get(cnt).name,70,380-(cnt*65)+o.height);

                batch.draw(renown,68,340-(cnt*65)+o.height,20,20);
                // The cost turns red when the party cannot afford it. The colour is reset to white
                // afterwards so later text is unaffected.
                if(party.renown<heroes.get(cnt).cost) font12.setColor(Color.RED);
                font12.draw(parent.batch,String.valueOf(heroes.get(cnt).cost),98,356-(cnt*65)+o.height);
                font12.setColor(Color.WHITE);

                // The first round button is drawn only for heroes whose active flag is set.
                if(heroes.get(cnt).active) parent.batch.draw(uiButtonRound,225,342-(cnt*65)+o.height,35,38);

                parent.batch.draw(uiButtonRound,265,342-(cnt*65)+o.height,35,38);
                parent.batch.draw(uiArrowRight,276,353-(cnt*65)+o.height,16,20);
                cnt++;
            }//heroes

            uiBackground.draw(parent.batch,60,15,200,45);
            font.draw(parent.batch,"back",138,44);

        parent.batch.end();

        return true;
    }

    @Override
    public void dispose()
    {
    }
}
