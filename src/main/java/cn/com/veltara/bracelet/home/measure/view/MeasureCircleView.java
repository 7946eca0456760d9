/*
 * Draws a translucent filled circle with a fixed label centred on it. The view is made clickable
 * and uses the label as its accessibility description, so it can act as a button.
 */
package cn.com.veltara.bracelet.home.measure.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 测量按钮：a filled white circle with "测量" in the middle; tapping it starts a measurement.
 */
public class MeasureCircleView extends View {

    private static final String LABEL = "测量";

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MeasureCircleView(Context context) {
        this(context, null);
    }

    public MeasureCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        circlePaint.setColor(0x33FFFFFF);
        textPaint.setColor(0xFFFFFFFF);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(20 * getResources().getDisplayMetrics().density);
        setClickable(true);
        setContentDescription(LABEL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The radius is half the shorter side, so the circle still fits when the view is not
        // square.
        canvas.drawCircle(cx, cy, Math.min(cx, cy), circlePaint);
        // ascent is negative and descent positive, so subtracting their average from cy puts the
        // middle of the glyph box, not the baseline, at the centre. Example: ascent -40 and
        // descent 10 put the baseline 15 px below cy.
        canvas.drawText(LABEL, cx, cy - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }
}
