/*
 * Hosts the calculator screens: it applies the stored theme, builds a navigation drawer whose
 * radio entries switch between the simple, scientific, graphing and BIN_OCT_HEX fragments, and
 * swaps the chosen fragment into the content frame. Switching happens in two steps: changeMode
 * records the pick in selectedFragment and the "mode" setting, and the drawer's close callback
 * then copies it into activeFragmentType and calls updateFragment. A listener registered through
 * SyreNex reacts to theme, separator, precision and keep-screen-on changes until onDestroy removes
 * it. Results from the value-info and graph-options activities are written back into the current
 * formula view or the formula list.
 */
package com.syrenex.graphing;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.syrenex.graphing.exception.ExecuteException;
import com.syrenex.graphing.exception.InvalidParameterExecuteException;
import com.syrenex.graphing.exception.ParseException;
import com.syrenex.graphing.formula.value.ComplexValue;
import com.syrenex.graphing.formula.value.Value;
import com.syrenex.graphing.fragments.BinOctHexCalculatorFragment;
import com.syrenex.graphing.fragments.CalculatorFragment;
import com.syrenex.graphing.fragments.GraphingCalculatorFragment;
import com.syrenex.graphing.fragments.OutputDataFragment;
import com.syrenex.graphing.fragments.ScientificCalculatorFragment;
import com.syrenex.graphing.fragments.SimpleCalculatorFragment;
import com.syrenex.graphing.navigation_drawer.NavigationDrawerAdapter;
import com.syrenex.graphing.navigation_drawer.NavigationGroupItem;
import com.syrenex.graphing.navigation_drawer.NavigationItem;
import com.syrenex.graphing.ui.formulaview.FormulaView;
import com.syrenex.graphing.ui.graphing.FormulaListView;
import com.syrenex.graphing.ui.graphing.GraphDescription;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {

	/**
	 * These addresses are opened with ACTION_VIEW from drawer entries; UPGRADE_URI is used only
	 * when getIsGraphingCalculator() is false.
	 */
	private static final String HELP_MANUAL_URI = "https://calcmaker.example/SyreNex/Manual/";
	private static final String HELP_FUNCTIONREFERENCE_URI = "https://calcmaker.example/SyreNex/FunctionReference/";
	private static final String HELP_SUPPORT_URI = "https://calcmaker.example/Contact/";
	private static final String UPGRADE_URI = "https://calcmaker.example/SyreNex/Get/";
	/**
	 * Each mode's fragment is added under its own tag so that, after the activity is recreated,
	 * initializeNavigationDrawer can find the same instances again instead of creating duplicates.
	 */
	private static final String SIMPLE_CALCULATOR_FRAGMENT_TAG = "calculator-simple";
	private static final String GRAPHING_CALCULATOR_FRAGMENT_TAG = "calculator-graphing";
	private static final String SCIENTIFIC_CALCULATOR_FRAGMENT_TAG = "calculator-scientific";
	/**
	 * Used only by getOutputDataFragment, whose fragment is added without a container view.
	 */
	private static final String OUTPUT_DATA_FRAGMENT_TAG = "output-data";
	private static final String PROGRAMMING_CALCULATOR_FRAGMENT_TAG = "calculator-programming";

	/**
	 * Request codes compared in onActivityResult; a result is acted on only when it also comes
	 * back as RESULT_OK.
	 */
	public static final int REQUESTCODE_VALUE_INFO = 1;
	public static final int REQUESTCODE_GRAPH_OPTIONS = 2;

	/**
	 * Ordinals also serve as drawer list positions when the stored mode is checked at startup,
	 * which holds because the mode entries are added to the drawer first and in this order.
	 */
	private enum ActiveFragmentType { SIMPLE, SCIENTIFIC, GRAPHING, BIN_OCT_HEX}
	/**
	 * The mode currently shown; updateFragment reads it to decide which fragment goes into the
	 * content frame.
	 */
	private ActiveFragmentType activeFragmentType;

	/**
	 * Mode picked in the drawer but not yet shown; it stays null until the first changeMode call
	 * and is applied in onDrawerClosed.
	 */
	private ActiveFragmentType selectedFragment;
	/**
	 * The fragment now on screen, given first say in onBackPressed.
	 */
	private CalculatorFragment activeFragment;
	/**
	 * Each mode fragment is created lazily in updateFragment or looked up by tag on restore, so
	 * one instance per mode is reused while the activity lives.
	 */
	private SimpleCalculatorFragment simpleCalculatorFragment;
	private GraphingCalculatorFragment graphingCalculatorFragment;
	private ScientificCalculatorFragment scientificCalculatorFragment;
    private BinOctHexCalculatorFragment binOctHexCalculatorFragment;

	private ExpandableListView mDrawerList;
	private LinearLayout mDrawerLayout;
	private NavigationDrawerAdapter mMenuAdapter;
	private DrawerLayout mDrawer;
	private ActionBarDrawerToggle mDrawerToggle;
	/**
	 * True while the drawer is open or being dragged open; onPrepareOptionsMenu hides every action
	 * bar item while it is set.
	 */
	protected boolean isDrawerOpen = false;

    /**
     * Returns the fragment already registered under the tag, or adds a new one with no container;
     * the add is committed, not executed at once.
     */
    public OutputDataFragment getOutputDataFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        OutputDataFragment fragment = (OutputDataFragment) fragmentManager.findFragmentByTag(OUTPUT_DATA_FRAGMENT_TAG);
        if (fragment == null) {
            fragment = new OutputDataFragment();
            fragmentManager.beginTransaction().add(fragment, OUTPUT_DATA_FRAGMENT_TAG).commit();
        }
        return fragment;
    }

	/**
	 * Held in a field so onDestroy can unregister the very same instance.
	 */
	private SharedPreferences.OnSharedPreferenceChangeListener preferenceChangeListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
		// The theme must be applied before super.onCreate so every view inflated afterwards uses
		// it; "themeV2" holds an index into SettingsActivity.Theme, defaulting to the first entry.
		setTheme(SettingsActivity.Theme.values()[SyreNex.getSettings().getInt("themeV2",0)].themeId);
		super.onCreate(savedInstanceState);
		// The action bar is styled after the theme above is applied and before the content view
		// exists.
		getSupportActionBar().setIcon(R.drawable.icon_nobackground);
		getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.actionbar_background));
		// The three exception classes share a static context; onDestroy hands it back to the
		// application context if it still refers to this activity.
		ParseException.context = this;
		ExecuteException.context = this;
		InvalidParameterExecuteException.context = this;
		// Also sets the content view, reads the stored mode and shows its fragment, so the action
		// bar calls above must come first only for styling.
		initializeNavigationDrawer(savedInstanceState);

		// Applied here because the listener registered below only sees changes made later.
		if (SyreNex.getSettings().getBoolean("keepScreenOn", false)) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		} else {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}

		// Register change listener
		preferenceChangeListener = (sharedPreferences, key) -> {
            switch (key){
                case "themeV2":
                    // Recreating the activity reruns onCreate, which is what actually applies the
                    // new theme; below Honeycomb recreate is unavailable, so the activity starts a
                    // fresh copy of itself and finishes.
                    setTheme(SettingsActivity.Theme.values()[sharedPreferences.getInt("themeV2",0)].themeId);
                    if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB){
                        startActivity(new Intent(MainActivity.this, MainActivity.class));
                        finish();
                    }else{
                        recreate();
                    }
                    break;

                // Separator and precision changes each trigger a ComplexValue call with no
                // arguments, so nothing is passed from the preference here.
                case "separators":
                    ComplexValue.setSeparators();
                    break;

                case "numberPrecision":
                    ComplexValue.setPrecision();
                    break;

                case "keepScreenOn":
                    if(sharedPreferences.getBoolean("keepScreenOn", false)){
                        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    } else {
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    }
                    break;
            }

        };
		// Registered with SyreNex rather than with SharedPreferences, and removed again in
		// onDestroy, so a destroyed activity no longer receives changes.
		SyreNex.registerOnSharedPreferenceChangeListener(preferenceChangeListener);
	}

	/**
	 * Entries are appended in display order, and that order is the adapter's group order used by
	 * every position-based call below; the four mode entries are the radio items.
	 */
	protected void initializeNavigationDrawer(Bundle savedInstanceState) {
		setContentView(R.layout.main);
		mDrawer = (DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerList = (ExpandableListView) findViewById(R.id.listview_drawer);
		mDrawerLayout = (LinearLayout) findViewById(R.id.linearlayout_drawer);
		mDrawer.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);
		mDrawerList.setGroupIndicator(null);

		ArrayList<NavigationItem> menuItems = new ArrayList<>();
		menuItems.add(new NavigationItem(R.drawable.navigation_simple, R.string.navigation_mode_simple, true, () -> {
            changeMode(ActiveFragmentType.SIMPLE,R.string.navigation_mode_simple);
        }));
		menuItems.add(new NavigationItem(R.drawable.navigation_scientific, R.string.navigation_mode_scientific, true, () -> {
            changeMode(ActiveFragmentType.SCIENTIFIC,R.string.navigation_mode_scientific);
        }));
		// Graphing and BIN_OCT_HEX entries exist only when the graphing flag is set; otherwise an
		// upgrade entry is appended at the end instead.
		if (SyreNex.getIsGraphingCalculator()) {
			menuItems.add(new NavigationItem(R.drawable.navigation_graphing, R.string.navigation_mode_graphing, true, () -> {
                changeMode(ActiveFragmentType.GRAPHING,R.string.navigation_mode_graphing);
            }));
            menuItems.add(new NavigationItem(R.drawable.navigation_programming, R.string.navigation_mode_bin_oct_hex, true,()->{
                changeMode(ActiveFragmentType.BIN_OCT_HEX,R.string.navigation_mode_bin_oct_hex);
            }));
		}

		// Built from a string id alone, with no icon or action passed.
		menuItems.add(new NavigationItem(R.string.navigation_other));
        menuItems.add(new NavigationItem(R.drawable.action_settings, R.string.navigation_settings, () -> {
            startActivity(new Intent(MainActivity.this, SettingsActivity.class));
        }));
		menuItems.add(new NavigationGroupItem(R.drawable.action_help, R.string.navigation_help, new NavigationItem[]{
				new NavigationItem(R.drawable.action_manual, R.string.navigation_help_manual, () -> {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(HELP_MANUAL_URI)));
                }),
				new NavigationItem(R.drawable.action_function_reference, R.string.navigation_help_functionreference, () -> {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(HELP_FUNCTIONREFERENCE_URI)));
                }),
				new NavigationItem(R.drawable.action_support, R.string.navigation_help_support, () -> {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(HELP_SUPPORT_URI)));
                })
		}));

		if(!SyreNex.getIsGraphingCalculator()){
			menuItems.add(new NavigationItem(R.drawable.action_play_store, R.string.navigation_upgrade, R.string.navigation_upgrade_subtitle, () -> {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(UPGRADE_URI)));
            }));
		}

		// The array keeps the list order, so group positions seen by the click listeners match the
		// order of menuItems.
		mMenuAdapter = new NavigationDrawerAdapter(this,menuItems.toArray(new NavigationItem[0]));

		mDrawerList.setAdapter(mMenuAdapter);
        // Group items swap their indicator icon and leave the drawer open; other items close the
        // drawer and become checked when they are radio items. Returning false lets the list keep
        // its default handling, such as expanding a group.
        mDrawerList.setOnGroupClickListener((parent, v, groupPosition, id) -> {

            // If this is a group, show the expanded indicator
            NavigationItem item = (NavigationItem) mMenuAdapter.getGroup(groupPosition);
            if(item instanceof NavigationGroupItem){
                ((ImageView) v.findViewById(R.id.group_indicator)).setImageResource(R.drawable.navigation_group_expanded);

            } else {

                // Otherwise close the drawer and check radio items
                mDrawer.closeDrawer(mDrawerLayout);

                if(item.isRadio){
                    mDrawerList.setItemChecked(groupPosition, true);
                }
            }

            // Guarded because an entry may have been built without an action.
            if(item.navigationAction != null){
                item.navigationAction.onItemClicked();
            }
            return false;
        });
		mDrawerList.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> {
            NavigationItem item = (NavigationItem) mMenuAdapter.getChild(groupPosition,childPosition);

            // Every child is one of the help links, each of which was given an action, so no null
            // check is made here.
            item.navigationAction.onItemClicked();
            return false;
        });

		// Let the home button toggle the drawer
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// Both string ids are the accessibility descriptions for opening and closing; the app name
		// is used for each.
		mDrawerToggle = new ActionBarDrawerToggle(this, mDrawer, R.string.app_name, R.string.app_name) {

			// Offset from the last slide event, compared with the new one to tell opening from
			// closing.
			float mPreviousOffset = 0;

			/**
			 * Called when a drawer has settled in a completely closed state.
			 */
			public void onDrawerClosed(View view) {

				// Switch to the selected fragment once the drawer is closed
				if(selectedFragment != null && selectedFragment != activeFragmentType){
					// The fragment switch waits until the drawer is fully closed; closing without
					// a new pick, or picking the mode already shown, changes nothing.
					activeFragmentType=selectedFragment;
					updateFragment();
				}

				isDrawerOpen = false;
				invalidateOptionsMenu(); // creates call to onPrepareOptionsMenu()
				super.onDrawerClosed(view);
			}

			/**
			 * Called when a drawer has settled in a completely open state.
			 */
			public void onDrawerOpened(View view) {
				isDrawerOpen = true;
				invalidateOptionsMenu(); // creates call to onPrepareOptionsMenu()
				super.onDrawerOpened(view);
			}

			@Override
			public void onDrawerSlide(View drawerView, float slideOffset) {
				// The drawer counts as open as soon as it moves outward, but as closed only when a
				// closing drag gets below 0.01. Example: offsets 0.0 then 0.2 set it open; 0.3
				// then 0.005 set it closed, while 0.3 then 0.1 leave it open.
				if(slideOffset > mPreviousOffset && !isDrawerOpen){
					isDrawerOpen = true;
					invalidateOptionsMenu(); // creates call to onPrepareOptionsMenu()
				}else if(slideOffset < mPreviousOffset && slideOffset < 0.01f && isDrawerOpen){
					isDrawerOpen = false;
					invalidateOptionsMenu(); // creates call to onPrepareOptionsMenu()
				}
				mPreviousOffset = slideOffset;
				super.onDrawerSlide(drawerView, slideOffset);
			}
		};
		mDrawer.addDrawerListener(mDrawerToggle);

        // "mode" stores the ordinal of ActiveFragmentType, matching SyreNex.SETTINGS_MODE_* (0
        // simple, 1 scientific, 2 graphing, 3 programming). The enum order must not change, and a
        // stored value outside 0..3 makes values()[activeIndex] throw.
        int activeIndex = SyreNex.getSettings().getInt("mode", ActiveFragmentType.SCIENTIFIC.ordinal());
        activeFragmentType = ActiveFragmentType.values()[activeIndex];
        // Sets the subtitle for the stored mode at startup; later picks set it in changeMode.
        switch(activeFragmentType){
            case SIMPLE:
                getSupportActionBar().setSubtitle(R.string.navigation_mode_simple);
                break;
            case SCIENTIFIC:
                getSupportActionBar().setSubtitle(R.string.navigation_mode_scientific);
                break;
            case GRAPHING:
                getSupportActionBar().setSubtitle(R.string.navigation_mode_graphing);
                break;
            case BIN_OCT_HEX:
                getSupportActionBar().setSubtitle(R.string.navigation_mode_bin_oct_hex);
                break;
        }

		// When restoring, reuse the existing fragment instances
		if(savedInstanceState != null){
			simpleCalculatorFragment = (SimpleCalculatorFragment) getSupportFragmentManager().findFragmentByTag(SIMPLE_CALCULATOR_FRAGMENT_TAG);
			scientificCalculatorFragment = (ScientificCalculatorFragment) getSupportFragmentManager().findFragmentByTag(SCIENTIFIC_CALCULATOR_FRAGMENT_TAG);
			graphingCalculatorFragment = (GraphingCalculatorFragment) getSupportFragmentManager().findFragmentByTag(GRAPHING_CALCULATOR_FRAGMENT_TAG);
            binOctHexCalculatorFragment = (BinOctHexCalculatorFragment) getSupportFragmentManager().findFragmentByTag(PROGRAMMING_CALCULATOR_FRAGMENT_TAG);
		}
		// Works because drawer positions and enum ordinals line up for the mode entries.
		mDrawerList.setItemChecked(activeIndex, true);
		// Shows the stored mode straight away, without waiting for a drawer close.
		updateFragment();
	}

    /**
     * Only records the pick: subtitle and "mode" are updated now, and the visible fragment follows
     * when onDrawerClosed sees selectedFragment differ from activeFragmentType. commit() writes
     * the setting synchronously.
     */
    public void changeMode(ActiveFragmentType fragment, int actionBarNameId){
        selectedFragment = fragment;
        getSupportActionBar().setSubtitle(actionBarNameId);
        SharedPreferences.Editor editor = SyreNex.getSettings().edit();
        editor.putInt("mode", selectedFragment.ordinal());
        editor.commit();
    }

    /**
	 * Handles event when an item of the ActionBar has been selected
	 */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Only the home button is handled, toggling the drawer; every item, home included, is
        // still passed to the superclass.
        switch(item.getItemId()){
            case android.R.id.home:
                //If this was for the Navigation Drawer, open the drawer
                if(mDrawer.isDrawerOpen(mDrawerLayout)){
                    mDrawer.closeDrawer(mDrawerLayout);
                }else{
                    mDrawer.openDrawer(mDrawerLayout);
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        //If the output of the activity was positive, create the input accordingly
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUESTCODE_VALUE_INFO) {
                // Starts as a new ComplexValue so that a "value" extra that fails to parse inserts
                // this default; the ParseException is not reported.
                Value outputValue = new ComplexValue();
                try {
                    outputValue = Value.valueOf(data.getStringExtra("value"));
                } catch (ParseException e) {
                }
                // Inserts the encoded value into whichever FormulaView is held in the static
                // currentFormulaView.
                FormulaView.currentFormulaView.insert(outputValue.toEncoding());
            }else if(requestCode == REQUESTCODE_GRAPH_OPTIONS){

                //Set the new line-/fillstyle
                GraphDescription.LineStyle lineStyle = (GraphDescription.LineStyle) data.getSerializableExtra("lineStyle");
                GraphDescription.FillStyle fillStyle = (GraphDescription.FillStyle) data.getSerializableExtra("fillStyle");

                ((FormulaListView)findViewById(R.id.FormulaListView)).setGraphProperties(data.getIntExtra("index",0),lineStyle,fillStyle);
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

	/**
	 * Puts the fragment for activeFragmentType into content_frame, creating it on first use, and
	 * records it in activeFragment for back handling. Each mode uses its own tag so a restored
	 * activity can find it again.
	 */
	public void updateFragment() {
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

		if(activeFragmentType == ActiveFragmentType.SIMPLE) {

			if (simpleCalculatorFragment == null)
				simpleCalculatorFragment = new SimpleCalculatorFragment();
			fragmentTransaction.replace(R.id.content_frame, simpleCalculatorFragment, SIMPLE_CALCULATOR_FRAGMENT_TAG);
			activeFragment = simpleCalculatorFragment;

		}else if(activeFragmentType == ActiveFragmentType.SCIENTIFIC) {

			if (scientificCalculatorFragment == null)
				scientificCalculatorFragment = new ScientificCalculatorFragment();
			fragmentTransaction.replace(R.id.content_frame, scientificCalculatorFragment, SCIENTIFIC_CALCULATOR_FRAGMENT_TAG);
			activeFragment = scientificCalculatorFragment;

		}else if(activeFragmentType == ActiveFragmentType.GRAPHING) {

			if (graphingCalculatorFragment == null)
				graphingCalculatorFragment = new GraphingCalculatorFragment();

			fragmentTransaction.replace(R.id.content_frame, graphingCalculatorFragment, GRAPHING_CALCULATOR_FRAGMENT_TAG);
			activeFragment = graphingCalculatorFragment;

		}else if(activeFragmentType == ActiveFragmentType.BIN_OCT_HEX) {
            if (binOctHexCalculatorFragment == null)
                binOctHexCalculatorFragment = new BinOctHexCalculatorFragment();
            fragmentTransaction.replace(R.id.content_frame, binOctHexCalculatorFragment, PROGRAMMING_CALCULATOR_FRAGMENT_TAG);
            activeFragment = binOctHexCalculatorFragment;
        }
        // The commit is asynchronous, so the new fragment is not yet attached when this method
        // returns.
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        fragmentTransaction.commit();
    }

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Syncs the drawer indicator with the drawer's restored open or closed state once creation
		// has finished.
		mDrawerToggle.syncState();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Passed on so the toggle can adjust to the new configuration.
		mDrawerToggle.onConfigurationChanged(newConfig);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Hides every action bar item while isDrawerOpen is true and shows them otherwise; the
		// drawer callbacks trigger this through invalidateOptionsMenu.
		for (int i=0; i<menu.size(); i++)
			menu.getItem(i).setVisible(!isDrawerOpen);
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Normal functionality, and consume long presses of the menu key
		if(super.onKeyDown(keyCode, event)) return true;

		// A long press of the menu key that the superclass did not handle is still reported as
		// consumed.
		if (keyCode == KeyEvent.KEYCODE_MENU && event.isLongPress())
			return true;

		return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		SyreNex.unregisterOnSharedPreferenceChangeListener(preferenceChangeListener);
		// Each context is reset only if it still refers to this activity, so one set by another
		// instance is left alone, and the application context stands in without holding this
		// activity.
		if (ParseException.context == this) ParseException.context = getApplicationContext();
		if (ExecuteException.context == this) ExecuteException.context = getApplicationContext();
		if (InvalidParameterExecuteException.context == this) InvalidParameterExecuteException.context = getApplicationContext();
	}

	@Override
    public void onBackPressed(){
        // The active fragment gets the back press first; default back handling runs only when it
        // returns false.
        if(activeFragment != null && !activeFragment.onBackPressed())
            super.onBackPressed();
    }
}
