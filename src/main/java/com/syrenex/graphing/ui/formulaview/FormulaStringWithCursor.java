/*
 * Keeps a formula as a list of Encoding tokens (inherited from FormulaString) plus a selection of
 * two token indices, and edits it the way a calculator keypad does. insert and del change the list
 * around the selection, adding or removing paired closers, placeholders and an automatic Ans, then
 * re-derive minus signs and placeholder selection. getSelection turns token indices into character
 * offsets of the tag-stripped text and, while the cursor is inside brackets or braces, hands the
 * enclosing matrix or list to the input helpers. getOffset writes matrixStart and getSelection
 * writes matrixEnd, so onMatrixEdited and the matrix exit methods act on whatever the last
 * getSelection call found.
 */
package com.syrenex.graphing.ui.formulaview;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Spannable;
import android.text.style.UnderlineSpan;

import com.syrenex.graphing.R;
import com.syrenex.graphing.core.MemoryManager;
import com.syrenex.graphing.formula.operator.Operator;
import com.syrenex.graphing.formula.token.TokenType;
import com.syrenex.graphing.ui.UIHelper;
import com.syrenex.graphing.ui.formulaview.inputhelper.ListInputHelper;
import com.syrenex.graphing.ui.formulaview.inputhelper.MatrixInputHelper;
import com.syrenex.graphing.ui.keyboard.VirtualKeyboard;
import com.syrenex.graphing.ui.matrix.OnHelperEditHandler;

public class FormulaStringWithCursor extends FormulaString {
	/**
	 * Token indices, not character offsets; every method here treats start == end as a plain
	 * cursor and start..end as the selected tokens.
	 */
	private int selectionStart = 0;
	private int selectionEnd = 0;
	
	/**
	 * matrixStart is written by getOffset and matrixEnd by getSelection; the range is
	 * start-inclusive, end-exclusive and covers the outermost bracket pair around the cursor.
	 */
	private int matrixStart;
	private int matrixEnd;
	
	private MatrixInputHelper matrixInputHelper;
	private ListInputHelper listInputHelper;
	/**
	 * Last substrings handed to the helpers, compared so that onStartEditList/onStartEditMatrix
	 * fire only when the enclosing content changes.
	 */
	private FormulaString currentList;
	private FormulaString currentMatrix;
	
	public void clear() {
		selectionEnd = 0;
		selectionStart = 0;
		super.clear();
	}
	
	/**
	 * A one-token selection over a placeholder collapses to a cursor in front of it, and a cursor
	 * just after a placeholder moves back before it; for tokens [x, placeholder] with the cursor
	 * at 2, both indices become 1.
	 */
	private void fixSelection() {
		if (selectionEnd - selectionStart == 1 && get(selectionStart).isPlaceholder) {
			selectionEnd = selectionStart;
		}
		if (selectionStart == selectionEnd && selectionStart > 0 && get(selectionStart - 1).isPlaceholder) {
			selectionStart = --selectionEnd;
		}
	}
	
	public void insert(Encoding data) {
		insert(data, true);
	}
	
