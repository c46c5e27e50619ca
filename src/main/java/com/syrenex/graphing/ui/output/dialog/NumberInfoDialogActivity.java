package com.syrenex.graphing.ui.output.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.syrenex.graphing.SyreNex;
import com.syrenex.graphing.R;
import com.syrenex.graphing.core.math.Fraction;
import com.syrenex.graphing.exception.ParseException;
import com.syrenex.graphing.formula.value.ComplexValue;
import com.syrenex.graphing.formula.value.Value;

/**
 * Lists the number sets a complex value belongs to. For nonzero naturals it adds base notations
 * and properties; for non-integer reals it adds a fraction form. Every row and header starts
 * hidden and is made visible only when it applies.
 */
public class NumberInfoDialogActivity extends Activity
{
	// <editor-fold desc="CONSTRUCTORS">
	// ------------------------------------------------------------------------------------------------------------------------------------------------------
	// CONSTRUCTORS
	// ------------------------------------------------------------------------------------------------------------------------------------------------------
	public NumberInfoDialogActivity()
	{
		// INITIALIZE FIBONACCI NUMBERS ARRAY
		fibonacciNumber = new long[ 74 ];
		// Index 0 keeps its default of 0, so the Fibonacci search below also matches 0. Indices 1
		// to 73 hold consecutive Fibonacci numbers, ending at 806515533049393.
		fibonacciNumber[ 1 ] = (long)1L;
		fibonacciNumber[ 2 ] = (long)1L;
		fibonacciNumber[ 3 ] = (long)2L;
		fibonacciNumber[ 4 ] = (long)3L;
		fibonacciNumber[ 5 ] = (long)5L;
		fibonacciNumber[ 6 ] = (long)8L;
		fibonacciNumber[ 7 ] = (long)13L;
		fibonacciNumber[ 8 ] = (long)21L;
		fibonacciNumber[ 9 ] = (long)34L;
		fibonacciNumber[ 10 ] = (long)55L;
		fibonacciNumber[ 11 ] = (long)89L;
		fibonacciNumber[ 12 ] = (long)144L;
		fibonacciNumber[ 13 ] = (long)233L;
		fibonacciNumber[ 14 ] = (long)377L;
		fibonacciNumber[ 15 ] = (long)610L;
		fibonacciNumber[ 16 ] = (long)987L;
		fibonacciNumber[ 17 ] = (long)1597L;
		fibonacciNumber[ 18 ] = (long)2584L;
		fibonacciNumber[ 19 ] = (long)4181L;
		fibonacciNumber[ 20 ] = (long)6765L;
		fibonacciNumber[ 21 ] = (long)10946L;
		fibonacciNumber[ 22 ] = (long)17711L;
		fibonacciNumber[ 23 ] = (long)28657L;
		fibonacciNumber[ 24 ] = (long)46368L;
		fibonacciNumber[ 25 ] = (long)75025L;
		fibonacciNumber[ 26 ] = (long)121393L;
		fibonacciNumber[ 27 ] = (long)196418L;
		fibonacciNumber[ 28 ] = (long)317811L;
		fibonacciNumber[ 29 ] = (long)514229L;
		fibonacciNumber[ 30 ] = (long)832040L;
		fibonacciNumber[ 31 ] = (long)1346269L;
		fibonacciNumber[ 32 ] = (long)2178309L;
		fibonacciNumber[ 33 ] = (long)3524578L;
		fibonacciNumber[ 34 ] = (long)5702887L;
		fibonacciNumber[ 35 ] = (long)9227465L;
		fibonacciNumber[ 36 ] = (long)14930352L;
		fibonacciNumber[ 37 ] = (long)24157817L;
		fibonacciNumber[ 38 ] = (long)39088169L;
		fibonacciNumber[ 39 ] = (long)63245986L;
		fibonacciNumber[ 40 ] = (long)102334155L;
		fibonacciNumber[ 41 ] = (long)165580141L;
		fibonacciNumber[ 42 ] = (long)267914296L;
		fibonacciNumber[ 43 ] = (long)433494437L;
		fibonacciNumber[ 44 ] = (long)701408733L;
		fibonacciNumber[ 45 ] = (long)1134903170L;
		fibonacciNumber[ 46 ] = (long)1836311903L;
		fibonacciNumber[ 47 ] = (long)2971215073L;
		fibonacciNumber[ 48 ] = (long)4807526976L;
		fibonacciNumber[ 49 ] = (long)7778742049L;
		fibonacciNumber[ 50 ] = (long)12586269025L;
		fibonacciNumber[ 51 ] = (long)20365011074L;
		fibonacciNumber[ 52 ] = (long)32951280099L;
		fibonacciNumber[ 53 ] = (long)53316291173L;
		fibonacciNumber[ 54 ] = (long)86267571272L;
		fibonacciNumber[ 55 ] = (long)139583862445L;
		fibonacciNumber[ 56 ] = (long)225851433717L;
		fibonacciNumber[ 57 ] = (long)365435296162L;
		fibonacciNumber[ 58 ] = (long)591286729879L;
		fibonacciNumber[ 59 ] = (long)956722026041L;
		fibonacciNumber[ 60 ] = (long)1548008755920L;
		fibonacciNumber[ 61 ] = (long)2504730781961L;
		fibonacciNumber[ 62 ] = (long)4052739537881L;
		fibonacciNumber[ 63 ] = (long)6557470319842L;
		fibonacciNumber[ 64 ] = (long)10610209857723L;
		fibonacciNumber[ 65 ] = (long)17167680177565L;
		fibonacciNumber[ 66 ] = (long)27777890035288L;
		fibonacciNumber[ 67 ] = (long)44945570212853L;
		fibonacciNumber[ 68 ] = (long)72723460248141L;
		fibonacciNumber[ 69 ] = (long)117669030460994L;
		fibonacciNumber[ 70 ] = (long)190392490709135L;
		fibonacciNumber[ 71 ] = (long)308061521170129L;
		fibonacciNumber[ 72 ] = (long)498454011879264L;
		fibonacciNumber[ 73 ] = (long)806515533049393L;
	}
	// ------------------------------------------------------------------------------------------------------------------------------------------------------
	// </editor-fold>
	
