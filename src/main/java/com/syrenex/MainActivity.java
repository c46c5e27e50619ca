/*
 * Hosts the calculator screen: a navigation drawer and a content frame that shows either the
 * simple or the scientific calculator fragment. Picking a mode in the drawer only records it in
 * selectedFragment and in the "mode" setting. The fragment is swapped later, in the toggle's
 * onDrawerClosed, through updateFragment. The toggle callbacks keep isDrawerOpen current, and
 * onPrepareOptionsMenu uses it to hide every options item while the drawer is open. The theme
 * comes from the "themeV2" setting, and a listener registered with SyreNex rebuilds the activity
 * when that setting changes and refreshes ComplexValue formatting for precision and separator
 * changes.
 */
package com.syrenex;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.syrenex.exception.ExecuteException;
import com.syrenex.exception.InvalidParameterExecuteException;
import com.syrenex.exception.ParseException;
import com.syrenex.formula.value.ComplexValue;
import com.syrenex.formula.value.Value;
import com.syrenex.fragments.CalculatorFragment;
import com.syrenex.fragments.ScientificCalculatorFragment;
import com.syrenex.fragments.SimpleCalculatorFragment;
import com.syrenex.navigation_drawer.NavigationAction;
import com.syrenex.navigation_drawer.NavigationDrawerAdapter;
import com.syrenex.navigation_drawer.NavigationGroupItem;
import com.syrenex.navigation_drawer.NavigationItem;
import com.syrenex.ui.formulaview.FormulaView;
import com.sherlock.navigationdrawer.compat.SherlockActionBarDrawerToggle;

public class MainActivity extends SherlockFragmentActivity {

	/**
	 * Pages opened through ACTION_VIEW intents from the help and upgrade entries in the drawer.
	 */
	private static final String HELP_MANUAL_URI = "http://vendor.example/SyreNex/Manual/Graphing/",
								HELP_FUNCTIONREFERENCE_URI = "http://vendor.example/SyreNex/FunctionReference/Graphing/",
								HELP_SUPPORT_URI = "http://vendor.example/Contact/",
								UPGRADE_URI = "http://vendor.example/SyreNex/Get/";

	/**
	 * Request codes for onActivityResult; only REQUESTCODE_VALUE_INFO is handled there.
	 */
	public static final int REQUESTCODE_VALUE_INFO = 1, REQUESTCODE_GRAPH_OPTIONS = 2;

	DrawerLayout mDrawer;
	LinearLayout mDrawerLayout;
	ExpandableListView mDrawerList;
	SherlockActionBarDrawerToggle mDrawerToggle;
	
	NavigationDrawerAdapter mMenuAdapter;

	/**
	 * True while the drawer is open or being dragged open. The toggle callbacks set it before each
	 * supportInvalidateOptionsMenu call, so onPrepareOptionsMenu reads the new state.
	 */
	protected boolean isDrawerOpen = false;

	/**
	 * Each constant's ordinal is saved under the "mode" setting and read back with values()[mode].
	 * Reordering the constants would change which mode a saved value selects.
	 */
	private enum ActiveFragmentType {
		SIMPLE,
		SCIENTIFIC,
		GRAPHING,
		BIN_OCT_HEX
	}
	/**
	 * Created on first use by updateFragment and reused on later switches, so each mode has at
	 * most one instance in this activity.
	 */
	SimpleCalculatorFragment simpleCalculatorFragment;
	ScientificCalculatorFragment scientificCalculatorFragment;
	private CalculatorFragment activeFragment;
	/**
	 * activeFragmentType is the mode whose fragment is shown. selectedFragment is the mode last
	 * picked in the drawer, and it is applied only when the drawer closes.
	 */
	private ActiveFragmentType activeFragmentType;
	private ActiveFragmentType selectedFragment;

	private SharedPreferences.OnSharedPreferenceChangeListener mPreferenceChangeListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getSupportActionBar().setIcon(R.drawable.icon_nobackground);
		
		getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.actionbar_background));

		// The stored integer is used as an index into SettingsActivity.Theme. setTheme runs here,
		// before setContentView in initializeNavigationDrawer, so the layout is inflated with the
		// chosen theme.
		SettingsActivity.Theme theme = SettingsActivity.Theme.values()[SyreNex.getSettings().getInt("themeV2", 0)]; 
		setTheme(theme.themeId);

		// Sets the static context field of each exception class to this activity before the layout
		// and fragments are set up.
		ParseException.context = this;
		ExecuteException.context = this;
		InvalidParameterExecuteException.context = this;
		
		//Set up the view. This is framework for the navigation drawer as well as a frame to place additional fragments in. 
		initializeNavigationDrawer(savedInstanceState);

		//Recreate the activity if the theme changed, or update the precision and separators.
		mPreferenceChangeListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
			@SuppressLint("NewApi")
			@Override
			public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
				// Setting the theme alone does not restyle views that are already inflated, so the
				// activity is rebuilt. Below API 11 this is done by starting a new instance and
				// finishing this one.
				if (key.equals("themeV2")) {
					//Update the theme.
					SettingsActivity.Theme theme = SettingsActivity.Theme.values()[sharedPreferences.getInt("themeV2", 0)];
					setTheme(theme.themeId);
					if (Build.VERSION.SDK_INT >= 11) {
						//Built-in method to recreate the activity available starting at Android API 11.
						recreate();
					} else {
						//Restart
						startActivity(new Intent(MainActivity.this, MainActivity.class));
						finish();
					}
				} else if (key.equals("numberPrecision")) {
					// These keys only refresh ComplexValue's static formatting state; the activity
					// is not rebuilt.
					ComplexValue.setPrecision();
				} else if (key.equals("separators")) {
					ComplexValue.setSeparators();
				}
			}
		};
		// SyreNex keeps this listener in a static list until onDestroy removes it. Both calls
		// must stay paired, or the list holds on to destroyed activities.
		SyreNex.registerOnSharedPreferenceChangeListener(mPreferenceChangeListener);
		
		
	}
	
	/**
	 * Called once from onCreate, after the theme is set. It inflates the layout, builds the drawer
	 * entries, listeners and toggle, and then picks the shown mode: from the "mode" setting on a
	 * fresh start, or from the fragment manager after a restore.
	 */
	protected void initializeNavigationDrawer(Bundle savedInstanceState) {
		setContentView(R.layout.main);

		mDrawer = (DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerList = (ExpandableListView) findViewById(R.id.listview_drawer);
		mDrawerLayout = (LinearLayout) findViewById(R.id.linearlayout_drawer);

		mDrawer.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);

		// Removes the list's own expand arrow; group rows show a group_indicator image instead,
		// which onGroupClick swaps.
		mDrawerList.setGroupIndicator(null);
		
		// Top-level entries: two radio mode items, a header made from a string only, settings, a
		// help group with three children, and upgrade. The mode items sit at group positions 0 and
		// 1, the same numbers as the SIMPLE and SCIENTIFIC ordinals, which lets
		// setItemChecked(mode, true) mark the saved mode.
		NavigationItem[] navigationItems = {
			new NavigationItem(R.drawable.navigation_simple, R.string.navigation_mode_simple, true, new NavigationAction() {
				@Override
				public void onItemClicked() {
					changeMode(ActiveFragmentType.SIMPLE, R.string.navigation_mode_simple);
				}
			}),
			new NavigationItem(R.drawable.navigation_scientific, R.string.navigation_mode_scientific, true, new NavigationAction() {
				@Override
				public void onItemClicked() {
					changeMode(ActiveFragmentType.SCIENTIFIC, R.string.navigation_mode_scientific);
				}
			}),
			new NavigationItem(R.string.navigation_other),
			new NavigationItem(R.drawable.action_settings, R.string.navigation_settings, new NavigationAction() {
				@Override
				public void onItemClicked() {
					startActivity(new Intent(MainActivity.this, SettingsActivity.class));
				}
			}),
			new NavigationGroupItem(R.drawable.action_help, R.string.navigation_help, new NavigationItem[] {
				new NavigationItem(R.drawable.action_website, R.string.navigation_help_manual, new NavigationAction() {
					@Override
					public void onItemClicked() {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(HELP_MANUAL_URI)));
					}
				}),
				new NavigationItem(R.drawable.action_website, R.string.navigation_help_functionreference, new NavigationAction() {
					@Override
					public void onItemClicked() {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(HELP_FUNCTIONREFERENCE_URI)));
					}
				}),
				new NavigationItem(R.drawable.action_support, R.string.navigation_help_support, new NavigationAction() {
					@Override
					public void onItemClicked() {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(HELP_SUPPORT_URI)));
					}
				}),
			}),
			new NavigationItem(R.drawable.action_play_store, R.string.navigation_upgrade, R.string.navigation_upgrade_subtitle, new NavigationAction() {
				@Override
				public void onItemClicked() {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(UPGRADE_URI)));
				}
			}),
		};

		mMenuAdapter = new NavigationDrawerAdapter(this, navigationItems);

		mDrawerList.setAdapter(mMenuAdapter);
		
		mDrawerList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				
				// A group with children switches its indicator image and leaves the drawer open.
				// Any other item closes the drawer, and radio items become checked. The null check
				// skips items that carry no action. Returning false keeps the list's default
				// expand and collapse handling.
				NavigationItem navigationItem = (NavigationItem) mMenuAdapter.getGroup(groupPosition);
				
				if (navigationItem instanceof NavigationGroupItem) {
					ImageView groupIndicator = (ImageView) v.findViewById(R.id.group_indicator);
					groupIndicator.setImageResource(R.drawable.navigation_group_expanded);
				} else {
					mDrawer.closeDrawer(mDrawerLayout);
					if (navigationItem.isRadio) mDrawerList.setItemChecked(groupPosition, true);
				}
				
				if (navigationItem.navigationAction != null) navigationItem.navigationAction.onItemClicked();
				
				return false;
			}
		});
		mDrawerList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
				
				// Each of the three help children is built with an action, so the action is called
				// without a null check.
				NavigationItem navigationItem = (NavigationItem) mMenuAdapter.getChild(groupPosition, childPosition);
				navigationItem.navigationAction.onItemClicked();
				
				return false;
			}
		});

		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		mDrawerToggle = new SherlockActionBarDrawerToggle(this, mDrawer, R.drawable.ic_drawer, R.string.app_name, R.string.app_name) {
			// Last slide offset seen, compared with the next one to tell whether the drawer is
			// being opened or closed.
			float mPreviousOffset = 0;

			@Override
			public void onDrawerClosed(View view) {
				//Update the UI if applicable.
				if (selectedFragment != null && selectedFragment != activeFragmentType) {
					//If the currently active fragment differs from the fragment selected in the drawer, replace the main fragment.
					activeFragmentType = selectedFragment;
					updateFragment();
				}

				// call onPrepareOptionsMenu()
				isDrawerOpen = false;
				supportInvalidateOptionsMenu();
				
				super.onDrawerClosed(view);
			}

			@Override
			public void onDrawerOpened(View drawerView) {
				// call onPrepareOptionsMenu()
				isDrawerOpen = true;
				supportInvalidateOptionsMenu();
				
				super.onDrawerOpened(drawerView);
			}
			
			@Override
			public void onDrawerSlide(View drawerView, float slideOffset) {
			    // Trace: dragging from 0 to 0.2 marks the drawer open as soon as the offset grows.
			    // Sliding back from 0.05 to 0.005 marks it closed only once the offset drops below
			    // 0.01. The menu therefore reappears just before the drawer is fully shut, not at
			    // the first backward movement.
			    if (slideOffset > mPreviousOffset && !isDrawerOpen) {
			    	isDrawerOpen = true;
			        // call onPrepareOptionsMenu()
			    	supportInvalidateOptionsMenu();
			    } else if (slideOffset < mPreviousOffset && slideOffset < 0.01F && isDrawerOpen) {
			    	isDrawerOpen = false;
			        // call
			    	// onPrepareOptionsMenu()
			    	supportInvalidateOptionsMenu();
			    }
			    mPreviousOffset = slideOffset;
			    
				super.onDrawerSlide(drawerView, slideOffset);
			}
		};
		
		mDrawer.setDrawerListener(mDrawerToggle);
		
		if (savedInstanceState == null) {
			// Fresh start: the saved mode defaults to the SCIENTIFIC ordinal, 1. The subtitle is
			// set from it, and updateFragment attaches the fragment.
			int mode = SyreNex.getSettings().getInt("mode", ActiveFragmentType.SCIENTIFIC.ordinal());
			activeFragmentType = ActiveFragmentType.values()[mode];
			switch (activeFragmentType) {
			case SIMPLE:
				getSupportActionBar().setSubtitle(R.string.navigation_mode_simple);
				break;
			case GRAPHING:
				getSupportActionBar().setSubtitle(R.string.navigation_mode_graphing);
				break;
			case BIN_OCT_HEX:
				getSupportActionBar().setSubtitle(R.string.navigation_mode_bin_oct_hex);
				break;
			default:
				getSupportActionBar().setSubtitle(R.string.navigation_mode_scientific);
				break;
			}
			mDrawerList.setItemChecked(mode, true);
			updateFragment();
		} else {
			// After a restore, the fragment manager already holds the restored fragment, so the
			// first one is taken. Anything that is not a SimpleCalculatorFragment counts as
			// scientific. The two fragment fields stay null here, so the next updateFragment
			// creates new instances.
			activeFragment = (CalculatorFragment) getSupportFragmentManager().getFragments().get(0);
			if (activeFragment instanceof SimpleCalculatorFragment) {
				activeFragmentType = ActiveFragmentType.SIMPLE;
				getSupportActionBar().setSubtitle(R.string.navigation_mode_simple);
			} else {
				activeFragmentType = ActiveFragmentType.SCIENTIFIC;
				getSupportActionBar().setSubtitle(R.string.navigation_mode_scientific);
			}
		}
	}
	
	/**
	 * Runs from the mode items' actions. The subtitle changes at once, while the fragment changes
	 * when the drawer closes. commit writes the setting synchronously, and the change also reaches
	 * the listener in onCreate, which ignores the "mode" key.
	 */
	public void changeMode(ActiveFragmentType newMode, int title) {
		this.selectedFragment = newMode;
		getSupportActionBar().setSubtitle(title);

		//Save selected item.
		SharedPreferences.Editor editor = SyreNex.getSettings().edit();
		editor.putInt("mode", newMode.ordinal());
		editor.commit();
	}

	@Override
	public boolean onOptionsItemSelected(com.actionbarsherlock.view.MenuItem item) {
		// The home button toggles the drawer. The item is still passed to the superclass, and its
		// result is returned.
		if (item.getItemId() == android.R.id.home) {
			if (mDrawer.isDrawerOpen(mDrawerLayout)) {
				mDrawer.closeDrawer(mDrawerLayout);
			} else {
				mDrawer.openDrawer(mDrawerLayout);
			}
		} 
		
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The "value" extra is parsed into a Value. If parsing throws, the default-constructed
		// ComplexValue created before the try is inserted instead. The encoding goes into
		// whichever FormulaView is held in the static currentFormulaView.
		if (resultCode == RESULT_OK) {
			switch(requestCode) {
			case REQUESTCODE_VALUE_INFO:
				Value value = new ComplexValue();
				try {
					value = Value.valueOf(data.getStringExtra("value"));
				} catch (ParseException e) {}
				FormulaView.currentFormulaView.insert(value.toEncoding());
				break;
			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Replaces the content frame with the fragment for activeFragmentType and records it in
	 * activeFragment. For GRAPHING or BIN_OCT_HEX neither branch runs, so the commit carries only
	 * the transition and the shown fragment stays.
	 */
	public void updateFragment() {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

		if (activeFragmentType == ActiveFragmentType.SIMPLE) {
			if (simpleCalculatorFragment == null) {
				simpleCalculatorFragment = new SimpleCalculatorFragment();
			}
			ft.replace(R.id.content_frame, simpleCalculatorFragment);
			activeFragment = simpleCalculatorFragment;
		} else if (activeFragmentType == ActiveFragmentType.SCIENTIFIC) { 
			if (scientificCalculatorFragment == null) {
				scientificCalculatorFragment = new ScientificCalculatorFragment();
			}
			ft.replace(R.id.content_frame, scientificCalculatorFragment);
			activeFragment = scientificCalculatorFragment;
		} 

		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		ft.commit();
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Sync the toggle state after onRestoreInstanceState has occurred.
		mDrawerToggle.syncState();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		mDrawerToggle.onConfigurationChanged(newConfig);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Reached through the supportInvalidateOptionsMenu calls in the toggle callbacks: every
		// item is hidden while the drawer is open and shown again once it is closed.
		for (int i=0 ; i<menu.size() ; i++) {
			menu.getItem(i).setVisible(!isDrawerOpen);
		}
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A long press of the menu key counts as handled even when the superclass did not consume
		// it.
		return (super.onKeyDown(keyCode, event) || (keyCode == KeyEvent.KEYCODE_MENU && event.isLongPress()));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		SyreNex.unregisterOnSharedPreferenceChangeListener(mPreferenceChangeListener);
	}

	/** Leave the activity on back button unless the active fragment handles it. */
	@Override
	public void onBackPressed() {
		// While no fragment has been set, activeFragment is null and the press is ignored too.
		if (activeFragment != null && !activeFragment.onBackPressed()) {
			super.onBackPressed();
		}
	}
}
