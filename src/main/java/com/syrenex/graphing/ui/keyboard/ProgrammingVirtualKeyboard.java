/*
 * Programming-mode calculator keyboard that binds every key to touch actions once its layout is
 * inflated, then keeps the digit keys and the base and size labels in step with two stored
 * settings. Each CalculatorOnTouchListener gets three actions, and the third one inserts a
 * variable letter. The base and size keys rotate the integer preferences "number_base" and
 * "number_size" and then redraw from those stored values. The digit keys outside the current base
 * lose their label and default action. onVariableTextChanged routes each variable letter back to
 * the key whose third action inserts that same letter.
 */
package com.syrenex.graphing.ui.keyboard;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.syrenex.graphing.SyreNex;
import com.syrenex.graphing.R;
import com.syrenex.graphing.ui.formulaview.Encoding;
import com.syrenex.graphing.ui.formulaview.FormulaView;
import com.syrenex.graphing.ui.formulaview.FormulaViewContextListener;
import com.syrenex.graphing.ui.keyboard.button.ButtonAction;
import com.syrenex.graphing.ui.keyboard.button.CalculatorButton;
import com.syrenex.graphing.ui.keyboard.button.CalculatorOnTouchListener;
import com.syrenex.graphing.ui.keyboard.button.EncodingButtonAction;

/**
 * Used to render buttons of the programming virtual keyboard.
 *
 */
public class ProgrammingVirtualKeyboard extends VirtualKeyboardWithModifierKeys {

    public ProgrammingVirtualKeyboard(Context context) {
        super(context);
    }

    public ProgrammingVirtualKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Like every button field below, this is null until addEventHandlers runs from
     * onFinishInflate. Both constructors only defer to the superclass, so nothing here may touch a
     * button before inflation finishes.
     */
    CalculatorButton buttonNavigateLeft;
    CalculatorButton buttonNavigateRight;

    CalculatorButton buttonBase;
    CalculatorButton buttonSize;

    CalculatorButton buttonParenthesisOpen;
    CalculatorButton buttonParenthesisClose;
    CalculatorButton buttonDelete;

    CalculatorButton buttonNot;
    CalculatorButton buttonAnd;
    CalculatorButton buttonOr;
    CalculatorButton buttonXor;
    CalculatorButton buttonShiftLeft;
    CalculatorButton buttonShiftRight;

    CalculatorButton buttonNegate;
    CalculatorButton buttonStore;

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
    CalculatorButton buttonNumE;
    CalculatorButton buttonNumF;

    CalculatorButton buttonAns;
    CalculatorButton buttonEmpty;

    CalculatorButton buttonAdd;
    CalculatorButton buttonSubtract;
    CalculatorButton buttonMultiply;
    CalculatorButton buttonDivide;
    CalculatorButton buttonModulo;

    /**
     * Each key's actions reach the formula through the static FormulaView.currentFormulaView
     * rather than a reference held by this keyboard. Whichever formula view is current at tap time
     * receives the edit.
     */
    private final ButtonAction mDelButtonAction = new ButtonAction() {
        @Override
        public void performButtonAction(View v, MotionEvent motionEvent) {
            FormulaView.currentFormulaView.del();
        }
    };

    private final ButtonAction mNavigateLeftButtonAction = new ButtonAction() {
        @Override
        public void performButtonAction(View v, MotionEvent motionEvent) {
            FormulaView.currentFormulaView.goLeft();
        }
    };
    private final ButtonAction mNavigateRightButtonAction = new ButtonAction() {
        @Override
        public void performButtonAction(View v, MotionEvent motionEvent) {
            FormulaView.currentFormulaView.goRight();
        }
    };

