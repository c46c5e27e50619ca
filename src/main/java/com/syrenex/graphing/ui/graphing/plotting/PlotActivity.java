/*
 * Hosts a PlotView for the graphs passed in the launching intent, plus a slide-in value table, a
 * tracing panel and an options menu of display toggles. Boolean display settings are read from the
 * shared settings store at creation, flipped by menu items, written back and followed by a redraw
 * of the plot. The plot view calls back through OnTraceListener: a traced coordinate fills the
 * tracing panel and slides it in, later moves refresh the stats line, and stopping the trace
 * slides the panel away. The visibility flags record the state the last animation was started
 * toward, so the next animation starts from there.
 */
package com.syrenex.graphing.ui.graphing.plotting;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.syrenex.graphing.SyreNex;
import com.syrenex.graphing.R;
import com.syrenex.graphing.SettingsActivity;
import com.syrenex.graphing.formula.value.ComplexValue;
import com.syrenex.graphing.ui.UIHelper;
import com.syrenex.graphing.ui.animation.MarginBottomAnimation;
import com.syrenex.graphing.ui.animation.WidthAnimation;
import com.syrenex.graphing.ui.graphing.GraphDescription;
import com.syrenex.graphing.ui.graphing.plotting.coordinate.Coordinate;
import com.syrenex.graphing.ui.graphing.plotting.coordinate.GraphCoordinate;
import com.syrenex.graphing.ui.graphing.plotting.graph.CartesianGraph;
import com.syrenex.graphing.ui.graphing.plotting.graph.Graph;

import java.util.ArrayList;

public class PlotActivity extends AppCompatActivity implements OnTraceListener {

    private PlotView plotView;
    private LinearLayout linearLayoutTable;
    private TextView textViewGraph;
    private TextView textViewVariableName;
    private TextView textViewTableVariableName;
    private TextView textViewTableFunctionName;
    private EditText editTextInput;
    private TextView textViewStats;
    private TextView textViewDetail;
    private LinearLayout linearLayoutTracing;

    /**
     * Graphs from the intent, in order; a position here is the same index the spinner, the table
     * adapter and the trace labels use.
     */
    private ArrayList<GraphDescription> graphDescriptions;

    /**
     * Flipped at the end of every toggleTableVisibility call, as soon as the animations start
     * rather than when they finish.
     */
    private boolean isTableVisible = false;
    private boolean isTracingVisible = false;
    /**
     * True when the shown tracing panel includes the detail text; this decides the starting margin
     * of the next panel animation.
     */
    private boolean isTracingDetailVisible = false;

    /**
     * Half-width of the x step used for the numeric slope in onTraceCoordinateChanged.
     */
    private static final double dx = 1e-6;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setIcon(R.drawable.icon_nobackground);
        getSupportActionBar().setSubtitle(R.string.plot_graphing_calculator);

        SharedPreferences prefs = SyreNex.getSettings();
        plotView.whiteBackground = prefs.getBoolean("plotview_whiteBackground", false);
        plotView.showFunctions = SyreNex.getSettings().getBoolean("plotview_showFunctions", false);

        // These are static flags on CartesianGraph, so they apply to every Cartesian graph, not
        // just to this activity's plot.
        CartesianGraph.showExtrema = SyreNex.getSettings().getBoolean("plotting_showExtrema", false);
        CartesianGraph.showXAxisIntersections = SyreNex.getSettings().getBoolean("plotting_showXAxisIntersections", false);
        CartesianGraph.showYAxisIntersections = SyreNex.getSettings().getBoolean("plotting_showYAxisIntersections", false);
        // Line intersections default to shown, while the other special-point kinds default to
        // hidden.
        CartesianGraph.showLineIntersections = SyreNex.getSettings().getBoolean("plotting_showLineIntersections", true);

        // The launching intent must supply this list; each element is cast to GraphDescription.
        final ArrayList<Parcelable> parcelables = getIntent().getParcelableArrayListExtra("graphdescriptions");
        graphDescriptions = new ArrayList<>();
        for(Parcelable dec : parcelables)
            graphDescriptions.add((GraphDescription)dec);
        setContentView(R.layout.plotting);

        plotView = (PlotView)findViewById(R.id.plotView);
        plotView.setGraphs(graphDescriptions);
        plotView.setOnTraceListener(this);

        linearLayoutTable = (LinearLayout)findViewById(R.id.linearLayoutTable);

        final ListView listViewTable = (ListView)findViewById(R.id.listViewTable);
        final GraphAdapter graphAdapter = new GraphAdapter(this, graphDescriptions);
        listViewTable.setAdapter(graphAdapter);
        listViewTable.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(final AbsListView view, final int scrollState) { }

