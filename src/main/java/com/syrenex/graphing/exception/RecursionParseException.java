/*
 * Parse error carrying only a message resource; both of its positions are -1.
 */
package com.syrenex.graphing.exception;

public class RecursionParseException extends ParseException {
	private static final long serialVersionUID = -8039091274810050821L;
	
	public RecursionParseException(int resourceId) {
		super(resourceId, -1);
	}
}
