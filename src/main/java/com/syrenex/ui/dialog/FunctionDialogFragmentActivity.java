/*
 * Hosts the function picker, showing one of four fragments in R.id.content_frame. Tab image views
 * pick the fragment, and the choice is saved under "activeFunctionTab" in the app settings and
 * restored on create. A tab click stores the choice, swaps the fragment and slides an underline
 * beneath the tapped tab. The underline is also placed on window focus change, once tabs have real
 * left and width values. Fragments are created lazily and cached in fields.
 */
package com.syrenex.ui.dialog;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import com.syrenex.SyreNex;
import com.syrenex.R;

public class FunctionDialogFragmentActivity extends FragmentActivity {
	
	/**
	 * Stored as an ordinal, so reordering the values changes which tab a saved setting restores.
	 * MATRIX and USER_DEFINED have no tab or fragment branch here.
	 */
	private enum ActiveFragment {
		HYPERBOLIC,
		MATH,
		LIST,
		STATISTICAL,
		MATRIX,
		USER_DEFINED
	}
	
	private HyperbolicDialogFragment hyperbolicDialogFragment;
	private MathDialogFragment mathDialogFragment;
	private ListDialogFragment listDialogFragment;
	private StatisticalDialogFragment statisticalDialogFragment;
	
	private ActiveFragment activeFragment;
	/**
	 * -1 means the underline has not been placed yet; otherwise this holds the last left edge,
	 * which is where the next slide starts.
	 */
	private int currentLeft = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.dialog_functions);
      
      int selectedTab = SyreNex.getSettings().getInt("activeFunctionTab", ActiveFragment.HYPERBOLIC.ordinal());
      // A stored value outside the enum's range throws ArrayIndexOutOfBoundsException here.
      activeFragment = ActiveFragment.values()[selectedTab];
      updateFragment();
      
      initTabs();
    }
    
    public void updateFragment() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
    	// A state without a branch below commits a transaction with no replace.
    	if (activeFragment == ActiveFragment.HYPERBOLIC) {
    		if (hyperbolicDialogFragment == null) {
    			hyperbolicDialogFragment = new HyperbolicDialogFragment();
    		}
    		
    		setTitle(R.string.dialog_hyperbolic_functions);
    		ft.replace(R.id.content_frame, hyperbolicDialogFragment);
    	} else if (activeFragment == ActiveFragment.MATH) {
    		if (mathDialogFragment == null) {
    			mathDialogFragment = new MathDialogFragment();
    		}
    		
    		setTitle(R.string.dialog_math_functions);
    		ft.replace(R.id.content_frame, mathDialogFragment);
    	} else if (activeFragment == ActiveFragment.LIST) {
    		if (listDialogFragment == null) {
    			listDialogFragment = new ListDialogFragment();
    		}
    		
    		setTitle(R.string.dialog_list_functions);
    		ft.replace(R.id.content_frame, listDialogFragment);
    	} else if (activeFragment == ActiveFragment.STATISTICAL) {
    		if (statisticalDialogFragment == null) {
    			statisticalDialogFragment = new StatisticalDialogFragment();
    		}
    		
    		setTitle(R.string.dialog_statistical_functions);
    		ft.replace(R.id.content_frame, statisticalDialogFragment);
    	}


      ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
      ft.commit();
    }
    
    public void initTabs() {
    	 initTab(R.id.imageViewHyperbolic, ActiveFragment.HYPERBOLIC);
    	 initTab(R.id.imageViewMath, ActiveFragment.MATH);
    	 initTab(R.id.imageViewList, ActiveFragment.LIST);
    	 initTab(R.id.imageViewStatistics, ActiveFragment.STATISTICAL);
    }
    
    private void initTab(int tabId, final ActiveFragment activeFragment) {
    	 ((View) findViewById(tabId)).setOnClickListener(new View.OnClickListener() {
    		
  			@Override
  			public void onClick(View v) {
  				// The outer field is named explicitly because the parameter shadows it.
  				FunctionDialogFragmentActivity.this.activeFragment = activeFragment;
  				SharedPreferences.Editor settings = SyreNex.getSettings().edit();
  				settings.putInt("activeFunctionTab", activeFragment.ordinal());
  				// commit() writes synchronously, before the fragment swap.
  				settings.commit();
  				updateFragment();
  				updateSelectedTab();
  			}
  		});
    }
    
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

    	super.onWindowFocusChanged(hasFocus);
		updateSelectedTab();
        
    }
    
    private void updateSelectedTab() {
        
    	View underlineView = (View) findViewById(R.id.UnderlineView);
    	int tab = R.id.imageViewHyperbolic;
    	
    	LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) underlineView.getLayoutParams();
    	
		if (activeFragment == ActiveFragment.MATH) {
			tab = R.id.imageViewMath;
		} else if (activeFragment == ActiveFragment.LIST) {
			tab = R.id.imageViewList;
		} else if (activeFragment == ActiveFragment.STATISTICAL) {
			tab = R.id.imageViewStatistics;
		}

		// getLeft and getWidth are 0 before layout, which is why this runs on focus change and on
		// clicks rather than in onCreate.
		int left = (int) ((View) findViewById(tab)).getLeft();
		int width = (int) ((View) findViewById(tab)).getWidth();

		layoutParams.width = width;
		underlineView.setLayoutParams(layoutParams);
		
		// The first placement jumps directly, later ones slide from the previous tab
		TranslateAnimation anim;
		// The first placement is a zero-duration jump. Later ones slide from the previous left
		// edge to the new one, for example 0 to 240, over the platform's medium animation time.
		if (currentLeft != -1) {
			anim = new TranslateAnimation(currentLeft, left, 0, 0);
			anim.setDuration(getResources().getInteger(
					android.R.integer.config_mediumAnimTime));
			currentLeft = left;
		} else {
			anim = new TranslateAnimation(left, left, 0, 0);
			anim.setDuration(0);
			currentLeft = left;
		}
		
		anim.setFillBefore(true);
		// Fill-after keeps the underline at the translated offset after the animation ends,
		// because the translation never changes its layout position.
		anim.setFillAfter(true);
		underlineView.startAnimation(anim);
    	
    }
 
  
}
