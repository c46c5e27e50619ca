/*
 * Holds one entry of the output list: an id, a Type saying which of formula, result value and
 * error are filled, and two display flags. Each public constructor fixes the Type and sets only
 * the fields that Type uses, leaving the others null. writeToParcel writes the Type first and then
 * only that Type's fields. CREATOR hands a Parcel to the private constructor, which reads the Type
 * back and then the same fields in the same order. The id, isNew and the display flags are not
 * parcelled, so a restored item has id 0, isNew true and both flags false.
 */
package com.syrenex.graphing.ui.output;

import android.os.Parcel;
import android.os.Parcelable;

import com.syrenex.graphing.formula.value.Value;
import com.syrenex.graphing.ui.formulaview.FormulaString;

public class OutputItem implements Parcelable
{
	// <editor-fold desc="CONSTRUCTORS">
	// ------------------------------------------------------------------------------------------------------------------------------------------------------
	// CONSTRUCTORS
	// ------------------------------------------------------------------------------------------------------------------------------------------------------
	public OutputItem( int _id, Value _result )
	{
		// A RESULT item carries neither formula nor error, so getCalculation and getError return
		// null for it.
		id = _id;
		type = Type.RESULT;
		result = _result;
	}

	public OutputItem( int _id, FormulaString _formula, Value _result )
	{
		id = _id;
		type = Type.CALCULATION;
		calculation = _formula;
		result = _result;
	}
	
	public OutputItem(int _id, FormulaString _formula, Error _error)
	{
		// Neither error kind carries a result, so getResult returns null for these items.
		id = _id;
		type = Type.ERROR_WITH_CALCULATION;
		calculation = _formula;
		error = _error;
	}
	
	public OutputItem(int _id, Error _error)
	{
		id = _id;
		type = Type.ERROR_WITHOUT_CALCULATION;
		error = _error;
	}
	
	private OutputItem( Parcel _source )
	{
		// The Type must be read first because it decides which fields follow. Each branch has to
		// mirror the matching branch in writeToParcel field for field, or the reads pull the wrong
		// objects out of the Parcel.
		type = (Type) _source.readSerializable(); 
		if ( type == Type.CALCULATION )
		{
			calculation = _source.readParcelable( FormulaString.class.getClassLoader() );
			result = _source.readParcelable( Value.class.getClassLoader() );
		}
		else if ( type == Type.RESULT )
		{
			result = _source.readParcelable( Value.class.getClassLoader() );
		}
		else if ( type == Type.ERROR_WITH_CALCULATION )
		{
			calculation = _source.readParcelable( FormulaString.class.getClassLoader() );
			error = _source.readParcelable( Error.class.getClassLoader() );
		}
		else if ( type == Type.ERROR_WITHOUT_CALCULATION )
		{
			error = _source.readParcelable( Error.class.getClassLoader() );
		}
	}
	// ------------------------------------------------------------------------------------------------------------------------------------------------------
	// </editor-fold>
	
	// <editor-fold desc="CONSTANTS">
	// ------------------------------------------------------------------------------------------------------------------------------------------------------
	// CONSTANTS
	// ------------------------------------------------------------------------------------------------------------------------------------------------------
	public enum Type
	{
		/**
		 * The constants go into the Parcel through writeSerializable, which stores an enum by
		 * name, so renaming one breaks reading items written under the old name.
		 */
		CALCULATION,
		RESULT,
		ERROR_WITH_CALCULATION,
		ERROR_WITHOUT_CALCULATION
	}
	// ------------------------------------------------------------------------------------------------------------------------------------------------------
	// </editor-fold>
    
