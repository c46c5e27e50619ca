/*
 * Base type for results that are already evaluated in the formula tree. Each value executes to
 * itself and answers a set of is... type queries that default to false. Each value also
 * round-trips through a string form. valueOf picks the concrete subclass from the first or last
 * character of that string, and the same string carries values through Android Parcels and Gson
 * JSON. toEncoding turns the display text into keypad Encoding tokens, after normalising number
 * separators by the stored "separators" setting, so a shown result can be inserted back into a
 * formula.
 */
package com.syrenex.formula.value;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.syrenex.SyreNex;
import com.syrenex.SettingsActivity;
import com.syrenex.exception.ExecuteException;
import com.syrenex.exception.ParseException;
import com.syrenex.formula.Formula;
import com.syrenex.ui.UIHelper;
import com.syrenex.ui.formulaview.Encoding;

import java.lang.reflect.Type;
import java.util.ArrayList;

public abstract class Value extends Formula implements Comparable<Value>, Parcelable {

    /**
     * The checks run in order, so a string starting with '{' is a list even if it ends in 'l'.
     * Only text that matches none of the first three tests, including an empty string, reaches
     * ComplexValue. For example, "{1, 2}" goes to ListValue, "[..." to MatrixValue, "12l" to
     * LongValue and "3+2i" to ComplexValue.
     */
    public static Value valueOf(String value) throws ParseException {
        return value.startsWith("{")
            ? ListValue.deserialize(value)
            : (value.startsWith("[")
                ? MatrixValue.deserialize(value)
                : (value.endsWith("l")
                    ? LongValue.deserialize(value)
                    : ComplexValue.deserialize(value)));
    }

    /**
     * A value is already evaluated, so executing it yields the same instance without looking up
     * memory or variables.
     */
    @Override
    public Value execute() throws ExecuteException {
        return this;
    }