    /**
     * Cycles the stored base through 16 → 2 → 8 → 10 → 16. An unset preference reads as 16, so the
     * first press gives 2. Any stored value outside the cycle, such as 12, falls to the else
     * branch and becomes 16.
     */
    private final ButtonAction mBaseButtonAction = new ButtonAction() {
        @Override
        public void performButtonAction(View v, MotionEvent motionEvent) {
            SharedPreferences settings = SyreNex.getSettings();
            int value = settings.getInt("number_base", 16);
            if (value == 16) {
                value = 2;
            } else if (value == 2) {
                value = 8;
            } else if (value == 8) {
                value = 10;
            } else {
                value = 16;
            }
            // The editor is opened afresh from the settings object, and the new value is written
            // before the refresh below.
            SharedPreferences.Editor editor = SyreNex.getSettings().edit();
            editor.putInt("number_base", value);

            // setNumberBaseButtons reads the preference back instead of receiving value, so it
            // must run only after the write.
            editor.commit();
            setNumberBaseButtons();
        }
    };

    /**
     * Cycles the stored width through 64 → 32 → 16 → 8 → 64. An unset preference reads as 64, so
     * the first press gives 32. An unexpected value such as 12 becomes 32, unlike the base key,
     * which sends unknown values to 16.
     */
    private final ButtonAction mSizeButtonAction = new ButtonAction() {
        @Override
        public void performButtonAction(View v, MotionEvent motionEvent) {
            SharedPreferences settings = SyreNex.getSettings();
            int value = settings.getInt("number_size", 64);
            if (value == 64) {
                value = 32;
            } else if (value == 32) {
                value = 16;
            } else if (value == 16) {
                value = 8;
            } else if (value == 8) {
                value = 64;
            } else {
                value = 32;
            }
            SharedPreferences.Editor editor = SyreNex.getSettings().edit();
            editor.putInt("number_size", value);

            // The new size is committed first because setNumberSizeButtonText reads it back from
            // the preferences.
            editor.commit();
            setNumberSizeButtonText();
        }
    };

