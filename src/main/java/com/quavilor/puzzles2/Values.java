package com.quavilor.puzzles2;

import com.badlogic.gdx.math.MathUtils;

/**
 * This utility class stores two ints, a 'v1' value and 'v2' value.  The
 * 'v1' and 'v2' values can be used as starting and ending values in a range,
 * or as simple values.  The class supports addition, subtraction,
 * multiplication, and a method to get a random value in the set range.
 */
public class Values {

    // -------------------------------------------------------------------------
    // Instance Variables
    // -------------------------------------------------------------------------

    /**
     * First value. Can be initial value or minimum value.
     */
    public int v1;

    /**
     * Second value. Can be ending value or maximum value.
     */
    public int v2;

    // -------------------------------------------------------------------------
    // Constructors
    // -------------------------------------------------------------------------
    /**
     * Default constructor. Initializes values to 0, 0.
     */
    public Values() {}

    /**
     * Initializes values to the provided value.
     *
     * @param values
     */
    public Values(int values) {
        // A single value gives an empty-width range, so contains() is true only for that value.
        v1 = values;
        v2 = values;
    }

    /**
     * Initializes values to the provided first and second values.
     * @param v1
     *            first value.
     * @param v2
     *            second value
     */
    public Values(int v1, int v2) {
        this.v1 = v1;
        this.v2 = v2;
    }

    /**
     * Creates a new values object from an existing one.
     *
     * @param old
     *            old values object to copy
     */
    public Values(Values old) {
        // Copies the two ints, so later changes to old do not affect this object. A null old
        // throws NullPointerException.
        this.v1 = old.v1;
        this.v2 = old.v2;
    }

    // -------------------------------------------------------------------------
    // Methods
    // -------------------------------------------------------------------------
    /**
     * Sets both values to the provided value.
     *
     * @param values
     *            value to assign to both values
     */
    public void set(int values) {
        this.v1 = values;
        this.v2 = values;
    }

    /**
     * Sets both values to the provided values
     *
     * @param v1
     *            new first value
     * @param v2
     *            new second value
     */
    public void set(int v1, int v2) {
        this.v1 = v1;
        this.v2 = v2;
    }

    /**
     * Adds the provided value to the internal values.
     *
     * @param values
     *            value to add to the internal values
     */
    public void add(int values) {
        // Plain int arithmetic. Values past Integer.MAX_VALUE wrap around silently. The same
        // applies to subtract and multiply.
        this.v1 = this.v1 + values;
        this.v2 = this.v2 + values;
    }

    /**
     * Adds each provided value to the corresponding internal value.
     * @param v1
     *            value to be added to the first internal value
     * @param v2
     *            value to be added to the second internal value
     */
    public void add(int v1, int v2) {
        this.v1 = this.v1 + v1;
        this.v2 = this.v2 + v2;
    }

    /**
     * Subtracts the provided value from the internal values.
     *
     * @param values
     *            value to subtract from the internal values
     */
    public void subtract(int values) {
        this.v1 = this.v1 - values;
        this.v2 = this.v2 - values;
    }

    /**
     * Subtracts each value from corresponding internal value.
     * @param v1
     *            value to be subtracted from the first internal value
     * @param v2
     *            value to be subtracted from the second internal value
     */
    public void subtract(int v1, int v2) {
        this.v1 = this.v1 - v1;
        this.v2 = this.v2 - v2;
    }

    /**
     * Multiplies the provided value by the internal values.
     *
     * @param values
     *            value to multiply against the internal values
     */
    public void multiply(int values) {
        // A negative factor swaps the order, turning v1 <= v2 into v1 > v2. For example, (2,5)
        // times -1 becomes (-2,-5), and contains() then is false for everything.
        this.v1 = this.v1 * values;
        this.v2 = this.v2 * values;
    }

    /**
     * Multiplies each value by corresponding internal value.
     * @param v1
     *            value to multiple by the first internal value.
     * @param v2
     *            value to multiply by the second internal value
     */
    public void multiply(int v1, int v2) {
        this.v1 = this.v1 * v1;
        this.v2 = this.v2 * v2;
    }

    /**
     * Returns true if the given value lies in the range denoted by v1 and v2.
     * @param value
     * @return true if in range
     */
    public boolean contains(int value) {
        // Both ends are inclusive and v1 is treated as the lower bound. If v1 > v2 no value
        // matches.
        return (value >= this.v1 && value <= this.v2) ? true : false;
    }

    /**
     * Given v1 through v2, returns a random number in-between the two values.
     * Can return extreme values.
     *
     * @return random value in range
     */
    public int random() {
        // MathUtils.random(int, int) includes both ends, so (3,5) may yield 3, 4 or 5. It expects
        // v1 <= v2.
        return MathUtils.random(v1, v2);
    }
}
