/*
 * Edits a formula held as a list of Encoding tokens plus a cursor `pos` that is a token index, and
 * shows it in an EditText whose text is rebuilt from that list after every change. Insert, delete
 * and navigation methods change the list and `pos`, then call updateView. updateView turns `pos`
 * into a character selection through getSelection, renders the formatted text with the matching
 * parentheses underlined, and notifies the change listener. onSelectionChanged does the reverse,
 * mapping a tapped character offset back to a token index; the `updating` flag keeps these two
 * paths from triggering each other. getSelection also starts and stops the matrix and list input
 * helpers as the cursor enters or leaves bracket and brace groups, and the matrix helper writes
 * its edits back through onMatrixEdited.
 */
package com.syrenex.ui.formulaview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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

import com.syrenex.SyreNex;
import com.syrenex.R;
import com.syrenex.core.MemoryManager;
import com.syrenex.exception.ParseException;
import com.syrenex.formula.operator.Operator;
import com.syrenex.formula.token.TokenType;
import com.syrenex.ui.UIHelper;
import com.syrenex.ui.formulaview.inputhelper.ListInputHelper;
import com.syrenex.ui.formulaview.inputhelper.MatrixInputHelper;
import com.syrenex.ui.keyboard.VirtualKeyboard;
import com.syrenex.ui.matrix.OnHelperEditHandler;

/**
 * Implements the matrix helper callbacks so an external matrix editor can replace the token span
 * it was handed and move the cursor out of it.
 */
public class FormulaView extends EditText implements OnHelperEditHandler {

	/**
	 * Holds character offsets into the displayed text, not token indices; start and end differ
	 * only when the cursor sits on a placeholder, so the whole placeholder text is selected.
	 */
	public class Selection {
		public int start = 0;
		public int end = 0;
	}

	/**
	 * Returning true from onBeforeInsert or onBeforeDelete cancels that edit; onLeftPressed fires
	 * when goLeft is already at position 0, and onRightPressed fires when goRight cannot move
	 * further.
	 */
	public interface OnFormulaKeydownListener {
		boolean onBeforeInsert(FormulaView view, Encoding e);
		boolean onBeforeDelete(FormulaView view);
		void onLeftPressed();
		void onRightPressed();
		void onUpPressed();
		void onDownPressed();
	}
	
	public interface OnFormulaChangedListener {
		void onChange(FormulaView view);
	}
	
	/**
	 * When true, typing an infix or postfix operator with the cursor at token 0 first inserts the
	 * Ans variable, so typing "+" on an empty formula gives Ans+.
	 */
	private boolean insertAnsForInfixOperators = true;
	/**
	 * True only while super.onSaveInstanceState runs, so onSelectionChanged ignores selection
	 * events raised during state saving.
	 */
	private boolean savingInstanceState = false;
	
	public void setInsertAnsForInfixOperators(boolean insertAnsForInfixOperators) {
		this.insertAnsForInfixOperators = insertAnsForInfixOperators;
	}

	@Override
	public Parcelable onSaveInstanceState() {
		savingInstanceState = true;
		Parcelable retVal = super.onSaveInstanceState();
		savingInstanceState = false;
		return retVal;
	}

	private boolean showClearButton = false;
	public void setShowClearButton(boolean showClearButton)	{
		this.showClearButton = showClearButton;
	}
	
	private OnFormulaChangedListener onFormulaChangedListener = null;
    public void setOnFormulaChangedListener(OnFormulaChangedListener listener) {
    	onFormulaChangedListener = listener;
    }
    
	private OnFormulaKeydownListener onFormulaKeydownListener = null;
    public void setOnFormulaKeydownListener(OnFormulaKeydownListener listener) {
    	onFormulaKeydownListener = listener;
    }
    public OnFormulaKeydownListener getOnFormulaKeydownListener() {
    	return onFormulaKeydownListener;
    }

	/**
	 * This class sets it only when a view gains focus and does not clear it when focus is lost.
	 */
	public static FormulaView currentFormulaView = null;
	
	/**
	 * The real content of the view; the EditText text is only a rendering of this list and is
	 * replaced on each update.
	 */
	FormulaString formulaString = new FormulaString();
	/**
	 * Cursor as a token index from 0 to formulaString.size(); value i means the cursor sits before
	 * token i, or on it when token i is a placeholder.
	 */
	int pos = 0;
	/**
	 * True while this class calls setText or setSelection itself, so onSelectionChanged does not
	 * treat those calls as user taps.
	 */
	boolean updating = false;
	/**
	 * True while a matrix helper edit is applied; updateView then keeps the current selection and
	 * does not call the helpers.
	 */
	boolean updatingMatrix = false;

	private FormulaViewMovementMethod movementMethod;
	
	public FormulaView(Context context) {
		super(context);
		// Skipped in layout preview mode, where the app typeface and listeners are not needed.
		if (!isInEditMode()) {
			init();
		}
	}
	
	public FormulaView(Context context, AttributeSet attrs) {
	    super(context, attrs);
	    if (!isInEditMode()) {
	    	init();
	    }
	}