	public void insert(Encoding data, boolean insertAnsOnStartup) {
		// replace the placeholder at the cursor
		if (selectionStart == selectionEnd && selectionStart < size()
				&& get(selectionStart).isPlaceHolder()) {
			// A list placeholder gets braces around it unless the input is an opening brace or a
			// variable holding a list. Tracing [listPlaceholder] with the cursor at 0: "{" goes to
			// index 0 and start becomes 1, "}" goes to index 2, so the removal below leaves the
			// input between the braces.
			if (get(selectionStart).equals(Encoding.PLACEHOLDER_LIST)) {
				boolean isList = data.getTokenType().isVar() && MemoryManager.getVariable(UIHelper.stripTags(data.getRepresentation())).isListValue();
				
				if (!(data.equals(Encoding.MISC_BRACE_OPEN) || isList)) {
					add(selectionStart++, Encoding.MISC_BRACE_OPEN);
					add(selectionStart + 1, Encoding.MISC_BRACE_CLOSE);
				}
			}
			
			// Same wrapping for a matrix placeholder, but with two brackets on each side (one
			// row); from [matrixPlaceholder] at 0 this gives [ [, [, placeholder, ], ] ] with
			// start at 2.
			if (get(selectionStart).equals(Encoding.PLACEHOLDER_MATRIX)) {
				boolean isMatrix = data.getTokenType().isVar() && MemoryManager.getVariable(UIHelper.stripTags(data.getRepresentation())).isMatrixValue();
				
				
				if (!(data.equals(Encoding.MISC_BRACKET_OPEN) || data.equals(Encoding.OPERATOR_IDENTITY)
						|| isMatrix)) {
					add(selectionStart++, Encoding.MISC_BRACKET_OPEN);
					add(selectionStart++, Encoding.MISC_BRACKET_OPEN);
					add(selectionStart + 1, Encoding.MISC_BRACKET_CLOSE);
					add(selectionStart + 2, Encoding.MISC_BRACKET_CLOSE);
				}
				
				
			}
			// The placeholder is dropped so the input takes its place.
			remove(selectionStart);
		}
		
		removeSelection();
		
		// An infix or postfix operator typed at the very start gets Ans as its left operand, so
		// pressing "+" on an empty formula yields "Ans+"; the one-argument overload always asks
		// for this.
		if (selectionStart == 0 && insertAnsOnStartup && (data.getTokenType().getNotationType() == Operator.NotationType.INFIX || data.getTokenType().getNotationType() == Operator.NotationType.POSTFIX)) {
			add(selectionStart, Encoding.VAR_ANS);
			++selectionStart;
			++selectionEnd;
		}
		
		// Typing a closer or comma that already sits right after the cursor overwrites it rather
		// than doubling an auto-inserted one.
		if (selectionStart < size() && ((data.equals(Encoding.MISC_PARENTHESIS_CLOSE) && get(selectionStart).equals(Encoding.MISC_PARENTHESIS_CLOSE))
				|| (data.equals(Encoding.MISC_BRACE_CLOSE) && get(selectionStart).equals(Encoding.MISC_BRACE_CLOSE))
				|| (data.equals(Encoding.MISC_BRACKET_CLOSE) && get(selectionStart).equals(Encoding.MISC_BRACKET_CLOSE))
				|| (data.equals(Encoding.MISC_COMMA) && get(selectionStart).equals(Encoding.MISC_COMMA)))) {
			remove(selectionStart);
		}
		
		// skip past a base operator that follows the cursor
		if (selectionStart < size() && data.getTokenType() != null && !data.getTokenType().isNumber() && get(selectionStart).getTokenType() != null && get(selectionStart).getTokenType().isBaseOperator()) {
			++selectionStart;
			++selectionEnd;
		}
		
		add(selectionStart, data);
		
		// The cursor moves past the input, except that a base operator leaves the cursor in front
		// of itself so further digits land before the base marker.
		++selectionStart;
		++selectionEnd;
		if (data.getTokenType().isBaseOperator()) {
			--selectionStart;
			--selectionEnd;
		}

		// Argument placeholders go after the cursor, separated by commas, and index ends after
		// them; with two placeholders the list becomes data, placeholder, ",", placeholder, and
		// any closing parenthesis goes after those.
		int index = selectionStart;
		if (data.getPlaceHolders() != null) {
			for (int i = 0; i < data.getPlaceHolders().length; ++i) {
				if (i != 0) {
					add(index++, Encoding.MISC_COMMA);
				}
				add(index++, data.getPlaceHolders()[i]);
			}
		}

		// Function tokens ending in "(" always get a closer; a plain "(" gets one only if the
		// count over the whole formula, including the new token, shows more opens than closes.
		// Empty formula plus "(" counts 1 and gives "()", while "(" typed before "x)" counts 0 and
		// pairs with the existing ")".
		if (data.getRepresentation().endsWith("(")) {
			boolean openParenthesis = false;
			if (data.getRepresentation().equals("(")) {
				int parCount = 0;
				for (Encoding s : this) {
					if (s.getRepresentation().endsWith("(")) {
						parCount++;
					} else if (s.getRepresentation().equals(")")) {
						parCount--;
					}
				}
				openParenthesis = parCount > 0;
			} else {
				openParenthesis = true;
			}

			if (openParenthesis) {
				add(index, Encoding.MISC_PARENTHESIS_CLOSE);
			}
		} else if (data == Encoding.MISC_BRACE_OPEN) {
			add(selectionStart, Encoding.MISC_BRACE_CLOSE);
		} else if (data == Encoding.MISC_BRACKET_OPEN) {
			add(selectionStart, Encoding.MISC_BRACKET_CLOSE);
		}
		
		// Inserting can change what precedes a minus, so every minus is re-classified before the
		// placeholder selection is normalised.
		fixMinusSigns();
		fixSelection();
	}
	