    /**
     * The order matters here. addEventHandlers assigns the button fields and their touch
     * listeners, which both refresh methods dereference. Under isInEditMode, the layout editor
     * preview, all three calls are skipped, so no preferences are read and no listeners are
     * attached.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (!isInEditMode()) {
            addEventHandlers();
            setNumberSizeButtonText();
            setNumberBaseButtons();
        }
    }

    /**
     * The superclass handlers are installed first, and then each key is looked up by id and given
     * its actions.
     */
    @Override
    protected void addEventHandlers() {
        super.addEventHandlers();

        buttonNavigateLeft = findViewById(R.id.ButtonNavigateLeft);
        // The navigation, base and size keys pass the same action in all three slots, so they
        // behave alike whichever slot the listener fires.
        buttonNavigateLeft.setOnTouchListener(new CalculatorOnTouchListener(this, mNavigateLeftButtonAction, mNavigateLeftButtonAction, mNavigateLeftButtonAction));
        buttonNavigateRight = findViewById(R.id.ButtonNavigateRight);
        buttonNavigateRight.setOnTouchListener(new CalculatorOnTouchListener(this, mNavigateRightButtonAction, mNavigateRightButtonAction, mNavigateRightButtonAction));

        buttonBase = findViewById(R.id.ButtonBase);
        buttonBase.setOnTouchListener(new CalculatorOnTouchListener(this, mBaseButtonAction, mBaseButtonAction, mBaseButtonAction));
        buttonSize = findViewById(R.id.ButtonSize);
        buttonSize.setOnTouchListener(new CalculatorOnTouchListener(this, mSizeButtonAction, mSizeButtonAction, mSizeButtonAction));


        buttonAnd = findViewById(R.id.ButtonAnd);
        // The logic keys take the operator as their first action and a complementary operator as
        // their second: AND/NAND, OR/NOR and XOR/XNOR. Their third actions insert the variables A
        // to C.
        buttonAnd.setOnTouchListener(new CalculatorOnTouchListener(this, new EncodingButtonAction(Encoding.OPERATOR_AND), new EncodingButtonAction(Encoding.OPERATOR_NAND), new EncodingButtonAction(Encoding.VAR_A)));
        buttonOr = findViewById(R.id.ButtonOr);
        buttonOr.setOnTouchListener(new CalculatorOnTouchListener(this, new EncodingButtonAction(Encoding.OPERATOR_OR), new EncodingButtonAction(Encoding.OPERATOR_NOR), new EncodingButtonAction(Encoding.VAR_B)));
        buttonXor = findViewById(R.id.ButtonXor);
        buttonXor.setOnTouchListener(new CalculatorOnTouchListener(this, new EncodingButtonAction(Encoding.OPERATOR_XOR), new EncodingButtonAction(Encoding.OPERATOR_XNOR), new EncodingButtonAction(Encoding.VAR_C)));
        buttonNot = findViewById(R.id.ButtonNot);
        // NOT has no second action, and its third action inserts D.
        buttonNot.setOnTouchListener(new CalculatorOnTouchListener(this, new EncodingButtonAction(Encoding.OPERATOR_NOT), null, new EncodingButtonAction(Encoding.VAR_D)));

        buttonEmpty = findViewById(R.id.ButtonEmpty);
        // This key has only a third action, which inserts E. Its first and second slots are null.
        buttonEmpty.setOnTouchListener(new CalculatorOnTouchListener(this, null, null, new EncodingButtonAction(Encoding.VAR_E)));
        buttonStore = findViewById(R.id.ButtonStore);
        // The store action is the only encoding action here built with a keyboard state,
        // ButtonAction.KeyboardState.Alpha. Its third action inserts F.
        buttonStore.setOnTouchListener(new CalculatorOnTouchListener(this, new EncodingButtonAction(Encoding.OPERATOR_STORE, ButtonAction.KeyboardState.Alpha), null, new EncodingButtonAction(Encoding.VAR_F)));
        buttonParenthesisOpen = findViewById(R.id.ButtonParenthesisOpen);
        buttonParenthesisOpen.setOnTouchListener(new CalculatorOnTouchListener(this, new EncodingButtonAction(Encoding.MISC_PARENTHESIS_OPEN), null, new EncodingButtonAction(Encoding.VAR_G)));
        buttonParenthesisClose = findViewById(R.id.ButtonParenthesisClose);
        buttonParenthesisClose.setOnTouchListener(new CalculatorOnTouchListener(this, new EncodingButtonAction(Encoding.MISC_PARENTHESIS_CLOSE), null, new EncodingButtonAction(Encoding.VAR_H)));

        buttonShiftLeft = findViewById(R.id.ButtonShiftLeft);
        buttonShiftLeft.setOnTouchListener(new CalculatorOnTouchListener(this, new EncodingButtonAction(Encoding.OPERATOR_SHIFT_LEFT), new EncodingButtonAction(Encoding.OPERATOR_ROTATE_LEFT), new EncodingButtonAction(Encoding.VAR_I)));
        buttonShiftRight = findViewById(R.id.ButtonShiftRight);
        buttonShiftRight.setOnTouchListener(new CalculatorOnTouchListener(this, new EncodingButtonAction(Encoding.OPERATOR_SHIFT_RIGHT), new EncodingButtonAction(Encoding.OPERATOR_ROTATE_RIGHT), new EncodingButtonAction(Encoding.VAR_J)));
        buttonModulo = findViewById(R.id.ButtonModulo);
        buttonModulo.setOnTouchListener(new CalculatorOnTouchListener(this, new EncodingButtonAction(Encoding.OPERATOR_MODULO), null, new EncodingButtonAction(Encoding.VAR_K)));
        buttonDelete = findViewById(R.id.ButtonDelete);
        // Delete runs mDelButtonAction as its first action, removing through the current formula
        // view, and has no second action.
        buttonDelete.setOnTouchListener(new CalculatorOnTouchListener(this, mDelButtonAction, null, new EncodingButtonAction(Encoding.VAR_L)));

        // The default actions set here for digits 2–9 and A–F are replaced on each call to
        // setNumberBaseButtons. Only 0 and 1 keep the actions set here. Digits 0, 3 and C–F get no
        // third action, so their slot is null.
        buttonNum1 = findViewById(R.id.ButtonNum1);
        buttonNum1.setOnTouchListener(new CalculatorOnTouchListener(this, new EncodingButtonAction(Encoding.NUM_1), null, new EncodingButtonAction(Encoding.VAR_Y)));
        buttonNum2 = findViewById(R.id.ButtonNum2);
        buttonNum2.setOnTouchListener(new CalculatorOnTouchListener(this, new EncodingButtonAction(Encoding.NUM_2), null, new EncodingButtonAction(Encoding.VAR_Z)));
        buttonNum3 = findViewById(R.id.ButtonNum3);
        buttonNum3.setOnTouchListener(new CalculatorOnTouchListener(this, new EncodingButtonAction(Encoding.NUM_3), null, null));
        buttonNum4 = findViewById(R.id.ButtonNum4);
        buttonNum4.setOnTouchListener(new CalculatorOnTouchListener(this, new EncodingButtonAction(Encoding.NUM_4), null, new EncodingButtonAction(Encoding.VAR_S)));
        buttonNum5 = findViewById(R.id.ButtonNum5);
        buttonNum5.setOnTouchListener(new CalculatorOnTouchListener(this, new EncodingButtonAction(Encoding.NUM_5), null, new EncodingButtonAction(Encoding.VAR_T)));
        buttonNum6 = findViewById(R.id.ButtonNum6);
        buttonNum6.setOnTouchListener(new CalculatorOnTouchListener(this, new EncodingButtonAction(Encoding.NUM_6), null, new EncodingButtonAction(Encoding.VAR_U)));
        buttonNum7 = findViewById(R.id.ButtonNum7);
        buttonNum7.setOnTouchListener(new CalculatorOnTouchListener(this, new EncodingButtonAction(Encoding.NUM_7), null, new EncodingButtonAction(Encoding.VAR_M)));
        buttonNum8 = findViewById(R.id.ButtonNum8);
        buttonNum8.setOnTouchListener(new CalculatorOnTouchListener(this, new EncodingButtonAction(Encoding.NUM_8), null, new EncodingButtonAction(Encoding.VAR_N)));
        buttonNum9 = findViewById(R.id.ButtonNum9);
        buttonNum9.setOnTouchListener(new CalculatorOnTouchListener(this, new EncodingButtonAction(Encoding.NUM_9), null, new EncodingButtonAction(Encoding.VAR_O)));
        buttonNum0 = findViewById(R.id.ButtonNum0);
        buttonNum0.setOnTouchListener(new CalculatorOnTouchListener(this, new EncodingButtonAction(Encoding.NUM_0), null, null));
        buttonNumA = findViewById(R.id.ButtonNumA);
        buttonNumA.setOnTouchListener(new CalculatorOnTouchListener(this, new EncodingButtonAction(Encoding.NUM_A), null, new EncodingButtonAction(Encoding.VAR_P)));
        buttonNumB = findViewById(R.id.ButtonNumB);
        buttonNumB.setOnTouchListener(new CalculatorOnTouchListener(this, new EncodingButtonAction(Encoding.NUM_B), null, new EncodingButtonAction(Encoding.VAR_V)));
        buttonNumC = findViewById(R.id.ButtonNumC);
        buttonNumC.setOnTouchListener(new CalculatorOnTouchListener(this, new EncodingButtonAction(Encoding.NUM_C), null, null));
        buttonNumD = findViewById(R.id.ButtonNumD);
        buttonNumD.setOnTouchListener(new CalculatorOnTouchListener(this, new EncodingButtonAction(Encoding.NUM_D), null, null));
        buttonNumE = findViewById(R.id.ButtonNumE);
        buttonNumE.setOnTouchListener(new CalculatorOnTouchListener(this, new EncodingButtonAction(Encoding.NUM_E), null, null));
        buttonNumF = findViewById(R.id.ButtonNumF);
        buttonNumF.setOnTouchListener(new CalculatorOnTouchListener(this, new EncodingButtonAction(Encoding.NUM_F), null, null));

        buttonAdd = findViewById(R.id.ButtonAdd);
        // Add has only a first action. Subtract's second action is the gamma operator, and it has
        // no third action.
        buttonAdd.setOnTouchListener(new CalculatorOnTouchListener(this, new EncodingButtonAction(Encoding.OPERATOR_ADD), null, null));
        buttonSubtract = findViewById(R.id.ButtonSubtract);
        buttonSubtract.setOnTouchListener(new CalculatorOnTouchListener(this, new EncodingButtonAction(Encoding.OPERATOR_SUBTRACT), new EncodingButtonAction(Encoding.OPERATOR_GAMMA), null));
        buttonMultiply = findViewById(R.id.ButtonMultiply);
        // Multiply's second action is factorial and its third inserts W. Divide and negate have
        // only first and third actions, which insert Q and R.
        buttonMultiply.setOnTouchListener(new CalculatorOnTouchListener(this, new EncodingButtonAction(Encoding.OPERATOR_MULTIPLY), new EncodingButtonAction(Encoding.OPERATOR_FACTORIAL), new EncodingButtonAction(Encoding.VAR_W)));
        buttonDivide = findViewById(R.id.ButtonDivide);
        buttonDivide.setOnTouchListener(new CalculatorOnTouchListener(this, new EncodingButtonAction(Encoding.OPERATOR_DIVIDE), null, new EncodingButtonAction(Encoding.VAR_Q)));
        buttonNegate = findViewById(R.id.ButtonNegate);
        buttonNegate.setOnTouchListener(new CalculatorOnTouchListener(this, new EncodingButtonAction(Encoding.OPERATOR_NEGATE), null, new EncodingButtonAction(Encoding.VAR_R)));
        // Ans inserts the stored answer by default, and its third action inserts X.
        buttonAns = findViewById(R.id.ButtonAns);
        buttonAns.setOnTouchListener(new CalculatorOnTouchListener(this, new EncodingButtonAction(Encoding.VAR_ANS), null, new EncodingButtonAction(Encoding.VAR_X)));

        // This adds 34 keys to the superclass list; the navigation, base and size keys are left
        // out. The list is only ever appended to, so each call to addEventHandlers adds all 34
        // again.
        mutableButtonArrayList.add(buttonAnd);
        mutableButtonArrayList.add(buttonOr);
        mutableButtonArrayList.add(buttonNot);
        mutableButtonArrayList.add(buttonXor);

        mutableButtonArrayList.add(buttonEmpty);
        mutableButtonArrayList.add(buttonStore);
        mutableButtonArrayList.add(buttonParenthesisOpen);
        mutableButtonArrayList.add(buttonParenthesisClose);

        mutableButtonArrayList.add(buttonShiftLeft);
        mutableButtonArrayList.add(buttonShiftRight);
        mutableButtonArrayList.add(buttonModulo);
        mutableButtonArrayList.add(buttonDelete);

        mutableButtonArrayList.add(buttonNum7);
        mutableButtonArrayList.add(buttonNum8);
        mutableButtonArrayList.add(buttonNum9);
        mutableButtonArrayList.add(buttonNumA);

        mutableButtonArrayList.add(buttonDivide);
        mutableButtonArrayList.add(buttonNegate);
        mutableButtonArrayList.add(buttonNum4);
        mutableButtonArrayList.add(buttonNum5);

        mutableButtonArrayList.add(buttonNum6);
        mutableButtonArrayList.add(buttonNumB);
        mutableButtonArrayList.add(buttonMultiply);
        mutableButtonArrayList.add(buttonAns);

        mutableButtonArrayList.add(buttonNum1);
        mutableButtonArrayList.add(buttonNum2);
        mutableButtonArrayList.add(buttonNum3);
        mutableButtonArrayList.add(buttonNumC);

        mutableButtonArrayList.add(buttonSubtract);
        mutableButtonArrayList.add(buttonNum0);
        mutableButtonArrayList.add(buttonNumF);
        mutableButtonArrayList.add(buttonNumE);

        mutableButtonArrayList.add(buttonNumD);
        mutableButtonArrayList.add(buttonAdd);

    }

