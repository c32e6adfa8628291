/*
 * Pauses auto-scroll while the scrolling text is touched, by clearing isMove on down and move, and
 * resumes it on up by setting the flag again; ScrollThread reads the flag.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.brilavia.ui.BrilaviaCreditCardPayActivity_01;

/**
 * 触摸时暂停自动滚动，抬起后继续
 */
public class ScrollTouchListener implements View.OnTouchListener {

	final BrilaviaCreditCardPayActivity_01 activity;

	public ScrollTouchListener(final BrilaviaCreditCardPayActivity_01 activity) {
		this.activity = activity;
	}

	public boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			activity.isMove = false;
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			activity.isMove = true;
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			activity.isMove = false;
		}
		// Returns false so the scroll view still handles the drag itself.
		return false;
	}

}
