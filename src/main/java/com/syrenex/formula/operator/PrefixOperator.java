/*
 * Fixes the notation of prefix operators; subclasses decide the accepted parameter count.
 */
package com.syrenex.formula.operator;

public abstract class PrefixOperator extends Operator {
	@Override
	public final NotationType getNotationType() {
		return NotationType.PREFIX;
	}
}
