package com.syrenex.formula.value;

import com.syrenex.SyreNex;
import com.syrenex.R;
import com.syrenex.SettingsActivity;
import com.syrenex.core.math.SyreNexMath;
import com.syrenex.exception.ParseException;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Complex values are used in expressions
 */
public class ComplexValue extends Value {

	static final float EPSILON = 1E-13f;
	static final private int MAX_PRECISION = 16;

	static private final String octalRegex = "^[0-7]*$";
	static private final String hexadecimalRegex = "^[0-9A-Z]*$";
	static private final String binaryRegex = "^[0-1]*$";

	static DecimalFormat decimalFormat = null;
	static DecimalFormat decimalFormatPass1 = null;
	
	static DecimalFormat memoryFormat = null;
	static DecimalFormat scientificFormat = null;
	static DecimalFormat engineeringFormat = null;
	
	static DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols(Locale.US);
	static DecimalFormatSymbols decimalFormatSymbolsPass1 = new DecimalFormatSymbols(Locale.US);
	static DecimalFormatSymbols memoryFormatSymbols = new DecimalFormatSymbols(Locale.US);
	
	double realPart = 0;
	double imaginaryPart = 0;
	
	private boolean isPercentage = false;
	
	public ComplexValue() {
		// The shared formatters are built once, on first construction; setPrecision assigns
		// decimalFormat, which ends this branch.
		if (decimalFormat == null){
			decimalFormatSymbols.setMinusSign('\u2212');
			decimalFormatSymbolsPass1.setMinusSign('\u2212');
			
			// memoryFormatSymbols is never given the U+2212 minus, so serialised numbers and
			// exponents use ASCII '-'. The wide digit limits keep every digit of a double.
			memoryFormat = new DecimalFormat("0.################E0", memoryFormatSymbols);
			memoryFormat.setMaximumFractionDigits(340);
			memoryFormat.setMaximumIntegerDigits(309);
			
			// This must run before setPrecision, because setPrecision builds decimalFormat from
			// these symbols. Here decimalFormat is still null, so only the symbols change.
			setSeparators();
			setPrecision();
		}
	}
	
