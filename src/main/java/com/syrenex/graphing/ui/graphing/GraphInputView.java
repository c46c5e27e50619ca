/*
 * Binds one graph's row of inputs to a GraphDescription: a preview swatch, a spinner that chooses
 * between a y(x) label and an r(φ) label, and a formula editor. setGraphDescription has to run
 * before setIndex, setLineStyle, setFillStyle or getGraphDescription, because each of them
 * dereferences the stored description. The click handler installed by setActivity also reads it
 * later, when the preview is tapped. Picking a spinner entry rewrites the formula's variable and
 * the description's type. getGraphDescription copies the edited formula back into the description
 * before handing it out.
 */
package com.syrenex.graphing.ui.graphing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.syrenex.graphing.SyreNex;
import com.syrenex.graphing.R;
import com.syrenex.graphing.ui.formulaview.Encoding;
import com.syrenex.graphing.ui.formulaview.FormulaView;
import com.syrenex.graphing.ui.formulaview.GraphFormulaView;
import com.syrenex.graphing.ui.graphing.dialog.GraphOptionsDialogActivity;

public class GraphInputView extends LinearLayout
{
	int index;
	GraphPreview preview;
	Spinner labelSpinner;
	GraphFormulaView formulaView;
	GraphDescription graphDescription;

	public GraphInputView(Context context, AttributeSet attr)
	{
		super(context, attr);
	}

	@Override
	protected void onFinishInflate()
	{
		// Child views are looked up and styled only outside the layout editor, so in edit mode
		// these fields stay null and the other methods must not be called.
		if(!isInEditMode())
		{
			preview = findViewById(R.id.ViewGraphPreview);
			labelSpinner = findViewById(R.id.SpinnerGraphLabel);
			formulaView = findViewById(R.id.FormulaViewGraph);
			formulaView.setTextSize(TypedValue.COMPLEX_UNIT_PX, SyreNex.getInputTextSize());
			formulaView.setShowClearButton(true);
			formulaView.setInsertAnsForInfixOperators(false);
		}

		super.onFinishInflate();
	}

	public void setActivity(final Activity activity)
	{
		// The line and fill styles are read when the preview is tapped, so the dialog opens with
		// whatever setLineStyle and setFillStyle last stored. The index lets the result handler
		// tell which graph row the answer belongs to.
		preview.setOnClickListener((view) -> {
            Intent intent = new Intent(activity, GraphOptionsDialogActivity.class);
            intent.putExtra("index", index);
            intent.putExtra("lineStyle", graphDescription.getLineStyle());
            intent.putExtra("fillStyle", graphDescription.getFillStyle());

            // Request code for the graph options dialog result
            activity.startActivityForResult(intent, 2);
        });
	}

	public void setIndex(int index)
	{
		this.index = index;

		// Labels are rebuilt for this index, so index 0 shows subscript 1. The stored type's
		// ordinal picks the initial entry, so spinner positions 0 and 1 must line up with the
		// CARTESIAN and POLAR branches handled below.
		GraphTypeAdapter adapter = new GraphTypeAdapter(getContext(), R.layout.table_graph_dropdown_item, index);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		labelSpinner.setAdapter(adapter);
		labelSpinner.setSelection(graphDescription.getType().ordinal());
		labelSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
			{
				// Child 0 is the view that shows the selected label. It is null before the spinner
				// has been laid out, hence the early return.
				TextView textView = (TextView)parent.getChildAt(0);

				if(textView == null) return;

				textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, SyreNex.getInputTextSize());

				if(position == 0)
				{
					// Any φ already typed is rewritten as x, so an existing formula keeps working
					// in the new variable; the polar branch does the reverse.
					formulaView.replaceEncoding(Encoding.VAR_PHI, Encoding.VAR_X);
					formulaView.setVariable(Encoding.VAR_X);
					graphDescription.setType(GraphDescription.Type.CARTESIAN);
				}
				else if(position == 1)
				{
					formulaView.replaceEncoding(Encoding.VAR_X, Encoding.VAR_PHI);
					formulaView.setVariable(Encoding.VAR_PHI);
					graphDescription.setType(GraphDescription.Type.POLAR);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView)
			{
			}
		});
	}

	public void setGraphDescription(GraphDescription graphDescription)
	{
		this.graphDescription = graphDescription;

		// A null formula leaves the editor's current content untouched rather than clearing it.
		if(graphDescription.getFormulaString() != null)
			formulaView.setFormulaString(graphDescription.getFormulaString());

		// Only colour and line style reach the preview; the fill style is stored in the
		// description but never drawn here.
		preview.setColor(graphDescription.getColor());
		preview.setLineStyle(graphDescription.getLineStyle());
	}

	public void setOnFormulaChangedListener(FormulaView.OnFormulaChangedListener listener)
	{
		formulaView.setOnFormulaChangedListener(listener);
	}

	public void setLineStyle(GraphDescription.LineStyle lineStyle)
	{
		graphDescription.setLineStyle(lineStyle);
		preview.setLineStyle(lineStyle);
	}

	public void setFillStyle(GraphDescription.FillStyle fillStyle)
	{
		graphDescription.setFillStyle(fillStyle);
	}

	public boolean hasFormulaView(FormulaView formulaView)
	{
		return this.formulaView == formulaView;
	}

	/**
	 * Child 0 is null until the spinner has laid out its selected label, and in that case only the
	 * formula editor is resized.
	 */
	public void setTextSize(float size)
	{
		View v = labelSpinner.getChildAt(0);

		if(v != null)
		{
			TextView tv = (TextView)v;
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
		}

		formulaView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
	}

	public GraphDescription getGraphDescription()
	{
		// The editor holds the live formula, so it is written back here; callers get the current
		// text, not what was passed to setGraphDescription.
		graphDescription.setFormulaString(formulaView.getFormulaString());
		return graphDescription;
	}

	public void focus()
	{
		formulaView.requestFocus();
	}

	public boolean isEmpty()
	{
		return formulaView.getFormulaString().size() == 0;
	}
}
