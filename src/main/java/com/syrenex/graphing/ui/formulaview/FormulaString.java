package com.syrenex.graphing.ui.formulaview;

import android.os.Parcel;
import android.os.Parcelable;

import com.syrenex.graphing.R;
import com.syrenex.graphing.exception.ParseException;
import com.syrenex.graphing.ui.UIHelper;

import java.util.Vector;

public class FormulaString extends Vector<Encoding> implements Parcelable {
	private static final long serialVersionUID = 7084204478191759248L;

	public FormulaString() {
	}
	
	/**
	 * Builds the formula from a comma-separated sequence of serialized encoding values.
	 */
	public FormulaString(String s) {
		// Splitting an empty string yields one empty token, which parseInt would reject, so empty
		// input must give an empty formula here.
		if (s.length() > 0) {
			String values[] = s.split(",");
			for (String v : values) {
				this.add(EncodingMapper.intToEncoding(Integer.parseInt(v)));
			}
		}
	}

	@Override
	public String toString() {
		StringBuilder tmp = new StringBuilder();
		for (int i=0; i<size(); i++) {
			tmp.append(get(i).getRepresentation());
		}
		return tmp.toString();
	}
	
	/**
	 * Checks brace and bracket balance by totals only, then appends closing parentheses to this
	 * same list and returns it; a negative parenthesis count appends nothing.
	 */
	public FormulaString normalize() throws ParseException{
		int parCount = 0;
		int bracesCount = 0;
		int brackedCount = 0;
		for (int i=0; i<size(); i++) {
			// Elements with a virtual opening parenthesis count as an open parenthesis, so a plain
			// closing parenthesis closes them.
			if (get(i) == Encoding.MISC_PARENTHESIS_OPEN || get(i).hasVirtualOpeningParenthesis()) {
				parCount++;
			} else if (get(i) == Encoding.MISC_PARENTHESIS_CLOSE) {
				parCount--;
			} else if (get(i) == Encoding.MISC_BRACE_OPEN) {
				bracesCount++;
			} else if (get(i) == Encoding.MISC_BRACE_CLOSE) {
				bracesCount--;
			} else if (get(i) == Encoding.MISC_BRACKET_OPEN) {
				brackedCount++;
			} else if (get(i) == Encoding.MISC_BRACKET_CLOSE) {
				brackedCount--;
			}
		}
		if (bracesCount > 0) {
			throw new ParseException(R.string.parse_unmatchedOpeningBrace, -1);
		} else if (bracesCount <0) {
			throw new ParseException(R.string.parse_unmatchedClosingBrace, -1);
		}
		if (brackedCount > 0) {
			throw new ParseException(R.string.parse_unmatchedOpeningBracket, -1);
		} if (brackedCount < 0) {
			throw new ParseException(R.string.parse_unmatchedClosingBracket, -1);
		}
		// close any parentheses left open
		for (int i=0; i<parCount; i++) {
			add(Encoding.MISC_PARENTHESIS_CLOSE);
		}
		return this;
	}
	
	/**
	 * start is inclusive and end is exclusive.
	 */
	public FormulaString subString(int start, int end) {
		FormulaString res = new FormulaString();
		for (int i=start; i<end; i++) {
			res.add(get(i));
		}
		return res;
	}
	
	/**
	 * Sums the character lengths of the first elementCount representations, with tags stripped
	 * when status2 is set; for example, "sin(" then "x" give 5.
	 */
	public int getStringOffset(int elementCount, boolean status2) {
		int res = 0;
		if (status2) {
			for (int i=0; i<elementCount; i++) {
				res += (UIHelper.stripTags(get(i).getRepresentation())).length();
			}
		} else {
			for (int i=0; i<elementCount; i++) {
				res += get(i).getRepresentation().length();
			}
		}
		return res;
	}
	
	
	/**
	 * Returns {@code true} if two {@link FormulaString} are equal. Formula string are considered equals if they
	 * are both instances of {@link FormulaString}, have the same length and have the same objects in each position.
	 */
	@Override
	public synchronized boolean equals(Object o) {
		if (!(o instanceof FormulaString)) {
			return false;
		}
		FormulaString that = (FormulaString)o;
		if (that.size() != size()) {
			return false;
		}
		for (int i=0; i<size(); i++) {
			// Elements are enum constants, so identity comparison is enough.
			if (that.get(i) != get(i)) {
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Serialize the formula as comma-separated sequence of integers
	 * @return the serialized formula
	 */
	public String serialize() {
		StringBuilder res = new StringBuilder();
		for (Encoding e: this) {
			// For example, serialized values 3 and 12 give "3,12"; an empty formula gives "",
			// which valueOf reads back as empty.
			if (res.length()!=0) {
				res.append(",");
			}
			res.append(Integer.toString(e.getSerializedValue()));
		}
		return res.toString();
	}
	
	/**
	 * Deserialized the formula representation of the formula previously serialized
	 * @param serialized a string returned by {@link #serialize()} method
	 * @return the parsed formula
	 */
	public static FormulaString valueOf(String serialized) {
		FormulaString res = new FormulaString();
		if (serialized.length() > 0) {
			String values[] = serialized.split(",");
			for (String v : values) {
				res.add(EncodingMapper.intToEncoding(Integer.parseInt(v)));
			}
		}
		return res;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The whole formula is written as one string, which createFromParcel reads back through
		// valueOf.
		dest.writeString(this.serialize());
	}
	
	public static final Parcelable.Creator<FormulaString> CREATOR = new Parcelable.Creator<FormulaString>() {

		@Override
		public FormulaString createFromParcel(Parcel source) {
			return FormulaString.valueOf(source.readString());
		}

		@Override
		public FormulaString[] newArray(int size) {
			return new FormulaString[size];
		}
	};
}
