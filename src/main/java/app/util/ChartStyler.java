/*
 * Applies one fixed look to a chart. The general touch and drawing settings go first, then the X
 * axis, then both Y axes, which are given the same count. Only style needs calling, but the axis
 * helpers are public and can also be used on their own.
 */
package app.util;

import android.graphics.Color;

import java.util.Calendar;

public class ChartStyler {

    /**
     * 设置图表的整体样式
     * @param chart 图表对象
     */
    public static void style(com.github.mikephil.charting.charts.a_2 chart, int count) {
        // The count is passed unchanged as ymax to both Y-axis helpers.
        applyBaseStyle(chart);
        styleXAxis(chart);
        styleLeftAxis(chart, count);
        styleRightAxis(chart,count);
    }

    private static void applyBaseStyle(com.github.mikephil.charting.charts.a_2 chart) {
        chart.setDrawGridBackground(false);
        chart.setDrawBorders(false);
        chart.setDragEnabled(true);
        // Dragging stays on while scaling, double-tap zoom and pinch zoom are off, so the chart
        // can be scrolled but not zoomed.
        chart.setScaleEnabled(false);
        chart.setTouchEnabled(true);
        chart.setDoubleTapToZoomEnabled(false);
        chart.setPinchZoom(false);
        l1.c_2 description = chart.getDescription();
        description.g(false);
        chart.setDescription(description);

        // With deceleration off, a drag stops the moment the finger lifts.
        chart.setDragDecelerationEnabled(false);
        chart.setDragDecelerationFrictionCoef(1.0f);

        chart.setDrawBarShadow(false);


        //关闭图标列表
        chart.getLegend().g(false);
    }

    /**
     * 设置x轴的样式
     * @param chart 当前图标对象
     */
    public static void styleXAxis(com.github.mikephil.charting.charts.a_2 chart) {
        l1.h_2 xAxis = chart.getXAxis();
        xAxis.G(true);
        xAxis.H(false);
        xAxis.i(10f);
        // The label color depends on WeekDays.isToday applied to the current instant.
        xAxis.h(Color.parseColor(WeekDays.isToday(Calendar.getInstance().getTimeInMillis())?"#173430":"#617d79"));
        xAxis.R(l1.h_2.a_2.BOTTOM);
    }

    /**
     * 设置Y轴的左侧样式
     */
    public static void styleLeftAxis(com.github.mikephil.charting.charts.a_2 chart, int ymax) {
        l1.i_2 leftAxis = chart.getAxisLeft();
        leftAxis.K(6, true);
        leftAxis.d0(0f);
        leftAxis.E(ymax);
        leftAxis.F(0f);
        leftAxis.i(10f);
        leftAxis.h(Color.parseColor("#617d79"));
    }

    /**
     * 设置Y轴的右侧样式
     */
    public static void styleRightAxis(com.github.mikephil.charting.charts.a_2 chart, int ymax) {
        // The right axis gets the same calls and ymax as the left, so the two axes stay in step,
        // but its color is transparent.
        l1.i_2 rightAxis = chart.getAxisRight();
        rightAxis.K(6, true);
        rightAxis.d0(0f);
        rightAxis.E(ymax);
        rightAxis.F(0f);
        rightAxis.I(false);
        rightAxis.h(Color.TRANSPARENT);
    }
}
