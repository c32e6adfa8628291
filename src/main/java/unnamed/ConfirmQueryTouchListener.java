/*
 * Touch handler for the confirm button of the bound-card popup. On release it dismisses the popup
 * and starts either a query request or a delete request, then flips isQuery.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

import com.brilavia.ui.BrilaviaBindCardsActivity;

public class ConfirmQueryTouchListener implements View.OnTouchListener {
	final BrilaviaBindCardsActivity activity;
	final ImageButton button;

	public ConfirmQueryTouchListener(BrilaviaBindCardsActivity activity,ImageButton button) {
		this.activity = activity;
		this.button = button;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			button.setImageBitmap(activity.picture.loadBitmap(activity,
					activity.path + "a00000ok2_sel"));
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			button.setImageBitmap(activity.picture.loadBitmap(activity,
					activity.path + "a00000ok2"));
			activity.pw.dismiss();
			// isQuery true starts request mode 1 with query text, and false starts mode 0 with
			// delete text.
			if (activity.isQuery) {
				activity.request(null, "正在查询", "请稍等.......", 1);
			} else {
				activity.request(null, "正在删除", "请稍后……", 0);
			}
			// After the request, the flag is inverted. For example, false runs a delete with mode
			// 0, and the next confirmation then runs a query with mode 1.
			activity.isQuery = activity.isQuery ? false : true;
		}
		return false;
	}

}