	/**
	 * Deletes tokens start..end-1 one at a time while pulling end down to start; does nothing for
	 * a plain cursor.
	 */
	private void removeSelection() {
		// remove selected characters
		while (selectionStart < selectionEnd) {
			remove(selectionStart);
			--selectionEnd;
		}
	}
	
	/**
	 * Inserts tokens as given, with no placeholder replacement, pairing, Ans or minus
	 * re-classification, leaving the cursor after the last one.
	 */
	public void insertMany(Encoding[] data) {
		removeSelection();
		
		for (Encoding e : data) {
			add(selectionStart, e);
			++selectionStart;
			++selectionEnd;
		}
		
		fixSelection();
	}
	
	/**
	 * A minus becomes negate when it starts the formula or follows an opener, a token with a
	 * virtual opening parenthesis, a comma, an infix or prefix operator, or the exponent marker;
	 * otherwise it becomes subtract, so "3 -" is subtraction and "( -" is negation. The index == 0
	 * test short-circuits before prev is read.
	 */
	private void fixMinusSigns() {
		int index = 0;
		Encoding prev = null;
		TokenType prevType = null;
		for (Encoding enc : this) {
			if (enc.equals(Encoding.OPERATOR_NEGATE) || enc.equals(Encoding.OPERATOR_SUBTRACT)) {
				boolean negate = index == 0 || prev.hasVirtualOpeningParenthesis() || prevType.isOpeningParenthesis() || prevType.isOpeningBrace() || prevType.isOpeningBracket() || prev.equals(Encoding.MISC_COMMA)
						|| prevType.getNotationType() == Operator.NotationType.INFIX || prevType.getNotationType() == Operator.NotationType.PREFIX || prev.equals(Encoding.NUM_EXPONENT);
				
				set(index, negate ? Encoding.OPERATOR_NEGATE : Encoding.OPERATOR_SUBTRACT);
			}
			
			prev = enc;
			prevType = enc.getTokenType();
			++index;
		}
	}
	
	/**
	 * Confirming reruns del with ask false so the guarded deletion goes ahead; declining leaves
	 * the formula as is.
	 */
	private void warnDeleteList(Context context) {
		new AlertDialog.Builder(context)
			.setTitle(R.string.dialog_clear)
			.setMessage(R.string.dialog_delete_list_message)
			.setPositiveButton(android.R.string.yes, (dialogInterface, i) -> del(false, context))
			.setNegativeButton(android.R.string.no, (dialogInterface, i) -> {})
			.show();
		
	}
	
	private void warnDeleteMatrix(Context context) {
		new AlertDialog.Builder(context)
			.setTitle(R.string.dialog_clear)
			.setMessage(R.string.dialog_delete_matrix_message)
			.setPositiveButton(android.R.string.yes, (dialogInterface, i) -> del(false, context))
			.setNegativeButton(android.R.string.no, (dialogInterface, i) -> {})
			.show();
		
	}
	
