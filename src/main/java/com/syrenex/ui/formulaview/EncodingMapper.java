/*
 * Maps a serialized integer back to its Encoding constant, using a SparseArray that the first call
 * fills from every constant's getSerializedValue.
 */
package com.syrenex.ui.formulaview;

import android.util.SparseArray;

public class EncodingMapper {

    private static SparseArray<Encoding> intToEncodingMap;

    public static Encoding intToEncoding(int value) {
        if (intToEncodingMap == null) {
            intToEncodingMap = new SparseArray<Encoding>();
            for (Encoding e : Encoding.values()) {
                intToEncodingMap.put(e.getSerializedValue(), e);
            }
        }

        // An integer that no constant serializes to yields null.
        return intToEncodingMap.get(value);
    }
}
