/*
 * Shared base for the on-screen keyboards. It owns the enter button, which every subclass wires
 * through addEventHandlers, and forwards enter presses to an optional KeyboardListener. It also
 * sets key captions from app settings read through SyreNex.getSettings(): the enter key shows
 * either enter or equals, and updateSeparators gives subclasses decimal and parameter separator
 * captions for the chosen separator style. mutableButtonArrayList holds the buttons whose
 * animations and modifier texts are refreshed together.
 */
package com.syrenex.graphing.ui.keyboard;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.syrenex.graphing.SyreNex;
import com.syrenex.graphing.R;
import com.syrenex.graphing.SettingsActivity;
import com.syrenex.graphing.core.MemoryManager;
import com.syrenex.graphing.ui.formulaview.FormulaViewContextListener;
import com.syrenex.graphing.ui.keyboard.button.CalculatorButton;

import java.util.ArrayList;

/*
 * Contains buttons for entering an expression
 */
public abstract  class VirtualKeyboard extends KeyboardViewBase implements FormulaViewContextListener, MemoryManager.OnVariableTextChangedListener {
    public static VirtualKeyboard current;

    /**
     * Subclasses add buttons here, and reinitializeAnimations and the modifier-key code loop over
     * the list. When it is empty, those loops do nothing.
     */
    protected ArrayList<CalculatorButton> mutableButtonArrayList = new ArrayList<>();

    protected CalculatorButton buttonEnter;

    protected KeyboardListener keyboardListener;

    public VirtualKeyboard(Context context) {
        super(context);
    }

    public VirtualKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setKeyboardListener(KeyboardListener keyboardListener){
        this.keyboardListener = keyboardListener;
    }

    public void reinitializeAnimations(){
        for(CalculatorButton button : mutableButtonArrayList){
            button.reinitializeAnimations();
        }
    }

    /**
     * Keyboards of type GraphingVirtualKeyboard are left untouched. Otherwise
     * displayEnterOnEnterButton defaults to false, so with no saved value the key shows the equals
     * caption. buttonEnter must already be bound.
     */
    public void updateEnterButtonText(){
        if(this instanceof GraphingVirtualKeyboard){
            return;
        }
        boolean displayEnter = SyreNex.getSettings().getBoolean("displayEnterOnEnterButton", false);
        if(displayEnter){
            buttonEnter.setMainText(R.string.button_enter);
        } else{
            buttonEnter.setMainText(R.string.button_equals);
        }
    }

    protected void addEventHandlers() {
        // Enter button (common to all keyboards)
        buttonEnter = findViewById(R.id.ButtonEnter);
        // Bound before updateEnterButtonText is called, because that method dereferences
        // buttonEnter.
        buttonEnter.setOnTouchListener(this.mEnterListener);
        updateEnterButtonText();
    }

    @Override
    public void onEnterPressed() {
        // With no listener set, enter presses are dropped silently.
        if(keyboardListener != null){
            keyboardListener.onEnterPressed();
        }
    }

    /**
     * Fires on ACTION_DOWN, so enter acts as soon as the finger lands rather than on release.
     * Returning false leaves the event unconsumed, so the view's own touch handling still runs.
     */
    private final View.OnTouchListener mEnterListener = (v, event) -> {
        if(event.getAction() == MotionEvent.ACTION_DOWN)
        {
            onEnterPressed();
        }
        return false;
    };

    protected void updateSeparators(CalculatorButton buttonDecimalSeparator, CalculatorButton buttonParameterSeparator){
        SharedPreferences settings = SyreNex.getSettings();
        int ordinalDefault = SettingsActivity.Separators.Default.ordinal();
        // The style is stored as an enum ordinal, and a missing value falls back to Default's
        // ordinal. A stored number outside the enum's range makes values()[value] throw
        // ArrayIndexOutOfBoundsException.
        int value = settings.getInt("separators", ordinalDefault);
        SettingsActivity.Separators separatorsValue = SettingsActivity.Separators.values()[value];
        // Only European gives comma captions; every other style, Default included, gives the
        // period pair.
        if (separatorsValue == SettingsActivity.Separators.European) {
            buttonDecimalSeparator.setMainText(R.string.button_decimal_comma);
            buttonParameterSeparator.setMainText(R.string.button_parameter_separator_decimal_comma);
        } else {
            buttonDecimalSeparator.setMainText(R.string.button_decimal_period);
            buttonParameterSeparator.setMainText(R.string.button_parameter_separator_decimal_period);
        }
    }
}