    /**
     * Only the label and the first action are cleared. The second and third actions stay in place,
     * so a disabled digit such as 8 in binary can still insert its variable N through the third
     * slot.
     */
    private void disableButton(CalculatorButton button) {
        button.clearMainText();
        button.getOnTouchListener().setDefaultAction(null);
    }

    /**
     * This restores the label from a string resource and installs a fresh action as the first
     * action. It reverses disableButton for keys whose first action is a plain digit encoding.
     */
    private void enableButton(CalculatorButton button, int mainContentResource, ButtonAction defaultAction) {
        button.setMainText(mainContentResource);
        button.getOnTouchListener().setDefaultAction(defaultAction);
    }

    /**
     * The settings are read again here rather than passed in, so the keys always match the stored
     * base. The three checks combine as follows. For base 16 every digit key is enabled; for 10,
     * digits 0–9; for 8, digits 0–7; for 2, only 0 and 1. Keys 0 and 1 are never touched.
     */
    private void setNumberBaseButtons() {
        SharedPreferences settings = SyreNex.getSettings();
        int value = settings.getInt("number_base", 16);
        // Letters A–F are enabled only at base 16. Every other value, including unknown ones,
        // disables them.
        if (value == 16) {
            enableButton(buttonNumA, R.string.button_num_a, new EncodingButtonAction(Encoding.NUM_A));
            enableButton(buttonNumB, R.string.button_num_b, new EncodingButtonAction(Encoding.NUM_B));
            enableButton(buttonNumC, R.string.button_num_c, new EncodingButtonAction(Encoding.NUM_C));
            enableButton(buttonNumD, R.string.button_num_d, new EncodingButtonAction(Encoding.NUM_D));
            enableButton(buttonNumE, R.string.button_num_e, new EncodingButtonAction(Encoding.NUM_E));
            enableButton(buttonNumF, R.string.button_num_f, new EncodingButtonAction(Encoding.NUM_F));
        } else {
            disableButton(buttonNumA);
            disableButton(buttonNumB);
            disableButton(buttonNumC);
            disableButton(buttonNumD);
            disableButton(buttonNumE);
            disableButton(buttonNumF);
        }

        // Digits 2–7 are disabled only for base 2. For 8, 10 or 16 they are enabled again, with
        // fresh actions.
        if (value == 2) {
            disableButton(buttonNum2);
            disableButton(buttonNum3);
            disableButton(buttonNum4);
            disableButton(buttonNum5);
            disableButton(buttonNum6);
            disableButton(buttonNum7);
        } else {
            enableButton(buttonNum2, R.string.button_num_2, new EncodingButtonAction(Encoding.NUM_2));
            enableButton(buttonNum3, R.string.button_num_3, new EncodingButtonAction(Encoding.NUM_3));
            enableButton(buttonNum4, R.string.button_num_4, new EncodingButtonAction(Encoding.NUM_4));
            enableButton(buttonNum5, R.string.button_num_5, new EncodingButtonAction(Encoding.NUM_5));
            enableButton(buttonNum6, R.string.button_num_6, new EncodingButtonAction(Encoding.NUM_6));
            enableButton(buttonNum7, R.string.button_num_7, new EncodingButtonAction(Encoding.NUM_7));
        }

        // Digits 8 and 9 are disabled for both binary and octal. For a stored value such as 12,
        // A–F end up disabled while 2–9 stay enabled.
        if (value == 2 || value == 8) {
            disableButton(buttonNum8);
            disableButton(buttonNum9);
        } else {
            enableButton(buttonNum8, R.string.button_num_8, new EncodingButtonAction(Encoding.NUM_8));
            enableButton(buttonNum9, R.string.button_num_9, new EncodingButtonAction(Encoding.NUM_9));
        }
        // There is no default case, so a base outside 2, 8, 10 and 16 leaves the base key's
        // previous label in place.
        switch (value) {
            case 2:
                buttonBase.setMainText(R.string.button_programming_base_binary);
                break;
            case 8:
                buttonBase.setMainText(R.string.button_programming_base_octal);
                break;
            case 10:
                buttonBase.setMainText(R.string.button_programming_base_decimal);
                break;
            case 16:
                buttonBase.setMainText(R.string.button_programming_base_hexadecimal);
                break;
        }
    }

