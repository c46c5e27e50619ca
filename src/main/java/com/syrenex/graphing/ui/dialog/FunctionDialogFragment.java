/*
 * Base class for the function-picker tabs: subclasses wire each button of their inflated layout
 * through initializeButton, which shows an HTML-styled label in the app typeface and, on click,
 * inserts the button's encoding into the current formula view and closes the host activity.
 */
package com.syrenex.graphing.ui.dialog;

import android.app.Fragment;
import android.text.Spannable;
import android.view.View;
import android.widget.Button;

import com.syrenex.graphing.SyreNex;
import com.syrenex.graphing.ui.UIHelper;
import com.syrenex.graphing.ui.formulaview.Encoding;
import com.syrenex.graphing.ui.formulaview.FormulaView;

public class FunctionDialogFragment extends Fragment
{
	protected void initializeButton(View view, int buttonId, int stringId, final Encoding type)
	{
		initializeButton(view, buttonId, UIHelper.FormatHTMLString(getString(stringId)), type);
	}

	protected void initializeButton(View view, int buttonId, Spannable string, final Encoding type)
	{
		Button button = (Button) view.findViewById(buttonId);
		button.setText(string);
		button.setTypeface(SyreNex.getTypeface());
		button.setOnClickListener(v -> {
            FormulaView.currentFormulaView.insert(type);
            getActivity().finish();
        });
	}
}
