/*
 * Fills WidgetPrefs for the plugin widgets and places those three directly. The tools widgets go
 * through UpdateWidgetServiceTest.place so their task comes by broadcast, the random widget's
 * service is run by hand, and each widget view is rendered to a PNG named after it.
 */
package cn.garvanex.enjoy;

import static com.tools.library.widgetProvider.UpdateWidgetServiceTest.place;
import static com.tools.library.widgetProvider.UpdateWidgetServiceTest.runServices;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.tools.library.widgetProvider.ChartTaskWidgetProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAppWidgetManager;

import app.util.WidgetPrefs;
import cn.garvanex.flutter_plugin.library.widgetProvider.LargeTaskWidgetProvider;
import cn.garvanex.flutter_plugin.library.widgetProvider.MediumTaskWidgetProvider;
import cn.garvanex.flutter_plugin.library.widgetProvider.SmallTaskWidgetProvider;
import constant.WidgetExtraKeys;
import constants.WidgetKeys;
import receiver.RandomRefreshReceiver;
import res.WidgetLayouts;

/**
 * The start: the app run as Android runs it, in Robolectric, which creates MainApplication from
 * the manifest. It stores sample data through the app's own calls, places the seven widgets as a
 * launcher does, runs UpdateWidgetService where a widget starts it, and saves what each widget
 * shows under target/screens/. Run it with: mvn test -Dtest=WidgetScreens
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetScreens {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The shadow of the app's widget manager places widgets and returns each one's inflated view.
     */
    private final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));

    @Test
    public void run() throws Exception {
        WidgetPrefs prefs = WidgetPrefs.getInstance(app);
        // Stored before placing, as placing runs the first update; the large task's 45 over a
        // target of 30 should show as reached.
        prefs.putValue(WidgetKeys.LARGE_JSON, "{\"taskTargetTime\":30,\"taskCurrentTime\":45}");
        prefs.putValue(WidgetKeys.MEDIUM_JSON, "{\"taskTargetTime\":30,\"taskCurrentTime\":10}");
        prefs.putValue(WidgetKeys.SMALL_JSON, "{\"taskTargetTime\":20,\"taskCurrentTime\":15}");
        prefs.putIntList(WidgetKeys.WEEK_TIMES, List.of(5, 0, 12, 30, 8, 0, 20));
        save("large", widgets.createWidget(LargeTaskWidgetProvider.class, WidgetLayouts.largeTaskWidget));
        save("medium", widgets.createWidget(MediumTaskWidgetProvider.class, WidgetLayouts.mediumTaskWidget));
        save("small", widgets.createWidget(SmallTaskWidgetProvider.class, WidgetLayouts.smallTaskWidget));

        // These take their task from the broadcast that place sends under their own extra key, and
        // place runs their service before returning the id.
        save("tools-small", place(new com.tools.library.widgetProvider.SmallTaskWidgetProvider(),
                WidgetLayouts.smallTaskWidget, WidgetExtraKeys.SMALL_WIDGET_DATA, 30, 12));
        save("tools-medium", place(new com.tools.library.widgetProvider.MediumTaskWidgetProvider(),
                WidgetLayouts.mediumTaskWidget, WidgetExtraKeys.MEDIUM_WIDGET_DATA, 20, 25));
        save("tools-chart", place(new ChartTaskWidgetProvider(),
                WidgetLayouts.chartTaskWidget, WidgetExtraKeys.CHART_WIDGET_DATA, 40, 25));
        // Placing only queues this widget's service start. runServices has to come before the
        // capture, or the image shows the view before the service draws it.
        int random = widgets.createWidget(RandomRefreshReceiver.class, WidgetLayouts.randomProgressWidget);
        runServices();
        save("tools-random", random);
    }

    private void save(String name, int widgetId) throws Exception {
        View view = widgets.getViewFor(widgetId);
        // Measured without limits so each view takes its own wanted size. The bitmap is that many
        // pixels, and a view measuring 0 wide or high would make createBitmap throw.
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(unspecified, unspecified);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The path is relative to the working directory, which is the project folder when Maven
        // runs the test.
        File file = new File("target/screens", name + ".png");
        // Creates the folder on the first run and keeps one already there.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(file);
    }
}