	/**
	 * Backspace: does nothing at position 0 and removes only the selection when there is one.
	 */
	public void del(boolean ask, Context context) {
		if (selectionStart == 0)
			return;
		
		// remove selection
		else if (selectionStart != selectionEnd) {
			removeSelection();
			return;
		}
		
		Encoding s = get(selectionStart - 1);
		Encoding closeExpected = null;
		// When the token before the cursor opens a parenthesis or bracket and only commas and
		// placeholders lie before its closer, that tail is removed first. For [sin(, placeholder,
		// )] with the cursor at 1, indices 1..2 go, then "sin(" itself below.
		if (s.hasVirtualOpeningParenthesis() || s.equals(Encoding.MISC_PARENTHESIS_OPEN)) {
			closeExpected = Encoding.MISC_PARENTHESIS_CLOSE;
		} else if (s.equals(Encoding.MISC_BRACKET_OPEN)) {
			closeExpected = Encoding.MISC_BRACKET_CLOSE;
		}
		if (closeExpected != null) {
			// remove ahead
			for (int i = selectionStart; i < size(); ++i) {
				Encoding enc = get(i);
				if (!enc.equals(closeExpected) && !enc.equals(Encoding.MISC_COMMA) && !enc.isPlaceHolder()) {
					break;
				} else if (enc.equals(closeExpected)) {
					subList(selectionStart, i + 1).clear();
					break;
				}
			}
		}
		// With ask set, "]" always asks for confirmation, "}" asks unless the list is "{}", and
		// "{" asks unless "}" follows directly; the tail cleanup above has already happened by
		// then.
		if (ask) {
			// check against deleting list or matrix
			if (s == Encoding.MISC_BRACKET_CLOSE) {
				warnDeleteMatrix(context);
				return;
			} else if ((s == Encoding.MISC_BRACE_CLOSE && get(selectionStart - 2) != Encoding.MISC_BRACE_OPEN)
				|| (s == Encoding.MISC_BRACE_OPEN && get(selectionStart) != Encoding.MISC_BRACE_CLOSE)) {
				warnDeleteList(context);
				return;
			}
		}
		
		// remove the element before the cursor
		Encoding rem = remove(--selectionStart);
		--selectionEnd;
		
		// Removing "]" keeps deleting backwards, counting nesting, until its matching "["; from
		// the end of [ [, 1, ], ] ] the count goes 1, 2, 2, 1, 0 and the whole matrix is gone.
		if (rem == Encoding.MISC_BRACKET_CLOSE) {
			// remove til last open bracket
			int openCount = 1;
			while (openCount > 0) {
				rem = remove(--selectionStart);
				--selectionEnd;
				if (rem == Encoding.MISC_BRACKET_CLOSE) {
					++openCount;
				} else if (rem == Encoding.MISC_BRACKET_OPEN) {
					--openCount;
				}
			}
		} else if (rem == Encoding.MISC_BRACE_CLOSE) {
			// remove til last open brace
			int openCount = 1;
			while (openCount > 0) {
				rem = remove(--selectionStart);
				--selectionEnd;
				if (rem == Encoding.MISC_BRACE_CLOSE) {
					++openCount;
				} else if (rem == Encoding.MISC_BRACE_OPEN) {
					--openCount;
				}
			}
		}else if (rem == Encoding.MISC_BRACE_OPEN) {
			// Removing "{" deletes forward from the cursor, counting nesting, through its matching
			// "}".
			int openCount = 1;
			while (openCount > 0) {
				rem = get(selectionStart);
				if (rem == Encoding.MISC_BRACE_OPEN) {
					remove(selectionStart);
					++openCount;
				} else if (rem == Encoding.MISC_BRACE_CLOSE) {
					remove(selectionStart);
					--openCount;
				} else {
					remove(selectionStart);
				}
			}
		}
		
		selectPlaceholder();
		
		fixMinusSigns();
	}
	
	/**
	 * A cursor right after a placeholder selects it by moving start back; otherwise a placeholder
	 * at the cursor is selected by moving end forward, but only when it is not the final token.
	 */
	private void selectPlaceholder() {
		if (selectionStart == selectionEnd) {
			if (selectionStart > 0 && get(selectionStart - 1).isPlaceHolder())
				--selectionStart;
			else if (selectionStart < size() - 1 && get(selectionStart).isPlaceholder)
				++selectionEnd;
		}
	}
	
	/**
	 * A selection collapses to its start, except a single selected placeholder, which puts the
	 * cursor one token before it. After a plain step back, a cursor between two "]" moves once
	 * more so "]]" is a single stop. Returns false only at position 0 with no selection.
	 */
	public boolean goLeft() {
		if (selectionStart != selectionEnd) {
			if (selectionStart == 0) {
				selectionEnd = selectionStart;
			} else if (selectionEnd - selectionStart == 1 && get(selectionStart).isPlaceholder) {
				selectionStart = selectionEnd = selectionStart - 1;
			} else {
				selectionEnd = selectionStart;
			}
		
			return true;
		}
		
		if (selectionStart >= 1) {
			--selectionEnd;
			--selectionStart;
			
			// skip 1 if at matrix bracket
			if (selectionStart > 0) {
				Encoding enc1 = get(selectionStart - 1);
				Encoding enc2 = get(selectionStart);
				
				if (enc1 == Encoding.MISC_BRACKET_CLOSE && enc2 == Encoding.MISC_BRACKET_CLOSE) {
					--selectionStart;
					selectionEnd = selectionStart;
				}
			}
			
			return true;
		}
		
		return false;
	}
	
