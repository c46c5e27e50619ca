/*
 * Base of all evaluated values, which execute to themselves, with the conversions they share.
 * valueOf picks a subtype from the text's first or last character. Android Parcel transfer and
 * Gson JSON both store serialize() output and rebuild it through valueOf, so a round trip depends
 * on valueOf routing each subtype's serialized text back to that subtype. Subclasses override the
 * type-test flags, which default to false. toEncoding turns the displayed text back into key
 * encodings.
 */
package com.syrenex.graphing.formula.value;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.syrenex.graphing.SyreNex;
import com.syrenex.graphing.SettingsActivity;
import com.syrenex.graphing.exception.ParseException;
import com.syrenex.graphing.formula.Formula;
import com.syrenex.graphing.ui.UIHelper;
import com.syrenex.graphing.ui.formulaview.Encoding;

import java.lang.reflect.Type;
import java.util.ArrayList;

public abstract class Value extends Formula implements Comparable<Value>, Parcelable {

    public static final Parcelable.Creator<Value> CREATOR = new Parcelable.Creator<Value>() {
        @Override
        public Value createFromParcel(Parcel parcel) {
            try {
                // A string that fails to parse yields null rather than an exception.
                return valueOf(parcel.readString());
            } catch (ParseException e) {
                return null;
            }
        }

        @Override
        public Value[] newArray(int i) {
            return new Value[i];
        }
    };

