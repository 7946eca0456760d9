/*
 * Custom view that draws a white ECG trace from a list of points shared with its caller. The
 * caller hands over the list and a count through fireDrawingWithPoints. onDraw then turns the
 * first count points into line segments that start at the right edge and step left by one dp per
 * point. Width and height are captured on measure and on size change, and they position the trace.
 */
package cn.com.veltara.bracelet.common.ecg;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

/**
 * @desc : 曲线图
 */
public class CurveView extends View {

	/**
	 * Holds a reference to the caller's list. It must contain at least currentPointsCount entries
	 * when the view draws.
	 */
	public ArrayList<ECGPoint> points;

	public int currentPointsCount;
	// 画曲线的画笔
	private Paint curve_paint;
	// 画曲线的路径
	private Path curve_path;
	// 曲线画笔的颜色
	private int curve_color;
	// 曲线的宽度
	private float curve_width;

	private int width;
	private int height;
    
	/**
	 * One dp in pixels, used as the horizontal spacing between successive points.
	 */
	private int ration;

	public CurveView(Context context, AttributeSet attrs) {
		super(context, attrs);
        // init must run first because it creates the Paint that the following lines configure.
        init();
        
        curve_color = Color.WHITE; 
        curve_width = 2;
        
		curve_paint.setColor(curve_color);
		curve_paint.setStrokeWidth(curve_width);
	}

	private void init() {
        ration = dp2px(getContext(),(float)1);
        
		currentPointsCount = 0;
		curve_paint = new Paint();
		// 设置画笔的样式。Fill:填充,Stroke:描边,FillAndStroke:填充并描边，举个例子，当
		// Style为Fill，画正方形时，画的是一个整体的正方形；
		// 当Style为Stroke，画的是正方形的边框；当Style为FillAndStroke，画的是一个带边框的正方形
		curve_paint.setStyle(Paint.Style.STROKE);
		// 设置是否抗锯齿
		curve_paint.setAntiAlias(true);
		curve_path = new Path();
	}

	/**
	 * @param point
	 *            点的集合
	 */
	public void fireDrawingWithPoints(ArrayList<ECGPoint> point,
			Integer count) {
		// Only stores the data and makes no invalidate call, so the view does not redraw because
		// of this method.
		currentPointsCount = count;
		points = point;
	}

	private void drawCurve(Canvas canvas) {
		if (currentPointsCount == 0) {
			return;
		}
		curve_path.moveTo(width-points.get(0).pointX, points.get(0).pointY);
		int i = 1;
		while (i != currentPointsCount) {
			if (points.get(i - 1).pointX < points.get(i).pointX) {
				curve_path.lineTo(width-points.get(i).pointX*ration, points.get(i).pointY);
			} else {
				curve_path.moveTo(width-points.get(i).pointX*ration,points.get(i).pointY);
			}
			i++;
		}
		canvas.drawPath(curve_path, curve_paint);
		curve_path.reset();
	}

	private void drawLineCurve(Canvas canvas) {
		if (currentPointsCount > 0) {
			// Each point after the first is written twice, as the end of one segment and the start
			// of the next, which gives 2 + 4(n-1) floats. For n = 3 the array is x0,y0,x1,y1 |
			// x1,y1,x2,y2 | x2,y2.
			float[] floats = new float[currentPointsCount * 4 - 2];
			int offset = 0;
			for (int i = 0; i != currentPointsCount; i++) {
				
				// The stored pointX is not read here; x comes from the index, so point 0 sits at
				// the right edge and later points move left.
				float pointX = (width-i*ration);
				// Simplifies to height / 2 - pointY + 70. Larger values plot higher, and a value
				// of 0 sits 70 px below the middle.
				float pointY = (height- points.get(i).pointY)-height/2+70;
				if (i+offset == floats.length) {
					break; // 防止溢出
				}else {
					floats[i+offset] = pointX;
					offset++;
					floats[i+offset] = pointY;
					if (i > 0) {
						offset++;
						floats[i+offset] = pointX;
						offset++;
						floats[i+offset] = pointY;
					}
				}
			}
			canvas.drawLines(floats, curve_paint);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawLineCurve(canvas);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		getResources().getDisplayMetrics();
		width = this.getMeasuredWidth();
		height = this.getMeasuredHeight();
		
		this.setMeasuredDimension(width,height);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Keeps width and height current after layout changes, so the next draw anchors at the new
		// right edge.
		this.width = w;
		this.height = h;
		this.setMeasuredDimension(w, h);
	}

	/**
	 * 根据手机的分辨率dp转为px(像素)
	 */
	public static int dp2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncation rounds to the nearest pixel: 1 dp at density 2.75 gives
		// 3.25, which becomes 3 px.
		return (int) (dpValue * scale + 0.5f);
	}
	/**
	 * 根据手机的分辨率sp转为px(像素)
	 */
	public static int sp2px(Context context, float spValue)
	{
		float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
		return (int) (spValue * fontScale + 0.5f);
	}
}