	/**
	 * A selection collapses to its end. A placeholder at the cursor is skipped together with the
	 * token after it, and the move is refused when the placeholder is the last token. A cursor
	 * landing between two "[" steps once more.
	 */
	public boolean goRight() {
		if (selectionStart != selectionEnd) {
			selectionStart = selectionEnd;
			return true;
		}
		
		if (selectionStart == size())
			return false;
		
		if (get(selectionStart).isPlaceHolder()) {
			if (selectionStart + 1 < size())
				selectionEnd = selectionStart += 2;
			else
				return false;
		} else {
			selectionEnd = ++selectionStart;
		}
		
		// skip 1 if at matrix bracket
		if (selectionStart < size()) {
			Encoding enc1 = get(selectionStart - 1);
			Encoding enc2 = get(selectionStart);
			
			if (enc1 == Encoding.MISC_BRACKET_OPEN && enc2 == Encoding.MISC_BRACKET_OPEN) {
				++selectionStart;
				++selectionEnd;
			}
		}
		
		return true;
	}
	
	public void goLast() {
		selectionEnd = selectionStart = size();
	}
	
	public boolean isCursorAtBeginning() {
		return selectionStart == 0;
	}

	/**
	 * For a plain cursor next to a parenthesis, underlines it and its partner. An opener before or
	 * after the cursor is matched by scanning forward until the open/close count returns to zero;
	 * for [sin(, x, )] with the cursor at 1 the count goes 1, 1, 0 and the close is index 2.
	 * Otherwise a ")" is matched by scanning backward. Each underline covers the one character
	 * just before getStringOffset(index + 1, true).
	 */
	public Spannable highlightParentheses() {
		Spannable result = UIHelper.FormatHTMLString(toString());

		if (selectionStart != selectionEnd) {
			return result;
		}
		
		int openIndex = -1;
		int closeIndex = -1;
		Encoding encodingToFind = null;
		if (selectionStart > 0 && get(selectionStart - 1).getRepresentation().endsWith("(")) {
			encodingToFind = get(selectionStart - 1);
			openIndex = selectionStart - 1;
		} else if (selectionStart < size() && get(selectionStart) == Encoding.MISC_PARENTHESIS_OPEN) {
			encodingToFind = get(selectionStart);
			openIndex = selectionStart;
		}

		// look forwards for the matching close
		if (encodingToFind != null) {
			int count = 0;
			for (int i = openIndex; i < size(); ++i) {
				if (get(i).getRepresentation().endsWith("(")) {
					++count;
				} else if (get(i) == Encoding.MISC_PARENTHESIS_CLOSE) {
					--count;
				}

				if (count == 0) {
					closeIndex = i;
					break;
				}
			}
		}

		if (encodingToFind == null) {
			if (selectionStart > 0 && get(selectionStart - 1) == Encoding.MISC_PARENTHESIS_CLOSE) {
				encodingToFind = get(selectionStart - 1);
				closeIndex = selectionStart - 1;
			} else if (selectionStart < size() && get(selectionStart) == Encoding.MISC_PARENTHESIS_CLOSE) {
				encodingToFind = get(selectionStart);
				closeIndex = selectionStart;
			}

			if (encodingToFind != null) {
				int count = 0;

				// move backwards
				for (int i = closeIndex; i	>= 0; --i) {
					if (get(i) == encodingToFind) {
						++count;
					} else if (get(i).getRepresentation().endsWith("(")) {
						--count;
					}

					if (count == 0) {
						openIndex = i;
						break;
					}
				}
			}
		}
		
		// No partner found: text is returned without underlines.
		if (openIndex == -1 || closeIndex == -1) {
			return result;
		}

		int open = getStringOffset(openIndex + 1, true);
		int close = getStringOffset(closeIndex + 1, true);

		
		result.setSpan(new UnderlineSpan(), open - 1, open, 0);
		result.setSpan(new UnderlineSpan(), close - 1, close, 0);

		return result;

	}
	
