/*
 * Builds the real-name verification notice screen in code and returns its root RelativeLayout.
 * Below the shared title bar, two image buttons and a bold notice text are stacked and
 * horizontally centred, each anchored BELOW the previous view's id. Images load from the fixed
 * imageDirectory rather than ResourcePaths.imagePath, and no click handling is attached here.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 实名验证
 */
public class RealNameNoticeScreen {
	public static int contentId = 10;
	public static int xykButtonId = 11;
	public static int payButtonId = 12;
	/**
	 * This prefix goes in front of each image name, so imageDirectory + "a00000bg" gives
	 * images240_320/a00000bg.
	 */
	private String imageDirectory = "images240_320/";
	
	public View buildRealNameNoticeView(Activity activity,ImageAssets imageAssets) {
		//最外层的布局
		RelativeLayout relativeLayout = new RelativeLayout(activity);
		relativeLayout.setBackgroundDrawable(ImageAssets.loadDrawable(activity, imageDirectory+"a00000bg"));
		
		TitleBarBuilder topView = new TitleBarBuilder();
		RelativeLayout topBarView = topView.buildTitleBar(activity,imageAssets);
		topBarView.setId(contentId);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// In addRule the value -1 is RelativeLayout.TRUE, so this matches the one-argument form
		// used in the other screens.
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP,-1);
		relativeLayout.addView(topBarView, params);
		
		ImageButton imageButton = new ImageButton(activity);
		imageButton.setId(xykButtonId);
		// The transparent background leaves only the bitmap visible, without the default button
		// frame.
		imageButton.setBackgroundColor(0);
		imageButton.setImageBitmap(ImageAssets.loadBitmap(activity, imageDirectory+"a00000xykbtn"));
		RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The first button sits 30 px below the title bar; the second button then sits 5 px below
		// it, and the text 5 px below that.
		buttonParams.topMargin = 30;
		buttonParams.addRule(RelativeLayout.BELOW,contentId);//在头部布局下面
		buttonParams.addRule(RelativeLayout.CENTER_HORIZONTAL,-1);//水平居中
		relativeLayout.addView(imageButton, buttonParams);
		
		//快钱支付按钮
		ImageButton qmButton = new ImageButton(activity);
		qmButton.setId(payButtonId);
		qmButton.setBackgroundColor(0);
		qmButton.setImageBitmap(ImageAssets.loadBitmap(activity, imageDirectory+"a00000pay_brilavia"));
		RelativeLayout.LayoutParams emButtonParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		emButtonParams.topMargin = 5;
		// The second button anchors to xykButtonId, so the first button's id must be set before
		// layout for it to stay underneath.
		emButtonParams.addRule(RelativeLayout.BELOW,xykButtonId);
		emButtonParams.addRule(RelativeLayout.CENTER_HORIZONTAL,-1);
		relativeLayout.addView(qmButton, emButtonParams);
		
		//实名验证的文字提示
		TextView textView = new TextView(activity);
		textView.setText("使用快钱支付需要实名验证");
		textView.setTextSize(18);
		textView.setTextColor(Color.BLACK);
		// This centres the text lines inside the TextView, while CENTER_HORIZONTAL in textParams
		// centres the view itself on screen.
		textView.setGravity(Gravity.CENTER_HORIZONTAL);//居中显示
		textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		textView.setBackgroundResource(0);//设置背景为空
		RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		textParams.topMargin = 5;
		textParams.addRule(RelativeLayout.BELOW,payButtonId);
		textParams.addRule(RelativeLayout.CENTER_HORIZONTAL,-1);
		relativeLayout.addView(textView, textParams);
		
		return relativeLayout;
	}
	
}
