package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * 钱包账户登录界面布局（各种屏幕共用）
 */
public class LoginLayout {

	public View buildLoginView(Activity activity, ImageAssets assets) {
		LinearLayout root = new LinearLayout(activity);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundDrawable(ImageAssets.loadDrawable(activity, "a00000bg"));

		// 顶部栏（返回按钮 id 9）
		root.addView(new TopBarLayout().createTopBarLayout(activity, assets),
				new LinearLayout.LayoutParams(-1, -2));

		LinearLayout titleBar = new LinearLayout(activity);
		titleBar.setGravity(Gravity.CENTER_VERTICAL);
		titleBar.setBackgroundDrawable(ImageAssets.loadDrawable(activity, "a00000titlebg"));
		ImageView titleIcon = new ImageView(activity);
		titleIcon.setImageBitmap(ImageAssets.loadBitmap(activity, "a00000title_03"));
		titleBar.addView(titleIcon);
		root.addView(titleBar, new LinearLayout.LayoutParams(-1, -2));

		ScrollView scroll = new ScrollView(activity);
		root.addView(scroll, new LinearLayout.LayoutParams(-1, 0, 1));
		LinearLayout content = new LinearLayout(activity);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setPadding(8, 15, 8, 15);
		scroll.addView(content, new ScrollView.LayoutParams(-1, -2));

		// 用户名、密码
		LinearLayout inputBox = new LinearLayout(activity);
		inputBox.setOrientation(LinearLayout.VERTICAL);
		inputBox.setBackgroundDrawable(ImageAssets.loadDrawable(activity, "a00000input_h1"));
		EditText name = addInputRow(activity, inputBox, "用户名", 18, "邮箱/手机号");
		name.setInputType(InputType.TYPE_CLASS_TEXT);
		EditText password = addInputRow(activity, inputBox, "密    码", 21, "登录密码");
		password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		content.addView(inputBox, new LinearLayout.LayoutParams(-1, -2));

		// 验证方式提示
		TextView prompt = new TextView(activity);
		prompt.setId(22);
		prompt.setTextSize(14);
		prompt.setTextColor(Color.rgb(170, 0, 0));
		prompt.setVisibility(View.GONE);
		LinearLayout.LayoutParams promptParams = new LinearLayout.LayoutParams(-1, -2);
		promptParams.topMargin = 10;
		content.addView(prompt, promptParams);

		// U盾口令（QSHIELD 用户显示）
		RelativeLayout uWordLayout = new RelativeLayout(activity);
		uWordLayout.setId(23);
		uWordLayout.setVisibility(View.GONE);
		EditText uWord = new EditText(activity);
		uWord.setId(24);
		uWord.setHint("U盾口令");
		uWord.setSingleLine(true);
		uWord.setTextSize(16);
		uWord.setBackgroundDrawable(ImageAssets.loadDrawable(activity, "a00000input_h1"));
		uWordLayout.addView(uWord, new RelativeLayout.LayoutParams(-1, -2));
		LinearLayout.LayoutParams uWordParams = new LinearLayout.LayoutParams(-1, -2);
		uWordParams.topMargin = 10;
		content.addView(uWordLayout, uWordParams);

		// 口令卡（提示由 M011 返回；口令卡用户不支持登录，默认隐藏）
		LinearLayout passCardLayout = new LinearLayout(activity);
		passCardLayout.setVisibility(View.GONE);
		for (int id = 27; id <= 29; id++) {
			EditText passCard = new EditText(activity);
			passCard.setId(id);
			passCard.setSingleLine(true);
			passCardLayout.addView(passCard, new LinearLayout.LayoutParams(0, -2, 1));
		}
		content.addView(passCardLayout, new LinearLayout.LayoutParams(-1, -2));

		// 登录、注册
		ImageButton login = new ImageButton(activity);
		login.setId(31);
		login.setBackgroundColor(Color.TRANSPARENT);
		login.setImageBitmap(ImageAssets.loadBitmap(activity, "a00000login"));
		LinearLayout.LayoutParams loginParams = new LinearLayout.LayoutParams(-1, -2);
		loginParams.topMargin = 25;
		content.addView(login, loginParams);

		ImageButton register = new ImageButton(activity);
		register.setId(32);
		register.setBackgroundColor(Color.TRANSPARENT);
		register.setImageBitmap(ImageAssets.loadBitmap(activity, "a00000register"));
		LinearLayout.LayoutParams registerParams = new LinearLayout.LayoutParams(-1, -2);
		registerParams.topMargin = 10;
		content.addView(register, registerParams);
		return root;
	}

	private static EditText addInputRow(Activity activity, LinearLayout parent,
			String label, int id, String hint) {
		LinearLayout row = new LinearLayout(activity);
		row.setGravity(Gravity.CENTER_VERTICAL);
		row.setPadding(10, 5, 10, 5);
		TextView labelView = new TextView(activity);
		labelView.setText(label);
		labelView.setTextSize(16);
		labelView.setTextColor(Color.BLACK);
		row.addView(labelView);
		EditText input = new EditText(activity);
		input.setId(id);
		input.setHint(hint);
		input.setTextSize(16);
		input.setSingleLine(true);
		input.setBackgroundColor(Color.TRANSPARENT);
		row.addView(input, new LinearLayout.LayoutParams(0, -2, 1));
		parent.addView(row, new LinearLayout.LayoutParams(-1, -2));
		return input;
	}
}
