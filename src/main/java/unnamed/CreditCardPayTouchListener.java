/*
 * One touch listener shared by several views of the credit-card pay screen, dispatching on the
 * touched view's id. On release, each branch either resets images, finishes the screen, validates
 * and submits the form, opens the agreement popup, or starts the document-type picker for a
 * result. Some branches set the activity's isMove flag, which ScrollThread reads to resume
 * auto-scrolling. Two branches forward the event to the next button and return its result; ids not
 * listed return false.
 */
package unnamed;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import com.brilavia.ui.MyMainActivity;
import com.brilavia.ui.BrilaviaCreditCardPayActivity_01;
import com.brilavia.ui.BrilaviaPapersTypeActivity_02;

public class CreditCardPayTouchListener implements View.OnTouchListener {

	final BrilaviaCreditCardPayActivity_01 activity;

	public CreditCardPayTouchListener(final BrilaviaCreditCardPayActivity_01 activity) {
		this.activity = activity;
	}

	public boolean onTouch(View view, MotionEvent event) {
		// Stays false unless a branch forwards the event; false lets the view's default handling
		// continue.
		boolean result = false;
		switch (view.getId()) {
		case 230:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				// On release of id 230, the agreement text, document-type row and next button all
				// go back to their normal images, clearing any pressed state left by the other
				// branches.
				BrilaviaCreditCardPayActivity_01.agreementText
						.setBackgroundDrawable(ImageAssets.getDrawable(
								activity, activity.path + "a00000input_top3"));
				activity.papersLayout.setBackgroundDrawable(ImageAssets
						.getDrawable(activity, activity.path
								+ "a00000input_top2a"));
				BrilaviaCreditCardPayActivity_01.creditCardNextButton
						.setImageBitmap(ImageAssets.getBitmap(activity,
								activity.path + "a00000next"));
			} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			}
			// Set for every action on this view, so any touch here turns auto-scroll back on after
			// ScrollTouchListener paused it; ScrollThread advances the text only while isMove is
			// true.
			activity.isMove = true;
			break;
		case 9:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				activity.backButton.setImageBitmap(ImageAssets.getBitmap(
						activity, activity.path + "a00000back_sel"));
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				activity.backButton.setImageBitmap(ImageAssets.getBitmap(
						activity, activity.path + "a00000back"));
				// As on the bound-pay back button, the static CVV keyboard flag is cleared before
				// finish() so the CVV listeners can show the keyboard again.
				activity.hideSysKeyboard();
				CvvKeyboard.isShowing = false;
				System.gc();
				activity.finish();

				if (CvvKeyboard.isShowing) {
					BrilaviaCreditCardPayActivity_01.agreementText
							.setVisibility(View.VISIBLE);
					BrilaviaCreditCardPayActivity_01.name_layout
							.setVisibility(View.VISIBLE);
					BrilaviaCreditCardPayActivity_01.papers_layout
							.setVisibility(View.VISIBLE);
					BrilaviaCreditCardPayActivity_01.papers_number_layout
							.setVisibility(View.VISIBLE);
					BrilaviaCreditCardPayActivity_01.phone_number_layout
							.setVisibility(View.VISIBLE);
					BrilaviaCreditCardPayActivity_01.creditCardNextButton
							.setVisibility(View.VISIBLE);
					LinearLayout layout = (LinearLayout) activity
							.findViewById(73);
					TranslateAnimation taAnimation = new TranslateAnimation(
							Animation.RELATIVE_TO_PARENT, 0.0f,
							Animation.RELATIVE_TO_PARENT, 0.0f,
							Animation.RELATIVE_TO_PARENT, -0.0f,
							Animation.RELATIVE_TO_PARENT, 0.5f);
					taAnimation.setDuration(200);
					layout.setAnimation(taAnimation);
					layout.setVisibility(View.GONE);
				}
			}
			break;
		case 231:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				BrilaviaCreditCardPayActivity_01.creditCardNextButton
						.setImageBitmap(ImageAssets.getBitmap(activity,
								activity.path + "a00000next_sel"));
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				BrilaviaCreditCardPayActivity_01.creditCardNextButton
						.setImageBitmap(ImageAssets.getBitmap(activity,
								activity.path + "a00000next"));
				// Checks run in order and stop at the first failure, whose message is shown by
				// showPopup. The card number needs at least 12 trimmed characters.
				if (activity.creditCardView.getText().toString().trim().length() < 12) {
					activity.showPopup(view, "请输入12~19位的全数字卡号");
				} else if (activity.usefulDateeView.getText().toString().trim()
						.length() != 4) {
					activity.showPopup(view, "请输入4位有效日期");
				} else if (!activity.isUsed(activity.usefulDateeView.getText()
						.toString().trim())) {
					activity.showPopup(view, "请输入4位有效日期");
				} else if (activity.CVV2View.getText().toString().trim()
						.length() < 3) {
					activity.showPopup(view, "请输入3~4位的CVV2编码");
				} else if (activity.realNameView.getText().toString()
						.getBytes().length > 20) {
					activity.showPopup(view, "您输入的姓名已超过20个字节\n(一个汉字为三个字节)");
				} else if (activity.realNameView.getText().toString().trim()
						.length() == 0
						|| activity.realNameView.getText().toString().trim()
								.getBytes().length > 20) {
					activity.showPopup(view, "请输入您的真实姓名");
				} else if (activity.identityCardNumberView.getText()
						.toString().trim().length() == 0) {
					activity.showPopup(view, "请认真填写好您的证件号码");
				} else if (activity.phoneNumberView.getText().toString()
						.trim().length() != 11) {
					activity.showPopup(view, "请认真填写好您的手机号码\n(11位数字)");
				} else if ((MyMainActivity.customID != null)
						&& (MyMainActivity.customID.length() > 64)) {
					activity.showPopup(view, "您的用户标示不正确，请重新登陆");
				} else {
					// Reached only when every check above passes; request kind 0 is sent with a
					// progress title and message.
					activity.request(view, "正在提交", "请稍后......", 0);
				}
			}
			break;
		case 232:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				BrilaviaCreditCardPayActivity_01.agreementText
						.setBackgroundDrawable(ImageAssets.getDrawable(
								activity, activity.path + "a00000input_top3_sel"));
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				BrilaviaCreditCardPayActivity_01.agreementText
						.setBackgroundDrawable(ImageAssets.getDrawable(
								activity, activity.path + "a00000input_top3"));
				// The agreement popup opens on release and is given the touched view.
				activity.showAgreementPopupWindow(activity, view);
			}
			// Forwarding to the next button runs its touch handling for this event as well, and
			// its return value decides whether the event is consumed.
			result = BrilaviaCreditCardPayActivity_01.creditCardNextButton
					.onTouchEvent(event);
			break;
		case 110:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				activity.papersLayout.setBackgroundDrawable(ImageAssets
						.getDrawable(activity, activity.path
								+ "a00000input_top2a_sel"));
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				activity.papersLayout.setBackgroundDrawable(ImageAssets
						.getDrawable(activity, activity.path
								+ "a00000input_top2a"));
				Intent intent = new Intent(activity,
						BrilaviaPapersTypeActivity_02.class);
				// The activity's number value goes to the picker under the "number" extra, with
				// request code 0.
				intent.putExtra("number",activity.number);
				activity.startActivityForResult(intent, 0);
			}
			result = BrilaviaCreditCardPayActivity_01.creditCardNextButton
					.onTouchEvent(event);
			break;
		}
		return result;
	}

}