    /**
     * Maps 8, 16, 32 and 64 bits to the byte, word, dword and qword labels. Any other stored width
     * changes nothing, and a missing preference shows qword.
     */
    private void setNumberSizeButtonText() {
        SharedPreferences settings = SyreNex.getSettings();
        int value = settings.getInt("number_size", 64);
        switch (value) {
            case 8:
                buttonSize.setMainText(R.string.button_programming_size_byte);
                break;
            case 16:
                buttonSize.setMainText(R.string.button_programming_size_word);
                break;
            case 32:
                buttonSize.setMainText(R.string.button_programming_size_dword);
                break;
            case 64:
                buttonSize.setMainText(R.string.button_programming_size_qword);
                break;
        }
    }

    /**
     * The digit keys follow the "number_base" preference, so the listener's input base is ignored.
     */
    @Override
    public void onInputBaseChanged(FormulaViewContextListener.NumericInputBase base) {
        // irrelevant in this context
    }

    /**
     * Helper-mode changes leave this keyboard as it is.
     */
    @Override
    public void onHelperModeChanged(FormulaViewContextListener.HelperMode mode) {

    }

    /**
     * Matrix and bracket context changes leave the keys unchanged as well.
     */
    @Override
    public void onMatrixContextChanged(boolean insideBrackets, boolean insideMatrix) {
    }

