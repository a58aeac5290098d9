package com.quavilor.puzzles2.object.protagonist;

/**
 * Levelable is an interface that denotes an objects ability to level up
 *
 */
public interface Levelable {

    /**
     * getLevel will return the level of the object
     *
     * @return levelable object's level
     */
    int getLevel();

    /**
     * increaseLevel increases the object's level by the amount
     *
     * @param amount amount added to the object's level
     */
    void increaseLevel(int amount);
}
