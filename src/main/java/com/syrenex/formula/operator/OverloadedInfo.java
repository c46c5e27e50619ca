/*
 * Records the shape of an element-wise overload: list or matrix, its width and height, and which
 * parameters are applied element by element. NONE and -1 mean no overloaded operand has been seen
 * yet.
 */
package com.syrenex.formula.operator;

import com.syrenex.formula.value.ComplexValue;

import java.util.Iterator;

public class OverloadedInfo {
	public enum OverloadedParameterType {
		NONE,
		LIST,
		MATRIX
	}
	
	public OverloadedParameterType overloadedParameterType;
	public int overloadWidth;
	public int overloadHeight;
	public boolean[] overloaded;
	public Iterator<ComplexValue>[] iterators;
	
	OverloadedInfo(int parameterCount) {
		overloadedParameterType = OverloadedParameterType.NONE;
		overloadWidth = -1;
		overloadHeight = -1;
		overloaded = new boolean[parameterCount];
	}
}
