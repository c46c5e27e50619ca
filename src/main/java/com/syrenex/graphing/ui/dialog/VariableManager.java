/*
 * Shows a dialog listing Ans and the single-letter variables a to z with their current values.
 * showVariableManager reads each value from MemoryManager and builds display names in a list,
 * which VariableManagerAdapter renders in a ListView inside an AlertDialog with a close button.
 * Tapping a row dismisses the dialog. If ValueViewMapper supplies an intent for that row's value,
 * the intent is started for a result with request code 1.
 */
package com.syrenex.graphing.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.syrenex.graphing.R;
import com.syrenex.graphing.core.MemoryManager;
import com.syrenex.graphing.formula.value.ListValue;
import com.syrenex.graphing.formula.value.MatrixValue;
import com.syrenex.graphing.formula.value.Value;
import com.syrenex.graphing.ui.output.ValueViewMapper;

import java.util.ArrayList;
import java.util.Locale;

public class VariableManager {

    /**
     * Pairs a display name with the value read for it; the name can differ from the memory key,
     * because showVariableManager adjusts it by value type.
     */
    public static class Variable {
        public String name;
        public Value value;

        public Variable(String name, Value value) {
            this.name = name;
            this.value = value;
        }
    }
    /**
     * Memory keys in display order: Ans first, then a to z, 27 rows in all.
     */
    private static final String[] variableNames = new String[] {
        "Ans", /** Last answer */
            "a","b","c","d","e","f","g","h","i","j","k","l","m","n","o","p","q","r","s","t","u","v","w","x","y","z"
    };

    public void showVariableManager(final Activity activity) {
        final ArrayList<Variable> variables = new ArrayList<Variable>();

        for (String name : variableNames) {
            Value value = MemoryManager.getVariable(name);

            // Only the display name changes here; the lookup above already used the original key.
            // A matrix shows in upper case, so m becomes M and Ans becomes ANS. A list shows in
            // braces, so l becomes {l}, except a list in Ans, which shows the button_ans string.
            // Any other value keeps its name.
            if (value instanceof MatrixValue) {
                name = name.toUpperCase(Locale.US);
            }
            else if (value instanceof ListValue) {
                if (name.equals("Ans"))
                    name = activity.getString(R.string.button_ans);
                else
                    name = String.format("{%s}",name);
            }
            variables.add(new Variable(name,value));
        }

        ListView lv = new ListView(activity);
        lv.setAdapter(new VariableManagerAdapter(activity, variables));

        // The dialog is created before the item listener is attached, because that listener has to
        // dismiss it; show() comes last.
        final AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(activity.getResources().getString(R.string.dialog_variable_manager))
                .setView(lv)
                .setNegativeButton(activity.getResources().getString(R.string.dialog_close), new DialogInterface.OnClickListener() {
                    // An empty listener is enough here, since pressing an AlertDialog button
                    // dismisses the dialog.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .create();

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes the same list the adapter was built from, so it selects the
                // tapped row's value. A null intent means there is no screen for that value, and
                // nothing is started.
                dialog.dismiss();

                // Get the value and start the intent for the value
                Value value = variables.get(position).value;
                Intent intent = ValueViewMapper.getOnClickIntent(activity, value);
                if (intent != null)
                    activity.startActivityForResult(intent, 1);
            }
        });

        dialog.show();
    }
}
