/*
 * Turns widget data into bitmaps and text and pushes them to home-screen widgets. A provider
 * starts the service with widget ids and a type code, and dispatchWidgetUpdate picks one renderer.
 * The small, medium and chart renderers read a map from WidgetDataStore. They draw a
 * StepProgressView off screen, plus a random BarChartView for charts, capture each as a Bitmap,
 * set text on a RemoteViews and call updateAppWidget per id. The random renderer uses no stored
 * data, and its number text broadcasts to RandomRefreshReceiver. Each start stops the service once
 * drawing ends.
 */
package com.tools.library.widgetProvider;

import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.widget.RemoteViews;

import app.model.WeekDay;

import constant.WidgetExtraKeys;

import view.BarChartView;
import view.ChartBarEntry;
import view.StepProgressView;

import app.util.ViewUtils;
import app.util.WeekDays;
import util.DensityUtils;
import util.WidgetDataStore;

import receiver.RandomRefreshReceiver;

import res.WidgetIds;
import res.WidgetLayouts;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.Random;

/**
 * UpdateWidgetService类根据传入的窗口小部件类型, 将视图绘制成bitmap并更新对应的窗口小部件;
 * 由窗口小部件的onUpdate方法通过startService(intent)启动
 */
public class UpdateWidgetService extends Service {
    /**
     * The same log tag the providers use, so all widget logs filter together.
     */
    private String tag = "HomeWidgetView";

    /**
     * 图表窗口小部件: 进度视图、柱状图和任务文字
     */
    private void renderChartWidgets(int[] allWidgetIds) {
        // The map is read once before the loop, so every chart widget id shows the same values. A
        // null or empty map selects the placeholder branch below.
        HashMap<String, Object> hashMap = WidgetDataStore.getInstance(this).get(WidgetExtraKeys.CHART_WIDGET_DATA);
        Log.d(tag, "updateWidgetView-->" + "allWidgetIds-->" + allWidgetIds + "--hashMap-->" + hashMap);
        // 通过AppWidgetManager更新widget
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this.getApplicationContext());

        // Each widget id gets its own RemoteViews and freshly built views; an empty id array
        // pushes nothing.
        for (int widgetID : allWidgetIds) {
            // 通过RemoteViews获取widget布局管理器
            RemoteViews remoteViews = new RemoteViews(this.getApplicationContext().getPackageName(), WidgetLayouts.chartTaskWidget);
            //ProgressView 的实例
            StepProgressView progressView = new StepProgressView(getApplicationContext());

            // These defaults stay when there is no data: the text then reads 0分钟 and 0, and the
            // status is 未达成.
            int taskTargetTime = 0;
            int taskCurrentTime = 0;
            boolean targetAchieved = false;

            //当Map中有数据时
            if (hashMap != null && !hashMap.isEmpty()) {
                // A non-empty map must hold both keys. A missing one throws NullPointerException,
                // and text that is not an int throws NumberFormatException. Going through toString
                // lets both an Integer 30 and a String "30" parse to 30.
                taskTargetTime = Integer.parseInt(Objects.requireNonNull(hashMap.get("taskTargetTime")).toString());
                taskCurrentTime = Integer.parseInt(Objects.requireNonNull(hashMap.get("taskCurrentTime")).toString());

                progressView.setMaxStep(taskTargetTime);
                //当前执行时间达到目标时间
                if (taskCurrentTime >= taskTargetTime) {
                    // Progress is capped at the target. With target 30 and current 45 the bar is
                    // set to 30 and marked achieved, while the text still shows 45. Equal values,
                    // including 0 and 0, also count as achieved.
                    progressView.setCurrentStep(taskTargetTime);
                    targetAchieved = true;
                } else {
                    progressView.setCurrentStep(taskCurrentTime);
                    targetAchieved = false;
                }
            } else {
                //当Map中没有数据时
                progressView.setMaxStep(100);
                // With no data the bar is drawn empty, at step 0 of 100.
                progressView.setCurrentStep(0);
            }

            // The progress bitmap is 120 by 78 dp, converted to pixels for this screen's density.
            int finalWidth = DensityUtils.dpToPx(getApplicationContext(), 120.0F);
            int finalHeight = DensityUtils.dpToPx(getApplicationContext(), 78.0F);

            // Create a bitmap of this ProgressWidget view and pass it to the RemoteViews
            Bitmap bitmap = ViewUtils.captureView(progressView, finalWidth, finalHeight);
            // The view is never attached to a window; only the bitmap that captureView returns for
            // it at that size goes into the widget.
            remoteViews.setImageViewBitmap(WidgetIds.progressImage, bitmap);

            //传入Chart View的实例
            BarChartView barChartView = new BarChartView(this.getApplicationContext());
            // Bar heights are random, so every refresh draws a different chart no matter what the
            // stored map holds.
            populateChart(barChartView);

            //给Chart View传入显示的长宽
            int chartWidth = DensityUtils.dpToPx(getApplicationContext(), 400.0F);
            int chartHeight = DensityUtils.dpToPx(getApplicationContext(), 250.0F);

            // Create a bitmap of this chart view and pass it to the RemoteViews
            Bitmap chartBitmap = ViewUtils.captureView(barChartView, chartWidth, chartHeight);
            remoteViews.setImageViewBitmap(WidgetIds.chartImage, chartBitmap);

            //设置文字
            remoteViews.setTextViewText(WidgetIds.targetTimeText, taskTargetTime + "分钟");
            // The current time is shown raw and uncapped, while the target gets the 分钟 suffix.
            remoteViews.setTextViewText(WidgetIds.currentTimeText, String.valueOf(taskCurrentTime));

            // The colours are ARGB ints with alpha FF, so both status colours are fully opaque.
            if (targetAchieved) {
                remoteViews.setTextViewText(WidgetIds.statusText, "已达成");
                remoteViews.setTextColor(WidgetIds.statusText, 0xFF009EA8);
            } else {
                remoteViews.setTextViewText(WidgetIds.statusText, "未达成");
                remoteViews.setTextColor(WidgetIds.statusText, 0xFFC5C5C5);
            }

            //通知appWidgetId所表示的AppWidget进行更新; 此处appWidgetId表示需要更新的AppWidget的id
            appWidgetManager.updateAppWidget(widgetID, remoteViews);
        }
    }

