/*
 * Wraps one boolean as a Value, true when built with no argument. It orders false before true and
 * prints as "True" or "False", and serialize reuses that text.
 */
package com.syrenex.graphing.formula.value;

public class BooleanValue extends Value {
    final boolean booleanValue;

    public BooleanValue() {super(); booleanValue = true;}
    public BooleanValue(boolean booleanValue) {super(); this.booleanValue = booleanValue;}

    public boolean getBooleanValue() {return booleanValue;}

    @Override
    public int compareTo(Value value) {
        // Matching values give 0; otherwise false orders before true.
        BooleanValue other = (BooleanValue) value;
        return Boolean.compare(booleanValue, other.getBooleanValue());
    }

    @Override
    public boolean isBooleanValue() {
        return true;
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public String serialize() {
        return toString();
    }

    @Override
    public String toString() {
        if (booleanValue) {
            return "True";
        } else {
            return "False";
        }
    }
}
