// Stand-in for WhorlView 1.0.x (not served): a spinning progress view drawn as three concentric arcs
// turning at different speeds once start() is called, until the view leaves the window.
package com.tt.whorlviewlibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

public class WhorlView extends View {

    private static final int[] COLORS = {0xFFF44336, 0xFF4CAF50, 0xFF5677FC};
    /** Degrees a second for each arc, inner to outer. */
    private static final float[] SPEEDS = {540f, 360f, 270f};
    private static final float SWEEP = 90f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private boolean circling;
    private long startedAt;

    /**
     * The attrs go only to View, so this stub ignores any WhorlView XML styling such as arc
     * colors, speed or sweep angle, which the library reads; here colors, speeds and the sweep are
     * fixed constants.
     */
    public WhorlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void start() {
        if (!circling) {
            circling = true;
            startedAt = SystemClock.uptimeMillis();
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = Math.round(48 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDetachedFromWindow() {
        circling = false;
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float elapsed = circling ? (SystemClock.uptimeMillis() - startedAt) / 1000f : 0f;
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        float stroke = Math.max(2f, size / 16f);
        paint.setStrokeWidth(stroke);
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < COLORS.length; i++) {
            float radius = size / 2f - stroke / 2f - i * stroke * 1.8f;
            if (radius <= 0) {
                break;
            }
            oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
            paint.setColor(COLORS[i]);
            float angle = (elapsed * SPEEDS[i] * (i % 2 == 0 ? 1 : -1)) % 360f;
            canvas.drawArc(oval, angle, SWEEP, false, paint);
        }
        if (circling) {
            postInvalidateOnAnimation();
        }
    }
}
