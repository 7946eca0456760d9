/*
 * Draws a thin ring sized to the shorter side of the view and centred in it, with a thicker,
 * brighter quarter arc on top. Both paints are set up once in the constructor, with stroke widths
 * scaled by screen density. onDraw works out the square again on every frame from the current
 * width and height, so the ring follows any resize.
 */
package cn.com.veltara.bracelet.home.measure.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 测量外圈：a thin white ring with a brighter quarter arc; the measure screens spin it with
 * R.anim.home_measure_rotate while a measurement runs.
 */
public class MeasureBackView extends View {

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public MeasureBackView(Context context) {
        this(context, null);
    }

    public MeasureBackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(2 * density);
        ringPaint.setColor(0x66FFFFFF);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(4 * density);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(0xFFFFFFFF);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = arcPaint.getStrokeWidth();
        // Taking the wider arc stroke off the square leaves half a stroke of margin on each side,
        // so neither stroke is clipped at the view edge. Example: a 200 by 300 px view at density
        // 2 has stroke 8, so size is 192, left is 4 and top is 54.
        float size = Math.min(getWidth(), getHeight()) - stroke;
        float left = (getWidth() - size) / 2;
        float top = (getHeight() - size) / 2;
        oval.set(left, top, left + size, top + size);
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        // This arc is drawn after the full ring so it paints over it. -90 degrees is the top of
        // the oval, and the 90-degree sweep runs clockwise to the right-hand side.
        canvas.drawArc(oval, -90, 90, false, arcPaint);
    }
}
