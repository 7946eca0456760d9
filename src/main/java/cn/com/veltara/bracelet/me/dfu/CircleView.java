/*
 * Draws a ring-shaped progress indicator: a full circle in the background colour, then an arc in
 * the progress colour over it. The arc starts at 12 o'clock and grows clockwise by 3.6 degrees per
 * percent. Callers set the colours and ring width through setPaintColor and drive the arc with
 * setPercent, which triggers a redraw.
 */
package cn.com.veltara.bracelet.me.dfu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import cn.com.veltara.bracelet.common.helper.ScreenUtils;

public class CircleView extends View {

    private static final String TAG = "CircleView";

    private Paint mPaint;
    /**
     * Progress in percent, used as given; 100 maps to a full 360-degree sweep and 0 draws no arc.
     */
    private int mPercent;
    private int bgColor;
    private int pregressColor;
    /**
     * Ring thickness in dp; onDraw converts it to pixels on each draw.
     */
    private int width;
    private Context mContext;

    public CircleView(Context context) {
        this(context, null);
    }

    public CircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }

    private void init() {
        mPaint = new Paint();
    }

    public void setPercent(int percent) {
        this.mPercent = percent;
        invalidate();
    }

    /**
     * Only stores the values, so they first appear on the next draw, such as the one setPercent
     * triggers. Until this is called, both colours and the width are 0.
     */
    public void setPaintColor(int bgColor, int pregressColor, int width) {
        this.bgColor = bgColor;
        this.pregressColor = pregressColor;
        this.width = width;

    }


    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);
        // 绘制外圆
        int centre = getWidth() / 2; // 获取圆心的x坐标
        int roundWidth = ScreenUtils.dip2px(mContext, width);// 圆环的宽度 画笔宽度
        // Half the stroke is subtracted so the ring's outer edge touches the view edge. For
        // example, a 200px-wide view with a 10px stroke gives centre 100 and radius 95, so the
        // stroke spans 90 to 100 px from the centre. The view's width sets both centre
        // coordinates.
        int radius = centre - roundWidth / 2; // 半径

        mPaint.setColor(bgColor); // 圆环的颜色
        mPaint.setStyle(Paint.Style.STROKE); // 设置空心
        mPaint.setStrokeWidth(roundWidth); // 设置圆环的宽度
        mPaint.setAntiAlias(true); // 消除锯齿

        canvas.drawCircle(centre, centre, radius, mPaint); // 画出圆环
        // Uses the same bounds as the background circle, so the arc lies exactly over the ring.
        RectF rectF = new RectF(centre - radius, centre - radius, centre
                + radius, centre + radius); // 用于定义的圆弧的形状和大小的界限

        // 绘制弧线
        mPaint.setColor(pregressColor);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(roundWidth);
        // The sweep is percent × 3.6, truncated to whole degrees; 25 gives 90°, from 12 o'clock to
        // 3 o'clock.
        canvas.drawArc(rectF, 270, (int) (mPercent * 3.6), false, mPaint); // 根据进度画圆弧
    }
}
