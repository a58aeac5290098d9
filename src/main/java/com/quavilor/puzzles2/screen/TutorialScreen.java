/*
 * Steps through three pages of wrapped text, one page per touch, then returns to a new title
 * screen. Each page method clears the label list and adds its text, and render stacks the labels
 * from the top down.
 */
package com.quavilor.puzzles2.screen;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.quavilor.puzzles2.Fonts;
import com.quavilor.puzzles2.Game;
import com.quavilor.puzzles2.TouchArea;

public class TutorialScreen extends BaseScreen {
    private Array<TouchArea> areas = new Array<TouchArea>();//List of touch areas
    private Array<Label> labels = new Array<Label>();
    private BitmapFont font;
    /**
     * Current page, from 1 to 3; a value above 3 closes the screen.
     */
    private int page;

    public TutorialScreen(Game p)
    {
        super(p);

        font = Fonts.getFont(16);

        this.page1();
        this.page=1;

        this.touchAreas();
    }

    public void touchAreas()
    {
        // Nothing is added here, so every touch falls through and advances the page.
        areas.clear();
    }

    @Override
    public boolean touchUp(int x,int y,int pointer,int button)
    {
        Vector3 up = camera.unproject(new Vector3(x,y,0));//get unprojected touch location
        for(TouchArea area : areas)//Loop through touch areas
            if(area.hit(up.x,up.y))
            {
                area.execute();//Fire execute()
                return super.touchUp(x,y,pointer,button);//Exit
            }

        // The page advances before it is checked: the first touch shows page 2 and the third touch
        // closes.
        this.page++;

        if(page==2) page2();
        else if(page==3) page3();

        if(page>3)
        {//Done
            close();
        }

        return super.touchUp(x,y,pointer,button);
    }

    public void close()
    {
        this.parent.setScreen(null);
        this.parent.setScreen(new TitleScreen(parent));
        this.dispose();
    }

    @Override
    public void update()
    {
    }

    public void addLabel(String s)
    {
        this.addLabel(null,s);
    }
    public void addLabel(Color color,String s)
    {
        // A null colour falls back to white.
        Label label = new Label(s,new Label.LabelStyle(font,(color==null) ? Color.WHITE : color));
        label.setAlignment(Align.topLeft);
        // Wrapping at width 300 lets long text span several lines, and that height is what the
        // stacking in render uses.
        label.setWrap(true);
        label.setWidth(300);
        labels.add(label);
    }

    public void page1()
    {
        labels.clear();
        addLabel(null,"Traverse");
    }
    public void page2()
    {
        labels.clear();
        addLabel(null,"Tutorial 2");
    }
    public void page3()
    {
        labels.clear();
        addLabel(null,"Tutorial 3");
    }

    @Override
    public void render(float delta)
    {
        super.render(delta);

        parent.batch.begin();

        int dc=0;
        for(int i=0; i<labels.size; i++)//Loop through labels
        {
            if(labels.get(i)!=null)
            {//draw labels
                // Labels stack down from y=420, and each one's minimum height moves the next down:
                // a 40-unit label puts the next at 380.
                labels.get(i).setPosition(20,420-dc);
                labels.get(i).draw(parent.batch,1);
                dc+=labels.get(i).getMinHeight();
            }
        }

        parent.batch.end();

        this.update();
    }

    @Override
    public void dispose()
    {
        // Resetting to page 1 is all that dispose does.
        page=1;
    }
}
