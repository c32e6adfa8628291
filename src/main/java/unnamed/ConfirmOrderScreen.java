/*
 * Builds the order-confirmation screen in code and returns its root RelativeLayout. Under the
 * shared title bar and a header strip with a title image, a ScrollView holds a bold heading and a
 * box listing merchant, product, price, quantity, total, time and order number. Each entry is a
 * row RelativeLayout with a bold label on the left and its value to the right. Rows alternate with
 * divider images, and each is placed BELOW the previous one by id, so the ids form one chain from
 * top to bottom. Values are fixed literal strings; code holding the returned view can reach and
 * replace them with findViewById and the public ids.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class ConfirmOrderScreen {
    /**
     * These ids are public, static and non-final, so every build shares them. The BELOW and
     * RIGHT_OF rules in this method refer to them, so each must stay unique in this tree, or a
     * rule can resolve to the wrong sibling and break the row order.
     */
    public static int topBarId = 169;
    public static int titleBarId = 170;
    public static int headingId = 171;
	public static int reservedId1 = 172;
    public static int reservedId2 = 173;
	public static int reservedId3 = 174;
    public static int reservedId4 = 175;
	public static int reservedId5 = 176;
    public static int infoBoxId = 177;
	public static int merchantRowId = 178;
    public static int merchantLabelId = 179;
	public static int merchantValueId = 180;
    public static int merchantLineId = 181;
	public static int productLabelId = 182;
    public static int productValueId = 183;
	public static int productRowId = 184;
    public static int productLineId = 185;
	public static int priceLabelId = 186;
    public static int priceValueId = 187;
	public static int priceRowId = 188;
    public static int quantityRowId = 189;
	public static int priceLineId = 190;
    public static int quantityLabelId = 191;
	public static int quantityLineId = 192;
    public static int quantityValueId = 193;
	public static int totalRowId = 194;
    public static int totalLabelId = 195;
	public static int totalLineId = 196;
    public static int timeRowId = 197;
	public static int timeLabelId = 198;
    public static int timeValueId = 199;
	public static int timeLineId = 200;
    public static int orderRowId = 201;
	public static int orderLabelId = 202;
    public static int orderValueId = 203;
    /**
     * This id lies outside the 169 to 203 run used by the others but still differs from all of
     * them, which is the only property the layout rules rely on.
     */
    public static int totalValueId = 242;
    
    /**
     * 确认订单的界面
     */
    public View buildConfirmOrderView(Activity activity,ImageAssets images) {
    	//最外层的布局
    	RelativeLayout relativeLayout = new RelativeLayout(activity);
    	relativeLayout.setBackgroundDrawable(ImageAssets.loadDrawable(activity,ResourcePaths.imagePath+"a00000bg"));
    	// The background is the shared a00000bg image, loaded from ResourcePaths.imagePath like
    	// the header strip below.
    	relativeLayout.setGravity(Gravity.FILL);
    	
    	//头部布局
    	TitleBarBuilder topBarView = new TitleBarBuilder();
    	RelativeLayout topLayout = topBarView.buildTitleBar(activity,images);
    	// The id is assigned after TitleBarBuilder returns, so that the header strip can anchor to
    	// the bar with BELOW topBarId.
    	topLayout.setId(topBarId);
    	RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    	params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
    	relativeLayout.addView(topLayout, params);
    	
    	//中间信息
    	//"确认订单信息"的背景栏
    	RelativeLayout messageBack = new RelativeLayout(activity);
    	messageBack.setId(titleBarId);
    	messageBack.setBackgroundDrawable(ImageAssets.loadDrawable(activity,ResourcePaths.imagePath+"a00000titlebg"));
    	RelativeLayout.LayoutParams rule = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    	// The strip sits directly under the title bar and spans the full width, and the scroll
    	// area below is anchored to this strip's id.
    	rule.addRule(RelativeLayout.BELOW, topBarId);
    	relativeLayout.addView(messageBack,rule);
    	//标题图片
    	ImageView title = new ImageView(activity);
    	title.setBackgroundColor(0);
    	// The title image is set as the foreground bitmap on a transparent background, so the
    	// strip's titlebg image stays visible around it.
    	title.setImageBitmap(ImageAssets.loadBitmap(activity, ResourcePaths.imagePath+"a00000title_01"));
    	title.setBackgroundColor(0);
    	RelativeLayout.LayoutParams titleRule = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		titleRule.leftMargin = 10;
		titleRule.addRule(RelativeLayout.CENTER_VERTICAL);//只用centerVeritcal，布局为竖向居中
		messageBack.addView(title, titleRule);
		//滚动条
		ScrollView sv = new ScrollView(activity);
		// The scroll area fills all remaining space below the header strip. Only the order details
		// scroll, while the title bar and strip stay fixed above.
		RelativeLayout.LayoutParams scrollRule = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		scrollRule.addRule(RelativeLayout.BELOW, titleBarId);
		relativeLayout.addView(sv,scrollRule);
		
		// A ScrollView accepts only one direct child, so the heading and the info box share this
		// inner RelativeLayout. Adding a second child to sv directly would throw
		// IllegalStateException.
		RelativeLayout sv_rt = new RelativeLayout(activity);
		RelativeLayout.LayoutParams svRule = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		sv.addView(sv_rt,svRule);
		
		TextView cvMsg = new TextView(activity);
		cvMsg.setId(headingId);
		cvMsg.setText("确认订单信息");
		cvMsg.setTextColor(Color.rgb(94, 97, 112));
		cvMsg.setTextSize(18);
		cvMsg.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		// The heading has no positioning rule, so it sits at the inner layout's top left, offset
		// 10 px from the left and 5 px from the top.
		RelativeLayout.LayoutParams cvMsgRule = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		cvMsgRule.leftMargin = 10;
		cvMsgRule.topMargin = 5;
		cvMsgRule.bottomMargin = 5;
		sv_rt.addView(cvMsg, cvMsgRule);
		
		RelativeLayout info = new RelativeLayout(activity);
		info.setId(infoBoxId);
		info.setBackgroundDrawable(ImageAssets.loadDrawable(activity,"a00000input_h1"));
		// The box spans the inner layout minus 8 px on each side and keeps 10 px below it. Inside
		// a 320 px wide scroll area it is 304 px wide.
		RelativeLayout.LayoutParams infoRule = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		infoRule.leftMargin = 8;
		infoRule.rightMargin = 8;
		infoRule.bottomMargin = 10;
		// Anchoring BELOW headingId keeps the box under the heading; the heading's id was set
		// above so this rule can resolve.
		infoRule.addRule(RelativeLayout.BELOW, headingId);
		sv_rt.addView(info,infoRule);
		
		RelativeLayout cmInfo = new RelativeLayout(activity);
		cmInfo.setId(merchantRowId);
		// The merchant row has no BELOW rule, so it sits at the top of the box. Every later
		// divider and row chains down from it.
		info.addView(cmInfo,new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
		
        TextView cmInfoKey = new TextView(activity);
        cmInfoKey.setText("商户名");
        cmInfoKey.setId(merchantLabelId);
        cmInfoKey.setTextSize(16f);
        cmInfoKey.setTextColor(Color.BLACK);
        cmInfoKey.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // In these LayoutParams -2 is WRAP_CONTENT and -1 is FILL_PARENT, so labels are only as
        // wide as their text while values take the rest of the row.
        RelativeLayout.LayoutParams cmInfoKeyParams = new RelativeLayout.LayoutParams(-2,-2);
        cmInfoKeyParams.topMargin = 5;
        cmInfoKeyParams.bottomMargin = 5;
        cmInfoKeyParams.leftMargin = 10;
        // Together the margins decide where the value column starts. With a label 48 px wide the
        // value begins at 10 + 48 + 23 = 81 px from the row's left edge, so values line up across
        // rows only where the label widths match.
        cmInfoKeyParams.rightMargin = 23;
        cmInfoKeyParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        cmInfoKeyParams.addRule(RelativeLayout.CENTER_VERTICAL);
        cmInfo.addView(cmInfoKey, cmInfoKeyParams);
        
        TextView cmInfoValue = new TextView(activity);
        cmInfoValue.setText("上海浦东发展银行");
        cmInfoValue.setId(merchantValueId);
        cmInfoValue.setTextSize(16f);
        RelativeLayout.LayoutParams cmInfoValueParams = new RelativeLayout.LayoutParams(-1,-2);
        // RIGHT_OF merchantLabelId starts the value right after the label's 23 px right margin,
        // and CENTER_VERTICAL centres it in the row the label's margins make tall.
        cmInfoValueParams.addRule(RelativeLayout.RIGHT_OF, merchantLabelId);
        cmInfoValueParams.addRule(RelativeLayout.CENTER_VERTICAL);
        cmInfo.addView(cmInfoValue, cmInfoValueParams);
        
        
        ImageView line02 = new ImageView(activity);
        line02.setImageBitmap(ImageAssets.loadBitmap(activity,"a00000input_line"));
        line02.setId(merchantLineId);
        RelativeLayout.LayoutParams line02Params = new RelativeLayout.LayoutParams(-1,-2);
        // This divider sits under the merchant row. The product row anchors to the divider's id
        // rather than the row's, so each divider must keep its id for the chain to hold.
        line02Params.addRule(RelativeLayout.BELOW,merchantRowId);
        info.addView(line02,line02Params);
        
    	RelativeLayout layout03 = new RelativeLayout(activity);
    	layout03.setId(productRowId);
    	RelativeLayout.LayoutParams layoutParams03 = new RelativeLayout.LayoutParams(-1, -2);
    	// Anchoring to merchantLineId places the product row under the first divider. Every later
    	// row follows the same pattern: row BELOW the previous divider, divider BELOW its row.
    	layoutParams03.addRule(RelativeLayout.BELOW,merchantLineId);
    	info.addView(layout03,layoutParams03);
        
        TextView textView03 = new TextView(activity);
        textView03.setText("商品名");
        textView03.setId(productLabelId);
        textView03.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));//字形加粗
        textView03.setTextSize(16f);
        textView03.setTextColor(Color.BLACK);
        RelativeLayout.LayoutParams textParams03 = new RelativeLayout.LayoutParams(-2,-2);
        textParams03.topMargin = 5;
        textParams03.bottomMargin = 5;
        textParams03.leftMargin = 10;
        textParams03.rightMargin = 23;
        textParams03.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        textParams03.addRule(RelativeLayout.CENTER_VERTICAL);
        // The product label repeats the merchant label's size, colour and margins, so both value
        // columns start where the labels are equally wide.
        layout03.addView(textView03,textParams03);
        
        TextView tv03 = new TextView(activity);
        tv03.setText("HTC手机");
        tv03.setId(productValueId);
        tv03.setTextSize(16f);
        RelativeLayout.LayoutParams tvParams03 = new RelativeLayout.LayoutParams(-1,-2);
        // The value goes to the right of the product label only; it has no link to the merchant
        // value's position.
        tvParams03.addRule(RelativeLayout.RIGHT_OF, productLabelId);
        tvParams03.addRule(RelativeLayout.CENTER_VERTICAL);
        layout03.addView(tv03,tvParams03);
        
        ImageView iv04 = new ImageView(activity);
        iv04.setImageBitmap(ImageAssets.loadBitmap(activity, "a00000input_line"));
        iv04.setId(productLineId);
        RelativeLayout.LayoutParams ivParams04 = new RelativeLayout.LayoutParams(-1,-2);
        // The divider under the product row is what the price row anchors to.
        ivParams04.addRule(RelativeLayout.BELOW,productRowId);
        info.addView(iv04,ivParams04);
        
        RelativeLayout layout04 = new RelativeLayout(activity);
        layout04.setId(priceRowId);
        RelativeLayout.LayoutParams layoutParams04 = new RelativeLayout.LayoutParams(-1, -2);
        // The price row is placed under productLineId, continuing the row-and-divider chain inside
        // the box.
        layoutParams04.addRule(RelativeLayout.BELOW,productLineId);
        info.addView(layout04, layoutParams04);
        
        TextView textView04 = new TextView(activity);
        // The two characters are spread with spaces and a tab, which widens this label toward the
        // three-character labels such as 商品名. The value column aligns only as far as the rendered
        // widths really match.
        textView04.setText("价  \t 格");
        textView04.setId(priceLabelId);
        textView04.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));//字形加粗
        textView04.setTextSize(16f);
        textView04.setTextColor(Color.BLACK);
        RelativeLayout.LayoutParams textParams04 = new RelativeLayout.LayoutParams(-2,-2);
        textParams04.topMargin = 5;
        textParams04.bottomMargin = 5;
        textParams04.leftMargin = 10;
        textParams04.rightMargin = 23;
        textParams04.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        textParams04.addRule(RelativeLayout.CENTER_VERTICAL);
        layout04.addView(textView04, textParams04);
        
        TextView tv04 = new TextView(activity);
        // Price and total both show the literal 1562元 and quantity shows 1. Nothing here computes
        // the total from price times quantity, so all three values have to be changed together.
        tv04.setText("1562元");
        tv04.setId(priceValueId);
        tv04.setTextSize(16f);
        RelativeLayout.LayoutParams tvParams04 = new RelativeLayout.LayoutParams(-1,-2);
        tvParams04.addRule(RelativeLayout.RIGHT_OF, priceLabelId);
        tvParams04.addRule(RelativeLayout.CENTER_VERTICAL);
        layout04.addView(tv04,tvParams04);
        
        ImageView iv05 = new ImageView(activity);
        iv05.setId(priceLineId);
        iv05.setImageBitmap(ImageAssets.loadBitmap(activity, "a00000input_line"));
        RelativeLayout.LayoutParams ivParams05 = new RelativeLayout.LayoutParams(-1,-2);
        // The divider under the price row is what the quantity row anchors to.
        ivParams05.addRule(RelativeLayout.BELOW,priceRowId);
        info.addView(iv05,ivParams05);
        
        RelativeLayout layout05 = new RelativeLayout(activity);
        layout05.setId(quantityRowId);
        RelativeLayout.LayoutParams layoutParams05 = new RelativeLayout.LayoutParams(-1,-2);
        // The quantity row is placed under priceLineId.
        layoutParams05.addRule(RelativeLayout.BELOW, priceLineId);
        info.addView(layout05, layoutParams05);
        
        TextView textView05 = new TextView(activity);
        // The same space-and-tab spreading as the price label, with the same alignment caveat.
        textView05.setText("数  \t 量");
        textView05.setId(quantityLabelId);
        textView05.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));//字形加粗
        textView05.setTextSize(16f);
        textView05.setTextColor(Color.BLACK);
        RelativeLayout.LayoutParams textParams05 = new RelativeLayout.LayoutParams(-2,-2);
        textParams05.topMargin = 5;
        textParams05.bottomMargin = 5;
        textParams05.leftMargin = 10;
        textParams05.rightMargin = 23;
        textParams05.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        textParams05.addRule(RelativeLayout.CENTER_VERTICAL);
        layout05.addView(textView05,textParams05);
        
        TextView tv05 = new TextView(activity);
        // Shown as plain text; no numeric parsing or checking happens here.
        tv05.setText("1");
        tv05.setId(quantityValueId);
        tv05.setTextSize(16f);
        RelativeLayout.LayoutParams tvParams05 = new RelativeLayout.LayoutParams(-1,-2);
        tvParams05.addRule(RelativeLayout.RIGHT_OF, quantityLabelId);
        tvParams05.addRule(RelativeLayout.CENTER_VERTICAL);
        layout05.addView(tv05,tvParams05);
        
        ImageView iv06 = new ImageView(activity);
        iv06.setId(quantityLineId);
        iv06.setImageBitmap(ImageAssets.loadBitmap(activity, "a00000input_line"));
        RelativeLayout.LayoutParams ivParams06 = new RelativeLayout.LayoutParams(-1,-2);
        // The divider under the quantity row is what the total row anchors to.
        ivParams06.addRule(RelativeLayout.BELOW,quantityRowId);
        info.addView(iv06,ivParams06);
        
        RelativeLayout layout06 = new RelativeLayout(activity);
        layout06.setId(totalRowId);
        RelativeLayout.LayoutParams layoutParams06 = new RelativeLayout.LayoutParams(-1,-2);
        // The total row is placed under quantityLineId.
        layoutParams06.addRule(RelativeLayout.BELOW, quantityLineId);
        info.addView(layout06, layoutParams06);
        
        TextView textView06 = new TextView(activity);
        textView06.setText("总  \t 价");
        textView06.setId(totalLabelId);
        textView06.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));//字形加粗
        textView06.setTextSize(16f);
        textView06.setTextColor(Color.BLACK);
        RelativeLayout.LayoutParams textParams06 = new RelativeLayout.LayoutParams(-2,-2);
        textParams06.topMargin = 5;
        textParams06.bottomMargin = 5;
        textParams06.leftMargin = 10;
        textParams06.rightMargin = 23;
        textParams06.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        textParams06.addRule(RelativeLayout.CENTER_VERTICAL);
        layout06.addView(textView06,textParams06);
        
        TextView tv06 = new TextView(activity);
        tv06.setText("1562元");
        // The value uses totalValueId (242) rather than an id from the 169 to 203 run, so lookups
        // for the total must use this field.
        tv06.setId(totalValueId);
        tv06.setTextSize(16f);
        RelativeLayout.LayoutParams tvParams06 = new RelativeLayout.LayoutParams(-1,-2);
        tvParams06.addRule(RelativeLayout.RIGHT_OF, totalLabelId);
        tvParams06.addRule(RelativeLayout.CENTER_IN_PARENT);
        layout06.addView(tv06,tvParams06);
        
        ImageView iv07 = new ImageView(activity);
        iv07.setId(totalLineId);
        iv07.setImageBitmap(ImageAssets.loadBitmap(activity, "a00000input_line"));
        RelativeLayout.LayoutParams ivParams07 = new RelativeLayout.LayoutParams(-1,-2);
        // The divider under the total row is what the time row anchors to.
        ivParams07.addRule(RelativeLayout.BELOW,totalRowId);
        info.addView(iv07,ivParams07);
        
        RelativeLayout layout07 = new RelativeLayout(activity);
        layout07.setId(timeRowId);
        RelativeLayout.LayoutParams layout07Params = new RelativeLayout.LayoutParams(-1,-2);
        // The time row is placed under totalLineId.
        layout07Params.addRule(RelativeLayout.BELOW,totalLineId);
        info.addView(layout07,layout07Params);
        
        TextView textView07 = new TextView(activity);
        textView07.setText("时  \t 间");
        textView07.setId(timeLabelId);
        textView07.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));//字形加粗
        textView07.setTextSize(16f);
        textView07.setTextColor(Color.BLACK);
        RelativeLayout.LayoutParams textParams07 = new RelativeLayout.LayoutParams(-2,-2);
        textParams07.topMargin = 5;
        textParams07.bottomMargin = 5;
        textParams07.leftMargin = 10;
        textParams07.rightMargin = 23;
        textParams07.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        textParams07.addRule(RelativeLayout.CENTER_VERTICAL);
        layout07.addView(textView07,textParams07);
        
        TextView tv07 = new TextView(activity);
        // A plain digit string with no date formatting applied here.
        tv07.setText("20111010");
        tv07.setId(timeValueId);
        tv07.setTextSize(16f);
        RelativeLayout.LayoutParams tvParams07 = new RelativeLayout.LayoutParams(-1,-2);
        tvParams07.addRule(RelativeLayout.RIGHT_OF, timeLabelId);
        tvParams07.addRule(RelativeLayout.CENTER_IN_PARENT);
        layout07.addView(tv07,tvParams07);
        
        ImageView iv08 = new ImageView(activity);
        iv08.setId(timeLineId);
        iv08.setImageBitmap(ImageAssets.loadBitmap(activity, "a00000input_line"));
        RelativeLayout.LayoutParams ivParams08 = new RelativeLayout.LayoutParams(-1,-2);
        // The divider under the time row is what the order-number row anchors to.
        ivParams08.addRule(RelativeLayout.BELOW,timeRowId);
        info.addView(iv08,ivParams08);
        
        RelativeLayout layout08 = new RelativeLayout(activity);
        layout08.setId(orderRowId);
        RelativeLayout.LayoutParams layout08Params = new RelativeLayout.LayoutParams(-1,-2);
        // The order-number row is last in the chain and has no divider below it. The wrap-content
        // box therefore ends at this row.
        layout08Params.addRule(RelativeLayout.BELOW,timeLineId);
        info.addView(layout08,layout08Params);
        
        TextView textView08 = new TextView(activity);
        textView08.setText("订单号");
        textView08.setId(orderLabelId);
        textView08.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));//字形加粗
        textView08.setTextSize(16f);
        textView08.setTextColor(Color.BLACK);
        RelativeLayout.LayoutParams textParams08 = new RelativeLayout.LayoutParams(-2,-2);
        textParams08.topMargin = 5;
        textParams08.bottomMargin = 5;
        textParams08.leftMargin = 10;
        textParams08.rightMargin = 23;
        textParams08.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        textParams08.addRule(RelativeLayout.CENTER_VERTICAL);
        layout08.addView(textView08,textParams08);
        
        TextView tv08 = new TextView(activity);
        // The order number is kept as text, so leading zeros or long digit runs are shown
        // unchanged.
        tv08.setText("155448981162");
        tv08.setId(orderValueId);
        tv08.setTextSize(16f);
        RelativeLayout.LayoutParams tvParams08 = new RelativeLayout.LayoutParams(-1,-2);
        tvParams08.addRule(RelativeLayout.RIGHT_OF, orderLabelId);
        tvParams08.addRule(RelativeLayout.CENTER_IN_PARENT);
        layout08.addView(tv08,tvParams08);
        
    	// The returned root is not attached to the activity. Lookups by id work on it directly,
    	// but through the activity only after it is set as the content view.
    	return relativeLayout;
    }
	
}
