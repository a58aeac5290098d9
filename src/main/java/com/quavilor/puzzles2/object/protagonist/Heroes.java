package com.quavilor.puzzles2.object.protagonist;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.DelayedRemovalArray;
import com.badlogic.gdx.utils.Timer;
import com.quavilor.puzzles2.Values;
import com.quavilor.puzzles2.condition.Condition;
import com.quavilor.puzzles2.condition.Conditional;
import com.quavilor.puzzles2.core.Damage;
import com.quavilor.puzzles2.core.GemType;
import com.quavilor.puzzles2.core.MessageManager;
import com.quavilor.puzzles2.event.ActionEvent;
import com.quavilor.puzzles2.event.EventManager;
import com.quavilor.puzzles2.event.ExitEvent;
import com.quavilor.puzzles2.event.FailureEvent;
import com.quavilor.puzzles2.object.AnimatedGameObject;
import com.quavilor.puzzles2.object.Entity;
import com.quavilor.puzzles2.object.GameObject;
import com.quavilor.puzzles2.object.WorldObject;
import com.quavilor.puzzles2.object.antagonist.Monster;
import com.quavilor.puzzles2.object.item.Item;
import com.quavilor.puzzles2.object.item.ItemType;
import com.quavilor.puzzles2.object.item.Potion;
import com.quavilor.puzzles2.object.protagonist.profession.Acolyte;
import com.quavilor.puzzles2.object.protagonist.profession.Fighter;
import com.quavilor.puzzles2.object.protagonist.profession.Rogue;
import com.quavilor.puzzles2.object.protagonist.profession.Wizard;
import com.quavilor.puzzles2.save.EntityState;
import com.quavilor.puzzles2.save.GameState;
import com.quavilor.puzzles2.save.ItemState;
import com.quavilor.puzzles2.save.Save;
import com.quavilor.puzzles2.world.Dijkstra;
import com.quavilor.puzzles2.world.Path;
import com.quavilor.puzzles2.world.PathfinderCallback;
import com.quavilor.puzzles2.world.Tile;
import com.quavilor.puzzles2.world.World;

/**
 * Heroes object represents the wrapper for all heroes and therefore serves as the major interface in the game
 *
 */
public class Heroes extends AnimatedGameObject implements Conditional {
    //All heroes of the party, each flagged active or not
    public DelayedRemovalArray<Hero> heroes;

    //Conditions currently affecting the heroes
    public DelayedRemovalArray<Condition> conditions;

    //Items left over in inventory
    public DelayedRemovalArray<Item> inventory;

    public Values health;
    public boolean alive;
    public Values brawn, reflex, magic, faith;

    public int level, key;
    public long gold;
    public int renown;

    public Timer taskTimer = null;

    public Heroes() {
        //All default values
        heroes = new DelayedRemovalArray<Hero>();
        conditions = new DelayedRemovalArray<Condition>();

        // The capacity matches the 100 item limit in addInventory.
        inventory = new DelayedRemovalArray<Item>(100);
        health = new Values();
        alive = true;

        brawn = new Values(0, 10);
        reflex = new Values(0, 10);
        magic = new Values(0, 10);
        faith = new Values(0, 10);

        heroes.add(new Fighter(true));
        heroes.add(new Rogue(true));
        heroes.add(new Wizard(true));
        heroes.add(new Acolyte(true));

        // 32 matches the tile size used when converting clicks and rendering.
        width = 32;
        height = 32;

        level = 1;
        key = 0;

        setHealth();
    }