	// <editor-fold desc="PROPERTIES">
	// ------------------------------------------------------------------------------------------------------------------------------------------------------
	// PROPERTIES
	// ------------------------------------------------------------------------------------------------------------------------------------------------------
	long[] mersennePrime = new long[] { (long)3L, (long)7L, (long)31L, (long)127L, (long)8191L, (long)131071L, (long)524287L, (long)2147483647L };
	/**
	 * Membership is tested by exact equality against these arrays. A value above the last entry of
	 * a list is never flagged for that property.
	 */
	long[] factorialPrime = new long[] { (long)2L, (long)3L, (long)5L, (long)7L, (long)23L, (long)719L, (long)5039L, (long)39916801L, (long)479001599L, (long)87178291199L };
	long[] fibonacciNumber;
	// ------------------------------------------------------------------------------------------------------------------------------------------------------
	// </editor-fold>
	
	// <editor-fold desc="OVERRIDES">
	// ------------------------------------------------------------------------------------------------------------------------------------------------------
	// OVERRIDES
	// ------------------------------------------------------------------------------------------------------------------------------------------------------
	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		// CALL BASE
		super.onCreate( savedInstanceState );
		
		// SET CONTENT VIEW (XML LAYOUT FILE)
		setContentView( R.layout.dialog_number );
		
		// GET BUNDLE EXTRAs
		Intent intent = getIntent();
		
		// GET VALUE
		ComplexValue complexValue = new ComplexValue();
		try
		{
			// If parsing fails, the default ComplexValue built above stays in use, so the dialog
			// still opens.
			complexValue = (ComplexValue) Value.valueOf( intent.getStringExtra( "value" ) );
		}
		catch ( ParseException e )
		{	
		}
		
		// SET TITLE
		setTitle( complexValue.toString() );
		
		// SET INFORMATION ABOUT SET OF NUMBERS
		// START WITH COMPLEX (EVERY NUMBER IS COMPLEX)
		String elementOf = "\u2208{" + "\u2102" + ",";
		
