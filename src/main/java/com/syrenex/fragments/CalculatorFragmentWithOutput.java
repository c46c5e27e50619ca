/*
 * Drives a calculator screen with a formula input view above a list of results. On Enter, the
 * input is parsed and executed, and the result or error is appended to the output adapter. The
 * output history is kept in three places: in preferences on pause (when "saveOutput" is on,
 * default true), in the instance-state bundle, and in named files in the private "saved_ouput"
 * directory, reached through the save and open menu items. The preference listener is registered
 * in onCreate and removed in onDestroy. It uses the fields that initialize sets, so subclasses
 * must call initialize while creating their view. onError is an empty hook that subclasses may
 * override.
 */
package com.syrenex.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.actionbarsherlock.view.MenuItem;
import com.syrenex.SyreNex;
import com.syrenex.R;
import com.syrenex.core.VibrationSoundManager;
import com.syrenex.exception.ExecuteException;
import com.syrenex.exception.ParseException;
import com.syrenex.formula.Formula;
import com.syrenex.formula.token.TokenList;
import com.syrenex.formula.value.Value;
import com.syrenex.ui.formulaview.FormulaString;
import com.syrenex.ui.formulaview.FormulaView;
import com.syrenex.ui.output.Error;
import com.syrenex.ui.output.OutputAdapter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class CalculatorFragmentWithOutput extends CalculatorFragment
{
	/**
	 * Set in initialize. It is the source of every formula evaluated in onEnterPressed, and it is
	 * cleared after a successful evaluation.
	 */
	protected FormulaView inputFormulaView;
	
	protected ListView listViewOutput;
	/**
	 * Holds the calculation and error rows, and converts them to and from the JSON used by
	 * preferences and saved files.
	 */
	protected OutputAdapter outputAdapter;
	
	/**
	 * Kept in a field so that onDestroy unregisters the same instance that onCreate registered.
	 */
	private OnSharedPreferenceChangeListener mPreferenceChangeListener;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		mPreferenceChangeListener = new OnSharedPreferenceChangeListener()
		{
			@Override
			public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
			{
				// An input text-size change restyles the view directly; the three output-related
				// keys only ask the list to redraw its rows.
				if(key.equals("textSizeInput"))
				{
					inputFormulaView.setTextSize(TypedValue.COMPLEX_UNIT_PX, SyreNex.getInputTextSize());
				}
				else if(key.equals("textSizeOutput"))
				{
					outputAdapter.notifyDataSetChanged();
				}
				else if(key.equals("separators"))
				{
					outputAdapter.notifyDataSetChanged();
				}
				else if(key.equals("numberFormat"))
				{
					outputAdapter.notifyDataSetChanged();
				}
			}		
		};
		SyreNex.registerOnSharedPreferenceChangeListener(mPreferenceChangeListener);
	}
	
	@Override
	public void initialize(View rootView, Bundle savedInstanceState)
	{
		inputFormulaView = (FormulaView) rootView.findViewById(R.id.TextViewInput);
		inputFormulaView.setShowClearButton(true);
		inputFormulaView.setTextSize(TypedValue.COMPLEX_UNIT_PX, SyreNex.getInputTextSize());
		inputFormulaView.setTypeface(SyreNex.getTypeface());
		
		listViewOutput = (ListView) rootView.findViewById(R.id.listViewOutput);
		
		// The adapter is given the bundle, so restoring the output rows after recreation happens
		// inside it; this method only restores the input text.
		outputAdapter = new OutputAdapter(getActivity(), inputFormulaView, listViewOutput, savedInstanceState);
		
		// With no bundle (a fresh start), the output comes from the "output" preference that
		// onPause writes; otherwise the input comes from the "input" parcelable that
		// onSaveInstanceState stores.
		if(savedInstanceState == null)
		{
			if(SyreNex.getSettings().getBoolean("saveOutput", true))
			{
				String output = SyreNex.getSettings().getString("output", null);
				if(output != null)
					outputAdapter.setOutputFromJson(output);
			}
		}
		else
		{
			inputFormulaView.setFormulaString((FormulaString) savedInstanceState.getParcelable("input"));
		}
		inputFormulaView.requestFocus();
		
		super.initialize(rootView, savedInstanceState);
	}
	
	/**
	 * If the name is already taken, nothing is written; the dialog's OK reopens the name prompt
	 * through onSaveClicked. For example, saving "A" twice shows the duplicate message, then the
	 * prompt prefilled with "A".
	 */
	public void onSave(final String filename)
	{
		// Check if saved output already exists with same name
		File savesDir = getActivity().getDir("saved_ouput", 0);
		
		File saveFile = new File(savesDir, filename);
		if(saveFile.exists())
		{
			new AlertDialog.Builder(getActivity())
				.setTitle(R.string.dialog_save_output)
				.setMessage(R.string.dialog_save_output_duplicate)
				.setPositiveButton(android.R.string.ok, new OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						onSaveClicked(filename);
					}
				})
				.show();
		}
		else
		{
			try
			{
				// The JSON is written with the platform default charset. Any exception while
				// opening or writing shows the failure dialog instead.
				FileOutputStream saveStream = new FileOutputStream(saveFile);
				
				String json = outputAdapter.getOutputJson();
				saveStream.write(json.getBytes());
				saveStream.close();
			}
			catch(Exception e)
			{
				new AlertDialog.Builder(getActivity())
					.setTitle(R.string.dialog_save_output_failed)
					.setMessage(R.string.dialog_save_output_failed_message)
					.setPositiveButton(android.R.string.ok, new OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							
						}
					})
					.show();
			}
		}
	}
	
	/**
	 * An empty output is refused with a message. Otherwise the user edits the suggested name, and
	 * pressing save passes it to onSave.
	 */
	public void onSaveClicked(final String filename)
	{
		final EditText input = new EditText(getActivity());
		input.setText(filename);
		
		if(outputAdapter.getCount() == 0)
		{
			new AlertDialog.Builder(getActivity())
				.setTitle(R.string.dialog_output_empty)
				.setMessage(R.string.dialog_output_empty_message)
				.setPositiveButton(android.R.string.ok, new OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
					}
				})
				.show();
		}
		else
		{
			AlertDialog saveDialog = new AlertDialog.Builder(getActivity())
				.setTitle(R.string.dialog_save_output)
				.setView(input)
				.setPositiveButton(R.string.dialog_save_output_save, new OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						onSave(input.getText().toString());
					}
				})
				.setNegativeButton(android.R.string.cancel, new OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
					}
				})
				.create();
			
			// Show keyboard on dialog
			saveDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
			// Select all text in input
			input.selectAll();
			// Show dialog
			saveDialog.show();
		}
	}
	
	/**
	 * After confirmation, the file is deleted and the open dialog's list is rebuilt from the
	 * directory, or the dialog is closed once the directory is empty.
	 */
	public void onDeleteClicked(final String filename, final AlertDialog openFileDialog,
			final ListView savedFilesListView)
	{
		final Context context = getActivity();
		
		new AlertDialog.Builder(getActivity())
			.setTitle(R.string.dialog_delete_output)
			.setMessage(String.format(getString(R.string.dialog_delete_output_message), filename))
			.setPositiveButton(android.R.string.yes, new OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					File savesDir = context.getDir("saved_ouput", 0);
					File file = new File(savesDir, filename);
					file.delete();
					
					// Rebuilding the adapter from a fresh listing keeps list positions matched to
					// the savesDir.list() lookups in the click handlers of onOpenClicked.
					if(savesDir.list().length > 0)
					{
						savedFilesListView.setAdapter
						(
							new ArrayAdapter<String>
							(
								context,
								android.R.layout.simple_list_item_1,
								savesDir.list()
							)
						);
					}
					else
					{
						// Close the open output dialog
						openFileDialog.dismiss();
					}
				}
			})
			.setNegativeButton(android.R.string.no, new OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
				}
			})
			.show();
	}
	
	/**
	 * Tapping an entry loads it and replaces the current output. A long press offers to delete it
	 * through onDeleteClicked.
	 */
	public void onOpenClicked()
	{
		// Check if any saved outputs exist
		final File savesDir = getActivity().getDir("saved_ouput", 0);
		String[] savedFiles = savesDir.list();
		
		// If no files, then tell user
		if(savedFiles.length == 0)
		{
			new AlertDialog.Builder(getActivity())
				.setTitle(R.string.dialog_no_saved_output)
				.setMessage(R.string.dialog_no_saved_output_message)
				.setPositiveButton(android.R.string.ok, new OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						
					}
				})
				.show();
			
			return;
		}
		
		// Show dialog with saved files listed
		final ListView listView = new ListView(getActivity());
		listView.setAdapter
		(
			new ArrayAdapter<String>
			(
				getActivity(),
				android.R.layout.simple_list_item_1,
				savedFiles
			)
		);
		listView.setLongClickable(true);
		
		final AlertDialog loadDialog = new AlertDialog.Builder(getActivity())
		.setTitle(R.string.dialog_load_output)
		.setView(listView)
		.setNegativeButton(android.R.string.cancel, new OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
			}
		})
		.create();
		
		listView.setOnItemLongClickListener(new OnItemLongClickListener()
		{
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
			{
				// Reads the directory again instead of using the savedFiles array captured
				// earlier, because deletions change the listing that the adapter was rebuilt from.
				onDeleteClicked(savesDir.list()[position], loadDialog, listView);
				return false;
			}
		});
		
		final Activity activity = getActivity();
		listView.setOnItemClickListener(new OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// The dialog is dismissed before loading, so a load-failure dialog appears on its
				// own.
				loadDialog.dismiss();
				
				File file = new File(savesDir, savesDir.list()[position]);
				
				try
				{
					FileInputStream fileStream = new FileInputStream(file);
					// The buffer is sized to the whole file length and filled with a single read
					// call.
					byte[] buffer = new byte[(int) file.length()];
					fileStream.read(buffer);
					String contents = new String(buffer);
					
					try
					{
						// JSON is tried first. Any exception falls back to the legacy format, and
						// if that also throws, the outer catch shows the load-failure dialog.
						outputAdapter.setOutputFromJson(contents);
					}
					catch(Exception jsonParseException)
					{
						// Try to parse legacy saved file
						outputAdapter.setOutputFromLegacyFormat(contents);
					}
					
					fileStream.close();
				}
				catch(Exception e)
				{
					new AlertDialog.Builder(activity)
						.setTitle(R.string.dialog_load_output_failed)
						.setMessage(R.string.dialog_load_output_failed_message)
						.setPositiveButton(android.R.string.ok, new OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialog, int which)
							{
								
							}
						})
						.show();
				}
			}
		});

		loadDialog.show();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch(item.getItemId())
		{
			case R.id.menu_save:
				// The suggested file name is the current date and time in SimpleDateFormat's
				// default pattern for the locale.
				onSaveClicked(new SimpleDateFormat().format(new Date()));
				break;
				
			case R.id.menu_open:
				onOpenClicked();
				break;
				
			case R.id.menu_erase:
				new AlertDialog.Builder(getActivity())
					.setTitle(R.string.dialog_erase_output)
					.setMessage(R.string.dialog_erase_output_message)
					.setPositiveButton(android.R.string.yes, new OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							outputAdapter.clearOutput();
						}
					})
					.setNegativeButton(android.R.string.no, new OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							
						}
					})
					.show();
				break;
		}
		
		// Every item, handled or not, still falls through to the superclass, and its result is
		// what is returned.
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * Called after each error row is added in onEnterPressed. It does nothing here.
	 */
	protected void onError()
	{
		
	}
	
	@Override
	public void onEnterPressed()
	{
		try
		{
			// Non-empty input is evaluated and recorded against the input's formula string. Empty
			// input re-runs the adapter's last calculation and records it as a repeat. If there is
			// no last calculation, it returns silently without the click feedback.
			if(inputFormulaView.length() != 0)
			{
				VibrationSoundManager.clickButton(inputFormulaView);
				
				// Tokenizing works on a clone of the normalized input, not on the view's own
				// formula object.
				FormulaString formulaString = (FormulaString) inputFormulaView.normalize().clone();
				
				TokenList temporaryTokenList = new TokenList(formulaString);
				Formula formula = Formula.parseFromTokenList(temporaryTokenList);
				
				Value value = formula.execute(false);
				outputAdapter.addCalculation(inputFormulaView.getFormulaString(), value);
			}
			else
			{
				// Empty input: repeat the last calculation
				FormulaString formulaString = outputAdapter.getLastCalculation();
				if(formulaString == null)
					return;
					
				VibrationSoundManager.clickButton(inputFormulaView);
				
				inputFormulaView.normalize();
				
				TokenList temporaryTokenList = new TokenList(formulaString);
				Formula formula = Formula.parseFromTokenList(temporaryTokenList);
				
				Value value = formula.execute(false);
				outputAdapter.addRepeatedCalculation(value);
			}
			
			// The input is cleared only on success. After parse, execute or unknown errors it is
			// kept for editing; the stack-overflow case clears it itself.
			inputFormulaView.clear();

		}
		catch(ParseException e)
		{
			// The parse error's start and end positions travel with the error row, so the faulty
			// span of the input can be marked.
			outputAdapter.addError(inputFormulaView.getFormulaString(), 
					new Error(e.getMessage(), e.getStartPos(), e.getEndPos()));
			onError();
		}
		catch(StackOverflowError e)
		{
			// Deep recursion surfaces as an Error, not an Exception, so the generic catch below
			// would miss it. Its message is fixed text, not a string resource.
			outputAdapter.addError(inputFormulaView.getFormulaString(), new Error("Calculation is too complex"));
			
			inputFormulaView.clear();
			
			onError();
		}
		catch(ExecuteException e)
		{
			outputAdapter.addError(inputFormulaView.getFormulaString(), new Error(e.getMessage()));
			onError();
		}
		// Unknown error
		catch(Exception e)
		{
			String errorText = getString(R.string.error_default);
			outputAdapter.addError(inputFormulaView.getFormulaString(), new Error(errorText));
			onError();
		}
	}
	
	@Override
	public void onPause()
	{
		// Written on every pause while "saveOutput" is on, under the same key that initialize
		// reads on a fresh start. commit writes synchronously.
		if(SyreNex.getSettings().getBoolean("saveOutput", true))
		{
			Editor editor = SyreNex.getSettings().edit();
			editor.putString("output", outputAdapter.getOutputJson());
			editor.commit();
		}
		
		super.onPause();
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		// The null checks cover the case where initialize has not set the fields yet.
		if(inputFormulaView != null)
			outState.putParcelable("input", inputFormulaView.getFormulaString());
		
		if(outputAdapter != null)
			outputAdapter.onSaveInstanceState(outState);
		
		super.onSaveInstanceState(outState);
	}
	
	@Override
	public void onDestroy()
	{
		// Matches the registration in onCreate, so the listener no longer reaches this fragment's
		// views.
		SyreNex.unregisterOnSharedPreferenceChangeListener(mPreferenceChangeListener);
		
		super.onDestroy();
	}
}
