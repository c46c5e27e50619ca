/*
 * Holds a complex number as two doubles plus a percentage flag, with display text driven by app
 * settings and a separate stored text form that can be read back. The first constructor call
 * builds the shared static DecimalFormat objects by calling setSeparators and then setPrecision;
 * calling those again later applies changed settings. toString formats each part through
 * formatDecimal, which picks fixed, scientific or engineering notation. serialize writes each part
 * with memoryFormat, and fromString or deserialize split that text at '+' or U+2212 and parse each
 * half. Equality, ordering and the integer and real tests allow a difference of up to EPSILON.
 */
package com.syrenex.graphing.formula.value;

import com.syrenex.graphing.SyreNex;
import com.syrenex.graphing.R;
import com.syrenex.graphing.SettingsActivity;
import com.syrenex.graphing.core.math.SyreNexMath;
import com.syrenex.graphing.exception.ParseException;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class ComplexValue extends Value {
    /**
     * Package-visible so ListValue can read realPart directly when sorting; either part may hold
     * NaN or infinity, which isValid reports.
     */
    double realPart;
    double imaginaryPart;
    /**
     * Copied by the copy constructor but ignored by isEqual, compareTo, toString and serialize.
     */
    private boolean isPercentage;

    //constants
    private static final int MAX_PRECISION = 16;
    static final float EPSILON = 1.0E-13F;
    /**
     * Only digits and uppercase letters pass, so lowercase hex digits are rejected before parsing;
     * letters past F are left to Long.valueOf.
     */
    private static final String hexadecimalRegex = "^[0-9A-Z]*$";
    private static final String octalRegex = "^[0-7]*$";
    private static final String binaryRegex = "^[0-1]*$";

    //members for formatting
    static final DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols(Locale.US);
    /**
     * Kept apart from the user-set symbols so formatDecimal's first pass always uses '.' as the
     * decimal point and can split on it.
     */
    static final DecimalFormatSymbols decimalFormatSymbolsPass1 = new DecimalFormatSymbols(Locale.US);
    /**
     * Left at US defaults, including the ASCII '-' minus, so the stored form does not change with
     * the separator setting.
     */
    static final DecimalFormatSymbols memoryFormatSymbols = new DecimalFormatSymbols(Locale.US);
    static DecimalFormat decimalFormat;
    static DecimalFormat decimalFormatPass1;
    static DecimalFormat memoryFormat;
    static DecimalFormat scientificFormat;
    static DecimalFormat engineeringFormat;

    public ComplexValue() {
        realPart = 0;
        imaginaryPart = 0;
        isPercentage = false;
        // Only the display and first-pass symbols get U+2212 as minus. setSeparators runs while
        // decimalFormat is still null, so it only sets the symbols that setPrecision then builds
        // the formats from.
        if (decimalFormat == null) {		//make SURE the base number formats are set
            decimalFormatSymbols.setMinusSign('\u2212');
            decimalFormatSymbolsPass1.setMinusSign('\u2212');
            memoryFormat = new DecimalFormat("0.################E0", memoryFormatSymbols);
            setSeparators();
            setPrecision();
        }
    }

    public ComplexValue(double real) {
        this();
        realPart = real;
    }

    public ComplexValue(double real, double imaginary) {
        this();
        realPart = real;
        imaginaryPart = imaginary;
        // Drops a part more than 1e15 times smaller than the other, e.g. (1e16, 1) becomes (1e16,
        // 0); the zero checks avoid dividing by zero.
        if (imaginary != 0 && Math.abs(real / imaginary) > 1E15) {
            imaginaryPart = 0;
        } else if (real != 0 && Math.abs(imaginary / real) > 1E15) {
            realPart = 0;
        }
    }

    public ComplexValue(ComplexValue other) {
        this();
        realPart = other.realPart;
        imaginaryPart = other.imaginaryPart;
        isPercentage = other.isPercentage;
    }

    public double getRealPart() {
        return realPart;
    }
    public double getImaginaryPart() {
        return imaginaryPart;
    }

    public void setRealPart(double real) {
        realPart = real;
    }
    public void setImaginaryPart(double imaginary) {
        imaginaryPart = imaginary;
    }

    //usage testing
    @Override
    public boolean isNaturalValue() {
        // Needs a real value of at least 0 within EPSILON of an integer, so 0 and 2.00000000000001
        // pass while −1 and 2.5 fail.
        return isPositiveValue() && Math.abs(realPart - Math.round(realPart)) < EPSILON;
    }
    @Override
    public boolean isIntegerValue() {
        // Unlike isNaturalValue this allows negatives but requires the value to be below 1e15,
        // e.g. −3 passes and 2e15 fails.
        return isRealValue() && realPart < 1e15 && Math.abs(realPart - Math.round(realPart)) < EPSILON;
    }
    public boolean isPositiveValue() {
        return isRealValue() && realPart >= 0;
    }
    @Override
    public boolean isRealValue() {
        // A tiny imaginary part such as 1e-14 still counts as real.
        return Math.abs(imaginaryPart) < EPSILON;
    }
    public boolean isImaginaryValue() {
        return Math.abs(realPart) < EPSILON;
    }

    //string things
    public static void setSeparators() {
        // The stored ordinal indexes the Separators enum. Only decimalFormatSymbols changes, so
        // the first-pass and memory formats keep '.'.
        int separatorIndex = SyreNex.getSettings().getInt("separators", SettingsActivity.Separators.Default.ordinal());
        SettingsActivity.Separators separators = SettingsActivity.Separators.values()[separatorIndex];
        switch (separators) {
            case Default:
                decimalFormatSymbols.setDecimalSeparator('.');
                decimalFormatSymbols.setGroupingSeparator('\u2009');
                break;
            case English:
                decimalFormatSymbols.setDecimalSeparator('.');
                decimalFormatSymbols.setGroupingSeparator(',');
                break;
            case European:
                decimalFormatSymbols.setDecimalSeparator(',');
                decimalFormatSymbols.setGroupingSeparator('.');
                break;
        }
        // Before the first setPrecision these formats are null, so only the symbols are set;
        // afterwards the new symbols are pushed into the three display formats.
        if (decimalFormat != null) {
            decimalFormat.setDecimalFormatSymbols(decimalFormatSymbols);
            scientificFormat.setDecimalFormatSymbols(decimalFormatSymbols);
            engineeringFormat.setDecimalFormatSymbols(decimalFormatSymbols);
        }
    }

    public static void setPrecision() {
        // Falls back to 10 digits when the setting cannot be read.
        int numberPrecision = 10;
        try {
            numberPrecision = SyreNex.getSettings().getInt("numberPrecision", 10);
        } catch (Exception ignored) { }

        StringBuilder patternStringBuilder = new StringBuilder();
        // precision − 1 '#' marks plus the trailing '#' allow up to precision fraction digits,
        // e.g. precision 10 puts ten '#' after the point.
        for (int i = 0; i < numberPrecision - 1; i++) {
            patternStringBuilder.append("#");
        }
        String patternString = patternStringBuilder.toString();

        decimalFormat = new DecimalFormat("###." + patternString + "#", decimalFormatSymbols);
        decimalFormat.setGroupingSize(3);
        decimalFormat.setGroupingUsed(true);

        decimalFormatPass1 = new DecimalFormat("###." + patternString + "#", decimalFormatSymbolsPass1);
        // Up to 340 fraction digits, with the point always shown, so formatDecimal can count the
        // integer digits and leading fraction zeros from this text.
        decimalFormatPass1.setMaximumFractionDigits(340);
        decimalFormatPass1.setDecimalSeparatorAlwaysShown(true);

        // The mantissa has one integer digit and up to precision − 1 fraction digits.
        scientificFormat = new DecimalFormat("0." + patternString + "E0", decimalFormatSymbols);
        scientificFormat.setGroupingSize(3);

        // With three integer places, one of them required, DecimalFormat keeps exponents to
        // multiples of 3, e.g. 12345 becomes 12.345E3.
        engineeringFormat = new DecimalFormat("##0." + patternString + "E0", decimalFormatSymbols);
    }


    @Override
    public String toString() {
        if (Double.isInfinite(realPart) || Double.isInfinite(imaginaryPart)
                || Double.isNaN(realPart) || Double.isNaN(imaginaryPart)) {
            return "<#f00>Invalid</#f00>";
        }

        // Precision and notation are read from settings on every call.
        int defaultPrecision = SyreNex.getSettings().getInt("numberPrecision", 10);
        SettingsActivity.NumberFormat defaultFormat = SettingsActivity.NumberFormat.values()[SyreNex.getSettings().getInt("numberFormat", SettingsActivity.NumberFormat.Default.ordinal())];
        String realPartString = "";
        String imaginaryPartString = "";
        // A part counts as zero if it is exactly 0 or formats to "0" at 16 digits; this test does
        // not use the displayed precision.
        boolean realIsZero =
                (realPart == 0 || Double.isNaN(realPart)
                        || formatDecimal(realPart, 16, SettingsActivity.NumberFormat.Default).equals("0"));
        boolean imaginaryIsZero =
                (imaginaryPart == 0 || Double.isNaN(imaginaryPart)
                        || formatDecimal(imaginaryPart, 16, SettingsActivity.NumberFormat.Default).equals("0"));
        // The real part is written when it is nonzero or when both parts are zero, so 0 + 0i shows
        // "0".
        if (!realIsZero || imaginaryIsZero)  {
            realPartString += formatDecimal(realPart, defaultPrecision, defaultFormat);
        }
        if (!imaginaryIsZero) {
            imaginaryPartString = formatDecimal(imaginaryPart, defaultPrecision, defaultFormat);
            // Display text marks negatives with U+2212, so substring(1) strips it and the sign is
            // written as an operator, e.g. (3, −2) shows "3 − 2i" and (0, −2) shows "-2i".
            if (imaginaryPart > 0 && !realIsZero) {
                realPartString += (" + " + imaginaryPartString + "i");
            } else if (!realIsZero) {
                realPartString += (" \u2212 " + imaginaryPartString.substring(1) + "i");  //minus
            } else if (imaginaryPart > 0){
                realPartString += (imaginaryPartString + "i");
            } else {
                realPartString += ("-" + imaginaryPartString.substring(1) + "i");
            }
        }
        // Only a leading U+2212 from a negative real part becomes ASCII '-'; the operator between
        // the parts keeps U+2212.
        if (realPartString.charAt(0) == '\u2212') {
            realPartString = "-" +realPartString.substring(1);
        }
        return realPartString;
    }

    @Override
    public String serialize() {
        if (Double.isInfinite(realPart) || Double.isInfinite(imaginaryPart)
                || Double.isNaN(realPart) || Double.isNaN(imaginaryPart)) {
            return "<#f00>Invalid</#f00>";
        }

        String realPartString = "";
        String imaginaryPartString = "";
        boolean realIsZero =
                (realPart == 0 || Double.isNaN(realPart)
                        || memoryFormat.format(realPart).equals("0"));
        boolean imaginaryIsZero =
                (imaginaryPart == 0 || Double.isNaN(imaginaryPart)
                        || memoryFormat.format(imaginaryPart).equals("0"));
        if (!realIsZero || imaginaryIsZero)  {
            realPartString += memoryFormat.format(realPart);
        }
        if (!imaginaryIsZero) {
            imaginaryPartString = memoryFormat.format(imaginaryPart);
            if (imaginaryPart > 0 && !realIsZero) {
                // No spaces here. The separator between parts is '+' or U+2212, while memoryFormat
                // writes ASCII '-', so fromString can tell the separator from exponent signs; e.g.
                // (3, −2) serializes as "3E0−2E0i".
                realPartString += ("+" + imaginaryPartString + "i");
            } else if (!realIsZero) {
                realPartString += ("\u2212" + imaginaryPartString.substring(1) + "i");  //minus
            } else if (imaginaryPart > 0){
                realPartString += (imaginaryPartString + "i");
            } else {
                realPartString += ("-" + imaginaryPartString.substring(1) + "i");
            }
        }
        if (realPartString.charAt(0) == '\u2212') {
            realPartString = "-" +realPartString.substring(1);
        }
        return realPartString;
    }

    public static String formatDecimal(double number, int precision, SettingsActivity.NumberFormat format) {
        if (Double.isInfinite(number) || Double.isNaN(number)) {
            return "<#f00>Invalid</#f00>";
        }
        // The first pass uses '.' with no grouping, so the text splits into integer digits (with
        // any U+2212 sign) and fraction digits.
        String preliminary = decimalFormatPass1.format(number);
        if (!preliminary.contains(".")) {
            return preliminary;
        }
        String numerics = preliminary.substring(0, preliminary.indexOf("."));
        String decimals = preliminary.substring(preliminary.indexOf(".") + 1);
        // Scientific is chosen when the integer digits exceed precision, e.g. 12345678901 at
        // precision 10, or when the integer part is "0" or "−0" and the fraction starts "00", e.g.
        // 0.001.
        boolean useScientific = numerics.length() > precision
                || ((numerics.equals("0") || numerics.equals("\u22120")) && decimals.length() > 0 && decimals.startsWith("00"));
        if (format == SettingsActivity.NumberFormat.Engineering) {
            // Engineering notation is used whenever the setting asks for it, even for numbers that
            // fit in fixed form; the U+2212 after E becomes ASCII '-'.
            String expString = engineeringFormat.format(number).replace("E\u2212","E-");
            numerics = expString.substring(0, expString.indexOf(46) + 1)
                    + expString.substring(expString.indexOf(46) + 1, Math.min(expString.indexOf(69), expString.indexOf(46) + precision))
                    + expString.substring(expString.indexOf(69));
        } else if (format == SettingsActivity.NumberFormat.Scientific || useScientific) {
            // Taken when the setting asks for it or useScientific is set, e.g. 0.001 becomes
            // "1E-3".
            String expString = scientificFormat.format(number).replace("E\u2212","E-");
            numerics = expString.substring(0, expString.indexOf(46) + 1)
                + expString.substring(expString.indexOf(46) + 1, Math.min(expString.indexOf(69), expString.indexOf(46) + precision))
                        + expString.substring(expString.indexOf(69));
        } else if (decimals.length() != 0) {
            // Fraction digits left after the integer digits, e.g. 123.456789 at precision 10 keeps
            // 7 and prints "123.456789". The sign counts in numerics' length, so it is added back.
            // The maximum stays set on the shared decimalFormat for later calls.
            int decimalsToKeep = precision - numerics.length();
            if (numerics.startsWith("\u2212")) {
                decimalsToKeep++;
            }

            decimalFormat.setMaximumFractionDigits(decimalsToKeep);
            numerics = decimalFormat.format(number);
        } else if (format != SettingsActivity.NumberFormat.Memory) {
            numerics = decimalFormat.format(number);
        }
        // Folds negative-zero leftovers, so −0.0 prints as "0".
        if (numerics.equals("0.") || numerics.equals("\u22120") || numerics.equals("\u22120.")) {
            return "0";
        }
        return numerics;
    }

    public static ComplexValue fromString(String st, int line, int col, int radix) throws ParseException {
        // Binary, octal and hex text must match its pattern first; other radices go straight to
        // Long.valueOf, and any failure there also becomes a ParseException.
        if ((radix == 2 && !st.matches(binaryRegex))
                || (radix == 8 && !st.matches(octalRegex))
                || (radix == 16 && !st.matches(hexadecimalRegex))) {
            throw new ParseException(R.string.parse_illegalValue, st, line, col);
        }
        long number;
        try {
            number = Long.valueOf(st, radix);
        } catch (Exception e) {
            throw new ParseException(R.string.parse_illegalValue, st, line, col);
        }
        // The long widens to a double, so values past 2^53 may lose low digits.
        return new ComplexValue(number);
    }

    public static ComplexValue deserialize(String number) throws ParseException {
        // Reads the serialize form, reporting line and column 0 in any ParseException.
        return fromString(number, 0,0);
    }

    public static ComplexValue fromString(String st, int line, int col) throws ParseException {
        try {
            // Searching from index 1 skips a leading sign, so "-2E0i" has no separator and parses
            // as pure imaginary. The ASCII '-' in an exponent is never taken as a separator.
            int posIndex = st.indexOf("+", 1);
            int negIndex = st.indexOf("\u2212", 1);
            if (posIndex == -1 && negIndex == -1) { //assumes numeric only
                if (st.endsWith("i")) {
                    return new ComplexValue(0, fromStringPart(st.substring(0, st.length() - 1)));
                }
                return new ComplexValue(fromStringPart(st));
            }
            // Max picks whichever separator was found, or the later one if both are present. The
            // final 'i' is cut from the imaginary text, e.g. "3E0−2E0i" splits at U+2212 into
            // "3E0" and "2E0", giving (3, −2).
            int operatorIndex = Math.max(posIndex, negIndex);
            String realPartString = st.substring(0, operatorIndex);
            String imaginaryPartString = st.substring(operatorIndex + 1, st.length() - 1);
            if (posIndex == -1) {
                return new ComplexValue(fromStringPart(realPartString), -fromStringPart(imaginaryPartString));
            } else {
                return new ComplexValue(fromStringPart(realPartString), fromStringPart(imaginaryPartString));
            }
        } catch (Exception e) {
            throw new ParseException(R.string.parse_illegalValue, st, line, col);
        }
    }

    private static double fromStringPart(String st) throws ParseException {
        // Splits at the first E and scales by a power of ten, e.g. "1.5E-3" gives 1.5 × 10^−3 =
        // 0.0015. The exponent must be digits with an optional ASCII '-'.
        if (st.contains("E")) {
            int index = st.indexOf("E");
            String baseString = st.substring(0, index);
            String exponentString = st.substring(index + 1);
            if (!exponentString.matches("^-?[0-9]*$")) {
                throw new ParseException();
            }
            double base = Double.parseDouble(baseString);
            double exponent = Double.parseDouble(exponentString);
            return base * Math.pow(10, exponent);
        } else {
            return Double.parseDouble(st);
        }
    }

    //special comparators
    public boolean isEqual(ComplexValue other) {
        // Each part may differ by less than EPSILON; isPercentage is not compared.
        return Math.abs(realPart - other.realPart) < EPSILON && Math.abs(imaginaryPart - other.imaginaryPart) < EPSILON;
    }

    @Override
    public int compareTo(Value value) {
        ComplexValue other = (ComplexValue) value;
        double otherRealPart = other.realPart;
        // Only this value's imaginary part decides. When this value is real, the other's imaginary
        // part is ignored, e.g. 2 against 2 + 5i gives 0. A non-ComplexValue argument makes the
        // cast throw ClassCastException.
        if (isRealValue()) {
            if (Math.abs(realPart - otherRealPart) < EPSILON) return 0;
            if (realPart > otherRealPart) return 1;
            return -1;
        }
        return 0; //cannot compare complex or imaginary numbers
    }

    @Override
    public boolean isValid() {
        return !Double.isInfinite(realPart) && !Double.isInfinite(imaginaryPart)
                && !Double.isNaN(realPart) && !Double.isNaN(imaginaryPart);
    }

    @Override
    public boolean isZero() {
        // An exact test with no EPSILON, unlike isRealValue and isEqual.
        return realPart == 0 && imaginaryPart == 0;
    }

    public boolean isPercentage() {
        return isPercentage;
    }

    public void setIsPercentage(boolean percentage) {
        isPercentage = percentage;
    }

    public ComplexValue getPercentage(ComplexValue value) {
        return SyreNexMath.multiply(this, value);
    }

    //calculations
    public void discardTiny() {
        // Uses the constructor's 1e15 ratio rule but tests the real part for removal first, e.g.
        // (1, 1e16) becomes (0, 1e16).
        if (realPart != 0 && Math.abs(imaginaryPart / realPart) > 1E15) {
            realPart = 0;
        } else if (imaginaryPart != 0 && Math.abs(realPart / imaginaryPart) > 1E15) {
            imaginaryPart = 0;
        }
    }
    public void negateIfNegative() {
        // Flips the whole number when its real part is negative, and only the imaginary part when
        // the real part is 0, e.g. (−2, 3) becomes (2, −3) and (0, −4) becomes (0, 4).
        if (realPart < 0) {
            realPart = -realPart;
            imaginaryPart = -imaginaryPart;
        } else if (realPart == 0 && imaginaryPart < 0) {
            imaginaryPart = -imaginaryPart;
        }
    }

    @Override
    public boolean isComplexValue() {
        return true;
    }
}
