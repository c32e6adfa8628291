/*
 * Makes a round avatar. It center-crops the bitmap to a square and draws a filled circle as a
 * mask. It paints the square into that circle with SRC_IN, then strokes a translucent outer ring
 * and an opaque white inner ring around it. Everything is drawn on a larger transparent bitmap
 * that is returned.
 */
package com.selrevio.flightbooking.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

public class CircleImageTool {
	/**
	 * bitmap圆形
	 */
	public static Bitmap getCircleBitmap(Bitmap bitmap, Context context){
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();

		Bitmap squareBitmap = null;
		// Keeps the middle square of the shorter side; for example, 300x200 crops a 200x200 square
		// starting at x=50.
		if (height < width)//压缩x
		{
			int cropWidth = height;
			int X = (width - height) / 2;
			squareBitmap = Bitmap.createBitmap(bitmap, X, 0, cropWidth, cropWidth);
		} else
		{
			int cropHeight = width;
			int Y = (height - width) / 2;
			squareBitmap = Bitmap.createBitmap(bitmap, 0, Y, cropHeight, cropHeight);
		}
		// Ring width grows with size: a 200-pixel square gives 200/24+1 = 9, and the output is
		// 200+4*9 = 236 pixels per side.
		int strockWidth = squareBitmap.getWidth() / 24 + 1;
		
		final Bitmap outBitmap = Bitmap.createBitmap(squareBitmap.getWidth() + strockWidth * 2 + strockWidth * 2, squareBitmap.getHeight() + strockWidth * 2 + strockWidth * 2, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(outBitmap);
		Paint paint = new Paint();
		//将原bitmap的矩形偏移strockWidth*2
		Rect rectdst = new Rect(strockWidth*2, strockWidth*2, strockWidth*2+squareBitmap.getWidth(), strockWidth*2+squareBitmap.getHeight());
		RectF rectF = new RectF(rectdst);
		// A corner radius of half the side turns the rounded rect into a full circle.
		float roundPX = squareBitmap.getWidth() / 2;
		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		// Only the alpha of this fill matters to SRC_IN, so the opaque color yields a solid
		// circular mask.
		paint.setColor(0xFF424242);
		canvas.drawRoundRect(rectF, roundPX, roundPX, paint);

		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(squareBitmap, strockWidth*2, strockWidth*2, paint);
		
		Paint paintFirst = new Paint();
		paintFirst.setStyle(Paint.Style.STROKE);
		paintFirst.setAntiAlias(true);
		paintFirst.setStrokeWidth(strockWidth);
		paintFirst.setStrokeJoin(Paint.Join.ROUND);
		paintFirst.setStrokeCap(Paint.Cap.ROUND);
		
		paintFirst.setARGB(76, 237, 237, 237);
		// Center of the 236-pixel output is 118; the outer radius (200+27)/2 = 113 with a 9-pixel
		// stroke reaches about 117.5, just inside the edge.
		int cenWidthFirst = (squareBitmap.getHeight() + strockWidth * 2 + strockWidth * 2) / 2;
		int radiusFirst = (squareBitmap.getHeight() + strockWidth * 2 + strockWidth) / 2;
		canvas.drawCircle(cenWidthFirst, cenWidthFirst, radiusFirst, paintFirst);
		
		paintFirst.setARGB(255, 255, 255, 255);
		// Inner radius (200+9)/2 = 104, so this 9-pixel stroke spans about 99.5 to 108.5 and
		// covers the image circle's edge at 100.
		int radiusSec = (squareBitmap.getHeight() + strockWidth) / 2;
		canvas.drawCircle(cenWidthFirst, cenWidthFirst, radiusSec, paintFirst);
		
		return outBitmap;
	}
}
