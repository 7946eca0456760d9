// Stand-in for NavigationTabStrip 1.0.x (not served for the support library): a row of equal-width titles with
// an indicator line under the selected one, kept in step with a ViewPager both ways. Only what the app calls.
package com.gigamole.navigationtabstrip;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class NavigationTabStrip extends View implements ViewPager.OnPageChangeListener {

    /**
     * Only LINE is defined in this stub, and setStripType ignores its argument, so the indicator
     * is always a line. The library also has a POINT type, which draws a dot instead.
     */
    public enum StripType { LINE }

    public interface OnTabStripSelectedIndexListener {
        void onStartTabSelected(String title, int index);

        void onEndTabSelected(String title, int index);
    }

    private String[] titles = new String[0];
    private int index = 0;
    private ViewPager viewPager;
    private OnTabStripSelectedIndexListener listener;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint stripPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public NavigationTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * density);
        stripPaint.setColor(0xFF4F8FFF);
        setClickable(true);
    }

    /** The indicator is a line under the selected title. */
    public void setStripType(StripType type) {
    }

    public void setTitles(int... resIds) {
        titles = new String[resIds.length];
        for (int i = 0; i < resIds.length; i++) {
            titles[i] = getContext().getString(resIds[i]);
        }
        if (index >= titles.length) {
            index = 0;
        }
        invalidate();
    }

    public String[] getTitles() {
        return titles.clone();
    }

    public void setOnTabStripSelectedIndexListener(OnTabStripSelectedIndexListener listener) {
        this.listener = listener;
    }

    public void setViewPager(ViewPager pager) {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = pager;
        if (pager != null) {
            pager.addOnPageChangeListener(this);
            index = pager.getCurrentItem();
            invalidate();
        }
    }

    /** Selects a tab; with a linked pager the pager moves and its page change completes the selection. */
    private void setTabIndex(int tabIndex) {
        if (tabIndex < 0 || tabIndex >= titles.length) {
            return;
        }
        if (viewPager != null && viewPager.getAdapter() != null && tabIndex < viewPager.getAdapter().getCount()
                && viewPager.getCurrentItem() != tabIndex) {
            viewPager.setCurrentItem(tabIndex, true);
            return;
        }
        select(tabIndex);
    }

    private void select(int tabIndex) {
        if (tabIndex < 0 || tabIndex >= titles.length) {
            return;
        }
        String title = titles[tabIndex];
        if (listener != null) {
            listener.onStartTabSelected(title, tabIndex);
        }
        index = tabIndex;
        invalidate();
        if (listener != null) {
            listener.onEndTabSelected(title, tabIndex);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && titles.length > 0 && getWidth() > 0) {
            int tab = (int) (event.getX() / ((float) getWidth() / titles.length));
            setTabIndex(Math.max(0, Math.min(titles.length - 1, tab)));
            performClick();
            return true;
        }
        return event.getAction() == MotionEvent.ACTION_DOWN || super.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wantedHeight = (int) (44 * density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(wantedHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (titles.length == 0) {
            return;
        }
        float tabWidth = (float) getWidth() / titles.length;
        float baseline = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
        for (int i = 0; i < titles.length; i++) {
            textPaint.setColor(i == index ? 0xFF4F8FFF : Color.GRAY);
            canvas.drawText(titles[i], tabWidth * i + tabWidth / 2f, baseline, textPaint);
        }
        float left = tabWidth * index;
        canvas.drawRect(left + tabWidth / 4f, getHeight() - 3 * density, left + tabWidth * 3f / 4f, getHeight(),
                stripPaint);
    }

    /**
     * This is empty in this stub, so the indicator jumps to the new tab only once the page is
     * selected. The library moves the indicator along with the scroll offset while the pager is
     * dragged.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        select(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
