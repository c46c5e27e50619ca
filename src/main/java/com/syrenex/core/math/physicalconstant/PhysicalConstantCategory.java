/*
 * Pairs a heading string resource id with the constants listed beneath it, in array order.
 */
package com.syrenex.core.math.physicalconstant;

public class PhysicalConstantCategory {

	public int nameString;
    public PhysicalConstant[] constants;

    public PhysicalConstantCategory(int nameString, PhysicalConstant[] constants) {
    	this.nameString = nameString;
    	this.constants = constants;
    }
}