	// <editor-fold desc="PROPERTIES">
	// ------------------------------------------------------------------------------------------------------------------------------------------------------
	// PROPERTIES
	// ------------------------------------------------------------------------------------------------------------------------------------------------------
	private Type type;
	private FormulaString calculation;
	private Value result;
	private Error error;
	/**
	 * Not written by writeToParcel, so items rebuilt from a Parcel start at 0 until setId is
	 * called. The transient keyword only affects Java serialization, not Parcel.
	 */
	private transient int id;
	/**
	 * Public and mutable. The field initializer also runs in the Parcel constructor, so every
	 * restored item reads true again.
	 */
	public boolean isNew = true;
	/**
	 * Both display flags default to false and change only through their setters below.
	 */
	private boolean shownAsFraction;
	private boolean shownInPolarForm;
	// ------------------------------------------------------------------------------------------------------------------------------------------------------
	// </editor-fold>
	
	// <editor-fold desc="GETTERS AND SETTERS">
	// ------------------------------------------------------------------------------------------------------------------------------------------------------
	// GETTERS AND SETTERS
	// ------------------------------------------------------------------------------------------------------------------------------------------------------
	public FormulaString getCalculation()
	{
		return calculation;
	}
	
	public Value getResult()
	{
		return result;
	}
	
	public Type getType()
	{
		return type;
	}
	
	public int getId()
	{
		return id;
	}
	
	public Error getError()
	{
		return error;
	}
	
	/**
	 * The only way to change the id after construction, and the only way to give a restored item
	 * an id other than 0.
	 */
	public void setId(int _id)
	{
		id = _id;
	}
	// ------------------------------------------------------------------------------------------------------------------------------------------------------
	// </editor-fold>
	
	// <editor-fold desc="PUBLIC FUNCTIONS">
	// ------------------------------------------------------------------------------------------------------------------------------------------------------
	// PUBLIC FUNCTIONS
	// ------------------------------------------------------------------------------------------------------------------------------------------------------
	@Override
	public int describeContents()
	{
		// Zero means the parcelled data holds no file descriptors or other special objects.
		return 0;
	}

	@Override
	public void writeToParcel( Parcel _dest, int _flags )
	{
		// The order written for each Type is the contract the private Parcel constructor reads
		// back. _flags is passed on to each nested Parcelable.
		_dest.writeSerializable( type );
		if ( type == Type.CALCULATION )
		{
			_dest.writeParcelable( calculation, _flags );
			_dest.writeParcelable( result, _flags );
		}
		else if ( type == Type.RESULT )
		{
			_dest.writeParcelable( result, _flags );
		}
		else if ( type == Type.ERROR_WITH_CALCULATION )
		{
			_dest.writeParcelable( calculation, _flags );
			_dest.writeParcelable( error, _flags );
		}
		else if ( type == Type.ERROR_WITHOUT_CALCULATION )
		{
			_dest.writeParcelable( error, _flags );
		}
	}
	
	/**
	 * The Android framework looks up this public static field named CREATOR to rebuild OutputItem
	 * instances and arrays of them.
	 */
	public static final Parcelable.Creator<OutputItem> CREATOR = new Parcelable.Creator<OutputItem>()
	{	
		@Override
		public OutputItem createFromParcel( Parcel source )
		{
			return new OutputItem( source );
		}
		
		@Override
		public OutputItem[] newArray( int size )
		{
			// The slots start as null.
			return new OutputItem[ size ];
		}
		
	};
	// ------------------------------------------------------------------------------------------------------------------------------------------------------
	// </editor-fold>

	// <editor-fold desc="DISPLAY SETTINGS">
	// ------------------------------------------------------------------------------------------------------------------------------------------------------
	// DISPLAY SETTINGS
	// ------------------------------------------------------------------------------------------------------------------------------------------------------
    public void setShownAsFraction(boolean shownAsFraction) {
        this.shownAsFraction = shownAsFraction;
    }
    
    public boolean getShownAsFraction() {
        return shownAsFraction;
    }

    public void setShownInPolarForm(boolean shownInPolarCoordinates) {
        this.shownInPolarForm = shownInPolarCoordinates;
    }
    
    public boolean getShownInPolarForm() {
        return shownInPolarForm;
    }
	// ------------------------------------------------------------------------------------------------------------------------------------------------------
	// </editor-fold>
	
}