	/**
	 * Running state of getOffset: tokens walked, characters summed, and bracket and brace depth
	 * with the position of the outermost still-open one (-1 when none is open).
	 */
	class OffsetInfo {
		int index = 0;
		int offset = 0;
		int matrixStartPos = -1;
		int matrixOpenTagCounter = 0;
		int listStart = 0;
		int listStartPos = -1;
		int listOpenTagCounter = 0;	
	}
	
	/**
	 * Walks tokens 0..index-1, adding each token's tag-stripped length and tracking depth. Only
	 * the first unclosed opener records a start, so the outermost one wins. For [, [, 1 at index 3
	 * the matrix depth is 2 and the start is token 0 at character 0. The matrixStart field is
	 * written here and kept even when the cursor is outside any matrix.
	 */
	private OffsetInfo getOffset(int index) {
		OffsetInfo result = new OffsetInfo();
		
		for (; result.index < index; ++result.index) {
			switch (get(result.index)) {
				case MISC_BRACKET_OPEN:
					++result.matrixOpenTagCounter;
					
					if (result.matrixStartPos == -1) {
						matrixStart = result.index;
						result.matrixStartPos = result.offset;
					}
					
					break;
				
				case MISC_BRACKET_CLOSE:
					if (--result.matrixOpenTagCounter == 0) {
						result.matrixStartPos = -1;
					}
					
					break;

				case MISC_BRACE_OPEN:
					++result.listOpenTagCounter;

					if (result.listStartPos == -1) {
						result.listStart = result.index;
						result.listStartPos = result.offset;
					}

					break;

				case MISC_BRACE_CLOSE:
					if (--result.listOpenTagCounter == 0) {
						result.listStartPos = -1;
					}
					break;
			}
			
			result.offset += UIHelper.stripTags(get(result.index).getRepresentation()).length();
		}
		
		return result;
	}
	
	/**
	 * Character offsets into the tag-stripped text.
	 */
	public static class Selection {
		public int start = 0;
		public int end = 0;
	}
	
	public Selection getSelection(boolean edit, OnHelperEditHandler onEditHandler) {
		Selection result = new Selection();
		
		OffsetInfo offset = getOffset(selectionStart);
		
		if (selectionStart == selectionEnd && edit) {
			if (matrixInputHelper != null) {
				if (offset.matrixOpenTagCounter > 0) {
					result.start = offset.matrixStartPos;
					
					// Walks forward from the cursor until the depth returns to zero, so matrixEnd
					// ends one past the outermost "]".
					for (matrixEnd = offset.index; matrixEnd < size() && offset.matrixOpenTagCounter > 0; ++matrixEnd) {
						if (get(matrixEnd) == Encoding.MISC_BRACKET_OPEN) {
							++offset.matrixOpenTagCounter;
						} else if (get(matrixEnd) == Encoding.MISC_BRACKET_CLOSE) {
							--offset.matrixOpenTagCounter;
						}
					}
					
					FormulaString str = subString(matrixStart, matrixEnd);
					if (currentMatrix == null || !currentMatrix.equals(str)) {
						currentMatrix = str;
						matrixInputHelper.onStartEditMatrix(str, onEditHandler);
					}
					
					
					int row = -1;
					int col = 0;
					int index = 0;
					// Derives row, column and in-cell character index from the tokens before the
					// cursor, skipping the outer "[": each inner "[" starts a new row (row begins
					// at -1), a comma moves to the next column, and both reset the index. For [,
					// [, 1, ",", 2, 3 ... with the cursor at 5, the result is row 0, column 1,
					// index 1.
					for (int i = 1; i < selectionStart - matrixStart; ++i) {
						if (str.get(i) == Encoding.MISC_BRACKET_OPEN) {
							++row;
							col = 0;
						} else if (str.get(i) == Encoding.MISC_COMMA) {
							++col;
						} else {
							index += str.get(i).getRepresentation().length();
							continue;
						}
						
						index = 0;
					}
					
					// Row stays -1 when the cursor is right after the outer "[", hence the clamp
					// to 0.
					matrixInputHelper.onChangeEditMatrixPosition(Math.max(row, 0), col, index);
					
				} else {
					if (currentMatrix != null) {
						currentMatrix = null;
						matrixInputHelper.onStopEditMatrix();
					}
				}
			}
			
			if (listInputHelper != null) {
				if (offset.listOpenTagCounter > 0) {
					result.start = offset.listStartPos;
					int listEnd;
					for (listEnd = offset.index; listEnd < size() && offset.listOpenTagCounter > 0; ++listEnd) {
						if (get(listEnd) == Encoding.MISC_BRACE_OPEN) {
							++offset.listOpenTagCounter;
						} else if (get(listEnd) == Encoding.MISC_BRACE_CLOSE) {
							--offset.listOpenTagCounter;
						}
					}
					
					FormulaString str = subString(offset.listStart, listEnd);
					if (currentList == null || !currentList.equals(str)) {
						currentList = str;
						listInputHelper.onStartEditList(str, onEditHandler);
					}
					
				} else {
					if (currentList != null) {
						currentList = null;
						listInputHelper.onStopEditList();
					}
				}
			}
		}
		
		
		
		// Whatever was assigned above, start becomes the cursor's character offset and end that of
		// selectionEnd.
		result.start = offset.offset;
		result.end = getOffset(selectionEnd).offset;
		
		checkBase();
		
		return result;
	}
	
