/*
 * Keeps a vertical stack of graph input rows, up to 10, and always tries to leave one empty row at
 * the end for a new formula. init restores the rows from shared preferences, and persist writes
 * the non-empty ones back under the keys "count" and "0", "1", and so on. onChange grows the list
 * when the last row gets content and trims surplus empty rows at the end when a row is cleared.
 * Each row's colour comes from the colors table, indexed by how many rows existed when it was
 * created.
 */
package com.syrenex.graphing.ui.graphing;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.syrenex.graphing.SyreNex;
import com.syrenex.graphing.R;
import com.syrenex.graphing.ui.formulaview.FormulaView;

import java.util.ArrayList;

public class FormulaListView extends LinearLayout implements FormulaView.OnFormulaChangedListener
{
    /**
     * Ten colours, matching the 10-row limit; a row takes the entry at its position when created.
     */
    private static final int[] colors = new int[] {0xFFBF0000, 0xFF60BF00, 0xFF0060BF, 0xFFBFBF00, 0xFFBF0073, 0xFFBF7300, 0xFF4000BF, 0xFF00BF7F, 0xFF009FBF, 0xFF9900BF};
    /**
     * Stored so rows created later get the same activity as existing rows.
     */
    private Activity activity;

    public FormulaListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void setGraphProperties(int index, GraphDescription.LineStyle lineStyle, GraphDescription.FillStyle fillStyle) {
        getGraphInputView(index).setLineStyle(lineStyle);
        getGraphInputView(index).setFillStyle(fillStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Skipped in the layout editor, where the preferences are not read.
        if (!this.isInEditMode()) {
            init();
        }
    }

    private void init() {
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        SharedPreferences sharedPref = SyreNex.getFunctionSettings();
        int count = sharedPref.getInt("count", 0);
        for (int i = 0; i < count; i++) {
            GraphDescription g = GraphDescription.valueOf(sharedPref.getString(String.valueOf(i), ""));
            // A string that fails to parse yields null and is skipped, so later rows move up and
            // take the next colour.
            if (g != null) {
                g.setColor(colors[getChildCount()]);
                addView(createFormulaView(g));
            }
        }
        // Adds the trailing empty row unless the list is already full.
        if (getChildCount() < 10) {
            addView(createFormulaView(), params);
        }
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
        for (int i = 0; i < getChildCount(); i++) {
            getGraphInputView(i).setActivity(activity);
        }
    }

    public void focus() {
        GraphInputView inputView = ((GraphInputView)getChildAt(0));
        inputView.focus();
    }

    private LinearLayout createFormulaView() {
        // A new row starts empty as a thin cartesian graph with no fill.
        return createFormulaView(new GraphDescription(null, GraphDescription.Type.CARTESIAN, GraphDescription.LineStyle.THIN, GraphDescription.FillStyle.NONE, colors[getChildCount()]));
    }

    private LinearLayout createFormulaView(GraphDescription graphDescription) {
        String inflater = Context.LAYOUT_INFLATER_SERVICE;
        LayoutInflater li = (LayoutInflater) getContext().getSystemService(inflater);
        GraphInputView graphInputView = (GraphInputView) li.inflate(R.layout.graphinputview, null);
        graphInputView.setGraphDescription(graphDescription);
        // The index is the row's position at creation time.
        graphInputView.setIndex(getChildCount());
        if (activity != null) {
            graphInputView.setActivity(activity);
        }
        graphInputView.setOnFormulaChangedListener((FormulaView.OnFormulaChangedListener)this);
        return graphInputView;
    }

    private GraphInputView getGraphInputView(int position) {
        return ((GraphInputView)getChildAt(position));
    }

    private void scrollDown() {
        // Running the scroll 10 ms later reads getHeight after this call has returned and the new
        // row has been added. The parent is cast to ScrollView.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                ((ScrollView) getParent()).smoothScrollTo(0, getHeight());
            }
        }, 10);
    }

    @Override
    public void onChange(FormulaView formulaView) {
        int index = -1;
        // If more than one row matches, the last matching position wins.
        for (int i = 0; i < getChildCount(); i++) {
            if (getGraphInputView(i).hasFormulaView(formulaView))
            {
                index = i;
            }
        }
        if (index == -1) {
            return;
        }
        // Typing into the last row when under 10 rows appends a fresh empty row and scrolls to it.
        if (formulaView.getFormulaString().size() > 0 && getChildCount() == index + 1 && getChildCount() < 10) {
            LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            addView(createFormulaView(), params);
            scrollDown();
        }
        else {
            if (formulaView.getFormulaString().size() == 0) {
                int lastIndex = getChildCount();
                int currentIndex = getChildCount() - 1;
                // Removes the last row while it and the row before it are both empty, so at most
                // one trailing empty row remains. Example: rows [A, empty, C, empty] after
                // clearing C at index 2 removes index 3, then index 2, and stops because row 0 is
                // not empty; lastIndex ends at 2.
                while (currentIndex > 0 && getGraphInputView(currentIndex).isEmpty() && getGraphInputView(currentIndex - 1).isEmpty())
                {
                    removeViewAt(currentIndex);
                    lastIndex = currentIndex;
                    currentIndex--;
                }
                // If the edited row survived, focus stays where it is; otherwise focus goes to the
                // row just before the lowest removed one, which is now the last row. In the
                // example that is row 1.
                if (lastIndex > index) {
                    return;
                }
                lastIndex--;
                getGraphInputView(lastIndex).focus();
            }
        }
    }

    public void setTextSize(float textSize)
    {
        for (int i = 0; i < getChildCount(); i++) {
            ((GraphInputView)getChildAt(i)).setTextSize(textSize);
        }
    }

    public ArrayList<GraphDescription> getGraphs() {
        ArrayList<GraphDescription> active = new ArrayList<GraphDescription>();
        for (int i = 0; i < getChildCount(); i++)
        {
            GraphDescription g = getGraphInputView(i).getGraphDescription();
            // Rows without a description or with an empty formula are left out.
            if (g != null && g.getFormulaString().size() != 0)
            {
                active.add(g);
            }
        }
        return active;
    }

    public void persist()
    {
        SharedPreferences storage = SyreNex.getFunctionSettings();
        SharedPreferences.Editor editor = storage.edit();
        // Old keys are cleared first, so entries from a longer earlier list do not survive.
        editor.clear();
        ArrayList<GraphDescription> serialization = getGraphs();
        editor.putInt("count", serialization.size());
        for (int i = 0; i < serialization.size(); i++)
        {
            editor.putString(String.valueOf(i), serialization.get(i).serialize());
        }
        // commit writes synchronously and returns only after the write finishes.
        editor.commit();
    }
}