//---------------------------------------------------------------------------------------------

    /**
     * 中型任务窗口小部件: 进度视图和任务文字
     */
    private void renderMediumWidgets(int[] allWidgetIds) {
        // Same flow as the chart renderer minus the bar chart, reading the map under
        // MEDIUM_WIDGET_DATA once for all ids.
        HashMap<String, Object> hashMap = WidgetDataStore.getInstance(this).get(WidgetExtraKeys.MEDIUM_WIDGET_DATA);
        Log.d(tag, "updateWidgetView-->" + "allWidgetIds-->" + allWidgetIds + "--hashMap-->" + hashMap);
        // 通过AppWidgetManager更新widget
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this.getApplicationContext());

        for (int widgetID : allWidgetIds) {
            // 通过RemoteViews获取widget布局管理器
            RemoteViews remoteViews = new RemoteViews(this.getApplicationContext().getPackageName(), WidgetLayouts.mediumTaskWidget);
            //ProgressView 的实例
            StepProgressView progressView = new StepProgressView(getApplicationContext());

            int taskTargetTime = 0;
            int taskCurrentTime = 0;
            boolean targetAchieved = false;

            //当Map中有数据时
            if (hashMap != null && !hashMap.isEmpty()) {
                // Both keys are required once the map is non-empty. A missing key or non-integer
                // text throws on the first id, so no widget is updated in that call.
                taskTargetTime = Integer.parseInt(Objects.requireNonNull(hashMap.get("taskTargetTime")).toString());
                taskCurrentTime = Integer.parseInt(Objects.requireNonNull(hashMap.get("taskCurrentTime")).toString());

                progressView.setMaxStep(taskTargetTime);
                //当前执行时间达到目标时间
                if (taskCurrentTime >= taskTargetTime) {
                    // A current value at or above the target caps the bar at the target and sets
                    // achieved. For example, target 60 and current 75 give a full bar and 已达成.
                    progressView.setCurrentStep(taskTargetTime);
                    targetAchieved = true;
                } else {
                    progressView.setCurrentStep(taskCurrentTime);
                    targetAchieved = false;
                }
            } else {
                //当Map中没有数据时
                progressView.setMaxStep(100);
                // With no stored data the bar is empty on a 100 scale and both numbers read 0.
                progressView.setCurrentStep(0);
            }

            int finalWidth = DensityUtils.dpToPx(getApplicationContext(), 120.0F);
            int finalHeight = DensityUtils.dpToPx(getApplicationContext(), 78.0F);

            // Create a bitmap of this ProgressWidget view and pass it to the RemoteViews
            Bitmap bitmap = ViewUtils.captureView(progressView, finalWidth, finalHeight);
            remoteViews.setImageViewBitmap(WidgetIds.progressImage, bitmap);

            //设置文字
            remoteViews.setTextViewText(WidgetIds.targetTimeText, taskTargetTime + "分钟");
            remoteViews.setTextViewText(WidgetIds.currentTimeText, String.valueOf(taskCurrentTime));

            if (targetAchieved) {
                remoteViews.setTextViewText(WidgetIds.statusText, "已达成");
                remoteViews.setTextColor(WidgetIds.statusText, 0xFF009EA8);
            } else {
                remoteViews.setTextViewText(WidgetIds.statusText, "未达成");
                remoteViews.setTextColor(WidgetIds.statusText, 0xFFC5C5C5);
            }

            //通知appWidgetId所表示的AppWidget进行更新; 此处appWidgetId表示需要更新的AppWidget的id
            appWidgetManager.updateAppWidget(widgetID, remoteViews);
        }
    }

