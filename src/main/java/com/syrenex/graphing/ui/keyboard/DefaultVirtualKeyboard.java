/*
 * Builds the main on-screen calculator keyboard and keeps its keys in step with the formula being
 * edited. After inflation, each key is looked up and bound to a touch listener that holds up to
 * three actions; most are EncodingButtonAction objects built from an Encoding constant, and the
 * rest act on FormulaView.currentFormulaView. Callbacks from the formula view then relabel and
 * rebind keys: the numeric input base hides or blanks digits, the helper mode turns the list and
 * matrix keys off and on, the matrix context swaps arrow labels for row labels, and variable text
 * sets the alpha label of the key that types that letter. The fields currentInputBase and
 * helperMode remember the last callback value, so a repeated identical callback does nothing.
 * Every key field is filled in addEventHandlers, so the callbacks depend on it having run first,
 * which onFinishInflate arranges.
 */
package com.syrenex.graphing.ui.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.syrenex.graphing.SyreNex;
import com.syrenex.graphing.R;
import com.syrenex.graphing.SettingsActivity;
import com.syrenex.graphing.ui.formulaview.Encoding;
import com.syrenex.graphing.ui.formulaview.FormulaView;
import com.syrenex.graphing.ui.formulaview.FormulaViewContextListener;
import com.syrenex.graphing.ui.keyboard.button.ButtonAction;
import com.syrenex.graphing.ui.keyboard.button.CalculatorButton;
import com.syrenex.graphing.ui.keyboard.button.CalculatorOnTouchListener;
import com.syrenex.graphing.ui.keyboard.button.EncodingButtonAction;

