package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * 绑定卡支付界面布局（各种屏幕共用）
 */
public class PaymentFormLayout {
	public static final int ID_SCROLL = 250;
	public static final int ID_ORDER_MESS = 251;
	public static final int ID_BANK_NAME = 252;
	public static final int ID_ORDER_ALL_PRICE = 253;
	public static final int ID_NEAR_BIND = 254;
	public static final int ID_BANK_ICON = 255;
	public static final int ID_BANK_NUMBER = 256;
	public static final int ID_CVV2_NUMBER = 257;
	public static final int ID_SMS_LAYOUT = 258;
	public static final int ID_SMS_MESS = 259;
	public static final int ID_SMS_OBTAIN = 260;
	public static final int ID_SURE_PAY = 261;
	public static final int ID_ACCOUNT_PAY = 262;
	public static final int ID_BIND_PAY_NULL = 263;

	public View createView(Activity activity, ImageAssets assets) {
		LinearLayout root = new LinearLayout(activity);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundDrawable(ImageAssets.loadDrawable(activity, "a00000bg"));

		// 顶部栏（返回按钮 id 9）
		root.addView(new TopBarLayout().createTopBarLayout(activity, assets),
				new LinearLayout.LayoutParams(-1, -2));

		// 标题栏
		LinearLayout titleBar = new LinearLayout(activity);
		titleBar.setGravity(Gravity.CENTER_VERTICAL);
		titleBar.setBackgroundDrawable(ImageAssets.loadDrawable(activity, "a00000titlebg"));
		ImageView titleIcon = new ImageView(activity);
		titleIcon.setImageBitmap(ImageAssets.loadBitmap(activity, "a00000title_01"));
		titleBar.addView(titleIcon);
		root.addView(titleBar, new LinearLayout.LayoutParams(-1, -2));

		ScrollView scroll = new ScrollView(activity);
		scroll.setId(ID_SCROLL);
		root.addView(scroll, new LinearLayout.LayoutParams(-1, 0, 1));
		LinearLayout content = new LinearLayout(activity);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setPadding(8, 10, 8, 10);
		scroll.addView(content, new ScrollView.LayoutParams(-1, -2));

		// 订单信息（点击查看详情）
		TextView orderMess = new TextView(activity);
		orderMess.setId(ID_ORDER_MESS);
		orderMess.setText("订单信息");
		orderMess.setTextSize(17);
		orderMess.setTextColor(Color.rgb(94, 97, 112));
		orderMess.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		orderMess.setPadding(15, 12, 15, 12);
		orderMess.setBackgroundDrawable(ImageAssets.loadDrawable(activity, "a00000input_top1a"));
		content.addView(orderMess, new LinearLayout.LayoutParams(-1, -2));

		LinearLayout orderBox = new LinearLayout(activity);
		orderBox.setOrientation(LinearLayout.VERTICAL);
		orderBox.setPadding(15, 8, 15, 8);
		orderBox.setBackgroundDrawable(ImageAssets.loadDrawable(activity, "a00000input_top3"));
		addValueRow(activity, orderBox, "商户名称", ID_BANK_NAME);
		addValueRow(activity, orderBox, "订单总额", ID_ORDER_ALL_PRICE);
		content.addView(orderBox, new LinearLayout.LayoutParams(-1, -2));

		// 最近绑定的卡（点击选择其他绑定卡）
		TextView cardTitle = new TextView(activity);
		cardTitle.setText("您将使用的信用卡");
		cardTitle.setTextSize(17);
		cardTitle.setTextColor(Color.rgb(94, 97, 112));
		cardTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		cardTitle.setPadding(15, 12, 15, 12);
		cardTitle.setBackgroundDrawable(ImageAssets.loadDrawable(activity, "a00000input_top1"));
		LinearLayout.LayoutParams cardTitleParams = new LinearLayout.LayoutParams(-1, -2);
		cardTitleParams.topMargin = 10;
		content.addView(cardTitle, cardTitleParams);

		LinearLayout nearBind = new LinearLayout(activity);
		nearBind.setId(ID_NEAR_BIND);
		nearBind.setGravity(Gravity.CENTER_VERTICAL);
		nearBind.setPadding(15, 8, 15, 8);
		nearBind.setBackgroundDrawable(ImageAssets.loadDrawable(activity, "a00000input_top3a"));
		ImageView bankIcon = new ImageView(activity);
		bankIcon.setId(ID_BANK_ICON);
		nearBind.addView(bankIcon);
		TextView bankNumber = new TextView(activity);
		bankNumber.setId(ID_BANK_NUMBER);
		bankNumber.setTextSize(16);
		bankNumber.setTextColor(Color.rgb(40, 62, 136));
		bankNumber.setPadding(10, 0, 0, 0);
		nearBind.addView(bankNumber);
		content.addView(nearBind, new LinearLayout.LayoutParams(-1, -2));

		// CVV2（使用自定义数字键盘输入）
		EditText cvv2 = new EditText(activity);
		cvv2.setId(ID_CVV2_NUMBER);
		cvv2.setHint("CVV2：信用卡背面签名栏后3~4位数字");
		cvv2.setTextSize(16);
		cvv2.setSingleLine(true);
		cvv2.setBackgroundDrawable(ImageAssets.loadDrawable(activity, "a00000input_h1"));
		LinearLayout.LayoutParams cvv2Params = new LinearLayout.LayoutParams(-1, -2);
		cvv2Params.topMargin = 10;
		content.addView(cvv2, cvv2Params);

		// 短信验证码
		LinearLayout smsLayout = new LinearLayout(activity);
		smsLayout.setId(ID_SMS_LAYOUT);
		smsLayout.setGravity(Gravity.CENTER_VERTICAL);
		EditText smsMess = new EditText(activity);
		smsMess.setId(ID_SMS_MESS);
		smsMess.setHint("短信验证码");
		smsMess.setTextSize(16);
		smsMess.setSingleLine(true);
		smsMess.setInputType(InputType.TYPE_CLASS_NUMBER);
		smsMess.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
		smsMess.setBackgroundDrawable(ImageAssets.loadDrawable(activity, "a00000input_h1"));
		smsLayout.addView(smsMess, new LinearLayout.LayoutParams(0, -2, 1));
		Button smsObtain = new Button(activity);
		smsObtain.setId(ID_SMS_OBTAIN);
		smsObtain.setText(TextResources.getCodeText);
		smsObtain.setTextSize(16);
		smsObtain.setTextColor(Color.WHITE);
		smsObtain.setBackgroundDrawable(ImageAssets.loadDrawable(activity, "a00000hqyzmbtn"));
		LinearLayout.LayoutParams smsObtainParams = new LinearLayout.LayoutParams(-2, -2);
		smsObtainParams.leftMargin = 10;
		smsLayout.addView(smsObtain, smsObtainParams);
		LinearLayout.LayoutParams smsParams = new LinearLayout.LayoutParams(-1, -2);
		smsParams.topMargin = 10;
		content.addView(smsLayout, smsParams);

		// 提交
		ImageButton surePay = new ImageButton(activity);
		surePay.setId(ID_SURE_PAY);
		surePay.setBackgroundColor(Color.TRANSPARENT);
		surePay.setImageBitmap(ImageAssets.loadBitmap(activity, "a00000submit"));
		LinearLayout.LayoutParams surePayParams = new LinearLayout.LayoutParams(-1, -2);
		surePayParams.topMargin = 20;
		content.addView(surePay, surePayParams);

		// 账户支付（登录钱包）
		Button accountPay = new Button(activity);
		accountPay.setId(ID_ACCOUNT_PAY);
		accountPay.setText("账户支付");
		accountPay.setTextSize(17);
		accountPay.setTextColor(Color.BLACK);
		accountPay.setBackgroundDrawable(ImageAssets.loadDrawable(activity, "a00000input_h1a"));
		LinearLayout.LayoutParams accountPayParams = new LinearLayout.LayoutParams(-1, -2);
		accountPayParams.topMargin = 10;
		content.addView(accountPay, accountPayParams);

		// 键盘弹出时的占位，便于上移输入框
		TextView bindPayNull = new TextView(activity);
		bindPayNull.setId(ID_BIND_PAY_NULL);
		bindPayNull.setVisibility(View.GONE);
		content.addView(bindPayNull, new LinearLayout.LayoutParams(-1, 250));

		// CVV2 数字键盘（id 73）
		root.addView(new NumericKeypad().buildKeypad(activity, assets),
				new LinearLayout.LayoutParams(-1, 200));
		return root;
	}

	private static void addValueRow(Activity activity, LinearLayout parent, String label, int valueId) {
		LinearLayout row = new LinearLayout(activity);
		TextView labelView = new TextView(activity);
		labelView.setText(label);
		labelView.setTextSize(16);
		labelView.setTextColor(Color.BLACK);
		labelView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		row.addView(labelView);
		TextView valueView = new TextView(activity);
		valueView.setId(valueId);
		valueView.setTextSize(16);
		valueView.setPadding(20, 0, 0, 0);
		row.addView(valueView);
		parent.addView(row, new LinearLayout.LayoutParams(-1, -2));
	}
}
