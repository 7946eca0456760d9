// Stand-in for AndroidTagView 1.1.x (not served): TagContainerLayout lays its TagView chips out left to right,
// wrapping into rows. Only the members the app calls (setTags, removeTag, the click listener).
package co.lujun.androidtagview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class TagContainerLayout extends ViewGroup {

    private TagView.OnTagClickListener listener;
    private final int gap;

    public TagContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This stub reads none of the container's XML attributes (colours, spacing, text size),
        // unlike AndroidTagView, which takes them from attrs, and it fixes the gap between chips
        // and rows at 6 dp.
        gap = (int) (6 * context.getResources().getDisplayMetrics().density);
    }

    /** colors holds one {background, border, text} array per tag; missing entries take defaults. */
    public void setTags(List<String> tags, List<int[]> colors) {
        removeAllViews();
        if (tags == null) {
            return;
        }
        for (int i = 0; i < tags.size(); i++) {
            int[] c = colors != null && i < colors.size() ? colors.get(i) : null;
            TagView tag = new TagView(getContext(), tags.get(i), c);
            tag.setOnTagClickListener(listener);
            addView(tag);
        }
    }

    public void removeTag(int position) {
        if (position >= 0 && position < getChildCount()) {
            removeViewAt(position);
        }
    }

    public void setOnTagClickListener(TagView.OnTagClickListener listener) {
        this.listener = listener;
        for (int i = 0; i < getChildCount(); i++) {
            ((TagView) getChildAt(i)).setOnTagClickListener(listener);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        boolean bounded = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
        int maxWidth = bounded ? widthSize - getPaddingLeft() - getPaddingRight() : Integer.MAX_VALUE;
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            child.measure(MeasureSpec.makeMeasureSpec(bounded ? maxWidth : 0,
                    bounded ? MeasureSpec.AT_MOST : MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int w = child.getMeasuredWidth();
            if (x > 0 && x + w > maxWidth) {
                x = 0;
                y += rowHeight + gap;
                rowHeight = 0;
            }
            x += w + gap;
            widest = Math.max(widest, x - gap);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        int contentHeight = y + rowHeight + getPaddingTop() + getPaddingBottom();
        int contentWidth = widest + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(contentWidth, widthMeasureSpec), resolveSize(contentHeight, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += rowHeight + gap;
                rowHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + gap;
            rowHeight = Math.max(rowHeight, h);
        }
    }
}