//---------------------------------------------------------------------------------------------

    /**
     * 小型任务窗口小部件: 进度视图和任务文字
     */
    private void renderSmallWidgets(int[] allWidgetIds) {
        // Identical to the medium renderer apart from the smallTaskWidget layout and the
        // SMALL_WIDGET_DATA key, so the two only stay alike if edited together.
        HashMap<String, Object> hashMap = WidgetDataStore.getInstance(this).get(WidgetExtraKeys.SMALL_WIDGET_DATA);
        Log.d(tag, "updateWidgetView-->" + "allWidgetIds-->" + allWidgetIds + "--hashMap-->" + hashMap);
        // 通过AppWidgetManager更新widget
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this.getApplicationContext());

        for (int widgetID : allWidgetIds) {
            // 通过RemoteViews获取widget布局管理器
            RemoteViews remoteViews = new RemoteViews(this.getApplicationContext().getPackageName(), WidgetLayouts.smallTaskWidget);
            //ProgressView 的实例
            StepProgressView progressView = new StepProgressView(getApplicationContext());

            int taskTargetTime = 0;
            int taskCurrentTime = 0;
            boolean targetAchieved = false;

            //当Map中有数据时
            if (hashMap != null && !hashMap.isEmpty()) {
                // With target 20 and current 5, the view is set to step 5 of 20, the text shows
                // 20分钟 and 5, and the status reads 未达成.
                taskTargetTime = Integer.parseInt(Objects.requireNonNull(hashMap.get("taskTargetTime")).toString());
                taskCurrentTime = Integer.parseInt(Objects.requireNonNull(hashMap.get("taskCurrentTime")).toString());

                progressView.setMaxStep(taskTargetTime);
                //当前执行时间达到目标时间
                if (taskCurrentTime >= taskTargetTime) {
                    progressView.setCurrentStep(taskTargetTime);
                    targetAchieved = true;
                } else {
                    progressView.setCurrentStep(taskCurrentTime);
                    targetAchieved = false;
                }
            } else {
                //当Map中没有数据时
                progressView.setMaxStep(100);
                // Empty data falls back to step 0 of 100.
                progressView.setCurrentStep(0);
            }

            int finalWidth = DensityUtils.dpToPx(getApplicationContext(), 120.0F);
            int finalHeight = DensityUtils.dpToPx(getApplicationContext(), 78.0F);

            // Create a bitmap of this ProgressWidget view and pass it to the RemoteViews
            Bitmap bitmap = ViewUtils.captureView(progressView, finalWidth, finalHeight);
            remoteViews.setImageViewBitmap(WidgetIds.progressImage, bitmap);

            //设置文字
            remoteViews.setTextViewText(WidgetIds.targetTimeText, taskTargetTime + "分钟");
            remoteViews.setTextViewText(WidgetIds.currentTimeText, String.valueOf(taskCurrentTime));

            if (targetAchieved) {
                remoteViews.setTextViewText(WidgetIds.statusText, "已达成");
                remoteViews.setTextColor(WidgetIds.statusText, 0xFF009EA8);
            } else {
                remoteViews.setTextViewText(WidgetIds.statusText, "未达成");
                remoteViews.setTextColor(WidgetIds.statusText, 0xFFC5C5C5);
            }

            //通知appWidgetId所表示的AppWidget进行更新; 此处appWidgetId表示需要更新的AppWidget的id
            appWidgetManager.updateAppWidget(widgetID, remoteViews);
        }
    }

    /**
     * 随机进度窗口小部件: 显示随机进度, 点击数字时发送广播重新刷新
     */
    private void renderRandomWidgets(int[] allWidgetIds) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this.getApplicationContext());

        for (int widgetID : allWidgetIds) {
            // No stored data is used here; each widget id gets its own random value.
            RemoteViews remoteViews = new RemoteViews(this.getApplicationContext().getPackageName(), WidgetLayouts.randomProgressWidget);

            Random random = new Random();
            // nextInt(100) yields 0 to 99, used both for the drawn step and for the number text.
            int progress = random.nextInt(100);
            StepProgressView progressWidget = new StepProgressView(getApplicationContext());

            // No max step is set here, so the scale is whatever StepProgressView starts with.
            progressWidget.setCurrentStep(progress);

            // The random widget bitmap is a 72 dp square.
            int finalWidth = DensityUtils.dpToPx(getApplicationContext(), 72.0F);
            int finalHeight = DensityUtils.dpToPx(getApplicationContext(), 72.0F);

            // Create a bitmap of this progress widget view and pass it to the RemoteViews
            Bitmap bitmap = ViewUtils.captureView(progressWidget, finalWidth, finalHeight);
            remoteViews.setImageViewBitmap(WidgetIds.randomProgressImage, bitmap);

            remoteViews.setTextViewText(WidgetIds.randomProgressText, String.valueOf(progress));

            Intent intent = new Intent(getApplicationContext(), RandomRefreshReceiver.class);
            intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);

            // The broadcast carries every id in the batch, not just widgetID.
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, allWidgetIds);
            // Request code 0 with FLAG_UPDATE_CURRENT makes all these widgets share one
            // PendingIntent, whose extras are replaced on each pass. FLAG_IMMUTABLE stops whoever
            // fires it from filling in the intent.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            // The tap target is the number text, not the progress image.
            remoteViews.setOnClickPendingIntent(WidgetIds.randomProgressText, pendingIntent);

            appWidgetManager.updateAppWidget(widgetID, remoteViews);
        }
    }

    /**
     * Fills the chart with one bar per entry of WeekDays.getWeekDays(). Each bar is labelled with
     * that entry's label and given a random height from 0 to 149. The loading flag is raised while
     * the lists are built and dropped before the data is set.
     */
    private void populateChart(BarChartView barChartView) {
        // x 轴为本周每天, 每天一根随机高度的柱子
        List<WeekDay> labelSource = WeekDays.getWeekDays();
        barChartView.setLoading(true);
        List<String> xAxisDataList = new ArrayList<>();
        List<List<ChartBarEntry>> chartData = new ArrayList<>();
        for (int i = 0; i < labelSource.size(); i++) { //遍历数据
            List<ChartBarEntry> yAxisDataList = new ArrayList<>();
            // Each inner list holds exactly one entry with an empty label, so every day has a
            // single bar.
            yAxisDataList.add(new ChartBarEntry(new Random().nextInt(150), ""));
            chartData.add(yAxisDataList);
            xAxisDataList.add(labelSource.get(i).label);
        }
        Log.d("setBarChartData", "chartDataList-->" + chartData + "\n" + "xAxisDataList-->" + xAxisDataList);
        barChartView.setLoading(false);
        // Both lists have the same length, and index i of one matches index i of the other.
        barChartView.setChartData(chartData, xAxisDataList);
    }

    // 1: 小型, 2: 中型, 3: 图表, 其他: 随机进度
    private void dispatchWidgetUpdate(int[] allWidgetIds, int widgetType) {
        // Any type other than 1, 2 or 3 goes to the random renderer, including 0 when the intent
        // had no WIDGET_TYPE extra.
        if (widgetType == 1) {
            renderSmallWidgets(allWidgetIds);
        }
        else if (widgetType == 2) {
            renderMediumWidgets(allWidgetIds);
        }
        else if (widgetType == 3) {
            renderChartWidgets(allWidgetIds);
        }
        else {
            renderRandomWidgets(allWidgetIds);
        }

    }

    /**
     * 绑定服务一定要覆写的方法
     */
    @Override
    public IBinder onBind(Intent intent) {
        //不支持绑定
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(tag, "onCreate-->");
    }

    /**
     * 启动服务时需要覆写的方法
     */
    @Override
    public int onStartCommand(Intent intent, int flag, int startId) {
        // The system can deliver a null intent, so both the intent and its extras are checked.
        // Without extras nothing is drawn, but the service still stops.
        Bundle bundle = intent != null ? intent.getExtras() : null;
        if (bundle != null) {
            int[] allWidgetIds = bundle.getIntArray(AppWidgetManager.EXTRA_APPWIDGET_IDS);
            // getInt returns 0 when the key is missing, which the dispatcher treats as the random
            // widget.
            int widgetTypeId = bundle.getInt(WidgetExtraKeys.WIDGET_TYPE);

            // Drawing runs synchronously on the main thread that delivers onStartCommand, before
            // the stop below.
            dispatchWidgetUpdate(allWidgetIds, widgetTypeId);
        }
        // 绘制已在此完成, 服务停止且不被系统重启
        stopSelf(startId);
        // With START_NOT_STICKY the service is not brought back if the process is killed.
        // stopSelf(startId) ends it only if no newer start request has arrived.
        return START_NOT_STICKY;
    }
}
