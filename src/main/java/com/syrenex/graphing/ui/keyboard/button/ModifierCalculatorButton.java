/*
 * Calculator button with a checked flag that it exposes as checked or unchecked drawable states,
 * so a state-list background can show it.
 */
package com.syrenex.graphing.ui.keyboard.button;

import android.content.Context;
import android.util.AttributeSet;

public class ModifierCalculatorButton extends CalculatorButton
{
    public  ModifierCalculatorButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    /**
     * Checked adds state_checked on top of state_checkable; unchecked keeps only state_checkable.
     */
    private static final int[] CHECKED_STATE_SET =
    {android.R.attr.state_checked, android.R.attr.state_checkable};
    
    private static final int[] UNCHECKED_STATE_SET =
    {android.R.attr.state_checkable};
 
	private boolean mChecked;
	
	public void setChecked(boolean value)
	{
		// Setting the same value again returns early, so the drawable state is rebuilt only on a
		// real change.
		if(mChecked == value)
			return;
		
		mChecked = value;
		refreshDrawableState();
	}
	
	public boolean isChecked()
	{
		return mChecked;
	}
	
	@Override
	protected int[] onCreateDrawableState(int extraSpace)
	{
		if(isChecked())
		{
			// Reserves extra slots for the added states before merging them into the superclass's
			// array.
			final int[] drawableState = super.onCreateDrawableState(extraSpace + CHECKED_STATE_SET.length);
			mergeDrawableStates(drawableState, CHECKED_STATE_SET);
			return drawableState;
			
		}
		else
		{
			final int[] drawableState = super.onCreateDrawableState(extraSpace + UNCHECKED_STATE_SET.length);
			mergeDrawableStates(drawableState, UNCHECKED_STATE_SET);
			return drawableState;
		}
	}
}
