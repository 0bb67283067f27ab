/*
 * Drives the tools widgets as the system would. place creates a widget, hands the provider an
 * update broadcast with a task map and runs every queued UpdateWidgetService start. The tests then
 * read texts and images, and follow a tap on the random widget's number back to a new service
 * start.
 */
package com.tools.library.widgetProvider;

import static cn.garvanex.flutter_plugin.library.widgetProvider.TaskWidgetsTest.assertImage;
import static cn.garvanex.flutter_plugin.library.widgetProvider.TaskWidgetsTest.assertTask;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import constant.WidgetExtraKeys;
import receiver.RandomRefreshReceiver;
import res.WidgetIds;
import res.WidgetLayouts;

@RunWith(RobolectricTestRunner.class)
public class UpdateWidgetServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));

    /** Runs UpdateWidgetService, as the system does, for each start that was asked for; gives the last. */
    public static Intent runServices() {
        Intent started;
        Intent last = null;
        // One place can queue two starts, one from createWidget's onUpdate and one from the
        // broadcast. getNextStartedService removes each intent it returns, so the loop ends once
        // none remain.
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            // startCommand(0, 1) calls onStartCommand with flags 0 and start id 1.
            Robolectric.buildService(UpdateWidgetService.class, started).create().startCommand(0, 1);
            last = started;
        }
        return last;
    }

    /** Places the widget, then delivers it the app's update broadcast carrying the task. */
    public static int place(AppWidgetProvider provider, int layout, String key, int target, int current) {
        Application app = RuntimeEnvironment.getApplication();
        // Both this call and onReceive below can queue a service start, and runServices runs them
        // only after the task map is stored.
        int id = shadowOf(AppWidgetManager.getInstance(app)).createWidget(provider.getClass(), layout);
        HashMap<String, Object> task = new HashMap<>();
        task.put("taskTargetTime", target);
        task.put("taskCurrentTime", current);
        // The map goes in as a Serializable extra under the given key, next to the ids that make
        // the base class call onUpdate.
        provider.onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {id})
                .putExtra(key, task));
        runServices();
        return id;
    }

    @Test
    public void smallWidgetShowsTheTaskOfItsBroadcast() {
        View widget = widgets.getViewFor(place(new SmallTaskWidgetProvider(), WidgetLayouts.smallTaskWidget,
                WidgetExtraKeys.SMALL_WIDGET_DATA, 30, 12));
        assertTask(widget, "30分钟", "12", "未达成");
    }

    @Test
    public void mediumWidgetShowsATargetReached() {
        View widget = widgets.getViewFor(place(new MediumTaskWidgetProvider(), WidgetLayouts.mediumTaskWidget,
                WidgetExtraKeys.MEDIUM_WIDGET_DATA, 20, 25));
        assertTask(widget, "20分钟", "25", "已达成");
    }

    @Test
    public void chartWidgetShowsTheTaskAndTheWeek() {
        View widget = widgets.getViewFor(place(new ChartTaskWidgetProvider(), WidgetLayouts.chartTaskWidget,
                WidgetExtraKeys.CHART_WIDGET_DATA, 40, 40));
        assertTask(widget, "40分钟", "40", "已达成");
        assertImage(widget, WidgetIds.progressImage);
        assertImage(widget, WidgetIds.chartImage);
    }

    @Test
    public void randomWidgetShowsANumberThatATapDrawsAnew() {
        int id = widgets.createWidget(RandomRefreshReceiver.class, WidgetLayouts.randomProgressWidget);
        runServices();
        TextView number = widgets.getViewFor(id).findViewById(WidgetIds.randomProgressText);
        int progress = Integer.parseInt(number.getText().toString());
        // The number changes on each draw, so only its range, 0 to 99, is checked.
        assertTrue(progress >= 0 && progress < 100);
        assertImage(widgets.getViewFor(id), WidgetIds.randomProgressImage);

        // Robolectric would hand the tap to every provider; the system hands it to its receiver alone
        number.performClick();
        // The first recorded broadcast is the tap, addressed by component to
        // RandomRefreshReceiver.
        Intent tap = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals(RandomRefreshReceiver.class.getName(), tap.getComponent().getClassName());
        // Delivered by hand to a new receiver; the resulting start must carry the same widget id
        // and type 0.
        new RandomRefreshReceiver().onReceive(app, tap);
        Intent again = runServices();
        assertArrayEquals(new int[] {id}, again.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS));
        assertEquals(0, again.getIntExtra(WidgetExtraKeys.WIDGET_TYPE, -1));
    }
}
