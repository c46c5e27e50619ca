/*
 * Applies the app-wide typeface and output text size from SyreNex when the view is built, so every
 * OutputView inflated from XML looks the same.
 */
package com.syrenex.graphing.ui.output;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.syrenex.graphing.SyreNex;

/**
 * Only the two-argument constructor exists, so the view is made by layout inflation or by code
 * that passes an AttributeSet. The size is set in COMPLEX_UNIT_PX, so getOutputTextSize is taken
 * as raw pixels with no density scaling.
 */
public class OutputView extends TextView
{		
	// <editor-fold desc="CONSTRUCTORS">
	// ------------------------------------------------------------------------------------------------------------------------------------------------------
	// CONSTRUCTORS
	// ------------------------------------------------------------------------------------------------------------------------------------------------------
	public OutputView( Context _context, AttributeSet _attrs )
	{
		// CALL BASE
		super( _context, _attrs );
		
		// SET TYPEFACE
		setTypeface( SyreNex.getTypeface() );
		
		// SET TEXT SIZE
		setTextSize( TypedValue.COMPLEX_UNIT_PX, SyreNex.getOutputTextSize() );
	}
	// ------------------------------------------------------------------------------------------------------------------------------------------------------
	// </editor-fold>
}
