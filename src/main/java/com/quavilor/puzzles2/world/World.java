/*
 * Builds and holds one dungeon level: a tile grid two cells wider and taller than requested,
 * copied from a saved state or made from MazeGenerator output inside a wall border. The level is
 * then stocked with the hero, chests, monsters, possibly a key, and traps. Entities live in
 * objects and traps in events, both keyed by copies of whole-number grid positions, so lookups
 * build a fresh Vector2 and a moved object must be rekeyed through updateObjectPosition. render
 * draws 32-pixel cells, then entities, events and the hero last.
 */
package com.quavilor.puzzles2.world;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.ObjectMap;
import com.quavilor.puzzles2.object.Chest;
import com.quavilor.puzzles2.object.GameObject;
import com.quavilor.puzzles2.object.Key;
import com.quavilor.puzzles2.object.Trap;
import com.quavilor.puzzles2.object.WorldObject;
import com.quavilor.puzzles2.object.antagonist.Monster;
import com.quavilor.puzzles2.object.protagonist.Heroes;
import com.quavilor.puzzles2.save.WorldState;
import com.quavilor.puzzles2.theme.Theme;

public class World {
	/**
	 * Indexed [x][y]; getTile turns out-of-range cells and null entries into Tile.Null.
	 */
	public Tile[][] tiles;
	protected float[][] lightGrid;
	
	/**
	 * Keys are copies of each position taken when the object is added, so a later change to
	 * object.position leaves the key stale until updateObjectPosition runs; a second put at the
	 * same cell replaces the first.
	 */
	public ObjectMap<Vector2, GameObject> objects = new ObjectMap<Vector2, GameObject>();
	/**
	 * Kept apart from objects, so a trap's cell still counts as empty floor when entities are
	 * placed.
	 */
	public ObjectMap<Vector2, WorldObject> events = new ObjectMap<Vector2, WorldObject>();
	public Heroes heroes;
	public Theme theme;
	public int width;
	public int height;
	/**
	 * Set true when a key had to be placed this level; draw then overlays lockedDoor[0] on the
	 * exit instead of lockedDoor[1].
	 */
	public boolean lockedDoor = false;
	
	public World() {}
	public World(WorldState state, Theme theme, Heroes hero, int level, int width, int height) {
		this();
		heroes = hero;
		this.theme = theme;
		this.height = height+2;
		this.width = width+2;
		tiles = new Tile[this.width][this.height];
		// state must be non-null here; a null or wrongly sized state.tiles makes create generate a
		// fresh maze.
		create(state.tiles, level);
		boolean placed = false;
		int attempts = 0;
		if(state.position != null && state.tiles != null && state.tiles.length == this.width && state.tiles[0].length == this.height)
			addEntityAt(hero, state.position);
		else {
			// Each attempt scans for Exit tiles and tries one random free floor cell per exit,
			// accepting it only beyond 6 cells: exit (10,10) rejects (14,13) at 16+9=25 but
			// accepts (15,14) at 25+16=41.
			place: while(attempts < 1000) {
				for(int x=0;x<this.width;x++) {
					for(int y=0;y<this.height;y++) {
						if(tiles[x][y]==Tile.Exit) {
							Vector2 position = getRandomFloorPosition();
							if((x-position.x)*(x-position.x)+(y-position.y)*(y-position.y)>36) {
								addEntityAt(hero, position);
								placed = true;
								break place;
							}
						}
					}
				}
				attempts++;
			}
			// After 1000 failed attempts, or with no Exit tile, the hero goes on any free floor
			// cell.
			if(!placed)
				addEntityAtRandomPosition(hero);
		}
		
		Vector2 position;
		int a,wallTiles=0;
		// Five chests, each given up to 1000 random cells and skipped if none fits; a cell fits
		// when more than two of its four straight neighbours are Wall, i.e. a dead end.
		for(int i=0;i<5;i++) {
			for(a=0;a<1000;a++) {
				position = getRandomFloorPosition();
				wallTiles = 0;
				Neighbors t = new Neighbors((int)position.x,(int)position.y);
				if(t.t[1]==Tile.Wall) wallTiles++;
				if(t.t[6]==Tile.Wall) wallTiles++;
				if(t.t[3]==Tile.Wall) wallTiles++;
				if(t.t[4]==Tile.Wall) wallTiles++;
				if(wallTiles>2) {
					addEntityAt(new Chest(level), position);
					break;
				}
			}
		}
		// Twenty monsters, each given up to 1000 tries at a free cell whose four straight
		// neighbours hold no entity, so none starts beside the hero, a chest or another monster.
		for(int i=0;i<20;i++) {
			for(a=0;a<1000;a++) {
				position = getRandomFloorPosition();
				if(getEntityAt((int)position.x,(int)position.y+1)==null&&
						getEntityAt((int)position.x-1,(int)position.y)==null&&
						getEntityAt((int)position.x+1,(int)position.y)==null&&
						getEntityAt((int)position.x,(int)position.y-1)==null) {
					addEntityAt(theme.getMonster(level), position);
					break;
				}
			}
		}
		
		// When the hero's key equals this level no key is needed and the exit starts unlocked;
		// otherwise one Key is placed and the door locked.
		if(this.heroes.key == level) lockedDoor = false;
		else {
			addEntityAtRandomPosition(new Key(theme));
			lockedDoor = true;
		}
		for(int i=0;i<3;i++)
			addEventAtRandomPosition(new Trap(theme));
	}
	
