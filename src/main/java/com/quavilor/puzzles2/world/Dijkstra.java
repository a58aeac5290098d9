package com.quavilor.puzzles2.world;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

import java.util.LinkedHashMap;

public class Dijkstra extends Path {

	private static class Node {
		public Node previous;
		public float x, y;

		private Node(Node previous, float x, float y) {
			this.previous = previous;
			this.x = x;
			this.y = y;
		}
	}

	public Array<Node> todo;
	/**
	 * Keyed by Vector2 value, and a cell is recorded when first queued, so each cell is queued at
	 * most once.
	 */
	public LinkedHashMap<Vector2, Node> computed;

	public Dijkstra(float toX, float toY, PathfinderCallback callback,
			int topology) {
		super(toX, toY, callback, topology);
		todo = new Array<Node>();
		computed = new LinkedHashMap<Vector2, Node>();
		this.add(toX, toY, null);
	}

	@Override
	public void compute(float fromX, float fromY, PathfinderCallback callback) {
		Vector2 node = new Vector2(fromX, fromY);
		if (!computed.containsKey(node))
			this.compute(fromX, fromY);
		// If the search runs out without reaching the start, no callback happens.
		if (computed.containsKey(node)) {
			Node current = computed.get(node);
			while (current != null) {
				callback.callback(current.x, current.y);
				current = current.previous;
			}
		}
	}

	public void compute(float fromX, float fromY) {
		while (todo.size > 0) {
			// Taking from the front keeps the queue first-in, first-out.
			Node item = todo.removeIndex(0);
			Array<Vector2> neighbors = this.getNeighbors(item.x, item.y);
			for (int i = 0; i < neighbors.size; i++) {
				Vector2 n = neighbors.get(i);
				float x = n.x;
				float y = n.y;
				Vector2 id = new Vector2(x, y);
				if (computed.containsKey(id))
					continue;
				this.add(x, y, item);
			}
			// The start is expanded before stopping, so a later query can go on past it.
			if (item.x == fromX && item.y == fromY)
				break;
		}
	}

	public void add(float x, float y, Node parent) {
		Node node = new Node(parent, x, y);
		this.computed.put(new Vector2(x, y), node);
		this.todo.add(node);
	}
}