		// VISIBLE FLAGS
		boolean notationVisible = false;
		// The two flags collect whether any notation or property row was shown; the section
		// separators and headers are shown at the end only when set.
		boolean propertiesVisible = false;
		
		// REAL VALUE
		if ( complexValue.isRealValue() )
		{
			// Each appended symbol ends with a comma. The last comma is replaced by the closing
			// brace once all sets are added.
			elementOf += "\u211D,";
			
			// NATURAL/INTEGER VALUE
			if ( complexValue.isIntegerValue() )
			{
				// Only naturals with a nonzero real part reach the notation rows and prime checks.
				// Zero still gets this symbol and the Fibonacci check.
				elementOf += "\u2124,";
				
				// NATURAL VALUE
				if ( complexValue.isNaturalValue() && complexValue.getRealPart() != 0.0f )
				{
					// SET NOTATION VISIBLE
					notationVisible = true;
					
					// ADDITIONAL SET OF NUMBER
					elementOf += "\u2115,";
					
					// BINARY
					// SHOW TABLEROW FOR BINARY
					findViewById( R.id.TableRowBinary ).setVisibility( View.VISIBLE );
					
					// GET STRING REPRESENTATION
					String binary = Long.toBinaryString( (long) complexValue.getRealPart() );
					
					// FILL UP TO A MULTIPLE OF EIGHT DIGITS
					for ( int x=0; x < binary.length() % 8; x++ ) { binary = "0" + binary; }
					
					// SPLIT INTO GROUPS OF EIGHT
					for ( int x=binary.length()-8; x > 0; x-=8 )
					{
						// Spaces are inserted from the right end leftwards, so each insertion
						// leaves the positions still to visit unchanged. A 16-digit string gets
						// one space after its eighth digit.
						binary = binary.substring( 0, x ) + " " + binary.substring( x );
					}
					
					// SET BINARY TEXT
					( (TextView) findViewById( R.id.TextViewBinary ) ).setText( binary );
					
					// OCTAL
					// SHOW TABLEROW FOR OCTAL
					findViewById( R.id.TableRowOctal ).setVisibility( View.VISIBLE );
					
					// GET STRING REPRESENTATION
					String octal = Long.toOctalString( (long) complexValue.getRealPart() );
					
					// FILL UP TO A MULTIPLE OF THREE DIGITS
					for ( int x=0; x < octal.length() % 3; x++ ) { octal = "0" + octal; }
					
					// SPLIT INTO GROUPS OF THREE
					for ( int x=octal.length()-3; x > 0; x-=3 )
					{
						// Same right-to-left grouping in threes: a 6-digit string becomes two
						// groups of three.
						octal = octal.substring( 0, x ) + " " + octal.substring( x );
					}
					
					// SET OCTAL TEXT
					( (TextView) findViewById( R.id.TextViewOctal ) ).setText( octal );
					
					// HEXADECIMAL
					// SHOW TABLEROW FOR HEXADECIMAL
					findViewById( R.id.TableRowHexadecimal ).setVisibility( View.VISIBLE );
					
					// GET STRING REPRESENTATION
					String hexadecimal = Long.toHexString( (long) complexValue.getRealPart() );
					
					// FILL UP TO A MULTIPLE OF TWO DIGITS
					for ( int x=0; x < hexadecimal.length() % 2; x++ ) { hexadecimal = "0" + hexadecimal; }
					
					// SPLIT INTO GROUPS OF TWO
					for ( int x=hexadecimal.length()-2; x > 0; x-=2 )
					{
						// Hex digits are grouped in pairs the same way, so "1a2b" becomes "1a 2b".
						hexadecimal = hexadecimal.substring( 0, x ) + " " + hexadecimal.substring( x );
					}
					
					// SET HEXADECIMAL TEXT
					( (TextView) findViewById( R.id.TextViewHexadecimal ) ).setText( hexadecimal );
					
					// TRIANGULAR NUMBER
					if ( isTriangular( complexValue.getRealPart() ) )
					{
						// SHOW PROPERTY
						findViewById( R.id.TextViewIsTriangular ).setVisibility( TextView.VISIBLE );
						
						// SET PROPERTIES VISIBLE TO TRUE
						propertiesVisible = true;
					}
					
					// PRIME NUMBER
					if ( complexValue.getRealPart() != 1.0f && isPrime( complexValue.getRealPart() ) )
					{
						// SET PROPERTIES VISIBLE TO TRUE
						propertiesVisible = true;
						
						// SHOW PRIME
						findViewById( R.id.TextViewIsPrime ).setVisibility( TextView.VISIBLE );
						
						// ADD P TO ELEMENT OF
						elementOf += "\u2119,";
						
						// MERSENNE PRIME
						for ( long prime : mersennePrime )
						{
							// This is reached only for primes other than 1. isPrime alone returns
							// true for 1, because its trial-division loop runs for no x. The cast
							// truncates the real part before the exact match.
							if ( prime == (long) complexValue.getRealPart() )
							{
								// SHOW PROPERTY
								findViewById( R.id.TextViewIsMersennePrime ).setVisibility( TextView.VISIBLE );
								
								// END FOR
								break;
							}
						}
						
						// FACTORIAL PRIME
						for ( long prime : factorialPrime )
						{
							if ( prime == (long) complexValue.getRealPart() )
							{
								// SHOW PROPERTY
								findViewById( R.id.TextViewIsFactorialPrime ).setVisibility( TextView.VISIBLE );
								
								// END FOR
								break;
							}
						}
					}
				}
				
				// RATIONAL NUMBER
				elementOf += "\u211A,";
				
				// FIBONACCI NUMBER
				for ( long fibonacci : fibonacciNumber )
				{
					// This runs for every integer, including zero and negatives, unlike the prime
					// checks. Because index 0 holds 0, a value of 0 is reported as Fibonacci.
					// Negative values match no entry.
					if ( fibonacci == (long) complexValue.getRealPart() )
					{
						// SHOW PROPERTY
						findViewById( R.id.TextViewIsFibonacci ).setVisibility( TextView.VISIBLE );
						
						// SET PROPERTIES VISIBLE TO TRUE
						propertiesVisible = true;
						
						// END FOR
						break;
					}
				}
			}
			// CONTAINS DECIMALS
			else
			{
				// GET FRACTION REPRESENTATION OF THE DECIMAL NUMBER
				Fraction fraction = Fraction.fromDecimal( complexValue.getRealPart() );
				// When fromDecimal yields null, neither the fraction row nor the rational symbol
				// is added.
				if ( fraction != null )
				{
					// SHOW FRACTION TABLEROW
					findViewById( R.id.TableRowFraction ).setVisibility( View.VISIBLE );
					
					// SHOW NOTATION
					notationVisible = true;
					
					// RATIONAL NUMBER
					elementOf += "\u211A,";
					
					// IF NUMBER IS NEGATIVE
					if ( fraction.negative() )
					{
						// SHOW NEGATIVE TEXTVIEWS
						findViewById( R.id.TextViewFractionNegative1 ).setVisibility( TextView.VISIBLE );
						findViewById( R.id.TextViewFractionNegative2 ).setVisibility( TextView.VISIBLE );
					}
					
					// SHOW FRACTION AND MIXED NUMBER
					( (TextView) findViewById( R.id.TextViewFractionNumerator ) ).setText( String.format( "%d", fraction.getNumerator() ) );
					( (TextView) findViewById( R.id.TextViewFractionDenominator ) ).setText( String.format( "%d", fraction.getDenominator() ) );
					// Improper fractions are also shown as a mixed number, so 7/2 becomes 3 and
					// 1/2. Otherwise the "or" label and the mixed form are hidden.
					if ( fraction.getNumerator() > fraction.getDenominator() )
					{
						( (TextView) findViewById( R.id.TextViewSimpleFractionUnits ) ).setText( String.format( "%d", (long) ( fraction.getNumerator() / fraction.getDenominator() ) ) );
						( (TextView) findViewById( R.id.TextViewSimpleFractionNumerator ) ).setText( String.format( "%d", (long) ( fraction.getNumerator() % fraction.getDenominator() ) ) );
						( (TextView) findViewById( R.id.TextViewSimpleFractionDenominator ) ).setText( String.format( "%d", (long) fraction.getDenominator() ) );
					}
					else 
					{
						// HIDE UNITS	
						findViewById( R.id.TextViewFractionOr ).setVisibility( TextView.GONE );
						findViewById( R.id.TextViewSimpleFractionUnits ).setVisibility( TextView.GONE );
						findViewById( R.id.LinearLayoutSimpleFraction ).setVisibility( View.GONE );
					}
				}
			}
		}
		
