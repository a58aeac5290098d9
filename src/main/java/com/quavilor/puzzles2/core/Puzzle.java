/*
 * Runs one battle with a 9-by-9 grid of gems, the hero party and one monster. The constructor
 * deals a board that has at least one group of three, places the monster and heroes, and spends
 * one dose from each potion. touch clears the connected group under a tap, lets columns fall,
 * refills, seeds traps after small matches and fires the group's effect through Gem.use. update
 * advances the monster's attack timer and redeals the board when no match remains; render pulses
 * hinted gems and draws everything.
 */
package com.quavilor.puzzles2.core;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.quavilor.puzzles2.event.EventManager;
import com.quavilor.puzzles2.event.GemEvent;
import com.quavilor.puzzles2.fx.Effect;
import com.quavilor.puzzles2.fx.EffectManager;
import com.quavilor.puzzles2.fx.Fx;
import com.quavilor.puzzles2.object.Entity;
import com.quavilor.puzzles2.object.antagonist.Monster;
import com.quavilor.puzzles2.object.item.Item;
import com.quavilor.puzzles2.object.item.Potion;
import com.quavilor.puzzles2.object.protagonist.Hero;
import com.quavilor.puzzles2.object.protagonist.Heroes;
import com.quavilor.puzzles2.sound.SoundManager;

public class Puzzle {

	public Gem[][] gems;
	public Heroes heroes;
	public Monster active;

	public int timer;

	int pulse = 0;
	float delay = 0;
	float seconds = 0;

	public float delta;

	/**
	 * Cell pitch in pixels: the gem at column x, row y sits at x*34+6, y*34+8, e.g. cell 2,3 sits
	 * at 74,110.
	 */
	public final static int offset = 34;

	public Puzzle(Heroes heroes, Monster monster) {
		gems = new Gem[9][9];

		this.heroes = heroes;

		load();

		// Highlights the first matchable group as a hint.
		possibleMatches(true);

		active = monster;
		active.setPosition(272, 340);

		int cnt = 0;

		if (heroes.getActiveHeroes() != null) {
			for (Hero hero : heroes.getActiveHeroes()) {

				hero.setPosition(cnt++ * 45 + 10, 340);
			}
		}

		Array<Item> removeItems = new Array<Item>();

		// Each potion with doses left gives one dose of its stats to the party; potions at zero,
		// including ones just emptied, are removed after the loop so the inventory isn't changed
		// while being indexed.
		for (int i = 0; i < heroes.inventory.size; i++) {
			if (heroes.inventory.get(i) != null && heroes.inventory.get(i) instanceof Potion) {
				if ((((Potion) heroes.inventory.get(i)).doses) > 0) {
					((Potion) heroes.inventory.get(i)).doses--;

					heroes.brawn.add(heroes.inventory.get(i).brawn);
					heroes.reflex.add(heroes.inventory.get(i).reflexes);
					heroes.magic.add(heroes.inventory.get(i).magic);
					heroes.faith.add(heroes.inventory.get(i).faith);
				}
				if ((((Potion) heroes.inventory.get(i)).doses) <= 0) {
					removeItems.add(heroes.inventory.get(i));
				}
			}
		}

		for (Item item : removeItems) {
			heroes.removeInventory(item);
		}
	}

	/**
	 * Fills every cell with an initializable gem, then redeals the whole board until isMatchable
	 * finds a group.
	 */
	public void load() {
		for (int x = 0; x < gems.length; x++) {
			for (int y = 0; y < gems[x].length; y++) {
				create(x, y, true);
			}
		}

		boolean calc = true;

		while (calc) {
			if (isMatchable()) {
				calc = false;
			} else {
				// no match possible, deal a new board
				for (int x = 0; x < gems.length; x++) {
					for (int y = 0; y < gems[x].length; y++) {
						create(x, y, true);
					}
				}
				calc = true;
			}
		}
	}

	/**
	 * Flood-fills from each cell and returns as soon as any connected same-type group reaches
	 * three cells.
	 */
	public boolean isMatchable() {
		for (int x = 0; x < gems.length; x++) {
			for (int y = 0; y < gems[x].length; y++) {
				if (gems[x][y] != null) {
					Gem g = gems[x][y];

					Array<Gem> matches = new Array<Gem>();

					match(matches, x, y, g.type);

					if (matches.size >= 3) {
						return true;
					}
				}
			}
		}

		return false;
	}

