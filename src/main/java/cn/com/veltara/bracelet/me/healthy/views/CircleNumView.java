/*
 * Draws a numbered circle as a text view: a thin ring along the view's edge, a filled disc at its
 * centre and white text on top. The ring and disc are grey, or blue once circleCheck is set. Half
 * the view size, taken in onSizeChanged, is used as the centre for all three drawing steps.
 */
package cn.com.veltara.bracelet.me.healthy.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import cn.com.veltara.bracelet.R;

public class CircleNumView extends AppCompatTextView {

    Paint mPaint;
    int width;
    int height;
    /**
     * Selects circleColor2 over circleColor1 at draw time; setCircleCheck changes it and requests
     * a redraw.
     */
    boolean circleCheck= false;
    String circleColor = "#C5C6C7";
    String circleColor1 = "#C5C6C7";
    String circleColor2 = "#508DFF";
    String circleTxt = "1";
    /**
     * Radius of the filled disc in pixels; the XML constructors replace this default with the
     * attribute value, or 50 when the attribute is absent.
     */
    int circleR = 30;
    float doughnutWidth = 2.0f;
    int fontSize = 32;
    /**
     * Fallback size used by onMeasure; onSizeChanged later replaces width and height with half the
     * real size.
     */
    int DEFULT=72;

    public CircleNumView(Context context) {
        super(context);
        initPaint();
    }

    public CircleNumView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray t= context.obtainStyledAttributes(attrs, R.styleable.CircleNumView);
        circleCheck=t.getBoolean(R.styleable.CircleNumView_circleCheck,false);
        circleR=t.getInt(R.styleable.CircleNumView_circleR,50);
        // When the attribute is absent the "1" default is kept.
        String txt=t.getString(R.styleable.CircleNumView_circleTxt);
        circleTxt= txt!=null ? txt : circleTxt;
        t.recycle();
        initPaint();
    }
    public CircleNumView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray t= context.obtainStyledAttributes(attrs, R.styleable.CircleNumView);
        circleCheck=t.getBoolean(R.styleable.CircleNumView_circleCheck,false);
        circleR=t.getInt(R.styleable.CircleNumView_circleR,50);
        // Unlike the two-argument constructor, the attribute value is taken as is, with no
        // fallback to "1".
        circleTxt=t.getString(R.styleable.CircleNumView_circleTxt);
        t.recycle();
        initPaint();
    }

    private void initPaint() {
        mPaint = new Paint();
        //设置线宽度
        mPaint.setStrokeWidth(8);
        //设置为填充
        mPaint.setStyle(Paint.Style.FILL);
        //抗锯齿
        mPaint.setAntiAlias(true);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (widthMeasureSpec == MeasureSpec.AT_MOST){
            width = DEFULT;
        }
        if (heightMeasureSpec == MeasureSpec.AT_MOST){
            height = DEFULT;
        }

    }

    /**
     * invalidate() makes the colour change visible, because the colour is only chosen inside
     * onDraw.
     */
    public void setCircleCheck(boolean circleCheck) {
        this.circleCheck = circleCheck;
        invalidate();
    }
    //在这里获取宽高的一半，即圆心坐标
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        //记得调用super
        super.onSizeChanged(w, h, oldw, oldh);
        // width and height hold the centre, not the size: a 100×100 view gives a centre of (50,
        // 50).
        width = w / 2;
        height = h / 2;

    }


    @Override
   protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        /**
         * 画圆心坐标
         * 针对圆
         * canvas.drawCircle(cx, cy, radius, paint);
         *
         * cx – 圆心的x坐标
         * cy – 圆心的y坐标
         * radius – 圆的半径
         */


        /**
         * 画笔
         */
        if (circleCheck){
            // Chosen on every draw, so the ring and the disc always share one colour.
            circleColor = circleColor2;
        }else{
            circleColor = circleColor1;
        }

        // The shared paint is switched from the fill set in initPaint to a thin stroke, so the arc
        // draws a ring and not a solid shape.
        mPaint.setStrokeWidth(doughnutWidth);
        mPaint.setStyle(Paint.Style.STROKE);

        mPaint.setColor(Color.parseColor(circleColor));

        /**
         *   canvas.drawRect(rectF, paint): 要创建一个 RectF 对象，画一个矩形。
         *
         * 等同于：canvas.drawRect(left, top, right, bottom, paint)
         *
         * left – 矩形最左边的X坐标
         * top – 矩形最顶端的Y坐标
         * right – 矩形最右边的X坐标
         * bottom – 矩形最底端的Y坐标
         * canvas.drawArc(rectF, startAngle, sweepAngle, useCenter, paint): 使用提供的 RectF 来绘制一个扇形。
         *
         *  圆环
         *  rectF – 它定义了要画在哪里以及圆心在哪里
         * startAngele- 要画的扇形的开始角度，水平向右为0度
         *
         * sweepAngele – 要画的扇形从开始角度起顺时针要画的角度
         *
         * useCenter – 如果是true，就表示两条红线是存在的，反之扇形的弧只是原来的弧
         */
        RectF rectF = new RectF(2, 2, width*2-2, height*2-2);

        // A 360° sweep draws the full ring; with a 100×100 view the bounds are (2, 2, 98, 98), 2
        // px inside every edge so the stroke is not cut off.
        canvas.drawArc(rectF, 0, 360, false, mPaint);




        /**
         *  重置paint，重新设置画笔
         */
        mPaint.reset();
        // The paint is reset first, so colour, style and antialiasing have to be set again.
        mPaint.setColor(Color.parseColor(circleColor));
        //设置线宽度
        mPaint.setStrokeWidth(20);
        //设置为填充
        mPaint.setStyle(Paint.Style.FILL);
        //抗锯齿
        mPaint.setAntiAlias(true);
        //圆心x，圆心y，半径，画笔
        canvas.drawCircle(width,height,circleR-6,mPaint);




        /**
         *  重置paint，重新设置画笔
         */
        mPaint.reset();
        mPaint.setColor(Color.parseColor("#FFFFFF"));
        //设置线宽度
        mPaint.setStrokeWidth(3);
        mPaint.setTextSize(fontSize);
        //抗锯齿
        mPaint.setAntiAlias(true);
        //计算使文字垂直居中的基线
        float baseLineY = height - (mPaint.getFontMetrics().descent + mPaint.getFontMetrics().ascent) / 2;
        // The x offset uses integer division: a fontSize of 32 gives 32/4+1 = 9 px left of the
        // centre, which roughly centres a single character.
        canvas.drawText(circleTxt, width - (fontSize/4+1), baseLineY , mPaint);



    }
}
