/*
 * Carves a random maze into an int grid indexed [x][y]. A frontier list holds wall cells next to
 * carved ones, and a randomly picked wall is opened together with the cell beyond it only while
 * both are still walls. create() resets the grid, carves from a random start, and marks the last
 * carved cell as the exit.
 */
package com.quavilor.puzzles2.world;

import java.util.ArrayList;

// Tile codes: 1 = wall, 0 = passage, 3 = start, 4 = exit
public class MazeGenerator {
	static class Point {
		Integer x,y;
		Point parent;
		public Point(int x, int y, Point p) {
			this.x = x;
			this.y = y;
			this.parent = p;
		}
		
		/**
		 * Steps once more in the parent-to-this direction, e.g. parent (2,3) and this (3,3) give
		 * (4,3).
		 */
		public Point opposite() {
			return x.compareTo(parent.x) != 0 ? 
					new Point(x+x.compareTo(parent.x),y,this) : 
					y.compareTo(parent.y) != 0 ? 
							new Point(x,y+y.compareTo(parent.y),this) : null;
		}
	}
	
	public MazeGenerator(int w, int h) {
		tiles = new int[w][h];
		this.width = w;
		this.height = h;
	}

	public int[][] tiles;
	public int width, height;

	public void create() {
		fill();
		
		Point start = new Point((int)(Math.random()*width),(int)(Math.random()*height),null);
		tiles[start.x][start.y] = 3;
		ArrayList<Point> list = new ArrayList<Point>();
		// Out-of-bounds neighbours are skipped through the caught exception
		for(int x=-1;x<=1;x++)
			for(int y=-1;y<=1;y++)
				if((x!=0||y!=0)&&(x==0||y==0)) {
					try{if(tiles[start.x+x][start.y+y]==0)continue;}catch(Exception e){continue;}
					list.add(new Point(start.x+x,start.y+y,start));
				}
		Point p,o,lastCarved = null;
		int x,y;
		while(!list.isEmpty()) {
			p=list.remove((int)(Math.random()*list.size()));
			o=p.opposite();
			try {
				// If o lies past the edge, the index fails and the catch below drops that
				// candidate.
				if(tiles[p.x][p.y]==1&&tiles[o.x][o.y]==1) {
					tiles[p.x][p.y] = 0;
					tiles[o.x][o.y] = 0;
					lastCarved = o;
					for(x=-1;x<=1;x++)
						for(y=-1;y<=1;y++)
							if((x!=0||y!=0)&&(x==0||y==0)) {
								try{if(tiles[o.x+x][o.y+y]==0)continue;}catch(Exception e){continue;}
								list.add(new Point(o.x+x,o.y+y,o));
							}
				}
			} catch(Exception e) {}
			if(list.isEmpty()) {
				tiles[lastCarved.x][lastCarved.y] = 4;
			}
		}
	}
	
	public void fill() {
		for(int y=0;y<height;y++)
			for(int x=0;x<width;x++)
				tiles[x][y]=1;
	}
}
