/*
 * Turns key presses into edits on a FormulaView. Enter, D-pad center, delete and clear are matched
 * first by key code. Printable characters are then mapped by their Unicode value to Encoding
 * tokens, which are inserted into the view. Enter, D-pad center and '=' go to the current
 * VirtualKeyboard's enter handler and are never inserted. The Editable argument is not used, so
 * every change goes through the FormulaView given to the constructor. Key-up and other key events
 * are left unhandled.
 */
package com.syrenex.graphing.ui.formulaview;

import android.text.Editable;
import android.text.method.KeyListener;
import android.view.KeyEvent;
import android.view.View;

import com.syrenex.graphing.ui.keyboard.VirtualKeyboard;

public class FormulaViewKeyListener implements KeyListener {

	/**
	 * The view that receives every insert, delete and clear; it is set once by the package-private
	 * constructor.
	 */
	FormulaView formulaView;
	
	FormulaViewKeyListener(FormulaView formulaView) {
		this.formulaView = formulaView;
	}
	
	@Override
	public void clearMetaKeyState(View view, Editable editable, int states) {
	
	}
	
	@Override
	public int getInputType() {
		// TYPE_TEXT_FLAG_NO_SUGGESTIONS | TYPE_TEXT_FLAG_MULTI_LINE
		return 655360;
	}
	
