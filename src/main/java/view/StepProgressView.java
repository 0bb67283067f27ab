/*
 * Draws a grey 240° track from 150° (lower left, since Android angles turn clockwise from the
 * right) round to the lower right. Over it goes a coloured arc sweeping the current step's share
 * of the maximum.
 */
package view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * 任务进度：灰色轨道上画出当前步数占最大步数的彩色圆弧
 */
public class StepProgressView extends View {
    private static final float START_ANGLE = 150f;
    private static final float SWEEP_ANGLE = 240f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mMaxStep = 100;
    private int mCurrentStep = 0;

    public StepProgressView(Context context) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setMaxStep(int maxStep) {
        this.mMaxStep = maxStep;
        invalidate();
    }

    public void setCurrentStep(int currentStep) {
        this.mCurrentStep = currentStep;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float side = Math.min(getWidth(), getHeight());
        // The stroke is a tenth of the shorter side, and the oval is inset by half a stroke so the
        // line stays inside: a 200×100 view gives stroke 10 and oval (55,5)–(145,95).
        float stroke = side / 10;
        float left = (getWidth() - side) / 2 + stroke / 2;
        float top = (getHeight() - side) / 2 + stroke / 2;
        RectF oval = new RectF(left, top, left + side - stroke, top + side - stroke);
        paint.setStrokeWidth(stroke);

        paint.setColor(Color.parseColor("#E5E5E5"));
        canvas.drawArc(oval, START_ANGLE, SWEEP_ANGLE, false, paint);
        // 最大步数为 0 时只画轨道
        if (mMaxStep > 0 && mCurrentStep > 0) {
            paint.setColor(Color.parseColor("#30D0C7"));
            // Float arithmetic keeps fractions: 45 of 100 sweeps 108°.
            canvas.drawArc(oval, START_ANGLE, SWEEP_ANGLE * mCurrentStep / mMaxStep, false, paint);
        }
    }
}
