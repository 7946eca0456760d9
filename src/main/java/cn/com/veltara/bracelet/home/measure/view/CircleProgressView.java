package cn.com.veltara.bracelet.home.measure.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆形进度：a faint ring with an arc of the given angle (0..360, clamped) in the given colour and
 * the value text in the middle.
 */
public class CircleProgressView extends View {

    private float angle;
    private String text = "0";
    private int color = Color.parseColor("#f07b36");

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(6 * density);
        ringPaint.setColor(0xffeeeeee);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(6 * density);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(16 * density);
        setContentDescription(text);
    }

    /**
     * @param angle sweep of the arc in degrees, e.g. step / target × 360
     * @param text  value shown in the middle
     * @param color arc and text colour as "#rrggbb"
     */
    public void setValue(float angle, String text, String color) {
        this.angle = Float.isNaN(angle) ? 0 : Math.max(0, Math.min(360, angle));
        this.text = text;
        this.color = Color.parseColor(color);
        setContentDescription(text);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = ringPaint.getStrokeWidth();
        float size = Math.min(getWidth(), getHeight()) - stroke;
        float left = (getWidth() - size) / 2;
        float top = (getHeight() - size) / 2;
        oval.set(left, top, left + size, top + size);
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        arcPaint.setColor(color);
        canvas.drawArc(oval, -90, angle, false, arcPaint);
        textPaint.setColor(color);
        float baseline = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(text, getWidth() / 2f, baseline, textPaint);
    }
}
