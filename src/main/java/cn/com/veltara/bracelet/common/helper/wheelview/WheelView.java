package cn.com.veltara.bracelet.common.helper.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Vertical wheel picker: shows a few items around the selected one, scrolls by drag and fling
 * (InertiaTimerTask), settles on the nearest item and reports it (OnItemSelectedRunnable).
 */
public class WheelView extends View {

    private static final int VISIBLE_ITEMS = 5;

    List<String> items = new ArrayList<>();
    int initPosition;
    int totalScrollY;
    boolean isLoop;
    float itemHeightOuter;
    OnItemSelectedListener onItemSelectedListener;

    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    private ScheduledFuture<?> future;
    private GestureDetector gestureDetector;
    private float lastY;

    final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1000) {
                invalidate();
            } else if (msg.what == 2000) {
                settle();
            }
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        centerPaint.setColor(0xFF508DFF);
        centerPaint.setTextSize(18 * density);
        centerPaint.setTextAlign(Paint.Align.CENTER);
        outerPaint.setColor(Color.GRAY);
        outerPaint.setTextSize(15 * density);
        outerPaint.setTextAlign(Paint.Align.CENTER);
        itemHeightOuter = 36 * density;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                cancelFuture();
                future = executor.scheduleWithFixedDelay(new InertiaTimerTask(WheelView.this, velocityY), 0, 10,
                        TimeUnit.MILLISECONDS);
                return true;
            }
        });
    }

    public void setItems(List<String> items, int initPosition) {
        this.items = items;
        this.initPosition = initPosition;
        this.totalScrollY = 0;
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    public int getSelectedPosition() {
        if (items == null || items.isEmpty()) {
            return -1;
        }
        int offset = Math.round(totalScrollY / itemHeightOuter);
        int pos = initPosition + offset;
        if (isLoop) {
            pos = ((pos % items.size()) + items.size()) % items.size();
        } else {
            pos = Math.max(0, Math.min(items.size() - 1, pos));
        }
        return pos;
    }

    public String getSelectedItem() {
        int pos = getSelectedPosition();
        return pos < 0 ? null : items.get(pos);
    }

    void cancelFuture() {
        if (future != null && !future.isCancelled()) {
            future.cancel(true);
            future = null;
        }
    }

    /**
     * Snaps to the nearest item and reports it.
     */
    private void settle() {
        int pos = getSelectedPosition();
        if (pos < 0) {
            return;
        }
        totalScrollY = (int) ((pos - initPosition) * itemHeightOuter);
        invalidate();
        if (onItemSelectedListener != null) {
            post(new OnItemSelectedRunnable(this));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (itemHeightOuter * VISIBLE_ITEMS);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (items == null || items.isEmpty()) {
            return;
        }
        float centerY = getHeight() / 2f;
        float x = getWidth() / 2f;
        float exact = initPosition + totalScrollY / itemHeightOuter;
        int first = (int) Math.floor(exact) - VISIBLE_ITEMS / 2 - 1;
        for (int i = first; i <= first + VISIBLE_ITEMS + 2; i++) {
            int index = i;
            if (isLoop) {
                index = ((i % items.size()) + items.size()) % items.size();
            } else if (i < 0 || i >= items.size()) {
                continue;
            }
            float y = centerY + (i - exact) * itemHeightOuter;
            Paint paint = Math.abs(i - exact) < 0.5f ? centerPaint : outerPaint;
            canvas.drawText(items.get(index), x, y - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (gestureDetector.onTouchEvent(event)) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                cancelFuture();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = lastY - event.getRawY();
                lastY = event.getRawY();
                totalScrollY += (int) dy;
                if (!isLoop) {
                    int top = (int) (-initPosition * itemHeightOuter);
                    int bottom = (int) ((items.size() - 1 - initPosition) * itemHeightOuter);
                    totalScrollY = Math.max(top, Math.min(bottom, totalScrollY));
                }
                invalidate();
                break;
            default:
                settle();
                break;
        }
        return true;
    }
}
