/*
 * Holds one constant's display data: a string resource id for its name, an HTML symbol and value
 * string, and an Encoding.
 */
package com.syrenex.core.math.physicalconstant;

import com.syrenex.ui.formulaview.Encoding;

public class PhysicalConstant {

    public int nameString;
    public String symbol;
    public String valueString;
	public Encoding encoding;
	
	public PhysicalConstant(int nameString, String symbol, String valueString, Encoding encoding) {
		this.nameString = nameString;
		this.symbol = symbol;
		this.valueString = valueString;
		this.encoding = encoding;
	}
}