	/**
	 * Indices are stored as given; callers must keep 0 <= start <= end <= size().
	 */
	public void setSelection(int start, int end) {
		selectionStart = start;
		selectionEnd = end;
	}

	/**
	 * Skips number tokens after the cursor; a base marker right after them switches the keyboard
	 * to binary, hexadecimal or octal, so a cursor inside "101" followed by NUM_BASE2 reports
	 * BINARY. Other base operators make no call, and anything else resets to decimal.
	 */
	private void checkBase() {
		int i;
		// skip the digits after the cursor
		for (i = selectionStart; i < size() && get(i).getTokenType() == TokenType.NUMBER; ++i);

		// deal with base
		if (i < size() && get(i).getTokenType() != null && get(i).getTokenType().isBaseOperator()) {
			switch (get(i)) {
				case NUM_BASE2:
					VirtualKeyboard.current.onInputBaseChanged(FormulaViewContextListener.NumericInputBase.BINARY);
					break;
				case NUM_BASE16:
					VirtualKeyboard.current.onInputBaseChanged(FormulaViewContextListener.NumericInputBase.HEXADECIMAL);
					break;
				case NUM_BASE8:
					VirtualKeyboard.current.onInputBaseChanged(FormulaViewContextListener.NumericInputBase.OCTAL);
					break;
			}
		} else {
			if (VirtualKeyboard.current != null) {
				VirtualKeyboard.current.onInputBaseChanged(FormulaViewContextListener.NumericInputBase.DECIMAL);
			}
		}
	}
	
	/**
	 * Swaps the matrix tokens found by the last getSelection for the edited ones, moves matrixEnd
	 * to match, and clamps the selection to the new length.
	 */
	public void onMatrixEdited(FormulaString str) {
		subList(matrixStart, matrixEnd).clear();
		addAll(matrixStart, str);
		
		matrixEnd = matrixStart + str.size();
		if (selectionStart > size()) {
			selectionStart = size();
		}
		
		if (selectionEnd > size()) {
			selectionEnd = size();
		}
	}
	
	/**
	 * Both exits place a plain cursor at a boundary of the last matrix range: before its first "["
	 * or after its last "]".
	 */
	public void onMatrixExitLeft() {
		selectionEnd = matrixStart;
		selectionStart = selectionEnd;
	}
	
	public void onMatrixExitRight() {
		selectionEnd = matrixEnd;
		selectionStart = selectionEnd;
	}
	
	public void setMatrixInputHelper(MatrixInputHelper helper) {
		matrixInputHelper = helper;
	}

	public void setListInputHelper(ListInputHelper helper) {
		listInputHelper = helper;
	}
	
	public int getSelectionStart() {
		return selectionStart;
	}
	
	public int getSelectionEnd() {
		return selectionEnd;
	}
}
