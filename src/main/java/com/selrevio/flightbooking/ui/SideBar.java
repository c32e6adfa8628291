package com.selrevio.flightbooking.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

import com.selrevio.flightbooking.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/***
 * 列表右侧的字母索引条：按下某个字母，列表跳到该分组（列表的 adapter 需实现 SectionIndexer）
 */
public class SideBar extends View {

	public static String[] mData = { "热门", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O",
			"P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };

	private List<String> data = new ArrayList<String>(Arrays.asList(mData));
	private ListView list;
	private Paint paint = new Paint();

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setAntiAlias(true);
		paint.setColor(0xff666666);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
	}

	public void setListView(ListView list) {
		this.list = list;
	}

	public List<String> getData() {
		return data;
	}

	public void addDataAhead(String item) {
		data.add(0, item);
		invalidate();
	}

	public void addDataBack(String item) {
		data.add(item);
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		if (action == MotionEvent.ACTION_DOWN) {
			setBackgroundResource(R.drawable.sidebar_background);
		} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			setBackgroundColor(Color.TRANSPARENT);
			return true;
		}
		int section = (int) (event.getY() * data.size() / getHeight());
		section = Math.max(0, Math.min(section, data.size() - 1));
		ListAdapter adapter = list == null ? null : list.getAdapter();
		if (adapter instanceof SectionIndexer) {
			int position = ((SectionIndexer) adapter).getPositionForSection(section);
			if (position != -1) {
				list.setSelection(position);
			}
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float itemHeight = (float) getHeight() / data.size();
		float x = getWidth() / 2f;
		for (int i = 0; i < data.size(); i++) {
			canvas.drawText(data.get(i), x, itemHeight * i + itemHeight / 2 - (paint.ascent() + paint.descent()) / 2, paint);
		}
	}
}
