/*
 * Holds one integer as four signed fields of 64, 32, 16 and 8 bits, which the constructor keeps in
 * step according to the number_size setting (default 64). fromString parses text in the
 * number_base setting (default 16) and checks it against an unsigned limit for each width.
 * toString renders the chosen width as grouped, zero-padded digits in base 16, 8 or 2, or as
 * signed decimal in any other base. serialize and deserialize carry all four fields as text, and
 * settings are read at each call.
 */
package com.syrenex.formula.value;

import com.syrenex.SyreNex;
import com.syrenex.R;
import com.syrenex.exception.ParseException;

import java.math.BigInteger;

/**
 * An object represented by a long, known as a long in some programming environments
 */
public class LongValue extends Value {
	/**
	 * Group positions that are multiples of this take a newline instead of a space, so 64 binary
	 * digits print as two rows of 32.
	 */
	private static final int MAX_CHARS_PER_LINE = 32;

	/**
	 * Unsigned maxima per width: a full-width pattern such as ff at 8 bits passes the check and
	 * then becomes a negative signed value.
	 */
	private static final BigInteger maxByteValue = new BigInteger("ff", 16);
	private static final BigInteger maxWordValue = new BigInteger("ffff", 16);
	private static final BigInteger maxDwordValue = new BigInteger("ffffffff", 16);
	private static final BigInteger maxQwordValue = new BigInteger("ffffffffffffffff", 16);
	byte byteValue;
	short wordValue;
	int dwordValue;
	long qwordValue;
	
	public LongValue() {
		super();
	}
	
	public LongValue(long value) {
		this(value, (int) value, (short) value, (byte) value);
	}
	
	/**
	 * Only the argument for the active number_size is used; wider fields sign-extend it and
	 * narrower ones truncate it. Through LongValue(long) at size 8, 300 (0x12C) becomes 44 (0x2C)
	 * in every field. A size other than 8, 16, 32 or 64 matches no case and leaves all fields 0.
	 */
	public LongValue(long qwordValue, int dwordValue, short wordValue, byte byteValue) {
		int numberSize = SyreNex.getSettings().getInt("number_size", 64);
		
		switch (numberSize) {
		case 8:
			this.qwordValue = byteValue;
			this.dwordValue = byteValue;
			this.wordValue  = byteValue;
			this.byteValue  = byteValue;
			break;
		case 16:
			this.qwordValue = wordValue;
			this.dwordValue = wordValue;
			this.wordValue  = wordValue;
			this.byteValue  = (byte) wordValue;
			break;
		case 32:
			this.qwordValue = dwordValue;
			this.dwordValue = dwordValue;
			this.wordValue  = (short) dwordValue;
			this.byteValue  = (byte) dwordValue;
			break;
		case 64:
			this.qwordValue = qwordValue;
			this.dwordValue = (int) qwordValue;
			this.wordValue  = (short) qwordValue;
			this.byteValue  = (byte) qwordValue;
			break;
		}
	}
	
	public long getQwordValue() { return qwordValue; }
	public int getDwordValue() { return dwordValue; }
	public short getWordValue() { return wordValue; }
	public byte getByteValue() { return byteValue; }
	
	public boolean isLongValue() { return true; }

	@Override
	public int compareTo(Value other) {
		LongValue otherValue = (LongValue) other;
		// Compares only the signed 64-bit field, which is sign-extended from the active width, so
		// ff at 8 bits sorts below 1.
		return qwordValue == otherValue.qwordValue ? 0 : qwordValue > otherValue.qwordValue ? 1 : -1;
	}
	
	/**
	 * Generates a LongValue object from a string representation of a value in a specific base
	 * @param rawValue The string representation of a value
	 * @return A LongValue object of the rawValue
	 * @throws ParseException If the value contains illegal characters or is too large for the number size
	 */
	public static LongValue fromString(String rawValue, int startPos, int endPos) throws ParseException {
		int numberBase = SyreNex.getSettings().getInt("number_base", 16);
		int numberSize = SyreNex.getSettings().getInt("number_size", 64);
		
		BigInteger value;
		
		try {
			// Any BigInteger failure, such as a digit outside the base or empty text, becomes the
			// illegal-characters ParseException; a leading minus sign is accepted.
			value = new BigInteger(rawValue, numberBase);
		} catch (Exception e) { throw new ParseException(R.string.parse_illegalValue_illegalCharacters, rawValue, startPos, endPos); }
			
		LongValue result;
		
		// Each branch checks the width's unsigned maximum and then keeps the low bits: at 8 bits
		// hex ff is 255, which is allowed and casts to -1, while 100 (256) is too large. Any size
		// other than 8, 16 or 32 takes the 64-bit branch.
		if (numberSize == 8) {
			if (value.compareTo(maxByteValue) > 0)
				throw new ParseException(R.string.parse_illegalValue_tooLarge, rawValue, startPos, endPos);

			result = new LongValue((byte) value.intValue());
		} else if (numberSize == 16) {
			if (value.compareTo(maxWordValue) > 0)
				throw new ParseException(R.string.parse_illegalValue_tooLarge, rawValue, startPos, endPos);

			result = new LongValue((short) value.intValue());
		} else if (numberSize == 32) {
			if (value.compareTo(maxDwordValue) > 0)
				throw new ParseException(R.string.parse_illegalValue_tooLarge, rawValue, startPos, endPos);

			result = new LongValue(value.intValue());
		} else {
			if (value.compareTo(maxQwordValue) > 0)
				throw new ParseException(R.string.parse_illegalValue_tooLarge, rawValue, startPos, endPos);

			result = new LongValue(value.longValue());
		}
			
		return result;
	}
	
