package com.quavilor.puzzles2.condition;

/**
 * Interface for objects, usually monsters or Heroes, that can have conditions
 * applied to them.
 */
public interface Conditional {
    
    public void addCondition(Condition condition);
    
    /**
     * Condition.duration and Guard call this on the holder once a condition is spent.
     */
    public void removeCondition(Condition condition);
}
