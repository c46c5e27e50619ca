/*
 * Hosts the function-picker tabs: onCreate restores the last chosen tab from the settings, shows
 * its fragment and wires the tab icons. Each tab click stores the tab's ordinal, swaps the
 * fragment in content_frame and slides an underline under the chosen icon. The underline is
 * positioned again whenever window focus changes, since icon positions are only known after
 * layout. Tab fragments are created on first use and then reused.
 */
package com.syrenex.graphing.ui.dialog;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.syrenex.graphing.SyreNex;
import com.syrenex.graphing.R;

public class FunctionDialogFragmentActivity extends AppCompatActivity
{
	/**
	 * Saved in the settings by ordinal, so reordering these constants changes which tab a saved
	 * value restores.
	 */
	private enum ActiveFragment
	{
		HYPERBOLIC, MATH, LIST, STATISTICAL, MATRIX, USER_DEFINED
	};

	private HyperbolicDialogFragment hyperbolicDialogFragment;
	private MathDialogFragment mathDialogFragment;
	private ListDialogFragment listDialogFragment;
	private StatisticalDialogFragment statisticalDialogFragment;
	private MatrixDialogFragment matrixDialogFragment;
	private UserDefinedDialogFragment userDefinedDialogFragment;
	private ActiveFragment activeFragment;
	/**
	 * Left offset the underline was last moved to; -1 means it has not been placed yet, so the
	 * first placement jumps instead of sliding.
	 */
	private int currentLeft = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_functions);
		// Falls back to HYPERBOLIC when no tab has been saved yet.
		int ordinal = SyreNex.getSettings().getInt("activeFunctionTab", ActiveFragment.HYPERBOLIC.ordinal());
		activeFragment = ActiveFragment.values()[ordinal];
		updateFragment();
		initTabs();
	}

	/**
	 * Hides a tab icon together with the divider just before it; a tab at index 0 has no divider
	 * to hide.
	 */
	private void hideTab(int id)
	{
		View view = findViewById(id);
		view.setVisibility(View.GONE);

		// Hide divider
		ViewGroup parent = (ViewGroup) view.getParent();
		int index = parent.indexOfChild(view);
		if (index > 0)
			parent.getChildAt(index - 1).setVisibility(View.GONE);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		// Runs after layout, when getLeft and getWidth of the tab icons hold real values.
		updateSelectedTab();
	}

	private void updateSelectedTab()
	{
		View v = findViewById(R.id.UnderlineView);
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) v.getLayoutParams();

		int id;

		if (activeFragment == ActiveFragment.MATH)
			id = R.id.imageViewMath;
		else if (activeFragment == ActiveFragment.LIST)
			id = R.id.imageViewList;
		else if (activeFragment == ActiveFragment.STATISTICAL)
			id = R.id.imageViewStatistics;
		else if (activeFragment == ActiveFragment.MATRIX)
			id = R.id.imageViewMatrix;
		else if (activeFragment == ActiveFragment.USER_DEFINED)
			id = R.id.imageViewUserDefined;
		else
			id = R.id.imageViewHyperbolic;

		// The underline takes the chosen icon's width and slides horizontally to that icon's left
		// edge.
		int left = (int) findViewById(id).getLeft();
		lp.width = (int) findViewById(id).getWidth();
		v.setLayoutParams(lp);

		TranslateAnimation animation;
		// Example: underline at 0 and the Math icon at left 120 slides from 0 to 120 over the
		// medium animation time, then 120 is stored as currentLeft.
		if (currentLeft != -1)
		{
			animation = new TranslateAnimation(currentLeft, left, 0, 0);
			// Animation time
			animation.setDuration(getResources().getInteger(android.R.integer.config_mediumAnimTime));
		}
		else
		{
			// First placement: a zero-length move straight to the tab.
			animation = new TranslateAnimation(left, left, 0, 0);
			// Animation time
			animation.setDuration(0);
		}

		currentLeft = left;

		// Filling before and after keeps the translated offset once the animation ends, so the
		// underline stays under the tab.
		animation.setFillBefore(true);
		animation.setFillAfter(true);
		v.startAnimation(animation);
	}

	private void initTab(int id, final ActiveFragment fragment)
	{
		findViewById(id).setOnClickListener(v -> {
            activeFragment = fragment;
            SharedPreferences.Editor prefs = SyreNex.getSettings().edit();
            prefs.putInt("activeFunctionTab", fragment.ordinal());
            // commit writes synchronously, so the choice is saved before the fragment and
            // underline update.
            prefs.commit();
            updateFragment();
            updateSelectedTab();
        });
	}

	public void initTabs()
	{
		initTab(R.id.imageViewHyperbolic, ActiveFragment.HYPERBOLIC);
		initTab(R.id.imageViewMath, ActiveFragment.MATH);
		initTab(R.id.imageViewList, ActiveFragment.LIST);
		initTab(R.id.imageViewStatistics, ActiveFragment.STATISTICAL);

		// Matrix and user-defined tabs are only offered on the graphing calculator; otherwise they
		// and their dividers are hidden.
		if (SyreNex.getIsGraphingCalculator())
		{
			initTab(R.id.imageViewMatrix, ActiveFragment.MATRIX);
			initTab(R.id.imageViewUserDefined, ActiveFragment.USER_DEFINED);
		}
		else
		{
			hideTab(R.id.imageViewMatrix);
			hideTab(R.id.imageViewUserDefined);
		}
	}

	/**
	 * Builds one transaction that replaces content_frame with the active tab's fragment, creating
	 * it on first use, and sets the matching title; the fade transition applies to the swap.
	 */
	public void updateFragment()
	{
		FragmentManager fManager = getFragmentManager();
		FragmentTransaction trans = fManager.beginTransaction();

		if (activeFragment == ActiveFragment.HYPERBOLIC)
		{
			if (hyperbolicDialogFragment == null)
				hyperbolicDialogFragment = new HyperbolicDialogFragment();

			setTitle(R.string.dialog_hyperbolic_functions);
			trans.replace(R.id.content_frame, hyperbolicDialogFragment);
		}
		else if (activeFragment == ActiveFragment.MATH)
		{
			if (mathDialogFragment == null)
				mathDialogFragment = new MathDialogFragment();

			setTitle(R.string.dialog_math_functions);
			trans.replace(R.id.content_frame, mathDialogFragment);
		}
		else if (activeFragment == ActiveFragment.LIST)
		{
			if (listDialogFragment == null)
				listDialogFragment = new ListDialogFragment();

			setTitle(R.string.dialog_list_functions);
			trans.replace(R.id.content_frame, listDialogFragment);
		}
		else if (activeFragment == ActiveFragment.STATISTICAL)
		{
			if (statisticalDialogFragment == null)
				statisticalDialogFragment = new StatisticalDialogFragment();

			setTitle(R.string.dialog_statistical_functions);
			trans.replace(R.id.content_frame, statisticalDialogFragment);
		}
		else if (activeFragment == ActiveFragment.MATRIX)
		{
			if (matrixDialogFragment == null)
				matrixDialogFragment = new MatrixDialogFragment();

			setTitle(R.string.dialog_matrix_functions);
			trans.replace(R.id.content_frame, matrixDialogFragment);
		}
		else if (activeFragment == ActiveFragment.USER_DEFINED)
		{
			if (userDefinedDialogFragment == null)
				userDefinedDialogFragment = new UserDefinedDialogFragment();

			setTitle(R.string.dialog_user_defined_functions);
			trans.replace(R.id.content_frame, userDefinedDialogFragment);
		}

		trans.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		trans.commit();
	}
}
