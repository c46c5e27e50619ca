/*
 * A calculator's on-screen keyboard view that wires each key to the formula being edited and
 * reshapes its keys as the editing context changes. After inflation, addEventHandlers looks up
 * every key and attaches a CalculatorOnTouchListener holding up to three actions, which either
 * insert an Encoding or call del, goLeft or goRight on FormulaView.currentFormulaView. It then
 * sorts the keys into the inherited mutable and immutable lists. Later callbacks adjust keys in
 * place: an input base change relabels and disables digit keys, a variable change sets alpha
 * labels, and helper mode and matrix context changes alter the list and navigation keys. The
 * delete and navigation actions read the static current formula view when the key is touched, so
 * one must be set by then.
 */
package com.syrenex.ui.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.syrenex.SyreNex;
import com.syrenex.R;
import com.syrenex.SettingsActivity;
import com.syrenex.ui.formulaview.Encoding;
import com.syrenex.ui.formulaview.FormulaView;
import com.syrenex.ui.formulaview.FormulaViewContextListener;
import com.syrenex.ui.keyboard.button.ButtonAction;
import com.syrenex.ui.keyboard.button.CalculatorButton;
import com.syrenex.ui.keyboard.button.CalculatorOnTouchListener;
import com.syrenex.ui.keyboard.button.EncodingButtonAction;

/**
 * Keeps the last input base and helper mode it applied, so each callback only redraws keys when
 * its value actually changes.
 */
public class DefaultVirtualKeyboard extends VirtualKeyboardWithModifierKeys implements DecimalKeyboard {

	/**
	 * All key fields stay null until addEventHandlers assigns them from the inflated layout; every
	 * callback below dereferences them, so those callbacks assume inflation has finished outside
	 * edit mode.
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
	CalculatorButton buttonNavigateLeft;
	CalculatorButton buttonNavigateRight;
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
	 * Starts as DECIMAL, so a first onInputBaseChanged(DECIMAL) returns at once and the layout's
	 * initial key state must already be the decimal one.
	 */
	private FormulaViewContextListener.NumericInputBase currentInputBase = FormulaViewContextListener.NumericInputBase.DECIMAL;

	/**
	 * Shared by the delete key's default slot; it works on whichever formula view is current when
	 * touched, not on one fixed at construction.
	 */
	private final ButtonAction mDelButtonAction = new ButtonAction() {

		@Override
		public void performButtonAction(View v, MotionEvent event) {
			FormulaView.currentFormulaView.del();
		}
	};
	/**
	 * The same instance fills all three action slots of the left key, so it moves left whatever
	 * modifier is active.
	 */
	private final ButtonAction mNavigateLeftButtonAction = new ButtonAction() {

		@Override
		public void performButtonAction(View v, MotionEvent event) {
			FormulaView.currentFormulaView.goLeft();
		}
	};
	/**
	 * Like the left action, this fills all three slots of the right key.
	 */
	private final ButtonAction mNavigateRightButtonAction = new ButtonAction() {

		@Override
		public void performButtonAction(View v, MotionEvent event) {
			FormulaView.currentFormulaView.goRight();
		}
	};

	/**
	 * Starts at NONE, matching the list key's initial actions in addEventHandlers, so
	 * onHelperModeChanged(NONE) first does nothing.
	 */
	FormulaViewContextListener.HelperMode helperMode = FormulaViewContextListener.HelperMode.NONE;

	public DefaultVirtualKeyboard(Context ctx) {
		super(ctx);
	}

	public DefaultVirtualKeyboard(Context ctx, AttributeSet attr) {
		super(ctx, attr);
	}

	/**
	 * Blanks the label and removes only the default action; the key's other actions set in
	 * addEventHandlers stay, so a disabled digit can still do its shifted or alpha action.
	 */
	private void disableButton(CalculatorButton button) {
		button.clearMainText();
		button.getOnTouchListener().setDefaultAction(null);
	}

	/**
	 * The text argument is a string resource id; the action replaces the default action only,
	 * leaving the other slots as they were.
	 */
	private void enableButton(CalculatorButton button, int text,
			ButtonAction action) {
		button.setMainText(text);
		button.getOnTouchListener().setDefaultAction(action);
	}

