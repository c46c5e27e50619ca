/*
 * Adds a formula input and a scrolling list of results to the base calculator. initialize binds
 * the input view and builds an OutputAdapter over the list. On a fresh start the adapter is seeded
 * from the JSON kept in the "output" preference; on a restart only the input is restored. It then
 * calls the base initialize to wire the keyboard. Pressing enter tokenizes, parses and executes
 * the input and appends the result or an error. The output is written back to preferences on
 * pause, and it can be saved to, loaded from or deleted as named files in a private app directory.
 */
package com.syrenex.graphing.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.syrenex.graphing.MainActivity;
import com.syrenex.graphing.SyreNex;
import com.syrenex.graphing.R;
import com.syrenex.graphing.core.VibrationSoundManager;
import com.syrenex.graphing.exception.ExecuteException;
import com.syrenex.graphing.exception.ParseException;
import com.syrenex.graphing.formula.Formula;
import com.syrenex.graphing.formula.token.TokenList;
import com.syrenex.graphing.formula.value.Value;
import com.syrenex.graphing.ui.formulaview.FormulaString;
import com.syrenex.graphing.ui.formulaview.FormulaView;
import com.syrenex.graphing.ui.output.OutputAdapter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class CalculatorFragmentWithOutput extends CalculatorFragment {

	protected FormulaView inputFormulaView; // Reference to formula view which is input

	/**
	 * Stays null until initialize runs; subclass preference listeners also use it.
	 */
	protected OutputAdapter outputAdapter;
	private ListView listViewOutput;
	private SharedPreferences.OnSharedPreferenceChangeListener mPreferenceChangeListener;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Input size is applied to the view directly, while output-related settings only need the
		// rows redrawn.
		mPreferenceChangeListener = (sharedPreferences, key) -> {
			switch(key) {
			case "textSizeInput":
				inputFormulaView.setTextSize(TypedValue.COMPLEX_UNIT_PX, SyreNex.getInputTextSize());
				break;
			case "textSizeOutput":
			case "numberFormat":
			case "separators":
				outputAdapter.notifyDataSetChanged();
				break;
			}
		};
		SyreNex.registerOnSharedPreferenceChangeListener(
				mPreferenceChangeListener);
	}

	@Override
	public void initialize(View view, Bundle savedInstanceState) {
		// Precondition: the layout contains TextViewInput and listViewOutput.
		inputFormulaView = ((FormulaView)view.findViewById(R.id.TextViewInput));

		inputFormulaView.setShowClearButton(true);
		inputFormulaView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				SyreNex.getInputTextSize());
		inputFormulaView.setTypeface(SyreNex.getTypeface());

		listViewOutput = ((ListView) view.findViewById(R.id.listViewOutput));

		// Casting to MainActivity is a precondition of the host. The adapter also receives that
		// activity's retained data fragment and the saved state.
		outputAdapter = new OutputAdapter(getActivity(), inputFormulaView, listViewOutput, savedInstanceState, ((MainActivity)getActivity()).getOutputDataFragment());

		// On a fresh start, the persisted output is loaded only when "saveOutput" is on (default
		// true) and a value exists. On a restart, only the input is restored here.
		if(savedInstanceState == null) {
			if (SyreNex.getSettings().getBoolean("saveOutput", true)) {
				String outputString = SyreNex.getSettings().getString("output", null);
				if (outputString != null)
					outputAdapter.setOutputFromJson(outputString);
			}
		} else {
			// Restore input
			inputFormulaView.setFormulaString(savedInstanceState.getParcelable("input"));
		}
		inputFormulaView.requestFocus();
		// The base keyboard wiring runs last, after the input view is set up and focused.
		super.initialize(view, savedInstanceState);
	}

	/**
	 * No-op hook called after every failed enter press; ScientificCalculatorFragment overrides it.
	 */
	protected void onError() {}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.menu_save) {
			// The suggested file name is the current date and time in the default-locale
			// SimpleDateFormat pattern.
			onSaveClicked((new SimpleDateFormat()).format(new Date()));
		} else if (item.getItemId() == R.id.menu_open) {
			onOpenClicked();
		} else if (item.getItemId() == R.id.menu_erase) {
			// Clearing is destructive, so it runs only after the user confirms.
			new AlertDialog.Builder(getActivity())
					.setTitle(R.string.dialog_erase_output)
					.setMessage(R.string.dialog_erase_output_message)
					.setPositiveButton(android.R.string.yes, (dialog, which) -> outputAdapter.clearOutput())
					.setNegativeButton(android.R.string.no, (dialog, which) -> {}).show();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPause() {
		// Mirrors the load in initialize, and uses the same "saveOutput" default of true. commit
		// writes synchronously before the pause continues.
		if (SyreNex.getSettings().getBoolean("saveOutput", true)) {
			SharedPreferences.Editor editor = SyreNex.getSettings().edit();
			editor.putString("output", outputAdapter.getOutputJson());
			editor.commit();
		}
		super.onPause();
	}

	public void onSaveClicked(String defaultName) {
		final EditText edittext = new EditText(getActivity());
		edittext.setText(defaultName);

		// With no results there is nothing to save, so a message is shown instead of the name
		// dialog.
		if (outputAdapter.getCount() == 0) {
			new AlertDialog.Builder(getActivity())
					.setTitle(R.string.dialog_output_empty)
					.setMessage(R.string.dialog_output_empty_message)
					.setPositiveButton(android.R.string.ok, (dialog, which) -> { }).show();
			return;
		}

		//noinspection ConstantConditions
		AlertDialog inputDialog = new AlertDialog.Builder(getActivity())
				.setTitle(R.string.dialog_save_output)
				.setView(edittext)
				.setPositiveButton(R.string.dialog_save_output_save, (dialog, which) -> onSave(edittext.getText().toString()))
				.setNegativeButton(android.R.string.cancel, (dialog, which) -> { 	})
				.create();
		// Opens the soft keyboard with the dialog, and selectAll lets typing replace the suggested
		// name.
		inputDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		edittext.selectAll();
		inputDialog.show();

	}

	/**
	 * The name is URL-encoded into a file name, so "a/b c" is stored as "a%2Fb+c", and
	 * onOpenClicked decodes it back. An existing name shows a duplicate notice whose OK reopens
	 * the save dialog with that name. Any exception shows the failure dialog.
	 */
	public void onSave(String name) {
		File directory = getActivity().getDir("saved_ouput", Context.MODE_PRIVATE);
		try {
			String fileName = URLEncoder.encode(name, "UTF-8");
			File file = new File(directory, fileName);
			if (file.exists()) {
				new AlertDialog.Builder(getActivity())
						.setTitle(R.string.dialog_save_output)
						.setMessage(R.string.dialog_save_output_duplicate)
						.setPositiveButton(android.R.string.ok, (dialog, which) -> onSaveClicked(name)).show();
			} else {
				file.createNewFile();
				FileOutputStream outputFile = new FileOutputStream(file);
				try {
					// The JSON is written with the platform default charset; the finally block
					// closes the stream even if the write throws.
					outputFile.write(outputAdapter.getOutputJson().getBytes());
				} finally {
					outputFile.close();
				}
			}
		} catch (Exception e) {
			new AlertDialog.Builder(getActivity())
					.setTitle(R.string.dialog_save_output_failed)
					.setMessage(R.string.dialog_save_output_failed_message)
					.setPositiveButton(android.R.string.ok, (dialog, which) -> { }).show();
		}
	}

	public void onOpenClicked() {
		final FragmentActivity activity = getActivity();
		final File directory = activity.getDir("saved_ouput", Context.MODE_PRIVATE);
		String[] fileNames = directory.list();

		// Reverses the encoding applied in onSave, so the list shows the names the user typed.
		try {
			for (int i=0; i<fileNames.length; i++)
				fileNames[i] = URLDecoder.decode(fileNames[i], "UTF-8");

		} catch (Exception e) {
			new AlertDialog.Builder(getActivity())
					.setTitle(R.string.dialog_load_output_failed)
					.setMessage(R.string.dialog_load_output_failed_message)
					.setPositiveButton(android.R.string.ok, (dialog, which) -> { }).show();
		}


		// An empty directory gets a message instead of an empty picker.
		if(fileNames.length == 0) {
			new AlertDialog.Builder(getActivity())
					.setTitle(R.string.dialog_no_saved_output)
					.setMessage(R.string.dialog_no_saved_output_message)
					.setPositiveButton(android.R.string.ok, (dialog, which) -> { }).show();
		} else {
			ListView listViewFilenames = new ListView(getActivity());
			listViewFilenames.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, fileNames));
			listViewFilenames.setLongClickable(true);

			final AlertDialog inputDialog = new AlertDialog.Builder(getActivity())
					.setTitle(R.string.dialog_load_output)
					.setView(listViewFilenames)
					.setNegativeButton(android.R.string.cancel, (dialog, which) -> {})
					.create();

			listViewFilenames.setOnItemLongClickListener((parent, view, position, id) -> {
				final int deletedPosition = position;
				// Passes the still-encoded name from a fresh listing at the same position;
				// onDeleteClicked decodes it only for display.
				onDeleteClicked(directory.list()[deletedPosition], inputDialog, listViewFilenames);
				return true;
			});

			listViewFilenames.setOnItemClickListener((parent, view, position, id) -> {
				// The picker closes before reading, so a load error appears on its own dialog.
				inputDialog.dismiss();
				File outputFile = new File(directory, directory.list()[position]);
				try {
					FileInputStream in = new FileInputStream(outputFile);
					try {
						// The buffer is sized to the file length and the bytes are decoded with
						// the default charset.
						byte[] bytes = new byte[(int) outputFile.length()];
						in.read(bytes);
						String fileData =  new String(bytes);
						// Current saves are JSON; if parsing throws, the same text is retried as
						// the older format.
						try { // Attempt to restore from JSON
							outputAdapter.setOutputFromJson(fileData);
						} catch(Exception e) { // Attempt to restore from old format
							outputAdapter.setOutputFromLegacyFormat(fileData);
						}
					} finally {
						in.close();
					}

				} catch (Exception e) {
					new AlertDialog.Builder(activity)
							.setTitle(R.string.dialog_load_output_failed)
							.setMessage(R.string.dialog_load_output_failed_message)
							.setPositiveButton(android.R.string.ok, (d, which) -> { }).show();
				}
			});

			inputDialog.show();
		}
	}

	/**
	 * After confirmation, the file is deleted and the directory re-read. The picker is refilled
	 * with the decoded remaining names, or closed when none remain.
	 */
	public void onDeleteClicked(String fileName, final AlertDialog parentDialog, final ListView listViewFilenames) {
		final Context context = getActivity();
		new AlertDialog.Builder(getActivity())
				.setTitle(R.string.dialog_delete_output)
				.setMessage(String.format(getString(R.string.dialog_delete_output_message), URLDecoder.decode(fileName)))
				.setPositiveButton(android.R.string.yes, (dialog, which) -> {
					File directory = context.getDir("saved_ouput", Context.MODE_PRIVATE);
					new File(directory, fileName).delete();
					String[] names = directory.list();
					for (int i=0; i<names.length; i++)
						names[i] = URLDecoder.decode(names[i]);
					if (names.length > 0) {
						listViewFilenames.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, names));
					} else {
						parentDialog.dismiss();
					}
				}).setNegativeButton(android.R.string.no, (dialog, which) -> {
		}).show();
	}


	@Override
	public void onEnterPressed() {
		try {
			// Empty input means repeat. A non-empty formula is normalized, cloned and turned into
			// postfix tokens, then parsed into a Formula and executed. The result is logged
			// against the on-screen formula. A repeat re-parses the last stored formula and
			// appends its new result; with no history it returns without feedback.
			if(inputFormulaView.length() != 0) { // Input string
				VibrationSoundManager.clickButton(inputFormulaView);
				FormulaString inputString = (FormulaString) inputFormulaView.getFormulaString().normalize().clone();
				TokenList postfixTokens = new TokenList(inputString);
				Formula function = Formula.parseFromTokenList(postfixTokens);
				Value result = function.execute(false);

				outputAdapter.addCalculation(inputFormulaView.getFormulaString(), result);
			} else { // Repeat last calculation
				FormulaString last = outputAdapter.getLastCalculation();
				if(last == null)
					return;
				VibrationSoundManager.clickButton(inputFormulaView);
				inputFormulaView.getFormulaString().normalize();

				TokenList postfixTokens = new TokenList(last);
				Formula function = Formula.parseFromTokenList(postfixTokens);
				Value result = function.execute(false);
				outputAdapter.addRepeatedCalculation(result);
			}
			// Reached only on success; parse and execute errors leave the input for editing.
			inputFormulaView.clear();
		} catch (ParseException e) {
			// Add error result to output
			outputAdapter.addError(inputFormulaView.getFormulaString(),
					new com.syrenex.graphing.ui.output.Error(e.getMessage(), e.getStartPos(), e.getEndPos()));
			onError();
		} catch (StackOverflowError e) {
			outputAdapter.addError(inputFormulaView.getFormulaString(),
					new com.syrenex.graphing.ui.output.Error("Calculation is too complex"));
			// Unlike the other errors, a too-deep calculation also clears the input.
			inputFormulaView.clear();
			onError();
		} catch (ExecuteException e) {
			// Add error result to output
			outputAdapter.addError(inputFormulaView.getFormulaString(),
					new com.syrenex.graphing.ui.output.Error(e.getMessage()));
			onError();
		} catch (Exception e) {
			// Any other failure gets the localized default message instead of the exception's
			// text.
			String errorMessage = getString(R.string.error_default);
			outputAdapter.addError(inputFormulaView.getFormulaString(),
					new com.syrenex.graphing.ui.output.Error(errorMessage));
			onError();
		}
	}


	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Null when the view was never created, so there is nothing to save.
		if(inputFormulaView != null)
			outState.putParcelable("input", inputFormulaView.getFormulaString());
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onDestroy() {
		SyreNex.unregisterOnSharedPreferenceChangeListener(
				mPreferenceChangeListener);
		super.onDestroy();
	}
}
