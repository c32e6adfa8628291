/*
 * Touch handler for the pay submit button. It swaps pressed and normal images and, on release,
 * validates the form in a fixed order before sending the payment request.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.brilavia.ui.BrilaviaBindPayActivity;

public class PaySubmitTouchListener implements View.OnTouchListener {
	final BrilaviaBindPayActivity activity;

	public PaySubmitTouchListener(BrilaviaBindPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			BrilaviaBindPayActivity.sure_pay
					.setImageBitmap(activity.picture.loadBitmap(activity,
							activity.path + "a00000submit_sel"));
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			BrilaviaBindPayActivity.sure_pay.setImageBitmap(activity.picture.loadBitmap(
					activity, activity.path + "a00000submit"));
			// Only a lower bound is checked here. For example, "12" after trimming fails, while
			// "123" moves on to the SMS checks.
			if (activity.cvv2_number.getText().toString().trim().length() < 3) {
				activity.popupWindowView("请输入3~4位的CVV2编码", 1);
			} else if (!activity.isSMS) {
				Toast.makeText(activity, "请获取并输入短信验证码",
						Toast.LENGTH_SHORT).show();
			} else if (activity.sms_mess.getText().toString().trim().length() != 6) {
				activity.popupWindowView("请输入正确的验证码!", 1);
			} else if (!activity.isPay) {
				Toast.makeText(activity, "请重新选择一张卡或绑定一张卡",
						Toast.LENGTH_SHORT).show();
			} else {
				// The touched view is passed along, and mode 1 is used for the submit request.
				activity.request(v, "正在提交", "请稍后……", 1);
			}
		}
		return false;
	}

}