	/**
	 * Copies t cell by cell (references only) when its size matches; otherwise builds a maze of
	 * the inner size and maps its codes, with start code 3 becoming plain Floor.
	 */
	public void create(Tile[][] t, int level) {
		if(t != null && t.length == width && t[0].length == height) {
			for(int x=0;x<width;x++)
				for(int y=0;y<height;y++)
					tiles[x][y] = t[x][y];
		} else {
			MazeGenerator maze = new MazeGenerator(width-2, height-2);
			maze.create();
			int x, y, val;
			for(x=0;x<width;x++)
				for(y=0;y<height;y++)
					if(x==0||x==width-1)
						tiles[x][y] = Tile.Wall;
					else if(y==0||y==height-1)
						tiles[x][y] = Tile.Wall;
			for(x=0;x<maze.width;x++)
				for(y=0;y<maze.height;y++) {
					val = maze.tiles[x][y];
					if(val==1) tiles[x+1][y+1] = Tile.Wall;
					else if(val==0) tiles[x+1][y+1] = Tile.Floor;
					else if(val==3) tiles[x+1][y+1] = Tile.Floor;
					else if(val==4) tiles[x+1][y+1] = Tile.Exit;
				}
			
			// Walls with no walkable neighbour become Null
			for(x=0;x<width;x++)
				for(y=0;y<height;y++)
					if(getTile(x,y) == Tile.Wall) {
						// A Wall stays only if one of its eight neighbours is neither Wall nor
						// Null; new Null cells count the same as Wall, so scan order does not
						// change the result.
						boolean valid = false;
						Neighbors n = new Neighbors(x,y);
						for(Tile tt : n.t)
							if(tt != Tile.Wall && tt != Tile.Null) {
								valid = true;
								break;
							}
						if(!valid)
							tiles[x][y] = Tile.Null;
					}
		}
	}
	
	public Tile getTile(int x, int y) {
		return x >= 0 && x < width && y >= 0 && y < height ? tiles[x][y] != null ? tiles[x][y] : Tile.Null : Tile.Null;
	}
	
	/**
	 * Rejection-samples the whole grid until it hits a Floor cell with no entity, so Exit cells
	 * never qualify; with no free Floor cell the loop does not end.
	 */
	public Vector2 getRandomFloorPosition() {
		float x,y;
		do {
			x = (float)Math.floor((Math.random()*width));
			y = (float)Math.floor((Math.random()*height));
		} while(!isEmptyFloor((int)x, (int)y));
		
		return new Vector2(x,y);
	}
	
