package com.syrenex.formula.value;

/**
 * Boolean values are used in logical expressions
 */
public class BooleanValue extends Value {
	/** The boolean value of this sub-expression */
	boolean booleanValue;
	
	/**
	 * Initialises the BooleanValue as TRUE
	 */
	public BooleanValue() {
		booleanValue = true;
	}
	
	/**
	 * Initialises the BooleanValue with the specified initial value
	 * @param booleanValue the initial value
	 */
	public BooleanValue(boolean booleanValue) {
		this.booleanValue = booleanValue;
	}
	
	
	/**
	 * Returns true, since this is a BooleanValue
	 * 
	 * @see com.syrenex.formula.value.Value#isBooleanValue()
	 * @return true
	 */
	@Override
	public boolean isBooleanValue() {
		return true;
	}
	
	/**
	 * Returns the calculated boolean value of this object
	 * @return the boolean value
	 */
	public boolean getBooleanValue() {
		return booleanValue;
	}
	
	
	@Override
	public String toString() {
		return booleanValue ? "True" : "False";
	}
	
	@Override
	public int compareTo(Value another) {
		// Matching values give 0; otherwise False orders before True. An argument
		// that is not a BooleanValue throws ClassCastException.
		return Boolean.compare(booleanValue, ((BooleanValue) another).getBooleanValue());
	}
	
	@Override
	public String serialize() {
		// Serialises to the same "True" or "False" text used for display.
		return toString();
	}
	
	@Override
	public boolean isValid() {
		return true;
	}
}
