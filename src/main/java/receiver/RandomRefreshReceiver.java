/*
 * Starts UpdateWidgetService with type 0 on each update. The base class calls onUpdate only for
 * update broadcasts that carry ids, and the tap test shows a tap arriving that way too.
 */
package receiver;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tools.library.widgetProvider.UpdateWidgetService;

import constant.WidgetExtraKeys;

/**
 * 随机进度窗口小部件: 桌面的更新和点击数字的广播都由 onUpdate 交给 UpdateWidgetService 重新绘制
 */
public class RandomRefreshReceiver extends AppWidgetProvider {

    private String tag = "HomeWidgetView";

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        Log.d(tag, "onUpdate-->" + "random progress");

        Intent intent = new Intent(context.getApplicationContext(), UpdateWidgetService.class);

        Bundle bundle = new Bundle();
        // The ids from the broadcast pass on unchanged; the tap test expects them back as the
        // placed widget's id.
        bundle.putIntArray(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
        // 0: 随机进度窗口小部件
        bundle.putInt(WidgetExtraKeys.WIDGET_TYPE, 0);

        intent.putExtras(bundle);
        context.startService(intent);
    }
}