	public boolean isEmptyFloor(int x, int y) {
		return getTile(x, y) == Tile.Floor && getEntityAt(x, y) == null;
	}
	
	public void addEntityAtRandomPosition(GameObject object) {
		Vector2 position = getRandomFloorPosition();
		while(!isEmptyFloor((int)position.x, (int)position.y))
			position = getRandomFloorPosition();
		object.setPosition(position.x, position.y);
		addEntity(object);
	}
	
	public void addEntityAt(GameObject object, Vector2 pos) {
		object.setPosition(pos);
		addEntity(object);
	}
	
	/**
	 * Objects outside the grid are not stored; since lookups use new Vector2(x, y), only
	 * whole-number positions are found again.
	 */
	public void addEntity(GameObject object) {
		if (!(object.getX() < 0) && !(object.getX() >= width) && !(object.getY() < 0) && !(object.getY() >= height)) {
			objects.put(new Vector2(object.position), object);
		}
	}
	
	public GameObject getEntityAt(int x, int y) {
		return objects.get(new Vector2(x,y));
	}
	
	/**
	 * oldKey must be the position from before the move; its entry is removed and the object stored
	 * again under a copy of its current position.
	 */
	public void updateObjectPosition(GameObject object, Vector2 oldKey) {
		if(objects.containsKey(oldKey) || objects.get(oldKey) == null) objects.remove(oldKey);
		Vector2 key = new Vector2(object.position);
		objects.put(key, object);
	}
	
	public void removeObject(Vector2 v2, GameObject o) {
		objects.remove(v2);
		o.dispose();
	}
	
	public void addEventAtRandomPosition(WorldObject event) {
		Vector2 position = getRandomFloorPosition();
		while(!isEmptyFloor((int)position.x, (int)position.y) || getEventAt((int)position.x, (int)position.y) != null)
			position = getRandomFloorPosition();
		event.setPosition(position.x, position.y);
		addEvent(event);
	}
	
	public void addEvent(WorldObject event) {
		if (!(event.getX() < 0) && !(event.getX() >= width) && !(event.getY() < 0) && !(event.getY() >= height)) {
			events.put(new Vector2(event.position), event);
		}
	}
	
	public WorldObject getEventAt(int x, int y) {
		return events.get(new Vector2(x,y));
	}
	
	public void removeEvent(Vector2 v2, WorldObject o) {
		events.remove(v2);
		o.dispose();
	}
	
	/**
	 * Swaps the hero: the current one is removed from objects and disposed, and h is stored at a
	 * copy of the old position.
	 */
	public void update(Heroes h) {
		Vector2 oldPosition = heroes.position;
		removeObject(heroes.position, heroes);
		heroes = h;
		heroes.setPosition(new Vector2(oldPosition));
		addEntity(heroes);
	}
	
	public void render(SpriteBatch batch, float pX, float pY) {
		Tile tile;
		for(int x=0;x<width;x++)
			for(int y=0;y<height;y++) {
				tile = getTile(x, y);
				draw(batch, tile, x, y);
			}
		for(GameObject e : objects.values()) {
			if(e != null && e instanceof Monster)
				((Monster) e).renderWorld(batch);
			if(e != null && e instanceof WorldObject)
				((WorldObject) e).renderWorld(batch);
		}
		for(WorldObject e : events.values()) {
			if(e != null)
				e.renderWorld(batch);
		}
		heroes.renderWorld(batch);
	}
	
	/**
	 * Cell (x,y) draws at (32x, 32y); Null draws nothing, and Exit layers floor, door and a lock
	 * sprite.
	 */
	public void draw(SpriteBatch batch, Tile tile, int x, int y) {
		if(tile == Tile.Floor)
			batch.draw(theme.floor, x*32, y*32, 32f, 32f);
		else if(tile == Tile.Wall) {
			// theme.wall[0] is left only for a wall with no Wall among its four straight
			// neighbours, as every other combination matches a pattern in changeWallTile.
			if(!changeWallTile(batch, x, y)) batch.draw(theme.wall[0], x*32, y*32, 32f, 32f);
		} else if(tile == Tile.Exit) {
			batch.draw(theme.floor, x*32, y*32, 32f, 32f);
			batch.draw(theme.door, x*32, y*32, 32f, 32f);
			if(lockedDoor)
				batch.draw(theme.lockedDoor[0], x*32, y*32, 32f, 32f);
			else
				batch.draw(theme.lockedDoor[1], x*32, y*32, 32f, 32f);
		}
	}
	
