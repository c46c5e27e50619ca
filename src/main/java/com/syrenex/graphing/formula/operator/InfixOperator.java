/*
 * Base for two-operand operators: the notation is always INFIX and only a parameter count of 2 is
 * accepted.
 */
package com.syrenex.graphing.formula.operator;

public abstract class InfixOperator extends Operator {
	private static final int SUPPORTED_PARAMETER_COUNT = 2;
	
	@Override public final Operator.NotationType getNotationType() {
		return Operator.NotationType.INFIX;
	}
	
	@Override public final boolean parameterCountSupported(int parameterCount) {
		return parameterCount == SUPPORTED_PARAMETER_COUNT;
	}
}
