/*
 * Splits the width into equal slots, as many as the longer of the data and label lists. Each slot
 * gets its label at the bottom and, unless loading, its bars side by side, all scaled to the
 * largest value over every slot. Both setters invalidate, so the next frame redraws.
 */
package view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 柱状图：每个 x 位置画出它的柱子（按最大值缩放），下方是该位置的标签；加载中不画柱子
 */
public class BarChartView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean loading;
    private List<List<ChartBarEntry>> chartData = new ArrayList<>();
    private List<String> xLabels = new ArrayList<>();

    public BarChartView(Context context) {
        super(context);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        invalidate();
    }

    public void setChartData(List<List<ChartBarEntry>> chartData, List<String> xLabels) {
        this.chartData = chartData;
        this.xLabels = xLabels;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float density = getResources().getDisplayMetrics().density;
        float textSize = 12 * density;
        // Two text heights stay free under the bars for labels and two above for value labels. At
        // density 2 the text is 24 px, so bars span from 48 px to the height minus 48.
        float bottom = getHeight() - textSize * 2;
        float top = textSize * 2;
        int slots = Math.max(chartData.size(), xLabels.size());
        if (slots == 0) {
            return;
        }
        float slotWidth = (float) getWidth() / slots;
        paint.setTextSize(textSize);

        float max = 0;
        for (List<ChartBarEntry> bars : chartData) {
            for (ChartBarEntry bar : bars) {
                max = Math.max(max, bar.value);
            }
        }
        for (int i = 0; i < slots; i++) {
            float slotLeft = slotWidth * i;
            paint.setColor(Color.parseColor("#617D79"));
            if (i < xLabels.size()) {
                canvas.drawText(xLabels.get(i), slotLeft + slotWidth / 2, getHeight() - textSize / 2, paint);
            }
            // Labels draw even while loading. Bars are skipped while loading, past the data's end,
            // and when no value is above zero, which keeps the scale from dividing by zero.
            if (loading || i >= chartData.size() || max <= 0) {
                continue;
            }
            List<ChartBarEntry> bars = chartData.get(i);
            // 同一位置的柱子并排占据中间 60%
            float barWidth = slotWidth * 0.6f / Math.max(bars.size(), 1);
            for (int j = 0; j < bars.size(); j++) {
                ChartBarEntry bar = bars.get(j);
                // Keeps 20% free on each side: a 100 px slot with two bars gives bars 30 px wide,
                // starting 20 and 50 px into the slot.
                float left = slotLeft + slotWidth * 0.2f + barWidth * j;
                // Height follows value over max: with max 30, a bar of 15 reaches halfway from
                // bottom to top.
                float barTop = bottom - (bottom - top) * bar.value / max;
                paint.setColor(Color.parseColor("#30D0C7"));
                canvas.drawRect(left, barTop, left + barWidth, bottom, paint);
                paint.setColor(Color.parseColor("#173430"));
                canvas.drawText(bar.label, left + barWidth / 2, barTop - textSize / 2, paint);
            }
        }
    }
}
