/*
 * Values sit in the static map until saveMemory writes every cached entry to preferences, so
 * setVariable alone changes only the map. Lookups fill the map on demand from stored text. Writes
 * to the single-letter names a to z are also pushed to the one static listener, which relabels
 * that letter's key.
 */
package com.syrenex.graphing.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.syrenex.graphing.formula.value.ComplexValue;
import com.syrenex.graphing.formula.value.Value;

import java.util.HashMap;
import java.util.Locale;

/**
 * Process-wide store of named values: an in-memory cache in front of the "SyreNex_variables"
 * preferences file. init must run before any lookup or save, because settings is only assigned
 * there.
 */
public class MemoryManager {

    /**
     * Cache keyed by variable name. An entry here overrides whatever text the preferences hold for
     * that name.
     */
    private static final HashMap<String, Value> values = new HashMap<>();
    public static final String PREFERENCES_NAME = "SyreNex_variables";
    private static SharedPreferences settings;
    private static OnVariableTextChangedListener onVariableTextChangedListener;

    public interface OnVariableTextChangedListener {
        void onVariableTextChanged(char variable, String text, boolean isConstant);
    }

    public static void init(Context context) {
        settings = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static Value getVariable(String variable) {
        Value value = values.get(variable);
        if (value != null) {
            return value;
        }
        // Names never saved read as "0". Text that fails to parse yields a NaN complex value that
        // is not cached, so each later call parses it again.
        String serialized = settings.getString(variable, "0");
        try {
            value = Value.valueOf(serialized);
            values.put(variable, value);
            return value;
        } catch (Exception e) {
            return new ComplexValue(Double.NaN);
        }
    }

    public static String getVariableAsString(String variable) {
        Value value = values.get(variable);
        if (value != null) {
            return value.toString();
        }
        // Returns the stored text as is, without parsing it, so a malformed entry comes back
        // verbatim rather than as NaN.
        return settings.getString(variable, "0");
    }

    public static void setOnVariableTextChangedListener(OnVariableTextChangedListener onVariableTextChangedListener) {
        MemoryManager.onVariableTextChangedListener = onVariableTextChangedListener;
        // Registering at once replays all 26 letters a to z, loading each through getVariable, so
        // the new listener starts with every key label current.
        for (char letter = 'a'; letter <= 'z'; letter++) {
            setKeyboardText(String.valueOf(letter), getVariable(String.valueOf(letter)));
        }
    }

    public static void setVariable(String variable, Value value) {
        setVariable(variable, value, true);
    }

    public static void setVariable(String variable, Value value, boolean updateTextView) {
        values.put(variable, value);
        if (updateTextView) {
            setKeyboardText(variable, value);
        }
    }

    public static void saveMemory() {
        // An empty cache writes nothing. Otherwise each entry is serialized and committed
        // synchronously in one batch.
        if (values.size() > 0) {
            SharedPreferences.Editor editor = settings.edit();
            for(String name : values.keySet()) {
                editor.putString(name, values.get(name).serialize());
            }
            editor.commit();
        }
    }

    private static void setKeyboardText(String variable, Value value) {
        if (onVariableTextChangedListener == null) {
            return;
        }
        // Only one-letter names a to z reach the listener. Lists show as the letter in braces and
        // matrices as the uppercase letter, and both pass false as the flag.
        if (variable.length() == 1 && variable.charAt(0) >= 'a' && variable.charAt(0) <= 'z') {
            if (value.isListValue()) {
                onVariableTextChangedListener.onVariableTextChanged(variable.charAt(0), "{" + variable + "}", false);
            } else if (value.isMatrixValue()){
                onVariableTextChangedListener.onVariableTextChanged(variable.charAt(0), variable.toUpperCase(Locale.US), false);
            } else {
                // The flag is true only for a complex value whose real and imaginary parts are
                // both 0. Setting a to 0 sends ('a', "a", true), setting it to 2 sends false, and
                // any non-complex value sends false.
                boolean isZero = true;
                if (value.isComplexValue()) {
                    ComplexValue complexValue = (ComplexValue) value;
                    if (complexValue.getRealPart() != 0 || complexValue.getImaginaryPart() != 0) {
                        isZero = false;
                    }
                } else {
                    isZero = false;
                }
                onVariableTextChangedListener.onVariableTextChanged(variable.charAt(0), variable, isZero);
            }
        }
    }

}
