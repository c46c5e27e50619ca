/*
 * Base for one-parameter postfix operators. Both overrides are final, so every subclass reports
 * POSTFIX and accepts a parameter count of exactly one.
 */
package com.syrenex.graphing.formula.operator;

public abstract class PostfixOperator extends Operator {

    private static final int SUPPORTED_PARAMETER_COUNT = 1;

    @Override
    final public NotationType getNotationType() {
        return NotationType.POSTFIX;
    }

    @Override
    final public boolean parameterCountSupported(int parameterCount) {
        return parameterCount == SUPPORTED_PARAMETER_COUNT;
    }
}