	public void draw(SpriteBatch batch, TextureRegion region, int x, int y) {
		batch.draw(region, x*32, y*32, 32f, 32f);
	}
	
	/**
	 * Stops at the first match; 4-way must come first because the left and right T checks don't
	 * test their fourth side and would claim a fully surrounded wall.
	 */
	public boolean changeWallTile(SpriteBatch batch, int x, int y) {
		Neighbors n = new Neighbors(x,y);
		return n != null ?
				render4WaySection(batch, n, x, y) ||
				renderTopLeftCorner(batch, n, x, y) ||
				renderTopRightCorner(batch, n, x, y) ||
				renderBottomLeftCorner(batch, n, x, y) ||
				renderBottomRightCorner(batch, n, x, y) ||
				renderTopTSection(batch, n, x, y) ||
				renderBottomTSection(batch, n, x, y) ||
				renderLeftTSection(batch, n, x, y) ||
				renderRightTSection(batch, n, x, y) ||
				renderHorizontalWall(batch, n, x, y) ||
				renderVerticalWall(batch, n, x, y) :
					false;
	}
	
	/**
	 * Each render method draws only when batch is non-null; t[1], t[6], t[3] and t[4] are the
	 * cells at y+1, y-1, x-1 and x+1.
	 */
	public boolean render4WaySection(SpriteBatch batch, Neighbors n, int x, int y) {
		boolean found  = true;
		if(n.t[4]==Tile.Wall&&n.t[3]==Tile.Wall&&n.t[1]==Tile.Wall&&n.t[6]==Tile.Wall) {
			if(batch != null) draw(batch, theme.wall[1],x,y);
		} else found = false;
		return found;
	}
	
	public boolean renderTopLeftCorner(SpriteBatch batch, Neighbors n, int x, int y) {
		boolean found  = true;
		if(n.t[4]==Tile.Wall&&n.t[6]==Tile.Wall&&n.t[3]!=Tile.Wall&&n.t[1]!=Tile.Wall) {
			if(batch != null) draw(batch, theme.wall[2],x,y);
		} else found = false;
		return found;
	}
	
	public boolean renderTopRightCorner(SpriteBatch batch, Neighbors n, int x, int y) {
		boolean found  = true;
		if(n.t[3]==Tile.Wall&&n.t[6]==Tile.Wall&&n.t[4]!=Tile.Wall&&n.t[1]!=Tile.Wall) {
			if(batch != null) draw(batch, theme.wall[3],x,y);
		} else found = false;
		return found;
	}
	
	public boolean renderBottomLeftCorner(SpriteBatch batch, Neighbors n, int x, int y) {
		boolean found  = true;
		if(n.t[3]!=Tile.Wall&&n.t[6]!=Tile.Wall&&n.t[1]==Tile.Wall&&n.t[4]==Tile.Wall) {
			if(batch != null) draw(batch, theme.wall[4],x,y);
		} else found = false;
		return found;
	}
	
	public boolean renderBottomRightCorner(SpriteBatch batch, Neighbors n, int x, int y) {
		boolean found  = true;
		if(n.t[4]!=Tile.Wall&&n.t[6]!=Tile.Wall&&n.t[1]==Tile.Wall&&n.t[3]==Tile.Wall) {
			if(batch != null) draw(batch, theme.wall[5],x,y);
		} else found = false;
		return found;
	}
	
	/*T Sections*/
	public boolean renderTopTSection(SpriteBatch batch, Neighbors n, int x, int y) {
		boolean found  = true;
		if(n.t[1]!=Tile.Wall&&n.t[6]==Tile.Wall&&n.t[3]==Tile.Wall&&n.t[4]==Tile.Wall) {
			if(batch != null) draw(batch, theme.wall[6],x,y);
		} else found = false;
		return found;
	}
	
