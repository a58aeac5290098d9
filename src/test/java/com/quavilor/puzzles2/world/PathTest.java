/*
 * Checks that paths built by heroes toward a pixel target go around a wall and a goblin on a small
 * floor grid, that one path object can be queried again from a new start, and that a walled-off
 * target gives no steps.
 */
package com.quavilor.puzzles2.world;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.quavilor.puzzles2.object.antagonist.Goblin;
import com.quavilor.puzzles2.object.protagonist.Heroes;
import com.quavilor.puzzles2.screen.GameTestBase;

import org.junit.Test;

public class PathTest extends GameTestBase {

    /** A 3x3 floor with a wall in the middle and a goblin at (1,2). */
    private World world() {
        World world = new World();
        world.width = 3;
        world.height = 3;
        world.tiles = new Tile[3][3];
        for (int x = 0; x < 3; x++) {
            for (int y = 0; y < 3; y++) {
                world.tiles[x][y] = Tile.Floor;
            }
        }
        world.tiles[1][1] = Tile.Wall;
        world.addEntityAt(new Goblin(1), new Vector2(1, 2));
        return world;
    }

    private Array<Vector2> steps(World world, int fromX, int fromY, int toX, int toY) {
        Array<Vector2> steps = new Array<Vector2>();
        // The target is given in pixels: tile index times 32 plus 16 gives the tile centre, so
        // tile (2,1) becomes (80,48).
        new Heroes().generatePath(world, toX * 32 + 16, toY * 32 + 16).compute(fromX, fromY, (x, y) -> {
            steps.add(new Vector2(x, y));
            return false;
        });
        return steps;
    }

    @Test
    public void thePathGoesAroundWallsAndMonsters() {
        // From (0,1) the route drops to (0,0), runs along the bottom row, then rises to (2,1),
        // since the wall and the goblin block both shorter routes.
        assertEquals(new Array<Vector2>(new Vector2[] {new Vector2(0, 1), new Vector2(0, 0), new Vector2(1, 0),
                new Vector2(2, 0), new Vector2(2, 1)}), steps(world(), 0, 1, 2, 1));
    }

    @Test
    public void aSecondQueryGoesOnPastWhereTheFirstStopped() {
        Path path = new Heroes().generatePath(world(), 2 * 32 + 16, 32 + 16);
        // Steps from this first query from (2,0) are discarded; the second query must still give
        // the full five-tile route.
        path.compute(2, 0, (x, y) -> false);
        Array<Vector2> steps = new Array<Vector2>();

        path.compute(0, 1, (x, y) -> {
            steps.add(new Vector2(x, y));
            return false;
        });

        assertEquals(5, steps.size);
    }

    @Test
    public void anEnclosedTileHasNoPath() {
        World world = world();
        // With (1,0) walled too, every tile of column 1 holds a wall or the goblin.
        world.tiles[1][0] = Tile.Wall;

        assertEquals(0, steps(world, 0, 1, 2, 1).size);
    }
}