		// IF VALUE IS A TYPE OF IMAGINARY NUMBER
		if ( complexValue.isImaginaryValue() )
		{
			// This check is independent of the real branch, so the symbol can follow the real sets
			// in the same list.
			elementOf += "\u2111,";
		}
		
		// CLOSE THE SET (REPLACE TRAILING COMMA)
		elementOf = elementOf.substring( 0, elementOf.length()-1 ) + "}";

		// SET ELEMENT OF TEXT
		TextView textViewElementOf = (TextView) findViewById( R.id.TextViewElementOf );
		// The set symbols are drawn with the app typeface, as OutputView does for results.
		textViewElementOf.setTypeface( SyreNex.getTypeface() );
		textViewElementOf.setText( elementOf );
		
		// SHOW NOTATION
		if ( notationVisible )
		{
			// SHOW SEPARATOR
			findViewById( R.id.ViewNotationSeparator ).setVisibility( View.VISIBLE);
			
			// SHOW HEADER
			findViewById( R.id.TextViewNotationHeader ).setVisibility( TextView.VISIBLE );
		}
		
		// SHOW PROPERTIES
		if ( propertiesVisible )
		{
			// SHOW SEPARATOR
			findViewById( R.id.ViewPropertiesSeparator ).setVisibility( View.VISIBLE);
			
			// SHOW HEADER FOR INFORMATION
			findViewById( R.id.TextViewPropertiesHeader ).setVisibility( TextView.VISIBLE );
		}
		
