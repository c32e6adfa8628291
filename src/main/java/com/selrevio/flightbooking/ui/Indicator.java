/*
 * Draws a page indicator as a bitmap with one dot per page, the current one highlighted, and can
 * drive a ViewPager as an auto-advancing carousel. A Handler moves to the next page, wrapping
 * around, and re-posts itself every 4 seconds, 5 seconds after reSet or startCycle. setAdapter
 * links the pager back so manual swipes update the dot. All position changes redraw the whole
 * bitmap.
 */
package com.selrevio.flightbooking.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.selrevio.flightbooking.R;

public class Indicator extends ImageView {

	/**
	 * The sizes are in dp and are multiplied by the screen density when drawing. For example, at
	 * density 2 each dot slot is 32 px wide.
	 */
	public static final float STAR_WIDTH = 16;
	public static final float STAR_HIGHT = 16;
	public static final float STAR_SPACE = 0;
	private float _density = 1;
	private int _length = 0;
	/**
	 * -1 means no page is selected yet. With that value, DrawStars highlights no dot.
	 */
	private int _index = -1;
	private ViewPager mViewPager;
	private Handler myHandler;

	public Indicator(Context context) {
		super(context);
		_density = this.getContext().getResources().getDisplayMetrics().density;

		// The three constructors install the same handler. Each message with code 7 moves one page
		// and schedules the next one 4000 ms later, so the cycle continues until stopCycle or
		// reSet removes the pending message.
		myHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				move();
				sendEmptyMessageDelayed(7, 4000);
				super.handleMessage(msg);
			}
		};

	}

	public Indicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		_density = this.getContext().getResources().getDisplayMetrics().density;
		myHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {

				move();
				sendEmptyMessageDelayed(7, 4000);
				super.handleMessage(msg);
			}
		};
	}

	public Indicator(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		_density = this.getContext().getResources().getDisplayMetrics().density;
		myHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				move();
				sendEmptyMessageDelayed(7, 4000);
				super.handleMessage(msg);
			}
		};
	}

	/**
	 * Sets the page count and current page, and hides the background when there are one or no
	 * pages. It then restarts the auto-advance with a 5000 ms first delay, removing any pending
	 * message first so two cycles never run at once.
	 */
	public void reSet(int length, int index) {
		_density = this.getContext().getResources().getDisplayMetrics().density;
		_length = length;
		_index = index;
		if (length <= 1) {
			this.setBackgroundColor(0x00FFFFFF);
		} else {
			this.setBackgroundResource(R.drawable.indicator_bg);
		}
		setImageBitmap(DrawStars(_density, _length, _index, this.getContext()));
		myHandler.removeMessages(7);
		myHandler.sendEmptyMessageDelayed(7, 5000);

	}

	/**
	 * Clamps at the last page instead of wrapping: with length 3, index 2 stays 2.
	 */
	public void forword() {
		_index++;
		_index = _index >= _length ? _length - 1 : _index;
		setImageBitmap(DrawStars(_density, _length, _index, this.getContext()));
	}

	/**
	 * Wraps around: with length 3, index 2 goes to 0. Counts of 0 or 1 do nothing, so a single
	 * page never cycles.
	 */
	public void move() {

		if (_length == 0 || _length == 1)
			return;
		_index++;
		_index = _index > _length - 1 ? 0 : _index;
		System.out.println("indicator index change is " + _index);
		if (mViewPager != null) {
			// _index is updated before the pager moves. The listener installed by setAdapter then
			// sees an equal position and skips a second redraw.
			mViewPager.setCurrentItem(_index);
		}
		setImageBitmap(DrawStars(_density, _length, _index, this.getContext()));
	}

	/**
	 * Clamps at 0 instead of wrapping.
	 */
	public void backword() {
		_index--;
		_index = _index < 0 ? 0 : _index;
		setImageBitmap(DrawStars(_density, _length, _index, this.getContext()));

	}

	public void go2(int index) {
		_index = index;
		// Clamps into range: with length 3, go2(5) gives 2 and go2(-1) gives 0.
		_index = _index < 0 ? 0 : _index >= _length ? _length - 1 : _index;
		setImageBitmap(DrawStars(_density, _length, _index, this.getContext()));

	}

	public static Bitmap DrawStars(float density, int count, int num,
			Context context) {

		// a single page or none shows no indicator
		if (count <= 1) {
			// Returning null clears the ImageView, so no dots are drawn.
			return null;
		}

		// Each dot's bitmap is decoded from resources again on every draw and placed at i times
		// the scaled slot width, starting from the left.
		int canvaswidth = getstarbarlength(density, count);

		Bitmap bit = Bitmap.createBitmap(canvaswidth,
				(int) Math.ceil(STAR_HIGHT * density), Bitmap.Config.ARGB_8888);
		bit.setDensity(0);
		Canvas c = new Canvas(bit);

		for (int i = 0; i < count; i++) {
			if (i == num) {
				c.drawBitmap(CreatImage(context, R.drawable.icon_page_write), i * STAR_WIDTH * density, 0, null);

			} else {
				c.drawBitmap(CreatImage(context, R.drawable.icon_page_grey), i * STAR_WIDTH * density, 0, null);
			}

		}

		c.save(Canvas.ALL_SAVE_FLAG);
		c.restore();
		return bit;
	}

	public void stopCycle() {
		myHandler.removeMessages(7);
	}

	public void startCycle() {
		myHandler.removeMessages(7);
		myHandler.sendEmptyMessageDelayed(7, 5000);
	}

	/**
	 * Evaluates to count × (16·density − 1) while STAR_SPACE is 0. For example, 3 pages at density
	 * 2 give 3 × 31 = 93 px.
	 */
	private static int getstarbarlength(float density, int startsnumb) {
		return (int) (STAR_WIDTH * density * startsnumb
				+ (density * STAR_SPACE - 1) * startsnumb);
	}

	public final static Bitmap CreatImage(Context context, int bitAdress) {

		return BitmapFactory.decodeResource(context.getResources(), bitAdress);
	}

	public void setAdapter(ViewPager mViewPager) {
		this.mViewPager = mViewPager;
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// The indicator is redrawn only when the pager lands on a page other than the one
				// already shown.
				if (_index != position) {
					go2(position);
				}

			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}
}
