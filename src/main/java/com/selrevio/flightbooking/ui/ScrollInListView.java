/*
 * A ListView that measures its height to fit every row, so that it can sit inside a scrolling
 * parent without needing to scroll on its own.
 */
package com.selrevio.flightbooking.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class ScrollInListView extends ListView {

	public ScrollInListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScrollInListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	public ScrollInListView(Context context) {
		super(context);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		/*
		 * MeasureSpec封装了父布局传递给子布局的布局要求，每个MeasureSpec代表了一组宽度和高度的要求。
		 * 一个MeasureSpec由大小和
		 * 模式组成。它有三种模式：UNSPECIFIED(未指定),父元素不对子元素施加任何束缚，子元素可以得到任意想要的大小；
		 * EXACTLY(完全)
		 * ，父元素决定自元素的确切大小，子元素将被限定在给定的边界里而忽略它本身大小；AT_MOST
		 * (至多)，子元素至多达到指定大小的值。
		 * 它常用的3个函数：1.static int getMode(int measureSpec):根据提供的测量值(格式)提取模式(上
		 * 述三个模式之一) 2.static int getSize(int measureSpec):根据提供的测量值(格式)提取大小值(这个值是针对上述三个模式而言的)
		 * 3.static int
		 * makeMeasureSpec(int size,int mode):根据提供的大小值和模式创建一个测量值(格式)
		 */
		int mExpandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				View.MeasureSpec.AT_MOST);
		// Integer.MAX_VALUE >> 2 still fits in MeasureSpec's size bits, since the top two bits
		// carry the mode; AT_MOST lets the list report the full height of all its rows.
		super.onMeasure(widthMeasureSpec, mExpandSpec);
	}

}
