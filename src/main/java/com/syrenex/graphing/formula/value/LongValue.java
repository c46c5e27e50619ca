/*
 * Holds one integer as four two's-complement views of 64, 32, 16 and 8 bits, and can parse it,
 * format it and serialize it. The constructor reads the "number_size" setting, keeps only the view
 * of that width and derives the others from it by sign extension or truncation. fromString parses
 * with the "number_base" setting and rejects values above the unsigned maximum of the current
 * width. serialize and deserialize round-trip the four fields as semicolon-separated text ending
 * in 'l', and Value.valueOf relies on that trailing 'l' to route strings here.
 */
package com.syrenex.graphing.formula.value;

import com.syrenex.graphing.SyreNex;
import com.syrenex.graphing.R;
import com.syrenex.graphing.exception.ParseException;

import java.math.BigInteger;

public class LongValue extends Value {
    /**
     * padWithZeros starts a new line instead of a space when the digit position is a multiple of
     * this count, so a 64-digit binary value is shown as two lines of 32 digits.
     */
    private static final int MAX_CHARS_PER_LINE = 32;
    /**
     * Unsigned maxima for each width, which fromString checks against; for example, at 8 bits "FF"
     * (255) is accepted and "100" (256) is rejected.
     */
    private static final BigInteger maxByteValue = new BigInteger("FF", 16);
    private static final BigInteger maxWordValue = new BigInteger("FFFF", 16);
    private static final BigInteger maxDwordValue = new BigInteger("FFFFFFFF", 16);
    private static final BigInteger maxQwordValue = new BigInteger("FFFFFFFFFFFFFFFF", 16);
    long qwordValue;
    int dwordValue;
    short wordValue;
    byte byteValue;

    public LongValue() {
    }

    /**
     * The narrowing casts keep the low bits, so 0x1FF gives dword 511, word 511 and byte -1 (0xFF
     * read as signed).
     */
    public LongValue(long value) {
        this(value, (int) value, (short) value, (byte) value);
    }

    public LongValue(long qwordValue, int dwordValue, short wordValue, byte byteValue) {
        // The setting is read once, at construction; the views keep the values computed under that
        // size even if the setting changes later.
        int numberSize = SyreNex.getSettings().getInt("number_size", 64);
        // For a size other than 8, 16, 32 or 64 no case matches, and every field stays 0.
        switch (numberSize) {
            case 8:
                this.byteValue = byteValue;
                // Widening a byte sign-extends it, so byte 0xFF (-1) gives word, dword and qword
                // all equal to -1.
                this.wordValue = this.byteValue;
                this.dwordValue = this.byteValue;
                this.qwordValue = this.byteValue;
                break;
            case 16:
                this.wordValue = wordValue;
                this.dwordValue = this.wordValue;
                this.qwordValue = this.wordValue;
                // The narrower views are truncations of the chosen width; for example, word 0x1234
                // gives byte 0x34.
                this.byteValue = (byte) this.wordValue;
                break;
            case 32:
                this.dwordValue = dwordValue;
                this.qwordValue = this.dwordValue;
                this.wordValue = (short) this.dwordValue;
                this.byteValue = (byte) this.wordValue;
                break;
            case 64:
                this.qwordValue = qwordValue;
                this.dwordValue = (int) this.qwordValue;
                this.wordValue = (short) this.dwordValue;
                this.byteValue = (byte) this.wordValue;
                break;
        }
    }

    public long getQwordValue() {
        return qwordValue;
    }

    public int getDwordValue() {
        return dwordValue;
    }

    public short getWordValue() {
        return wordValue;
    }

    public byte getByteValue() {
        return byteValue;
    }

    @Override
    public int compareTo(Value other) {
        // The argument must be a LongValue, or the cast throws ClassCastException; the order uses
        // the signed 64-bit field, so all-ones (-1) sorts below 1.
        LongValue other2 = (LongValue) other;
        if (qwordValue == other2.qwordValue) {
            return 0;
        } else if (qwordValue > other2.qwordValue) {
            return 1;
        } else {
            return -1;
        }
    }

    /**
     * start and end only go into the ParseException to locate the error; the parse itself always
     * uses the whole string.
     */
    public static LongValue fromString(String string, int start, int end) throws ParseException {
        int numberBase = SyreNex.getSettings().getInt("number_base", 16);
        int numberSize = SyreNex.getSettings().getInt("number_size", 64);
        BigInteger value;
        try {
            // BigInteger(String, radix) throws for digits that are invalid in the base; any such
            // failure becomes an illegal-characters ParseException.
            value = new BigInteger(string, numberBase);
        } catch (Exception e) {
            throw new ParseException(R.string.parse_illegalValue_illegalCharacters, string, start, end);
        }
        if (numberSize == 8) {
            // Example at 8 bits, base 16: "1FF" is 511, which exceeds 255, so it throws; "FF" is
            // 255 and becomes byte -1.
            if (value.compareTo(maxByteValue) > 0) {
                throw new ParseException(R.string.parse_illegalValue_tooLarge, string, start, end);
            }
            // The byte widens back to a long for LongValue(long), and the constructor then keeps
            // the byte view and sign-extends it under size 8.
            return new LongValue((byte) value.intValue());
        } else if (numberSize == 16) {
            if (value.compareTo(maxWordValue) > 0) {
                throw new ParseException(R.string.parse_illegalValue_tooLarge, string, start, end);
            }
            return new LongValue((short) value.intValue());
        } else if (numberSize == 32) {
            if (value.compareTo(maxDwordValue) > 0) {
                throw new ParseException(R.string.parse_illegalValue_tooLarge, string, start, end);
            }
            return new LongValue(value.intValue());
        } else {
            if (value.compareTo(maxQwordValue) > 0) {
                throw new ParseException(R.string.parse_illegalValue_tooLarge, string, start, end);
            }
            // longValue keeps the low 64 bits, so "FFFFFFFFFFFFFFFF" becomes -1.
            return new LongValue(value.longValue());
        }
    }

