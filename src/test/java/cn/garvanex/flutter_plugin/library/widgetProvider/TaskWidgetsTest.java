/*
 * Checks the plugin's three task widgets by storing their data, placing them and reading texts,
 * status colour and drawn images from the views; it also covers view capture and WidgetPrefs' list
 * and type rules. place, assertTask and assertImage are public static so the other test classes
 * reuse them.
 */
package cn.garvanex.flutter_plugin.library.widgetProvider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import app.util.ViewUtils;
import app.util.WidgetPrefs;
import constants.WidgetKeys;
import res.WidgetIds;
import res.WidgetLayouts;

/**
 * WidgetPrefs keeps one store for the whole run, so each test uses keys of its own.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskWidgetsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final WidgetPrefs prefs = WidgetPrefs.getInstance(app);

    /**
     * createWidget inflates the layout and calls the provider's onUpdate at once, so the data must
     * be stored before this call.
     */
    public static View place(Class<? extends AppWidgetProvider> provider, int layout) {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()));
        return widgets.getViewFor(widgets.createWidget(provider, layout));
    }

    /** Asserts the three texts and that the status has the colour it should. */
    public static void assertTask(View widget, String target, String current, String status) {
        assertEquals(target, ((TextView) widget.findViewById(WidgetIds.targetTimeText)).getText().toString());
        assertEquals(current, ((TextView) widget.findViewById(WidgetIds.currentTimeText)).getText().toString());
        TextView statusText = widget.findViewById(WidgetIds.statusText);
        assertEquals(status, statusText.getText().toString());
        // 已达成 must be #009EA8 and every other status #C5C5C5, so the right words in the wrong
        // colour still fail.
        assertEquals(Color.parseColor(status.equals("已达成") ? "#009EA8" : "#C5C5C5"), statusText.getCurrentTextColor());
    }

    public static void assertImage(View widget, int id) {
        // Needs a BitmapDrawable: another drawable type throws ClassCastException, and no drawable
        // at all throws NullPointerException.
        assertNotNull(((BitmapDrawable) ((ImageView) widget.findViewById(id)).getDrawable()).getBitmap());
    }

    @Test
    public void largeWidgetShowsTheStoredTaskAndWeekAndOpensTheApp() {
        prefs.putValue(WidgetKeys.LARGE_JSON, "{\"taskTargetTime\":30,\"taskCurrentTime\":45}");
        prefs.putIntList(WidgetKeys.WEEK_TIMES, List.of(5, 0, 12, 30, 8, 0, 20));
        View widget = place(LargeTaskWidgetProvider.class, WidgetLayouts.largeTaskWidget);

        // 45 above the target 30 counts as reached; the target carries the 分钟 suffix and the
        // current time does not.
        assertTask(widget, "30分钟", "45", "已达成");
        assertImage(widget, WidgetIds.progressImage);
        assertImage(widget, WidgetIds.chartImage);
        // The tap must start MainActivity, checked by class name.
        widget.findViewById(WidgetIds.rootLayout).performClick();
        assertEquals("cn.garvanex.enjoy.MainActivity",
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void mediumWidgetShowsATargetNotReached() {
        prefs.putValue(WidgetKeys.MEDIUM_JSON, "{\"taskTargetTime\":30,\"taskCurrentTime\":10}");
        assertTask(place(MediumTaskWidgetProvider.class, WidgetLayouts.mediumTaskWidget), "30分钟", "10", "未达成");
    }

    @Test
    public void widgetPlacedBeforeAnyDataShowsZero() {
        // With nothing stored under SMALL_JSON, both times read 0 and the status is not reached.
        assertTask(place(SmallTaskWidgetProvider.class, WidgetLayouts.smallTaskWidget), "0分钟", "0", "未达成");
    }

    @Test
    public void capturedViewLaysOutItsChildrenAtTheGivenSize() {
        FrameLayout frame = new FrameLayout(app);
        View child = new View(app);
        frame.addView(child, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // Capturing at 40 by 30 must measure and lay out the frame at that size, so its
        // MATCH_PARENT child ends 40 by 30.
        ViewUtils.captureView(frame, 40, 30);
        assertEquals(40, child.getWidth());
        assertEquals(30, child.getHeight());
    }

    @Test
    public void widgetPrefsReadListsBackAndRefuseOtherTypes() {
        prefs.putIntList("week", List.of(5, 0, 12));
        assertEquals(List.of(5, 0, 12), prefs.getIntList("week"));
        // Unparseable text and a missing key both read back as an empty list instead of throwing.
        prefs.putValue("badList", "[1,");
        assertEquals(List.of(), prefs.getIntList("badList"));
        assertEquals(List.of(), prefs.getIntList("noList"));

        prefs.putValue("count", 3);
        // getValue gives the stored value only when it fits the default's type: an int asked for
        // with a String default gives null.
        assertEquals(3, prefs.getValue("count", 0));
        assertNull(prefs.getValue("count", ""));
    }
}
