/*
 * Turns a Value into the view that shows it, and into the Intent that opens a detail dialog for
 * it. getView picks a view by the kind of value. getOnClickIntent picks a dialog activity by kind
 * and puts the value, serialized to a string, in the "value" extra. The dialogs parse that extra
 * back with Value.valueOf.
 */
package com.syrenex.graphing.ui.output;

import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.syrenex.graphing.R;
import com.syrenex.graphing.formula.value.MatrixValue;
import com.syrenex.graphing.formula.value.Value;
import com.syrenex.graphing.ui.UIHelper;
import com.syrenex.graphing.ui.matrix.MatrixView;
import com.syrenex.graphing.ui.output.dialog.ListInfoDialogActivity;
import com.syrenex.graphing.ui.output.dialog.LongInfoDialogActivity;
import com.syrenex.graphing.ui.output.dialog.NumberInfoDialogActivity;

public class ValueViewMapper
{
	public static View getView( Context _context, Value _value )
	{
		// CREATE LAYOUT PARAMETERS
        LinearLayout.LayoutParams outcomeLayoutParams = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT );
        // Aligns the view to the top right inside its parent LinearLayout.
        outcomeLayoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
        
        // CREATE VIEW
        View outcomeView;
		// Matrix is tested before long, so this order decides which view a value gets if it
		// answers true to both checks.
		if ( _value.isMatrixValue() )
		{
			// create matrix view
			outcomeView = new MatrixView( _context, (MatrixValue) _value );
			
			// set margins
			int margin = (int) TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_DIP, 5, _context.getResources().getDisplayMetrics() );
			// Converts 5 dp to pixels, for example 10 px at density 2.0. No top margin is set.
			outcomeLayoutParams.setMargins( margin, 0, margin, margin );
		}
		else if( _value.isLongValue() )
		{
			outcomeView = new LongOutputView( _context, _value );
		}
		else
		{
			// Inflated with a null root, so the layout params come from the code below rather than
			// the XML. The cast to OutputView requires the layout's root to be an OutputView.
			// Every "E" in the text is wrapped in 70% tags before FormatHTMLString, so "1.5E10"
			// becomes "1.5<70%>E</70%>10".
			outcomeView = ((LayoutInflater) _context.getSystemService( Context.LAYOUT_INFLATER_SERVICE )).inflate( R.layout.output_outcomeview, null );
			((OutputView) outcomeView).setText( UIHelper.FormatHTMLString( _value.toString().replace( "E", "<70%>E</70%>" ) ) );
		}
		
		outcomeView.setLayoutParams( outcomeLayoutParams );
        
        return outcomeView;
	}
	
	/**
	 * Returns null for invalid values and for valid values that are not list, long or complex, so
	 * callers must check for null.
	 */
	public static Intent getOnClickIntent( Context context, Value value )
	{
		// set Intent to null
		Intent intent = null;
		
		// check if value is valid
		if ( value.isValid() )
		{
			Class<?> cls = null;
			if ( value.isMatrixValue() )
			{
				throw new java.lang.Error( "not implemented" );
			}
			else
			{
				// lists
				if ( value.isListValue() )
				{
					cls = ListInfoDialogActivity.class;
				}
				// long value
				else if ( value.isLongValue() )
				{
					cls = LongInfoDialogActivity.class;
				}
				// complex value
				else if ( value.isComplexValue() )
				{
					cls = NumberInfoDialogActivity.class;
				}
				
				// check if intent must be instantiated
				if ( cls != null )
				{
					// instantiate intent
					intent = new Intent( context, cls );
					
					// add extras
					intent.putExtra( "value", value.serialize() );
				}
			}
		}
		
		// Null here means no dialog applies to this value.
		return intent;
	}
}
