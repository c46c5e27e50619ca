/*
 * Drives the main screen's navigation drawer under Robolectric, starting each test through
 * TestSupport.startMain with a stored mode. texts flattens a view tree into one "|"-joined string,
 * so a whole list or hint panel can be compared in one assertion. click and frame stand in for the
 * finger and the display: click hands a row to the list as a tap would, and frame advances looper
 * time and steps the drawer's scroll. The order matters because the drawer acts in two stages. A
 * pick stores the mode and subtitle at once, but the calculator fragment changes only after a
 * frame lets the drawer finish closing.
 */
package com.syrenex.graphing;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.syrenex.graphing.fragments.ScientificCalculatorFragment;
import com.syrenex.graphing.fragments.SimpleCalculatorFragment;
import com.syrenex.graphing.navigation_drawer.HintView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;

/** The navigation drawer of the main screen: its rows, the mode change, the links and the hints. */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    @Test
    public void homeOpensTheDrawerAndPickingAModeSwapsTheCalculatorOnceItCloses() {
        MainActivity activity = TestSupport.startMain(1).get();
        Toolbar bar = activity.findViewById(androidx.appcompat.R.id.action_bar);
        View panel = activity.findViewById(R.id.linearlayout_drawer);
        ExpandableListView list = activity.findViewById(R.id.listview_drawer);
        assertEquals("Simple|Scientific|Other|Settings|Help|Upgrade|Graphing, Bin/Oct/Hex and matrices|", texts(list));

        // With no frame run, the drawer would still read as closed, because its opening is a
        // scroll that only computeScroll advances.
        homeButton(bar).performClick();
        frame(activity);
        assertTrue(((DrawerLayout) activity.findViewById(R.id.drawer_layout)).isDrawerOpen(panel));
        // Item 0 of the options menu is hidden while the drawer is open and shown again once it
        // closes.
        assertFalse("menu hidden while the drawer is open", bar.getMenu().getItem(0).isVisible());

        click(list, 0);
        // The mode setting and the subtitle follow the pick at once, but the fragment is still the
        // scientific one until the drawer has closed.
        assertEquals(0, SyreNex.getSettings().getInt("mode", 1));
        assertEquals("Simple", bar.getSubtitle());
        assertTrue(calculator(activity) instanceof ScientificCalculatorFragment);
        frame(activity);
        assertFalse(((DrawerLayout) activity.findViewById(R.id.drawer_layout)).isDrawerOpen(panel));
        // Only after this second frame has the drawer closed, so only now has the fragment become
        // the simple calculator.
        assertTrue(calculator(activity) instanceof SimpleCalculatorFragment);
        assertTrue(bar.getMenu().getItem(0).isVisible());
        assertEquals(0, list.getCheckedItemPosition());
    }

    @Test
    public void rowsOpenSettingsAndTheWebAddressesAndHelpFoldsWithItsIndicator() {
        MainActivity activity = TestSupport.startMain(1).get();
        ExpandableListView list = activity.findViewById(R.id.listview_drawer);
        click(list, 3);
        // The shadow records the started intent rather than launching it, so the target class can
        // be read from its component.
        assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        click(list, 4);
        // A tap on the Help group row (position 4) expands it, and the row's indicator changes to
        // the expanded drawable.
        assertEquals(R.drawable.navigation_group_expanded, indicator(list));
        assertTrue(texts(list).contains("|Help|Manual|Function reference|Support|Upgrade|"));
        String[] addresses = {"https://calcmaker.example/SyreNex/Manual/", "https://calcmaker.example/SyreNex/FunctionReference/",
                "https://calcmaker.example/Contact/", "https://calcmaker.example/SyreNex/Get/"};
        // The expanded children take positions 5 to 8 in the same order as the addresses array.
        // Each tap starts an ACTION_VIEW intent whose data string is that address.
        for (int i = 0; i < 4; i++) {
            click(list, 5 + i);
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(addresses[i], intent.getDataString());
        }

        // A second tap on the same group row folds it again, so its children and their texts leave
        // the list.
        click(list, 4);
        assertEquals(R.drawable.navigation_group_collapsed, indicator(list));
        assertFalse(texts(list).contains("Manual"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void hintViewShowsTheNextHintAndStepsBothWaysAroundTheList() {
        String[] hints = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.hints);
        int last = hints.length - 1;
        // The last index is stored before the start, and starting advances it with wrap-around.
        // With n hints, n−1 becomes 0, and the panel reads "Tip 1 of n".
        SyreNex.getSettings().edit().putInt("currentHint", last).commit();
        MainActivity activity = TestSupport.startMain(1).get();
        View hint = ((ViewGroup) activity.findViewById(R.id.linearlayout_drawer)).getChildAt(1);
        assertTrue(hint instanceof HintView);
        assertEquals(0, SyreNex.getSettings().getInt("currentHint", -1));
        // The panel's texts in order are the titled hint, an empty second text, the two buttons
        // and the "1/n" counter between them.
        assertEquals("Tip 1 of " + hints.length + ": " + hints[0] + "||Previous|1/" + hints.length + "|Next|", texts(hint));
        // the counter reads on its dark background, and the buttons' words on their drawn placeholder
        assertTrue(TestSupport.contrast(((TextView) textView(hint, "1/" + hints.length)).getCurrentTextColor(), 0xFF222222) > 4.5);
        for (String button : new String[]{"Previous", "Next"}) {
            TextView view = (TextView) textView(hint, button);
            assertTrue(TestSupport.contrast(view.getCurrentTextColor(), TestSupport.colour(view.getBackground())) > 4.5);
        }

        // Previous from index 0 wraps to n−1. The counter then reads "n/n", and the second text
        // shows the last hint.
        textView(hint, "Previous").performClick();
        frame(activity);
        assertEquals(last, SyreNex.getSettings().getInt("currentHint", -1));
        assertTrue(texts(hint).endsWith("|" + hints[last] + "|Previous|" + hints.length + "/" + hints.length + "|Next|"));

        // Next from n−1 wraps back to 0. Afterwards the first text shows the bare hint without its
        // "Tip" prefix, and the second still holds the last one.
        textView(hint, "Next").performClick();
        frame(activity);
        assertEquals(0, SyreNex.getSettings().getInt("currentHint", -1));
        assertEquals(hints[0] + "|" + hints[last] + "|Previous|1/" + hints.length + "|Next|", texts(hint));
    }

    /** The host draws no frames: let the time pass, then run the drawer's step of a frame. */
    private static void frame(MainActivity activity) {
        // A second of looper time lets posted work and the drawer's animation timing run out.
        // computeScroll then applies the scroller step that a drawn frame would.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.findViewById(R.id.drawer_layout).computeScroll();
        TestSupport.idle();
    }

    /** A tap on the row at this position, as the list hands it on. */
    private static void click(ExpandableListView list, int position) {
        // The list wants the visible child view, so the adapter position is shifted by the first
        // visible position to get the child index.
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, list.getItemIdAtPosition(position));
        TestSupport.idle();
    }

    private static int indicator(ExpandableListView list) {
        // The Help group sits at adapter position 4. getCreatedFromResId gives the resource id its
        // drawable came from, for comparison with R.drawable values.
        View help = list.getChildAt(4 - list.getFirstVisiblePosition());
        return shadowOf(((ImageView) help.findViewById(R.id.group_indicator)).getDrawable()).getCreatedFromResId();
    }

    private static View homeButton(Toolbar bar) {
        // Returns the toolbar's first ImageButton child, which serves as its home button here.
        for (int i = 0; ; i++)
            if (bar.getChildAt(i) instanceof ImageButton) return bar.getChildAt(i);
    }

    private static Fragment calculator(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    static String texts(View view) {
        // The TextView test comes first, so a TextView's own children are never visited. For a
        // group holding text views "A" and "B", the result is "A|B|", while views of other kinds
        // add nothing.
        if (view instanceof TextView) return ((TextView) view).getText() + "|";
        StringBuilder texts = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
            texts.append(texts(((ViewGroup) view).getChildAt(i)));
        return texts.toString();
    }

    private static View textView(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches substrings regardless of case, so the loop keeps only an
        // exact match. This stops "1/n" from matching a longer text that contains it.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found)
            if (((TextView) view).getText().toString().equals(text)) return view;
        throw new AssertionError("no " + text);
    }
}