public class DefaultVirtualKeyboard extends VirtualKeyboardWithModifierKeys
        implements DecimalKeyboard {

    /**
     * Key references are looked up by id in addEventHandlers and stay null until it runs;
     * buttonMatrix stays null for good when SyreNex.getIsGraphingCalculator() is false.
     */
    CalculatorButton buttonAdd;
    CalculatorButton buttonAns;
    CalculatorButton buttonComma;
    CalculatorButton buttonCos;
    CalculatorButton buttonDelete;
    CalculatorButton buttonDivide;
    CalculatorButton buttonList;
    CalculatorButton buttonLn;
    CalculatorButton buttonLog;
    CalculatorButton buttonMatrix;
    CalculatorButton buttonMultiply;
    CalculatorButton buttonNum0;
    CalculatorButton buttonNum1;
    CalculatorButton buttonNum2;
    CalculatorButton buttonNum3;
    CalculatorButton buttonNum4;
    CalculatorButton buttonNum5;
    CalculatorButton buttonNum6;
    CalculatorButton buttonNum7;
    CalculatorButton buttonNum8;
    CalculatorButton buttonNum9;
    CalculatorButton buttonNumA;
    CalculatorButton buttonNumB;
    CalculatorButton buttonNumC;
    CalculatorButton buttonNumD;
    CalculatorButton buttonNumDecimal;
    CalculatorButton buttonNumExponent;
    CalculatorButton buttonParenthesisOpen;
    CalculatorButton buttonPercent;
    CalculatorButton buttonPower;
    CalculatorButton buttonReciprocal;
    CalculatorButton buttonSin;
    CalculatorButton buttonSquare;
    CalculatorButton buttonStore;
    CalculatorButton buttonSubtract;
    CalculatorButton buttonTan;

    /**
     * The last numeric input base selection.
     * Changed via {@link #onInputBaseChanged}.
     * Initialized as NumericInputBase.DECIMAL.
     */
    private FormulaViewContextListener.NumericInputBase currentInputBase = FormulaViewContextListener.NumericInputBase.DECIMAL;

    /**
     * The button action for the Delete button.
     */
    private final ButtonAction mDelButtonAction = new ButtonAction() {

        // Forwards to del() on whichever FormulaView the static currentFormulaView field holds at
        // touch time, so the key acts on the formula view that is current then, not on one fixed
        // when the keyboard was built.
        @Override
        public void performButtonAction(View view, MotionEvent event) {
            FormulaView.currentFormulaView.del();
        }

    };

    /**
     * The Navigate Left button.
     */
    CalculatorButton buttonNavigateLeft;
    /**
     * The action on the Navigate Left button.
     */
    private final ButtonAction mNavigateLeftButtonAction = new ButtonAction() {

        // Calls goLeft() on the current formula view; this same action object stays bound while
        // onMatrixContextChanged swaps the key's label between the arrow and the previous-row
        // text.
        @Override
        public void performButtonAction(View view, MotionEvent event) {
            FormulaView.currentFormulaView.goLeft();
        }

    };

    /**
     * The Navigate Right button.
     */
    CalculatorButton buttonNavigateRight;
    /**
     * The action on the Navigate Right button.
     */
    private final ButtonAction mNavigateRightButtonAction = new ButtonAction() {

        // Mirror of the left action, calling goRight(); the label may show the next-row text, but
        // the bound action never changes.
        @Override
        public void performButtonAction(View view, MotionEvent event) {
            FormulaView.currentFormulaView.goRight();
        }

    };

    /**
     * The last helper mode.
     * Changed via {@link #onHelperModeChanged}.
     * Initialized as HelperMode.NONE.
     */
    FormulaViewContextListener.HelperMode helperMode = FormulaViewContextListener.HelperMode.NONE;


    /**
     * Shows the main text of the button and assigns its default action.
     *
     * @param button      the button to enable
     * @param stringResId the <code>int</code> reference in resource strings for the string to show
     * @param action      the default action of this button
     */
    private void enableButton(CalculatorButton button, int stringResId, ButtonAction action) {
        // Only the default action is replaced; the shift and alpha actions bound in
        // addEventHandlers stay in place, so a key switched on by onInputBaseChanged keeps its
        // other functions.
        button.setMainText(stringResId);
        button.getOnTouchListener().setDefaultAction(action);
    }

    /**
     * Clears the main text of this button and removes its default action.
     *
     * @param button the button to disable
     */
    private void disableButton(CalculatorButton button) {
        // A null default action is the same value addEventHandlers passes for slots with no
        // function, so the key's face is blank and its plain slot is empty, while shift and alpha
        // stay bound, for example NUM_BASE8 on the decimal key.
        button.clearMainText();
        button.getOnTouchListener().setDefaultAction(null);
    }

    /**
     * Rebinds the digit, point and exponent keys for the new base, and shows the two hexadecimal
     * rows only in hexadecimal.
     */
    @Override
    public void onInputBaseChanged(FormulaViewContextListener.NumericInputBase inputBase) {
        // Returns early on a repeat of the last base. Because currentInputBase starts as DECIMAL,
        // a first call with DECIMAL changes nothing, and the point and exponent keys keep their
        // bindings from addEventHandlers and their label from updateSeparators.
        if (inputBase == currentInputBase)
            return;

        // Stored before any relabeling, so the next call compares against this base.
        this.currentInputBase = inputBase;

        // Hexadecimal shows both extra rows and reuses the decimal point and exponent keys as the
        // F and E digit keys, with matching labels and actions.
        if (inputBase == FormulaViewContextListener.NumericInputBase.HEXADECIMAL) {
            findViewById(R.id.LinearLayoutHexadecimalButtons1).setVisibility(VISIBLE);
            findViewById(R.id.LinearLayoutHexadecimalButtons2).setVisibility(VISIBLE);
            enableButton(buttonNumDecimal, R.string.button_num_f, new EncodingButtonAction(Encoding.NUM_F));
            enableButton(buttonNumExponent, R.string.button_num_e, new EncodingButtonAction(Encoding.NUM_E));
        } else {
            // Every other base hides both extra rows.
            findViewById(R.id.LinearLayoutHexadecimalButtons1).setVisibility(GONE);
            findViewById(R.id.LinearLayoutHexadecimalButtons2).setVisibility(GONE);

            // Decimal restores the point and exponent keys; binary and octal get neither, so both
            // are blanked.
            if (inputBase == FormulaViewContextListener.NumericInputBase.DECIMAL) {
                // Label the decimal button according to the separator setting
                SettingsActivity.Separators separators = SettingsActivity.Separators.values()[SyreNex.getSettings().getInt("separators", SettingsActivity.Separators.Default.ordinal())];
                // The stored "separators" preference is an ordinal into
                // SettingsActivity.Separators and defaults to the Default constant's ordinal. Only
                // European gets the comma label and every other constant gets the period, while
                // the inserted symbol is NUM_DECIMAL either way.
                enableButton(buttonNumDecimal, separators == SettingsActivity.Separators.European ? R.string.button_decimal_comma : R.string.button_decimal_period, new EncodingButtonAction(Encoding.NUM_DECIMAL));
                enableButton(buttonNumExponent, R.string.button_exponent, new EncodingButtonAction(Encoding.NUM_EXPONENT));
            } else {
                disableButton(buttonNumDecimal);
                disableButton(buttonNumExponent);
            }
        }

        // Digit keys are gated in two steps: binary blanks 2 through 7 here and 8 and 9 below,
        // leaving 0 and 1. Octal keeps 2 through 7 but loses 8 and 9, and decimal and hexadecimal
        // enable all ten. Each else branch re-enables keys an earlier base may have blanked, so
        // going from binary straight to hexadecimal restores them.
        if (inputBase == FormulaViewContextListener.NumericInputBase.BINARY) {
            disableButton(buttonNum2);
            disableButton(buttonNum3);
            disableButton(buttonNum4);
            disableButton(buttonNum5);
            disableButton(buttonNum6);
            disableButton(buttonNum7);
        } else {
            // Each enabled digit gets its string resource and a fresh EncodingButtonAction again,
            // undoing the label and action that disableButton cleared.
            enableButton(buttonNum2, R.string.button_num_2, new EncodingButtonAction(Encoding.NUM_2));
            enableButton(buttonNum3, R.string.button_num_3, new EncodingButtonAction(Encoding.NUM_3));
            enableButton(buttonNum4, R.string.button_num_4, new EncodingButtonAction(Encoding.NUM_4));
            enableButton(buttonNum5, R.string.button_num_5, new EncodingButtonAction(Encoding.NUM_5));
            enableButton(buttonNum6, R.string.button_num_6, new EncodingButtonAction(Encoding.NUM_6));
            enableButton(buttonNum7, R.string.button_num_7, new EncodingButtonAction(Encoding.NUM_7));
        }

        // Worked case, octal: the check above re-enabled 2 to 7, this one blanks 8 and 9, and the
        // earlier branch blanked the point and exponent keys, so the plain digit faces left are 0
        // through 7.
        if (inputBase == FormulaViewContextListener.NumericInputBase.BINARY || inputBase == FormulaViewContextListener.NumericInputBase.OCTAL) {
            disableButton(buttonNum8);
            disableButton(buttonNum9);
        } else {
            enableButton(buttonNum8, R.string.button_num_8, new EncodingButtonAction(Encoding.NUM_8));
            enableButton(buttonNum9, R.string.button_num_9, new EncodingButtonAction(Encoding.NUM_9));
        }
    }

    /**
     * Runs once the layout's child views exist, the earliest point at which findViewById can
     * return the keys.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // In edit mode, as in a layout preview, the method stops after the superclass call, so no
        // key is looked up or bound and no setting is read.
        if (isInEditMode())
            return;
        // Binding must come before updateSeparators, which is handed buttonNumDecimal and
        // buttonComma and would otherwise get the still-null fields.
        addEventHandlers();
        updateSeparators(buttonNumDecimal, buttonComma);
    }

    /**
     * Looks up each key by id and installs a CalculatorOnTouchListener built from this keyboard
     * and three actions. For every key that has a third action, it inserts the variable whose
     * letter onVariableTextChanged shows as that key's alpha text.
     */
    @Override
    protected void addEventHandlers() {
        // The superclass part runs before any key here is bound; mutableButtonArrayList, filled at
        // the end of this method, belongs to the superclass.
        super.addEventHandlers();

        // Both navigation keys pass the same action in all three slots, so the keyboard's shift or
        // alpha state does not change what they do.
        buttonNavigateLeft = (CalculatorButton) findViewById(R.id.ButtonNavigateLeft);
        buttonNavigateLeft.setOnTouchListener(new CalculatorOnTouchListener(this,
                mNavigateLeftButtonAction, mNavigateLeftButtonAction, mNavigateLeftButtonAction
        ));

        buttonNavigateRight = (CalculatorButton) findViewById(R.id.ButtonNavigateRight);
        buttonNavigateRight.setOnTouchListener(new CalculatorOnTouchListener(this,
                mNavigateRightButtonAction, mNavigateRightButtonAction, mNavigateRightButtonAction
        ));

        // The list and matrix keys likewise use one symbol in every slot; onHelperModeChanged
        // rebuilds exactly these three actions on return to NONE, so the two places have to stay
        // in agreement.
        buttonList = (CalculatorButton) findViewById(R.id.ButtonList);
        buttonList.setOnTouchListener(new CalculatorOnTouchListener(this,
                new EncodingButtonAction(Encoding.MISC_BRACE_OPEN),
                new EncodingButtonAction(Encoding.MISC_BRACE_OPEN),
                new EncodingButtonAction(Encoding.MISC_BRACE_OPEN)));

        // The matrix key is looked up only on the graphing build, and every later use of
        // buttonMatrix sits behind the same check because the field is otherwise null.
        if (SyreNex.getIsGraphingCalculator()) {
            buttonMatrix = (CalculatorButton) findViewById(R.id.ButtonMatrix);
            buttonMatrix.setOnTouchListener(new CalculatorOnTouchListener(this,
                    new EncodingButtonAction(Encoding.MISC_BRACKET_OPEN),
                    new EncodingButtonAction(Encoding.MISC_BRACKET_OPEN),
                    new EncodingButtonAction(Encoding.MISC_BRACKET_OPEN)));
        }

        // From here on most keys carry a plain symbol, a related shift symbol such as log with
        // 10^x or ln with e^x, and a variable letter. The letters run a to z in the pairing
        // onVariableTextChanged relies on, for example VAR_A here and case 'a' labeling buttonLog.
        buttonLog = (CalculatorButton) findViewById(R.id.ButtonLog);
        buttonLog.setOnTouchListener(new CalculatorOnTouchListener(this,
                new EncodingButtonAction(Encoding.OPERATOR_LOG),
                new EncodingButtonAction(Encoding.OPERATOR_POWER_OF_10),
                new EncodingButtonAction(Encoding.VAR_A)
        ));

        buttonLn = (CalculatorButton) findViewById(R.id.ButtonLn);
        buttonLn.setOnTouchListener(new CalculatorOnTouchListener(this,
                new EncodingButtonAction(Encoding.OPERATOR_LN),
                new EncodingButtonAction(Encoding.OPERATOR_EPOWER),
                new EncodingButtonAction(Encoding.VAR_B)
        ));

        buttonSin = (CalculatorButton) findViewById(R.id.ButtonSin);
        buttonSin.setOnTouchListener(new CalculatorOnTouchListener(this,
                new EncodingButtonAction(Encoding.OPERATOR_SINE),
                new EncodingButtonAction(Encoding.OPERATOR_INVERSE_SINE),
                new EncodingButtonAction(Encoding.VAR_C)
        ));

        buttonCos = (CalculatorButton) findViewById(R.id.ButtonCos);
        buttonCos.setOnTouchListener(new CalculatorOnTouchListener(this,
                new EncodingButtonAction(Encoding.OPERATOR_COSINE),
                new EncodingButtonAction(Encoding.OPERATOR_INVERSE_COSINE),
                new EncodingButtonAction(Encoding.VAR_D)
        ));

        buttonTan = (CalculatorButton) findViewById(R.id.ButtonTan);
        buttonTan.setOnTouchListener(new CalculatorOnTouchListener(this,
                new EncodingButtonAction(
                        Encoding.OPERATOR_TANGENT
                ),
                new EncodingButtonAction(
                        Encoding.OPERATOR_INVERSE_TANGENT

                ),
                new EncodingButtonAction(
                        Encoding.VAR_E
                )
        ));

        // The store key's plain action is the only one built with a second argument,
        // ButtonAction.KeyboardState.Alpha; it has no shift action.
        buttonStore = (CalculatorButton) findViewById(R.id.ButtonStore);
        buttonStore.setOnTouchListener(new CalculatorOnTouchListener(this,
                new EncodingButtonAction(Encoding.OPERATOR_STORE,
                        ButtonAction.KeyboardState.Alpha),
                null,
                new EncodingButtonAction(Encoding.VAR_F)
        ));

        buttonParenthesisOpen = (CalculatorButton) findViewById(R.id.ButtonParenthesisOpen);
        buttonParenthesisOpen.setOnTouchListener(new CalculatorOnTouchListener(this,
                new EncodingButtonAction(Encoding.MISC_PARENTHESIS_OPEN),
                new EncodingButtonAction(Encoding.MISC_PARENTHESIS_CLOSE),
                new EncodingButtonAction(Encoding.VAR_G)
        ));

        // The comma key is later passed with the decimal key to updateSeparators, both in
        // onFinishInflate and in the public updateSeparators override.
        buttonComma = (CalculatorButton) findViewById(R.id.ButtonComma);
        buttonComma.setOnTouchListener(new CalculatorOnTouchListener(this,
                new EncodingButtonAction(Encoding.MISC_COMMA),
                null,
                new EncodingButtonAction(Encoding.VAR_H)
        ));

        buttonReciprocal = (CalculatorButton) findViewById(R.id.ButtonReciprocal);
        buttonReciprocal.setOnTouchListener(new CalculatorOnTouchListener(this,
                new EncodingButtonAction(Encoding.OPERATOR_RECIPROCAL),
                null,
                new EncodingButtonAction(Encoding.VAR_I)
        ));

        buttonSquare = (CalculatorButton) findViewById(R.id.ButtonSquare);
        buttonSquare.setOnTouchListener(new CalculatorOnTouchListener(this,
                new EncodingButtonAction(Encoding.OPERATOR_SQUARE),
                new EncodingButtonAction(Encoding.OPERATOR_SQUARE_ROOT),
                new EncodingButtonAction(Encoding.VAR_J)
        ));

        buttonPower = (CalculatorButton) findViewById(R.id.ButtonPower);
        buttonPower.setOnTouchListener(new CalculatorOnTouchListener(this,
                new EncodingButtonAction(Encoding.OPERATOR_POWER),
                new EncodingButtonAction(Encoding.OPERATOR_ROOT),
                new EncodingButtonAction(Encoding.VAR_K)
        ));

        // Delete reuses the shared mDelButtonAction object instead of a new action, and has no
        // shift function.
        buttonDelete = (CalculatorButton) findViewById(R.id.ButtonDelete);
        buttonDelete.setOnTouchListener(new CalculatorOnTouchListener(this,
                mDelButtonAction, null,
                new EncodingButtonAction(Encoding.VAR_L)
        ));

        // Digits 1 to 3 carry constants on shift (imaginary unit, e, pi), and digits 4 to 9 have
        // no shift action. The letters pair as 1-w, 2-x, 3-y, 4-r, 5-s, 6-t, 7-m, 8-n and 9-o,
        // which matches the cases in onVariableTextChanged.
        buttonNum1 = (CalculatorButton) findViewById(R.id.ButtonNum1);
        buttonNum1.setOnTouchListener(new CalculatorOnTouchListener(this,
                new EncodingButtonAction(
                        Encoding.NUM_1
                ),
                new EncodingButtonAction(
                        Encoding.CONST_IMAGINARY_UNIT
                ),
                new EncodingButtonAction(
                        Encoding.VAR_W
                )
        ));

        buttonNum2 = (CalculatorButton) findViewById(R.id.ButtonNum2);
        buttonNum2.setOnTouchListener(new CalculatorOnTouchListener(this,
                new EncodingButtonAction(
                        Encoding.NUM_2
                ),
                new EncodingButtonAction(
                        Encoding.CONST_E
                ),
                new EncodingButtonAction(
                        Encoding.VAR_X
                )
        ));

        buttonNum3 = (CalculatorButton) findViewById(R.id.ButtonNum3);
        buttonNum3.setOnTouchListener(new CalculatorOnTouchListener(this,
                new EncodingButtonAction(
                        Encoding.NUM_3
                ),
                new EncodingButtonAction(
                        Encoding.CONST_PI
                ),
                new EncodingButtonAction(
                        Encoding.VAR_Y
                )
        ));

        buttonNum4 = (CalculatorButton) findViewById(R.id.ButtonNum4);
        buttonNum4.setOnTouchListener(new CalculatorOnTouchListener(this,
                new EncodingButtonAction(
                        Encoding.NUM_4
                ),
                null,
                new EncodingButtonAction(
                        Encoding.VAR_R
                )
        ));

        buttonNum5 = (CalculatorButton) findViewById(R.id.ButtonNum5);
        buttonNum5.setOnTouchListener(new CalculatorOnTouchListener(this,
                new EncodingButtonAction(
                        Encoding.NUM_5
                ),
                null,
                new EncodingButtonAction(
                        Encoding.VAR_S
                )
        ));

        buttonNum6 = (CalculatorButton) findViewById(R.id.ButtonNum6);
        buttonNum6.setOnTouchListener(new CalculatorOnTouchListener(this,
                new EncodingButtonAction(
                        Encoding.NUM_6
                ),
                null,
                new EncodingButtonAction(
                        Encoding.VAR_T
                )
        ));

        buttonNum7 = (CalculatorButton) findViewById(R.id.ButtonNum7);
        buttonNum7.setOnTouchListener(new CalculatorOnTouchListener(this,
                new EncodingButtonAction(
                        Encoding.NUM_7
                ),
                null,
                new EncodingButtonAction(
                        Encoding.VAR_M
                )
        ));

        buttonNum8 = (CalculatorButton) findViewById(R.id.ButtonNum8);
        buttonNum8.setOnTouchListener(new CalculatorOnTouchListener(this,
                new EncodingButtonAction(
                        Encoding.NUM_8
                ),
                null,
                new EncodingButtonAction(
                        Encoding.VAR_N
                )
        ));

        buttonNum9 = (CalculatorButton) findViewById(R.id.ButtonNum9);
        buttonNum9.setOnTouchListener(new CalculatorOnTouchListener(this,
                new EncodingButtonAction(
                        Encoding.NUM_9
                ),
                null,
                new EncodingButtonAction(
                        Encoding.VAR_O
                )
        ));

        // Zero, the decimal point and the exponent key carry the base prefixes for 2, 8 and 16 on
        // shift and have no third action, so onVariableTextChanged has no letter for them.
        buttonNum0 = (CalculatorButton) findViewById(R.id.ButtonNum0);
        buttonNum0.setOnTouchListener(new CalculatorOnTouchListener(this,
                new EncodingButtonAction(
                        Encoding.NUM_0
                ),
                new EncodingButtonAction(
                        Encoding.NUM_BASE2
                ),
                null
        ));

        buttonNumDecimal = (CalculatorButton) findViewById(R.id.ButtonNumDecimal);
        buttonNumDecimal.setOnTouchListener(new CalculatorOnTouchListener(this,
                new EncodingButtonAction(
                        Encoding.NUM_DECIMAL
                ),
                new EncodingButtonAction(
                        Encoding.NUM_BASE8
                ),
                null
        ));

        buttonNumExponent = (CalculatorButton) findViewById(R.id.ButtonNumExponent);
        buttonNumExponent.setOnTouchListener(new CalculatorOnTouchListener(this,
                new EncodingButtonAction(
                        Encoding.NUM_EXPONENT
                ),
                new EncodingButtonAction(
                        Encoding.NUM_BASE16
                ),
                null
        ));

        // A to D have only a plain action, and onInputBaseChanged never rebinds them.
        buttonNumA = (CalculatorButton) findViewById(R.id.ButtonNumA);
        buttonNumA.setOnTouchListener(new CalculatorOnTouchListener(this,
                new EncodingButtonAction(
                        Encoding.NUM_A
                ),
                null,
                null
        ));

        buttonNumB = (CalculatorButton) findViewById(R.id.ButtonNumB);
        buttonNumB.setOnTouchListener(new CalculatorOnTouchListener(this,
                new EncodingButtonAction(
                        Encoding.NUM_B
                ),
                null,
                null
        ));

        buttonNumC = (CalculatorButton) findViewById(R.id.ButtonNumC);
        buttonNumC.setOnTouchListener(new CalculatorOnTouchListener(this,
                new EncodingButtonAction(
                        Encoding.NUM_C
                ),
                null,
                null
        ));

        buttonNumD = (CalculatorButton) findViewById(R.id.ButtonNumD);
        buttonNumD.setOnTouchListener(new CalculatorOnTouchListener(this,
                new EncodingButtonAction(
                        Encoding.NUM_D
                ),
                null,
                null
        ));

        // Add has neither shift nor third action; subtract, multiply, divide and percent carry
        // gamma, factorial, nothing and negate on shift and the letters z, u, p and q.
        buttonAdd = (CalculatorButton) findViewById(R.id.ButtonAdd);
        buttonAdd.setOnTouchListener(new CalculatorOnTouchListener(this,
                new EncodingButtonAction(
                        Encoding.OPERATOR_ADD
                ),
                null,
                null
        ));

        buttonSubtract = (CalculatorButton) findViewById(R.id.ButtonSubtract);
        buttonSubtract.setOnTouchListener(new CalculatorOnTouchListener(this,
                new EncodingButtonAction(
                        Encoding.OPERATOR_SUBTRACT
                ),
                new EncodingButtonAction(
                        Encoding.OPERATOR_GAMMA
                ),
                new EncodingButtonAction(
                        Encoding.VAR_Z
                )
        ));

        buttonMultiply = (CalculatorButton) findViewById(R.id.ButtonMultiply);
        buttonMultiply.setOnTouchListener(new CalculatorOnTouchListener(this,
                new EncodingButtonAction(
                        Encoding.OPERATOR_MULTIPLY
                ),
                new EncodingButtonAction(
                        Encoding.OPERATOR_FACTORIAL
                ),
                new EncodingButtonAction(
                        Encoding.VAR_U
                )
        ));

        buttonDivide = (CalculatorButton) findViewById(R.id.ButtonDivide);
        buttonDivide.setOnTouchListener(new CalculatorOnTouchListener(this,
                new EncodingButtonAction(
                        Encoding.OPERATOR_DIVIDE
                ),
                null,
                new EncodingButtonAction(
                        Encoding.VAR_P
                )
        ));

        buttonPercent = (CalculatorButton) findViewById(R.id.ButtonPercent);
        buttonPercent.setOnTouchListener(new CalculatorOnTouchListener(this,
                new EncodingButtonAction(
                        Encoding.OPERATOR_PERCENT
                ),
                new EncodingButtonAction(
                        Encoding.OPERATOR_NEGATE
                ),
                new EncodingButtonAction(
                        Encoding.VAR_Q
                )
        ));

        // Ans inserts VAR_ANS as its plain action and VAR_V as its third, with no shift action.
        buttonAns = (CalculatorButton) findViewById(R.id.ButtonAns);
        buttonAns.setOnTouchListener(new CalculatorOnTouchListener(this,
                new EncodingButtonAction(
                        Encoding.VAR_ANS
                ),
                null,
                new EncodingButtonAction(
                        Encoding.VAR_V
                )
        ));


        // Registers 34 keys in the superclass list; the two navigation keys, the list key and the
        // matrix key are left out, so nothing the superclass applies through this list reaches
        // them.
        mutableButtonArrayList.add(buttonLog);
        mutableButtonArrayList.add(buttonLn);
        mutableButtonArrayList.add(buttonSin);
        mutableButtonArrayList.add(buttonCos);
        mutableButtonArrayList.add(buttonTan);
        mutableButtonArrayList.add(buttonStore);
        mutableButtonArrayList.add(buttonParenthesisOpen);
        mutableButtonArrayList.add(buttonComma);
        mutableButtonArrayList.add(buttonReciprocal);
        mutableButtonArrayList.add(buttonSquare);
        mutableButtonArrayList.add(buttonPower);
        mutableButtonArrayList.add(buttonDelete);
        mutableButtonArrayList.add(buttonNum7);
        mutableButtonArrayList.add(buttonNum8);
        mutableButtonArrayList.add(buttonNum9);
        mutableButtonArrayList.add(buttonDivide);
        mutableButtonArrayList.add(buttonPercent);
        mutableButtonArrayList.add(buttonNum4);
        mutableButtonArrayList.add(buttonNum5);
        mutableButtonArrayList.add(buttonNum6);
        mutableButtonArrayList.add(buttonMultiply);
        mutableButtonArrayList.add(buttonAns);
        mutableButtonArrayList.add(buttonNum1);
        mutableButtonArrayList.add(buttonNum2);
        mutableButtonArrayList.add(buttonNum3);
        mutableButtonArrayList.add(buttonSubtract);
        mutableButtonArrayList.add(buttonNum0);
        mutableButtonArrayList.add(buttonNumDecimal);
        mutableButtonArrayList.add(buttonNumExponent);
        mutableButtonArrayList.add(buttonAdd);
        mutableButtonArrayList.add(buttonNumA);
        mutableButtonArrayList.add(buttonNumB);
        mutableButtonArrayList.add(buttonNumC);
        mutableButtonArrayList.add(buttonNumD);

    }

    /**
     * Maps a lowercase variable letter to the key whose third action inserts that variable, for
     * example 'k' to buttonPower, bound with VAR_K. Uppercase letters and any other char match no
     * case and are ignored; text and its visibility flag go straight to setAlphaText.
     */
    @Override
    public void onVariableTextChanged(char varName, String text, boolean isTextVisible) {
        switch (varName) {
            case 'a':
                buttonLog.setAlphaText(text, isTextVisible);
                break;
            case 'b':
                buttonLn.setAlphaText(text, isTextVisible);
                break;
            case 'c':
                buttonSin.setAlphaText(text, isTextVisible);
                break;
            case 'd':
                buttonCos.setAlphaText(text, isTextVisible);
                break;
            case 'e':
                buttonTan.setAlphaText(text, isTextVisible);
                break;
            case 'f':
                buttonStore.setAlphaText(text, isTextVisible);
                break;
            case 'g':
                buttonParenthesisOpen.setAlphaText(text, isTextVisible);
                break;
            case 'h':
                buttonComma.setAlphaText(text, isTextVisible);
                break;
            case 'i':
                buttonReciprocal.setAlphaText(text, isTextVisible);
                break;
            case 'j':
                buttonSquare.setAlphaText(text, isTextVisible);
                break;
            case 'k':
                buttonPower.setAlphaText(text, isTextVisible);
                break;
            case 'l':
                buttonDelete.setAlphaText(text, isTextVisible);
                break;
            case 'm':
                buttonNum7.setAlphaText(text, isTextVisible);
                break;
            case 'n':
                buttonNum8.setAlphaText(text, isTextVisible);
                break;
            case 'o':
                buttonNum9.setAlphaText(text, isTextVisible);
                break;
            case 'p':
                buttonDivide.setAlphaText(text, isTextVisible);
                break;
            case 'q':
                buttonPercent.setAlphaText(text, isTextVisible);
                break;
            case 'r':
                buttonNum4.setAlphaText(text, isTextVisible);
                break;
            case 's':
                buttonNum5.setAlphaText(text, isTextVisible);
                break;
            case 't':
                buttonNum6.setAlphaText(text, isTextVisible);
                break;
            case 'u':
                buttonMultiply.setAlphaText(text, isTextVisible);
                break;
            case 'v':
                buttonAns.setAlphaText(text, isTextVisible);
                break;
            case 'w':
                buttonNum1.setAlphaText(text, isTextVisible);
                break;
            case 'x':
                buttonNum2.setAlphaText(text, isTextVisible);
                break;
            case 'y':
                buttonNum3.setAlphaText(text, isTextVisible);
                break;
            case 'z':
                buttonSubtract.setAlphaText(text, isTextVisible);
                break;
        }
    }

    @Override
    public void onHelperModeChanged(FormulaViewContextListener.HelperMode helperMode) {
        // A repeat of the same mode returns at once; helperMode starts as NONE, so a first NONE
        // call does nothing.
        if (helperMode == this.helperMode)
            return;
        this.helperMode = helperMode;
        // NONE restores the label and all three actions of the list key, and of the matrix key on
        // the graphing build, to the values addEventHandlers set.
        if (helperMode == FormulaViewContextListener.HelperMode.NONE) {
            this.buttonList.setMainText(R.string.button_list);
            this.buttonList.getOnTouchListener().setDefaultAction(new EncodingButtonAction(Encoding.MISC_BRACE_OPEN));
            this.buttonList.getOnTouchListener().setShiftAction(new EncodingButtonAction(Encoding.MISC_BRACE_OPEN));
            this.buttonList.getOnTouchListener().setAlphaAction(new EncodingButtonAction(Encoding.MISC_BRACE_OPEN));
            if (SyreNex.getIsGraphingCalculator()) {
                this.buttonMatrix.setMainText(R.string.button_matrix);
                this.buttonMatrix.getOnTouchListener().setDefaultAction(new EncodingButtonAction(Encoding.MISC_BRACKET_OPEN));
                this.buttonMatrix.getOnTouchListener().setShiftAction(new EncodingButtonAction(Encoding.MISC_BRACKET_OPEN));
                this.buttonMatrix.getOnTouchListener().setAlphaAction(new EncodingButtonAction(Encoding.MISC_BRACKET_OPEN));
            }
        } else {
            // While a helper is open, disable the standard behavior of these buttons
            this.buttonList.clearMainText();
            // All three slots are nulled, not just the default, so neither shift nor alpha can
            // insert a brace or bracket while a helper mode is active.
            this.buttonList.getOnTouchListener().setDefaultAction(null);
            this.buttonList.getOnTouchListener().setShiftAction(null);
            this.buttonList.getOnTouchListener().setAlphaAction(null);
            if (SyreNex.getIsGraphingCalculator()) {
                this.buttonMatrix.clearMainText();
                this.buttonMatrix.getOnTouchListener().setDefaultAction(null);
                this.buttonMatrix.getOnTouchListener().setShiftAction(null);
                this.buttonMatrix.getOnTouchListener().setAlphaAction(null);
            }
        }
        // Outside matrix mode the arrow labels are reset, which clears any row labels an earlier
        // matrix context set; in matrix mode the labels are left to onMatrixContextChanged.
        if (helperMode != FormulaViewContextListener.HelperMode.MATRIX) {
            buttonNavigateLeft.setMainText(R.string.button_navigateleft);
            buttonNavigateRight.setMainText(R.string.button_navigateright);
        }
    }

    @Override
    public void onMatrixContextChanged(boolean hasPreviousRow, boolean hasNextRow) {
        // Each label is chosen on its own: with hasPreviousRow true and hasNextRow false, the left
        // key shows button_matrix_previous_row and the right key the plain arrow. Only the labels
        // change; the actions still call goLeft and goRight.
        buttonNavigateLeft.setMainText(hasPreviousRow ? R.string.button_matrix_previous_row : R.string.button_navigateleft);
        buttonNavigateRight.setMainText(hasNextRow ? R.string.button_matrix_next_row : R.string.button_navigateright);
    }

    @Override
    public void updateSeparators() {
        // Makes the same call onFinishInflate makes on the decimal and comma keys, and like it
        // needs addEventHandlers to have filled both fields.
        updateSeparators(buttonNumDecimal, buttonComma);
    }

    public DefaultVirtualKeyboard(Context context) {
        // The constructors only pass through to the superclass; keys are bound later, in
        // onFinishInflate, once the child views exist.
        super(context);
    }

    public DefaultVirtualKeyboard(Context context, AttributeSet attrs) {
        // Android uses this form, with the AttributeSet, when it inflates the keyboard from a
        // layout.
        super(context, attrs);
    }

}
