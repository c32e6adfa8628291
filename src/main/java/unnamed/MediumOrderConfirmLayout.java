/*
 * Builds an order-confirmation screen in code and returns its root view, filling every field with
 * fixed sample text. build puts the shared title bar at the top, an image strip under it, and a
 * ScrollView over the rest. Inside the scroll view, one RelativeLayout holds a bold heading and a
 * form box. The box stacks seven label/value rows (merchant, product, price, quantity, total,
 * time, order number) with a separator image between each pair. Every vertical position comes from
 * a BELOW rule naming the id of the view just above it, so the static ids are also the links of
 * that chain.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;

public class MediumOrderConfirmLayout {
	
	/**
	 * Ids for the views build creates. Each BELOW or RIGHT_OF rule names one of them and resolves
	 * only against a sibling in the same RelativeLayout. The fields are public and not final:
	 * reassigning one before build changes both the view's id and every rule naming it. Two fields
	 * holding the same value within one parent would make a rule pick the wrong view.
	 */
	public static int headerId 	 = 169;
	public static int titleBarId 	 = 170;
	public static int titleTextId 	 = 171;
	public static int reservedIdD 	 = 172;
	public static int reservedIdE 	 = 173;
	public static int reservedIdF 	 = 174;
	public static int reservedIdG 	 = 175;
	public static int reservedIdH 	 = 176;
	public static int formBoxId 	 = 177;
	public static int merchantRowId = 178;
	public static int merchantLabelId = 179;
	public static int merchantValueId = 180;
	public static int merchantLineId  = 181;
	public static int productLabelId  = 182;
	public static int productValueId  = 183;
	public static int productRowId    = 184;
	public static int productLineId   = 185;
	public static int priceLabelId    = 186;
	public static int priceValueId	   = 187;
	public static int priceRowId      = 188;
	public static int quantityRowId   = 189;
	public static int priceLineId     = 190;
	public static int quantityLabelId = 191;
	public static int quantityLineId  = 192;
	public static int quantityValueId = 193;
	public static int totalRowId      = 194;
	public static int totalLabelId    = 195;
	/**
	 * Despite the name, build gives this id to the separator under the total row, and the time row
	 * is then placed BELOW it.
	 */
	public static int timeLineId      = 196;
	public static int timeRowId       = 197;
	public static int timeLabelId     = 198;
	public static int timeValueId     = 199;
	public static int orderLineId     = 200;
	public static int orderRowId      = 201;
	public static int orderLabelId    = 202;
	public static int orderValueId    = 203;
	public static int totalValueId    = 242;

	
	
	/*************************************************
	*		
	*		订单确认信息界面2
	*
	/*************************************************/

	public View build(Activity mainActivity, ImageAssets imageAssets) {
		// Each call builds a new tree. The value views carry ids such as merchantValueId, so their
		// text can be replaced through findViewById on the returned root.
		RelativeLayout contentView = new RelativeLayout(mainActivity);
		contentView.setBackgroundDrawable(ImageAssets.loadDrawable(mainActivity, "images320_480/a00000bg"));
		contentView.setGravity(119);// 填充父窗体剩余空间
		// 上方功能图标行
		RelativeLayout titleBar = new TitleBarBuilder().buildTitleBar(
				mainActivity, imageAssets);
		// The strip below anchors to this id with BELOW. That works only because both views are
		// direct children of contentView.
		titleBar.setId(headerId);
		LayoutParams titleBarLp = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		titleBarLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		// Margins throughout are plain pixels while setTextSize takes sp, so spacing does not
		// scale with the user's font size.
		contentView.addView(titleBar, titleBarLp);

		// 标题栏背景图
		RelativeLayout titleBg = new RelativeLayout(mainActivity);
		titleBg.setId(titleBarId);
		titleBg.setBackgroundDrawable(ImageAssets.loadDrawable(
				mainActivity, "images320_480/a00000titlebg"));
		LayoutParams titleBgLp = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		titleBgLp.addRule(RelativeLayout.BELOW, headerId);
		contentView.addView(titleBg, titleBgLp);
		// 确认订单信息标示
		ImageView titleI = new ImageView(mainActivity);
		titleI.setBackgroundColor(Color.TRANSPARENT);
		// The image is the strip's content, and the transparent background lets the strip's own
		// background image show around it.
		titleI.setImageBitmap(ImageAssets.loadBitmap(
				mainActivity, "images320_480/a00000title_01"));
		// 设置背景为透明色
		titleI.setBackgroundColor(Color.TRANSPARENT);
		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titleParams.leftMargin = 10;
		titleParams.addRule(RelativeLayout.CENTER_VERTICAL);
		// 将图片加入左侧区域
		titleBg.addView(titleI, titleParams);
		// 滚动视图
		
		ScrollView scrollView = new ScrollView(mainActivity);
		LayoutParams scrollViewLp = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		// The scroll area anchors to the strip, not the title bar. With FILL_PARENT height it runs
		// to the bottom of the root, and it has no margins, unlike the form box inside it.
		scrollViewLp.addRule(RelativeLayout.BELOW, titleBarId);
		contentView.addView(scrollView, scrollViewLp);
		
		
		// 全部内容都封装在一个RelativeLayout中
		RelativeLayout topSection = new RelativeLayout(mainActivity);
		LayoutParams topSectionLp = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		scrollView.addView(topSection, topSectionLp);

		// 确认订单信息标题
		TextView tv = new TextView(mainActivity);
		// formBox anchors BELOW this id. The heading itself has no rules, so it sits at
		// topSection's top-left, 15 px in from the left and 13 px down.
		tv.setId(titleTextId);
		tv.setText("确认订单信息");
		tv.setTextColor(Color.rgb(94, 97, 112));
		tv.setTextSize(17);
		tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		textParams.bottomMargin = 6;
		textParams.topMargin    = 13;
		textParams.leftMargin   = 15;
		topSection.addView(tv, textParams);
		// 订单信息表单界面
		RelativeLayout formBox = new RelativeLayout(mainActivity);
		formBox.setId(formBoxId);
		formBox.setBackgroundDrawable(ImageAssets.loadDrawable(mainActivity, "a00000input_h1"));
		RelativeLayout.LayoutParams formBoxParams = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		// The box is inset 8 px on each side and leaves 10 px below. Its WRAP_CONTENT height grows
		// to fit the seven rows and six separators.
		formBoxParams.bottomMargin = 10;
		formBoxParams.leftMargin = 8;
		formBoxParams.rightMargin = 8;
		formBoxParams.addRule(RelativeLayout.BELOW,titleTextId);
		// 将信息控件加入topSection窗口中
		topSection.addView(formBox, formBoxParams);
		
		//添加商户信息行
		RelativeLayout merchantRow = new RelativeLayout(mainActivity);
		merchantRow.setId(merchantRowId);
		android.widget.RelativeLayout.LayoutParams merchantRowParams 
			= new android.widget.RelativeLayout.LayoutParams(
					LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
		// The first row has no BELOW rule, so it sits at the top of formBox. Every later row and
		// separator is chained below the view just before it.
		formBox.addView(merchantRow,merchantRowParams);
		
		//商户名栏位
		TextView merchantLabel = new TextView(mainActivity);
		merchantLabel.setText("商户名");
		merchantLabel.setId(merchantLabelId);
		merchantLabel.setTextSize(16);
		merchantLabel.setTextColor(Color.BLACK);
		merchantLabel.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		RelativeLayout.LayoutParams merchantLabelParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		merchantLabelParams.topMargin 		= 5;
		merchantLabelParams.bottomMargin 	= 5;
		// With a 10 px left margin and a 23 px right margin, the value starts at 10 + label width
		// + 23 px; for a 48 px label that is 81 px. Values in different rows line up only as far
		// as their label widths match.
		merchantLabelParams.leftMargin 		=10;
		merchantLabelParams.rightMargin 	=23;
		merchantLabelParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		// The row's height is set by its tallest child. Here that is the label with its 5 px top
		// and bottom margins, and both label and value are centred vertically within that height.
		merchantLabelParams.addRule(RelativeLayout.CENTER_VERTICAL);
		// 商户名栏位加入商户行
		merchantRow.addView(merchantLabel, merchantLabelParams);
		//商户名
		TextView merchantValue = new TextView(mainActivity);
		merchantValue.setText("示例商户");
		merchantValue.setId(merchantValueId);
		merchantValue.setTextSize(16);
		RelativeLayout.LayoutParams merchantValueParams = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		// RIGHT_OF anchors to merchantLabelId, a sibling in merchantRow. With FILL_PARENT width
		// the value takes the space from the label's right edge to the row's right edge, so long
		// text wraps within it.
		merchantValueParams.addRule(RelativeLayout.RIGHT_OF, merchantLabelId);
		merchantValueParams.addRule(RelativeLayout.CENTER_VERTICAL);
		// 加入商户行
		merchantRow.addView(merchantValue, merchantValueParams);
		
		//商户名行结束线条
		ImageView merchantLine = new ImageView(mainActivity);
		merchantLine.setImageBitmap(ImageAssets.loadBitmap(
				mainActivity, "images320_480/a00000input_line"));
		merchantLine.setId(merchantLineId);
		LayoutParams pressEnterLineLp = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		// The separator gets 5 px above and 5 px below, so consecutive rows are 10 px plus the
		// line image's height apart.
		pressEnterLineLp.topMargin = 5;
		pressEnterLineLp.bottomMargin = 5;
		pressEnterLineLp.addRule(RelativeLayout.BELOW, merchantRowId);
		formBox.addView(merchantLine, pressEnterLineLp);
		
		// 商品行
		RelativeLayout productRow = new RelativeLayout(mainActivity);
		productRow.setId(productRowId);
		LayoutParams productRowParams = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		// The product row anchors to the merchant separator, not the merchant row. If that
		// separator were removed, the rule would find no sibling and the row would fall back to
		// the top of formBox, over the first row.
		productRowParams.addRule(RelativeLayout.BELOW, merchantLineId);
		formBox.addView(productRow, productRowParams);

		// 商品名label
		TextView productLabel = new TextView(mainActivity);
		// Each row repeats the merchant row's pattern: a bold black 16 sp label, a plain value
		// RIGHT_OF it, then a separator. Adding a row means giving its four views new ids and
		// re-pointing the next row's BELOW rule.
		productLabel.setText("商品名");
		productLabel.setId(productLabelId);
		productLabel.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		productLabel.setTextSize(16);
		productLabel.setTextColor(Color.BLACK);
		RelativeLayout.LayoutParams productLabelParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		productLabelParams.topMargin    = 5;
		productLabelParams.bottomMargin = 5;
		productLabelParams.leftMargin   = 10;
		productLabelParams.rightMargin  = 23;
		productLabelParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		productLabelParams.addRule(RelativeLayout.CENTER_VERTICAL);
		// 商品名栏位加入商品行
		productRow.addView(productLabel, productLabelParams);

		// 商品
		TextView productValue = new TextView(mainActivity);
		productValue.setText("HTC手机");
		productValue.setId(productValueId);
		productValue.setTextSize(16);
		RelativeLayout.LayoutParams productValueParams = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		productValueParams.addRule(RelativeLayout.RIGHT_OF, productLabelId);
		productValueParams.addRule(RelativeLayout.CENTER_VERTICAL);
		// 加入商品行
		productRow.addView(productValue, productValueParams);

		// 商品背景图片分割线
		ImageView line2 = new ImageView(mainActivity);
		line2.setImageBitmap(ImageAssets.loadBitmap(
				mainActivity, "images320_480/a00000input_line"));
		line2.setId(productLineId);
		LayoutParams numberlineLp = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		numberlineLp.topMargin = 5;
		numberlineLp.bottomMargin = 5;
		numberlineLp.addRule(RelativeLayout.BELOW, productRowId);
		formBox.addView(line2, numberlineLp);
		
		// 价格行
		RelativeLayout priceRow = new RelativeLayout(mainActivity);
		priceRow.setId(priceRowId);
		LayoutParams priceRowParams = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		priceRowParams.addRule(RelativeLayout.BELOW, productLineId);
		formBox.addView(priceRow, priceRowParams);

		// 价格label
		TextView priceLabel = new TextView(mainActivity);
		priceLabel.setText("价    格");
		priceLabel.setId(priceLabelId);
		priceLabel.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		priceLabel.setTextSize(16);
		priceLabel.setTextColor(Color.BLACK);
		RelativeLayout.LayoutParams priceLabelParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		priceLabelParams.topMargin    = 5;
		priceLabelParams.bottomMargin = 5;
		priceLabelParams.leftMargin   =10;
		priceLabelParams.rightMargin  =23;
		priceLabelParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		priceLabelParams.addRule(RelativeLayout.CENTER_VERTICAL);
		// 价格栏位加入价格行
		priceRow.addView(priceLabel, priceLabelParams);

		// 价格
		TextView priceValue = new TextView(mainActivity);
		// Sample price. The total row shows the same literal because quantity reads 1 (1562 × 1 =
		// 1562), but nothing here computes one value from the other.
		priceValue.setText("1562元");
		priceValue.setId(priceValueId);
		priceValue.setTextSize(16);
		RelativeLayout.LayoutParams priceValueParams = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		priceValueParams.addRule(RelativeLayout.RIGHT_OF, priceLabelId);
		priceValueParams.addRule(RelativeLayout.CENTER_VERTICAL);
		// 加入价格行
		priceRow.addView(priceValue, priceValueParams);

		// 价格背景图片分割线
		ImageView line3 = new ImageView(mainActivity);
		line3.setImageBitmap(ImageAssets.loadBitmap(
				mainActivity, "images320_480/a00000input_line"));
		line3.setId(priceLineId);
		LayoutParams priceLine = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		priceLine.topMargin = 5;
		priceLine.bottomMargin = 5;
		priceLine.addRule(RelativeLayout.BELOW, priceRowId);
		formBox.addView(line3, priceLine);

		
		
		// 数量行
		RelativeLayout quantityRow = new RelativeLayout(mainActivity);
		quantityRow.setId(quantityRowId);
		LayoutParams quantityRowParams = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		quantityRowParams.addRule(RelativeLayout.BELOW, priceLineId);
		formBox.addView(quantityRow, quantityRowParams);

		// 数量label
		TextView quantityLabel = new TextView(mainActivity);
		quantityLabel.setText("数    量");
		quantityLabel.setId(quantityLabelId);
		quantityLabel.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		quantityLabel.setTextSize(16);
		quantityLabel.setTextColor(Color.BLACK);
		RelativeLayout.LayoutParams quantityLabelParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		quantityLabelParams.topMargin    = 5;
		quantityLabelParams.bottomMargin = 5;
		quantityLabelParams.leftMargin   =10;
		quantityLabelParams.rightMargin  =23;
		quantityLabelParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		quantityLabelParams.addRule(RelativeLayout.CENTER_VERTICAL);
		// 数量栏位加入数量行
		quantityRow.addView(quantityLabel, quantityLabelParams);

		// 数量
		TextView quantityValue = new TextView(mainActivity);
		quantityValue.setText("1");
		quantityValue.setId(quantityValueId);
		quantityValue.setTextSize(16);
		RelativeLayout.LayoutParams quantityValueParams = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		quantityValueParams.addRule(RelativeLayout.RIGHT_OF, quantityLabelId);
		quantityValueParams.addRule(RelativeLayout.CENTER_VERTICAL);
		// 加入数量行
		quantityRow.addView(quantityValue, quantityValueParams);

		// 数量背景图片分割线
		ImageView Line4 = new ImageView(mainActivity);
		Line4.setImageBitmap(ImageAssets.loadBitmap(
				mainActivity, "images320_480/a00000input_line"));
		Line4.setId(quantityLineId);
		LayoutParams Line4aa = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		Line4aa.topMargin = 5;
		Line4aa.bottomMargin = 5;
		Line4aa.addRule(RelativeLayout.BELOW, quantityRowId);
		formBox.addView(Line4, Line4aa);
		
		// 总价行
		RelativeLayout totalRow = new RelativeLayout(mainActivity);
		totalRow.setId(totalRowId);
		LayoutParams totalRowParams = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		// The chain continues: price is below productLineId, quantity below priceLineId, and total
		// below quantityLineId.
		totalRowParams.addRule(RelativeLayout.BELOW, quantityLineId);
		formBox.addView(totalRow, totalRowParams);

		// 总价label
		TextView totalLabel = new TextView(mainActivity);
		totalLabel.setText("总    价");
		totalLabel.setId(totalLabelId);
		totalLabel.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		totalLabel.setTextSize(16);
		totalLabel.setTextColor(Color.BLACK);
		RelativeLayout.LayoutParams totalLabelParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		totalLabelParams.topMargin    = 5;
		totalLabelParams.bottomMargin = 5;
		totalLabelParams.leftMargin   =10;
		totalLabelParams.rightMargin  =23;
		totalLabelParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		totalLabelParams.addRule(RelativeLayout.CENTER_VERTICAL);
		// 总价栏位加入总价行
		totalRow.addView(totalLabel, totalLabelParams);

		// 总价
		TextView totalValue = new TextView(mainActivity);
		// A fixed literal, not derived from anything: changing the price or quantity text leaves
		// this value as it is.
		totalValue.setText("1562元");
		totalValue.setId(totalValueId);
		totalValue.setTextSize(16);
		RelativeLayout.LayoutParams totalValueParams = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		totalValueParams.addRule(RelativeLayout.RIGHT_OF, totalLabelId);
		totalValueParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		// 加入总价行
		totalRow.addView(totalValue, totalValueParams);

		// 总价背景图片分割线
		ImageView totalLine = new ImageView(mainActivity);
		totalLine.setImageBitmap(ImageAssets.loadBitmap(
				mainActivity, "images320_480/a00000input_line"));
		// The separator under the total row takes timeLineId, and the time row below anchors to
		// that id.
		totalLine.setId(timeLineId);
		LayoutParams totalLineLp = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		totalLineLp.topMargin = 5;
		totalLineLp.bottomMargin = 5;
		totalLineLp.addRule(RelativeLayout.BELOW, totalRowId);
		formBox.addView(totalLine, totalLineLp);
		
		//时间行
		RelativeLayout timeRow = new RelativeLayout(mainActivity);
		timeRow.setId(timeRowId);
		LayoutParams timeRowParams = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		timeRowParams.addRule(RelativeLayout.BELOW, timeLineId);
		formBox.addView(timeRow, timeRowParams);

		// 时间label
		TextView timeLabel = new TextView(mainActivity);
		timeLabel.setText("时    间");
		timeLabel.setId(timeLabelId);
		timeLabel.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		timeLabel.setTextSize(16);
		timeLabel.setTextColor(Color.BLACK);
		RelativeLayout.LayoutParams timeLabelParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		timeLabelParams.topMargin    = 5;
		timeLabelParams.bottomMargin = 5;
		timeLabelParams.leftMargin   =10;
		timeLabelParams.rightMargin  =23;
		timeLabelParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		timeLabelParams.addRule(RelativeLayout.CENTER_VERTICAL);
		// 时间栏位加入时间行
		timeRow.addView(timeLabel, timeLabelParams);

		// 时间
		TextView timeValue = new TextView(mainActivity);
		timeValue.setText("20111010");
		timeValue.setId(timeValueId);
		timeValue.setTextSize(16);
		RelativeLayout.LayoutParams timeValueParams = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		timeValueParams.addRule(RelativeLayout.RIGHT_OF, timeLabelId);
		timeValueParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		// 加入时间行
		timeRow.addView(timeValue, timeValueParams);

		// 时间背景图片分割线
		ImageView line5 = new ImageView(mainActivity);
		line5.setImageBitmap(ImageAssets.loadBitmap(
				mainActivity, "images320_480/a00000input_line"));
		// The separator under the time row takes orderLineId, which the order row below anchors
		// to.
		line5.setId(orderLineId);
		LayoutParams aaLine5 = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		aaLine5.topMargin = 5;
		aaLine5.bottomMargin = 5;
		aaLine5.addRule(RelativeLayout.BELOW, timeRowId);
		formBox.addView(line5, aaLine5);
		
		//订单号行
		RelativeLayout orderRow = new RelativeLayout(mainActivity);
		orderRow.setId(orderRowId);
		LayoutParams orderRowParams = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		orderRowParams.addRule(RelativeLayout.BELOW, orderLineId);
		// Last row in the chain. No separator follows it, so formBox ends at this row's bottom
		// edge, followed by the box's 10 px bottom margin.
		formBox.addView(orderRow, orderRowParams);

		// 订单号label
		TextView orderLabel = new TextView(mainActivity);
		orderLabel.setText("订单号");
		orderLabel.setId(orderLabelId);
		orderLabel.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		orderLabel.setTextSize(16);
		orderLabel.setTextColor(Color.BLACK);
		RelativeLayout.LayoutParams orderLabelParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		orderLabelParams.topMargin    = 5;
		orderLabelParams.bottomMargin = 5;
		orderLabelParams.leftMargin   =10;
		orderLabelParams.rightMargin  =23;
		orderLabelParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		orderLabelParams.addRule(RelativeLayout.CENTER_VERTICAL);
		// 订单号栏位加入订单号行
		orderRow.addView(orderLabel, orderLabelParams);

		// 订单号
		TextView orderValue = new TextView(mainActivity);
		// Kept as a string literal, so the digits are shown as written and never parsed as a
		// number.
		orderValue.setText("155448981162");
		orderValue.setId(orderValueId);
		orderValue.setTextSize(16);
		RelativeLayout.LayoutParams orderValueParams = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		orderValueParams.addRule(RelativeLayout.RIGHT_OF, orderLabelId);
		orderValueParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		// 加入订单号行
		orderRow.addView(orderValue, orderValueParams);
		
		// Returns the root, not the scroll view or form box. Views inside stay reachable through
		// the ids above.
		return contentView;
	}
}
