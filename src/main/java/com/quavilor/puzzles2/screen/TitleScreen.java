/*
 * Shows the title art over a faded grid of random gems and offers two buttons, start and tutorial.
 * Each button replaces this screen and frees its texture. Before anything is drawn, the
 * constructor carries gold and renown from any state read by OldSave into a new save. Touches are
 * unprojected through the camera and tested against the touch areas in the order they were added.
 */
package com.quavilor.puzzles2.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.quavilor.puzzles2.Fonts;
import com.quavilor.puzzles2.Game;
import com.quavilor.puzzles2.TouchArea;
import com.quavilor.puzzles2.core.Gem;
import com.quavilor.puzzles2.core.GemType;
import com.quavilor.puzzles2.save.GameState;
import com.quavilor.puzzles2.save.OldSave;
import com.quavilor.puzzles2.save.Save;
import com.quavilor.puzzles2.sound.SoundManager;

public class TitleScreen extends BaseScreen {
    private Array<TouchArea> areas = new Array<TouchArea>();
    private Gem[][] gems;
    private BitmapFont font16;
    private Texture texture;

    public TitleScreen(Game p)
    {
        super(p);

        // Seven columns by ten rows fill the board behind the title.
        gems = new Gem[7][10];
        font16 = Fonts.getFont(16);

        GameState oldState = OldSave.read();
        // Only gold and renown are copied into the new state. OldSave.write is called after the
        // new save is written.
        if(oldState!=null)
        {
            GameState newState = new GameState();
            newState.gold=oldState.gold;
            newState.renown=oldState.renown;
            Save.write(newState);

            OldSave.write();
        }


        texture = new Texture(Gdx.files.internal("gfx/title.png"));

        for(int x=0; x<gems.length; x++)
        {
            for(int y=0; y<gems[x].length; y++)
            {
                // Each cell gets a type picked at random from all GemType values.
                this.create(new Array<GemType>(GemType.values()).random(),x,y,true);
            }
        }

        this.touchAreas();
    }

    public void touchAreas()
    {
        areas.clear();
        // The start area covers y 160 to 200, around its label at 190; the tutorial area below it
        // covers 100 to 140.
        areas.add(new TouchArea(40,160,280,40)
        {
            @Override
            public void execute(){
                SoundManager.getInstance().play(SoundManager.SoundEffect.Select);
                start();
            }
        });//start
        areas.add(new TouchArea(40,100,280,40)
        {
            @Override
            public void execute(){
                SoundManager.getInstance().play(SoundManager.SoundEffect.Select);
                tutorial();
            }
        });//tutorial
    }

    public void create(GemType type,int x,int y,boolean initialize)
    {
        gems[x][y] = new Gem(type);
        if(gems[x][y]!=null)
        {
            // Cells are 48 units square on a 50-unit pitch, shifted 16 left and 8 down, so cell
            // (2,3) is placed at (84,142).
            gems[x][y].rectangle.set(0,0,48,48);
            gems[x][y].addPosition((x*50-16),(y*50-8));
        }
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
                // Only the first area hit runs.
                return super.touchUp(x,y,pointer,button);
            }
        }

        return super.touchUp(x,y,pointer,button);
    }

    public void start()
    {

        this.parent.setScreen(null);
        // The texture is disposed right after the switch, so this screen must not render again.
        this.parent.setScreen(new EncounterScreen(parent));

        this.dispose();
    }

    public void tutorial()
    {
        this.parent.setScreen(null);
        this.parent.setScreen(new TutorialScreen(parent));

        this.dispose();
    }

    @Override
    public void update(){}

    @Override
    public void render(float delta)
    {
        super.render(delta);

        parent.batch.begin();

        for(int x=0; x<gems.length; x++)
        {
            for(int y=0; y<gems[x].length; y++)
            {
                if(gems[x][y]!=null)
                {
                    // Gems are drawn at 30% alpha and the colour is restored after each one, so
                    // the title and labels draw at full opacity.
                    parent.batch.setColor(1,1,1,.3f);
                    gems[x][y].render(parent.batch,0,0);
                    parent.batch.setColor(1,1,1,1);
                }
            }
        }

        if(texture!=null) parent.batch.draw(texture,0,240,320,200);

        font16.draw(parent.batch,"start",130,190);
        font16.draw(parent.batch,"tutorial",120,130);

        parent.batch.end();

        // update is empty here and serves only as the per-frame hook after drawing.
        update();
    }

    @Override
    public void dispose()
    {
        if(texture!=null) texture.dispose();
    }
}
