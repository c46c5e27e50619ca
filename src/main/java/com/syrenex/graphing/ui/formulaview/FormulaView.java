/*
 * A formula editor built on EditText that stores the formula as a list of Encoding tokens
 * (formulaString) and a cursor given as a token index (pos), then rebuilds the displayed text from
 * that list after each edit. The insert, delete and cursor-move methods change the list and pos
 * and then call updateView. updateView turns the token cursor into a display selection through
 * getSelection, renders the formatted string with underlined matching parentheses, and notifies
 * the change listener. getSelection also finds whether the cursor sits inside a bracket matrix or
 * a brace list and drives the input helpers, which write their edits back through onMatrixEdited.
 * onSelectionChanged maps taps on the displayed text back to a token index, while the updating
 * flags block the selection callbacks that the view's own setText and setSelection calls set off.
 */
package com.syrenex.graphing.ui.formulaview;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.Parcelable;
import android.text.InputType;
import android.text.Spannable;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.syrenex.graphing.SyreNex;
import com.syrenex.graphing.R;
import com.syrenex.graphing.core.MemoryManager;
import com.syrenex.graphing.formula.operator.Operator;
import com.syrenex.graphing.formula.token.TokenType;
import com.syrenex.graphing.ui.UIHelper;
import com.syrenex.graphing.ui.formulaview.inputhelper.ListInputHelper;
import com.syrenex.graphing.ui.formulaview.inputhelper.MatrixInputHelper;
import com.syrenex.graphing.ui.keyboard.VirtualKeyboard;
import com.syrenex.graphing.ui.matrix.OnHelperEditHandler;

public class FormulaView extends EditText implements OnHelperEditHandler {

	/**
	 * Static and shared by every instance; onFocusChanged sets it when a view gains focus, and
	 * losing focus leaves it pointing at the same view.
	 */
	public static FormulaView currentFormulaView;
	
	private MatrixInputHelper matrixInputHelper;
	private ListInputHelper listInputHelper;
	private OnFormulaKeydownListener onFormulaKeydownListener;
	private OnFormulaChangedListener onFormulaChangedListener;
	/**
	 * Token index of the first "[" of the outermost matrix around the cursor, set by getSelection;
	 * onMatrixEdited and onMatrixExitLeft use it.
	 */
	private int matrixStart;
	/**
	 * Exclusive end index, one past the matrix's closing "]"; onMatrixEdited uses it to splice and
	 * onMatrixExitRight to place the cursor.
	 */
	private int matrixEnd;
	/**
	 * The last matrix token run sent to the helper; comparing it with equals stops a new start
	 * event from firing while the content is unchanged.
	 */
	private FormulaString currentMatrix;
	private FormulaString currentList;

    /**
     * Offsets into the displayed characters, not token indexes; end is greater than start only
     * when a placeholder follows the cursor.
     */
    public static class Selection {
        public int start = 0;
        public int end = 0;
    }
	
	FormulaString formulaString = new FormulaString();
	/**
	 * Cursor as a token index in the range 0 to formulaString.size(); the cursor sits just before
	 * the token at pos.
	 */
	int pos = 0;
	/**
	 * Set while this view calls setText and setSelection itself, so onSelectionChanged does not
	 * read those callbacks as a user moving the cursor.
	 */
	boolean updating = false;
	/**
	 * Set while an edit from the matrix helper is applied; updateView then skips getSelection and
	 * setSelection.
	 */
	boolean updatingMatrix = false;
	private boolean showClearButton = false;
	private boolean savingInstanceState = false;
	/**
	 * When true, an infix or postfix operator typed at position 0 gets Ans added in front of it;
	 * for example, typing "+" into an empty field gives "Ans+".
	 */
	private boolean insertAnsForInfixOperators = true;

	public void setInsertAnsForInfixOperators(boolean insertAns) {
		insertAnsForInfixOperators = insertAns;
	}
	
	public FormulaView(Context context) {
		super(context);
		// In layout preview mode init is skipped, so the typeface, listeners and touch handling
		// are set up only at run time.
		if (!isInEditMode())
			init();
	}