    /**
     * Drops the trailing 'l' and expects the four fields in serialize's order:
     * qword;dword;word;byte. They pass through the constructor, so the current size setting
     * decides which field counts.
     */
    public static LongValue deserialize(String data) {
        String[] datas = data.substring(0, data.length() - 1).split(";");
        return new LongValue(Long.parseLong(datas[0]), Integer.parseInt(datas[1]), Short.parseShort(datas[2]), Byte.parseByte(datas[3]));
    }

    /**
     * Left-pads value with zeros, wrapped in a "<#aaa>" tag, up to goalLength digits and
     * uppercases it. It puts a space before every groupSize-th digit of the padded result, or a
     * newline at multiples of 32. Example: "1f" with goal 4 and group 2 gives "<#aaa>00</#aaa>
     * 1F". Callers first trim value to at most goalLength.
     */
    private String padWithZeros(String value, int goalLength, int groupSize) {
        StringBuilder sb = new StringBuilder();
        if (goalLength - value.length() > 0) {
            sb.append("<#aaa>");
            for (int i = 0; i < goalLength - value.length(); i++) {
                if ((i != 0) && (i % groupSize == 0)) {
                    if (i % MAX_CHARS_PER_LINE == 0) {
                        sb.append('\n');
                    } else {
                        sb.append(' ');
                    }
                }
                sb.append('0');
            }
            sb.append("</#aaa>");
        }
        // i counts positions in the full padded width, so digit grouping continues across the
        // boundary between padding and digits.
        for (int i = goalLength - value.length(); i < goalLength; i++) {
            if ((i != 0) && (i % groupSize == 0)) {
                if (i % MAX_CHARS_PER_LINE == 0) {
                    sb.append('\n');
                } else {
                    sb.append(' ');
                }
            }
            sb.append(Character.toUpperCase(value.charAt(i - goalLength + value.length())));
        }
        return sb.toString();
    }

    public String toString(int numberBase, int numberSize) {
        String str;
        if (numberBase == 16) {
            if (numberSize == 32) {
                str = padWithZeros(Integer.toHexString(dwordValue), 8, 2);
            } else if (numberSize == 16) {
                // Integer.toHexString sign-extends the short, so -1 gives "ffffffff"; keeping the
                // last 4 characters leaves "ffff".
                str = Integer.toHexString(wordValue);
                str = str.substring(Math.max(0, str.length() - 4));
                str = padWithZeros(str, 4, 2);
            } else if (numberSize == 8) {
                str = Integer.toHexString(byteValue);
                str = str.substring(Math.max(0, str.length() - 2));
                str = padWithZeros(str, 2, 2);
            } else {
                str = padWithZeros(Long.toHexString(qwordValue), 16, 2);
            }
        } else if (numberBase == 8) {
            if (numberSize == 32) {
                str = padWithZeros(Integer.toOctalString(dwordValue), 12, 3);
            } else if (numberSize == 16) {
                // The mask makes the value unsigned, so it fits in 6 octal digits (at most 177777)
                // rather than 11.
                str = Integer.toOctalString(wordValue & 0xffff);
                str = str.substring(Math.max(0, str.length() - 6));
                str = padWithZeros(str, 6, 3);
            } else if (numberSize == 8) {
                str = Integer.toOctalString(byteValue & 0xff);
                str = str.substring(Math.max(0, str.length() - 3));
                str = padWithZeros(str, 3, 3);
            } else {
                // 64 bits need at most 22 octal digits; padding to 24 gives 8 even groups of 3.
                str = padWithZeros(Long.toOctalString(qwordValue), 24, 3);
            }
        } else if (numberBase == 2) {
            // Every binary width starts from the 64-bit field's bits and keeps only its low bits;
            // for example, -1 at 8 bits gives "11111111".
            str = Long.toBinaryString(qwordValue);
            if (numberSize == 32) {
                str = str.substring(Math.max(0, str.length() - 32));
                str = padWithZeros(str, 32, 8);
            } else if (numberSize == 16) {
                str = str.substring(Math.max(0, str.length() - 16));
                str = padWithZeros(str, 16, 8);
            } else if (numberSize == 8) {
                str = str.substring(Math.max(0, str.length() - 8));
                str = padWithZeros(str, 8, 8);
            } else {
                str = padWithZeros(str, 64, 8);
            }
        } else {
            // Any base other than 16, 8 or 2 falls through to signed decimal for the chosen width,
            // without padding or markup.
            if (numberSize == 32) {
                str = String.valueOf(dwordValue);
            } else if (numberSize == 16) {
                str = String.valueOf(wordValue);
            } else if (numberSize == 8) {
                str = String.valueOf(byteValue);
            } else {
                str = String.valueOf(qwordValue);
            }
        }
        return str;
    }

    @Override
    public String toString() {
        return toString(SyreNex.getSettings().getInt("number_base", 16), SyreNex.getSettings().getInt("number_size", 64));
    }

    @Override
    public String serialize() {
        // Example: -1 built under size 64 serializes as "-1;-1;-1;-1l".
        return qwordValue + ";" + dwordValue + ";" + String.valueOf(wordValue) + ";" + String.valueOf(byteValue) + "l";
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public boolean isLongValue() {
        return true;
    }
}
