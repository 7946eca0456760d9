package cn.com.veltara.bracelet.home.measure.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 时间轴：a horizontal ruler of day, week or month labels (oldest first, the last one is the
 * current period). The selected label sits in the middle; dragging moves the ruler and the label
 * nearest the middle is selected when the finger lifts, a tap selects the label under it. Each
 * new selection reports a time inside that period to the ScrollListener.
 */
public class TimelineView extends View {

    /** Kind of labels: 0 days, 1 weeks, 2 months (the same codes as BarChart3s.BarChartType). */
    public static final int TYPE_DAY = 0;
    public static final int TYPE_WEEK = 1;
    public static final int TYPE_MONTH = 2;

    public interface ScrollListener {
        void scrolllistener(long selectTimeInMillis);
    }

    private int type;
    private ArrayList<String> labels = new ArrayList<>();
    private float itemWidth;
    private int selected = -1;
    /** Left edge of label 0 relative to the middle of the view, in pixels. */
    private float offset;
    private ScrollListener listener;

    private float downX;
    private float lastX;
    private boolean dragging;
    private final int touchSlop;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TimelineView(Context context) {
        this(context, null);
    }

    public TimelineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        float density = getResources().getDisplayMetrics().density;
        textPaint.setColor(0x99FFFFFF);
        textPaint.setTextSize(12 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        selectedPaint.setColor(Color.WHITE);
        selectedPaint.setTextSize(14 * density);
        selectedPaint.setFakeBoldText(true);
        selectedPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(Color.WHITE);
        linePaint.setStrokeWidth(2 * density);
    }

    /**
     * @param type         TYPE_DAY, TYPE_WEEK or TYPE_MONTH
     * @param list         labels, oldest first; the last is today, this week or this month
     * @param width        width the ruler spans (the screen width)
     * @param visibleCount how many labels share that width
     * @param listener     told the time of each selected period; the current period is selected
     *                     and reported at once
     */
    public void setParameter(int type, ArrayList<String> list, int width, float visibleCount, ScrollListener listener) {
        this.type = type;
        this.labels = list == null ? new ArrayList<String>() : list;
        this.itemWidth = width / Math.max(1f, visibleCount);
        this.listener = listener;
        this.selected = -1;
        select(labels.size() - 1);
    }

    /** Time inside the period of label index: now moved back by as many days, weeks or months as the label lies before the last. */
    private long timeOf(int index) {
        int back = labels.size() - 1 - index;
        Calendar calendar = Calendar.getInstance();
        switch (type) {
            case TYPE_WEEK:
                calendar.add(Calendar.WEEK_OF_YEAR, -back);
                break;
            case TYPE_MONTH:
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                calendar.add(Calendar.MONTH, -back);
                break;
            default:
                calendar.add(Calendar.DAY_OF_MONTH, -back);
                break;
        }
        return calendar.getTimeInMillis();
    }

    private void select(int index) {
        if (labels.isEmpty()) return;
        index = Math.max(0, Math.min(labels.size() - 1, index));
        offset = -(index + 0.5f) * itemWidth;
        boolean changed = index != selected;
        selected = index;
        setContentDescription(labels.get(index));
        invalidate();
        if (changed && listener != null) {
            listener.scrolllistener(timeOf(index));
        }
    }

    /** Index of the label drawn at x (view coordinates). */
    private int indexAt(float x) {
        return (int) Math.floor((x - getWidth() / 2f - offset) / itemWidth);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (labels.isEmpty() || itemWidth <= 0) return super.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                dragging = false;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getX() - downX) > touchSlop) dragging = true;
                if (dragging) {
                    offset += event.getX() - lastX;
                    float min = -labels.size() * itemWidth;
                    offset = Math.max(min, Math.min(0, offset));
                    invalidate();
                }
                lastX = event.getX();
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    dragging = false;
                    select(indexAt(getWidth() / 2f));
                } else {
                    select(indexAt(event.getX()));
                    performClick();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                select(selected);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (labels.isEmpty() || itemWidth <= 0) return;
        float middle = getWidth() / 2f;
        float baseline = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2;
        int first = Math.max(0, indexAt(0));
        int last = Math.min(labels.size() - 1, indexAt(getWidth()));
        for (int i = first; i <= last; i++) {
            float x = middle + offset + (i + 0.5f) * itemWidth;
            canvas.drawText(labels.get(i), x, baseline, i == selected && !dragging ? selectedPaint : textPaint);
        }
        canvas.drawLine(middle - itemWidth / 3, getHeight() - 2, middle + itemWidth / 3, getHeight() - 2, linePaint);
    }
}