	@Override
	public void onInputBaseChanged(FormulaViewContextListener.NumericInputBase inputBase) {
		// Skipping a repeat call avoids rebuilding actions and, in decimal, rereading the
		// separator setting.
		if (inputBase == currentInputBase) {
			return;
		}
		currentInputBase = inputBase;

		// Hexadecimal shows the two extra rows holding A to D and reuses the decimal point and
		// exponent keys as F and E, giving sixteen digit keys in all.
		if (inputBase == FormulaViewContextListener.NumericInputBase.HEXADECIMAL) {
			findViewById(R.id.LinearLayoutHexadecimalButtons1).setVisibility(
					View.VISIBLE);
			findViewById(R.id.LinearLayoutHexadecimalButtons2).setVisibility(
					View.VISIBLE);
			enableButton(buttonNumDecimal, R.string.button_num_f,
					new EncodingButtonAction(Encoding.NUM_F));
			enableButton(buttonNumExponent, R.string.button_num_e,
					new EncodingButtonAction(Encoding.NUM_E));
		} else {
			// Every other base hides the A to D rows again, so they never stay visible after
			// leaving hexadecimal.
			findViewById(R.id.LinearLayoutHexadecimalButtons1).setVisibility(
					View.GONE);
			findViewById(R.id.LinearLayoutHexadecimalButtons2).setVisibility(
					View.GONE);

			if (inputBase == FormulaViewContextListener.NumericInputBase.DECIMAL) {
				// The setting is stored as an enum ordinal and used directly as an index into
				// values(), so the stored int must be a valid ordinal; when unset it falls back to
				// Default.
				SettingsActivity.Separators separators = SettingsActivity.Separators
						.values()[SyreNex
						.getSettings()
						.getInt("separators",
								SettingsActivity.Separators.Default.ordinal())];
				// Only the label follows the separator setting: European shows a comma, anything
				// else a period, but the action always inserts NUM_DECIMAL.
				enableButton(
						buttonNumDecimal,
						separators == SettingsActivity.Separators.European ? R.string.button_decimal_comma
								: R.string.button_decimal_period,
						new EncodingButtonAction(Encoding.NUM_DECIMAL));
				enableButton(buttonNumExponent, R.string.button_exponent,
						new EncodingButtonAction(Encoding.NUM_EXPONENT));
			} else {
				// Binary and octal reach this branch, and neither gets a point or exponent key.
				disableButton(buttonNumDecimal);
				disableButton(buttonNumExponent);
			}
		}
		// Binary keeps only 0 and 1, so 2 to 7 are blanked here and 8 and 9 in the next block.
		if (inputBase == FormulaViewContextListener.NumericInputBase.BINARY) {
			disableButton(buttonNum2);
			disableButton(buttonNum3);
			disableButton(buttonNum4);
			disableButton(buttonNum5);
			disableButton(buttonNum6);
			disableButton(buttonNum7);
		} else {
			// Each enable builds a fresh action, so returning from binary restores both label and
			// default action that disableButton removed.
			enableButton(buttonNum2, R.string.button_num_2,
					new EncodingButtonAction(Encoding.NUM_2));
			enableButton(buttonNum3, R.string.button_num_3,
					new EncodingButtonAction(Encoding.NUM_3));
			enableButton(buttonNum4, R.string.button_num_4,
					new EncodingButtonAction(Encoding.NUM_4));
			enableButton(buttonNum5, R.string.button_num_5,
					new EncodingButtonAction(Encoding.NUM_5));
			enableButton(buttonNum6, R.string.button_num_6,
					new EncodingButtonAction(Encoding.NUM_6));
			enableButton(buttonNum7, R.string.button_num_7,
					new EncodingButtonAction(Encoding.NUM_7));
		}
		// Worked example: octal leaves 0 to 7 enabled from the block above but blanks 8 and 9
		// here; decimal and hexadecimal enable both.
		if (inputBase == FormulaViewContextListener.NumericInputBase.BINARY
				|| inputBase == FormulaViewContextListener.NumericInputBase.OCTAL) {
			disableButton(buttonNum8);
			disableButton(buttonNum9);
		} else {
			enableButton(buttonNum8, R.string.button_num_8,
					new EncodingButtonAction(Encoding.NUM_8));
			enableButton(buttonNum9, R.string.button_num_9,
					new EncodingButtonAction(Encoding.NUM_9));
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// In a layout editor preview the keys are not wired, since lookups and settings access
		// belong to the running app.
		if (isInEditMode()) {
			return;
		}

		// Must run before updateSeparators, which reads buttonNumDecimal and buttonComma and so
		// needs them assigned.
		addEventHandlers();

		updateSeparators(buttonNumDecimal, buttonComma);
	}

	@Override
	protected void addEventHandlers() {
		// The superclass runs first; buttonShift, buttonAlpha and buttonEnter, read at the end of
		// this method, are inherited fields.
		super.addEventHandlers();

		buttonNavigateLeft = (CalculatorButton) findViewById(R.id.ButtonNavigateLeft);
		// Each listener gets this keyboard and three actions; the last of the three is the alpha
		// action, which inserts the variable that onVariableTextChanged labels on the same key.
		buttonNavigateLeft
				.setOnTouchListener(new CalculatorOnTouchListener(
						this,
						mNavigateLeftButtonAction,
						mNavigateLeftButtonAction,
						mNavigateLeftButtonAction));

		buttonNavigateRight = (CalculatorButton) findViewById(R.id.ButtonNavigateRight);
		buttonNavigateRight.setOnTouchListener(new CalculatorOnTouchListener(
				this, mNavigateRightButtonAction, mNavigateRightButtonAction,
				mNavigateRightButtonAction));

		// The list key inserts an opening brace in every slot; onHelperModeChanged restores
		// exactly these three actions when the mode returns to NONE.
		buttonList = (CalculatorButton) findViewById(R.id.ButtonList);
		buttonList.setOnTouchListener(new CalculatorOnTouchListener(this,
				new EncodingButtonAction(Encoding.MISC_BRACE_OPEN),
				new EncodingButtonAction(Encoding.MISC_BRACE_OPEN),
				new EncodingButtonAction(Encoding.MISC_BRACE_OPEN)));

		// Only looked up here and placed in the immutable list; no listener is attached in this
		// method.
		buttonMatrix = (CalculatorButton) findViewById(R.id.ButtonMatrix);

		buttonLog = (CalculatorButton) findViewById(R.id.ButtonLog);
		buttonLog.setOnTouchListener(new CalculatorOnTouchListener(this,
				new EncodingButtonAction(Encoding.OPERATOR_LOG),
				new EncodingButtonAction(Encoding.OPERATOR_POWER_OF_10),
				new EncodingButtonAction(Encoding.VAR_A)));

		buttonLn = (CalculatorButton) findViewById(R.id.ButtonLn);
		buttonLn.setOnTouchListener(new CalculatorOnTouchListener(this,
				new EncodingButtonAction(Encoding.OPERATOR_LN),
				new EncodingButtonAction(Encoding.OPERATOR_EPOWER),
				new EncodingButtonAction(Encoding.VAR_B)));

		buttonSin = (CalculatorButton) findViewById(R.id.ButtonSin);
		buttonSin.setOnTouchListener(new CalculatorOnTouchListener(this,
				new EncodingButtonAction(Encoding.OPERATOR_SINE),
				new EncodingButtonAction(Encoding.OPERATOR_INVERSE_SINE),
				new EncodingButtonAction(Encoding.VAR_C)));

		buttonCos = (CalculatorButton) findViewById(R.id.ButtonCos);
		buttonCos.setOnTouchListener(new CalculatorOnTouchListener(this,
				new EncodingButtonAction(Encoding.OPERATOR_COSINE),
				new EncodingButtonAction(Encoding.OPERATOR_INVERSE_COSINE),
				new EncodingButtonAction(Encoding.VAR_D)));

		buttonTan = (CalculatorButton) findViewById(R.id.ButtonTan);
		buttonTan.setOnTouchListener(new CalculatorOnTouchListener(this,
				new EncodingButtonAction(Encoding.OPERATOR_TANGENT),
				new EncodingButtonAction(Encoding.OPERATOR_INVERSE_TANGENT),
				new EncodingButtonAction(Encoding.VAR_E)));

		buttonStore = (CalculatorButton) findViewById(R.id.ButtonStore);
		// The store action also carries KeyboardState.Alpha, a state the plain insertion actions
		// don't pass; its middle slot is null, so that modifier gives no action.
		buttonStore.setOnTouchListener(new CalculatorOnTouchListener(this,
				new EncodingButtonAction(Encoding.OPERATOR_STORE,
						ButtonAction.KeyboardState.Alpha), null,
				new EncodingButtonAction(Encoding.VAR_F)));

		buttonParenthesisOpen = (CalculatorButton) findViewById(R.id.ButtonParenthesisOpen);
		buttonParenthesisOpen.setOnTouchListener(new CalculatorOnTouchListener(
				this, new EncodingButtonAction(Encoding.MISC_PARENTHESIS_OPEN),
				new EncodingButtonAction(Encoding.MISC_PARENTHESIS_CLOSE),
				new EncodingButtonAction(Encoding.VAR_G)));

		// The comma key inserts an argument separator; its label is kept in step with the
		// separator setting by updateSeparators.
		buttonComma = (CalculatorButton) findViewById(R.id.ButtonComma);
		buttonComma.setOnTouchListener(new CalculatorOnTouchListener(this,
				new EncodingButtonAction(Encoding.MISC_COMMA), null,
				new EncodingButtonAction(Encoding.VAR_H)));

		buttonReciprocal = (CalculatorButton) findViewById(R.id.ButtonReciprocal);
		buttonReciprocal.setOnTouchListener(new CalculatorOnTouchListener(this,
				new EncodingButtonAction(Encoding.OPERATOR_RECIPROCAL), null,
				new EncodingButtonAction(Encoding.VAR_I)));

		buttonSquare = (CalculatorButton) findViewById(R.id.ButtonSquare);
		buttonSquare.setOnTouchListener(new CalculatorOnTouchListener(this,
				new EncodingButtonAction(Encoding.OPERATOR_SQUARE),
				new EncodingButtonAction(Encoding.OPERATOR_SQUARE_ROOT),
				new EncodingButtonAction(Encoding.VAR_J)));

		buttonPower = (CalculatorButton) findViewById(R.id.ButtonPower);
		buttonPower.setOnTouchListener(new CalculatorOnTouchListener(this,
				new EncodingButtonAction(Encoding.OPERATOR_POWER),
				new EncodingButtonAction(Encoding.OPERATOR_ROOT),
				new EncodingButtonAction(Encoding.VAR_K)));

		buttonDelete = (CalculatorButton) findViewById(R.id.ButtonDelete);
		// Delete uses the shared action rather than an encoding, and its alpha slot still inserts
		// the variable l.
		buttonDelete.setOnTouchListener(new CalculatorOnTouchListener(this,
				mDelButtonAction, null, new EncodingButtonAction(Encoding.VAR_L)));

		// Digit keys 1 to 3 insert constants in their middle slot; keys 4 to 9 below leave it
		// null.
		buttonNum1 = (CalculatorButton) findViewById(R.id.ButtonNum1);
		buttonNum1.setOnTouchListener(new CalculatorOnTouchListener(this,
				new EncodingButtonAction(Encoding.NUM_1),
				new EncodingButtonAction(Encoding.CONST_IMAGINARY_UNIT),
				new EncodingButtonAction(Encoding.VAR_W)));

		buttonNum2 = (CalculatorButton) findViewById(R.id.ButtonNum2);
		buttonNum2.setOnTouchListener(new CalculatorOnTouchListener(this,
				new EncodingButtonAction(Encoding.NUM_2),
				new EncodingButtonAction(Encoding.CONST_E),
				new EncodingButtonAction(Encoding.VAR_X)));

		buttonNum3 = (CalculatorButton) findViewById(R.id.ButtonNum3);
		buttonNum3.setOnTouchListener(new CalculatorOnTouchListener(this,
				new EncodingButtonAction(Encoding.NUM_3),
				new EncodingButtonAction(Encoding.CONST_PI),
				new EncodingButtonAction(Encoding.VAR_Y)));

		buttonNum4 = (CalculatorButton) findViewById(R.id.ButtonNum4);
		buttonNum4.setOnTouchListener(new CalculatorOnTouchListener(this,
				new EncodingButtonAction(Encoding.NUM_4), null,
				new EncodingButtonAction(Encoding.VAR_R)));

		buttonNum5 = (CalculatorButton) findViewById(R.id.ButtonNum5);
		buttonNum5.setOnTouchListener(new CalculatorOnTouchListener(this,
				new EncodingButtonAction(Encoding.NUM_5), null,
				new EncodingButtonAction(Encoding.VAR_S)));

		buttonNum6 = (CalculatorButton) findViewById(R.id.ButtonNum6);
		buttonNum6.setOnTouchListener(new CalculatorOnTouchListener(this,
				new EncodingButtonAction(Encoding.NUM_6), null,
				new EncodingButtonAction(Encoding.VAR_T)));

		buttonNum7 = (CalculatorButton) findViewById(R.id.ButtonNum7);
		buttonNum7.setOnTouchListener(new CalculatorOnTouchListener(this,
				new EncodingButtonAction(Encoding.NUM_7), null,
				new EncodingButtonAction(Encoding.VAR_M)));

		buttonNum8 = (CalculatorButton) findViewById(R.id.ButtonNum8);
		buttonNum8.setOnTouchListener(new CalculatorOnTouchListener(this,
				new EncodingButtonAction(Encoding.NUM_8), null,
				new EncodingButtonAction(Encoding.VAR_N)));

		buttonNum9 = (CalculatorButton) findViewById(R.id.ButtonNum9);
		buttonNum9.setOnTouchListener(new CalculatorOnTouchListener(this,
				new EncodingButtonAction(Encoding.NUM_9), null,
				new EncodingButtonAction(Encoding.VAR_O)));

		buttonNum0 = (CalculatorButton) findViewById(R.id.ButtonNum0);
		// Zero, decimal point and exponent put base prefixes in their middle slot, for bases 2, 8
		// and 16, and have no alpha variable.
		buttonNum0.setOnTouchListener(new CalculatorOnTouchListener(this,
				new EncodingButtonAction(Encoding.NUM_0),
				new EncodingButtonAction(Encoding.NUM_BASE2), null));

		buttonNumDecimal = (CalculatorButton) findViewById(R.id.ButtonNumDecimal);
		buttonNumDecimal.setOnTouchListener(new CalculatorOnTouchListener(this,
				new EncodingButtonAction(Encoding.NUM_DECIMAL),
				new EncodingButtonAction(Encoding.NUM_BASE8), null));

		buttonNumExponent = (CalculatorButton) findViewById(R.id.ButtonNumExponent);
		buttonNumExponent.setOnTouchListener(new CalculatorOnTouchListener(
				this, new EncodingButtonAction(Encoding.NUM_EXPONENT),
				new EncodingButtonAction(Encoding.NUM_BASE16), null));

		// A to D only type a hex digit; their rows are visible only in hexadecimal, as set in
		// onInputBaseChanged.
		buttonNumA = (CalculatorButton) findViewById(R.id.ButtonNumA);
		buttonNumA.setOnTouchListener(new CalculatorOnTouchListener(this,
				new EncodingButtonAction(Encoding.NUM_A), null, null));

		buttonNumB = (CalculatorButton) findViewById(R.id.ButtonNumB);
		buttonNumB.setOnTouchListener(new CalculatorOnTouchListener(this,
				new EncodingButtonAction(Encoding.NUM_B), null, null));

		buttonNumC = (CalculatorButton) findViewById(R.id.ButtonNumC);
		buttonNumC.setOnTouchListener(new CalculatorOnTouchListener(this,
				new EncodingButtonAction(Encoding.NUM_C), null, null));

		buttonNumD = (CalculatorButton) findViewById(R.id.ButtonNumD);
		buttonNumD.setOnTouchListener(new CalculatorOnTouchListener(this,
				new EncodingButtonAction(Encoding.NUM_D), null, null));

		// Add is the only operator key without a variable; subtract, multiply and divide below
		// each carry one.
		buttonAdd = (CalculatorButton) findViewById(R.id.ButtonAdd);
		buttonAdd.setOnTouchListener(new CalculatorOnTouchListener(this,
				new EncodingButtonAction(Encoding.OPERATOR_ADD), null, null));

		buttonSubtract = (CalculatorButton) findViewById(R.id.ButtonSubtract);
		buttonSubtract.setOnTouchListener(new CalculatorOnTouchListener(this,
				new EncodingButtonAction(Encoding.OPERATOR_SUBTRACT),
				new EncodingButtonAction(Encoding.OPERATOR_GAMMA),
				new EncodingButtonAction(Encoding.VAR_Z)));

		buttonMultiply = (CalculatorButton) findViewById(R.id.ButtonMultiply);
		buttonMultiply.setOnTouchListener(new CalculatorOnTouchListener(this,
				new EncodingButtonAction(Encoding.OPERATOR_MULTIPLY),
				new EncodingButtonAction(Encoding.OPERATOR_FACTORIAL),
				new EncodingButtonAction(Encoding.VAR_U)));

		buttonDivide = (CalculatorButton) findViewById(R.id.ButtonDivide);
		buttonDivide.setOnTouchListener(new CalculatorOnTouchListener(this,
				new EncodingButtonAction(Encoding.OPERATOR_DIVIDE), null,
				new EncodingButtonAction(Encoding.VAR_P)));

		buttonPercent = (CalculatorButton) findViewById(R.id.ButtonPercent);
		buttonPercent.setOnTouchListener(new CalculatorOnTouchListener(this,
				new EncodingButtonAction(Encoding.OPERATOR_PERCENT),
				new EncodingButtonAction(Encoding.OPERATOR_NEGATE),
				new EncodingButtonAction(Encoding.VAR_Q)));

		buttonAns = (CalculatorButton) findViewById(R.id.ButtonAns);
		buttonAns.setOnTouchListener(new CalculatorOnTouchListener(this,
				new EncodingButtonAction(Encoding.VAR_ANS), null,
				new EncodingButtonAction(Encoding.VAR_V)));

		// Every key that received an alpha variable above, plus the digit and add keys, goes into
		// the inherited mutable list; modifier, navigation, list, matrix and enter keys go into
		// the immutable one.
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

		// The hex digit keys are appended after the main grid keys, so the earlier order of the
		// list is unchanged.
		mutableButtonArrayList.add(buttonNumA);
		mutableButtonArrayList.add(buttonNumB);
		mutableButtonArrayList.add(buttonNumC);
		mutableButtonArrayList.add(buttonNumD);

		// buttonShift, buttonAlpha and buttonEnter come from the superclass, which is why
		// super.addEventHandlers runs first.
		immutableButtonArrayList.add(buttonShift);
		immutableButtonArrayList.add(buttonAlpha);
		immutableButtonArrayList.add(buttonNavigateLeft);
		immutableButtonArrayList.add(buttonNavigateRight);
		immutableButtonArrayList.add(buttonList);
		immutableButtonArrayList.add(buttonMatrix);
		immutableButtonArrayList.add(buttonEnter);
	}

	@Override
	public void onVariableTextChanged(char variable, String text, boolean swap) {
		// Maps each letter to the key whose alpha action inserts that variable, for example 'm' to
		// the 7 key with VAR_M; characters outside a to z, including capitals, change nothing.
		switch (variable) {
		case 'a':
			buttonLog.setAlphaText(text, swap);
			break;
		case 'b':
			buttonLn.setAlphaText(text, swap);
			break;
		case 'c':
			buttonSin.setAlphaText(text, swap);
			break;
		case 'd':
			buttonCos.setAlphaText(text, swap);
			break;
		case 'e':
			buttonTan.setAlphaText(text, swap);
			break;
		case 'f':
			buttonStore.setAlphaText(text, swap);
			break;
		case 'g':
			buttonParenthesisOpen.setAlphaText(text, swap);
			break;
		case 'h':
			buttonComma.setAlphaText(text, swap);
			break;
		case 'i':
			buttonReciprocal.setAlphaText(text, swap);
			break;
		case 'j':
			buttonSquare.setAlphaText(text, swap);
			break;
		case 'k':
			buttonPower.setAlphaText(text, swap);
			break;
		case 'l':
			buttonDelete.setAlphaText(text, swap);
			break;
		case 'm':
			buttonNum7.setAlphaText(text, swap);
			break;
		case 'n':
			buttonNum8.setAlphaText(text, swap);
			break;
		case 'o':
			buttonNum9.setAlphaText(text, swap);
			break;
		case 'p':
			buttonDivide.setAlphaText(text, swap);
			break;
		case 'q':
			buttonPercent.setAlphaText(text, swap);
			break;
		case 'r':
			buttonNum4.setAlphaText(text, swap);
			break;
		case 's':
			buttonNum5.setAlphaText(text, swap);
			break;
		case 't':
			buttonNum6.setAlphaText(text, swap);
			break;
		case 'u':
			buttonMultiply.setAlphaText(text, swap);
			break;
		case 'v':
			buttonAns.setAlphaText(text, swap);
			break;
		case 'w':
			buttonNum1.setAlphaText(text, swap);
			break;
		case 'x':
			buttonNum2.setAlphaText(text, swap);
			break;
		case 'y':
			buttonNum3.setAlphaText(text, swap);
			break;
		case 'z':
			buttonSubtract.setAlphaText(text, swap);
			break;
		}
	}

	@Override
	public void onHelperModeChanged(FormulaViewContextListener.HelperMode helperMode) {
		// Repeat calls with the same mode return without touching the list or navigation keys.
		if (helperMode != this.helperMode) {
			this.helperMode = helperMode;
			// Back in NONE, the list key gets its label and three fresh brace actions; any other
			// mode blanks it and nulls all three slots, so it does nothing.
			if (helperMode == FormulaViewContextListener.HelperMode.NONE) {
				buttonList.setMainText(R.string.button_list);
				buttonList
						.getOnTouchListener()
						.setDefaultAction(
								new EncodingButtonAction(Encoding.MISC_BRACE_OPEN));
				buttonList
						.getOnTouchListener()
						.setShiftAction(
								new EncodingButtonAction(Encoding.MISC_BRACE_OPEN));
				buttonList
						.getOnTouchListener()
						.setAlphaAction(
								new EncodingButtonAction(Encoding.MISC_BRACE_OPEN));
			} else {
				buttonList.clearMainText();
				buttonList.getOnTouchListener().setDefaultAction(null);
				buttonList.getOnTouchListener().setShiftAction(null);
				buttonList.getOnTouchListener().setAlphaAction(null);
			}
			// Outside matrix mode the navigation labels go back to plain arrows, undoing any row
			// labels onMatrixContextChanged set; in matrix mode they are left to that callback.
			if (helperMode != FormulaViewContextListener.HelperMode.MATRIX) {
				buttonNavigateLeft.setMainText(R.string.button_navigateleft);
				buttonNavigateRight.setMainText(R.string.button_navigateright);
			}
		}
	}

	@Override
	public void onMatrixContextChanged(boolean overflowLeft,
			boolean overflowRight) {
		// Only labels change here; the actions still call goLeft and goRight. Example:
		// overflowLeft true and overflowRight false shows the previous row label on the left key
		// and the plain arrow on the right.
		buttonNavigateLeft
				.setMainText(overflowLeft ? R.string.button_matrix_previous_row
						: R.string.button_navigateleft);
		buttonNavigateRight
				.setMainText(overflowRight ? R.string.button_matrix_next_row
						: R.string.button_navigateright);
	}

	@Override
	public void updateSeparators() {
		updateSeparators(buttonNumDecimal, buttonComma);
	}

}
