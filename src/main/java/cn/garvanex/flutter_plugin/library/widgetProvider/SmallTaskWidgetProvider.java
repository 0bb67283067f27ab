/*
 * Renders a home-screen widget showing one task's progress toward a time target. A
 * StepProgressView is drawn off-screen into a bitmap, next to the target and current minutes and a
 * reached or not-reached status label. onUpdate and updateAllWidgets go through buildRemoteViews,
 * which adds a tap intent opening the app's MainActivity and calls bindViews to read the
 * SMALL_JSON record from WidgetPrefs. The other lifecycle callbacks only log after the framework's
 * default handling.
 */
package cn.garvanex.flutter_plugin.library.widgetProvider;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.RemoteViews;

import java.util.Arrays;
import java.util.HashMap;

import constants.WidgetKeys;

import res.WidgetIds;
import res.WidgetLayouts;

import util.DensityUtils;
import app.util.ViewUtils;
import app.util.WidgetPrefs;

import view.StepProgressView;

public class SmallTaskWidgetProvider extends AppWidgetProvider {
	/**
	 * Same tag as the large and medium providers, so all three log under one filter.
	 */
	private final String logTag = "HomeWidgetView";


	/**
	 * Builds the small layout anew on each call, with no caching. From Android 12 (S) a
	 * PendingIntent must declare mutability, hence FLAG_IMMUTABLE there and FLAG_UPDATE_CURRENT on
	 * older versions.
	 */
	private RemoteViews buildRemoteViews(int widgetId, Context context) {

		// 跳转意图
		Intent activityIntent = new Intent(Intent.ACTION_MAIN);
		activityIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		// The explicit component name ties the tap to this package's MainActivity.
		ComponentName componentName = new ComponentName(context.getPackageName(), context.getPackageName() + ".MainActivity");
		activityIntent.setComponent(componentName);

		// 待定意图
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, activityIntent,
			Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT);

		// 远程视图加载资源
		RemoteViews views = new RemoteViews(context.getPackageName(), WidgetLayouts.smallTaskWidget);

		// 给这个视图设置事件
		views.setOnClickPendingIntent(WidgetIds.rootLayout, pendingIntent);

		// 绑定view上的视图
		bindViews(context, views);

		return views;
	}


	/**
	 * Reads the stored record on every update, so a new value in preferences shows up the next
	 * time views are built.
	 */
	private void bindViews(Context context, RemoteViews views) {
		// 主体数据
		String jsonString = (String) WidgetPrefs.getInstance(context).getValue(WidgetKeys.SMALL_JSON,"");
		Log.d(logTag,"jsonString--small-->" + jsonString);
		HashMap<String, Object> data = ViewUtils.parseJsonToMap(jsonString);
		int isSuccess = 0;
		int taskTargetTime = 0;
		int taskCurrentTime = 0;

		StepProgressView stepProgressView = new StepProgressView(context);

		// With no stored data the map is empty, and the progress view shows 0 of 100 and both texts stay at 0.
		if(!data.isEmpty()){

			// Both keys must be present with Integer values, since the casts unbox them and a
			// missing key throws NullPointerException.
			taskTargetTime = (int) data.get("taskTargetTime");
			taskCurrentTime = (int) data.get("taskCurrentTime");

			stepProgressView.setMaxStep(taskTargetTime);

			// Caps the drawn progress at the target but leaves the current-time text uncapped. For
			// example, target 15 and current 15 draws 15 of 15, shows "15", and sets the reached
			// status, because equality counts as reached.
			if(taskCurrentTime>=taskTargetTime){
				isSuccess = 1;
				stepProgressView.setCurrentStep(taskTargetTime);
			}else {
				stepProgressView.setCurrentStep(taskCurrentTime);
			}

		}else {
			stepProgressView.setMaxStep(100);
			stepProgressView.setCurrentStep(0);
		}

		// Fixed 120 by 78 dp bitmap, converted to pixels for this context's density.
		int width =  DensityUtils.dpToPx(context,120f);
		int height = DensityUtils.dpToPx(context,78f);

		var bitmap = ViewUtils.captureView(stepProgressView,width,height);
		views.setImageViewBitmap(WidgetIds.progressImage,bitmap);
		views.setTextViewText(WidgetIds.targetTimeText,taskTargetTime+ "分钟");
		views.setTextViewText(WidgetIds.currentTimeText,""+taskCurrentTime);

		if(isSuccess == 1){
			var labelColor = Color.parseColor("#009EA8");
			views.setTextViewText(WidgetIds.statusText,"已达成");
			views.setTextColor(WidgetIds.statusText,labelColor);
		}else {
			var labelColor = Color.parseColor("#C5C5C5");
			views.setTextViewText(WidgetIds.statusText,"未达成");
			views.setTextColor(WidgetIds.statusText,labelColor);
		}
	}

	/**
	 * Builds views once per placed instance. Each updateAppWidget call targets the ComponentName,
	 * which applies the views to all instances, and nothing happens when none are placed.
	 */
	public void updateAllWidgets(Context context) {
		AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
		ComponentName thisWidget = new ComponentName(context, SmallTaskWidgetProvider.class);

		int[] allWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);

		for (int widgetId : allWidgetIds) {
			RemoteViews views = buildRemoteViews(widgetId, context);
			appWidgetManager.updateAppWidget(thisWidget, views);
		}
	}

	@Override
	public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
		// 小部件选项更新
		super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
		Log.d(logTag, appWidgetId+" 小部件选项更新");
	}
	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
		// 小部件被删除时调用
		super.onDeleted(context, appWidgetIds);

		for (int appWidgetId : appWidgetIds) {
			Log.d(logTag, appWidgetId+" 小部件被删除");
		}
	}
	@Override
	public void onDisabled(Context context) {
		// 当最后一个该窗口小部件删除时调用该方法
		super.onDisabled(context);
		Log.d(logTag, "onDisabled-->当最后一个该窗口小部件删除时调用该方法");
	}
	@Override
	public void onEnabled(Context context) {
		// 当该窗口小部件第一次添加到桌面时调用该方法
		super.onEnabled(context);
		Log.d(logTag, "onEnabled-->当该窗口小部件第一次添加到桌面时调用该方法");
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// 小部件提供程序接收到广播时调用
		if (AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(action)) {
			Log.d(logTag, "onReceive--小部件提供程序接收到广播-->" + intent.getExtras());
		}
		// The base class routes the broadcast to onUpdate and the other callbacks, so it must
		// still run after logging.
		super.onReceive(context, intent);
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		// 定期调用进行更新，也是每次桌面小部件创建时候调用的方法
		super.onUpdate(context, appWidgetManager, appWidgetIds);
		Log.d(logTag, "onUpdate--small-->" + Arrays.toString(appWidgetIds));
		// Each framework-supplied id receives its own freshly built views.
		for (int widgetId : appWidgetIds) {
			RemoteViews views = buildRemoteViews(widgetId, context);
			appWidgetManager.updateAppWidget(widgetId, views);
		}
	}

}
