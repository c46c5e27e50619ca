package com.syrenex.formula.value;

/**
 * Iterable values hold a sequence of complex values
 */
public abstract class IterableValue extends Value implements Iterable<ComplexValue> {
	
	/**
	 * Returns the number of elements in this IterableValue
	 * @return the number of elements
	 */
	public abstract int size();
	
	/**
	 * Returns the element at the specified position
	 * @param index the position of the value to be returned
	 * @return the value at position
	 */
	public abstract ComplexValue get(int index);
	
}