	/**
	 * With highlight set, marks only the first group of three or more found in column order and
	 * stops; without it, clears selected on every gem.
	 */
	public void possibleMatches(boolean highlight) {
		for (int x = 0; x < gems.length; x++) {
			for (int y = 0; y < gems[x].length; y++) {
				Gem g = gems[x][y];

				if (g != null) {
					if (highlight) {
						Array<Gem> matches = new Array<Gem>();

						match(matches, x, y, g.type);

						if (matches.size >= 3) {
							for (Gem m : matches) {
								m.selected = true;
							}

							return;
						}
					} else {
						g.selected = false;
					}
				}
			}
		}
	}


	/**
	 * Recursive flood fill over the four orthogonal neighbours; the identity check on objects
	 * stops revisits, so an L of three Brawn gems yields all three from any start.
	 */
	public void match(Array<Gem> objects, int i, int j, GemType type) {
		if (i >= 0 && i < gems.length && j >= 0 && j < gems[0].length) {
			if (gems[i][j] != null && !objects.contains(gems[i][j], true) && gems[i][j].type == type) {
				objects.add(gems[i][j]);

				match(objects, i - 1, j, type);
				match(objects, i + 1, j, type);

				match(objects, i, j - 1, type);
				match(objects, i, j + 1, type);
			}
		}
	}

	/**
	 * Draws any gem type; the overload re-rolls while initialize is set and the draw is Trap,
	 * Damage or Dazed, so fresh cells only get the four stat gems.
	 */
	public void create(int x, int y, boolean initialize) {
		GemType type = new Array<GemType>(GemType.values()).random();

		create(type, x, y, initialize);
	}

	public void create(GemType type, int x, int y, boolean initialize) {
		if (!type.initializable && initialize) {
			create(x, y, initialize);
		} else {
			gems[x][y] = new Gem(type);

			if (gems[x][y] != null) {
				gems[x][y].addPosition((x * offset) + 6, (y * offset) + 8);
			}
		}
	}

	/**
	 * Overwrites value random cells holding neither Trap nor Damage, giving up on one after about
	 * a thousand misses, then runs a non-attacking update so a matchless board is redealt.
	 */
	public void addGem(GemType type, int value) {
		int i = 0;

		while (i < value) {
			int cnt = 0;

			while (true) {
				int x = MathUtils.random(0, gems.length - 1);
				int y = MathUtils.random(0, gems[0].length - 1);

				if (gems[x][y] != null && gems[x][y].type != GemType.Trap && gems[x][y].type != GemType.Damage) {
					gems[x][y] = new Gem(type);
					gems[x][y].addPosition((x * offset) + 6, (y * offset) + 8);

					break;
				}

				if (cnt > 1000) break;

				cnt++;
			}

			i++;
		}

		update(false);
		possibleMatches(false);
	}

	/**
	 * Replaces value random gems of typeA with typeB, or with a random initializable type when
	 * typeB is null.
	 */
	public void alterGem(GemType typeA, GemType typeB, int value) {
		int i = 0;

		while (i < value) {
			int cnt = 0;

			while (true) {
				int x = MathUtils.random(0, gems.length - 1);
				int y = MathUtils.random(0, gems[0].length - 1);

				if (gems[x][y] != null && gems[x][y].type == typeA) {
					if (typeB == null) {
						gems[x][y] = new Gem(GemType.random());
					} else {
						gems[x][y] = new Gem(typeB);
					}
					gems[x][y].addPosition((x * offset) + 6, (y * offset) + 8);

					break;
				}

				if (cnt > 1000) break;

				cnt++;
			}

			i++;
		}

		update(false);
		possibleMatches(false);
	}

	/**
	 * With activate, the monster attacks once timer reaches its speed and the timer resets, e.g.
	 * speed 3 gives an attack on every fourth call.
	 */
	public void update(boolean activate) {
		int damage = 0;

		if (activate) {
			if (active != null && active.alive) {

				if (timer >= active.getSpeed()) {
					damage = active.getDamage();
					timer = 0;
				} else {
					timer++;
				}

				active.update(timer);
			}

			heroes.act();
			active.act();
		}

		// On a dead board each remaining Trap or Damage gem adds one damage, then the party is
		// reset and a new board dealt.
		if (!isMatchable()) {
			for (int x = 0; x < gems.length; x++) {
				for (int y = 0; y < gems[x].length; y++) {
					if (gems[x][y] != null && (gems[x][y].type == GemType.Damage || gems[x][y].type == GemType.Trap)) {
						damage++;
					}
				}
			}

			heroes.reset();

			load();
		}

		// The total is posted as a Damage gem event and the hints are cleared.
		if (damage > 0) {
			EventManager.getInstance().update(new GemEvent(GemType.Damage, damage));

			possibleMatches(false);
		}
	}