	public FormulaView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (!isInEditMode())
			init();
	}
	
	@Override
	public Parcelable onSaveInstanceState() {
		// The flag brackets the super call, so selection callbacks fired while state is saved
		// leave pos unchanged.
		savingInstanceState  = true;
		Parcelable p = super.onSaveInstanceState();
		savingInstanceState = false;
		return p;
	}
	
	public void setShowClearButton(boolean showClearButton) {
		this.showClearButton = showClearButton;
	}
	
	public void setOnFormulaChangedListener(OnFormulaChangedListener onFormulaChangedListener) {
		this.onFormulaChangedListener = onFormulaChangedListener; 
	}
	
	public void setOnFormulaKeydownListener(OnFormulaKeydownListener onFormulaKeydownListener) {
		this.onFormulaKeydownListener = onFormulaKeydownListener; 
	}
	
	public OnFormulaKeydownListener getOnFormulaKeydownListener() {
		return onFormulaKeydownListener;
	}

	public void init() {
		setTypeface(SyreNex.getTypeface());
		setMovementMethod(new FormulaViewMovementMethod(this));
		setKeyListener(new FormulaViewKeyListener(this));
		// The clear icon's hit zone is 25dp converted to pixels; a press whose x lies within that
		// distance of the right edge counts as a tap on the icon.
		final int clearButtonWidth = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25, getResources().getDisplayMetrics());
		setHighlightColor(0xff14485c);
		setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent paramMotionEvent) {
                // A confirmation dialog opens only on ACTION_DOWN inside that band while the clear
                // button is on; answering yes empties the tokens and moves the cursor to 0.
                if (showClearButton) {
                    if (paramMotionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        if (v.getMeasuredWidth() - paramMotionEvent.getX() < clearButtonWidth) {
                            AlertDialog.Builder alert = new AlertDialog.Builder(getContext());

                            alert.setTitle(R.string.dialog_clear);
                            alert.setMessage(R.string.dialog_clear_message);
                            alert.setCancelable(false);
                            alert.setPositiveButton(android.R.string.yes, (dialog, whichButton) -> {
                                formulaString.clear();
                                pos = 0;
                                updateView(true);
                            });
                            alert.setNegativeButton(android.R.string.no, (dialog, whichButton) -> {
                                // Canceled.
                            });
                            alert.show();
                        }
                    }
                }
                // Returning false lets the touch continue to onTouchEvent, so the cursor still
                // moves.
                return false;
            }
        });
		// The long click is always consumed, so the EditText's default long-press handling does
		// not run.
		setOnLongClickListener(createOnLongClickListener());
	}
	
	private View.OnLongClickListener createOnLongClickListener() {
		return new View.OnLongClickListener() {
			
			public boolean onLongClick(View paramView) {
				return true;
			}
		};
	}
	
	@Override
	protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
		if (focused)
			currentFormulaView = this;
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		// On API level 10 and below, super.onTouchEvent runs while the input type is TYPE_NULL,
		// and the saved input type is put back afterwards.
		if (Build.VERSION.SDK_INT <= 10) {
			int inputType = getInputType();
			setInputType(InputType.TYPE_NULL);
			super.onTouchEvent(event);
			setInputType(inputType);
		} else {
			super.onTouchEvent(event);
		}
	
		InputMethodManager imm = (InputMethodManager) getContext().getSystemService(
			      Context.INPUT_METHOD_SERVICE);
		// The soft keyboard is hidden after every touch.
		imm.hideSoftInputFromWindow(getWindowToken(), 0);

		setCursorVisible(false);
		setCursorVisible(true);
			
		// Always consumes the event.
		return true;
	}

	public void insert(Encoding encoding) {
		boolean cancel = false;

		// The keydown listener can veto the insert by returning true; the formula and cursor then
		// stay unchanged.
		if (onFormulaKeydownListener != null) {
			cancel = onFormulaKeydownListener.onBeforeInsert(this, encoding);
		}

		if (cancel)
			return;

		// Replace a placeholder at the cursor
		if (pos < formulaString.size() && formulaString.get(pos).isPlaceHolder()) {
			if (formulaString.get(pos).equals(Encoding.PLACEHOLDER_LIST)) {
				boolean insertBraces = encoding.equals(Encoding.MISC_BRACE_OPEN);
				if (!insertBraces) {
					if (encoding.getTokenType().isVar()) {
						if (MemoryManager.getVariable(
								UIHelper.stripTags(encoding.getRepresentation())).isListValue())
							insertBraces = true;
					}
				}

				if (!insertBraces) {
					formulaString.add(pos++, Encoding.MISC_BRACE_OPEN);
					formulaString.add(pos + 1, Encoding.MISC_BRACE_CLOSE);
				}
			}
			// For a matrix placeholder, double brackets are added on each side, so the typed token
			// becomes the first cell of a one-by-one matrix. Typing "[", the identity operator or
			// a variable whose value is a matrix skips this wrapping.
			if (formulaString.get(pos).equals(Encoding.PLACEHOLDER_MATRIX)) {
				boolean insertBrackets = encoding.equals(Encoding.MISC_BRACKET_OPEN) ||
						encoding.equals(Encoding.OPERATOR_IDENTITY);

				if (!insertBrackets) {
					if (encoding.getTokenType().isVar()) {
						if (MemoryManager.getVariable(
								UIHelper.stripTags(encoding.getRepresentation())).isMatrixValue())
							insertBrackets = true;
					}
				}

				if (!insertBrackets) {
					formulaString.add(pos++, Encoding.MISC_BRACKET_OPEN);
					formulaString.add(pos++, Encoding.MISC_BRACKET_OPEN);
					formulaString.add(pos + 1, Encoding.MISC_BRACKET_CLOSE);
					formulaString.add(pos + 2, Encoding.MISC_BRACKET_CLOSE);
				}
			}
			// In every case the placeholder is removed and the new token takes its index.
			formulaString.remove(pos);
		}

		if (pos == 0 && insertAnsForInfixOperators &&
				(encoding.getTokenType().getNotationType() == Operator.NotationType.INFIX ||
				encoding.getTokenType().getNotationType() == Operator.NotationType.POSTFIX)) {
			formulaString.add(pos++, Encoding.VAR_ANS);
		}

		// Typing a ")", "}", "]" or "," right in front of the same token overtypes it: the old
		// token is removed and the new one is inserted at the same index, so the cursor steps past
		// it with no duplicate.
		if (pos < formulaString.size() && (
				encoding.equals(Encoding.MISC_PARENTHESIS_CLOSE) && formulaString.get(pos).equals(Encoding.MISC_PARENTHESIS_CLOSE) ||
				encoding.equals(Encoding.MISC_BRACE_CLOSE) && formulaString.get(pos).equals(Encoding.MISC_BRACE_CLOSE) ||
				encoding.equals(Encoding.MISC_BRACKET_CLOSE) && formulaString.get(pos).equals(Encoding.MISC_BRACKET_CLOSE) ||
				encoding.equals(Encoding.MISC_COMMA) && formulaString.get(pos).equals(Encoding.MISC_COMMA))) {
			formulaString.remove(pos);
		}

		// Skip past a base operator following the cursor
		if (pos < formulaString.size() && encoding.getTokenType() != null && !encoding.getTokenType().isNumber() &&
				formulaString.get(pos).getTokenType() != null && formulaString.get(pos).getTokenType().isBaseOperator()) {
			pos++;
		}

		formulaString.add(pos++, encoding);
		
		// After a base operator is added, the cursor goes back in front of it, so later digits
		// land before the operator.
		if (encoding.getTokenType().isBaseOperator())
			pos--;

		// currentPos is where the placeholders and closers go, while pos stays right after the new
		// token. For a token with two placeholders inserted at index k, P1 goes to k+1, a comma to
		// k+2 and P2 to k+3; the cursor stays at k+1, so getSelection selects P1.
		int currentPos = pos;
		
		if (encoding.getPlaceHolders() != null) {
			for (int i=0; i < encoding.getPlaceHolders().length; i++) {
				if (i != 0)
					formulaString.add(currentPos++, Encoding.MISC_COMMA);
				formulaString.add(currentPos++, encoding.getPlaceHolders()[i]);
			}
		}

		// A token whose representation ends in "(" gets a closing parenthesis at currentPos, after
		// any placeholders, when addClose is still true.
		if (encoding.getRepresentation().endsWith("(")) {
			boolean addClose = true;
			if (encoding.getRepresentation() == "(") {
				int closeBracketsNeeded = 0;
				int closeBracketsPresent = 0;
				for (Encoding e : formulaString) {
					if (e.getRepresentation().endsWith("("))
						closeBracketsNeeded++;
					else if (e.getRepresentation() == ")")
						closeBracketsPresent++;
				}
				addClose = closeBracketsNeeded > closeBracketsPresent;
			}
			if (addClose)
				formulaString.add(currentPos, Encoding.MISC_PARENTHESIS_CLOSE);
		} else if (encoding == Encoding.MISC_BRACE_OPEN) {
			// A typed "{" or "[" gets its closer inserted at pos, so the cursor lands between the
			// pair.
			formulaString.add(pos, Encoding.MISC_BRACE_CLOSE);
		} else if (encoding == Encoding.MISC_BRACKET_OPEN) {
			formulaString.add(pos, Encoding.MISC_BRACKET_CLOSE);
		}

		// Every minus is checked again, because an insert can change the token in front of a later
		// minus.
		fixMinusSigns();
		updateView(true);
	}

	/**
	 * Walks the whole list and sets each minus by the token before it. A minus becomes negate at
	 * index 0 or after a virtual or real opening parenthesis, a brace, a bracket, a comma, an
	 * infix or prefix operator, or the exponent marker; otherwise it becomes subtract. For
	 * example, in "3−5" the minus stays subtract, but after deleting the 3 it becomes negate.
	 */
	private void fixMinusSigns() {	
		int i = 0;
		Encoding previous = null;
		TokenType previousTokenType = null;
		while (i < formulaString.size()) {
			Encoding current = formulaString.get(i);
			if (current.equals(Encoding.OPERATOR_NEGATE) || current.equals(Encoding.OPERATOR_SUBTRACT)) {
				boolean negate = (i == 0 || previous.hasVirtualOpeningParenthesis() ||
                        previousTokenType.isOpeningParenthesis() || previousTokenType.isOpeningBrace() ||
                        previousTokenType.isOpeningBracket() || previous.equals(Encoding.MISC_COMMA) ||
                        previousTokenType.getNotationType() == Operator.NotationType.INFIX || previousTokenType.getNotationType() == Operator.NotationType.PREFIX
                        || previous.equals(Encoding.NUM_EXPONENT));
				formulaString.set(i, negate ? Encoding.OPERATOR_NEGATE : Encoding.OPERATOR_SUBTRACT);
			}
            previousTokenType = current.getTokenType();
            previous = current;
			i++;
		}
	}

	/**
	 * Inserts the tokens as they are at the cursor and leaves the cursor after the last one; there
	 * is no listener veto, placeholder handling, closer insertion or minus fixing.
	 */
	public void insert(Encoding[] encoding) {
		for (Encoding e : encoding) {
			formulaString.add(pos++, e);
		}
		updateView(true);
	}
	
	public void del() {
		// Asks for confirmation before a delete that would remove a whole non-empty matrix or
		// list.
		del(true);
	}
	
	private void warnDeleteMatrix() {
		AlertDialog.Builder alert = new AlertDialog.Builder(getContext());
        
        alert.setTitle(R.string.dialog_clear);
        alert.setMessage(R.string.dialog_delete_matrix_message);
        // Answering yes runs del(false), which reads pos again and deletes without asking.
        alert.setPositiveButton(android.R.string.yes, (dialog, whichButton) -> {
           del(false);
        });
        alert.setNegativeButton(android.R.string.no, (dialog, whichButton) -> {
            // Canceled.
        });
        alert.show();
	}

	private void warnDeleteList() {
		AlertDialog.Builder alert = new AlertDialog.Builder(getContext());

		alert.setTitle(R.string.dialog_clear);
		alert.setMessage(R.string.dialog_delete_list_message);
		alert.setPositiveButton(android.R.string.yes, (dialog, whichButton) -> {
           del(false);
        });
		alert.setNegativeButton(android.R.string.no, (dialog, whichButton) -> {
            // Canceled.
        });
		alert.show();
	}
	
	public void del(boolean confirm) {
		boolean cancel = false;

		if (onFormulaKeydownListener != null) {
			cancel = onFormulaKeydownListener.onBeforeDelete(this);
		}
		if (cancel)
			return;
		
		// A placeholder right after the cursor is removed instead of the token before the cursor.
		if (pos < formulaString.size() && formulaString.get(pos).isPlaceHolder()) {
			formulaString.remove(pos);
			updateView(true);
			return;
		}
		
		// With nothing before the cursor, the method returns without redrawing.
		if (pos == 0) {
			return;
		}
		
		Encoding before = formulaString.get(pos-1);
		Encoding delParenthesis = null;
		// When the token being deleted opens a group (a function with a virtual "(", a plain "(",
		// or "["), its closer is also removed, but only if the tokens between the cursor and the
		// closer are all commas or placeholders. "sin(", P, ")" loses P and ")"; "sin(", 3, ")"
		// keeps ")".
		if (before.hasVirtualOpeningParenthesis() || before.equals(Encoding.MISC_PARENTHESIS_OPEN)) {
			delParenthesis = Encoding.MISC_PARENTHESIS_CLOSE;
		} else if (before.equals(Encoding.MISC_BRACKET_OPEN)) {
			delParenthesis = Encoding.MISC_BRACKET_CLOSE;
		}
		
		if (delParenthesis != null) {
			for (int i=pos; i < formulaString.size(); i++) {
				Encoding e = formulaString.get(i);
				if (e.equals(delParenthesis)) {
					formulaString.subList(pos, i + 1).clear();
					break;
				} else if (e.equals(Encoding.MISC_COMMA) || e.isPlaceHolder()) {
					continue;
				} else {
					break;
				}
			}
		}
		
		// Deleting a "]", the "}" of a non-empty list, or the "{" of a non-empty list removes the
		// whole structure, so it first asks for confirmation when confirm is true.
		if (confirm && ((before == Encoding.MISC_BRACKET_CLOSE) || 
				(before == Encoding.MISC_BRACE_CLOSE && formulaString.get(pos-2) != Encoding.MISC_BRACE_OPEN) || 
				(before == Encoding.MISC_BRACE_OPEN && formulaString.get(pos) != Encoding.MISC_BRACE_CLOSE))) {
			if (before == Encoding.MISC_BRACKET_CLOSE)
				warnDeleteMatrix();
			else
				warnDeleteList();
		} else {
			// The token before the cursor is removed and the cursor moves back before the cascades
			// below.
			formulaString.remove(--pos);

			// Removing a "]" keeps deleting leftwards until the matching "[" is gone, counting
			// nesting. For [[1,2]] with the cursor at the end, nesting goes from 1 to 2 at the
			// inner "]", then drops at each "[" until it reaches 0, and the whole matrix is gone.
			if (before == Encoding.MISC_BRACKET_CLOSE) {
				int nesting = 1;
				while (nesting > 0) {
					Encoding e = formulaString.get(pos-1);
					formulaString.remove(--pos);
					if (e == Encoding.MISC_BRACKET_CLOSE) {
						nesting++;
					} else if (e == Encoding.MISC_BRACKET_OPEN) {
						nesting--;
					}
				}
			} else if (before == Encoding.MISC_BRACE_CLOSE) {
				int nesting = 1;
				while (nesting > 0) {
					Encoding e = formulaString.get(pos-1);
					formulaString.remove(--pos);
					if (e == Encoding.MISC_BRACE_CLOSE) {
						nesting++;
					} else if (e == Encoding.MISC_BRACE_OPEN) {
						nesting--;
					}
				}
			} else if (before == Encoding.MISC_BRACE_OPEN) {
				// Removing a "{" deletes forwards from the cursor until the matching "}" is gone.
				int nesting = 1;
				while (nesting > 0) {
					Encoding e = formulaString.get(pos);
					formulaString.remove(pos);
					if (e == Encoding.MISC_BRACE_OPEN) {
						nesting++;
					} else if (e == Encoding.MISC_BRACE_CLOSE) {
						nesting--;
					}
				}
			}

			// If the cursor lands just after a placeholder, it moves back in front of it, so the
			// placeholder shows as selected.
			if (pos > 0 && formulaString.get(pos-1).isPlaceHolder())
				pos--;

			fixMinusSigns();
			updateView(true);
		}
	}

	public void clear() {
		formulaString.clear();
		pos = 0;
		updateView(true);
	}
	
	/**
	 * Moves one token left, then one more if that leaves the cursor right after a placeholder, and
	 * one more between two "]" tokens, so the cursor never stops between closing brackets. At
	 * position 0 the listener's onLeftPressed is called.
	 */
	public void goLeft() {
		if (pos > 0) {
			pos--;
			if (pos > 0 && formulaString.get(pos-1).isPlaceHolder())
				pos--;
			if (pos > 0) {
				Encoding before = formulaString.get(pos-1);
				Encoding current = formulaString.get(pos);
				if (before == Encoding.MISC_BRACKET_CLOSE && current == Encoding.MISC_BRACKET_CLOSE) {
					pos--;
				}
			}
			updateView(true);
		} else if (onFormulaKeydownListener != null) {
			onFormulaKeydownListener.onLeftPressed();
		}
	}
	
	public void goRight() {
		if ((pos < formulaString.size())) {
			// When a placeholder follows the cursor, the cursor jumps two tokens, past the
			// placeholder and the token after it; if the placeholder is the last token,
			// onRightPressed is called and pos stays where it is.
			if (formulaString.get(pos).isPlaceHolder()) {
				if (pos + 1 < formulaString.size())
					pos += 2;
				else if (onFormulaKeydownListener != null) {
					onFormulaKeydownListener.onRightPressed();
				}
			} else {
				pos++;
			}
			
			if (pos > 0 && pos < formulaString.size()) {
				Encoding before = formulaString.get(pos-1);
				Encoding current = formulaString.get(pos);
				// The cursor steps past the second "[" of a "[[" pair, so it lands inside the
				// first row and not between the brackets.
				if (before == Encoding.MISC_BRACKET_OPEN && current == Encoding.MISC_BRACKET_OPEN) {
					pos++;
				}
			}
			updateView(true);
			
		} else if (onFormulaKeydownListener != null) {
			onFormulaKeydownListener.onRightPressed();
		}
	}
	
	public void goFirst() {
		pos = 0;
		updateView(true);
	}
	
	public void goLast() {
		pos = formulaString.size();
		updateView(true);
	}
	
	public boolean isCursorAtBeginning() {
		return pos == 0;
	}
	
	/** 
	 * Returns either the current cursor position or the start and end positions of the placeholder at the cursor.
	 * Also notifies the input helpers if the current position is within a matrix or a list.
	 */
	public Selection getSelection(boolean notifyHelpers) {
		// Walks the tokens before the cursor and adds up the display length of each one's
		// tag-stripped representation. Along the way it counts bracket and brace nesting and
		// records where the outermost open matrix and list begin.
		Selection s = new Selection();
		int matrixNesting = 0;
		matrixStart = 0;
		
		int currentStringIndex = 0;
		int currentDisplayIndex = 0;
		int startMatrixDisplayPos = -1;
		int startListDisplayPos = -1;
		int startList = 0;
		int listNesting = 0;
		while (currentStringIndex < pos) {
			switch (formulaString.get(currentStringIndex)) {
				case MISC_BRACKET_OPEN:	
					matrixNesting++;
					if (startMatrixDisplayPos == -1) {
						startMatrixDisplayPos = currentDisplayIndex;
						matrixStart = currentStringIndex;
					}
					break;
				case MISC_BRACKET_CLOSE:	
					matrixNesting--;
					if (matrixNesting == 0)
						startMatrixDisplayPos = -1;
					break;
				case MISC_BRACE_OPEN:
					listNesting++;
					if (startListDisplayPos == -1) {
						startListDisplayPos = currentDisplayIndex;
						startList = currentStringIndex;
					}
					break;
				case MISC_BRACE_CLOSE:
					listNesting--;
					if (listNesting == 0)
						startListDisplayPos = -1;
					break;
				default:
					break;
			}
			// Tags are stripped so that the offset counts only visible characters.
			currentDisplayIndex += UIHelper.stripTags(formulaString.get(currentStringIndex).getRepresentation()).length();
			currentStringIndex++;
		}
		
		if (notifyHelpers && matrixInputHelper != null) {
			if (matrixNesting > 0) {
				s.start = startMatrixDisplayPos;
				matrixEnd = currentStringIndex;
				// Scans forward from the cursor until the nesting returns to zero, which leaves
				// matrixEnd one past the outermost closing "]".
				while (matrixEnd < formulaString.size() && matrixNesting > 0) {
					if (formulaString.get(matrixEnd) == Encoding.MISC_BRACKET_OPEN)
						matrixNesting++;				
					else if (formulaString.get(matrixEnd) == Encoding.MISC_BRACKET_CLOSE)
						matrixNesting--;
					matrixEnd++;
				}
				
				FormulaString matrix = formulaString.subString(matrixStart, matrixEnd);
				if (currentMatrix == null || !currentMatrix.equals(matrix)) {
					currentMatrix = matrix;
					matrixInputHelper.onStartEditMatrix(matrix, this);
				}
				// Works out the row, column and character offset from the matrix tokens between
				// its first "[" and the cursor. If each token shows one character, then for
				// "[[1,2],[3" with the cursor after 3, the result is row 1, column 0, offset 1.
				// With the cursor right after the outer "[", row would be -1, so it is clamped to
				// 0.
				int row = -1;
				int col = 0;
				int offset = 0;
				for (int i=1; i < pos - matrixStart; i++) {
					if (matrix.get(i) == Encoding.MISC_BRACKET_OPEN) {
						row++;
						offset = col = 0;
					} else if (matrix.get(i) == Encoding.MISC_COMMA) {
						col++;
						offset = 0;
					} else {
						offset += matrix.get(i).getRepresentation().length();
					}
				}
				matrixInputHelper.onChangeEditMatrixPosition(Math.max(row,0), col, offset);
			} else {
				if (currentMatrix != null) {
					currentMatrix = null;
					matrixInputHelper.onStopEditMatrix();
				}
			}
		}

		// Lists are handled the same way as matrices, but the helper receives no cell position.
		if (notifyHelpers && listInputHelper != null) {
			if (listNesting > 0) {
				s.start = startListDisplayPos;
				int endList = currentStringIndex;
				while (endList < formulaString.size() && listNesting > 0) {
					if (formulaString.get(endList) == Encoding.MISC_BRACE_OPEN)
						listNesting++;
					else if (formulaString.get(endList) == Encoding.MISC_BRACE_CLOSE)
						listNesting--;
					endList++;
				}

				FormulaString list = formulaString.subString(startList, endList);
				if (currentList == null || !currentList.equals(list)) {
					currentList = list;
					listInputHelper.onStartEditList(list, this);
				}
			} else {
				if (currentList != null) {
					currentList = null;
					listInputHelper.onStopEditList();
				}
			}
		}

		// The final selection starts at the cursor's display offset; if a placeholder follows, the
		// end is extended across its visible text so the placeholder appears selected.
		s.start = currentDisplayIndex;
		s.end = s.start;
		if (currentStringIndex < formulaString.size() && formulaString.get(currentStringIndex).isPlaceHolder())
			s.end += UIHelper.stripTags(formulaString.get(currentStringIndex).getRepresentation()).length();
		
		checkBase();
		
		return s;
	}
	
	/**
	 * Skips the run of NUMBER tokens after the cursor. If a base2, base8 or base16 operator
	 * follows, the keyboard switches to that base; any other base operator leaves the keyboard
	 * unchanged, and when no base operator follows, the keyboard switches to decimal. pos serves
	 * as the scan index and is restored at the end.
	 */
	private void checkBase() {
		int savePos = pos;
		while (pos < formulaString.size() && formulaString.get(pos).getTokenType() == TokenType.NUMBER)
			pos++;
		
		if (VirtualKeyboard.current != null && pos < formulaString.size() && formulaString.get(pos).getTokenType() != null && formulaString.get(pos).getTokenType().isBaseOperator()) {
			switch (formulaString.get(pos)) {
			case NUM_BASE2:
				VirtualKeyboard.current.onInputBaseChanged(FormulaViewContextListener.NumericInputBase.BINARY);
				break;
			case NUM_BASE8:
				VirtualKeyboard.current.onInputBaseChanged(FormulaViewContextListener.NumericInputBase.OCTAL);
				break;
			case NUM_BASE16:
				VirtualKeyboard.current.onInputBaseChanged(FormulaViewContextListener.NumericInputBase.HEXADECIMAL);
				break;
			default:
				break;
			}
		} else if (VirtualKeyboard.current != null)
			VirtualKeyboard.current.onInputBaseChanged(FormulaViewContextListener.NumericInputBase.DECIMAL);		
		
		pos = savePos;
	}
	
	/**
	 * Overrides TextView.length to return the token count, not the character count. formulaString
	 * is still null while the EditText constructor runs, because field initializers run after it.
	 */
	public int length() {
		if (formulaString == null)
			return 0;
		return formulaString.size();
	}
	
	/**
	 * Picks a parenthesis next to the cursor: first any opener right before the cursor or a "("
	 * right after it, which is matched by scanning forwards; otherwise a ")" before or after the
	 * cursor, which is matched by scanning backwards. An unmatched parenthesis gets no underline.
	 */
	protected Spannable highlightParentheses(Spannable formulaWithTags) {
		int openParenPos = -1;
		int closeParenPos = -1;
		Encoding parenEncoding = null;
		if (pos > 0 && formulaString.get(pos-1).getRepresentation().endsWith("(")) {
			openParenPos = pos-1;
			parenEncoding = formulaString.get(pos-1);
		} else if (pos < formulaString.size() && formulaString.get(pos) == Encoding.MISC_PARENTHESIS_OPEN) {
			openParenPos = pos;
			parenEncoding = formulaString.get(pos);
		}

		if (parenEncoding != null) {
			int nesting = 0;
			for (int i = openParenPos; i < formulaString.size(); i++) {
				if (formulaString.get(i).getRepresentation().endsWith("("))
					nesting++;
				else if (formulaString.get(i) == Encoding.MISC_PARENTHESIS_CLOSE)
					nesting--;
				if (nesting == 0) {
					closeParenPos = i;
					break;
				}
			}
		}

		if (parenEncoding == null) {
			if (pos > 0 && formulaString.get(pos-1) == Encoding.MISC_PARENTHESIS_CLOSE) {
				closeParenPos = pos-1;
				parenEncoding = formulaString.get(pos-1);
			} else if (pos < formulaString.size() && formulaString.get(pos) == Encoding.MISC_PARENTHESIS_CLOSE) {
				closeParenPos = pos;
				parenEncoding = formulaString.get(pos);
			}
			if (parenEncoding != null) {
				int nesting = 0;
				for (int i = closeParenPos; i >= 0 ; i--) {
					if (formulaString.get(i) == parenEncoding)
						nesting++;
					else if (formulaString.get(i).getRepresentation().endsWith("("))
						nesting--;
					if (nesting == 0) {
						openParenPos = i;
						break;
					}
				}
			}
		}

		if (openParenPos != -1 && closeParenPos != -1) {
			// getStringOffset of index+1 gives the end of the token in the rendered text, so the
			// span from end−1 to end underlines that token's last character, such as the "(" of
			// "sin(".
			int openPos = formulaString.getStringOffset(openParenPos + 1, true);
			int closePos = formulaString.getStringOffset(closeParenPos + 1, true);
			formulaWithTags.setSpan(new UnderlineSpan(), openPos - 1, openPos, 0);
			formulaWithTags.setSpan(new UnderlineSpan(), closePos - 1, closePos, 0);
		}
		
		return formulaWithTags;
	}
	
	/**
	 * Computes the selection from the token list before setText replaces the text, and sets
	 * updating around setText and setSelection so onSelectionChanged ignores them. While a matrix
	 * edit is applied, neither call runs, so the helper is not notified of its own change.
	 */
	protected void updateView(boolean notifyHelpers) {
		Selection sel = null;
		if (!updatingMatrix)
			sel = getSelection(notifyHelpers);
		
		updating = true;
		setText(highlightParentheses(UIHelper.FormatHTMLString(formulaString.toString())));
		
		if (!updatingMatrix) {
			setSelection(sel.start, sel.end);
		}
		
		updating = false;
		if (onFormulaChangedListener != null)
			onFormulaChangedListener.onChange(this);

		if (showClearButton) {
			updateClearButton();
		}
	}

	private void updateClearButton() {
		// The clear icon appears at the right only when there is text, which matches the touch
		// band that init checks.
		if (getText().length() == 0) {
			setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		} else {
			setCompoundDrawablePadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30,
					getResources().getDisplayMetrics()));
            setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.clear), null);
		}	
	}
	
	@Override
	protected void onSelectionChanged(int selStart, int selEnd) {
		super.onSelectionChanged(selStart, selEnd);
		// Maps the display offset selStart to a token index by adding up display lengths; prev is
		// where the last token walked starts.
		if (formulaString != null && !updating && !savingInstanceState) {
			int i = 0;
			int prev = 0;
			int display = 0;
			int displayLen = 0;
			while (i < formulaString.size() && display < selStart) {
				prev = display;
				displayLen = UIHelper.stripTags(formulaString.get(i).getRepresentation()).length();
				display += displayLen;
				i++;
			}
			
			// A tap inside a token snaps to its nearer edge, with ties going to the end, but a
			// placeholder snaps to its start. For "sin(" (4 characters), a tap at 3 gives 3 ≥ 1,
			// so pos becomes 1; a tap at 1 gives 1 < 3, so pos becomes 0.
			if (selStart != display) {
				if (selStart - prev >= display - selStart && (i == 0 || !formulaString.get(i-1).isPlaceHolder())) {
					pos = i;
				} else {
					pos = i-1;
				}
			} else {
				if (i > 0 && i < formulaString.size()) {
					Encoding before = formulaString.get(i-1);
					Encoding current = formulaString.get(i);
					if ((before == Encoding.MISC_BRACKET_OPEN || before == Encoding.MISC_BRACKET_CLOSE) &&
							(current == Encoding.MISC_BRACKET_OPEN || current == Encoding.MISC_BRACKET_CLOSE)) {
						i--;
					}
				}
				// On an exact boundary, a position between two bracket tokens moves back one
				// token, and a position after a placeholder moves in front of it.
				pos = i > 0 && formulaString.get(i-1).isPlaceHolder() ? i-1 : i;
				
			}
			// Redraws with updating set, so the setText and setSelection calls here do not run
			// this mapping again; getSelection also sends the new position to the helpers.
			updating = true;
			if (!updatingMatrix) {
				if (currentMatrix == null) {
					// Not entering something inside a matrix, so try to update the
					// parenthesis highlighting
					setText(highlightParentheses(UIHelper.FormatHTMLString(formulaString.toString())));
					Selection sel = getSelection(!updatingMatrix);
					setSelection(sel.start, sel.end);
				} else {
					Selection sel = getSelection(!updatingMatrix);
					setSelection(sel.start, sel.end);	
				}	
			}
			updating = false;
		}		
	}
	
	public FormulaString getFormulaString() {
		return (FormulaString) formulaString.clone();
	}
	
	/**
	 * Copies the given tokens into a new list, puts the cursor at the end and redraws; minus signs
	 * are not changed.
	 */
	public void setFormulaString(FormulaString formulaString) {
		this.formulaString = new FormulaString();
		this.formulaString.addAll(formulaString);
		this.pos = this.formulaString.size();
		updateView(true);
	}
	
	public void setMatrixInputHelper(MatrixInputHelper matrixInputHelper) {
		this.matrixInputHelper = matrixInputHelper;
	}
	
	public void setListInputHelper(ListInputHelper listInputHelper) {
		this.listInputHelper = listInputHelper;
	}
	
	/**
	 * Replaces the token run between matrixStart and matrixEnd, which getSelection last recorded,
	 * with the helper's tokens and moves matrixEnd to match the new length. pos is only clamped to
	 * the list size. Redrawing with updatingMatrix set skips getSelection, so the helper gets no
	 * new start event.
	 */
	public void onMatrixEdited(FormulaString editedMatrix) {
		formulaString.subList(matrixStart, matrixEnd).clear();
		formulaString.addAll(matrixStart, editedMatrix);
		matrixEnd = matrixStart + editedMatrix.size();
		
		if (pos > formulaString.size())
			pos = formulaString.size();
		
		updatingMatrix = true;
		updateView(false);
		updatingMatrix = false;
	}
	
	public void onMatrixContextChanged(boolean contextLeft, boolean contextRight) {
		VirtualKeyboard.current.onMatrixContextChanged(contextLeft, contextRight);
	}
	
	public void onMatrixExitLeft() {
		// Puts the cursor just before the matrix's first "[".
		pos = matrixStart;
		updateView(true);
	}
	
	public void onMatrixExitRight() {
		// Puts the cursor just after the matrix's last "]".
		pos = matrixEnd;
		updateView(true);
	}
	
	public void onMatrixDelete() {
		// A delete from the helper goes through del() and so asks for confirmation.
		del();
	}

	
	/**
	 * onBeforeInsert and onBeforeDelete return true to cancel; goLeft and goRight call
	 * onLeftPressed and onRightPressed when the cursor cannot move further.
	 */
	public interface OnFormulaKeydownListener {
		public void onUpPressed();
		public void onDownPressed();
		public void onLeftPressed();
		public void onRightPressed();
		public boolean onBeforeInsert(FormulaView formulaView, Encoding encoding);
		public boolean onBeforeDelete(FormulaView formulaView);
	}

	public interface OnFormulaChangedListener {
		public void onChange(FormulaView formulaView);
	}

	/**
	 * Matches tokens by identity and replaces every occurrence; the cursor and minus signs stay
	 * unchanged.
	 */
	public void replaceEncoding(Encoding oldEncoding, Encoding newEncoding) {
		for (int i = 0; i < formulaString.size(); i++) {
			if (formulaString.get(i) == oldEncoding)
				formulaString.set(i, newEncoding);
		}
		updateView(true);
	}
}
