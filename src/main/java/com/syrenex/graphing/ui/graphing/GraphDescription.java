/*
 * Holds one graph's formula text, plot type, line and fill style and colour, and converts it to
 * and from a Parcel and a semicolon-separated string. The parsed Formula is computed lazily from
 * the formula text and cached until the text changes. serialize and valueOf define the stored text
 * format: colour;TYPE;LINESTYLE;FILLSTYLE;formula. getLabel builds a coloured HTML label such as
 * y₁(x) = … or r₁(φ) = … for polar graphs.
 */
package com.syrenex.graphing.ui.graphing;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;

import com.syrenex.graphing.formula.Formula;
import com.syrenex.graphing.formula.token.TokenList;
import com.syrenex.graphing.ui.UIHelper;
import com.syrenex.graphing.ui.formulaview.FormulaString;

import java.util.Locale;

public class GraphDescription implements Parcelable
{
    public enum Type {
        CARTESIAN,
        POLAR,
        PARAMETRIC,
        CARTESIAN3D
    }
    public enum LineStyle {
        THIN,
        THICK,
        DASHED,
        DOTTED
    }
    public enum FillStyle {
        NONE,
        BELOW,
        ABOVE
    }
    private FormulaString formulaString;
    /**
     * Cache for getFormula; null means not parsed yet, or the last parse failed.
     */
    private Formula formula;
    private int color;

    private Type type;
    private LineStyle lineStyle;
    private FillStyle fillStyle;

    public GraphDescription(FormulaString formulaString, Type type, LineStyle lineStyle, FillStyle fillStyle, int color) {
        this.formulaString = formulaString;
        this.type = type;
        this.lineStyle = lineStyle;
        this.fillStyle = fillStyle;
        this.color = color;
    }

    public FormulaString getFormulaString() {
        return formulaString;
    }

    public void setFormulaString(FormulaString formulaString) {
        this.formulaString = formulaString;
        // The cached Formula is dropped so the next getFormula parses the new text.
        this.formula = null;
    }

    public Formula getFormula() {
        if (formula == null) {
            try {
                // A parse failure leaves the cache null, so this returns null and the parse is
                // retried on the next call.
                formula = Formula.parseFromTokenList(new TokenList(formulaString));
            } catch (Exception ignored) {
            }
        }
        return formula;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match the constructor argument order in CREATOR.createFromParcel.
        dest.writeParcelable(formulaString, flags);
        dest.writeSerializable(type);
        dest.writeSerializable(lineStyle);
        dest.writeSerializable(fillStyle);
        dest.writeInt(color);
    }

    private String getLabelFormat() {
        // The doubled percent signs survive this first format as %d and %s, which getLabel then
        // fills with the row number and formula. A cartesian graph gives "y<sub>%d</sub>(x) = %s".
        return String.format("%s<sub>%%d</sub>(%s) = %%s", getFunctionName(), getVariableName());
    }

    public Spannable getLabel(int i) {
        // The label is 1-based: i = 0 gives a subscript 1.
        Spannable spannable = UIHelper.FormatHTMLString(String.format(getLabelFormat(), i + 1, formulaString.toString()));
        // The colour span covers the whole label.
        spannable.setSpan(new ForegroundColorSpan(color), 0, spannable.length(), 0);
        return spannable;
    }

    public static final Parcelable.Creator<GraphDescription> CREATOR = new Parcelable.Creator<GraphDescription>() {
        public GraphDescription createFromParcel(Parcel in) {
            return new GraphDescription((FormulaString)in.readParcelable(this.getClass().getClassLoader()),  (Type)in.readSerializable(),  (LineStyle)in.readSerializable(),  (FillStyle)in.readSerializable(),  in.readInt());
        }

        public GraphDescription[] newArray(int size) {
            return new GraphDescription[size];
        }
    };

    public LineStyle getLineStyle() {
        return lineStyle;
    }

    public void setLineStyle(LineStyle lineStyle) {
        this.lineStyle = lineStyle;
    }

    public FillStyle getFillStyle() {
        return fillStyle;
    }

    public void setFillStyle(FillStyle fillStyle) {
        this.fillStyle = fillStyle;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public String serialize() {
        // Locale.US keeps the colour in ASCII digits; an opaque colour is negative as an int, so
        // 0xFFBF0000 is written as -4259840.
        return String.format(Locale.US, "%d;%s;%s;%s;%s", color, type.toString(), lineStyle.toString(), fillStyle.toString(), formulaString.serialize());
    }

    public static GraphDescription valueOf(String s) {
        try {
            // The first four fields are split off; the rest is the formula, which may itself contain ';'
            int separator = s.indexOf(';');
            int color = Integer.parseInt(s.substring(0, separator));
            String rest = s.substring(separator + 1);
            separator = rest.indexOf(';');
            String typeStr = rest.substring(0, separator);
            // A stored type of "FUNCTION" is read as CARTESIAN.
            if (typeStr.equals("FUNCTION")) {
                typeStr = "CARTESIAN";
            }
            Type type = Type.valueOf(typeStr);
            rest = rest.substring(separator + 1);
            separator = rest.indexOf(';');
            LineStyle lineStyle = LineStyle.valueOf(rest.substring(0, separator));
            rest = rest.substring(separator + 1);
            separator = rest.indexOf(';');
            FillStyle fillStyle = FillStyle.valueOf(rest.substring(0, separator));
            // Everything after the fourth separator goes to FormulaString.valueOf unchanged.
            FormulaString formulaString = FormulaString.valueOf(rest.substring(separator + 1));
            return new GraphDescription(formulaString, type, lineStyle, fillStyle, color);
        } catch (Exception ignore) {}
        return null;
    }

    public String getFunctionName() {
        // Polar graphs are labelled with r, every other type with y.
        return type == Type.POLAR ? "r" : "y";
    }

    public String getVariableName() {
        return type == Type.POLAR ? "φ" : "x";
    }
}
