/*
 * Chooses whether the store inventory screen buys or sells.
 */
package com.quavilor.puzzles2.screen.store;

public enum StoreState {
	Buy,
	Sell;
}
