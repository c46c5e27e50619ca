package com.syrenex.graphing.formula.value;

/**
 * Boolean result value; the no-argument constructor yields true.
 */
public class BooleanValue extends Value {
    final boolean booleanValue;

    public BooleanValue() {super(); booleanValue = true;}
    public BooleanValue(boolean booleanValue) {super(); this.booleanValue = booleanValue;}

    public boolean getBooleanValue() {return booleanValue;}

    @Override
    public int compareTo(Value value) {
        // Gives only equal (0) or not equal (-1); there is no ordering between true and false.
        BooleanValue other = (BooleanValue) value;
        if (other.getBooleanValue() == booleanValue) {
            return 0;
        } else {
            return -1;
        }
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