	public void init() {
		setTypeface(SyreNex.getTypeface());
		
		movementMethod = new FormulaViewMovementMethod(this);
		setMovementMethod(movementMethod);
		
		FormulaViewKeyListener keyListener = new FormulaViewKeyListener(this);
		setKeyListener(keyListener);

		// 25 dp converted to pixels; touches within this distance of the right edge count as taps
		// on the clear button.
		final int clearButtonTouchSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25, getResources().getDisplayMetrics());
		
		setHighlightColor(0xFF14485C);

		OnTouchListener listener = new OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
            	if (showClearButton) {
	            	if (event.getAction() == MotionEvent.ACTION_DOWN) {
	            		// Example: with a 300 px wide view and a 50 px zone, a touch at x = 260
	            		// leaves 40 < 50 and opens the dialog; the listener still returns false,
	            		// so the touch also reaches onTouchEvent.
	            		if (v.getMeasuredWidth() - event.getX() < clearButtonTouchSize) {
	            			new AlertDialog.Builder(getContext())
		    				.setTitle(R.string.dialog_clear)
		    				.setMessage(R.string.dialog_clear_message)
		    				.setCancelable(false)
		    				.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener()
	                        {
	                            public void onClick( DialogInterface dialog, int whichButton )
	                            {
	                        		formulaString.clear();
	                        		pos = 0;
	                        		updateView(true);
	                            }
	                        } )
	                        .setNegativeButton( android.R.string.no, new DialogInterface.OnClickListener()
	                        {
	                            public void onClick( DialogInterface dialog, int whichButton )
	                            {}
	                        } )
	                        .show();
	            		} else {
	            			return false;
	            		}
	            	}
            	}
                return false;
            }
        };
        setOnTouchListener(listener);
		
		// Consumes every long click so the default text selection and context menu never appear.
		OnLongClickListener longListener = new OnLongClickListener() {
			public boolean onLongClick(View v) {
				return true;
			}
		};
		setOnLongClickListener(longListener);
	}
	
	@Override
	protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect)
    {
		if (focused) {
			currentFormulaView = this;
		}
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
    }

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// On API level 10 and lower, the input type is TYPE_NULL only while the framework handles
		// the touch and is then restored.
		if (Build.VERSION.SDK_INT <= 10) {
			final int inputType = getInputType();
			setInputType(InputType.TYPE_NULL);
			super.onTouchEvent(event);
			setInputType(inputType);
		} else {
			super.onTouchEvent(event);
		}
		// Hides the soft keyboard after every touch; turning the cursor off and on again redraws
		// it at the new selection. Returning true consumes each touch event.
		InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
	    imm.hideSoftInputFromWindow(getWindowToken(), 0);
	    setCursorVisible(false);
	    setCursorVisible(true);
		return true;
	}
	
	/* Input/removal */
	
	public void insert(Encoding encoding)
	{
		// Inserts one token at the cursor. Placeholders are replaced, closing tokens overwrite an
		// identical one at the cursor, function placeholders and closers are added, and minus
		// signs are reclassified. The keydown listener can cancel the whole insert.
		if (onFormulaKeydownListener != null && onFormulaKeydownListener.onBeforeInsert(this, encoding)) {
			return;
		}
		
		// If we're on a placeholder, we must replace it
		if (pos < formulaString.size() && formulaString.get(pos).isPlaceHolder())
		{
			// Wrap the input in braces unless it already is a list
			if (formulaString.get(pos).equals(Encoding.PLACEHOLDER_LIST)) {
				// List placeholder example: tokens [P], pos 0, typing 5. The open brace goes in at
				// 0 (pos 1), the close brace at 2, giving {, P, }; P is removed and 5 is added at
				// 1, giving {5}. A brace or a list variable is inserted without the extra braces.
				final boolean isVar = encoding.getTokenType().isVar();
				final boolean allowMultiple = encoding.equals(Encoding.MISC_BRACE_OPEN) ||
						(isVar && MemoryManager.getVariable(UIHelper.stripTags(encoding.getRepresentation())).isListValue());
				if (!allowMultiple) {
					formulaString.add(pos++, Encoding.MISC_BRACE_OPEN);
					formulaString.add(pos+1, Encoding.MISC_BRACE_CLOSE);
				}
			}
			// Wrap the input in double brackets unless it already is a matrix
			if (formulaString.get(pos).equals(Encoding.PLACEHOLDER_MATRIX)) {
				// Matrix placeholder example: [P] at pos 0 becomes [, [, P, ], ] with pos 2; P is
				// removed and the token lands at 2, so 5 becomes [[5]]. An opening bracket, the
				// identity operator or a matrix variable is inserted unwrapped.
				final boolean isVar = encoding.getTokenType().isVar();
				final boolean allowMultiple = encoding.equals(Encoding.MISC_BRACKET_OPEN) ||
						encoding.equals(Encoding.OPERATOR_IDENTITY) ||
						(isVar && MemoryManager.getVariable(UIHelper.stripTags(encoding.getRepresentation())).isMatrixValue());
				if (!allowMultiple) {
					formulaString.add(pos++, Encoding.MISC_BRACKET_OPEN);
					formulaString.add(pos++, Encoding.MISC_BRACKET_OPEN);
					formulaString.add(pos+1, Encoding.MISC_BRACKET_CLOSE);
					formulaString.add(pos+2, Encoding.MISC_BRACKET_CLOSE);
				}
			}
			formulaString.remove(pos);
		}

		// Checked after placeholder handling, which may already have moved pos past 0.
		if (pos == 0 && insertAnsForInfixOperators && (encoding.getTokenType().getNotationType() == Operator.NotationType.INFIX 
		|| encoding.getTokenType().getNotationType() == Operator.NotationType.POSTFIX )) {
			formulaString.add(pos++, Encoding.VAR_ANS);
		}

		// Remove double parentheses or brackets
		if (pos < formulaString.size() && 
				((encoding.equals(Encoding.MISC_PARENTHESIS_CLOSE) && formulaString.get(pos).equals(Encoding.MISC_PARENTHESIS_CLOSE))
						|| (encoding.equals(Encoding.MISC_BRACE_CLOSE) && formulaString.get(pos).equals(Encoding.MISC_BRACE_CLOSE))
						|| (encoding.equals(Encoding.MISC_BRACKET_CLOSE) && formulaString.get(pos).equals(Encoding.MISC_BRACKET_CLOSE))
						|| (encoding.equals(Encoding.MISC_COMMA) && formulaString.get(pos).equals(Encoding.MISC_COMMA))
						)) {
			// A closing parenthesis, brace, bracket or comma typed right before an identical token
			// replaces it, so typing ")" in "sin(2|)" steps over the existing one instead of
			// doubling it.
			formulaString.remove(pos);
		}
		
		
		// Special corner case: base change operators
		if (pos < formulaString.size() && encoding.getTokenType() != null && !encoding.getTokenType().isNumber() &&
			formulaString.get(pos).getTokenType() != null && formulaString.get(pos).getTokenType().isBaseOperator()) {
			// A non-number typed just before a base operator goes after that operator, so the new
			// token does not split a number from the base operator that follows it.
			pos++;
		}

		formulaString.add(pos++, encoding);
		
		if (encoding.getTokenType().isBaseOperator()) {
			// After a base operator is inserted, the cursor returns to just before it, so further
			// digits land in front of the operator.
			pos--;
		}
		
		// Insert placeholders
		int placeHolderPos = pos;
		if (encoding.getPlaceHolders() != null)
		{
			for (int i = 0; i < encoding.getPlaceHolders().length; i++)
			{
				// Add comma if this is not the first placeholder
				if (i != 0)
					formulaString.add(placeHolderPos++, Encoding.MISC_COMMA);
				formulaString.add(placeHolderPos++, encoding.getPlaceHolders()[i]);
			}
		}

        // If we typed an opening parentheses or bracket, let's symbolically match it to a closing one
		if (encoding.getRepresentation().endsWith("("))
		{
			// The closing parenthesis goes after all placeholders; the brace and bracket closers
			// below go at pos, right after the cursor.
			formulaString.add(placeHolderPos, Encoding.MISC_PARENTHESIS_CLOSE);
		}
		else if (encoding == Encoding.MISC_BRACE_OPEN)
		{
			formulaString.add(pos, Encoding.MISC_BRACE_CLOSE);
		}
		else if (encoding == Encoding.MISC_BRACKET_OPEN)
		{
			formulaString.add(pos, Encoding.MISC_BRACKET_CLOSE);
		}		
				
		// The whole string is rechecked because an insert can change what precedes a later minus
		// sign.
		fixMinusSigns();
		updateView(true);
	}
	
	/**
	 * Rewrites every negate or subtract token according to the token before it: negation at the
	 * start, after any opener, comma, infix or prefix operator or exponent marker, otherwise
	 * subtraction. Example: in 3−2 the minus stays subtraction; in (−2 or 1E−5 it becomes
	 * negation.
	 */
	private void fixMinusSigns() {
		Encoding previousEncoding = null;
		TokenType previousTokenType = null;
		for (int i = 0; i < formulaString.size(); i++) {
			Encoding encoding = formulaString.get(i);
			if (encoding.equals(Encoding.OPERATOR_NEGATE) || encoding.equals(Encoding.OPERATOR_SUBTRACT)) {
				// The i == 0 test comes first, so previousEncoding is never read as null for the
				// first token.
				boolean isNegation = i == 0
						|| previousEncoding.hasVirtualOpeningParenthesis()
						|| previousTokenType.isOpeningParenthesis()
						|| previousTokenType.isOpeningBrace()
						|| previousTokenType.isOpeningBracket()
						|| previousEncoding.equals(Encoding.MISC_COMMA)
						|| previousTokenType.getNotationType() == Operator.NotationType.INFIX
						|| previousTokenType.getNotationType() == Operator.NotationType.PREFIX
						|| previousEncoding.equals(Encoding.NUM_EXPONENT)
						;
				formulaString.set(i, isNegation ? Encoding.OPERATOR_NEGATE : Encoding.OPERATOR_SUBTRACT);
			}
			previousEncoding = encoding;
			previousTokenType = encoding.getTokenType();
		}
	}

	/**
	 * Adds the tokens exactly as given at the cursor: no listener check, placeholder handling,
	 * auto-closing or minus-sign rewriting.
	 */
	public void insert(Encoding[] encodings)
	{
		for (int i = 0; i < encodings.length; i++)
		{
			formulaString.add(pos++, encodings[i]);
		}
		updateView(true);
	}

    public void del()
    {
        // Deleting with confirmation dialogs for matrices and non-empty lists.
        del(true);
    }

    private void warnDeleteList() {
	    // Asks before deleting a list; on yes, del(false) repeats the delete at the current cursor
	    // without warnings.
	    new AlertDialog.Builder(getContext())
	        .setTitle(R.string.dialog_clear)
	        .setMessage(R.string.dialog_delete_list_message)
	        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener()
	        {
	            public void onClick( DialogInterface dialog, int whichButton )
	            {
	                del(false);
	            }
	        } )
	        .setNegativeButton( android.R.string.no, new DialogInterface.OnClickListener()
	        {
	            public void onClick( DialogInterface dialog, int whichButton )
	            {}
	        } )
	        .show();
        return;
	}

    private void warnDeleteMatrix() {
    	// Same confirmation flow as warnDeleteList, used when the deleted token closes a matrix.
    	new AlertDialog.Builder(getContext())
    	.setTitle(R.string.dialog_clear)
    	.setMessage(R.string.dialog_delete_matrix_message)
    	.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener()
    	{
    		public void onClick( DialogInterface dialog, int whichButton )
    		{
    			del(false);
    		}
    	} )
    	.setNegativeButton( android.R.string.no, new DialogInterface.OnClickListener()
    	{
    		public void onClick( DialogInterface dialog, int whichButton )
    		{}
    	} )
    	.show();
    	return;
	}

    /**
     * Deletes the placeholder under the cursor, or else the token before it, along with the whole
     * group when that token is a closing bracket, a closing brace or an opening brace.
     */
    public void del(boolean warnMatrixList)
	{
		if (onFormulaKeydownListener != null && onFormulaKeydownListener.onBeforeDelete(this)) {
			return;
		}
		
		// If we're on a placeholder, remove only that placeholder
		if (pos < formulaString.size() && formulaString.get(pos).isPlaceHolder())
		{
			// The cursor index stays the same, so it now sits on the token that followed the
			// placeholder.
			formulaString.remove(pos);
			updateView(true);
		}
		else
		{
			// Check position is not out of range
			if (pos == 0)
				return;
	
			// If deleting an opening parenthesis (or bracket), also remove all parameters (= placeholders)
	        Encoding removedEncoding = formulaString.get(pos - 1);

			// For an opener (a function, plain parenthesis or bracket) just before the cursor, the
			// scan removes its closer when only commas and placeholders lie between. Example:
			// "sin(", P, ")" with the cursor after "sin(" loses P and ")", then "sin(" itself
			// below. Any other token stops the scan and the closer stays.
			Encoding matchedEncoding = null;
	        if (removedEncoding.hasVirtualOpeningParenthesis() || removedEncoding.equals(Encoding.MISC_PARENTHESIS_OPEN)) {
		        matchedEncoding = Encoding.MISC_PARENTHESIS_CLOSE;
	        } else if (removedEncoding.equals(Encoding.MISC_BRACKET_OPEN)) {
		        matchedEncoding = Encoding.MISC_BRACKET_CLOSE;
	        }
	        
	        if (matchedEncoding != null) {
				for (int i = pos; i < formulaString.size(); i++) {
					Encoding encoding = formulaString.get(i);
					if (encoding.equals(matchedEncoding)) {
						for (int j = pos; j <= i; j++) {
							formulaString.remove(pos);
						}
						break;
					} else if (encoding.equals(Encoding.MISC_COMMA) || encoding.isPlaceHolder()) {
						// OK, the match could be here
					} else {
						break;
					}
				}
	        }
	
			// Deleting a closing bracket asks every time. A brace asks unless it belongs to an
			// empty pair: for "}" the token two before the cursor must be "{", and for "{" the
			// token at the cursor must be "}".
			if (warnMatrixList) {
		        if (removedEncoding == Encoding.MISC_BRACKET_CLOSE) {
		        	warnDeleteMatrix();
		        	return;
		        } else if (removedEncoding == Encoding.MISC_BRACE_CLOSE && formulaString.get(pos - 2) != Encoding.MISC_BRACE_OPEN ||
		        	removedEncoding == Encoding.MISC_BRACE_OPEN && formulaString.get(pos) != Encoding.MISC_BRACE_CLOSE) {
		        	warnDeleteList();
		        	return;
		        }
			}
					
			formulaString.remove(--pos);
	
			// Handle matrix brackets and list braces
	        if (removedEncoding == Encoding.MISC_BRACKET_CLOSE) {
	        	int brackets = 1;
	        	while (brackets > 0) {
					removedEncoding = formulaString.get(pos - 1);
					formulaString.remove(--pos);
					if (removedEncoding == Encoding.MISC_BRACKET_CLOSE) {
						brackets++;
					} else if (removedEncoding == Encoding.MISC_BRACKET_OPEN) {
						brackets--;
					}
	        	}
	        } else if (removedEncoding == Encoding.MISC_BRACE_CLOSE) {
	        	int brackets = 1;
	        	while (brackets > 0) {
					removedEncoding = formulaString.get(pos - 1);
					formulaString.remove(--pos);
					if (removedEncoding == Encoding.MISC_BRACE_CLOSE) {
						brackets++;
					} else if (removedEncoding == Encoding.MISC_BRACE_OPEN) {
						brackets--;
					}
	        	}
	        } else if (removedEncoding == Encoding.MISC_BRACE_OPEN) {
	        	// An opening brace removes forward instead: tokens at the cursor are deleted until
	        	// the matching close brace, so the list contents after it go too.
	        	int brackets = 1;
	        	while (brackets > 0) {
					removedEncoding = formulaString.get(pos);
					formulaString.remove(pos);
					if (removedEncoding == Encoding.MISC_BRACE_OPEN) {
						brackets++;
					} else if (removedEncoding == Encoding.MISC_BRACE_CLOSE) {
						brackets--;
					}
	        	}
	        }

	        // Step one character back to jump over possible placeholder
	        if (pos > 0 && formulaString.get(pos - 1).isPlaceHolder()) {
				pos--;
	        }

			fixMinusSigns();
			updateView(true);
		}
	}
	
	public void clear()
	{
		formulaString.clear();
		pos = 0;
		updateView(true);
	}
	
	/* Navigation */
	
	public void goLeft()
	{
		// Moving left lands on a placeholder rather than just after it, and never stops between
		// two closing matrix brackets. Example: in a, P, b with pos 3, pos becomes 2 and then 1,
		// on P.
		if (pos > 0) {
			pos--;
			if (pos > 0 && formulaString.get(pos - 1).isPlaceHolder()) {
				pos--;
			}
			if (pos > 0) {
				Encoding previousEncoding = formulaString.get(pos - 1);
				Encoding currentEncoding = formulaString.get(pos);
				if (previousEncoding == Encoding.MISC_BRACKET_CLOSE &&
					currentEncoding == Encoding.MISC_BRACKET_CLOSE)
				{
					pos--;
				}
			}
			updateView(true);
		} else if (onFormulaKeydownListener != null) {
			onFormulaKeydownListener.onLeftPressed();
		}
	}
	
	public void goRight()
	{
		if (pos < formulaString.size()) {
			// On a placeholder the cursor jumps two tokens, past it and the next one, mirroring
			// goLeft. A placeholder as the last token stays put and reports the right edge
			// instead.
			if (formulaString.get(pos).isPlaceHolder()) {
				if (pos + 1 < formulaString.size()) {
					pos += 2;
				} else if (onFormulaKeydownListener != null) {
					onFormulaKeydownListener.onRightPressed();
				}
			} else {
				pos++;
			}
			
			// The cursor never stays between two opening matrix brackets; it moves inside the
			// inner one.
			if (pos > 0 && pos < formulaString.size()) {
				Encoding previousEncoding = formulaString.get(pos - 1);
				Encoding currentEncoding = formulaString.get(pos);
				if (previousEncoding == Encoding.MISC_BRACKET_OPEN &&
					currentEncoding == Encoding.MISC_BRACKET_OPEN)
				{
					pos++;
				}
			}
			updateView(true);
		} else if (onFormulaKeydownListener != null) {
			onFormulaKeydownListener.onRightPressed();
		}
	}

	public void goFirst()
	{
		pos = 0;
		updateView(true);
	}
	
	public void goLast()
	{
		pos = formulaString.size();
		updateView(true);
	}

	public boolean isCursorAtBeginning()
	{
		return pos == 0;
	}

	private int matrixStart, matrixEnd;
	private int listStart, listEnd;
	private MatrixInputHelper matrixInputHelper;
	private ListInputHelper listInputHelper;
	/**
	 * Converts the token cursor into a character offset by summing the tag-stripped text length of
	 * each token before it, and tracks the outermost brace and bracket groups still open at the
	 * cursor. The local pos is that character offset; this.pos is the token index.
	 */
	public Selection getSelection(boolean triggerHandlers)
	{
		Selection selection = new Selection();

		int i, pos = 0;
		matrixStart = 0;
		int matrixStartPos = -1;
		int matrixBraces = 0;
		listStart = 0;
		int listStartPos = -1;
		int listBraces = 0;

		// Example: tokens "sin(" and "2" with this.pos 2 give a character offset of 4 + 1 = 5.
		for (i = 0; i < this.pos; i++) {
			switch (formulaString.get(i)) {
				case MISC_BRACE_OPEN:
					listBraces++;
					if (listStartPos == -1) {
						listStart = i;
						listStartPos = pos;
					}
					break;
				case MISC_BRACE_CLOSE:
					if (--listBraces == 0) {
						listStartPos = -1;
					}
					break;
				case MISC_BRACKET_OPEN:
					matrixBraces++;
					if (matrixStartPos == -1) {
						matrixStart = i;
						matrixStartPos = pos;
					}
					break;
				case MISC_BRACKET_CLOSE:
					if (--matrixBraces == 0) {
						matrixStartPos = -1;
					}
					break;
			}
			pos += UIHelper.stripTags(formulaString.get(i).getRepresentation()).length();
		}
		if (triggerHandlers) {
			// When the cursor is inside a matrix, the scan runs forward to the balancing bracket
			// to find matrixEnd. The helper is restarted only when the matrix tokens differ from
			// the last ones sent.
			if (matrixInputHelper != null) {
				if (matrixBraces > 0) {
					selection.start = matrixStartPos;
					matrixEnd = i;
					while (matrixEnd < formulaString.size() && matrixBraces > 0) {
						if (formulaString.get(matrixEnd) == Encoding.MISC_BRACKET_OPEN) {
							matrixBraces++;
						} else if (formulaString.get(matrixEnd) == Encoding.MISC_BRACKET_CLOSE) {
							matrixBraces--;
						}
						matrixEnd++;
					}
					FormulaString newMatrix = formulaString.subString(matrixStart, matrixEnd);
					if (currentMatrix == null || !currentMatrix.equals(newMatrix)) {
			    		currentMatrix = newMatrix;
			    		matrixInputHelper.onStartEditMatrix(newMatrix, this);
			    	}
					
					int matrixRow = -1;
					int matrixCol = 0;
					int matrixPos = 0;
					// Starts at 1 to skip the outer bracket; each inner bracket begins a row and
					// each comma a column. Example: [[1,2][3,4]] with the cursor before 4 gives
					// row 1, column 1, offset 0.
					for (int j = 1; j < this.pos - matrixStart; j++)
					{
						if (newMatrix.get(j) == Encoding.MISC_BRACKET_OPEN) {
							matrixRow++;
							matrixCol = 0;
							matrixPos = 0;
						} else if (newMatrix.get(j) == Encoding.MISC_COMMA) {
							matrixCol++;
							matrixPos = 0;
						} else {
							matrixPos += newMatrix.get(j).getRepresentation().length();
						}
					}
					matrixInputHelper.onChangeEditMatrixPosition(Math.max(matrixRow, 0), matrixCol, matrixPos);
				} else if (currentMatrix != null) {
					currentMatrix = null;
		    		matrixInputHelper.onStopEditMatrix();
				}
			}
			if (listInputHelper != null) {
				if (listBraces > 0) {
					// Same scan for the enclosing list. currentList is cleared when the cursor
					// leaves, so re-entering restarts the helper.
					selection.start = listStartPos;
					listEnd = i;
					while (listEnd < formulaString.size() && listBraces > 0) {
						if (formulaString.get(listEnd) == Encoding.MISC_BRACE_OPEN) {
							listBraces++;
						} else if (formulaString.get(listEnd) == Encoding.MISC_BRACE_CLOSE) {
							listBraces--;
						}
						listEnd++;
					}
					FormulaString newList = formulaString.subString(listStart, listEnd);
					if (currentList == null || !currentList.equals(newList)) {
						currentList = newList;
						listInputHelper.onStartEditList(newList, this);
					}
				} else if (currentList != null) {
					currentList = null;
					listInputHelper.onStopEditList();
				}
			}
		}

		// These assignments replace any start set in the helper branches above.
		selection.start = pos;
		selection.end = pos;
		if (i < formulaString.size() && formulaString.get(i).isPlaceHolder())
		{
			// A placeholder at the cursor is selected over its full visible text.
			selection.end = selection.start + UIHelper.stripTags(formulaString.get(i).getRepresentation()).length();
		}
		
		// Runs on every selection computation, so the keyboard's input base follows the cursor.
		checkBase();
		return selection;
	}

	@Override
	public int length() {
		return formulaString == null ? 0: formulaString.size();
	}
	
	private FormulaString currentMatrix;
	private FormulaString currentList;
	
	/**
	 * Underlines the parenthesis next to the cursor and its partner. Any token whose text ends in
	 * "(" counts as an opener. An opener just before the cursor wins, then a plain "(" at the
	 * cursor, then a closer on either side.
	 */
	protected Spannable highlightParentheses(Spannable text) {
		Encoding selectedParenthesis = null;
		int selectedPos = -1;
		int oppositeSelectedPos = -1;

		// First, do opening parentheses
		if (pos > 0 && formulaString.get(pos - 1).getRepresentation().endsWith("(")) {
			selectedPos = pos - 1;
			selectedParenthesis = formulaString.get(pos - 1);
		}
		else if (pos < formulaString.size() && formulaString.get(pos) == Encoding.MISC_PARENTHESIS_OPEN) {
			selectedPos = pos;
			selectedParenthesis = formulaString.get(pos);
		}
		if (selectedParenthesis != null) {
			int parentheses = 0;
			// The scan starts on the opener itself, so the count reaches 0 at the closer that
			// balances it.
			for (int i = selectedPos; i < formulaString.size(); i++) {
				if (formulaString.get(i).getRepresentation().endsWith("(")) {
					parentheses++;
				} else if (formulaString.get(i) == Encoding.MISC_PARENTHESIS_CLOSE) {
					parentheses--;
				}
				if (parentheses == 0) {
					oppositeSelectedPos = i;
					break;
				}
			}
		}
		// If no opening parentheses found, try to find a closing parenthesis
		if (selectedParenthesis == null) {
			if (pos > 0 && formulaString.get(pos - 1) == Encoding.MISC_PARENTHESIS_CLOSE) {
				selectedPos = pos - 1;
				selectedParenthesis = formulaString.get(pos - 1);
			}
			else if (pos < formulaString.size() && formulaString.get(pos) == Encoding.MISC_PARENTHESIS_CLOSE) {
				selectedPos = pos;
				selectedParenthesis = formulaString.get(pos);
			}
			if (selectedParenthesis != null) {
				int parentheses = 0;
				for (int i = selectedPos; i >= 0; i--) {
					if (formulaString.get(i) == selectedParenthesis) {
						parentheses++;
					} else if (formulaString.get(i).getRepresentation().endsWith("(")) {
						parentheses--;
					}
					if (parentheses == 0) {
						oppositeSelectedPos = i;
						break;
					}
				}
			}
		}
		if (selectedPos != -1 && oppositeSelectedPos != -1) {
			// Each token index becomes the character offset after that token, and the span covers
			// the one character before it, so "sin(" has only its last character underlined.
			selectedPos = formulaString.getStringOffset(selectedPos + 1, true);
			oppositeSelectedPos = formulaString.getStringOffset(oppositeSelectedPos + 1, true);
			text.setSpan(new UnderlineSpan(), selectedPos - 1, selectedPos, 0);
			text.setSpan(new UnderlineSpan(), oppositeSelectedPos - 1, oppositeSelectedPos, 0);
		}
		
		return text;
	}
	
	/**
	 * Updates run in this order: compute the selection (which may start the helpers), replace the
	 * text, restore the selection, then notify. setText and setSelection run with `updating` set
	 * so onSelectionChanged ignores them.
	 */
	protected void updateView(boolean triggerHandlers)
	{
		Selection selection = null;
		if (!updatingMatrix) {
			selection = getSelection(triggerHandlers);
		}
		updating = true;
		setText(highlightParentheses(UIHelper.FormatHTMLString(formulaString.toString())));
		if (!updatingMatrix) {
			setSelection(selection.start, selection.end);
		}
		updating = false;
		
		if (onFormulaChangedListener != null) {
			onFormulaChangedListener.onChange(this);
		}
		
		if (showClearButton) {
			updateClearButton();
		}
	}

	private void updateClearButton() {
		// The clear icon is shown only when there is text, with 30 dp of padding before it.
		if (getText().length() == 0) {
			setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		} else {
			setCompoundDrawablePadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getResources().getDisplayMetrics()));
			setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.clear), null);
		}
	}

	@Override
	protected void onSelectionChanged(int selStart, int selEnd) {
		super.onSelectionChanged(selStart, selEnd);

		if (formulaString != null && !updating && !savingInstanceState)
		{
			int i = 0, pos = 0;
			int prevPos = 0;

			while (i < formulaString.size() && pos < selStart)
			{
				prevPos = pos;
				pos += UIHelper.stripTags(formulaString.get(i).getRepresentation()).length();
				i++;
			}

			boolean onPlaceholder;
			
			if (selStart != pos) {
				// Example: tokens "sin(" and "2", tap at 1: pos 4, prevPos 0, 1 < 3, so the cursor
				// goes before "sin(". A tap at 3 lands after it. A tap inside a placeholder always
				// lands on it.
				onPlaceholder = (selStart - prevPos < pos - selStart || i != 0 && formulaString.get(i - 1).isPlaceHolder());
			} else {
				if (i > 0 && i < formulaString.size()) {
					Encoding previousEncoding = formulaString.get(i - 1);
					Encoding currentEncoding = formulaString.get(i);
					if ((previousEncoding == Encoding.MISC_BRACKET_OPEN || previousEncoding == Encoding.MISC_BRACKET_CLOSE)
						&& (currentEncoding == Encoding.MISC_BRACKET_OPEN || currentEncoding == Encoding.MISC_BRACKET_CLOSE))
					{
						// An offset that falls between two matrix brackets moves back one token.
						i--;
					}
				}
				onPlaceholder = (i > 0 && formulaString.get(i - 1).isPlaceHolder());
			}
			
			this.pos = (onPlaceholder ? i - 1 : i);

			updating = true;
			
			// Outside a matrix the text is re-rendered so the parenthesis underline follows the
			// new cursor. Inside one, only the selection is reset.
			if (!updatingMatrix) {
				if (currentMatrix == null) {
					setText(highlightParentheses(UIHelper.FormatHTMLString(formulaString.toString())));
					Selection selection = getSelection(!updatingMatrix);
					setSelection(selection.start, selection.end);
				} else {
					final Selection selection = this.getSelection(!updatingMatrix);
					setSelection(selection.start, selection.end);
				}
			}

			updating = false;
		}
	}

	/**
	 * Skips number tokens after the cursor; if a base operator follows them, the keyboard switches
	 * to that base, otherwise it goes back to decimal.
	 */
	private void checkBase() {
		// Change input base
		int pos = this.pos;
		while (pos < formulaString.size() && formulaString.get(pos).getTokenType() == TokenType.NUMBER) {
			pos++;
		}
		if (pos < formulaString.size() && formulaString.get(pos).getTokenType() != null && formulaString.get(pos).getTokenType().isBaseOperator()) {
			switch (formulaString.get(pos)) {
				case NUM_BASE2:  VirtualKeyboard.current.onInputBaseChanged(FormulaViewContextListener.NumericInputBase.BINARY);       break;
				case NUM_BASE8:  VirtualKeyboard.current.onInputBaseChanged(FormulaViewContextListener.NumericInputBase.OCTAL);        break;
				case NUM_BASE16: VirtualKeyboard.current.onInputBaseChanged(FormulaViewContextListener.NumericInputBase.HEXADECIMAL);  break;
			}
		} else if (VirtualKeyboard.current != null) {
			VirtualKeyboard.current.onInputBaseChanged(FormulaViewContextListener.NumericInputBase.DECIMAL);
		}
	}
	
	/**
	 * Counts parentheses and braces over the whole list. Unbalanced braces throw, and each missing
	 * closing parenthesis is appended to the view's own list, which is returned, so "sin(2"
	 * becomes "sin(2)". A negative parenthesis count appends nothing.
	 */
	public FormulaString normalize() throws ParseException {
		int parentheses = 0;
		int braces = 0;
		for (int i = 0; i < length(); i++)
		{
			Encoding encoding = formulaString.get(i);
			if (encoding == Encoding.MISC_PARENTHESIS_OPEN || encoding.hasVirtualOpeningParenthesis()) {
				parentheses++;
			} else if (encoding == Encoding.MISC_PARENTHESIS_CLOSE) {
				parentheses--;
			} else if (encoding == Encoding.MISC_BRACE_OPEN) {
				braces++;
			} else if (encoding == Encoding.MISC_BRACE_CLOSE) {
				braces--;
			}
		}
		if (braces > 0) {
			throw new ParseException(R.string.parse_unmatchedOpeningBrace, -1);
		}
		if (braces < 0) {
			throw new ParseException(R.string.parse_unmatchedClosingBrace, -1);
		}
		for (int i = 0; i < parentheses; i++) {
			formulaString.add(Encoding.MISC_PARENTHESIS_CLOSE);
		}
		return formulaString;
	}
	
	public FormulaString getFormulaString() {
		// Returns a clone, unlike normalize, which returns the stored list itself.
		return (FormulaString) formulaString.clone();
	}

	public void setFormulaString(FormulaString encodingList) {
		// Copies the tokens into a fresh list and places the cursor at the end.
		formulaString = new FormulaString();
		for (Encoding encoding : encodingList) {
			formulaString.add(encoding);
		}
		pos = formulaString.size();
		updateView(true);
	}
	
	public void setMatrixInputHelper(MatrixInputHelper matrixInputHelper) {
		this.matrixInputHelper = matrixInputHelper;
	}

	public void setListInputHelper(ListInputHelper listInputHelper) {
		this.listInputHelper = listInputHelper;
	}
	
	@Override
	public void onMatrixEdited(FormulaString newMatrix) {
		// Replaces the matrix span in place and moves matrixEnd to its new size. Running
		// updateView with updatingMatrix set keeps the selection and does not send the edit back
		// to the helper.
		formulaString.subList(matrixStart, matrixEnd).clear();
    	formulaString.addAll(matrixStart, newMatrix);
    	matrixEnd = matrixStart + newMatrix.size();
    	if (pos > formulaString.size()) {
    		pos = formulaString.size();
    	}
		updatingMatrix = true;
		updateView(false);
		updatingMatrix = false;
	}

	@Override
	public void onMatrixContextChanged(boolean canMatrixLeft, boolean canMatrixRight) {
		VirtualKeyboard.current.onMatrixContextChanged(canMatrixLeft, canMatrixRight);
	}

	@Override
	public void onMatrixExitLeft() {
		// Leaving the matrix puts the cursor before its first bracket; leaving to the right uses
		// matrixEnd, just after the last bracket.
		pos = matrixStart;
		updateView(true);
	}

	@Override
	public void onMatrixExitRight() {
		pos = matrixEnd;
		updateView(true);
	}

	@Override
	public void onMatrixDelete() {
		del();
	}
	
	/**
	 * Replaces every token identical to before, comparing by reference; minus signs are not
	 * rechecked afterwards.
	 */
	public void replaceEncoding(Encoding before, Encoding after) {
		for (int i = 0; i < formulaString.size(); i++) {
    		if (formulaString.get(i) == before) {
    			formulaString.set(i, after);
    		}
    	}
		updateView(true);
	}

}
