/*
 * Base of every calculator screen. It listens for keyboard-related settings and refreshes the
 * keyboard held in the static VirtualKeyboard.current, turns on the options menu, and handles the
 * shared menu items: settings, variable manager, functions and physical constants. Subclasses call
 * initialize from view creation to point VirtualKeyboard.current at the keyboard in their layout
 * and make themselves its listener. Because that reference is static, the most recently
 * initialized fragment owns the keyboard. Memory is saved whenever the fragment pauses.
 */
package com.syrenex.graphing.fragments;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.syrenex.graphing.SyreNex;
import com.syrenex.graphing.R;
import com.syrenex.graphing.SettingsActivity;
import com.syrenex.graphing.core.MemoryManager;
import com.syrenex.graphing.core.math.physicalconstant.PhysicalConstant;
import com.syrenex.graphing.core.math.physicalconstant.PhysicalConstantAdapter;
import com.syrenex.graphing.ui.dialog.FunctionDialogFragmentActivity;
import com.syrenex.graphing.ui.dialog.VariableManager;
import com.syrenex.graphing.ui.formulaview.FormulaView;
import com.syrenex.graphing.ui.keyboard.DecimalKeyboard;
import com.syrenex.graphing.ui.keyboard.KeyboardListener;
import com.syrenex.graphing.ui.keyboard.VirtualKeyboard;

public abstract class CalculatorFragment extends Fragment implements KeyboardListener {

	private SharedPreferences.OnSharedPreferenceChangeListener mPreferenceChangeListener;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Each setting touches only the keyboard part it affects: animations are rebuilt,
		// separators are updated and the enter label is refreshed.
		mPreferenceChangeListener = (sharedPreferences, key) -> {
			if(key.equals("enableAnimations"))
				VirtualKeyboard.current.reinitializeAnimations();
			else if(key.equals("separators")) {
				// Only a DecimalKeyboard has separators, so other keyboards ignore this setting.
				if(VirtualKeyboard.current instanceof DecimalKeyboard)
					((DecimalKeyboard)VirtualKeyboard.current).updateSeparators();
			} else if(key.equals("displayEnterOnEnterButton")) {
				VirtualKeyboard.current.updateEnterButtonText();
			}
		};
		SyreNex.registerOnSharedPreferenceChangeListener(
				mPreferenceChangeListener);
		// Without this call, the subclasses' onCreateOptionsMenu overrides would never be invoked.
		setHasOptionsMenu(true);
	}

	/**
	 * Precondition: the layout contains a view with id VirtualKeyboard. Subclasses may run their
	 * own setup before or after calling this.
	 */
	public void initialize(View view, Bundle savedInstanceState) {
		VirtualKeyboard.current = ((VirtualKeyboard)view.findViewById(R.id.VirtualKeyboard));
		VirtualKeyboard.current.setKeyboardListener(this);
		// MemoryManager reports variable text changes straight to the current keyboard.
		MemoryManager.setOnVariableTextChangedListener(VirtualKeyboard.current);
	}

	@Override
	public void onPause() {
		// Saves before super.onPause, so memory is stored every time the screen leaves the
		// foreground.
		MemoryManager.saveMemory();
		super.onPause();
	}

	/**
	 * Returns false to mean the back press was not consumed; subclasses override this to intercept
	 * it.
	 */
	public boolean onBackPressed() {
		return false;
	}

	public void onPhysicalConstantsClicked() {
		ListView listViewPC = new ListView(getActivity());

		final PhysicalConstantAdapter adapter = new PhysicalConstantAdapter(getActivity());

		listViewPC.setAdapter(adapter);
		final AlertDialog ademPC = new AlertDialog.Builder(getActivity())
				.setTitle(getString(R.string.physical_constants))
				.setView(listViewPC)
				.setNegativeButton(android.R.string.cancel, (dialog, which) -> {})
				.create();
		// Tapping a constant closes the dialog and inserts that constant's encoding into whichever
		// formula view is current, not necessarily this fragment's.
		listViewPC.setOnItemClickListener((parent, view, position, id) -> {
			ademPC.dismiss();
			PhysicalConstant constant = (PhysicalConstant) adapter.getItem(position);
			FormulaView.currentFormulaView.insert(constant.encoding);
		});
		ademPC.show();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.menu_settings) {
			getActivity().startActivity(new Intent(getActivity(), SettingsActivity.class));
		} else if (item.getItemId() == R.id.menu_variable_manager) {
			(new VariableManager()).showVariableManager(getActivity());
		} else if (item.getItemId() == R.id.menu_func) {
			startActivity(new Intent(getActivity(), FunctionDialogFragmentActivity.class));
		} else if (item.getItemId() == R.id.menu_physical_constants) {
			onPhysicalConstantsClicked();
		}
		// Matched items are handled here and then still passed to super, so the returned value is
		// always super's.
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onDestroy() {
		SyreNex.unregisterOnSharedPreferenceChangeListener(
				mPreferenceChangeListener);
		super.onDestroy();
	}
}
