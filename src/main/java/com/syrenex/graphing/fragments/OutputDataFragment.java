package com.syrenex.graphing.fragments;

import androidx.fragment.app.Fragment;

import com.syrenex.graphing.ui.output.OutputItem;

import java.util.ArrayList;

/**
 * Holds the output items across configuration changes. A retained instance is not recreated, so
 * the list survives rotation. It is null until setData is called.
 */
public class OutputDataFragment extends Fragment {

	@SuppressWarnings("unused")
	private static final String TAG = "OutputDataFragment";

	private ArrayList<OutputItem> outputItems;

	/**
	 * Default constructor.
	 */
	public OutputDataFragment() {
		// Retain this fragment across configuration changes.
		setRetainInstance(true);
	}

	/**
	 * Set the data for this fragment.
	 * @param data The data.
	 */
	public void setData(ArrayList<OutputItem> data) {
		// Stores the given list itself. Later changes to it are visible through getData.
		this.outputItems = data;
	}

	/**
	 * Get the data for this fragment.
	 * @return The data.
	 */
	public ArrayList<OutputItem> getData() {
		return outputItems;
	}
}