	public void touch(float pX, float pY) {
		int x, y, z;
		int value = 0;

		Array<Gem> matches = new Array<Gem>();

		// A group under three is cleared at once, so afterwards matches is either empty or holds
		// three or more gems.
		for (x = 0; x < gems.length && matches.size < 3; x++) {
			for (y = 0; y < gems[x].length; y++) {
				if (gems[x][y] != null && gems[x][y].contains(pX, pY)) {
					match(matches, x, y, gems[x][y].type);

					if (matches.size >= 3) break;
					matches.clear();
				}
			}
		}

		// Each matched gem is removed by identity and gets a two-frame effect near its position.
		for (Gem gem : matches) {
			for (x = 0; x < gems.length; x++) {
				for (y = 0; y < gems[x].length; y++) {
					if (gems[x][y] != null) {
						if (gem == gems[x][y]) {
							final Entity e = new Entity();
							e.setPosition(gems[x][y].getPosition());
							e.position.add(-2.0f, -6.0f);

							Effect effect = new Effect(new Fx[]{new Fx(Fx.Type.Large, 79), new Fx(Fx.Type.Large, 80)}, 4) {
								@Override
								public void after() {
									super.after();
								}
							};

							effect.before(e, e);

							EffectManager.getInstance().addEffect(effect);

							gems[x][y] = null;
						}
					}
				}
			}
		}

		if (matches.size > 1) {
			value += matches.size;

			// Each empty cell takes the nearest gem with a higher row index in its column, copied
			// and moved to the cell's position.
			for (x = 0; x < gems.length; x++) {
				for (y = 0; y < gems[x].length; y++) {
					if (gems[x][y] == null) {
						for (z = y + 1; z < gems[y].length; z++) {
							if (gems[x][z] != null) {
								gems[x][y] = new Gem(gems[x][z]);
								gems[x][y].setPosition((x * offset) + 6, (y * offset) + 8);
								gems[x][z] = null;
								break;
							}
						}
					}
				}
			}


			// Holes left at the ends of columns get fresh initializable gems.
			for (x = 0; x < gems.length; x++) {
				for (y = 0; y < gems[x].length; y++) {
					if (gems[x][y] == null) {
						create(x, y, true);
					}
				}
			}

			// Only a match of exactly three seeds traps: 5 minus 3 gives two random non-Trap,
			// non-Damage cells turned into traps.
			if (matches.size < 4) {
				for (int i = 0; i < 5 - matches.size; i++) {
					int cnt = 0;

					while (true) {
						x = MathUtils.random(0, gems.length - 1);
						y = MathUtils.random(0, gems[0].length - 1);

						if (gems[x][y] != null && gems[x][y].type != GemType.Damage && gems[x][y].type != GemType.Trap) {
							gems[x][y] = new Gem(GemType.Trap);
							gems[x][y].addPosition((x * offset) + 6, (y * offset) + 8);

							break;
						}
					}

					cnt++;

					if (cnt > 1000) break;
				}
			}

			// The first matched gem's type decides the effect, with the group size as value, e.g.
			// five Magic gems post a Magic event of 5; resetting seconds delays the next hint.
			matches.get(0).use(value);

			possibleMatches(false);

			seconds = 0.0f;

			if (matches.get(0).type != GemType.Damage && matches.get(0).type != GemType.Trap) {
				SoundManager.getInstance().play(SoundManager.SoundEffect.RemoveBlock);
			} else if (matches.get(0).type == GemType.Trap) {
				SoundManager.getInstance().play(SoundManager.SoundEffect.Trap);
			} else {
				SoundManager.getInstance().play(SoundManager.SoundEffect.EnemyHit);
			}
		}

		matches.clear();
	}

	/**
	 * pulse steps from 0 to 5 about every 0.1 seconds and wraps, making selected gems throb; every
	 * 3 seconds since the last match or hint, the hint is shown again.
	 */
	public void render(SpriteBatch batch, float t) {
		if (pulse > 5) {
			pulse = 0;
			delay = 0;
		}

		if (delay > 0.1) {
			delay = 0;
			pulse++;
		}

		delay += t;
		delta += t;

		seconds += t;

		if (seconds > 3.0f) {
			possibleMatches(true);

			seconds = 0.0f;
			delay = 0.0f;
			pulse = 0;
		}

		for (int x = 0; x < gems.length; x++) {
			for (int y = 0; y < gems[x].length; y++) {
				if (gems[x][y] != null) {
					gems[x][y].render(batch, pulse, delta);
				}
			}
		}

		if (active != null) {
			active.render(batch);
		}

		if (heroes.getActiveHeroes() != null) {
			for (Hero hero : heroes.getActiveHeroes()) {
				hero.render(batch);
			}
		}
	}
}
