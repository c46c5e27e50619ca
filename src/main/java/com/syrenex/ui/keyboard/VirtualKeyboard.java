/*
 * Base class for the calculator keyboards. It wires the Enter button, passes Enter presses on to a
 * registered listener, and applies the separator setting to button labels. It receives formula
 * context and variable-label callbacks through the two interfaces it implements, but leaves the
 * responses to subclasses. A static reference gives other code access to the active keyboard.
 */
package com.syrenex.ui.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.syrenex.SyreNex;
import com.syrenex.R;
import com.syrenex.SettingsActivity;
import com.syrenex.core.MemoryManager;
import com.syrenex.ui.formulaview.FormulaViewContextListener;
import com.syrenex.ui.keyboard.button.CalculatorButton;

import java.util.ArrayList;

public abstract class VirtualKeyboard extends KeyboardViewBase implements
		FormulaViewContextListener, MemoryManager.OnVariableTextChangedListener {
	/**
	 * Input helpers call this without checking it, so it must be assigned before any helper
	 * switches mode.
	 */
	public static VirtualKeyboard current;

	protected KeyboardListener keyboardListener;
	protected ArrayList<CalculatorButton> mutableButtonArrayList = new ArrayList<>();
	protected ArrayList<CalculatorButton> immutableButtonArrayList = new ArrayList<>();

	protected CalculatorButton buttonEnter;

	public VirtualKeyboard(Context context) {
		super(context);
	}

	public VirtualKeyboard(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void setKeyboardListener(KeyboardListener keyboardListener) {
		this.keyboardListener = keyboardListener;
	}

	/**
	 * Only buttons in the mutable list are reinitialized; the immutable list is left alone.
	 */
	public void reinitializeAnimations() {
		for (CalculatorButton element : mutableButtonArrayList) {
			element.reinitializeAnimations();
		}
	}

	protected void addEventHandlers() {
		buttonEnter = (CalculatorButton) findViewById(R.id.ButtonEnter);
		buttonEnter.setOnTouchListener(mEnterListener);
	}
	
	protected void updateSeparators(CalculatorButton buttonNumDecimal, CalculatorButton buttonComma) {
		// The setting is stored as an enum ordinal and defaults to Default's ordinal; a stored
		// value outside the enum's range throws ArrayIndexOutOfBoundsException.
		SettingsActivity.Separators separators = SettingsActivity.Separators.values()[SyreNex.getSettings().getInt("separators", SettingsActivity.Separators.Default.ordinal())];
		
		// European gives the comma labels; every other setting gives the period labels.
		if (separators == SettingsActivity.Separators.European) {
			buttonNumDecimal.setMainText(R.string.button_decimal_comma);
		} else {
			buttonNumDecimal.setMainText(R.string.button_decimal_period);
		}
		
		if (separators == SettingsActivity.Separators.European) {
			buttonComma.setMainText(R.string.button_parameter_separator_decimal_comma);
		} else {
			buttonComma.setMainText(R.string.button_parameter_separator_decimal_period);
		}
	}
	
	private final OnTouchListener mEnterListener = new OnTouchListener() {  
        public boolean onTouch(View v, MotionEvent event) { 
        	// Fires on the press, not the release, and returns false so the button's own touch
        	// handling still runs.
        	if (event.getAction() == MotionEvent.ACTION_DOWN)
        		onEnterPressed();
			return false;
        } 
	};
	
	@Override
	public void onEnterPressed() {
		// With no listener registered, Enter does nothing.
		if (keyboardListener != null)
			keyboardListener.onEnterPressed();
	}
}