    public Heroes(GameState state) {
        //Start from the defaults, then overwrite with the saved state
        this();
        if(state != null) {
            gold = state.gold;
            renown = state.renown;
            level = state.level;
            key = state.key;
            if(level < 1)
                level = 1;

            //load heroes
            if(state.entities.size > 0) {
                //replace default heroes with the saved entities
                heroes.clear();
                for(EntityState eState : state.entities) {
                    Hero hero = Hero.getHero(eState.className);
                    if(hero != null) {
                        hero.active = eState.active;
                        hero.level.addXP(eState.xp);
                        //load items for entity
                        for(ItemState s : eState.items) {
                            Item item = null;
                            // Dynamic potions are skipped when loading equipment.
                            if(s.dynamic && s.type != ItemType.Potion)
                                item = Item.getItem(s);
                            else if(!s.dynamic)
                                item = Item.getItem(s.type, s.name);
                            if(item != null)
                                hero.equipment.addItem(item.type, item);
                        }
                        heroes.add(hero);
                    }
                }

                //load items
                for(ItemState s : state.inventory) {
                    if(s != null) {
                        Item item;
                        //get a dynamic item
                        if(s.dynamic)
                            item = Item.getItem(s);
                            //just make a generic item
                        else
                            item = Item.getItem(s.type, s.name);

                        if(item != null) {
                            // Potions keep their remaining doses. Other items ignore the saved
                            // value.
                            if(item instanceof Potion)
                                ((Potion) item).doses = s.doses;
                            addInventory(item);
                        }
                    }
                }
            }
        }
        // There must be at least one active hero, or get(0) fails.
        frames = getActiveHeroes().get(0).frames;
        animation = getActiveHeroes().get(0).animation;
        // Runs after the loaded XP has been added, so health reflects the saved levels.
        setHealth();
    }

    /**
     * Retrieves the total health for the combination of active heroes
     */
    public void setHealth() {
        int hp = 0;
        for(int i = 0; i < heroes.size; i++) {
            if(heroes.get(i).active) {
                hp += heroes.get(i).hd;
                if(heroes.get(i).getLevel() > 1) {
                    int base = heroes.get(i).hd / 2;
                    // Each level past the first adds half the hit die per two levels, with integer
                    // division: hd 10 at level 3 gives 10 + 5 * (3 / 2) = 15, the same as at level
                    // 2.
                    hp += base * (heroes.get(i).getLevel() / 2);
                }
            }
        }
        // This replaces the Values object, so anything still holding the old health reference no
        // longer sees changes.
        health = new Values(hp);
    }

    /**
     * Retrieves an array of the active heroes.
     *
     * @return array of active heroes
     */
    public Array<Hero> getActiveHeroes() {
        Array<Hero> heroes = new Array<Hero>();
        for(int i = 0; i < this.heroes.size; i++)
            if(this.heroes.get(i).active)
                heroes.add(this.heroes.get(i));
        return heroes;
    }

    /**
     * Adds an amount of experience to all active heroes
     *
     * @param xp amount of xp to be added
     */
    public void addXP(int xp) {
        for(int i = 0; i < heroes.size; i++)
            if(heroes.get(i).active)
                heroes.get(i).level.addXP(xp);
    }

    /**
     * Adds an item to the hero's inventory if there is room
     *
     * @param item item to be added
     */
    public void addInventory(Item item) {
        // Once 100 items are held, further items are dropped without notice.
        if(inventory != null && inventory.size < 100)
            inventory.add(item);
    }

    /**
     * Removes an object from the hero's inventory
     *
     * @param item item to be removed
     */
    public void removeInventory(Item item) {
        if(inventory != null)
            inventory.removeValue(item, true);
    }

    /**
     * Removes an item at index from hero's inventory
     *
     * @param index index of item
     */
    public void removeInventory(int index) {
        if(inventory != null)
            inventory.removeIndex(index);
    }

    /**
     * Sets the position of the hero
     *
     * @param world the world for updating tile
     * @param x     new x position
     * @param y     new y position
     */
    public Vector2 setPosition(World world, float x, float y) {
        //sets position and updates map with new position of hero
        Vector2 oldPos = new Vector2(position);
        position.x = x;
        position.y = y;
        if(world != null)
            world.updateObjectPosition(this, oldPos);
        // Facing only changes on horizontal moves, so vertical steps keep the previous direction.
        if(position.x > oldPos.x)
            facing = Facing.Right;
        if(position.x < oldPos.x)
            facing = Facing.Left;

        // Keeps both frames flipped exactly while facing right. The two frames are assumed to
        // share one flip state.
        if(facing == Facing.Right && !frames[0].isFlipX()) {
            frames[0].flip(true, false);
            frames[1].flip(true, false);
        }
        else if(facing == Facing.Left && frames[0].isFlipX()) {
            frames[0].flip(true, false);
            frames[1].flip(true, false);
        }
        return oldPos;
    }

