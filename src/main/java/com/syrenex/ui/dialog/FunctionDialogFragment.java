/*
 * Base for function picker pages. It gives a button a formatted label and the app typeface, so a
 * tap inserts its Encoding into the static FormulaView.currentFormulaView and finishes the host
 * activity. That static field must be set before any tap.
 */
package com.syrenex.ui.dialog;

import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.view.View;
import android.widget.Button;

import com.syrenex.SyreNex;
import com.syrenex.ui.UIHelper;
import com.syrenex.ui.formulaview.Encoding;
import com.syrenex.ui.formulaview.FormulaView;

public class FunctionDialogFragment extends Fragment {
	protected void initializeButton(View rootView, int buttonId, int stringId,
			final Encoding encoding) {
		// The label resource goes through FormatHTMLString, so markup such as <sup> in strings
		// shows styled.
		initializeButton(rootView, buttonId, UIHelper.FormatHTMLString(getString(stringId)), encoding);
	}

	protected void initializeButton(View rootView, int buttonId, Spannable string,
			final Encoding encoding) {
		Button button = (Button) rootView.findViewById(buttonId);
		button.setText(string);
		button.setTypeface(SyreNex.getTypeface());
		
		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				FormulaView.currentFormulaView.insert(encoding);
				getActivity().finish();
			}
		});
	}
}
