/*
 * Draws a still bar chart of the data given to setData on the left axis's range; callers style the
 * axis, legend and description objects it returns before drawing.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import m1.b_2;
import m1.c_2;

/**
 * Stand-in for the chart library's bar chart, under the name the code calls: no registry reached
 * here serves that library. A small working replacement: onDraw draws the left axis's labels,
 * the bars of the data scaled between the left axis's minimum and maximum, each bar's value label
 * and the x labels under the bars. Setters for what a still image never shows do nothing.
 */
public class a_2 extends View {
    private l1.c_2 description = new l1.c_2();
    private final l1.c_2 legend = new l1.c_2();
    private final l1.h_2 xAxis = new l1.h_2();
    private final l1.i_2 axisLeft = new l1.i_2();
    private final l1.i_2 axisRight = new l1.i_2();
    private final n1.c_2 axisLabels = new n1.c_2();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private m1.a_2 data;

    public a_2(Context context) {
        super(context);
    }

    /**
     * These setters ignore their argument in this stub, unlike the library's chart, which stores
     * each as a flag for its drawing or touch handling.
     */
    public void setDrawGridBackground(boolean enabled) {
    }

    public void setDrawBorders(boolean enabled) {
    }

    public void setDragEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setTouchEnabled(boolean enabled) {
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setDragDecelerationEnabled(boolean enabled) {
    }

    public void setDragDecelerationFrictionCoef(float coef) {
    }

    public void setDrawBarShadow(boolean enabled) {
    }

    public l1.c_2 getDescription() {
        return description;
    }

    public void setDescription(l1.c_2 description) {
        this.description = description;
    }

    public l1.c_2 getLegend() {
        return legend;
    }

    public l1.h_2 getXAxis() {
        return xAxis;
    }

    public l1.i_2 getAxisLeft() {
        return axisLeft;
    }

    public l1.i_2 getAxisRight() {
        return axisRight;
    }

    public void setData(m1.a_2 data) {
        this.data = data;
        invalidate();
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float min = axisLeft.getMinimum();
        float range = axisLeft.getMaximum() - min;
        if (range <= 0) {
            range = 1;
        }
        paint.setTextSize(dp(axisLeft.getTextSize()));
        float left = paint.measureText(axisLabels.d(min + range)) + dp(6);
        float top = dp(16);
        float bottom = getHeight() - dp(xAxis.getTextSize()) - dp(8);

        // the left axis's labels, evenly from the minimum to the maximum
        paint.setColor(axisLeft.getTextColor());
        paint.setTextAlign(Paint.Align.RIGHT);
        int count = Math.max(axisLeft.getLabelCount(), 2);
        for (int k = 0; k < count; k++) {
            float value = min + range * k / (count - 1);
            float y = bottom - (bottom - top) * (value - min) / range;
            canvas.drawText(axisLabels.d(value), left - dp(4), y + paint.getTextSize() / 3, paint);
        }
        if (data == null) {
            return;
        }

        // one x slot for each x from 0 to the largest
        int slots = 0;
        for (b_2 set : data.getDataSets()) {
            for (c_2 entry : set.getEntries()) {
                slots = Math.max(slots, (int) entry.getX() + 1);
            }
        }
        if (slots == 0) {
            return;
        }
        float slot = (getWidth() - left) / slots;
        float half = slot * data.getBarWidth() / 2;
        paint.setTextAlign(Paint.Align.CENTER);
        for (b_2 set : data.getDataSets()) {
            for (c_2 entry : set.getEntries()) {
                float x = left + slot * (entry.getX() + 0.5f);
                float y = bottom - (bottom - top) * (entry.getY() - min) / range;
                paint.setColor(set.getColor());
                canvas.drawRect(x - half, y, x + half, bottom, paint);
                paint.setColor(set.getValueTextColor());
                paint.setTextSize(dp(set.getValueTextSize()));
                canvas.drawText(set.getFormatter().d(entry.getY()), x, y - dp(3), paint);
            }
        }
        paint.setColor(xAxis.getTextColor());
        paint.setTextSize(dp(xAxis.getTextSize()));
        for (int i = 0; i < slots; i++) {
            canvas.drawText(xAxis.getFormatter().d(i), left + slot * (i + 0.5f), getHeight() - dp(4), paint);
        }
    }
}