    /**
     * Saves the character
     */
    public void save() {
        GameState state = new GameState();
        state.update(this);
        Save.write(state);
    }

    /**
     * Moves the hero in a singular direction
     * Determines results of moving to the requested position if objects are in or on the tile
     * Basic terrain movement
     *
     * @param world the world for updating tiles
     * @param x     x position to move to
     * @param y     y position to move to
     * @return true if movement was successful
     */
    public boolean move(World world, int x, int y) {
        if(!alive)
            return false;

        Tile tile = world.getTile(x, y);
        GameObject entity = world.getEntityAt(x, y);
        WorldObject event = world.getEventAt(x, y);

        // An entity on the tile takes precedence over any event there. The hero stays put, but the
        // state is still saved.
        if(entity != null && entity instanceof Entity) {
            if(entity instanceof Monster)
                encounter((Monster) entity);

            save();
            return false;

        }
        else if(event != null) {
            // An event tile is entered after interacting, without checking whether the tile is
            // walkable.
            event.interact(this);
            setPosition(world, x, y);
            save();
            return true;
        }

        else if(entity != null && entity instanceof WorldObject) {
            if(!((WorldObject) entity).isActive()) {
                // An inactive object is removed and its tile entered without the tile's
                // walkability being checked.
                world.removeObject(entity.position, entity);
                setPosition(world, x, y);
                save();
                return true;
            }
            ((WorldObject) entity).interact(this);
            save();

            return false;
        }

        else if(tile != null && tile.isWalkable()) {
            setPosition(world, x, y);

            // Reaching the exit only ends the level while the door is unlocked.
            if(tile == Tile.Exit && !world.lockedDoor)
                EventManager.getInstance().update(new ExitEvent());
            save();
            return true;
        }
        else {
            return false;
        }
    }


    /**
     * Moves hero a complex path to another location
     *
     * @param world world to move in
     * @param raw_x x click location of raw input in world coordinates
     * @param raw_y y click location of raw input in world coordinates
     */
    public void move(World world, float raw_x, float raw_y) {
        // The cast applies before the division, so 70.5 becomes 70 and then tile 2. Values between
        // -32 and 0 truncate to tile 0.
        int destinationX = (int) raw_x / 32;
        int destinationY = (int) raw_y / 32;

        Tile tile = world.getTile(destinationX, destinationY);
        if(tile.isWalkable()) {
            //create timer only if needed
            if(taskTimer == null)
                taskTimer = new Timer();
            else
                taskTimer.clear(); //if path occurring, clear tasks

            Path path = generatePath(world, raw_x, raw_y);

            path(world, path, destinationX, destinationY);
        }
    }

    /**
     * Path generates a path to the specified location using Dijkstra algorithm
     *
     * @param world workd for verifying path locations
     * @param dX    final location x
     * @param dY    final location y
     * @return a path for the hero to take
     */
    public Path generatePath(final World world, float dX, float dY) {
        int fX = (int) dX / 32;
        int fY = (int) dY / 32;

        return new Dijkstra(fX, fY, new PathfinderCallback() {
            @Override
            public boolean callback(float tX, float tY) {
                GameObject entity = world.getEntityAt((int) tX, (int) tY);
                // Monsters and active world objects block the path. Inactive ones are passable
                // because the single-step move removes them on entry.
                if(entity != null && entity instanceof Monster)
                    return false;
                if(entity != null && entity instanceof WorldObject && ((WorldObject) entity).isActive())
                    return false;
                return world.getTile((int) tX, (int) tY).isWalkable();
            }
        }, 4);
    }


