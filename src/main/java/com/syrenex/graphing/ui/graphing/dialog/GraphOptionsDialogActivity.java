/*
 * Shows a dialog-styled screen for picking a graph's line and fill style. The screen is seeded
 * from the "lineStyle" and "fillStyle" serializable extras of the launching intent, and onCreate
 * checks the matching radio buttons. The OK button's listener maps the checked buttons back to
 * enum values and stores them under the same keys in that same intent. It then returns the intent
 * with RESULT_OK and finishes, so the caller gets back its original extras with only these two
 * keys replaced.
 */
package com.syrenex.graphing.ui.graphing.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.syrenex.graphing.R;
import com.syrenex.graphing.ui.graphing.GraphDescription;

public class GraphOptionsDialogActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_graph_appearance);

        //Title
        setTitle(R.string.dialog_graph_appearance);

        //Initialize variables
        GraphDescription.LineStyle lineStyle = (GraphDescription.LineStyle)getIntent()
                .getSerializableExtra("lineStyle");
        GraphDescription.FillStyle fillStyle = (GraphDescription.FillStyle)getIntent()
                .getSerializableExtra("fillStyle");

        //Line style
        RadioGroup lines = findViewById(R.id.RadioGroupLine);

        // Any value without a button of its own falls through to THIN, so the group starts on the
        // thin button in that case.
        switch (lineStyle) {
            case THICK:
                lines.check(R.id.RadioButtonThick);
                break;
            case DASHED:
                lines.check(R.id.RadioButtonDashed);
                break;
            case DOTTED:
                lines.check(R.id.RadioButtonDotted);
                break;
            case THIN:
            default:
                lines.check(R.id.RadioButtonThin);
                break;
        }

        //Fill style
        RadioGroup fills = findViewById(R.id.RadioGroupFill);

        // As with lines, any value other than ABOVE or BELOW starts the group on the no-fill
        // button.
        switch (fillStyle) {
            case ABOVE:
                fills.check(R.id.RadioButtonFillAbove);
                break;
            case BELOW:
                fills.check(R.id.RadioButtonFillBelow);
                break;
            case NONE:
            default:
                fills.check(R.id.RadioButtonNone);
                break;
        }

        //Confirm button
        findViewById(R.id.ButtonOk).setOnClickListener(v -> {
            final GraphDescription.LineStyle lineStyle1;
            // The groups are read again from the views at click time. A group with nothing checked
            // reports an id that matches no button, so it falls to THIN here, just as the fill
            // group falls to NONE.
            if (((RadioGroup)findViewById(R.id.RadioGroupLine)).getCheckedRadioButtonId() == R.id.RadioButtonThick)
                lineStyle1 = GraphDescription.LineStyle.THICK;
            else if (((RadioGroup)findViewById(R.id.RadioGroupLine)).getCheckedRadioButtonId() == R.id.RadioButtonDashed)
                lineStyle1 = GraphDescription.LineStyle.DASHED;
            else if (((RadioGroup)findViewById(R.id.RadioGroupLine)).getCheckedRadioButtonId() == R.id.RadioButtonDotted)
                lineStyle1 = GraphDescription.LineStyle.DOTTED;
            else lineStyle1 = GraphDescription.LineStyle.THIN;

            final GraphDescription.FillStyle fillStyle1;

            if (((RadioGroup)findViewById(R.id.RadioGroupFill)).getCheckedRadioButtonId() == R.id.RadioButtonFillBelow)
                fillStyle1 = GraphDescription.FillStyle.BELOW;
            else if (((RadioGroup)findViewById(R.id.RadioGroupFill)).getCheckedRadioButtonId() == R.id.RadioButtonFillAbove)
                fillStyle1 = GraphDescription.FillStyle.ABOVE;
            else fillStyle1 = GraphDescription.FillStyle.NONE;

            // Reusing the launching intent rather than a new one keeps every extra the caller put
            // in, with the two style keys overwritten below.
            Intent intent = getIntent();

            intent.putExtra("lineStyle", lineStyle1);
            intent.putExtra("fillStyle", fillStyle1);

            setResult(RESULT_OK, intent);

            finish();
        });
    }
}
