package com.selrevio.flightbooking.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/***
 * 水平虚线
 */
public class DashedLineView extends View {

	private Paint mPaint = new Paint();

	public DashedLineView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setColor(0xffcccccc);
		mPaint.setPathEffect(new DashPathEffect(new float[] { 6, 4 }, 0));
		setLayerType(LAYER_TYPE_SOFTWARE, null);// 硬件加速下 drawLine 不画虚线
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float y = getHeight() / 2f;
		canvas.drawLine(0, y, getWidth(), y, mPaint);
	}
}
