/*
 * Keyboard for basic arithmetic. After inflation it looks up each button by id and attaches a
 * touch listener whose action either inserts an encoding token or edits the formula view that
 * currently has focus. Delete and cursor navigation act on FormulaView.currentFormulaView, which
 * must be set whenever those buttons are pressed. The context callbacks inherited from the base
 * class are all empty, so input base, helper mode, matrix context and variable labels never change
 * this layout.
 */
package com.syrenex.ui.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.syrenex.R;
import com.syrenex.ui.formulaview.Encoding;
import com.syrenex.ui.formulaview.FormulaView;
import com.syrenex.ui.keyboard.button.ButtonAction;
import com.syrenex.ui.keyboard.button.CalculatorButton;
import com.syrenex.ui.keyboard.button.EncodingButtonAction;
import com.syrenex.ui.keyboard.button.SimpleCalculatorOnTouchListener;

public class SimpleVirtualKeyboard extends VirtualKeyboard {
	/**
	 * References to the inflated buttons, assigned in addEventHandlers from their layout ids.
	 */
	CalculatorButton buttonParenthesisOpen,
			buttonParenthesisClose, buttonNum1,
			buttonNum2, buttonNum3, buttonNum4, buttonNum5,
			buttonNum6, buttonNum7, buttonNum8, buttonNum9, buttonNum0,
			buttonNumDecimal,
			buttonNumA,
			buttonNumB,
			buttonNumC, buttonNumD, buttonNumExponent, buttonAdd, buttonSubtract,
			buttonMultiply,
			buttonDivide, buttonPercent, buttonAns, buttonNavigateLeft,
			buttonNavigateRight, buttonDelete;

	/**
	 * Reads the current formula view at press time, so deletion follows whichever view has focus,
	 * not one fixed at construction.
	 */
	private final ButtonAction mDelButtonAction = new ButtonAction() {
		@Override
		public void performButtonAction(View viw, MotionEvent motionEvent) {
			FormulaView.currentFormulaView.del();
		}
	};

	/**
	 * Moves the caret one step left in the formula view that is current at press time.
	 */
	private final ButtonAction mNavigateLeftButtonAction = new ButtonAction() {
		@Override
		public void performButtonAction(View viw, MotionEvent motionEvent) {
			FormulaView.currentFormulaView.goLeft();
		}
	};

	/**
	 * Moves the caret one step right in the formula view that is current at press time.
	 */
	private final ButtonAction mNavigateRightButtonAction = new ButtonAction() {
		@Override
		public void performButtonAction(View viw, MotionEvent motionEvent) {
			FormulaView.currentFormulaView.goRight();
		}
	};

	/**
	 * Android calls onFinishInflate only for views inflated from XML, so a keyboard built with
	 * this constructor gets no button handlers from that path.
	 */
	public SimpleVirtualKeyboard(Context context) {
		super(context);
	}

	/**
	 * Used by layout inflation; attrs carries the XML attributes for the layout.
	 */
	public SimpleVirtualKeyboard(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		// Handlers are attached only at runtime, never in the layout editor's preview.
		if (!isInEditMode()) {
			addEventHandlers();
		}
	}
	
