/*
 * Fixes the notation of postfix operators and accepts exactly one parameter, so any other operand
 * count is reported as unsupported.
 */
package com.syrenex.formula.operator;

public abstract class PostfixOperator extends Operator {
	private static final int SUPPORTED_PARAMETER_COUNT = 1;
	@Override
	public final NotationType getNotationType() {
		return NotationType.POSTFIX;
	}
	
	@Override
	public final boolean parameterCountSupported(int operatorCount) {
		return operatorCount == SUPPORTED_PARAMETER_COUNT;
	}
}
