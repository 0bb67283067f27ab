/*
 * Renders a home-screen widget that shows one task's progress toward a time target and a per-day
 * series, both drawn off-screen into bitmaps because RemoteViews cannot host custom views.
 * onUpdate and updateAllWidgets call buildRemoteViews, which attaches a tap intent and hands off
 * to bindViews. bindViews reads two values from WidgetPrefs. A JSON record drives the progress
 * view and the status texts. An integer list flows through createBarChart and populateChart into
 * an a_2 instance that is captured as an image. The remaining lifecycle callbacks only log after
 * the framework's default handling.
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

import com.github.mikephil.charting.charts.a_2;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import constants.WidgetKeys;

import m1.c_2;

import app.model.WeekDay;

import res.WidgetIds;
import res.WidgetLayouts;

import app.util.ChartStyler;
import util.DensityUtils;
import app.util.ViewUtils;
import app.util.WeekDays;
import app.util.WidgetPrefs;

import view.StepProgressView;

public class LargeTaskWidgetProvider extends AppWidgetProvider {
	/**
	 * Same tag as the medium and small providers, so all three log under one filter.
	 */
	private final String logTag = "HomeWidgetView";


	/**
	 * Builds the large layout from scratch on every call, so each update re-reads preferences and
	 * redraws both bitmaps. From Android 12 (S) a PendingIntent must declare mutability, so
	 * FLAG_IMMUTABLE is used there and FLAG_UPDATE_CURRENT below it.
	 */
	private RemoteViews buildRemoteViews(int widgetId, Context context) {

		// 跳转意图
		Intent activityIntent = new Intent(Intent.ACTION_MAIN);
		activityIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		// The explicit component is built from the package name, so a tap opens that package's
		// MainActivity rather than any launcher match.
		ComponentName componentName = new ComponentName(context.getPackageName(), context.getPackageName() + ".MainActivity");
		activityIntent.setComponent(componentName);

		// 待定意图
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, activityIntent,
			Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT);

		// 远程视图加载资源
		RemoteViews views = new RemoteViews(context.getPackageName(), WidgetLayouts.largeTaskWidget);

		// 给这个视图设置事件
		views.setOnClickPendingIntent(WidgetIds.rootLayout, pendingIntent);

		// 绑定view上的视图
		bindViews(context, views);

		return views;
	}

	/**
	 * The a_2 is created against the given context but never attached to a window; bindViews hands
	 * it to ViewUtils.captureChart.
	 */
	private a_2 createBarChart(Context context, List<Integer> taskWeekTime) {
		a_2 barChart = new a_2(context);

		populateChart(barChart,  taskWeekTime);

		return barChart;
	}

	private void populateChart(a_2 chart, List<Integer> taskWeekTime) {

		// 1.配置柱状图的最大值
		int maxNum;
		// Computes the upper bound passed to ChartStyler.style. It is 5 when the list is empty or
		// holds only zero or negative values. Otherwise the maximum is rounded up to a multiple of
		// 5: max 12 gives ceil(2.4) * 5 = 15, while max 10 stays 10.
		if(maxValue(taskWeekTime) == 0){
			maxNum = 5;
		}else {
			var maxValue =  maxValue(taskWeekTime);
			if(maxValue % 5 != 0){

				// 不是5的倍数就向上取整到5的整数倍
				maxNum =(int) Math.ceil((double) maxValue / 5) * 5;
			}else {
				maxNum = maxValue;
			}
		}
		Log.d(logTag,"maxNum-->" + maxNum);

		// 2.设置图表样式
		ChartStyler.style(chart,maxNum);

		// 3.初始化图表数据
		List<WeekDay> weekDays = WeekDays.getWeekDays();
		List<String> weekDaysList = new ArrayList<>();
		List<c_2> chartData = new ArrayList<>();

		for (int i = 0; i < weekDays.size(); i++) {
			weekDaysList.add(weekDays.get(i).label);
		}
		// Each entry's x is its list index, and the formatter below uses that index to look up
		// weekDaysList, so every index needs a matching week-day label.
		for (int i = 0; i < taskWeekTime.size(); i++) {
			chartData.add(new c_2(i, taskWeekTime.get(i)));
		}


		// 4.设置X轴标签
		chart.getXAxis().h(Color.parseColor("#173430"));
		// Truncates the float x to an int and returns the week-day label at that index.
		chart.getXAxis().N(new n1.c_2() {
			@Override
			public String d(float value) {
				return weekDaysList.get((int) value);
			}
		});

		// 5.设置图表数据
		var dataSet = new m1.b_2(chartData,"");
		var color = Color.parseColor("#30D0C7");
		var highLightColor = Color.parseColor("#4D30D0C7");
		dataSet.R(color);
		dataSet.S(false);
		dataSet.U(color);
		dataSet.V(10f);
		dataSet.T(false);
		dataSet.c0(Color.TRANSPARENT);
		// Groups thousands and shows no decimals, so 1234 becomes "1,234" and 12.6 rounds to "13".
		DecimalFormat valueFormat = new DecimalFormat("###,###,###,##0");
		dataSet.a( new n1.c_2() {

			@Override
			public String d(float value) {
				return valueFormat.format(value);
			}
		});

		var data = new m1.a_2();
		data.a(dataSet);
		data.s(0.40f);

		chart.setData(data);
	}

	/**
	 * Fills the progress image, the two time texts and the status label from the LARGE_JSON
	 * record, then the chart image from the WEEK_TIMES list.
	 */
	private void bindViews(Context context, RemoteViews views) {
		// 主体数据
		String jsonString = (String) WidgetPrefs.getInstance(context).getValue(WidgetKeys.LARGE_JSON,"");
		Log.d(logTag,"jsonString--large-->" + jsonString);
		HashMap<String, Object> data = ViewUtils.parseJsonToMap(jsonString);
		int isSuccess = 0;
		int taskTargetTime = 0;
		int taskCurrentTime = 0;

		StepProgressView stepProgressView = new StepProgressView(context);

		// With no stored data the map is empty, and the progress view shows 0 of 100 and both texts stay at 0.
		if(!data.isEmpty()){

			// Both keys must be present and hold Integer values, because these casts unbox them
			// and a missing key would throw NullPointerException.
			taskTargetTime = (int) data.get("taskTargetTime");
			taskCurrentTime = (int) data.get("taskCurrentTime");

			stepProgressView.setMaxStep(taskTargetTime);

			// Progress is capped at the target while the current-time text keeps the raw value.
			// With target 30 and current 45, the view draws 30 of 30, the texts show "30分钟" and
			// "45", and the status is marked reached.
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

		// The progress bitmap has a fixed size of 120 by 78 dp, converted to pixels for this
		// context's density.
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

		// 柱状图表数据
		List<Integer> taskWeekTime = WidgetPrefs.getInstance(context).getIntList(WidgetKeys.WEEK_TIMES);
		Log.d(logTag,"jsonString--taskWeekTime-->" + taskWeekTime);
		a_2 barChart = createBarChart(context,taskWeekTime);
		// The chart bitmap is 350 by 180 dp and is rendered from a freshly built a_2 on every
		// update.
		var measureWidth = DensityUtils.dpToPx(context,350f);
		var measureHeight = DensityUtils.dpToPx(context,180f);
		var barBitmap = ViewUtils.captureChart(barChart,measureWidth, measureHeight);
		views.setImageViewBitmap(WidgetIds.chartImage,barBitmap);
	}

	// 计算最大值
	public int maxValue(List<Integer> taskWeekTime){
		// Starts at 0, so an empty list or one holding only zero or negative values returns 0.
		// Elements are unboxed, so a null entry would throw.
		int maxValue = 0;
		for (int i = 0; i < taskWeekTime.size(); i++) {
			if(taskWeekTime.get(i) > maxValue) {
				maxValue = taskWeekTime.get(i);
			}
		}

		return maxValue;
	}

	/**
	 * Finds every placed instance of this provider through its ComponentName and builds views once
	 * per instance. Each updateAppWidget call targets the ComponentName, which applies the views
	 * to all instances. With no instances placed, the loop does nothing.
	 */
	public void updateAllWidgets(Context context) {
		AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
		ComponentName thisWidget = new ComponentName(context, LargeTaskWidgetProvider.class);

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
		// The base class dispatches this broadcast to onUpdate, onDeleted and the other callbacks,
		// so this call must run after the logging.
		super.onReceive(context, intent);
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		// 定期调用进行更新，也是每次桌面小部件创建时候调用的方法
		super.onUpdate(context, appWidgetManager, appWidgetIds);
		Log.d(logTag, "onUpdate--large-->" + Arrays.toString(appWidgetIds));
		// Each id supplied by the framework gets its own freshly built views, pushed to that
		// single instance.
		for (int widgetId : appWidgetIds) {
			RemoteViews views = buildRemoteViews(widgetId, context);
			appWidgetManager.updateAppWidget(widgetId, views);
		}
	}

}
