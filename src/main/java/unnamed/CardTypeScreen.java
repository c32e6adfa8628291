/*
 * Builds the ID-type selection screen as a tree of Android views made in code and returns its
 * root. The pieces stack top to bottom through RelativeLayout BELOW rules: the shared title bar, a
 * header strip holding an icon, the bold 证件类型 label, and a scroll area whose vertical LinearLayout
 * is returned empty. The public static ids link those rules and let code holding the returned view
 * find each piece with findViewById. They are non-final, so reassigning one affects every later
 * build.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * 证件类型
 */
public class CardTypeScreen {
	/**
	 * Each id must differ from the others in this tree, or a BELOW rule could anchor to the wrong
	 * sibling when RelativeLayout resolves rules at layout time.
	 */
	public static int contentId = 208;
	public static int titleBarId = 209;
	public static int typeLabelId = 210;
	public static int listLayoutId = 211;
	public static int iconId = 243;
	
	public RelativeLayout buildCardTypeView(Activity activity,ImageAssets images) {
		//最外层的布局
		RelativeLayout relativeLayout = new RelativeLayout(activity);
		relativeLayout.setBackgroundDrawable(ImageAssets.loadDrawable(activity,ResourcePaths.imagePath+"a00000bg"));
		
		//头部布局
		TitleBarBuilder topBarView = new TitleBarBuilder();
		RelativeLayout topLayout = topBarView.buildTitleBar(activity,images);
		// The bar from TitleBarBuilder takes contentId here so that the header strip below can
		// anchor to it with BELOW contentId.
		topLayout.setId(contentId);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		relativeLayout.addView(topLayout, params);
		
		//"证件类型"的背景栏
		RelativeLayout ctBar = new RelativeLayout(activity);
		ctBar.setId(titleBarId);
		ctBar.setBackgroundDrawable(ImageAssets.loadDrawable(activity,ResourcePaths.imagePath+"a00000titlebg"));
		RelativeLayout.LayoutParams ctBarRule = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		ctBarRule.addRule(RelativeLayout.BELOW, contentId);
		relativeLayout.addView(ctBar,ctBarRule);//加入父布局中
		//标题栏图标
		ImageView ivIcon = new ImageView(activity);
		ivIcon.setId(iconId);
		// Color 0 is fully transparent, so the strip's titlebg image shows around the icon.
		ivIcon.setBackgroundColor(0);
		RelativeLayout.LayoutParams ivRule = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		ivRule.leftMargin = 10;//左侧间距10像素
		ivRule.addRule(RelativeLayout.CENTER_VERTICAL);//只用centerVeritcal，布局为竖向居中
		ctBar.addView(ivIcon, ivRule);
		
		//证件类型
		TextView tvType = new TextView(activity);
		tvType.setId(typeLabelId);
		tvType.setText("证件类型");
		tvType.setTextColor(Color.rgb(94, 97, 112));
		tvType.setTextSize(16);
		tvType.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));//字体加粗
		RelativeLayout.LayoutParams rule04 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		rule04.topMargin = 5;
		rule04.bottomMargin = 5;
		rule04.leftMargin = 10;//左侧空出10像素
		rule04.addRule(RelativeLayout.BELOW, titleBarId);//放在ctBar下面
		relativeLayout.addView(tvType,rule04);
		
		//创建信息栏
		ScrollView cardInfoScroll = new ScrollView(activity);
		cardInfoScroll.setBackgroundDrawable(ImageAssets.loadDrawable(activity,ResourcePaths.imagePath+"a00000input_h1"));
		// The width fills the parent minus 8 px on each side, so a 320 px wide parent leaves 304
		// px for the list.
		RelativeLayout.LayoutParams rule05 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);//宽度充满，高度自适应
		rule05.rightMargin = 8;
		rule05.bottomMargin = 10;
		rule05.leftMargin = 8;//左右下间距若干像素
		rule05.addRule(RelativeLayout.BELOW,typeLabelId);
		relativeLayout.addView(cardInfoScroll,rule05);//加入父布局中
		
		LinearLayout linerLayout = new LinearLayout(activity);
		linerLayout.setId(listLayoutId);
		linerLayout.setOrientation(LinearLayout.VERTICAL);
		// A ScrollView takes a single child, so every list row belongs in this LinearLayout, not
		// in the ScrollView itself. It starts empty and can be reached with
		// findViewById(listLayoutId).
		cardInfoScroll.addView(linerLayout,new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));
		
		return relativeLayout;
		
	}
}
