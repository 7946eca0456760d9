package cn.com.veltara.bracelet.common.divider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Grey gap above each row whose adapter position was given to setTitlePostion (the first row of a
 * group), and a thin line between the other rows.
 */
public class GroupDivider extends RecyclerView.ItemDecoration {

    private static final int GAP_COLOR = 0xFFF2F2F2;
    private static final int LINE_COLOR = 0xFFE5E5E5;

    private final Paint gapPaint = new Paint();
    private final Paint linePaint = new Paint();
    private List<Integer> titlePositions = new ArrayList<>();
    private int gapHeight = 20;
    private int lineHeight = 1;

    public GroupDivider() {
        gapPaint.setColor(GAP_COLOR);
        linePaint.setColor(LINE_COLOR);
    }

    /**
     * positions are adapter positions that start a new group. The gap is 10dp, the line 0.5dp.
     */
    public void setTitlePostion(List<Integer> positions, Context context) {
        titlePositions = positions == null ? new ArrayList<Integer>() : positions;
        float density = context.getResources().getDisplayMetrics().density;
        gapHeight = (int) (10 * density + 0.5f);
        lineHeight = Math.max(1, (int) (density * 0.5f));
    }

    private int topOffset(int position) {
        if (position == RecyclerView.NO_POSITION || position == 0) {
            return 0;
        }
        return titlePositions.contains(position) ? gapHeight : lineHeight;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, topOffset(parent.getChildAdapterPosition(view)), 0, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            int offset = topOffset(position);
            if (offset == 0) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int bottom = child.getTop() - params.topMargin + Math.round(child.getTranslationY());
            c.drawRect(left, bottom - offset, right, bottom, titlePositions.contains(position) ? gapPaint : linePaint);
        }
    }
}
