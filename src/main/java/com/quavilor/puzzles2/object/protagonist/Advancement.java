/*
 * Tracks a rank and a running XP total for a Levelable owner. addXP spends incoming XP against
 * per-rank thresholds, raising the rank each time one is reached. It then reports every newly
 * gained rank to the owner, in order, through levelUp.
 */
package com.quavilor.puzzles2.object.protagonist;

public class Advancement {
	
	public static int MAX_RANK = 100;
	
	public final int baseXP;
	
	public int rank;
	public long xp;
	public Levelable parent;
	
	public Advancement(Levelable parent, int baseRank, int baseXP) {
		this.parent = parent;
		this.rank = baseRank;
		this.baseXP = baseXP;
	}
	
	public void addXP(long xp) {
		if (this.rank < MAX_RANK) {
			int levels = 0;
			while (xp > 0) {
				// this.xp is cumulative and is compared with the threshold for the current rank.
				// From rank 1 with 0 XP, adding 500 reaches 150 and then 300, ending at rank 3
				// with 500 XP.
				if (this.xp + xp >= getNextLevelXP()) {
					int delta = (int) (getNextLevelXP() - this.xp);
					xp -= delta;
					this.xp += delta;
					rank++;
					levels++;
				} else {
					this.xp += xp;
					xp = 0;
				}
			}
			if (levels > 0) levelUp(levels);
		}
	}
	
	public void levelUp(int levels) {
		for (int i = 0; i < levels; i++) {
			// rank already holds the final value, so for two levels ending at rank 3 this passes 2
			// and then 3.
			parent.increaseLevel(this.rank - levels + i + 1);
		}
	}
	
	/**
	 * The threshold doubles per rank. With baseXP 150, rank 1 needs 150 and rank 3 needs 600.
	 */
	public long getNextLevelXP() {
		long xp = this.baseXP;
		for (int i = 0; i < this.rank-1; i++) {
			xp *= 2;
		}
		return xp;
	}
	
}