    /**
     * These type queries all default to false; each subclass overrides the ones that describe it,
     * as VariableValue does for isVariableValue.
     */
    public boolean isNaturalValue() {
        return false;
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

    public boolean isBooleanValue() {
        return false;
    }

    public boolean isIntervalValue() {
        return false;
    }

    public boolean isListValue() {
        return false;
    }

    public boolean isMatrixValue() {
        return false;
    }

    public boolean isVariableValue() {
        return false;
    }

    public boolean isZero() {
        return false;
    }

    public abstract boolean isValid();

    public Encoding[] toEncoding() {
        // Works on the tag-free display text from toString, not on serialize, so the tokens follow
        // what is shown on screen.
        String string = UIHelper.stripTags(toString());
        /*
         * Strip the grouping separators of the current setting and
         * normalise the decimal separator to '.'.
         */
        SettingsActivity.Separators separators = SettingsActivity.Separators.values()[SyreNex.getSettings().getInt("separators",
            SettingsActivity.Separators.Default.ordinal())];
        // The setting holds the enum ordinal, so reordering Separators changes what stored
        // settings mean. European removes dots before turning commas into dots ("1.234,5" gives
        // "1234.5"); doing it in the other order would delete the decimal point. English turns
        // "1,234.5" into "1234.5", and Default turns "1 234.5" into "1234.5".
        // A ',' before a space parts list and matrix items and is kept.
        switch (separators) {
            case European:
                string = string.replace(".", "").replaceAll(",(?! )", ".");
                break;
            case English:
                string = string.replaceAll(",(?! )", "");
                break;
            case Default:
                string = string.replace(" ", "");
                break;
        }
        ArrayList<Encoding> encodings = new ArrayList<Encoding>();
        /*
         * Strip leading zeroes.
         */
        boolean gotZero = false;
        // A '0' is skipped only while no other character has been seen and it is not the last
        // character. So "007" yields just 7, "000" keeps its final 0, and "-05" keeps the 0
        // because '-' came first.
        for (int i = 0; i < string.length(); ++i) {
            char c = string.charAt(i);
            if (gotZero || c != '0' || i == string.length() - 1) {
                gotZero = true;
            }
            else {
                continue;
            }
            // Characters with no case here produce no token, such as spaces left after a comma
            // under the European or English setting, or letters outside A to F and i.
            switch (c) {
                case '0':
                    encodings.add(Encoding.NUM_0);
                    break;
                case '1':
                    encodings.add(Encoding.NUM_1);
                    break;
                case '2':
                    encodings.add(Encoding.NUM_2);
                    break;
                case '3':
                    encodings.add(Encoding.NUM_3);
                    break;
                case '4':
                    encodings.add(Encoding.NUM_4);
                    break;
                case '5':
                    encodings.add(Encoding.NUM_5);
                    break;
                case '6':
                    encodings.add(Encoding.NUM_6);
                    break;
                case '7':
                    encodings.add(Encoding.NUM_7);
                    break;
                case '8':
                    encodings.add(Encoding.NUM_8);
                    break;
                case '9':
                    encodings.add(Encoding.NUM_9);
                    break;
                case 'A':
                    encodings.add(Encoding.NUM_A);
                    break;
                case 'B':
                    encodings.add(Encoding.NUM_B);
                    break;
                case 'C':
                    encodings.add(Encoding.NUM_C);
                    break;
                case 'D':
                    encodings.add(Encoding.NUM_D);
                    break;
                case 'E':
                    // For a LongValue, 'E' is read as the digit E, alongside A to F; in any other
                    // value it is read as the exponent marker.
                    if (this instanceof LongValue)
                        encodings.add(Encoding.NUM_E);
                    else
                        encodings.add(Encoding.NUM_EXPONENT);
                    break;
                case 'F':
                    encodings.add(Encoding.NUM_F);
                    break;
                case '.':
                    encodings.add(Encoding.NUM_DECIMAL);
                    break;
                case 'i':
                    encodings.add(Encoding.CONST_IMAGINARY_UNIT);
                    break;
                case '+':
                    encodings.add(Encoding.OPERATOR_ADD);
                    break;
                // The Unicode minus sign maps to binary subtraction and the ASCII hyphen to unary
                // negation, so toString output must keep the two characters in those roles.
                case '\u2212':
                    encodings.add(Encoding.OPERATOR_SUBTRACT);
                    break;
                case '-':
                    encodings.add(Encoding.OPERATOR_NEGATE);
                    break;
                case '[':
                    encodings.add(Encoding.MISC_BRACKET_OPEN);
                    break;
                case ']':
                    encodings.add(Encoding.MISC_BRACKET_CLOSE);
                    break;
                case '{':
                    encodings.add(Encoding.MISC_BRACE_OPEN);
                    break;
                case '}':
                    encodings.add(Encoding.MISC_BRACE_CLOSE);
                    break;
                case ',':
                    encodings.add(Encoding.MISC_COMMA);
                    break;
            }
        }
        Encoding[] encodingArray = new Encoding[encodings.size()];
        return encodings.toArray(encodingArray);
    }

    @Override
    public abstract String toString();

    /**
     * The Parcel and JSON paths both rebuild values through valueOf, so this string has to be in a
     * form valueOf accepts.
     */
    public abstract String serialize();

    @Override
    public int describeContents() {
        // Only a string is written, with no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the serialized string is stored; createFromParcel rebuilds the value from it
        // through valueOf.
        dest.writeString(serialize());
    }

    public static final Parcelable.Creator<Value> CREATOR = new Parcelable.Creator<Value>() {
        @Override
        public Value createFromParcel(Parcel source) {
            // If the text fails to parse, the caller receives null instead of an exception.
            Value value = null;
            try {
                value = Value.valueOf(source.readString());
            } catch (com.syrenex.exception.ParseException e) {
                // Fail silently... The value will be null.
            }
            return value;
        }

        @Override
        public Value[] newArray(int size) {
            return new Value[size];
        }
    };

    /**
     * Gson adapter that stores a value as a single JSON string in the same serialize/valueOf form
     * used for Parcels.
     */
    public static class ValueAdapter implements JsonSerializer<Value>, JsonDeserializer<Value> {

        @Override
        public JsonElement serialize(Value src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src.serialize());
        }

        @Override
        public Value deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            Value mValue;
            try {
                mValue = Value.valueOf(json.getAsString());
            } catch (Exception e) {
                mValue = new ComplexValue();
            }
            return mValue;
        }

    }

}
