/*
 * Holds a formula as an ordered Vector of Encoding tokens and converts it to and from other forms.
 * serialize writes the tokens' serialized integers as a comma-separated string. valueOf and the
 * String constructor parse that string back through EncodingMapper, and Parcel transport reuses
 * the same string. toString and getStringOffset work on each token's display representation;
 * getStringOffset gives the character position in that text where a given token index begins.
 */
package com.syrenex.ui.formulaview;

import android.os.Parcel;
import android.os.Parcelable;

import com.syrenex.ui.UIHelper;

import java.util.Vector;

public class FormulaString extends Vector<Encoding> implements Parcelable {
    private static final long serialVersionUID = 7084204478191759248L;

    /**
     * Reads the string written by writeToParcel, so both sides depend on the comma format produced
     * by serialize.
     */
    public static final Parcelable.Creator<FormulaString> CREATOR = new Parcelable.Creator<FormulaString>() {
        public FormulaString createFromParcel(Parcel in) {
            return FormulaString.valueOf(in.readString());
        }

        public FormulaString[] newArray(int size) {
            return new FormulaString[size];
        }
    };

    public FormulaString() {
    }

    /**
     * Parses the same way as valueOf. An empty string gives an empty formula, a part that is not
     * an integer throws NumberFormatException, and an integer with no matching Encoding adds null.
     */
    public FormulaString(String string) {
        if (string.length() > 0) {
            String[] parts = string.split(",");
            for (String part : parts) {
                this.add(EncodingMapper.intToEncoding(Integer.valueOf(part)));
            }
        }
    }

    @Override
    public String toString() {
        StringBuilder retVal = new StringBuilder();
        for (int i = 0; i < size(); i++) {
            retVal.append(get(i).getRepresentation());
        }
        return retVal.toString();
    }

    /**
     * Copies tokens from start (inclusive) to end (exclusive). For tokens [a,b,c] and (1,3) the
     * result is [b,c]; an index past size() throws.
     */
    public FormulaString subString(int start, int end) {
        FormulaString retVal = new FormulaString();
        for (int i = start; i < end; i++) {
            retVal.add(get(i));
        }

        return retVal;
    }

    /**
     * Sums the representation lengths of the tokens before pos; with ignoreHtml, each
     * representation first goes through UIHelper.stripTags. Example: representations of lengths 1
     * and 3 give an offset of 4 for pos 2.
     */
    public int getStringOffset(int pos, boolean ignoreHtml) {
        int offset = 0;
        if (ignoreHtml) {
            for (int i = 0; i < pos; i++) {
                offset += UIHelper.stripTags(this.get(i).getRepresentation()).length();
            }
        } else {
            for (int i = 0; i < pos; i++) {
                offset += this.get(i).getRepresentation().length();
            }
        }
        return offset;
    }

    @Override
    public synchronized boolean equals(Object object) {
        boolean equal = false;

        if (object instanceof FormulaString) {
            FormulaString other = (FormulaString) object;
            if (other.size() == this.size()) {
                for (int i = 0; i < this.size(); i++) {
                    if (other.get(i) != this.get(i)) {
                        return equal;
                    }
                }
                equal = true;
            }
        }

        return equal;
    }

    /**
     * Example: tokens serializing to 5 and 12 give "5,12". An empty formula gives an empty string,
     * which valueOf turns back into an empty formula.
     */
    public String serialize() {
        StringBuilder retVal = new StringBuilder();

        for (Encoding e : this) {
            if (retVal.length() != 0) {
                retVal.append(",");
            }
            retVal.append(e.getSerializedValue());
        }

        return retVal.toString();
    }

    public static FormulaString valueOf(String string) {
        FormulaString retVal = new FormulaString();

        if (string.length() > 0) {
            String[] parts = string.split(",");
            for (String part : parts) {
                retVal.add(EncodingMapper.intToEncoding(Integer.valueOf(part)));
            }
        } else {
            return retVal;
        }

        return retVal;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.serialize());
    }
}
