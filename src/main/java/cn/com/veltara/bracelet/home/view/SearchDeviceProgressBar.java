/*
 * Draws a static scanning graphic: the launcher icon centered in the view, surrounded by two
 * concentric white outline circles. onDraw runs three steps in order. The first one,
 * drawCenterImage, decodes the bitmap and records its width in iconWidth, which the two circle
 * steps then use to size their radii. The paints are built once in init, which every constructor
 * calls.
 */
package cn.com.veltara.bracelet.home.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import cn.com.veltara.bracelet.R;

/**
 * <p>
 * <p>Description: 扫描设备动画</p>
 */

public class SearchDeviceProgressBar extends View {

    /**
     * Refreshed from the decoded bitmap on each onDraw, before either circle method reads it.
     */
    private int iconWidth;//icon的宽度

    private Paint imagePaint;//icon画笔
    private Paint pointPaint;//移动的点得画笔
    private Paint bigCirclePaint;//大圆画笔
    private Paint smallCirclePaint;//小圆画笔



    public SearchDeviceProgressBar(Context context) {
        super(context);
        init();
    }

    public SearchDeviceProgressBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SearchDeviceProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init() {
        imagePaint = new Paint();

        smallCirclePaint = new Paint();
        smallCirclePaint.setAntiAlias(true);
        smallCirclePaint.setStyle(Paint.Style.STROKE);
        smallCirclePaint.setColor(Color.parseColor("#ffffff"));

        bigCirclePaint = new Paint();
        bigCirclePaint.setAntiAlias(true);
        bigCirclePaint.setStyle(Paint.Style.STROKE);
        bigCirclePaint.setColor(Color.parseColor("#ffffff"));

        pointPaint = new Paint();
        pointPaint.setAntiAlias(true);
        pointPaint.setStyle(Paint.Style.STROKE);
        pointPaint.setColor(Color.parseColor("#ffffff"));
        pointPaint.setStrokeWidth(20);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Must stay first, because it sets iconWidth and the circle radii below depend on it.
        drawCenterImage(canvas);
        drawSmallCircle(canvas);
        drawBigCircel(canvas);
    }

    private void drawCenterImage(Canvas canvas) {

        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
        iconWidth = bitmap.getWidth();
        // The int difference is halved with integer division before it becomes a float. For
        // example, width 401 and icon 96 give 305 / 2 = 152, not 152.5. The top line reuses
        // iconWidth as the icon's height.
        float left = (getWidth() - iconWidth) / 2;
        float top = (getHeight() - iconWidth) / 2;
        canvas.drawBitmap(bitmap, left, top, imagePaint);


    }


    private void drawSmallCircle(Canvas canvas) {
        float x = getWidth() / 2;
        float y = getHeight() / 2;
        // The radius is measured from the view center. For example, a 96 px icon gives 126 px here
        // and 156 px for the big circle, so the two rings sit 30 px apart.
        float radius = iconWidth + 30;

        canvas.drawCircle(x, y, radius, smallCirclePaint);
    }

    private void drawBigCircel(Canvas canvas) {
        float x = getWidth() / 2;
        float y = getHeight() / 2;
        float radius = iconWidth + 60;

        canvas.drawCircle(x, y, radius, bigCirclePaint);
    }

    private void drawPoint(Canvas canvas) {
        canvas.drawPoint(getWidth() / 2 + iconWidth / 2 + 30, getHeight() / 2 + iconWidth / 2 + 30, pointPaint);
    }


    private int getScreenWidth() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }
}
