package com.syrenex.graphing.ui.output.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrenex.graphing.R;
import com.syrenex.graphing.exception.ParseException;
import com.syrenex.graphing.formula.value.ListValue;
import com.syrenex.graphing.formula.value.Value;

/**
 * Lists the elements of a list value, one row each with a 1-pixel separator below it.
 */
public class ListInfoDialogActivity extends Activity
{	
	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		// CALL SUPER
		super.onCreate( savedInstanceState );
		
		ListValue listValue = new ListValue();
		try
		{
			// If parsing fails, the ListValue built above stays in use, so the dialog still opens.
			listValue = (ListValue) Value.valueOf( getIntent().getStringExtra( "value" ) );
		}
		catch ( ParseException e )
		{
		}
		
		// SET CONTENT VIEW (XML LAYOUT)
		setContentView( R.layout.dialog_list_info );
		
		// SET TITLE
		setTitle( getString( R.string.dialog_list, listValue.size() ) );
		
		// GET LINEARLAYOUT LIST
		LinearLayout linearLayoutItems = (LinearLayout) findViewById( R.id.linearLayoutItems );
		
		// CREATE LAYOUT PARAMETERS
        LinearLayout.LayoutParams outcomeLayoutParams = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT );
        
        // CREATE LAYOUT PARAMETERS FOR SEPARATOR VIEW
        LinearLayout.LayoutParams separatorLayoutParams = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.FILL_PARENT, 1 );
        
        // ITERATE THROUGH LIST VALUES
        for ( int x=0; x < listValue.size(); x++ )
        {
        	// CREATE NEW TEXTVIEW
			TextView textViewItem = new TextView( this );
			// Rows are numbered from 0, matching the indexes passed to listValue.get.
			textViewItem.setText( x + ".    " + listValue.get( x ).toString() );
			// Padding is in raw pixels, not dp.
			textViewItem.setPadding( 5, 0, 0, 0 );
			
			// ADD ITEM TO LIST
			( (LinearLayout) linearLayoutItems ).addView( textViewItem, outcomeLayoutParams );
			
			// CREATE SEPARATOR VIEW AND ADD TO THE VIEW
			View separatorView = new View( this );
			// ARGB colour with full alpha, so the separator is opaque.
			separatorView.setBackgroundColor( 0xFF333333 );
			( (LinearLayout) linearLayoutItems ).addView( separatorView, separatorLayoutParams );
        }
	
		// GET INSERT BUTTON
		Button buttonInsert = (Button) findViewById( R.id.ButtonInsert );
		
		// CREATE ONCLICK LISTENER FOR INSERT BUTTON
        buttonInsert.setOnClickListener( new View.OnClickListener()
        {
            // Insert returns the same intent it received, so the caller gets its own "value" extra
            // back with RESULT_OK.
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
		Button buttonClose = (Button) findViewById( R.id.ButtonClose );
		
		// CREATE ONCLICK LISTENER FOR CLOSE BUTTON
        buttonClose.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick( View v )
            {	
            	// Finishing without setResult gives the caller RESULT_CANCELED.
            	finish();
            }
        });
	}
}