    /**
     * Takes one step along the path and schedules the next step
     *
     * @param world    world of movement objects and sprites
     * @param newPath  path to take
     * @param destinationX destination tile x position
     * @param destinationY destination tile y position
     */
    public void path(final World world, final Path newPath, final float destinationX, final float destinationY) {
        // Recursion ends once the hero stands on the destination tile.
        if(!(position.x == destinationX && position.y == destinationY)) {
            newPath.compute(position.x, position.y, new PathfinderCallback() {
                int count = 0;

                @Override
                public boolean callback(float tX, float tY) {
                    // Only the second point reported from the current position is taken, so each
                    // call moves exactly one tile and the path is recomputed from wherever the
                    // hero now stands.
                    if(count == 1) {
                        if(move(world, (int) tX, (int) tY)) {
                            updateCamera();
                            // Requires taskTimer to exist, which only the float move creates. The
                            // next step runs after 0.1 seconds, and a failed move schedules
                            // nothing, so walking stops.
                            taskTimer.scheduleTask(new Timer.Task() {
                                @Override
                                public void run() {
                                    path(world, newPath, destinationX, destinationY);
                                }
                            }, .1f);
                        }
                        else
                            updateCamera();
                    }
                    count++;
                    return false;
                }
            });
        }
    }

    /**
     * Camera calls for dynamic camera changes
     */
    public void updateCamera() {
    }


    /**
     * Killed informs hero that they have sustained mortal damage and are unresponsive
     */
    public void killed() {
        // A dead party refuses every single-step move.
        alive = false;
    }

    /**
     * Changes health of hero by amount
     *
     * @param value amount health changes by
     */
    public void setHealth(int value) {
        set(health, value);
    }

    /**
     * Changes hero's values by an amount, kept between 0 and the maximum
     *
     * @param values values object
     * @param mod    amount the attribute changes by
     */
    public void set(Values values, int mod) {
        // Clamps the result to the range 0 to v2: v1 = 8, v2 = 10, mod = 5 gives 10, and mod = -12
        // gives 0.
        if(mod < 0)
            values.v1 = values.v1 + mod > 0 ? values.v1 + mod : 0;
        else
            values.v1 = values.v1 + mod < values.v2 ? values.v1 + mod : values.v2;
    }

    /**
     * Retrieves heroes' cumulative level
     *
     * @return characters level
     */
    public int getLevel() {
        int total = 0;
        for(int i = 0; i < heroes.size; i++) {
            if(heroes.get(i).active) {
                // Sums the levels of active heroes, so four level 1 heroes give 4.
                total += heroes.get(i).getLevel();
            }
        }
        return total;
    }

    /**
     * Resets hero's character due to action of player such as resting or death
     */
    public void reset() {
        brawn.v1 = 0;
        reflex.v1 = 0;
        magic.v1 = 0;
        faith.v1 = 0;

        // Needs at least one active hero.
        animation = getActiveHeroes().get(0).animation;
    }

    public boolean contains(Hero hero) {
        // Matches by class, so any hero of the same profession counts as contained.
        for(Hero h : heroes)
            if(h.getClass() == hero.getClass())
                return true;
        return false;
    }

    /**
     * Action informs hero of the requested action and amount for "actionable" heroes
     *
     * @param method method is what skill was used for the action
     * @param amount amount was the amount in which the player activated
     */
    public void action(GemType method, int amount) {
        // Only active heroes whose gem type matches the method receive the action.
        for(int i = 0; i < heroes.size; i++)
            if(heroes.get(i) != null && heroes.get(i).active && method == heroes.get(i).associatedGemType)
                EventManager.getInstance().update(new ActionEvent(heroes.get(i), amount, false));
    }

    /**
     * Informs hero to use special action for "special" heroes
     *
     * @param method gem type that triggered the special
     * @param amount amount was amount of gems combined
     */
    public void special(GemType method, int amount) {
        for(Hero h : heroes)
            if(h != null && h.active && method == h.associatedGemType)
                EventManager.getInstance().update(new ActionEvent(h, amount, true));
    }

