/*
 * Connects the graphing calculator's on-screen keys to formula input and keeps their variable
 * labels in step with the formula view. Once the layout has inflated, addEventHandlers looks up
 * each key by id. It gives each key a CalculatorOnTouchListener holding up to three ButtonActions,
 * and it registers most keys in the inherited mutableButtonArrayList. The third action of each
 * letter-bearing key inserts one of the variables A to Z, and onVariableTextChanged sends label
 * text for variables 'a' to 'z' back to that same key. Delete and the two navigation keys act on
 * whichever FormulaView is current when pressed, while onChangeVariable retargets the X key.
 */
package com.syrenex.graphing.ui.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.syrenex.graphing.R;
import com.syrenex.graphing.ui.UIHelper;
import com.syrenex.graphing.ui.formulaview.Encoding;
import com.syrenex.graphing.ui.formulaview.FormulaView;
import com.syrenex.graphing.ui.formulaview.FormulaViewContextListener;
import com.syrenex.graphing.ui.formulaview.GraphingFormulaViewContextListener;
import com.syrenex.graphing.ui.keyboard.button.ButtonAction;
import com.syrenex.graphing.ui.keyboard.button.CalculatorButton;
import com.syrenex.graphing.ui.keyboard.button.CalculatorOnTouchListener;
import com.syrenex.graphing.ui.keyboard.button.EncodingButtonAction;

/** The virtual keyboard displayed in the app. */
public class GraphingVirtualKeyboard extends VirtualKeyboardWithModifierKeys implements GraphingFormulaViewContextListener, DecimalKeyboard {
	
	// An exhaustive list of all the buttons.
	CalculatorButton buttonNum0,
			buttonNum1,
			buttonNum2,
			buttonNum3,
			buttonNum4,
			buttonNum5,
			buttonNum6,
			buttonNum7,
			buttonNum8,
			buttonNum9,
			buttonEmpty,
			buttonX,
			buttonComma,
			buttonParenthesisOpen,
			buttonPower,
			buttonNumDecimal,
			buttonNumExponent,
			buttonReciprocal,
			buttonSquare,
			buttonLog,
			buttonSin,
			buttonCos,
			buttonTan,
			buttonLn,
			buttonDelete,
			buttonNavigateLeft,
			buttonNavigateRight,
			buttonAdd,
			buttonSubtract,
			buttonMultiply,
			buttonDivide,
			buttonList,
			buttonPercent,
			buttonAns;
	
