/*
 * An indexed, iterable collection of ComplexValue items with a known size.
 */
package com.syrenex.graphing.formula.value;

public abstract class IterableValue extends Value implements Iterable<ComplexValue> {
    public abstract ComplexValue get(int i);
    public abstract int size();
}
