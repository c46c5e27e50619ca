/*
 * Builds a basic calculator keypad on top of VirtualKeyboard. Once the layout is inflated,
 * addEventHandlers looks up each button by id and attaches a SimpleCalculatorOnTouchListener that
 * wraps one ButtonAction. Most buttons get an EncodingButtonAction carrying a single Encoding
 * value. Delete and the two cursor arrows use three shared anonymous actions that call
 * FormulaView.currentFormulaView directly. The superclass binds the inherited enter button before
 * any of these keys. The FormulaViewContextListener and variable-text callbacks have empty bodies,
 * so changes to helper mode, input base, matrix context or variable text leave this keypad
 * unchanged.
 */
package com.syrenex.graphing.ui.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.syrenex.graphing.R;
import com.syrenex.graphing.ui.formulaview.Encoding;
import com.syrenex.graphing.ui.formulaview.FormulaView;
import com.syrenex.graphing.ui.formulaview.FormulaViewContextListener;
import com.syrenex.graphing.ui.keyboard.button.ButtonAction;
import com.syrenex.graphing.ui.keyboard.button.CalculatorButton;
import com.syrenex.graphing.ui.keyboard.button.EncodingButtonAction;
import com.syrenex.graphing.ui.keyboard.button.SimpleCalculatorOnTouchListener;

public class SimpleVirtualKeyboard extends VirtualKeyboard {
    /**
     * Fields bound in addEventHandlers stay null until it runs. They also stay null in the layout
     * editor preview, where binding is skipped.
     */
    CalculatorButton buttonParenthesisOpen, buttonParenthesisClose;
    CalculatorButton buttonNavigateLeft, buttonNavigateRight;
    CalculatorButton buttonDelete;
    CalculatorButton buttonNum0, buttonNum1, buttonNum2, buttonNum3, buttonNum4, buttonNum5, buttonNum6, buttonNum7, buttonNum8, buttonNum9, buttonNumA, buttonNumB, buttonNumC, buttonNumD;
    CalculatorButton buttonNumDecimal, buttonNumExponent;
    CalculatorButton buttonAdd, buttonSubtract, buttonMultiply, buttonDivide, buttonPercent;
    CalculatorButton buttonAns;

    /**
     * Each tap reads the static FormulaView.currentFormulaView at that moment, so the deletion
     * goes to whichever formula view is current then, not to one captured when the action was
     * built. A formula view must therefore be current before the button is tapped.
     */
    private final ButtonAction mDelButtonAction = new ButtonAction() {
        @Override
        public void performButtonAction(View view, MotionEvent motionEvent) {
            FormulaView.currentFormulaView.del();
        }
    };

    /**
     * One instance is created per keyboard and reused by the left-arrow listener. As with the
     * delete action, the target view is looked up on each tap.
     */
    private final ButtonAction mNavigateLeftButtonAction = new ButtonAction() {
        @Override
        public void performButtonAction(View view, MotionEvent motionEvent) {
            FormulaView.currentFormulaView.goLeft();
        }
    };

    /**
     * Mirrors the left action; the right-arrow listener reuses this single instance.
     */
    private final ButtonAction mNavigateRightButtonAction = new ButtonAction() {
        @Override
        public void performButtonAction(View view, MotionEvent motionEvent) {
            FormulaView.currentFormulaView.goRight();
        }
    };

    public SimpleVirtualKeyboard(Context context) {
        super(context);
    }

