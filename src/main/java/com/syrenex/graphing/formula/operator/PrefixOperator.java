/*
 * Base for operators reporting PREFIX notation; the final override blocks subclasses changing it.
 */
package com.syrenex.graphing.formula.operator;

public abstract class PrefixOperator extends Operator {
    @Override
    final public NotationType getNotationType() {
        return NotationType.PREFIX;
    }
}