    /**
     * The prefix checks come first, so text starting with '{' or '[' never reaches LongValue. For
     * example, "-1;-1;-1;-1l" goes to LongValue and "[[1]]" goes to MatrixValue.
     */
    public static Value valueOf(String s) throws ParseException {
        if (s.startsWith("{")) {
            return ListValue.deserialize(s);
        } else if (s.startsWith("[")) {
            return MatrixValue.deserialize(s);
        } else if (s.endsWith("l")) {
            return LongValue.deserialize(s);
        } else {
            return ComplexValue.deserialize(s);
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(serialize());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A value is already evaluated, so it returns itself; VariableValue overrides this to look up
     * its value.
     */
    @Override
    public Value execute() {
        return this;
    }

    public boolean isIntegerValue() {
        return false;
    }

    public boolean isRealValue() {
        return false;
    }

    public boolean isComplexValue() {
        return false;
    }

    public boolean isLongValue() {
        return false;
    }

    public boolean isListValue() {
        return false;
    }

    public boolean isMatrixValue() {
        return false;
    }

    public boolean isNaturalValue() {
        return false;
    }

    public boolean isZero() {
        return false;
    }

    public boolean isVariableValue() {
        return false;
    }

    public boolean isBooleanValue() {
        return false;
    }

    /**
     * Gson adapter that stores each value as a JSON string of its serialize() text.
     */
    public static class ValueAdapter implements JsonSerializer<Value>, JsonDeserializer<Value> {
        @Override
        public JsonElement serialize(Value src, Type type, JsonSerializationContext context) {
            return new JsonPrimitive(src.serialize());
        }

        @Override
        public Value deserialize(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException {
            try {
                return Value.valueOf(json.getAsString());
            } catch (Exception e) {
                // Any failure, including a non-string element, gives a new default ComplexValue
                // instead of an exception.
                return new ComplexValue();
            }
        }
    }

    /**
     * Rebuilds key encodings from the displayed text after its markup tags are stripped. English
     * drops ',' grouping. European drops '.' grouping and turns the ',' decimal mark into '.'.
     * Default drops spaces, such as the digit groups from LongValue. A ',' before a space parts
     * list and matrix items and is kept under every setting.
     */
    public Encoding[] toEncoding() {
        // Stripping the tags leaves LongValue's grey padding as plain zeros, which the loop below
        // then drops as leading zeros.
        String input = UIHelper.stripTags(toString());
        // The setting stores the enum's ordinal, which is mapped back to the Separators constant.
        SettingsActivity.Separators sep = SettingsActivity.Separators.values()[SyreNex.getSettings().getInt("separators", SettingsActivity.Separators.Default.ordinal())];
        switch (sep) {
            case English: {
                // Example: "1,234.5" becomes "1234.5", while "{1, 2}" keeps its ", ".
                input = input.replaceAll(",(?! )", "");
                break;
            }
            case European: {
                input = input.replace(".", "");
                // Example: "1.234,5" becomes "1234.5".
                input = input.replaceAll(",(?! )", ".");
                break;
            }
            case Default: {
                // Example: hex "00 1F" becomes "001F"; the leading-zero skip below then leaves
                // "1F".
                input = input.replace(" ", "");
                break;
            }
        }
        ArrayList<Encoding> encoding = new ArrayList<>();
        boolean hasData = false;
        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            // Any character other than '0', even one that maps to no encoding, ends the skipping.
            // So "0.5" gives ".5"; the last character is kept, so "0" gives "0".
            if (!hasData && (c == '0') && i < input.length() - 1) {
                // Ignore leading zeroes.
                continue;
            }
            // Characters with no case here, such as '\n' from a wrapped LongValue or lowercase
            // letters other than 'i', add nothing.
            switch (c) {
                case '0':
                    encoding.add(Encoding.NUM_0);
                    break;
                case '1':
                    encoding.add(Encoding.NUM_1);
                    break;
                case '2':
                    encoding.add(Encoding.NUM_2);
                    break;
                case '3':
                    encoding.add(Encoding.NUM_3);
                    break;
                case '4':
                    encoding.add(Encoding.NUM_4);
                    break;
                case '5':
                    encoding.add(Encoding.NUM_5);
                    break;
                case '6':
                    encoding.add(Encoding.NUM_6);
                    break;
                case '7':
                    encoding.add(Encoding.NUM_7);
                    break;
                case '8':
                    encoding.add(Encoding.NUM_8);
                    break;
                case '9':
                    encoding.add(Encoding.NUM_9);
                    break;
                case '.':
                    encoding.add(Encoding.NUM_DECIMAL);
                    break;
                case ',':
                    encoding.add(Encoding.MISC_COMMA);
                    break;
                case '+':
                    encoding.add(Encoding.OPERATOR_ADD);
                    break;
                case '-':
                    // ASCII '-' is the sign and U+2212 is binary minus, so formatted text tells
                    // the two apart by character.
                    encoding.add(Encoding.OPERATOR_NEGATE);
                    break;
                case '\u2212':
                    encoding.add(Encoding.OPERATOR_SUBTRACT);
                    break;
                // In a LongValue 'E' is the hex digit; in any other value it is the exponent
                // marker.
                case 'E':
                    if (this instanceof LongValue) {
                        encoding.add(Encoding.NUM_E);
                    } else {
                        encoding.add(Encoding.NUM_EXPONENT);
                    }
                    break;
                case 'A':
                    encoding.add(Encoding.NUM_A);
                    break;
                case 'B':
                    encoding.add(Encoding.NUM_B);
                    break;
                case 'C':
                    encoding.add(Encoding.NUM_C);
                    break;
                case 'D':
                    encoding.add(Encoding.NUM_D);
                    break;
                case 'F':
                    encoding.add(Encoding.NUM_F);
                    break;
                case '{':
                    encoding.add(Encoding.MISC_BRACE_OPEN);
                    break;
                case '}':
                    encoding.add(Encoding.MISC_BRACE_CLOSE);
                    break;
                case '[':
                    encoding.add(Encoding.MISC_BRACKET_OPEN);
                    break;
                case ']':
                    encoding.add(Encoding.MISC_BRACKET_CLOSE);
                    break;
                case 'i':
                    encoding.add(Encoding.CONST_IMAGINARY_UNIT);
                    break;
            }
            // Set after the first character that isn't skipped, so zeros inside a list such as
            // "{0, 1}" are kept.
            hasData = true;
        }
        return encoding.toArray(new Encoding[encoding.size()]);
    }

    public abstract boolean isValid();

    public abstract String serialize();

    @Override
    public abstract String toString();
}
