/*
 * Groups constants under a heading given by a string resource id, in display order.
 */
package com.syrenex.graphing.core.math.physicalconstant;

public class PhysicalConstantCategory {
	public int nameString;
	public PhysicalConstant[] constants;
	
	public PhysicalConstantCategory(int nameString, PhysicalConstant[] constants) {
		this.nameString = nameString;
		this.constants = constants;
	}
}
