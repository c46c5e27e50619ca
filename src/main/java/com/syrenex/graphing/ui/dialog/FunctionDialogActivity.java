package com.syrenex.graphing.ui.dialog;

import android.app.Activity;
import android.text.Spannable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.syrenex.graphing.SyreNex;
import com.syrenex.graphing.ui.UIHelper;
import com.syrenex.graphing.ui.formulaview.Encoding;
import com.syrenex.graphing.ui.formulaview.FormulaView;

public abstract class FunctionDialogActivity extends Activity {
	/**
	 * Initialize a button
	 * prepares the button to insert the function on touch down
	 */
	protected void initializeButton(int id, int labelId, final Encoding encoding) {
		initializeButton(id, UIHelper.FormatHTMLString(getString(labelId)), encoding);
	}
	
	/**
	 * Initialize a button
	 * prepares the button to insert the function on touch down
	 */
	protected void initializeButton(int id, Spannable label, final Encoding encoding) {
		// The layout must already be set, because a missing id gives null here.
		Button button = (Button) findViewById(id);
		button.setText(label);
		button.setTypeface(SyreNex.getTypeface());
		
		button.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Acts on touch down, and returning true for every event keeps the button's normal
				// click handling from running.
				if (event.getAction() == MotionEvent.ACTION_DOWN)
        		{
        			// FormulaView.currentFormulaView must be non-null when the button is pressed.
        			FormulaView.currentFormulaView.insert(encoding);
     			   	finish();
        		}
				return true;
			}

		});
	}
}