	public static void setSeparators(){
		
		// The stored setting is an enum ordinal, so reordering Separators changes the meaning of
		// saved values. An out-of-range ordinal throws.
		SettingsActivity.Separators separatorsPref = SettingsActivity.Separators.values()[SyreNex.getSettings().
			getInt("separators", SettingsActivity.Separators.Default.ordinal())];

		switch (separatorsPref) {
		case Default:
			decimalFormatSymbols.setDecimalSeparator('.');
			decimalFormatSymbols.setGroupingSeparator('\u2009'); // Thin space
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

		// DecimalFormat keeps its own copy of the symbols, so the edited symbols must be set on each
		// formatter again.
		if (decimalFormat!=null){
			decimalFormat.setDecimalFormatSymbols(decimalFormatSymbols);
			scientificFormat.setDecimalFormatSymbols(decimalFormatSymbols);
			engineeringFormat.setDecimalFormatSymbols(decimalFormatSymbols);
		}
	}
	
	public static void setPrecision(){
		int numberPrecision=10;
		try{
			numberPrecision = SyreNex.getSettings().getInt("numberPrecision", 10);
		}catch (Exception e){
			
		}
		
		String decimals = "";
		// For precision 10 the pattern is "###." followed by ten '#', giving at most 10 fraction
		// digits. Precision 0 or 1 gives "###.#".
		for(int x = 0; x < numberPrecision-1; x++){
			decimals += "#";
		}

		decimalFormat = new DecimalFormat("###." + decimals + "#", decimalFormatSymbols);
		decimalFormat.setGroupingSize(3);
		decimalFormat.setGroupingUsed(true);
		
		// Pass 1 always uses '.', has no grouping and always shows the separator. formatDecimal
		// relies on this to split the integer and fraction digits.
		decimalFormatPass1 = new DecimalFormat("###." + decimals + "#", decimalFormatSymbolsPass1);
		decimalFormatPass1.setMaximumFractionDigits(340);
		decimalFormatPass1.setDecimalSeparatorAlwaysShown(true);
		
		scientificFormat =  new DecimalFormat("0." + decimals + "E0", decimalFormatSymbols);
		scientificFormat.setGroupingSize(3);

		// The "##0" integer part keeps exponents at multiples of 3.
		engineeringFormat =  new DecimalFormat("##0." + decimals + "E0", decimalFormatSymbols);
	}
	
	public ComplexValue(double realPart) {
		this();
		this.realPart = realPart;
	}
	
	public ComplexValue(double realPart, double imaginaryPart) {
		this();

		this.realPart = realPart;
		this.imaginaryPart = imaginaryPart;
		
		// Discard near-zero components
		if (imaginaryPart != 0 && Math.abs(realPart / imaginaryPart) > 1e15) {
			this.imaginaryPart = 0;
		}else if (realPart != 0 && Math.abs(imaginaryPart / realPart) > 1e15) {
			this.realPart = 0;
		}		
	}
	
	public ComplexValue(ComplexValue otherValue) {
		this();
		
		this.realPart = otherValue.realPart;
		this.imaginaryPart = otherValue.imaginaryPart;
	}
	
	/**
	 * Returns the real part of the complex number
	 * @return the real part
	 */
	public double getRealPart() {
		return realPart;
	}
	
	/**
	 * Returns the imaginary part of the complex number
	 * @return the imaginary part
	 */
	public double getImaginaryPart() {
		return imaginaryPart;
	}
	
	/**
	 * Set the real part of the complex number
	 * @param realPart the new real part
	 */
	public void setRealPart(double realPart) {
		this.realPart = realPart;
	}
	
	/**
	 * Set the imaginary part of the complex number
	 * @param imaginaryPart the new imaginary part
	 */
	public void setImaginaryPart(double imaginaryPart) {
		this.imaginaryPart = imaginaryPart;
	}

	
	/**
	 * Returns true, since this is an ComplexValue
	 * 
	 * @see com.syrenex.formula.value.Value#isComplexValue()
	 * @return true
	 */
	@Override
	public boolean isComplexValue() {
		return true;
	}
	
	/**
	 * Returns true if this object can be represented as a Natural number
	 * @return true if Natural
	 */
	@Override
	public boolean isNaturalValue() {
		// Zero counts as natural. A value within EPSILON of a whole number also counts as natural.
		return isPositiveValue() && Math.abs(realPart - Math.round(realPart)) < EPSILON;
	}
	
	/**
	 * Returns true if this object can be represented as an Integer
	 * @return true if Integer
	 */
	@Override
	public boolean isIntegerValue() {
		// Integer value is only valid where the value is less than 10^15 and thus can always be represented by long
		return isRealValue() && realPart < 1e15 && Math.abs(realPart - Math.round(realPart)) < EPSILON;
	}
	
	/**
	 * Returns true if this object can be represented as a Positive complex value
	 * @return true if positive
	 */
	public boolean isPositiveValue() {
		return isRealValue() && realPart >= 0;
	}
	
	/**
	 * Returns true if this object can be represented as a Real complex value
	 * @return true if Real
	 */
	@Override
	public boolean isRealValue() {
		return Math.abs(imaginaryPart) < EPSILON;
	}
	
	/**
	 * Returns true if this object can be represented as an Imaginary complex value
	 * @return true if Imaginary
	 */
	public boolean isImaginaryValue() {
		return Math.abs(realPart) < EPSILON;
	}
	
	
	@Override
	public String toString() {
		
		String retVal;
		
		if (Double.isInfinite(realPart) || Double.isInfinite(imaginaryPart) || 
			Double.isNaN(realPart) || Double.isNaN(imaginaryPart)) {
			retVal = "<#f00>Invalid</#f00>";
		} else {
			int numberPrecision = SyreNex.getSettings().getInt("numberPrecision", 10);
			
			SettingsActivity.NumberFormat numberFormatPref = SettingsActivity.NumberFormat.values()[SyreNex.getSettings().
   	    				getInt("numberFormat", SettingsActivity.NumberFormat.Default.ordinal())];
						
			boolean hasRealPart = false, hasImaginaryPart = false;
			
			// Format real part
			if (realPart != 0 && !Double.isNaN(realPart) && formatDecimal(realPart, MAX_PRECISION, SettingsActivity.NumberFormat.Default) != "0") {
				hasRealPart = true;
			}
			
			// Format imaginary part
			if (imaginaryPart != 0 && !Double.isNaN(imaginaryPart) && formatDecimal(imaginaryPart, MAX_PRECISION, SettingsActivity.NumberFormat.Default) != "0") {
				hasImaginaryPart = true;
			}

			retVal = "";
			
			// The real part is also printed when both parts are absent, so zero shows as "0".
			if (hasRealPart || !hasImaginaryPart) {
				retVal += formatDecimal(realPart, numberPrecision, numberFormatPref);
			}
			
			if (hasImaginaryPart) {
				String imaginaryPartString = formatDecimal(imaginaryPart, numberPrecision, numberFormatPref);
				
				// A negative imaginary string starts with U+2212, and substring(1) removes that
				// sign. For example, 3 and -2 give "3 − 2i", while 0 and -2 give "-2i".
				if (imaginaryPart > 0 && hasRealPart) {
					retVal += " + " + imaginaryPartString + "i";
				} else if (hasRealPart) {
					retVal += " \u2212 " + imaginaryPartString.substring(1) + "i";
				} else if (imaginaryPart > 0) {
					retVal += imaginaryPartString + "i";
				} else {
					retVal += "-" + imaginaryPartString.substring(1) + "i";
				}
			}
			
			// A leading U+2212 becomes ASCII '-'.
			if(retVal.charAt(0) == '\u2212'){
				retVal = "-"+retVal.substring(1);
			}
		}
		
		return retVal;
	}
	
	
	@Override
	public String serialize() {
		
		String retVal;
		
		if (Double.isInfinite(realPart) || Double.isInfinite(imaginaryPart) || 
			Double.isNaN(realPart) || Double.isNaN(imaginaryPart)) {
			retVal = "<#f00>Invalid</#f00>";
		} else {
			boolean hasRealPart = false, hasImaginaryPart = false;
			
			// Format real part
			if (realPart != 0 && !Double.isNaN(realPart) && memoryFormat.format(realPart) != "0") {
				hasRealPart = true;
			}
			
			// Format imaginary part
			if (imaginaryPart != 0 && !Double.isNaN(imaginaryPart) && memoryFormat.format(imaginaryPart) != "0") {
				hasImaginaryPart = true;
			}

			retVal = "";
			
			if (hasRealPart || !hasImaginaryPart) {
				retVal += memoryFormat.format(realPart);
			}
			
			if (hasImaginaryPart) {
				String imaginaryPartString = memoryFormat.format(imaginaryPart);
				
				if (imaginaryPart > 0 && hasRealPart) {
					retVal += "+" + imaginaryPartString + "i";
				} else if (hasRealPart) {
					retVal += "\u2212" + imaginaryPartString.substring(1) + "i";
				} else if (imaginaryPart > 0) {
					retVal += imaginaryPartString + "i";
				} else {
					retVal += "-" + imaginaryPartString.substring(1) + "i";
				}
			}
			
			if(retVal.charAt(0) == '\u2212'){
				retVal = "-"+retVal.substring(1);
			}
		}
		
		return retVal;
	}
	
	public static String formatDecimal(double decimal, int numberPrecision, SettingsActivity.NumberFormat numberFormatPref) {

		String number;
		
		if (Double.isInfinite(decimal) || Double.isNaN(decimal)) {
			number = "<#f00>Invalid</#f00>";
		} else {
			
			// Pass 1 keeps all digits with '.' as separator, so integerPart and decimalPart hold
			// the full digits.
			number = decimalFormatPass1.format(decimal);
			
			if(number.indexOf(".") != -1) {
				String integerPart = number.substring(0,number.indexOf("."));
				String decimalPart = number.substring(number.indexOf(".") + 1);
				String retVal;
				
				if(numberFormatPref == SettingsActivity.NumberFormat.Engineering){
					
					// The exponent minus comes from U+2212 in the symbols and is shown as ASCII.
					retVal = engineeringFormat.format(decimal).replace("E\u2212", "E-");
					// This keeps numberPrecision-1 mantissa fraction digits. For precision 4,
					// "1.234567E3" becomes "1.234E3".
					retVal = retVal.substring(0, retVal.indexOf('.')+1)+retVal.substring(retVal.indexOf('.')+1, Math.min(retVal.indexOf('E'), retVal.indexOf('.')+numberPrecision))+retVal.substring(retVal.indexOf('E'));
					
				} else if( (numberFormatPref == SettingsActivity.NumberFormat.Scientific) || (integerPart.length() > numberPrecision) || 
				   ((integerPart.equals("0") || integerPart.equals("\u22120")) && decimalPart.length() > 0 && decimalPart.startsWith("00"))){
						
					retVal = scientificFormat.format(decimal).replace("E\u2212", "E-");
					retVal = retVal.substring(0, retVal.indexOf('.')+1)+retVal.substring(retVal.indexOf('.')+1, Math.min(retVal.indexOf('E'), retVal.indexOf('.')+numberPrecision))+retVal.substring(retVal.indexOf('E'));
						
				} else if( (integerPart.length() == numberPrecision) || (decimalPart.length() == 0) ) {
		
					if (numberFormatPref == SettingsActivity.NumberFormat.Memory){
						//Memory format does not use grouping separators etc
						retVal = integerPart;
					}else{
						decimalFormat.setMaximumFractionDigits(integerPart.startsWith("\u2212") ? 1 : 0);
						retVal = decimalFormat.format(decimal);
					}
					
				} else {
		
					// Remaining digits go to the fraction. For precision 10, "123.4..." allows 7
					// decimals. A leading minus sign counts in integerPart's length, so one digit
					// is added back.
					int numDecimals = numberPrecision - integerPart.length();
					
					if(integerPart.startsWith("\u2212")){
						numDecimals++;
					}
		
					// This changes the shared static decimalFormat for later calls.
					decimalFormat.setMaximumFractionDigits(numDecimals);
					retVal = decimalFormat.format(decimal);
				}
		
				// Results that round to zero are normalised to "0".
				if(retVal.equals("0.") || retVal.equals("\u22120") || retVal.equals("\u22120.")){
					retVal = "0";
				}
		
				number = retVal;
				
				
			}
			
		}
		
		return number;
	}
	
	@Override
	public int compareTo(Value another) {
		double otherRealPart = ((ComplexValue) another).realPart;
		
		// Only real parts are compared, within EPSILON. A non-real value compares equal to
		// anything.
		return !isRealValue() || (Math.abs(realPart - otherRealPart) < EPSILON) ? 0 : (realPart > otherRealPart ? 1 : -1);
	}
	
	/**
	 * Returns a ComplexValue object storing the number parsed from the string.
	 * <br /><br />
	 * Use instead of calling constructor when decimal-separators and thousands-separators in the string are to be ignored
	 * (e.g. binary, octal, hexadecimal strings)
	 * 
	 * @param rawValue the string
	 * @param startPos position in the expression to be reported in any error messages
	 * @param endPos position in the expression to be reported in any error messages
	 * @param base the string base (2, 8 or 16) 
	 * @return the resulting ComplexValue object
	 */
	public static ComplexValue fromString(String rawValue, int startPos, int endPos, int base) throws ParseException {
		
		// Hexadecimal digits must be uppercase. An empty string passes the pattern, but
		// Long.valueOf rejects it.
		if(((base == 2 && !rawValue.matches(binaryRegex)) || (base == 8 && !rawValue.matches(octalRegex)) || (base == 16 && !rawValue.matches(hexadecimalRegex)))){
			throw new ParseException(R.string.parse_illegalValue, rawValue, startPos, endPos);
		}
		long value = 0;
		
		try{
			// Digits beyond the long range make Long.valueOf throw, which is reported as
			// ParseException.
			value = Long.valueOf(rawValue,base);
		}catch(Exception e){
			throw new ParseException(R.string.parse_illegalValue, rawValue, startPos, endPos);
		}
		return new ComplexValue(value);
		
	}
	
	public static ComplexValue deserialize(String rawValue) throws ParseException {
		return fromString(rawValue, 0, 0);
	}
	
	/**
	 * Returns a ComplexValue object storing the number parsed from the string, in the
	 * form "a", "bi" or "a+bi" / "a\u2212bi".
	 * @param value the string
	 * @param startPos position in the string to be reported in any error messages
	 * @param endPos position in the string to be reported in any error messages
	 * @return the resulting ComplexValue object
	 */

	public static ComplexValue fromString(String value, int startPos, int endPos) throws ParseException {
		ComplexValue numValue;
		
		try {
			// Complex number?
			int plusIndex = value.indexOf("+", 1);
			int minusIndex = value.indexOf("\u2212", 1);
			
			
			if (plusIndex == -1 && minusIndex == -1) {
				numValue =  (value.endsWith("i") ? new ComplexValue(0, fromStringPart(value.substring(0, value.length() - 1))) : 
					                                                          new ComplexValue(fromStringPart(value)));
			} else {
				int imaginaryPartOffset = Math.max(plusIndex, minusIndex);

				String realPart = value.substring(0, imaginaryPartOffset);
				// The trailing 'i' is dropped. For example, "3+4i" gives "3" and "4".
				String imaginaryPart = value.substring(imaginaryPartOffset + 1, value.length() - 1);
				
				numValue = (plusIndex == -1 ? new ComplexValue(fromStringPart(realPart), -fromStringPart(imaginaryPart)) : 
					                          new ComplexValue(fromStringPart(realPart), fromStringPart(imaginaryPart)));
			}
			
			
			
		} catch (Exception e) {
			throw new ParseException(R.string.parse_illegalValue, value, startPos, endPos);
		}
		
		return numValue;
	}
	
	/**
	 * Returns a double storing the number parsed from the string, which may carry
	 * a decimal exponent written as "E".
	 * 
	 * @param value part of the real/imaginary expression
	 * @return the resulting double object that can be combined to ComplexValue object later
	 */
	private static double fromStringPart(String value) throws ParseException{
		double numValue;
		
		if (value.contains("E")) {
			int exponentIndex = value.indexOf("E");
			
			String base = value.substring(0, exponentIndex);
			String exponent = value.substring(exponentIndex + 1);		
			
			if (exponent.matches("^\\-?[0-9]*$")) {
				// For example, "1.5E3" gives 1.5 × 10^3 = 1500. An empty exponent passes the
				// pattern, but parseDouble rejects it.
				numValue = Double.parseDouble(base) * Math.pow(10, Double.parseDouble(exponent));
			} else {
				 throw new ParseException();
			}
		} else {
			numValue = Double.parseDouble(value);
		}
		return numValue;
		
	}
	
	/**
	 * Returns true if the two numbers have identical values
	 * @param other the other number to compare this number against
	 * @return true if the two numbers are equal else false
	 */
	public boolean isEqual(ComplexValue other) {
		// The tolerance is absolute, not relative to magnitude.
		return (Math.abs(realPart - other.realPart) < EPSILON) && (Math.abs(imaginaryPart - other.imaginaryPart) < EPSILON);
	}

	/**
	 * If this value has the value 0, returns true as the value is "zero".
	 * 
	 * @see com.syrenex.formula.value.Value#isZero()
	 * @return true if zero or 0i
	 */
	@Override
	public boolean isZero()  {
		// The comparison is exact, unlike the EPSILON checks.
		return (realPart == 0 && imaginaryPart == 0);
	}

	public void negateIfNegative() {
		// Only negate if really negative (real part check)
		if (realPart < 0) {
			realPart = -realPart;
			imaginaryPart = -imaginaryPart;
		} else if (realPart == 0 && imaginaryPart < 0) {
			imaginaryPart = -imaginaryPart;
		}
	}
	
	public void discardTiny() {
		// Discard near-zero components
		if (realPart != 0f && Math.abs(imaginaryPart / realPart) > 1e15) {
			realPart = 0;
		} else if (imaginaryPart != 0f && Math.abs(realPart / imaginaryPart) > 1e15) {
			imaginaryPart = 0;
		}		
	}

	@Override
	public boolean isValid() {
		return !Double.isInfinite(realPart) && !Double.isInfinite(imaginaryPart) && 
				!Double.isNaN(realPart) && !Double.isNaN(imaginaryPart);
	}

	public boolean isPercentage() {
		return isPercentage;
	}

	public void setIsPercentage(boolean isPercentage) {
		this.isPercentage = isPercentage;
	}
	
	public ComplexValue getPercentage(ComplexValue percentage) {
		return SyreNexMath.multiply(this, percentage);
	}
}
