/*
 * Turns touches into the scroll offset totalScrollY and paints the rows around it. A drag changes
 * the offset directly, while a fling starts InertiaTimerTask on a shared background thread every
 * 10 ms, and handler carries MSG_INVALIDATE and MSG_SETTLE back to the main thread. settle eases
 * the offset onto the nearest row, then posts OnItemSelectedRunnable 200 ms later when a listener
 * is set. cancelFuture stops both the timer and the snap animation; touch-down, setItems, settle
 * and detaching all call it.
 */
package cn.com.veltara.bracelet.common.helper.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * A vertical wheel of text items. Dragging moves it, a fling keeps it turning (InertiaTimerTask,
 * one step every 10 ms) and it always comes to rest with one item on the centre line: that item
 * is the selected one.
 * <p>
 * totalScrollY is the distance in pixels the wheel has turned from initPosition; the selected
 * index is initPosition plus whole item heights turned, wrapped when isLoop and held to the list
 * ends otherwise.
 */
public class WheelView extends View {

    public interface OnItemSelectedListener {
        void onItemSelected(int index, String item);
    }

    static final int MSG_INVALIDATE = 1000;
    static final int MSG_SETTLE = 2000;

    private static final int VISIBLE_COUNT = 5;
    /**
     * One daemon thread shared by every WheelView, so inertia tasks of all wheels run one after
     * another and the thread never keeps the process alive.
     */
    private static final ScheduledExecutorService EXECUTOR = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "WheelView");
            t.setDaemon(true);
            return t;
        }
    });

    List<String> items = new ArrayList<String>();
    int initPosition;
    /**
     * volatile because it is changed from the executor thread as well as read and written on the
     * main thread.
     */
    volatile int totalScrollY;
    boolean isLoop;
    /**
     * Height of one row in pixels, 2.2 × text size rounded: 18sp at density 2 is 36px, giving 79.
     * Scrolling and drawing both use it as the step between items.
     */
    float itemHeightOuter;
    OnItemSelectedListener onItemSelectedListener;

    /**
     * Bound to the main looper, so whichever thread sends to it, invalidate and settle run on the
     * UI thread.
     */
    final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_INVALIDATE) {
                invalidate();
            } else if (msg.what == MSG_SETTLE) {
                settle();
            }
        }
    };

    private ScheduledFuture<?> future;
    /**
     * The running snap animation, kept so cancelFuture can take it off the view's queue.
     */
    private Runnable snap;
    private final GestureDetector gestureDetector;
    private final Paint paintCenter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintOuter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintLine = new Paint();
    private final OnItemSelectedRunnable selectedRunnable = new OnItemSelectedRunnable(this);
    private float lastY;
    /**
     * Set from a fling until cancelFuture; while it is set, lifting the finger doesn't start
     * settle, and the inertia task ends the motion.
     */
    private boolean flinging;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
        paintCenter.setTextSize(textSize);
        paintCenter.setColor(0xFF333333);
        paintCenter.setTextAlign(Paint.Align.CENTER);
        paintOuter.setTextSize(textSize);
        paintOuter.setColor(0xFFAFAFAF);
        paintOuter.setTextAlign(Paint.Align.CENTER);
        paintLine.setColor(0xFFD5D5D5);
        itemHeightOuter = Math.round(textSize * 2.2f);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                scrollBy(velocityY);
                return true;
            }
        });
    }

    /**
     * Shows the items with the one at initPosition selected.
     */
    public void setItems(List<String> items, int initPosition) {
        cancelFuture();
        this.items = items;
        // Clamps the start index into the list; an empty list gives 0.
        this.initPosition = items.isEmpty() ? 0 : Math.max(0, Math.min(initPosition, items.size() - 1));
        totalScrollY = 0;
        requestLayout();
        invalidate();
    }

    public int getSelectedPosition() {
        int size = items.size();
        if (size == 0) {
            return -1;
        }
        // Rounds to the nearest row: with height 79, initPosition 2 and offset 130, 130/79 ≈ 1.65
        // rounds to 2, so row 4 is selected.
        int pos = initPosition + Math.round(totalScrollY / itemHeightOuter);
        if (isLoop) {
            // The double modulo keeps negatives in range: pos -1 with 5 items becomes ((-1 % 5) +
            // 5) % 5 = 4.
            pos = ((pos % size) + size) % size;
        } else {
            pos = Math.max(0, Math.min(pos, size - 1));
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
        }
        future = null;
        removeCallbacks(snap);
        flinging = false;
    }

    private void scrollBy(float velocityY) {
        cancelFuture();
        flinging = true;
        future = EXECUTOR.scheduleWithFixedDelay(new InertiaTimerTask(this, velocityY), 0, 10, TimeUnit.MILLISECONDS);
    }

    /**
     * Turns the wheel the rest of the way to the nearest item, in steps of 10 ms, then reports the
     * selection.
     */
    private void settle() {
        cancelFuture();
        clampToEnds();
        float h = itemHeightOuter;
        // The offset past the last whole row, kept in 0..h even for negative offsets: with h 79
        // and offset -30, frac is 49.
        float frac = ((totalScrollY % h) + h) % h;
        // More than half a row goes on to the next row, otherwise back: frac 49 gives distance 30,
        // and frac 20 gives -20.
        final int distance = frac > h / 2 ? (int) (h - frac) : -(int) frac;
        post(snap = new Runnable() {
            int remaining = distance;

            @Override
            public void run() {
                if (remaining == 0) {
                    totalScrollY = Math.round(totalScrollY / itemHeightOuter) * (int) itemHeightOuter;
                    invalidate();
                    if (onItemSelectedListener != null) {
                        postDelayed(selectedRunnable, 200);
                    }
                    return;
                }
                // Each step moves a fifth of what remains, at least one pixel, so 30 moves 6, 4,
                // 4, 3, 2, 2, then 1 a step.
                int step = (int) (remaining * 0.2f);
                if (step == 0) {
                    step = remaining > 0 ? 1 : -1;
                }
                totalScrollY += step;
                remaining -= step;
                invalidate();
                postDelayed(this, 10);
            }
        });
    }

    private void clampToEnds() {
        if (isLoop || items.isEmpty()) {
            return;
        }
        // These are the offsets that put the first or last item on the centre line: with 5 items,
        // initPosition 2 and h 79, the range is -158..158.
        int top = (int) (-initPosition * itemHeightOuter);
        int bottom = (int) ((items.size() - 1 - initPosition) * itemHeightOuter);
        totalScrollY = Math.max(top, Math.min(totalScrollY, bottom));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event goes to the detector first; fling is true only on the lift that onFling
        // handled.
        boolean fling = gestureDetector.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                cancelFuture();
                lastY = event.getRawY();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Raw screen Y keeps the delta independent of the view's own position; dragging up
                // gives a positive dy and turns toward later items.
                float dy = lastY - event.getRawY();
                lastY = event.getRawY();
                totalScrollY += (int) dy;
                clampToEnds();
                invalidate();
                break;
            default:
                if (!fling && !flinging) {
                    settle();
                }
                break;
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float maxText = 0;
        for (String item : items) {
            maxText = Math.max(maxText, paintCenter.measureText(item));
        }
        int width = (int) maxText + getPaddingLeft() + getPaddingRight() + (int) itemHeightOuter;
        int height = (int) (itemHeightOuter * VISIBLE_COUNT) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int size = items.size();
        float h = itemHeightOuter;
        float centerY = getHeight() / 2f;
        canvas.drawLine(0, centerY - h / 2, getWidth(), centerY - h / 2, paintLine);
        canvas.drawLine(0, centerY + h / 2, getWidth(), centerY + h / 2, paintLine);
        if (size == 0) {
            return;
        }
        int scroll = totalScrollY;
        // floor rather than integer division, so negative offsets still give frac in 0..h: offset
        // -30 with h 79 gives whole -1 and frac 49.
        int whole = (int) Math.floor(scroll / h);
        float frac = scroll - whole * h;
        // One extra row past each visible edge is drawn (k from -3 to 3), so rows slide in without
        // gaps.
        int half = VISIBLE_COUNT / 2 + 1;
        Paint.FontMetrics fm = paintCenter.getFontMetrics();
        float baseline = -(fm.ascent + fm.descent) / 2;
        for (int k = -half; k <= half; k++) {
            int index = initPosition + whole + k;
            if (isLoop) {
                index = ((index % size) + size) % size;
            } else if (index < 0 || index >= size) {
                continue;
            }
            float y = centerY + k * h - frac;
            // Only the row within half a row of centre, between the two lines, gets the dark
            // paint.
            Paint paint = Math.abs(y - centerY) < h / 2 ? paintCenter : paintOuter;
            canvas.drawText(items.get(index), getWidth() / 2f, y + baseline, paint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelFuture();
        super.onDetachedFromWindow();
    }
}
