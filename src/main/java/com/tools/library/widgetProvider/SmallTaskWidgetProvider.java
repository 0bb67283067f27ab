/*
 * Caches pushed task data for the small task widget and starts its render service. An update
 * broadcast carrying a map under SMALL_WIDGET_DATA has that map stored in WidgetDataStore. Then
 * super.onReceive dispatches the update to onUpdate. onUpdate starts UpdateWidgetService with the
 * ids and type 1, and the service reads the stored map to draw. It mirrors the medium provider
 * except for that key and type code.
 */
package com.tools.library.widgetProvider;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import constant.WidgetExtraKeys;

import util.WidgetDataStore;

import java.util.HashMap;

public class SmallTaskWidgetProvider extends AppWidgetProvider {

    /**
     * The same tag is shared with the medium provider and the render service.
     */
    private String tag = "HomeWidgetView";

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
        Log.d(tag, "onDisabled-->当最后一个该窗口小部件删除时调用该方法");
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        Log.d(tag, "onEnabled-->当该窗口小部件第一次添加到桌面时调用该方法");
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Bundle bundle = intent.getExtras();
        // Only update broadcasts that have extras are inspected; every broadcast still reaches
        // super.onReceive below.
        if (AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(action) && bundle != null) {
            // A missing key yields null, which is skipped; the cast to HashMap is unchecked.
            @SuppressWarnings("unchecked")
            HashMap<String, Object> messageMap = (HashMap<String, Object>) bundle.getSerializable(WidgetExtraKeys.SMALL_WIDGET_DATA);
            Log.d(tag, "onReceive-->" + "action-->" + action + "\nmessageMap-->" + messageMap);

            if (messageMap != null) {
                // Storing happens before super.onReceive triggers onUpdate, so the service started
                // there finds the new map.
                WidgetDataStore.getInstance(context).put(WidgetExtraKeys.SMALL_WIDGET_DATA, messageMap);
            }
        }
        super.onReceive(context, intent);
    }

    //AppWidgetProvider类 onUpdate方法是主要更新widget内容的方法
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        Log.d(tag, "onUpdate-->" + "onUpdate method called");

        // The application context is used for the service intent, so it does not depend on the
        // broadcast's context.
        Intent intent = new Intent(context.getApplicationContext(), UpdateWidgetService.class);

        Bundle bundle = new Bundle();
        bundle.putIntArray(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
        // 1: 小型任务窗口小部件
        bundle.putInt(WidgetExtraKeys.WIDGET_TYPE, 1);

        intent.putExtras(bundle);
        // Type 1 routes the service to renderSmallWidgets; any other code would draw a different
        // widget.
        context.startService(intent);
    }

}