    /**
     * Each lowercase letter goes to the key whose third action inserts that variable. For example,
     * 'q' updates Divide, which inserts VAR_Q, and 'm' updates digit 7, which inserts VAR_M.
     * Characters outside 'a' to 'z', uppercase included, match no case and are ignored.
     */
    @Override
    public void onVariableTextChanged(char variable, String text, boolean needAnimation) {
        switch (variable) {
            case 'a':
                buttonAnd.setAlphaText(text, needAnimation);
                break;
            case 'b':
                buttonOr.setAlphaText(text, needAnimation);
                break;
            case 'c':
                buttonXor.setAlphaText(text, needAnimation);
                break;
            case 'd':
                buttonNot.setAlphaText(text, needAnimation);
                break;
            case 'e':
                buttonEmpty.setAlphaText(text, needAnimation);
                break;
            case 'f':
                buttonStore.setAlphaText(text, needAnimation);
                break;
            case 'g':
                buttonParenthesisOpen.setAlphaText(text, needAnimation);
                break;
            case 'h':
                buttonParenthesisClose.setAlphaText(text, needAnimation);
                break;
            case 'i':
                buttonShiftLeft.setAlphaText(text, needAnimation);
                break;
            case 'j':
                buttonShiftRight.setAlphaText(text, needAnimation);
                break;
            case 'k':
                buttonModulo.setAlphaText(text, needAnimation);
                break;
            case 'l':
                buttonDelete.setAlphaText(text, needAnimation);
                break;
            case 'm':
                buttonNum7.setAlphaText(text, needAnimation);
                break;
            case 'n':
                buttonNum8.setAlphaText(text, needAnimation);
                break;
            case 'o':
                buttonNum9.setAlphaText(text, needAnimation);
                break;
            case 'p':
                buttonNumA.setAlphaText(text, needAnimation);
                break;
            case 'q':
                buttonDivide.setAlphaText(text, needAnimation);
                break;
            case 'r':
                buttonNegate.setAlphaText(text, needAnimation);
                break;
            case 's':
                buttonNum4.setAlphaText(text, needAnimation);
                break;
            case 't':
                buttonNum5.setAlphaText(text, needAnimation);
                break;
            case 'u':
                buttonNum6.setAlphaText(text, needAnimation);
                break;
            case 'v':
                buttonNumB.setAlphaText(text, needAnimation);
                break;
            case 'w':
                buttonMultiply.setAlphaText(text, needAnimation);
                break;
            case 'x':
                buttonAns.setAlphaText(text, needAnimation);
                break;
            case 'y':
                buttonNum1.setAlphaText(text, needAnimation);
                break;
            case 'z':
                buttonNum2.setAlphaText(text, needAnimation);
                break;
        }
    }
}
