/*
 * Turns hardware key presses into formula edits on a FormulaView instead of editing the Editable
 * text. onKeyDown first checks the key code for delete, clear and enter. Every other key is judged
 * by the Unicode character it produces: letters, digits, brackets, the decimal point, comma,
 * factorial and five operators each insert one Encoding token. Enter, D-pad centre and '=' all go
 * to the keyboard held in VirtualKeyboard.current. Key-up and other events are left unhandled.
 */
package com.syrenex.ui.formulaview;

import android.text.Editable;
import android.text.method.KeyListener;
import android.view.KeyEvent;
import android.view.View;

import com.syrenex.ui.keyboard.VirtualKeyboard;

public class FormulaViewKeyListener implements KeyListener {

    FormulaView formulaView;

    /**
     * Package-private, so only code in this package can create the listener for a view.
     */
    FormulaViewKeyListener(FormulaView formulaView) {
        this.formulaView = formulaView;
    }

    /**
     * Returns a fixed input-type constant, which the framework reads to decide what kind of input
     * the view takes.
     */
    @Override
    public int getInputType() {
        return 0x00a0000;
    }

    @Override
    public boolean onKeyDown(View view, Editable text, int keyCode, KeyEvent event) {
        boolean retval = true;

        switch (event.getKeyCode()) {
            // Delete and clear act on the formula's token model through formulaView, not on the
            // Editable.
            case KeyEvent.KEYCODE_DEL:
                formulaView.del();
                break;
            case KeyEvent.KEYCODE_CLEAR:
                formulaView.clear();
                break;
            // Both keys call onEnterPressed on the keyboard held in VirtualKeyboard.current, not
            // on formulaView.
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                VirtualKeyboard.current.onEnterPressed();
                break;
            default:
                // getUnicodeChar applies the current meta state, so shift or caps lock decides
                // whether a letter key yields its upper- or lowercase code.
                switch (event.getUnicodeChar()) {
                    // Lowercase 97 ('a') and uppercase 65 ('A') share a case, so letter input
                    // ignores case. The same pairing runs through 'z' (122) and 'Z' (90), each
                    // pair inserting the VAR_ constant of its letter.
                    case 97:
                    case 65:
                        formulaView.insert(Encoding.VAR_A);
                        break;
                    case 98:
                    case 66:
                        formulaView.insert(Encoding.VAR_B);
                        break;
                    case 99:
                    case 67:
                        formulaView.insert(Encoding.VAR_C);
                        break;
                    case 100:
                    case 68:
                        formulaView.insert(Encoding.VAR_D);
                        break;
                    case 101:
                    case 69:
                        formulaView.insert(Encoding.VAR_E);
                        break;
                    case 102:
                    case 70:
                        formulaView.insert(Encoding.VAR_F);
                        break;
                    case 103:
                    case 71:
                        formulaView.insert(Encoding.VAR_G);
                        break;
                    case 104:
                    case 72:
                        formulaView.insert(Encoding.VAR_H);
                        break;
                    case 105:
                    case 73:
                        formulaView.insert(Encoding.VAR_I);
                        break;
                    case 106:
                    case 74:
                        formulaView.insert(Encoding.VAR_J);
                        break;
                    case 107:
                    case 75:
                        formulaView.insert(Encoding.VAR_K);
                        break;
                    case 108:
                    case 76:
                        formulaView.insert(Encoding.VAR_L);
                        break;
                    case 109:
                    case 77:
                        formulaView.insert(Encoding.VAR_M);
                        break;
                    case 110:
                    case 78:
                        formulaView.insert(Encoding.VAR_N);
                        break;
                    case 111:
                    case 79:
                        formulaView.insert(Encoding.VAR_O);
                        break;
                    case 112:
                    case 80:
                        formulaView.insert(Encoding.VAR_P);
                        break;
                    case 113:
                    case 81:
                        formulaView.insert(Encoding.VAR_Q);
                        break;
                    case 114:
                    case 82:
                        formulaView.insert(Encoding.VAR_R);
                        break;
                    case 115:
                    case 83:
                        formulaView.insert(Encoding.VAR_S);
                        break;
                    case 116:
                    case 84:
                        formulaView.insert(Encoding.VAR_T);
                        break;
                    case 117:
                    case 85:
                        formulaView.insert(Encoding.VAR_U);
                        break;
                    case 118:
                    case 86:
                        formulaView.insert(Encoding.VAR_V);
                        break;
                    case 119:
                    case 87:
                        formulaView.insert(Encoding.VAR_W);
                        break;
                    case 120:
                    case 88:
                        formulaView.insert(Encoding.VAR_X);
                        break;
                    case 121:
                    case 89:
                        formulaView.insert(Encoding.VAR_Y);
                        break;
                    case 122:
                    case 90:
                        formulaView.insert(Encoding.VAR_Z);
                        break;
                    // Codes 48 to 57 are the characters '0' to '9', each inserting the NUM_ token
                    // of the same digit.
                    case 48: //keypad 0
                        formulaView.insert(Encoding.NUM_0);
                        break;
                    case 49: //keypad 1
                        formulaView.insert(Encoding.NUM_1);
                        break;
                    case 50: //keypad 2
                        formulaView.insert(Encoding.NUM_2);
                        break;
                    case 51: //keypad 3
                        formulaView.insert(Encoding.NUM_3);
                        break;
                    case 52: //keypad 4
                        formulaView.insert(Encoding.NUM_4);
                        break;
                    case 53: //keypad 5
                        formulaView.insert(Encoding.NUM_5);
                        break;
                    case 54: //keypad 6
                        formulaView.insert(Encoding.NUM_6);
                        break;
                    case 55: //keypad 7
                        formulaView.insert(Encoding.NUM_7);
                        break;
                    case 56: //keypad 8
                        formulaView.insert(Encoding.NUM_8);
                        break;
                    case 57: //keypad 9
                        formulaView.insert(Encoding.NUM_9);
                        break;
                    // Round, square and curly brackets each insert their own distinct open and
                    // close tokens.
                    case 40: //keypad (
                        formulaView.insert(Encoding.MISC_PARENTHESIS_OPEN);
                        break;
                    case 41: //keypad )
                        formulaView.insert(Encoding.MISC_PARENTHESIS_CLOSE);
                        break;
                    case 91: //keypad [
                        formulaView.insert(Encoding.MISC_BRACKET_OPEN);
                        break;
                    case 93: //keypad ]
                        formulaView.insert(Encoding.MISC_BRACKET_CLOSE);
                        break;
                    case 123: //keypad {
                        formulaView.insert(Encoding.MISC_BRACE_OPEN);
                        break;
                    case 125: //keypad }
                        formulaView.insert(Encoding.MISC_BRACE_CLOSE);
                        break;
                    case 46: //keypad .
                        formulaView.insert(Encoding.NUM_DECIMAL);
                        break;
                    case 44: //keypad ,
                        formulaView.insert(Encoding.MISC_COMMA);
                        break;
                    case 33: //keypad !
                        formulaView.insert(Encoding.OPERATOR_FACTORIAL);
                        break;
                    // '=' inserts no token; it behaves like the Enter key.
                    case 61: //keypad =
                        VirtualKeyboard.current.onEnterPressed();
                        break;
                    // Only these five operator characters map to tokens; others, such as '%', fall
                    // through to the default case.
                    case 42: //keypad *
                        formulaView.insert(Encoding.OPERATOR_MULTIPLY);
                        break;
                    case 45: //keypad -
                        formulaView.insert(Encoding.OPERATOR_SUBTRACT);
                        break;
                    case 43: //keypad +
                        formulaView.insert(Encoding.OPERATOR_ADD);
                        break;
                    case 47: //keypad /
                        formulaView.insert(Encoding.OPERATOR_DIVIDE);
                        break;
                    case 94: //keypad ^
                        formulaView.insert(Encoding.OPERATOR_POWER);
                        break;
                    default:
                        // An unmapped printable character is still reported as consumed, with
                        // nothing inserted, so it never reaches other handlers. Only a code of 0,
                        // meaning the key produces no character, returns false and lets the
                        // framework handle the key. Example: '%' (37) is swallowed, while a key
                        // that yields no character passes through.
                        if (event.getUnicodeChar() == 0) {
                            retval = false;
                        }
                        break;
                }
                break;
        }

        return retval;
    }

    @Override
    public boolean onKeyOther(View view, Editable text, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKeyUp(View view, Editable text, int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void clearMetaKeyState(View view, Editable content, int states) {
    }

}