    /**
     * Informs hero of incoming attack from an enemy for heroes' action
     *
     * @param attacker attacker - Monster or some other entity
     * @param damage   damage dealt from the attack
     */
    public void damage(Entity attacker, Damage damage) {
        //apply conditional effects
        for(Condition c : conditions)
            c.onDefend(this, (Monster) attacker, damage);

        //caluclate hero's defense for base damage amount
        int dv = apply(damage);
        // Every hit costs at least 1 health, even when resistance cancels it.
        if(dv < 1)
            dv = 1;
        setHealth(-dv);
        MessageManager.getInstance().addMessage("the heroes take " + dv + " damage");
        if(health.v1 <= 0)
            killed();
        // A FailureEvent is raised on every hit taken while dead, not only on the killing one.
        if(!alive)
            EventManager.getInstance().update(new FailureEvent());
    }

    public int apply(Damage damage) {
        for(Hero h : getActiveHeroes()) {
            if(h != null) {
                // Each active hero's equipment modifies the same Damage object in turn.
                h.equipment.applyResistance(damage);
            }
        }
        return damage.value;
    }

    /**
     * Increases brawn by amount
     *
     * @param amount amount gained
     */
    public void setBrawn(int amount) {
        action(GemType.Brawn, amount);
        set(brawn, amount - 2);
        // The meter's maximum is 10, so over 9 means it is full: v1 = 7 plus a match of 5 reaches
        // 10, fires the special and empties the meter.
        if(brawn.v1 > 9) {
            special(GemType.Brawn, amount);
            brawn.v1 = 0;
        }
    }

    /**
     * Increases reflex by amount
     *
     * @param amount amount gained
     */
    public void setReflex(int amount) {
        action(GemType.Reflex, amount);
        set(reflex, amount - 2);
        if(reflex.v1 > 9) {
            special(GemType.Reflex, amount);
            reflex.v1 = 0;
        }
    }

    /**
     * Increases magic by amount
     *
     * @param amount amount gained
     */
    public void setMagic(int amount) {
        action(GemType.Magic, amount);
        set(magic, amount - 2);
        if(magic.v1 > 9) {
            special(GemType.Magic, amount);
            magic.v1 = 0;
        }
    }

    /**
     * Increases faith by amount
     *
     * @param amount amount gained
     */
    public void setFaith(int amount) {
        action(GemType.Faith, amount);
        set(faith, amount - 2);
        if(faith.v1 > 9) {
            special(GemType.Faith, amount);
            faith.v1 = 0;
        }
    }

    //Condition implementations

    /**
     * Passes condition to be added to array
     *
     * @param condition added to heroes
     */
    @Override
    public void addCondition(Condition condition) {
        if(condition == null) { //sanity check only
            return;
        }
        boolean exists = false;
        for(Condition c : conditions) {
            // Only one condition per class is kept. A duplicate is ignored without onAddition
            // being called.
            if(c.getClass().equals(condition.getClass())) {
                exists = true;
            }
        }
        if(!exists) {
            condition.onAddition(this);
            conditions.add(condition);
        }
    }

    /**
     * Passes condition to be removed from array
     *
     * @param condition removed from heroes
     */
    @Override
    public void removeCondition(Condition condition) {
        if(condition == null) { //sanity check
            return;
        }
        // onRemoval runs even when the condition was never in the list.
        condition.onRemoval(this);
        conditions.removeValue(condition, true);
    }

    /**
     * Action sent from the engine itself to increase "track" for the conditional
     */
    public void act() {
        for(Condition condition : conditions)
            condition.onAction(this);
    }

    /**
     * Render hero to world
     *
     * @param batch batch to be rendered at
     */
    public void renderWorld(SpriteBatch batch) {
        // Converts tile coordinates to pixels at 32 per tile.
        render(batch, position.x * 32.0f, position.y * 32.0f, 32, 32);
    }

    public void encounter(Monster monster) {
        //timer only exists once a path move has been started
        if(taskTimer != null)
            taskTimer.clear();
    }

}
