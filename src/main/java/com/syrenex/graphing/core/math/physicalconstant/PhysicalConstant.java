/*
 * Holds one table entry: a string resource id for its name, an HTML-formatted symbol and value,
 * and a formula-view Encoding.
 */
package com.syrenex.graphing.core.math.physicalconstant;

import com.syrenex.graphing.ui.formulaview.Encoding;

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