	@Override
	public boolean onKeyDown(View view, Editable editable, int keyCode, KeyEvent event) {
		// The key code is read from the event; the keyCode parameter is not used.
		int keycode = event.getKeyCode();
		
		// These keys are matched by key code before any character mapping, so they act whatever
		// character the event would produce.
		switch(keycode) {
		
		case KeyEvent.KEYCODE_DPAD_CENTER:
		case KeyEvent.KEYCODE_ENTER:
			VirtualKeyboard.current.onEnterPressed();
			return true;
			
		case KeyEvent.KEYCODE_DEL:
			formulaView.del();
			return true;

		case KeyEvent.KEYCODE_CLEAR:
			formulaView.clear();
			return true;
		}
		
		// getUnicodeChar applies the event's meta state, so a shifted key arrives as its shifted
		// character. For example, shift plus '=' on a US layout gives '+' and inserts
		// OPERATOR_ADD.
		switch(event.getUnicodeChar()) {
		
		// manual character input
		case '0':
			formulaView.insert(Encoding.NUM_0);
			return true;
		case '1':
			formulaView.insert(Encoding.NUM_1);
			return true;
		case '2':
			formulaView.insert(Encoding.NUM_2);
			return true;
		case '3':
			formulaView.insert(Encoding.NUM_3);
			return true;
		case '4':
			formulaView.insert(Encoding.NUM_4);
			return true;
		case '5':
			formulaView.insert(Encoding.NUM_5);
			return true;
		case '6':
			formulaView.insert(Encoding.NUM_6);
			return true;
		case '7':
			formulaView.insert(Encoding.NUM_7);
			return true;
		case '8':
			formulaView.insert(Encoding.NUM_8);
			return true;
		case '9':
			formulaView.insert(Encoding.NUM_9);
			return true;
		case '+':
			formulaView.insert(Encoding.OPERATOR_ADD);
			return true;
		case '-':
			formulaView.insert(Encoding.OPERATOR_SUBTRACT);
			return true;
		case '*':
			formulaView.insert(Encoding.OPERATOR_MULTIPLY);
			return true;
		case '/':
			formulaView.insert(Encoding.OPERATOR_DIVIDE);
			return true;
		case '^':
			formulaView.insert(Encoding.OPERATOR_POWER);
			return true;
		case '!':
			formulaView.insert(Encoding.OPERATOR_FACTORIAL);
			return true;
		// '=' does not insert a token; it acts exactly like Enter.
		case '=':
			VirtualKeyboard.current.onEnterPressed();
			return true;
		case '.':
			formulaView.insert(Encoding.NUM_DECIMAL);
			return true;
		case ',':
			formulaView.insert(Encoding.MISC_COMMA);
			return true;
			
		case '(':
			formulaView.insert(Encoding.MISC_PARENTHESIS_OPEN);
			return true;
		case ')':
			formulaView.insert(Encoding.MISC_PARENTHESIS_CLOSE);
			return true;
		case '[':
			formulaView.insert(Encoding.MISC_BRACKET_OPEN);
			return true;
		case ']':
			formulaView.insert(Encoding.MISC_BRACKET_CLOSE);
			return true;
		case '{':
			formulaView.insert(Encoding.MISC_BRACE_OPEN);
			return true;
		case '}':
			formulaView.insert(Encoding.MISC_BRACE_CLOSE);
			return true;
			
		// Upper and lower case letters give the same variable token, so variable input ignores
		// case.
		case 'A':
		case 'a':
			formulaView.insert(Encoding.VAR_A);
			return true;
		case 'B':
		case 'b':
			formulaView.insert(Encoding.VAR_B);
			return true;
		case 'C':
		case 'c':
			formulaView.insert(Encoding.VAR_C);
			return true;
		case 'D':
		case 'd':
			formulaView.insert(Encoding.VAR_D);
			return true;
		case 'E':
		case 'e':
			formulaView.insert(Encoding.VAR_E);
			return true;
		case 'F':
		case 'f':
			formulaView.insert(Encoding.VAR_F);
			return true;
		case 'G':
		case 'g':
			formulaView.insert(Encoding.VAR_G);
			return true;
		case 'H':
		case 'h':
			formulaView.insert(Encoding.VAR_H);
			return true;
		case 'I':
		case 'i':
			formulaView.insert(Encoding.VAR_I);
			return true;
		case 'J':
		case 'j':
			formulaView.insert(Encoding.VAR_J);
			return true;
		case 'K':
		case 'k':
			formulaView.insert(Encoding.VAR_K);
			return true;
		case 'L':
		case 'l':
			formulaView.insert(Encoding.VAR_L);
			return true;
		case 'M':
		case 'm':
			formulaView.insert(Encoding.VAR_M);
			return true;
		case 'N':
		case 'n':
			formulaView.insert(Encoding.VAR_N);
			return true;
		case 'O':
		case 'o':
			formulaView.insert(Encoding.VAR_O);
			return true;
		case 'P':
		case 'p':
			formulaView.insert(Encoding.VAR_P);
			return true;
		case 'Q':
		case 'q':
			formulaView.insert(Encoding.VAR_Q);
			return true;
		case 'R':
		case 'r':
			formulaView.insert(Encoding.VAR_R);
			return true;
		case 'S':
		case 's':
			formulaView.insert(Encoding.VAR_S);
			return true;
		case 'T':
		case 't':
			formulaView.insert(Encoding.VAR_T);
			return true;
		case 'U':
		case 'u':
			formulaView.insert(Encoding.VAR_U);
			return true;
		case 'V':
		case 'v':
			formulaView.insert(Encoding.VAR_V);
			return true;
		case 'W':
		case 'w':
			formulaView.insert(Encoding.VAR_W);
			return true;
		case 'X':
		case 'x':
			formulaView.insert(Encoding.VAR_X);
			return true;
		case 'Y':
		case 'y':
			formulaView.insert(Encoding.VAR_Y);
			return true;
		case 'Z':
		case 'z':
			formulaView.insert(Encoding.VAR_Z);
			return true;
		}

	    // unknown key: consume it if it produces a character
		return event.getUnicodeChar() == 0 ? false : true;
	}
	
	@Override
	public boolean onKeyOther(View view, Editable editable, KeyEvent event) {
		
		// Events carrying several or repeated keys are not handled here.
		return false;
	}
	
	@Override
	public boolean onKeyUp(View view, Editable editable, int keyCode, KeyEvent event) {
		
		// All actions happen on key-down, so key-up is ignored.
		return false;
	}
	
}
