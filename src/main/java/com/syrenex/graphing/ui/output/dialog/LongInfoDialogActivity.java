/*
 * Shows a long value in binary, octal, decimal and hexadecimal. It parses the "value" extra set by
 * ValueViewMapper.getOnClickIntent and formats each base at the bit width stored under
 * "number_size", which defaults to 64. Insert returns the incoming intent with RESULT_OK, so the
 * caller gets the value string back.
 */
package com.syrenex.graphing.ui.output.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.syrenex.graphing.SyreNex;
import com.syrenex.graphing.R;
import com.syrenex.graphing.exception.ParseException;
import com.syrenex.graphing.formula.value.LongValue;
import com.syrenex.graphing.formula.value.Value;
import com.syrenex.graphing.ui.UIHelper;

public class LongInfoDialogActivity extends Activity
{
	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		// CALL BASE
		super.onCreate( savedInstanceState );
		
		// SET CONTENT VIEW (XML LAYOUT FILE)
		setContentView( R.layout.dialog_long_number_info );
		
		// GET BUNDLE EXTRAs
		Intent intent = getIntent();
		
		// GET VALUE
		LongValue value = new LongValue();
		// Only ParseException is caught. If parsing fails, the LongValue from the no-argument
		// constructor is shown instead.
		try
		{
			value = (LongValue) Value.valueOf( intent.getStringExtra( "value" ) );
		}
		catch ( ParseException e )
		{	
		}
		
		// GET NUMBER SIZE
		int numberSize = SyreNex.getSettings().getInt( "number_size", 64 );
		
		// SET TITLE
		setTitle( getString( R.string.dialog_long, numberSize ) );
		
		// SET TEXTVIEW VALUES
		( (TextView) findViewById( R.id.TextViewBinary ) ).setText( UIHelper.FormatHTMLString( value.toString( 2, numberSize ) ) );
		( (TextView) findViewById( R.id.TextViewOctal ) ).setText( UIHelper.FormatHTMLString( value.toString( 8, numberSize ) ) );
		( (TextView) findViewById( R.id.TextViewDecimal ) ).setText( UIHelper.FormatHTMLString( value.toString( 10, numberSize ) ) );
		( (TextView) findViewById( R.id.TextViewHexadecimal ) ).setText( UIHelper.FormatHTMLString( value.toString( 16, numberSize ) ) );
		
		// GET INSERT BUTTON
		final Button buttonInsert = (Button) findViewById( R.id.ButtonInsert );
		
		// CREATE ONCLICK LISTENER FOR INSERT BUTTON
        buttonInsert.setOnClickListener( new View.OnClickListener()
        {
            // The intent sent back still holds the "value" extra, so the caller can read the
            // serialized value from the result.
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
            	// Finishing without setResult leaves the default RESULT_CANCELED for the caller.
            	finish();
            }
        });
	}
}