	public static LongValue deserialize(String rawValue) throws ParseException {
		// Drop the trailing 'l' marker, then split the four widths
		String[] values = rawValue.substring(0, rawValue.length() - 1).split(";");
		
		// The four-argument constructor re-applies the current number_size, so only the field of
		// that width is kept and the others are derived from it. Malformed numbers raise the
		// wrapper classes' NumberFormatException, not ParseException.
		return new LongValue(
				Long.valueOf(values[0]),
				Integer.valueOf(values[1]),
				Short.valueOf(values[2]),
				Byte.valueOf(values[3])
		);
	}
	
	/**
	 * Right-aligns input in a field of length digits, in uppercase, and places a separator before
	 * every groupLength-th position counted from the left of the full field. The padding zeros are
	 * wrapped in the two marker strings. Input "1f" with length 4 and group 2 gives the markers
	 * around "00", then a space, then "1F".
	 */
	private String padWithZeros(String input, int length, int groupLength) {
		StringBuilder output = new StringBuilder();
		
		int i;
		
		if (length - input.length() > 0) {
			output.append("<#aaa>");
			
			for (i = 0; i < length - input.length(); i++) {
				if (i != 0 && i % groupLength == 0) {
					if (i % MAX_CHARS_PER_LINE == 0)
						output.append('\n');
					else
						output.append(' ');
				}
				output.append('0');
			}
			
			output.append("</#aaa>");
		}

		for (i = length - input.length(); i < length; i++) {
			if (i != 0 && i % groupLength == 0) {
				if (i % MAX_CHARS_PER_LINE == 0)
					output.append('\n');
				else
					output.append(' ');
			}
			
			output.append(Character.toUpperCase(input.charAt(i - length + input.length())));
		}
		
		
		return output.toString();
	}
	
	public String toString(int numberBase, int numberSize) {
		String s;
		
		if (numberBase == 16) {
			if (numberSize == 32)
				s = padWithZeros(Integer.toHexString(dwordValue), 8, 2);
			else if (numberSize == 16) {
				// toHexString sign-extends the short, so -1 becomes ffffffff and only the last
				// four digits are kept; the other sub-int cases trim the same way.
				String hexString = Integer.toHexString(wordValue);
				s = padWithZeros(hexString.substring(Math.max(0, hexString.length() - 4)), 4, 2);
			} else if (numberSize == 8) {
				String hexString = Integer.toHexString(byteValue);
				s = padWithZeros(hexString.substring(Math.max(0, hexString.length() - 2)), 2, 2);
			} else
				s = padWithZeros(Long.toHexString(qwordValue), 16, 2);
		} else if (numberBase == 8) {
			if (numberSize == 32)
				s = padWithZeros(Integer.toOctalString(dwordValue), 12, 3);
			else if (numberSize == 16) {
				String octString = Integer.toOctalString(wordValue);
				s = padWithZeros(octString.substring(Math.max(0, octString.length() - 6)), 6, 3);
			} else if (numberSize == 8) {
				String octString = Integer.toOctalString(byteValue);
				s = padWithZeros(octString.substring(Math.max(0, octString.length() - 3)), 3, 3);
			} else
				s = padWithZeros(Long.toOctalString(qwordValue), 24, 3);
		} else if (numberBase == 2) {
			// Starts from the sign-extended 64-bit field and keeps only the low bits of the chosen
			// width.
			String binString = Long.toBinaryString(qwordValue);
			
			if (numberSize == 32)
				s = padWithZeros(binString.substring(Math.max(0, binString.length() - 32)), 32, 8);
			else if (numberSize == 16)
				s = padWithZeros(binString.substring(Math.max(0, binString.length() - 16)), 16, 8);
			else if (numberSize == 8)
				s = padWithZeros(binString.substring(Math.max(0, binString.length() - 8)), 8, 8);
			else
				s = padWithZeros(binString, 64, 8);
		} else {
			// Any other base prints the chosen width as unpadded signed decimal.
			if (numberSize == 32)
				s = String.valueOf(dwordValue);
			else if (numberSize == 16)
				s = String.valueOf(wordValue);
			else if (numberSize == 8)
				s = String.valueOf(byteValue);
			else
				s = String.valueOf(qwordValue);
		}
		return s;
		
	}

	@Override
	public String toString() {
		int numberBase = SyreNex.getSettings().getInt("number_base", 16);
		int numberSize = SyreNex.getSettings().getInt("number_size", 64);
		
		return toString(numberBase, numberSize);
	}
	
	@Override
	public String serialize() {
		// Four signed decimals separated by semicolons, then a trailing l: -1 gives
		// "-1;-1;-1;-1l".
		return String.valueOf(qwordValue) + ";" + String.valueOf(dwordValue) + ";" +
				String.valueOf(wordValue) + ";" + String.valueOf(byteValue) + "l";
	}

	@Override
	public boolean isValid() {
		return true;
	}
}