		// GET INSERT BUTTON
		final Button buttonInsert = (Button) findViewById( R.id.ButtonInsert );
		
		// CREATE ONCLICK LISTENER FOR INSERT BUTTON
        buttonInsert.setOnClickListener( new View.OnClickListener()
        {
            // Insert returns the incoming intent, so the caller gets back the "value" extra it
            // sent.
            @Override
            public void onClick( View v )
            {	
    			// GET INTENT
    			Intent intent = getIntent();
    			
    			// SET RESULT AND END ACTIVITY
    			setResult( RESULT_OK, intent );
    			finish();
            }
        });
        
        // GET CLOSE BUTTON
		final Button buttonClose = (Button) findViewById( R.id.ButtonClose );
		
		// CREATE ONCLICK LISTENER FOR CLOSE BUTTON
        buttonClose.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick( View v )
            {	
            	// Close sets no result, so the caller gets RESULT_CANCELED.
            	finish();
            }
        });
	}
	// ------------------------------------------------------------------------------------------------------------------------------------------------------
	// </editor-fold>
	
	// <editor-fold desc="PRIVATE FUNCTIONS">
	// ------------------------------------------------------------------------------------------------------------------------------------------------------
	// PRIVATE FUNCTIONS
	// ------------------------------------------------------------------------------------------------------------------------------------------------------
	private boolean isPrime( double _value )
	{	
		// FIND SQUAREROOT
		double sqr = Math.sqrt( _value );
			
		// TO LONG
		long longValue = (long) _value;
			
		// CHECK IF NUMBER IS PRIME
		for ( long x=2; x <= sqr; x++ ) { if ( longValue % x == 0 ) return false; }
		
		// RETURN TRUE IF NOT DIVISIBLE
		return true;
	}
	
	/**
	 * 8N+1 must be a whole square. N=6 gives 49, whose root is 7, so true; N=4 gives 33, whose
	 * root is not whole, so false.
	 */
	private boolean isTriangular( double _value )
	{
		// N IS TRIANGULAR IF 8N+1 IS A PERFECT SQUARE
		double sqr = Math.sqrt( 8 * _value + 1 );
		
		// IF NUMBER HAS NO DECIMALS (IS WHOLE NUMBER) RETURN TRUE
		return sqr == Math.floor( sqr );
	}
	// ------------------------------------------------------------------------------------------------------------------------------------------------------
	// </editor-fold>
}