    public SimpleVirtualKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * When the view is inflated from XML, Android calls this after the constructor and field
     * initializers have finished and all child views exist. That means the findViewById lookups
     * and the three action fields used by addEventHandlers are ready.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // In the layout editor preview, handlers are not bound. Binding calls
        // updateEnterButtonText, which reads SyreNex.getSettings(), and that preview has no app
        // settings to read.
        if (!this.isInEditMode()) {
            addEventHandlers();
        }
    }

    @Override
    protected void addEventHandlers() {
        // Must run first: the superclass binds the enter button and sets its text before the
        // keypad buttons are wired.
        super.addEventHandlers();

        // Every id looked up here must exist in the inflated layout. findViewById returns null for
        // a missing id, and the following setOnTouchListener call would then throw a
        // NullPointerException.
        buttonParenthesisOpen = findViewById(R.id.ButtonParenthesisOpen);
        // Each button gets its own listener and its own EncodingButtonAction, and the Encoding
        // value is what that action carries for the key; for example, the open parenthesis key
        // carries MISC_PARENTHESIS_OPEN.
        buttonParenthesisOpen.setOnTouchListener(new SimpleCalculatorOnTouchListener(new EncodingButtonAction(Encoding.MISC_PARENTHESIS_OPEN)));

        buttonParenthesisClose = findViewById(R.id.ButtonParenthesisClose);
        buttonParenthesisClose.setOnTouchListener(new SimpleCalculatorOnTouchListener(new EncodingButtonAction(Encoding.MISC_PARENTHESIS_CLOSE)));

        buttonNavigateLeft = findViewById(R.id.ButtonNavigateLeft);
        // The arrow and delete buttons share the prebuilt actions declared above instead of an
        // EncodingButtonAction, because those actions call methods on the current formula view
        // directly.
        buttonNavigateLeft.setOnTouchListener(new SimpleCalculatorOnTouchListener(mNavigateLeftButtonAction));

        buttonNavigateRight = findViewById(R.id.ButtonNavigateRight);
        buttonNavigateRight.setOnTouchListener(new SimpleCalculatorOnTouchListener(mNavigateRightButtonAction));

        buttonDelete = findViewById(R.id.ButtonDelete);
        buttonDelete.setOnTouchListener(new SimpleCalculatorOnTouchListener(mDelButtonAction));

        buttonNum1 = findViewById(R.id.ButtonNum1);
        buttonNum1.setOnTouchListener(new SimpleCalculatorOnTouchListener(new EncodingButtonAction(Encoding.NUM_1)));

        buttonNum2 = findViewById(R.id.ButtonNum2);
        buttonNum2.setOnTouchListener(new SimpleCalculatorOnTouchListener(new EncodingButtonAction(Encoding.NUM_2)));

        buttonNum3 = findViewById(R.id.ButtonNum3);
        buttonNum3.setOnTouchListener(new SimpleCalculatorOnTouchListener(new EncodingButtonAction(Encoding.NUM_3)));

        buttonNum4 = findViewById(R.id.ButtonNum4);
        buttonNum4.setOnTouchListener(new SimpleCalculatorOnTouchListener(new EncodingButtonAction(Encoding.NUM_4)));

        buttonNum5 = findViewById(R.id.ButtonNum5);
        buttonNum5.setOnTouchListener(new SimpleCalculatorOnTouchListener(new EncodingButtonAction(Encoding.NUM_5)));

        buttonNum6 = findViewById(R.id.ButtonNum6);
        buttonNum6.setOnTouchListener(new SimpleCalculatorOnTouchListener(new EncodingButtonAction(Encoding.NUM_6)));

        buttonNum7 = findViewById(R.id.ButtonNum7);
        buttonNum7.setOnTouchListener(new SimpleCalculatorOnTouchListener(new EncodingButtonAction(Encoding.NUM_7)));

        buttonNum8 = findViewById(R.id.ButtonNum8);
        buttonNum8.setOnTouchListener(new SimpleCalculatorOnTouchListener(new EncodingButtonAction(Encoding.NUM_8)));

        buttonNum9 = findViewById(R.id.ButtonNum9);
        buttonNum9.setOnTouchListener(new SimpleCalculatorOnTouchListener(new EncodingButtonAction(Encoding.NUM_9)));

        // Zero is bound after nine here. Each button is wired independently, so the binding order
        // has no effect.
        buttonNum0 = findViewById(R.id.ButtonNum0);
        buttonNum0.setOnTouchListener(new SimpleCalculatorOnTouchListener(new EncodingButtonAction(Encoding.NUM_0)));

        buttonNumDecimal = findViewById(R.id.ButtonNumDecimal);
        buttonNumDecimal.setOnTouchListener(new SimpleCalculatorOnTouchListener(new EncodingButtonAction(Encoding.NUM_DECIMAL)));

        buttonNumExponent = findViewById(R.id.ButtonNumExponent);
        buttonNumExponent.setOnTouchListener(new SimpleCalculatorOnTouchListener(new EncodingButtonAction(Encoding.NUM_EXPONENT)));

        buttonAdd = findViewById(R.id.ButtonAdd);
        buttonAdd.setOnTouchListener(new SimpleCalculatorOnTouchListener(new EncodingButtonAction(Encoding.OPERATOR_ADD)));

        buttonSubtract = findViewById(R.id.ButtonSubtract);
        buttonSubtract.setOnTouchListener(new SimpleCalculatorOnTouchListener(new EncodingButtonAction(Encoding.OPERATOR_SUBTRACT)));

        buttonMultiply = findViewById(R.id.ButtonMultiply);
        buttonMultiply.setOnTouchListener(new SimpleCalculatorOnTouchListener(new EncodingButtonAction(Encoding.OPERATOR_MULTIPLY)));

        buttonDivide = findViewById(R.id.ButtonDivide);
        buttonDivide.setOnTouchListener(new SimpleCalculatorOnTouchListener(new EncodingButtonAction(Encoding.OPERATOR_DIVIDE)));

        buttonPercent = findViewById(R.id.ButtonPercent);
        buttonPercent.setOnTouchListener(new SimpleCalculatorOnTouchListener(new EncodingButtonAction(Encoding.OPERATOR_PERCENT)));

        buttonAns = findViewById(R.id.ButtonAns);
        // Ans is wired like the digits, as an EncodingButtonAction carrying VAR_ANS.
        buttonAns.setOnTouchListener(new SimpleCalculatorOnTouchListener(new EncodingButtonAction(Encoding.VAR_ANS)));
    }

    /**
     * Left empty, so helper mode changes have no effect on this keypad.
     */
    @Override
    public void onHelperModeChanged(FormulaViewContextListener.HelperMode helperMode) {

    }

    /**
     * Empty, so the digit keys keep the same encodings whatever input base is reported.
     */
    @Override
    public void onInputBaseChanged(FormulaViewContextListener.NumericInputBase value) {

    }

    /**
     * Ignored, since this keypad binds no matrix row or column delete buttons to enable or
     * disable.
     */
    @Override
    public void onMatrixContextChanged(boolean buttonDeleteColumnEnabled, boolean buttonDeleteRowEnabled) {

    }


    /**
     * No-op, so variable text updates reported through MemoryManager change no key label here.
     */
    @Override
    public void onVariableTextChanged(char variable, String s, boolean delimitersRequired) {

    }
}
