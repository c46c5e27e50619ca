/*
 * Supplies the two spinner entries for one graph row, a Cartesian label and a polar label numbered
 * from the row index. Each label, whether shown or dropped down, is restyled at the app's input
 * text size.
 */
package com.syrenex.graphing.ui.graphing;

import android.content.Context;
import android.text.Spannable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.syrenex.graphing.SyreNex;
import com.syrenex.graphing.ui.UIHelper;

import java.util.Locale;

public class GraphTypeAdapter extends ArrayAdapter<Spannable>
{
    /**
     * Subscripts are written as HTML sub tags and turned into Spannable text by UIHelper. The
     * placeholder is filled with index + 1, so row 0 reads y with subscript 1.
     */
    private static final String FUNCTION_LABEL_TEXT = "y<sub>%d</sub>(x)=";
    private static final String POLAR_LABEL_TEXT = "r<sub>%d</sub>(φ)=";

    public GraphTypeAdapter(Context context, int resource, int index)
    {
        super(context, resource, buildLabels(index));
    }

    private static Spannable[] buildLabels(int index)
    {
        Spannable[] labels = new Spannable[2];

        // Locale.US keeps the number in Western digits whatever the device locale. Position 0 must
        // stay Cartesian and position 1 polar to match GraphInputView's selection listener.
        labels[0] = UIHelper.FormatHTMLString(String.format(Locale.US, FUNCTION_LABEL_TEXT, index + 1));
        labels[1] = UIHelper.FormatHTMLString(String.format(Locale.US, POLAR_LABEL_TEXT, index + 1));

        return labels;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent)
    {
        TextView tv = (TextView)super.getDropDownView(position, convertView, parent);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, SyreNex.getInputTextSize());
        tv.setLineSpacing(0, 1.2f);
        tv.setText(tv.getText(), TextView.BufferType.SPANNABLE);
        // The drop-down row's height is forced to wrap its content, so the larger text and the 1.2
        // line spacing fit. getView leaves the closed label's height as inflated.
        tv.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        return tv;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        TextView tv = (TextView)super.getView(position, convertView, parent);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, SyreNex.getInputTextSize());
        tv.setLineSpacing(0, 1.2f);
        tv.setText(tv.getText(), TextView.BufferType.SPANNABLE);
        return tv;
    }
}
