/*
 * Shared base for calculator screens. It wires the on-screen VirtualKeyboard to this fragment and
 * to MemoryManager, reacts to changes in the animation and separator settings, and saves memory
 * when paused. It also handles the common options menu: physical constants, functions, the
 * variable manager and settings. A subclass calls initialize with an inflated root view containing
 * R.id.VirtualKeyboard; the preference listener registered in onCreate acts on
 * VirtualKeyboard.current, so it assumes that has run. The listener is removed again in onDestroy.
 */
package com.syrenex.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockFragment;
import com.actionbarsherlock.view.MenuItem;
import com.syrenex.SyreNex;
import com.syrenex.R;
import com.syrenex.SettingsActivity;
import com.syrenex.core.MemoryManager;
import com.syrenex.core.math.physicalconstant.PhysicalConstant;
import com.syrenex.core.math.physicalconstant.PhysicalConstantAdapter;
import com.syrenex.ui.dialog.FunctionDialogFragmentActivity;
import com.syrenex.ui.dialog.VariableManager;
import com.syrenex.ui.formulaview.FormulaView;
import com.syrenex.ui.keyboard.DecimalKeyboard;
import com.syrenex.ui.keyboard.KeyboardListener;
import com.syrenex.ui.keyboard.VirtualKeyboard;

public abstract class CalculatorFragment extends SherlockFragment implements KeyboardListener {

    /**
     * Held in a field so the same instance registered in onCreate can be unregistered in
     * onDestroy.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener mPreferenceChangeListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPreferenceChangeListener = new SharedPreferences.OnSharedPreferenceChangeListener() {

            @Override
            public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
                // Both branches act on the static VirtualKeyboard.current. The separators branch
                // applies only to a DecimalKeyboard, because updateSeparators is called through
                // that type.
                if (key.equals("enableAnimations")) {
                    VirtualKeyboard.current.reinitializeAnimations();
                } else if (key.equals("separators") && VirtualKeyboard.current instanceof DecimalKeyboard) {
                    ((DecimalKeyboard) VirtualKeyboard.current).updateSeparators();
                }
            }
        };
        SyreNex.registerOnSharedPreferenceChangeListener(mPreferenceChangeListener);
        // Needed so the menu items handled in onOptionsItemSelected are delivered to this
        // fragment.
        setHasOptionsMenu(true);
    }

    public void initialize(View rootView, Bundle savedInstanceState) {
        // The keyboard is stored in a static field, so the fragment initialized most recently
        // decides which keyboard the preference listener and MemoryManager see.
        VirtualKeyboard.current = (VirtualKeyboard) rootView.findViewById(R.id.VirtualKeyboard);
        VirtualKeyboard.current.setKeyboardListener(this);
        MemoryManager.setOnVariableTextChangedListener(VirtualKeyboard.current);
    }

    @Override
    public void onPause() {
        // Memory is saved on every pause, before the fragment leaves the foreground.
        MemoryManager.saveMemory();
        super.onPause();
    }

    public void onPhysicalConstantsClicked() {
        ListView lv = new ListView(getActivity());
        final PhysicalConstantAdapter adapter = new PhysicalConstantAdapter(getActivity());
        lv.setAdapter(adapter);
        // The dialog is final and created before the item listener is attached, so the listener
        // can dismiss it. The cancel button's empty handler just lets the dialog close.
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).setTitle(
                getString(R.string.physical_constants)).setView(lv).setNegativeButton(android.R.string.cancel,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) { /* do nothing */
                            }
                        }).create();
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a constant closes the dialog and inserts that constant's encoding into
                // FormulaView.currentFormulaView.
                dialog.dismiss();
                PhysicalConstant physicalConstant = (PhysicalConstant) adapter.getItem(position);
                FormulaView.currentFormulaView.insert(physicalConstant.encoding);
            }
        });
        dialog.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_physical_constants:
                onPhysicalConstantsClicked();
                break;
            case R.id.menu_func:
                startActivity(new Intent(getActivity(), FunctionDialogFragmentActivity.class));
                break;
            case R.id.menu_variable_manager:
                new VariableManager().showVariableManager(getActivity());
                break;
            case R.id.menu_settings:
                getActivity().startActivity(new Intent(getActivity(), SettingsActivity.class));
                break;
        }
        // Unknown ids fall through, and the superclass result is returned in every case, even
        // after this method has handled an item.
        return super.onOptionsItemSelected(item);
    }

    public boolean onBackPressed() {
        // Subclasses may override this; the base class does not act on the back press.
        return false;
    };

    @Override
    public void onDestroy() {
        SyreNex.unregisterOnSharedPreferenceChangeListener(mPreferenceChangeListener);
        super.onDestroy();
    }

}