	public boolean renderBottomTSection(SpriteBatch batch, Neighbors n, int x, int y) {
		boolean found  = true;
		if(n.t[6]!=Tile.Wall&&n.t[1]==Tile.Wall&&n.t[3]==Tile.Wall&&n.t[4]==Tile.Wall) {
			if(batch != null) draw(batch, theme.wall[7],x,y);
		} else found = false;
		return found;
	}
	
	public boolean renderLeftTSection(SpriteBatch batch, Neighbors n, int x, int y) {
		boolean found  = true;
		if(n.t[4]==Tile.Wall&&n.t[6]==Tile.Wall&&n.t[1]==Tile.Wall) {
			if(batch != null) draw(batch, theme.wall[8],x,y);
		} else found = false;
		return found;
	}
	
	public boolean renderRightTSection(SpriteBatch batch, Neighbors n, int x, int y) {
		boolean found  = true;
		if(n.t[3]==Tile.Wall&&n.t[6]==Tile.Wall&&n.t[1]==Tile.Wall) {
			if(batch != null) draw(batch, theme.wall[9],x,y);
		} else found = false;
		return found;
	}
	
	/*Basic walls*/
	public boolean renderHorizontalWall(SpriteBatch batch, Neighbors n, int x, int y) {
		boolean found  = true;
		if(n.t[3]==Tile.Wall&&n.t[4]==Tile.Wall&&n.t[1]!=Tile.Wall&&n.t[6]!=Tile.Wall) {
			if(batch != null) draw(batch, theme.wall[10],x,y);
		} else if(n.t[3]==Tile.Wall&&n.t[4]!=Tile.Wall&&n.t[1]!=Tile.Wall&&n.t[6]!=Tile.Wall) {
			if(batch != null) draw(batch, theme.wall[11],x,y);
		} else if(n.t[3]!=Tile.Wall&&n.t[4]==Tile.Wall&&n.t[1]!=Tile.Wall&&n.t[6]!=Tile.Wall) {
			if(batch != null) draw(batch, theme.wall[12],x,y);
		} else found = false;
		return found;
	}
	
	public boolean renderVerticalWall(SpriteBatch batch, Neighbors n, int x, int y) {
		boolean found  = true;
		if(n.t[1]==Tile.Wall&&n.t[6]==Tile.Wall&&n.t[3]!=Tile.Wall&&n.t[4]!=Tile.Wall) {
			if(batch != null) draw(batch, theme.wall[13],x,y);
		} else if(n.t[1]!=Tile.Wall&&n.t[6]==Tile.Wall&&n.t[3]!=Tile.Wall&&n.t[4]!=Tile.Wall) {
			if(batch != null) draw(batch, theme.wall[14],x,y);
		} else if(n.t[1]==Tile.Wall&&n.t[6]!=Tile.Wall&&n.t[3]!=Tile.Wall&&n.t[4]!=Tile.Wall) {
			if(batch != null) draw(batch, theme.wall[15],x,y);
		} else found = false;
		return found;
	}
	
	/**
	 * Disposes every stored object, the hero included since it sits in objects, then empties the
	 * map.
	 */
	public void dispose() {
		for(GameObject e : objects.values())
			e.dispose();
		objects.clear();
	}
	
	// 0-2
	// 3-4
	// 5-7
	
	protected class Neighbors {
		public Tile[] t = new Tile[8];
		
		/**
		 * Reads through getTile, so neighbours past the grid edge come back as Null instead of
		 * throwing.
		 */
		public Neighbors(int x, int y) {
			t[0] = getTile(x-1,y+1);
			t[1] = getTile( x, y+1);
			t[2] = getTile(x+1, y+1);
			t[3] = getTile(x-1,y);
			t[4] = getTile(x+1,y);
			t[5] = getTile(x-1,y-1);
			t[6] = getTile( x,y-1);
			t[7] = getTile(x+1,y-1);
		}
	}
}