	/**
	 * Constructor used when the keyboard is inflated from XML; key setup waits for onFinishInflate
	 * because the child key views are not yet inflated at this point.
	 */
	public GraphingVirtualKeyboard(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GraphingVirtualKeyboard(Context context) {
		super(context);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		// isInEditMode is true in the layout editor preview, so the preview renders without key
		// lookups, casts or touch wiring.
		if (!isInEditMode()) {
			addEventHandlers();
			// Must follow addEventHandlers, since buttonNumDecimal and buttonComma are null until
			// it assigns them; this is the same call that updateSeparators() makes later.
			updateSeparators(buttonNumDecimal, buttonComma);
		}
	}
	
	@Override
	protected void addEventHandlers() {
		// The inherited setup runs before any key here is looked up or added to
		// mutableButtonArrayList.
		super.addEventHandlers();
		// Finds the buttons and adds event handlers to them.
	
		buttonNavigateLeft = (CalculatorButton) findViewById(R.id.ButtonNavigateLeft);
		// The same action fills all three slots, so this key moves left whichever slot the
		// listener uses. The action field is already set because field initializers run during
		// construction, which comes before onFinishInflate.
		buttonNavigateLeft.setOnTouchListener(new CalculatorOnTouchListener(this, mNavigateLeftButtonAction, mNavigateLeftButtonAction, mNavigateLeftButtonAction));
		
		buttonNavigateRight = (CalculatorButton) findViewById(R.id.ButtonNavigateRight);
		buttonNavigateRight.setOnTouchListener(new CalculatorOnTouchListener(this, mNavigateRightButtonAction, mNavigateRightButtonAction, mNavigateRightButtonAction));
		
		buttonList = (CalculatorButton) findViewById(R.id.ButtonList);
		// Inserts an opening brace from every slot, like the navigation keys.
		buttonList.setOnTouchListener(new CalculatorOnTouchListener(this, new EncodingButtonAction(Encoding.MISC_BRACE_OPEN), new EncodingButtonAction(Encoding.MISC_BRACE_OPEN), new EncodingButtonAction(Encoding.MISC_BRACE_OPEN)));
		
		// The empty key is only looked up; it gets no listener and is not added to
		// mutableButtonArrayList.
		buttonEmpty = (CalculatorButton) findViewById(R.id.ButtonEmpty);
		buttonLog = (CalculatorButton) findViewById(R.id.ButtonLog);
		// The slots run first, second, third: log, then power of ten, then variable A. The third
		// slot matches case 'a' in onVariableTextChanged.
		buttonLog.setOnTouchListener(new CalculatorOnTouchListener(this, new EncodingButtonAction(Encoding.OPERATOR_LOG), new EncodingButtonAction(Encoding.OPERATOR_POWER_OF_10), new EncodingButtonAction(Encoding.VAR_A)));
		
		buttonLn = (CalculatorButton) findViewById(R.id.ButtonLn);
		buttonLn.setOnTouchListener(new CalculatorOnTouchListener(this, new EncodingButtonAction(Encoding.OPERATOR_LN), new EncodingButtonAction(Encoding.OPERATOR_EPOWER), new EncodingButtonAction(Encoding.VAR_B)));
		
		buttonSin = (CalculatorButton) findViewById(R.id.ButtonSin);
		buttonSin.setOnTouchListener(new CalculatorOnTouchListener(this, new EncodingButtonAction(Encoding.OPERATOR_SINE), new EncodingButtonAction(Encoding.OPERATOR_INVERSE_SINE), new EncodingButtonAction(Encoding.VAR_C)));
		
		buttonCos = (CalculatorButton) findViewById(R.id.ButtonCos);
		buttonCos.setOnTouchListener(new CalculatorOnTouchListener(this, new EncodingButtonAction(Encoding.OPERATOR_COSINE), new EncodingButtonAction(Encoding.OPERATOR_INVERSE_COSINE), new EncodingButtonAction(Encoding.VAR_D)));
		
		buttonTan = (CalculatorButton) findViewById(R.id.ButtonTan);
		buttonTan.setOnTouchListener(new CalculatorOnTouchListener(this, new EncodingButtonAction(Encoding.OPERATOR_TANGENT), new EncodingButtonAction(Encoding.OPERATOR_INVERSE_TANGENT), new EncodingButtonAction(Encoding.VAR_E)));
		
		buttonX = (CalculatorButton) findViewById(R.id.ButtonX);
		// onChangeVariable replaces this key's default action at run time; the null second slot
		// means no second action is configured for it.
		buttonX.setOnTouchListener(new CalculatorOnTouchListener(this, new EncodingButtonAction(Encoding.VAR_X), null, new EncodingButtonAction(Encoding.VAR_F)));
		
		buttonParenthesisOpen = (CalculatorButton) findViewById(R.id.ButtonParenthesisOpen);
		buttonParenthesisOpen.setOnTouchListener(new CalculatorOnTouchListener(this, new EncodingButtonAction(Encoding.MISC_PARENTHESIS_OPEN), new EncodingButtonAction(Encoding.MISC_PARENTHESIS_CLOSE), new EncodingButtonAction(Encoding.VAR_G)));
		
		buttonComma = (CalculatorButton) findViewById(R.id.ButtonComma);
		buttonComma.setOnTouchListener(new CalculatorOnTouchListener(this, new EncodingButtonAction(Encoding.MISC_COMMA), null, new EncodingButtonAction(Encoding.VAR_H)));
		
		buttonReciprocal = (CalculatorButton) findViewById(R.id.ButtonReciprocal);
		buttonReciprocal.setOnTouchListener(new CalculatorOnTouchListener(this, new EncodingButtonAction(Encoding.OPERATOR_RECIPROCAL), null, new EncodingButtonAction(Encoding.VAR_I)));
		
		buttonSquare = (CalculatorButton) findViewById(R.id.ButtonSquare);
		buttonSquare.setOnTouchListener(new CalculatorOnTouchListener(this, new EncodingButtonAction(Encoding.OPERATOR_SQUARE), new EncodingButtonAction(Encoding.OPERATOR_SQUARE_ROOT), new EncodingButtonAction(Encoding.VAR_J)));
		
		buttonPower = (CalculatorButton) findViewById(R.id.ButtonPower);
		buttonPower.setOnTouchListener(new CalculatorOnTouchListener(this, new EncodingButtonAction(Encoding.OPERATOR_POWER), new EncodingButtonAction(Encoding.OPERATOR_ROOT), new EncodingButtonAction(Encoding.VAR_K)));
		
		buttonDelete = (CalculatorButton) findViewById(R.id.ButtonDelete);
		// Delete uses the shared mDelButtonAction instead of an encoding, and carries variable L
		// in its third slot.
		buttonDelete.setOnTouchListener(new CalculatorOnTouchListener(this, mDelButtonAction, null, new EncodingButtonAction(Encoding.VAR_L)));
		
		buttonNum1 = (CalculatorButton) findViewById(R.id.ButtonNum1);
		// Digit keys 1 to 3 take constants (imaginary unit, e, pi) as second actions, while 4 to 9
		// have none. Their third slots run W, X, Y for 1 to 3, then R, S, T for 4 to 6, then M, N,
		// O for 7 to 9.
		buttonNum1.setOnTouchListener(new CalculatorOnTouchListener(this, new EncodingButtonAction(Encoding.NUM_1), new EncodingButtonAction(Encoding.CONST_IMAGINARY_UNIT), new EncodingButtonAction(Encoding.VAR_W)));
		
		buttonNum2 = (CalculatorButton) findViewById(R.id.ButtonNum2);
		buttonNum2.setOnTouchListener(new CalculatorOnTouchListener(this, new EncodingButtonAction(Encoding.NUM_2), new EncodingButtonAction(Encoding.CONST_E), new EncodingButtonAction(Encoding.VAR_X)));

		buttonNum3 = (CalculatorButton) findViewById(R.id.ButtonNum3);
		buttonNum3.setOnTouchListener(new CalculatorOnTouchListener(this, new EncodingButtonAction(Encoding.NUM_3), new EncodingButtonAction(Encoding.CONST_PI), new EncodingButtonAction(Encoding.VAR_Y)));

		buttonNum4 = (CalculatorButton) findViewById(R.id.ButtonNum4);
		buttonNum4.setOnTouchListener(new CalculatorOnTouchListener(this, new EncodingButtonAction(Encoding.NUM_4), null, new EncodingButtonAction(Encoding.VAR_R)));

		buttonNum5 = (CalculatorButton) findViewById(R.id.ButtonNum5);
		buttonNum5.setOnTouchListener(new CalculatorOnTouchListener(this, new EncodingButtonAction(Encoding.NUM_5), null, new EncodingButtonAction(Encoding.VAR_S)));

		buttonNum6 = (CalculatorButton) findViewById(R.id.ButtonNum6);
		buttonNum6.setOnTouchListener(new CalculatorOnTouchListener(this, new EncodingButtonAction(Encoding.NUM_6), null, new EncodingButtonAction(Encoding.VAR_T)));

		buttonNum7 = (CalculatorButton) findViewById(R.id.ButtonNum7);
		buttonNum7.setOnTouchListener(new CalculatorOnTouchListener(this, new EncodingButtonAction(Encoding.NUM_7), null, new EncodingButtonAction(Encoding.VAR_M)));

		buttonNum8 = (CalculatorButton) findViewById(R.id.ButtonNum8);
		buttonNum8.setOnTouchListener(new CalculatorOnTouchListener(this, new EncodingButtonAction(Encoding.NUM_8), null, new EncodingButtonAction(Encoding.VAR_N)));

		buttonNum9 = (CalculatorButton) findViewById(R.id.ButtonNum9);
		buttonNum9.setOnTouchListener(new CalculatorOnTouchListener(this, new EncodingButtonAction(Encoding.NUM_9), null, new EncodingButtonAction(Encoding.VAR_O)));

		buttonNum0 = (CalculatorButton) findViewById(R.id.ButtonNum0);
		// Zero, decimal point, exponent and add have only a first action, so they carry no
		// variable and are absent from the onVariableTextChanged switch.
		buttonNum0.setOnTouchListener(new CalculatorOnTouchListener(this, new EncodingButtonAction(Encoding.NUM_0), null, null));

		buttonNumDecimal = (CalculatorButton) findViewById(R.id.ButtonNumDecimal);
		buttonNumDecimal.setOnTouchListener(new CalculatorOnTouchListener(this, new EncodingButtonAction(Encoding.NUM_DECIMAL), null, null));
		
		buttonNumExponent = (CalculatorButton) findViewById(R.id.ButtonNumExponent);
		buttonNumExponent.setOnTouchListener(new CalculatorOnTouchListener(this, new EncodingButtonAction(Encoding.NUM_EXPONENT), null, null));
		
		buttonAdd = (CalculatorButton) findViewById(R.id.ButtonAdd);
		buttonAdd.setOnTouchListener(new CalculatorOnTouchListener(this, new EncodingButtonAction(Encoding.OPERATOR_ADD), null, null));

		buttonSubtract = (CalculatorButton) findViewById(R.id.ButtonSubtract);
		buttonSubtract.setOnTouchListener(new CalculatorOnTouchListener(this, new EncodingButtonAction(Encoding.OPERATOR_SUBTRACT), new EncodingButtonAction(Encoding.OPERATOR_GAMMA), new EncodingButtonAction(Encoding.VAR_Z)));

		buttonMultiply = (CalculatorButton) findViewById(R.id.ButtonMultiply);
		buttonMultiply.setOnTouchListener(new CalculatorOnTouchListener(this, new EncodingButtonAction(Encoding.OPERATOR_MULTIPLY), new EncodingButtonAction(Encoding.OPERATOR_FACTORIAL), new EncodingButtonAction(Encoding.VAR_U)));

		buttonDivide = (CalculatorButton) findViewById(R.id.ButtonDivide);
		buttonDivide.setOnTouchListener(new CalculatorOnTouchListener(this, new EncodingButtonAction(Encoding.OPERATOR_DIVIDE), null, new EncodingButtonAction(Encoding.VAR_P)));

		buttonPercent = (CalculatorButton) findViewById(R.id.ButtonPercent);
		buttonPercent.setOnTouchListener(new CalculatorOnTouchListener(this, new EncodingButtonAction(Encoding.OPERATOR_PERCENT), null, new EncodingButtonAction(Encoding.VAR_Q)));

		buttonAns = (CalculatorButton) findViewById(R.id.ButtonAns);
		// Ans inserts the stored answer variable VAR_ANS; its third slot is variable V.
		buttonAns.setOnTouchListener(new CalculatorOnTouchListener(this, new EncodingButtonAction(Encoding.VAR_ANS), null, new EncodingButtonAction(Encoding.VAR_V)));
		
		// Add the buttons to the list of mutable buttons.
		mutableButtonArrayList.add(buttonLog);
		// Thirty keys are registered in all. The two navigation keys, the list key and the empty
		// key are left out, and every key that carries a variable letter is included.
		mutableButtonArrayList.add(buttonLn);
		mutableButtonArrayList.add(buttonSin);
		mutableButtonArrayList.add(buttonCos);
		mutableButtonArrayList.add(buttonTan);
		mutableButtonArrayList.add(buttonX);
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
	}
	
	/**
	 * Helper-mode changes leave the key labels and actions untouched.
	 */
	@Override
	public void onHelperModeChanged(FormulaViewContextListener.HelperMode newMode) {}
	 
	 @Override
	public void onVariableTextChanged(char variable, String text,
			boolean animate) {
		// Maps each lowercase variable letter to the key whose third action inserts that variable;
		// for example, 'm' updates buttonNum7, whose third slot inserts VAR_M. Any other char,
		// including uppercase letters, matches no case and is ignored.
		switch (variable) {
		case 'a':
			// The text and the animate flag pass unchanged to the key's alpha label.
			buttonLog.setAlphaText(text, animate);
			break;
		case 'b':
			buttonLn.setAlphaText(text, animate);
			break;
		case 'c':
			buttonSin.setAlphaText(text, animate);
			break;
		case 'd':
			buttonCos.setAlphaText(text, animate);
			break;
		case 'e':
			buttonTan.setAlphaText(text, animate);
			break;
		case 'f':
			buttonX.setAlphaText(text, animate);
			break;
		case 'g':
			buttonParenthesisOpen.setAlphaText(text, animate);
			break;
		case 'h':
			buttonComma.setAlphaText(text, animate);
			break;
		case 'i':
			buttonReciprocal.setAlphaText(text, animate);
			break;
		case 'j':
			buttonSquare.setAlphaText(text, animate);
			break;
		case 'k':
			buttonPower.setAlphaText(text, animate);
			break;
		case 'l':
			buttonDelete.setAlphaText(text, animate);
			break;
		case 'm':
			buttonNum7.setAlphaText(text, animate);
			break;
		case 'n':
			buttonNum8.setAlphaText(text, animate);
			break;
		case 'o':
			buttonNum9.setAlphaText(text, animate);
			break;
		case 'p':
			buttonDivide.setAlphaText(text, animate);
			break;
		case 'q':
			buttonPercent.setAlphaText(text, animate);
			break;
		case 'r':
			buttonNum4.setAlphaText(text, animate);
			break;
		case 's':
			buttonNum5.setAlphaText(text, animate);
			break;
		case 't':
			buttonNum6.setAlphaText(text, animate);
			break;
		case 'u':
			buttonMultiply.setAlphaText(text, animate);
			break;
		case 'v':
			buttonAns.setAlphaText(text, animate);
			break;
		case 'w':
			buttonNum1.setAlphaText(text, animate);
			break;
		case 'x':
			buttonNum2.setAlphaText(text, animate);
			break;
		case 'y':
			buttonNum3.setAlphaText(text, animate);
			break;
		case 'z':
			buttonSubtract.setAlphaText(text, animate);
			break;
		}
		
	}
	 
	@Override
	public void onChangeVariable(Encoding varType) {
		// The key shows the variable's representation with tags removed by UIHelper.stripTags, so
		// any markup in the representation stays off the label.
		buttonX.setMainText(UIHelper.stripTags(varType.getRepresentation()));
		// Reuses the listener made in addEventHandlers and replaces only its default action.
		// buttonX must already be assigned, so this cannot run before addEventHandlers.
		buttonX.getOnTouchListener().setDefaultAction(
			new EncodingButtonAction(varType));
	}
	
	@Override
	public void onInputBaseChanged(FormulaViewContextListener.NumericInputBase newBase) {
		// Does not affect normal keyboard.
	}
	
	@Override
	public void onMatrixContextChanged(boolean canAddRow, boolean canAddColumn) {
    	// Does not affect normal keyboard.	
	}
	
	@Override
	public void updateSeparators() {
		// Delegates with the decimal and comma keys, so callers holding only a DecimalKeyboard can
		// refresh them after addEventHandlers has run.
		updateSeparators(buttonNumDecimal, buttonComma);
	}
	 
	/** An instance of ButtonAction which handles the <strong>DEL</strong> function. */
	private final ButtonAction mDelButtonAction = new ButtonAction() {
		@Override
		public void performButtonAction(View v, MotionEvent e) {
			// Reads the static currentFormulaView on each press, so deletion applies to whichever
			// formula view is current then, not one captured at setup.
			FormulaView.currentFormulaView.del();
		}
	};
	
	/** An instance of ButtonAction which handles the <strong>Navigate Left</strong> function. */
	private final ButtonAction mNavigateLeftButtonAction = new ButtonAction() {
		@Override
		public void performButtonAction(View v, MotionEvent e) {
			// Like delete, finds the current formula view at press time and calls its goLeft.
			FormulaView.currentFormulaView.goLeft();
		}
	};
	
	/** An instance of ButtonAction which handles the <strong>Navigate Right</strong> function. */
	private final ButtonAction mNavigateRightButtonAction = new ButtonAction() {
		@Override
		public void performButtonAction(View v, MotionEvent e) {
			// Mirror of the left action, calling goRight on the current formula view.
			FormulaView.currentFormulaView.goRight();
		}
	};
}
