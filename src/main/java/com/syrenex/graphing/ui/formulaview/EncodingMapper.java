/*
 * Maps a serialized integer back to its Encoding constant, filling a lookup table from all
 * Encoding values on first call.
 */
package com.syrenex.graphing.ui.formulaview;

import android.util.SparseArray;

public class EncodingMapper {
	private static SparseArray<Encoding> intToEncodingMap;
	
	public static Encoding intToEncoding(int value) {
		if (intToEncodingMap == null) {
			intToEncodingMap = new SparseArray<Encoding>();
			for (Encoding v : Encoding.values()) {
				intToEncodingMap.put(v.getSerializedValue(), v);
			}
		}
		// Yields null when no Encoding has this serialized value.
		return intToEncodingMap.get(value); 
	}
}
