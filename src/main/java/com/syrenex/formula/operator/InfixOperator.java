/*
 * Sets the notation to infix and accepts exactly two parameters, so any other count makes
 * parameterCountSupported return false.
 */
package com.syrenex.formula.operator;

//@formatter:off
public abstract class InfixOperator extends Operator {
    //@formatter:on

    @Override
    public final NotationType getNotationType() {
        return NotationType.INFIX;
    }

    @Override
    public final boolean parameterCountSupported(final int parameterCount) {
        return parameterCount == SUPPORTED_PARAMETER_COUNT;
    }

    private static final int SUPPORTED_PARAMETER_COUNT = 2;

}