	@Override
	protected void addEventHandlers() {
		// The base call wires the Enter button first. Every id looked up below must exist in the
		// inflated layout, or findViewById returns null and setOnTouchListener throws.
		super.addEventHandlers();
		
		buttonParenthesisOpen = (CalculatorButton) findViewById(R.id.ButtonParenthesisOpen);
		// Each button gets its own listener; EncodingButtonAction holds the token to insert, here
		// an opening parenthesis.
		buttonParenthesisOpen.setOnTouchListener(new SimpleCalculatorOnTouchListener(
				new EncodingButtonAction(Encoding.MISC_PARENTHESIS_OPEN)));
		buttonParenthesisClose = (CalculatorButton) findViewById(R.id.ButtonParenthesisClose);
		buttonParenthesisClose.setOnTouchListener(new SimpleCalculatorOnTouchListener(
				new EncodingButtonAction(Encoding.MISC_PARENTHESIS_CLOSE)));
		// Navigation and delete use the shared actions above instead of inserting an encoding.
		buttonNavigateLeft = (CalculatorButton) findViewById(R.id.ButtonNavigateLeft);
		buttonNavigateLeft.setOnTouchListener(new SimpleCalculatorOnTouchListener(
				mNavigateLeftButtonAction));
		buttonNavigateRight = (CalculatorButton) findViewById(R.id.ButtonNavigateRight);
		buttonNavigateRight.setOnTouchListener(new SimpleCalculatorOnTouchListener(
				mNavigateRightButtonAction));
		buttonDelete = (CalculatorButton) findViewById(R.id.ButtonDelete);
		buttonDelete.setOnTouchListener(new SimpleCalculatorOnTouchListener(
				mDelButtonAction));
		buttonNum1 = (CalculatorButton) findViewById(R.id.ButtonNum1);
		buttonNum1.setOnTouchListener(new SimpleCalculatorOnTouchListener(
				new EncodingButtonAction(Encoding.NUM_1)));
		buttonNum2 = (CalculatorButton) findViewById(R.id.ButtonNum2);
		buttonNum2.setOnTouchListener(new SimpleCalculatorOnTouchListener(
				new EncodingButtonAction(Encoding.NUM_2)));
		buttonNum3 = (CalculatorButton) findViewById(R.id.ButtonNum3);
		buttonNum3.setOnTouchListener(new SimpleCalculatorOnTouchListener(
				new EncodingButtonAction(Encoding.NUM_3)));
		buttonNum4 = (CalculatorButton) findViewById(R.id.ButtonNum4);
		buttonNum4.setOnTouchListener(new SimpleCalculatorOnTouchListener(
				new EncodingButtonAction(Encoding.NUM_4)));
		buttonNum5 = (CalculatorButton) findViewById(R.id.ButtonNum5);
		buttonNum5.setOnTouchListener(new SimpleCalculatorOnTouchListener(
				new EncodingButtonAction(Encoding.NUM_5)));
		buttonNum6 = (CalculatorButton) findViewById(R.id.ButtonNum6);
		buttonNum6.setOnTouchListener(new SimpleCalculatorOnTouchListener(
				new EncodingButtonAction(Encoding.NUM_6)));
		buttonNum7 = (CalculatorButton) findViewById(R.id.ButtonNum7);
		buttonNum7.setOnTouchListener(new SimpleCalculatorOnTouchListener(
				new EncodingButtonAction(Encoding.NUM_7)));
		buttonNum8 = (CalculatorButton) findViewById(R.id.ButtonNum8);
		buttonNum8.setOnTouchListener(new SimpleCalculatorOnTouchListener(
				new EncodingButtonAction(Encoding.NUM_8)));
		buttonNum9 = (CalculatorButton) findViewById(R.id.ButtonNum9);
		buttonNum9.setOnTouchListener(new SimpleCalculatorOnTouchListener(
				new EncodingButtonAction(Encoding.NUM_9)));
		buttonNum0 = (CalculatorButton) findViewById(R.id.ButtonNum0);
		buttonNum0.setOnTouchListener(new SimpleCalculatorOnTouchListener(
				new EncodingButtonAction(Encoding.NUM_0)));
		// Inserts a decimal token, not a literal period or comma character.
		buttonNumDecimal = (CalculatorButton) findViewById(R.id.ButtonNumDecimal);
		buttonNumDecimal.setOnTouchListener(new SimpleCalculatorOnTouchListener(
				new EncodingButtonAction(Encoding.NUM_DECIMAL)));
		// The exponent key is wired like the digits and inserts its own encoding token.
		buttonNumExponent = (CalculatorButton) findViewById(R.id.ButtonNumExponent);
		buttonNumExponent.setOnTouchListener(new SimpleCalculatorOnTouchListener(
				new EncodingButtonAction(Encoding.NUM_EXPONENT)));
		buttonAdd = (CalculatorButton) findViewById(R.id.ButtonAdd);
		buttonAdd.setOnTouchListener(new SimpleCalculatorOnTouchListener(
				new EncodingButtonAction(Encoding.OPERATOR_ADD)));
		buttonSubtract = (CalculatorButton) findViewById(R.id.ButtonSubtract);
		buttonSubtract.setOnTouchListener(new SimpleCalculatorOnTouchListener(
				new EncodingButtonAction(Encoding.OPERATOR_SUBTRACT)));
		buttonMultiply = (CalculatorButton) findViewById(R.id.ButtonMultiply);
		buttonMultiply.setOnTouchListener(new SimpleCalculatorOnTouchListener(
				new EncodingButtonAction(Encoding.OPERATOR_MULTIPLY)));
		buttonDivide = (CalculatorButton) findViewById(R.id.ButtonDivide);
		buttonDivide.setOnTouchListener(new SimpleCalculatorOnTouchListener(
				new EncodingButtonAction(Encoding.OPERATOR_DIVIDE)));
		buttonPercent = (CalculatorButton) findViewById(R.id.ButtonPercent);
		buttonPercent.setOnTouchListener(new SimpleCalculatorOnTouchListener(
				new EncodingButtonAction(Encoding.OPERATOR_PERCENT)));
		// Ans inserts a variable token rather than a digit or operator.
		buttonAns = (CalculatorButton) findViewById(R.id.ButtonAns);
		buttonAns.setOnTouchListener(new SimpleCalculatorOnTouchListener(
				new EncodingButtonAction(Encoding.VAR_ANS)));
	}

	/**
	 * Empty: a change of input base leaves this keyboard unchanged.
	 */
	@Override
	public void onInputBaseChanged(NumericInputBase inputType) {
	}

	/**
	 * Empty: list or matrix helper modes do not alter this keyboard.
	 */
	@Override
	public void onHelperModeChanged(HelperMode helperMode) {
	}

	/**
	 * Empty: the matrix row navigation flags are ignored here.
	 */
	@Override
	public void onMatrixContextChanged(boolean canNavigateLeftRow,
			boolean canNavigateRightRow) {
	}

	/**
	 * Empty: variable label changes from the memory manager are not shown on this keyboard.
	 */
	@Override
	public void onVariableTextChanged(char var, String text, boolean isDisabled) {
	}
}