            @Override
            public void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {
                // When the last row is on screen, the adapter's count grows by one screenful. For
                // example, with 20 rows in total and 12 visible from row 8, 8 + 12 >= 20, so count
                // rises by 12 and the adapter is told to refresh.
                if(firstVisibleItem + visibleItemCount >= totalItemCount) {
                    graphAdapter.count += visibleItemCount; // Load another batch of items
                    graphAdapter.notifyDataSetChanged();
                }
            }
        });

        textViewGraph = (TextView)findViewById(R.id.textViewGraph);
        textViewVariableName = (TextView)findViewById(R.id.textViewVariableName);
        textViewTableVariableName = (TextView)findViewById(R.id.textViewTableVariableName);
        textViewTableFunctionName = (TextView)findViewById(R.id.textViewTableFunctionName);
        editTextInput = (EditText)findViewById(R.id.editTextInput);
        textViewStats = (TextView)findViewById(R.id.textViewStats);
        textViewDetail = (TextView)findViewById(R.id.textViewDetail);
        linearLayoutTracing = (LinearLayout)findViewById(R.id.linearLayoutTracing);

        Spinner spinnerGraph = (Spinner)findViewById(R.id.spinnerGraph);

        final ArrayList<CharSequence> spinnerArray = new ArrayList<>();

        // Labels are built with each graph's index, so spinner position i always maps to
        // graphDescriptions.get(i).
        for(int i = 0; i < graphDescriptions.size(); i++)
            spinnerArray.add(graphDescriptions.get(i).getLabel(i));

        final ArrayAdapter<CharSequence> spinnerArrayAdapter = new ArrayAdapter<>(this, R.layout.table_graph_dropdown_item, spinnerArray);

        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerGraph.setAdapter(spinnerArrayAdapter);
        spinnerGraph.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                final GraphDescription graph = graphDescriptions.get(position);
                textViewTableVariableName.setText(graph.getVariableName());
                textViewTableFunctionName.setText(graph.getFunctionName());
                // Selecting a graph swaps the table's column header names and passes the same
                // position to the table adapter.
                graphAdapter.setSelectedGraph(position);
            }

            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        editTextInput.addTextChangedListener(new TextWatcher(){
            public void afterTextChanged(Editable s) {
                // Text that does not parse as a double, including empty text in the middle of an
                // edit, throws and is ignored, so no trace move is requested.
                try {
                    plotView.moveTraceInput(Double.parseDouble(s.toString()));
                } catch(Exception ignored) { }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            public void onTextChanged(CharSequence s, int start, int before, int count) { }
        });

        // Done hides the keyboard and drops focus; returning false leaves the action unconsumed,
        // so default handling still runs.
        editTextInput.setOnEditorActionListener((v, actionId, event) -> {
            if(actionId == EditorInfo.IME_ACTION_DONE) {
                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(editTextInput.getWindowToken(), 0);
                editTextInput.clearFocus();
            }
            return false;
        });
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.plotting, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Check marks are synced from the current flags each time the menu is shown, so they match
        // the values loaded in onCreate and any later toggles.
        menu.findItem(R.id.menu_viewsettings_white_background).setChecked(plotView.whiteBackground);
        menu.findItem(R.id.menu_viewsettings_show_functions).setChecked(plotView.showFunctions);

        menu.findItem(R.id.menu_specialpoints_extrema).setChecked(CartesianGraph.showExtrema);
        menu.findItem(R.id.menu_specialpoints_x_axis_intersections).setChecked(CartesianGraph.showXAxisIntersections);
        menu.findItem(R.id.menu_specialpoints_y_axis_intersections).setChecked(CartesianGraph.showYAxisIntersections);
        menu.findItem(R.id.menu_specialpoints_line_intersections).setChecked(CartesianGraph.showLineIntersections);

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home finishes the activity and returns at once; every other branch falls through to the
        // superclass call and returns its result.
        if(item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else if (item.getItemId() == R.id.menu_table) {
            // The table cannot be opened with no graphs, because there is nothing to list.
            if(graphDescriptions.size() == 0)
                Toast.makeText(this, R.string.plot_table_view_unavailable, Toast.LENGTH_SHORT).show();
            else
                toggleTableVisibility();
        } else if (item.getItemId() == R.id.menu_viewsettings_white_background) {
            // Each toggle flips its flag, mirrors the new value on the checkable item and then
            // persists every flag of its group together.
            plotView.whiteBackground = !plotView.whiteBackground;
            item.setChecked(!item.isChecked());
            saveViewSettings();
        } else if (item.getItemId() == R.id.menu_viewsettings_show_functions) {
            plotView.showFunctions = !plotView.showFunctions;
            item.setChecked(!item.isChecked());
            saveViewSettings();
        } else if (item.getItemId() == R.id.menu_specialpoints_extrema) {
            CartesianGraph.showExtrema = !CartesianGraph.showExtrema;
            item.setChecked(!item.isChecked());
            savePlottingSettings();
        } else if (item.getItemId() == R.id.menu_specialpoints_x_axis_intersections) {
            CartesianGraph.showXAxisIntersections = !CartesianGraph.showXAxisIntersections;
            item.setChecked(!item.isChecked());
            savePlottingSettings();
        } else if (item.getItemId() == R.id.menu_specialpoints_y_axis_intersections) {
            CartesianGraph.showYAxisIntersections = !CartesianGraph.showYAxisIntersections;
            item.setChecked(!item.isChecked());
            savePlottingSettings();
        } else if (item.getItemId() == R.id.menu_specialpoints_line_intersections) {
            CartesianGraph.showLineIntersections = !CartesianGraph.showLineIntersections;
            item.setChecked(!item.isChecked());
            savePlottingSettings();
        } else if (item.getItemId() == R.id.menu_zoom_default) {
            plotView.zoomDefault();
        } else if (item.getItemId() == R.id.menu_zoom_box) {
            plotView.zoomBox();
        } else if (item.getItemId() == R.id.menu_zoom_square) {
            plotView.zoomSquare();
        } else if (item.getItemId() == R.id.menu_zoom_fit) {
            // With no graphs, fit does nothing; otherwise the tracing panel's height is passed as
            // the offset while the panel is showing, and 0 when it is not.
            if(graphDescriptions.size() != 0)
                plotView.zoomFit(isTracingVisible ? linearLayoutTracing.getHeight() : 0);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Writes both view flags synchronously with commit, then lets the plot view react to the
     * background change and redraw.
     */
    private void saveViewSettings(){
        SharedPreferences.Editor prefs = SyreNex.getSettings().edit();
        prefs.putBoolean("plotview_whiteBackground", plotView.whiteBackground);
        prefs.putBoolean("plotview_showFunctions", plotView.showFunctions);
        prefs.commit();
        plotView.onChangeBackgroundColor();
        plotView.invalidate();
    }

    /**
     * The special-point flags are static on CartesianGraph, so only a redraw is needed to apply
     * them after saving.
     */
    private void savePlottingSettings(){
        SharedPreferences.Editor prefs = SyreNex.getSettings().edit();
        prefs.putBoolean("plotting_showExtrema", CartesianGraph.showExtrema);
        prefs.putBoolean("plotting_showXAxisIntersections", CartesianGraph.showXAxisIntersections);
        prefs.putBoolean("plotting_showYAxisIntersections", CartesianGraph.showYAxisIntersections);
        prefs.putBoolean("plotting_showLineIntersections", CartesianGraph.showLineIntersections);
        prefs.commit();
        plotView.invalidate();
    }

    /**
     * The table takes half the screen width. Hiding it slides it half a width to the right over
     * 300 ms and sets it GONE only when that slide ends, while the plot widens back to full width.
     * Showing it makes it visible at half width, slides it in from that offset and narrows the
     * plot to half. The plot is marked as resizing during its width animation, and
     * plotViewAnimationListener clears that mark.
     */
    private void toggleTableVisibility() {
        Display display = getWindowManager().getDefaultDisplay();

        if(isTableVisible) {
            // On a display 1080 pixels wide, the table is 540 pixels wide and slides 540 pixels.
            TranslateAnimation trans = new TranslateAnimation(0, display.getWidth() / 2, 0, 0);

            trans.setDuration(300);
            trans.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationStart(Animation animation) {}

                public void onAnimationRepeat(Animation animation) {}

                public void onAnimationEnd(Animation animation) {
                    linearLayoutTable.setVisibility(View.GONE);
                }

            });
            linearLayoutTable.startAnimation(trans);

            plotView.setIsResizing(true);
            Animation widthAnimation = new WidthAnimation(plotView, display.getWidth());
            widthAnimation.setAnimationListener(plotViewAnimationListener);
            plotView.startAnimation(widthAnimation);
        } else {
            linearLayoutTable.setVisibility(View.VISIBLE);
            linearLayoutTable.getLayoutParams().width = display.getWidth() / 2;

            TranslateAnimation trans = new TranslateAnimation(display.getWidth() / 2, 0, 0, 0);

            trans.setDuration(300);
            linearLayoutTable.startAnimation(trans);

            plotView.setIsResizing(true);
            Animation widthAnimation = new WidthAnimation(plotView, display.getWidth() / 2);
            widthAnimation.setAnimationListener(plotViewAnimationListener);
            plotView.startAnimation(widthAnimation);
        }

        // Flipped right away, so a second tap during the animation reverses from the new state.
        isTableVisible = !isTableVisible;
    }

    /**
     * Shared by both width animations: when either ends, it clears the resizing mark and forces a
     * redraw at the final size.
     */
    Animation.AnimationListener plotViewAnimationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {}

        @Override
        public void onAnimationRepeat(Animation animation) {}

        @Override
        public void onAnimationEnd(Animation animation)
        {
            plotView.setIsResizing(false);
            plotView.invalidate();
        }
    };

    public void onCoordinateTraced(int graphIndex, Graph sourceGraph, GraphCoordinate coordinate, CharSequence details) {
        textViewGraph.setText(sourceGraph.getGraphDescription().getLabel(graphIndex), TextView.BufferType.SPANNABLE);
        textViewVariableName.setText(String.format("%s=", coordinate.getVariableName()));
        // Setting this text fires the TextWatcher above, which parses it back and passes the value
        // to plotView.moveTraceInput.
        editTextInput.setText(ComplexValue.formatDecimal(coordinate.input, 5, SettingsActivity.NumberFormat.Default));

        if(details != null)
            textViewDetail.setText(details, TextView.BufferType.SPANNABLE);
        else
            textViewDetail.setText("");

        // The stats line is filled by the same method the plot view calls on later moves of the
        // trace point.
        onTraceCoordinateChanged(sourceGraph, coordinate);

        // Animates only when the panel is hidden, or when its detail line has to appear or
        // disappear. Margins are negated heights: a hidden panel sits at minus its full height, a
        // panel without details at -(detail height + 1), and a full panel at 0. For example, with
        // a 120-pixel panel and a 40-pixel detail line, a first trace without details animates
        // from -120 to -41, and adding details later animates from -41 to 0.
        if(!isTracingVisible || (!isTracingDetailVisible && details != null) || (isTracingDetailVisible && details == null)) {
            int startY = linearLayoutTracing.getHeight();
            int endY = textViewDetail.getHeight() + 1;

            if(isTracingVisible)
                startY = isTracingDetailVisible ? 0 : endY;

            endY = details != null ? 0 : endY;

            Animation marginAnimation = new MarginBottomAnimation(linearLayoutTracing, -startY, -endY);

            marginAnimation.setDuration(500);
            // Fill-after keeps the end margin once the animation stops, rather than snapping back.
            marginAnimation.setFillAfter(true);
            linearLayoutTracing.startAnimation(marginAnimation);
            linearLayoutTracing.setVisibility(View.VISIBLE);
            isTracingVisible = true;
            isTracingDetailVisible = details != null;
        }
    }

    @Override
    public void onTraceCoordinateChanged(Graph sourceGraph, GraphCoordinate coordinate) {
        final StringBuilder sb = new StringBuilder();
        boolean noValue = true;

        if(coordinate.showStatsX()) {
            sb.append("x=").append(ComplexValue.formatDecimal(coordinate.x, 5, SettingsActivity.NumberFormat.Default));
            noValue = false;
        }

        if(coordinate.showStatsY())
        {
            if(!noValue) sb.append(", ");
            sb.append("y=").append(ComplexValue.formatDecimal(coordinate.y, 5, SettingsActivity.NumberFormat.Default));
            noValue = false;
        }

        if(coordinate.showStatsDyDx())
        {
            if(!noValue) sb.append(", ");

            Coordinate leftOfPoint = sourceGraph.getXY(coordinate.x - dx);
            Coordinate rightOfPoint = sourceGraph.getXY(coordinate.x + dx);
            // Averaging the backward and forward differences gives the central difference (right.y
            // - left.y) / (2 dx), since coordinate.y cancels out. For y = x^2 at x = 3, the
            // difference is 4·3·1e-6 = 12e-6, which halves to 6e-6 and divided by 1e-6 gives 6.
            double dy = ((coordinate.y - leftOfPoint.y) + (rightOfPoint.y - coordinate.y)) / 2.0 / dx;
            sb.append("dy/dx=").append(ComplexValue.formatDecimal(dy, 5, SettingsActivity.NumberFormat.Default));
        }

        textViewStats.setText(UIHelper.FormatHTMLString(sb.toString()), TextView.BufferType.SPANNABLE);
    }

    @Override
    public void onStopTrace() {
        editTextInput.clearFocus();
        if(isTracingVisible) {
            int startY = isTracingDetailVisible ? 0 : -textViewDetail.getHeight() - 1;
            Animation marginAnimation = new MarginBottomAnimation(linearLayoutTracing, startY, -linearLayoutTracing.getHeight());

            marginAnimation.setDuration(500);
            marginAnimation.setFillAfter(true);
            linearLayoutTracing.startAnimation(marginAnimation);
            isTracingVisible = false;
            isTracingDetailVisible = false;
        }
    }
}
