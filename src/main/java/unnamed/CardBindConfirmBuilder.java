/*
 * Builds, entirely in code, the view tree for a screen where the user checks an order and confirms
 * it with a credit card and an SMS verification code. createConfirmView stacks a top bar, a fixed
 * title bar and a ScrollView under one RelativeLayout root. Inside the scroll area it places the
 * page title, an order box of label/value rows split by divider images, the card section, the SMS
 * code row, a hidden notice, an image submit button and an empty footer. Each placement is a
 * RelativeLayout rule naming a sibling by one of the static id fields, so those ids hold the
 * layout together. They also let code holding the returned root reach single views with
 * findViewById. The ids are mutable statics read on every call, so changing one before a call
 * changes both the view's id and every rule that points at it.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * 确认订单信息界面
 */
public class CardBindConfirmBuilder{

		/**
		 * Given to the top bar returned by TopBarLayout rather than to a content area; the title
		 * bar's BELOW rule reads this value, so the two must stay equal or the title bar falls to
		 * the top of the root.
		 */
		public static  int contentId= 123;
		public static  int titleBarId= 124;		// 标题栏
		public static  int titleTextId= 125;	// 标题文字
		public static  int spareIdD= 126;     	// 备用
		public static  int spareIdE= 127;		// 备用
		public static  int spareIdF= 128;		//备用
		public static  int spareIdG= 129;
		public static  int spareIdH= 130;

		/**
		 * Ids from here to orderValueId cover the order box, its rows, labels, values and divider
		 * lines. Within one RelativeLayout parent the ids used as rule targets must differ,
		 * because two siblings sharing an id leave a BELOW or RIGHT_OF rule able to reach only one
		 * of them.
		 */
		public static  int inputBoxId= 131;		// 订单信息框
		public static  int merchantRowId= 132;			 // 商户外框
		public static  int merchantLabelId= 133;		   // 商户名字
		public static  int merchantValueId= 134;			   // 商户名字
		public static  int line1Id= 135;				   // 边框线
		public static  int goodsLabelId= 136;			// 商品名字
		public static  int goodsValueId= 137;				// 商品值
		public static  int goodsRowId= 138;
		public static  int line2Id= 139;					// 边框线
		public static  int priceLabelId= 140;			// 价格名字
		public static  int priceValueId= 141;				// 价格值
		public static  int priceRowId= 142;
		public static  int quantityRowId= 143;
		public static  int line3Id= 144;					// 边框线
		public static  int quantityLabelId= 145;			// 数量名字
		public static  int line4Id= 146;					// 边框线
		public static  int quantityValueId= 147;			// 数量值
		public static  int totalRowId= 148;	
		public static  int totalLabelId= 149;	
		public static  int line5Id= 150;	
		public static  int timeRowId= 151;		
		public static  int timeLabelId= 152;		//时间前面名字
		public static  int timeValueId= 153;		//时间的值
		public static  int line6Id= 154;
		public static  int orderRowId= 155;		
		public static  int orderLabelId= 156;	
		public static  int orderValueId= 157;	
		
		public static  int cardSectionId= 158;		// 选择卡区域
		public static  int cardHeaderId= 159;		// 选择卡区域, 上半部分
		public static  int cardHintId= 160;			// 选择卡区域, 上半部分文字
		public static  int bankIconId= 161;			// 选择卡区域, 银行图标
		public static  int cardNumberId= 162;		// 选择卡区域, 卡号
		public static  int smsRowId= 163;			// 短信验证码输入框一行
		public static  int submitRowButtonId= 164;	// 短信验证码一行的按钮
		public static  int smsCodeInputId= 165;		// 短信验证码输入框
		public static  int noticeId= 166;		
		public static  int submitButtonId= 167;	
		public static  int footerId= 168;
		/**
		 * These two sit at 240 and 241, outside the 123 to 168 run used by the other fields, so
		 * they cannot clash with it; any new id has to avoid both ranges within the same parent.
		 */
		public static  int boundHintId= 240;
		public static  int totalValueId= 241;

		/**
		 * Holds no state of its own; all settings live in the static id fields, so one instance
		 * can build any number of screens.
		 */
		public CardBindConfirmBuilder(){

		}
		
		/**
		 * Creates a new view tree on every call and returns its root without attaching it
		 * anywhere; the caller decides where it goes. The assets argument is passed only to
		 * TopBarLayout, while every other image here comes from the static ImageAssets lookups by
		 * name.
		 */
		public View createConfirmView(Activity context, ImageAssets assets){
				
				RelativeLayout root = new RelativeLayout(context);

				root.setBackgroundDrawable(ImageAssets.getDrawable(context, "a00000bg"));
				root.setGravity(android.view.Gravity.FILL);
				
				// 顶部栏
				TopBarLayout topBarBuilder = new TopBarLayout();
				RelativeLayout topBar = topBarBuilder.createTopBarLayout(context, assets);
				// setId runs after TopBarLayout returns, so it replaces whatever id that builder
				// gave the bar; the title bar below depends on this id.
				topBar.setId(contentId);
				RelativeLayout.LayoutParams topBarParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				topBarParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				root.addView(topBar, topBarParams);
				
				// 中间主框架, 标题栏
				RelativeLayout titleBar = new RelativeLayout(context);
				titleBar.setId(titleBarId);
				Drawable drawTitleBg = ImageAssets.getDrawable(context, "a00000titlebg");
				titleBar.setBackgroundDrawable(drawTitleBg);
				// The height 40 is in raw pixels, as are all int widths, heights, margins and
				// paddings in this method, so these sizes do not grow with screen density;
				// setTextSize values are in scaled pixels and do scale.
				RelativeLayout.LayoutParams titleBarParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, 40);
				// Anchoring below the top bar keeps the title bar fixed above the scrolling area,
				// since it is a child of the root and not of the ScrollView.
				titleBarParams.addRule(RelativeLayout.BELOW, contentId);
				root.addView(titleBar, titleBarParams);
				
				ImageView iconTitle = new ImageView(context);
				iconTitle.setBackgroundColor(Color.TRANSPARENT);
				// Set as the image rather than the background, so under WRAP_CONTENT the view
				// takes the bitmap's own size and is centred vertically in the 40-pixel bar.
				iconTitle.setImageBitmap(ImageAssets.getBitmap(context, "a00000title_01"));
				iconTitle.setBackgroundColor(Color.TRANSPARENT);
				RelativeLayout.LayoutParams iconTitleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				iconTitleParams.addRule(RelativeLayout.CENTER_VERTICAL);
				titleBar.addView(iconTitle, iconTitleParams);
				
				
				ScrollView scrollView = new ScrollView(context);
				// FILL_PARENT height combined with BELOW titleBarId makes the scroll area run from
				// the title bar's bottom edge to the root's bottom edge; only what is inside it
				// scrolls.
				RelativeLayout.LayoutParams scrollViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
				scrollViewParams.addRule(RelativeLayout.BELOW, titleBarId);
				root.addView(scrollView, scrollViewParams);
				
				// ScrollView takes a single child, so every scrolling section goes into this one
				// RelativeLayout. ScrollView measures it with unbounded height, so despite
				// FILL_PARENT it ends up as tall as its children plus their margins, which is what
				// lets it scroll.
				RelativeLayout content = new RelativeLayout(context);
				scrollView.addView(content, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));
				
				TextView tvTitle = new TextView(context);
				// The order box anchors below this id, so the title must keep it for the box to
				// sit under the heading.
				tvTitle.setId(titleTextId);
				tvTitle.setText("确认订单信息");
				tvTitle.setTextColor(Color.rgb(94, 97, 112));
				tvTitle.setTextSize(17);
				tvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
				RelativeLayout.LayoutParams tvTitleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				tvTitleParams.leftMargin = 15;
				tvTitleParams.topMargin = 13;
				tvTitleParams.bottomMargin  = 6;
				content.addView(tvTitle, tvTitleParams);
				
				
				// 中间主框架, 订单信息模型
				RelativeLayout inputBox = new RelativeLayout(context);
				// The box is a child of content, and the rows inside it are stacked by a BELOW
				// chain; its background is the same drawable used later for the SMS input.
				inputBox.setId(inputBoxId);
				inputBox.setBackgroundDrawable(ImageAssets.getDrawable(context, "a00000input_h1"));
				RelativeLayout.LayoutParams inputBoxParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				inputBoxParams.leftMargin = 8;
				inputBoxParams.rightMargin = 8;
				// With BELOW, a child's top is the anchor's bottom plus the anchor's bottomMargin
				// plus the child's topMargin, so this 10 becomes the gap above the card section,
				// whose own topMargin is 0.
				inputBoxParams.bottomMargin = 10;
				inputBoxParams.addRule(RelativeLayout.BELOW, titleTextId);
				content.addView(inputBox, inputBoxParams);

				// 中间主框架, 商家名称
				RelativeLayout merchantRow = new RelativeLayout(context);
				// The merchant row has no BELOW rule, so it sits at the top of the box and heads
				// the row chain.
				merchantRow.setId(merchantRowId);
				RelativeLayout.LayoutParams merchantRowParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
				inputBox.addView(merchantRow, merchantRowParams);
				
				TextView merchantLabel = new TextView(context);
				merchantLabel.setText("商户名");
				merchantLabel.setId(merchantLabelId);
				merchantLabel.setTextSize(16);
				merchantLabel.setTextColor(Color.BLACK);
				merchantLabel.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
				// The label wraps its text and the value is placed RIGHT_OF it, so where the value
				// column starts depends on this label's rendered width plus the 23-pixel right
				// margin. Every row repeats this pattern.
				RelativeLayout.LayoutParams merchantLabelParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				merchantLabelParams.topMargin = 5;
				merchantLabelParams.bottomMargin = 5;
				merchantLabelParams.leftMargin = 10;
				merchantLabelParams.rightMargin = 23;
				merchantLabelParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				merchantLabelParams.addRule(RelativeLayout.CENTER_VERTICAL);
				merchantRow.addView(merchantLabel, merchantLabelParams);
				
				TextView merchantValue = new TextView(context);
				merchantValue.setText("星河贸易有限公司");
				merchantValue.setId(merchantValueId);
				merchantValue.setTextSize(16);
				// FILL_PARENT with RIGHT_OF gives the value the whole width from the label's right
				// edge to the row's right edge, so a long name wraps inside that space instead of
				// pushing past the row.
				RelativeLayout.LayoutParams merchantValueParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				merchantValueParams.addRule(RelativeLayout.RIGHT_OF, merchantLabelId);
				merchantValueParams.addRule(RelativeLayout.CENTER_VERTICAL);
				merchantRow.addView(merchantValue, merchantValueParams);

				// 中间主框架, 商品属性分界线
				ImageView line1 = new ImageView(context);
				// Every divider loads the same bitmap by name; topMargin and bottomMargin of 5 put
				// 5 pixels above and below the line.
				line1.setImageBitmap(ImageAssets.getBitmap(context, "a00000input_line"));
				line1.setId(line1Id);
				RelativeLayout.LayoutParams line1Params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				line1Params.topMargin = 5;
				line1Params.bottomMargin = 5;
				// The chain runs merchantRow, line1, goodsRow, line2, priceRow, line3,
				// quantityRow, line4, totalRow, line5, timeRow, line6, orderRow. Inserting a row
				// means pointing the next element's BELOW rule at the new id, otherwise two views
				// are laid out at the same position and overlap.
				line1Params.addRule(RelativeLayout.BELOW, merchantRowId);
				inputBox.addView(line1,line1Params);
				
				//中间主框架, 商品名
				RelativeLayout goodsRow = new RelativeLayout(context);
				goodsRow.setId(goodsRowId);
				RelativeLayout.LayoutParams goodsRowParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				goodsRowParams.addRule(RelativeLayout.BELOW, line1Id);
				inputBox.addView(goodsRow, goodsRowParams);
				
				TextView goodsLabel = new TextView(context);
				goodsLabel.setText("商品名");
				goodsLabel.setId(goodsLabelId);
				goodsLabel.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
				goodsLabel.setTextSize(16);
				goodsLabel.setTextColor(Color.BLACK);
				RelativeLayout.LayoutParams goodsLabelParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				goodsLabelParams.topMargin = 5;
				goodsLabelParams.bottomMargin = 5;
				goodsLabelParams.leftMargin = 10;
				goodsLabelParams.rightMargin = 23;
				goodsLabelParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				goodsLabelParams.addRule(RelativeLayout.CENTER_VERTICAL);
				goodsRow.addView(goodsLabel, goodsLabelParams);
				
				TextView goodsValue = new TextView(context);
				goodsValue.setText("HTC手机");
				goodsValue.setId(goodsValueId);
				goodsValue.setTextSize(16);
				RelativeLayout.LayoutParams goodsValueParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				goodsValueParams.addRule(RelativeLayout.RIGHT_OF, goodsLabelId);
				goodsValueParams.addRule(RelativeLayout.CENTER_VERTICAL);
				goodsRow.addView(goodsValue, goodsValueParams);

				//中间主框架, 商品属性分界线
				ImageView line2 = new ImageView(context);
				line2.setImageBitmap(ImageAssets.getBitmap(context, "a00000input_line"));
				line2.setId(line2Id);
				RelativeLayout.LayoutParams line2Params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				line2Params.topMargin = 5;
				line2Params.bottomMargin = 5;
				line2Params.addRule(RelativeLayout.BELOW, goodsRowId);
				inputBox.addView(line2,line2Params);
				
				//中间主框架, 商品价格
				RelativeLayout priceRow = new RelativeLayout(context);
				priceRow.setId(priceRowId);
				RelativeLayout.LayoutParams priceRowParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				priceRowParams.addRule(RelativeLayout.BELOW, line2Id);
				inputBox.addView(priceRow, priceRowParams);
				
				TextView priceLabel = new TextView(context);
				// The spaces and tab widen this two-character label, and because each value is
				// placed RIGHT_OF its own label, that width decides where this row's value starts
				// compared with rows whose labels have three characters.
				priceLabel.setText("价  \t 格");
				priceLabel.setId(priceLabelId);
				priceLabel.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
				priceLabel.setTextSize(16);
				priceLabel.setTextColor(Color.BLACK);
				RelativeLayout.LayoutParams priceLabelParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				priceLabelParams.topMargin = 5;
				priceLabelParams.bottomMargin = 5;
				priceLabelParams.leftMargin = 10;
				priceLabelParams.rightMargin = 23;
				priceLabelParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				priceLabelParams.addRule(RelativeLayout.CENTER_VERTICAL);
				priceRow.addView(priceLabel, priceLabelParams);
				
				TextView priceValue = new TextView(context);
				// The price, quantity and total are each set from their own literal; nothing here
				// computes the total, so with 1562元 and quantity 1 the total shows 1562元 only
				// because both literals say so, and changing one leaves the others as they are.
				priceValue.setText("1562元");
				priceValue.setId(priceValueId);
				priceValue.setTextSize(16);
				RelativeLayout.LayoutParams priceValueParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				priceValueParams.addRule(RelativeLayout.RIGHT_OF, priceLabelId);
				priceValueParams.addRule(RelativeLayout.CENTER_VERTICAL);
				priceRow.addView(priceValue, priceValueParams);

				//中间主框架, 商品数量分界线
				ImageView line3 = new ImageView(context);
				line3.setImageBitmap(ImageAssets.getBitmap(context, "a00000input_line"));
				line3.setId(line3Id);
				RelativeLayout.LayoutParams line3Params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				line3Params.topMargin = 5;
				line3Params.bottomMargin = 5;
				line3Params.addRule(RelativeLayout.BELOW, priceRowId);
				inputBox.addView(line3,line3Params);
				
				//中间主框架, 商品数量
				RelativeLayout quantityRow = new RelativeLayout(context);
				quantityRow.setId(quantityRowId);
				RelativeLayout.LayoutParams quantityRowParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				quantityRowParams.addRule(RelativeLayout.BELOW, line3Id);
				inputBox.addView(quantityRow, quantityRowParams);
				
				TextView quantityLabel = new TextView(context);
				quantityLabel.setText("数  \t 量");
				quantityLabel.setId(quantityLabelId);
				quantityLabel.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
				quantityLabel.setTextSize(16);
				quantityLabel.setTextColor(Color.BLACK);
				RelativeLayout.LayoutParams quantityLabelParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				quantityLabelParams.topMargin = 5;
				quantityLabelParams.bottomMargin = 5;
				quantityLabelParams.leftMargin = 10;
				quantityLabelParams.rightMargin = 23;
				quantityLabelParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				quantityLabelParams.addRule(RelativeLayout.CENTER_VERTICAL);
				quantityRow.addView(quantityLabel, quantityLabelParams);
				
				TextView quantityValue = new TextView(context);
				quantityValue.setText("1");
				quantityValue.setId(quantityValueId);
				quantityValue.setTextSize(16);
				RelativeLayout.LayoutParams quantityValueParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				quantityValueParams.addRule(RelativeLayout.RIGHT_OF, quantityLabelId);
				quantityValueParams.addRule(RelativeLayout.CENTER_VERTICAL);
				quantityRow.addView(quantityValue, quantityValueParams);

				//中间主框架, 总价分界线
				ImageView line4 = new ImageView(context);
				line4.setImageBitmap(ImageAssets.getBitmap(context, "a00000input_line"));
				line4.setId(line4Id);
				RelativeLayout.LayoutParams line4Params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				line4Params.topMargin = 5;
				line4Params.bottomMargin = 5;
				line4Params.addRule(RelativeLayout.BELOW, quantityRowId);
				inputBox.addView(line4,line4Params);
				
				//中间主框架, 总价
				RelativeLayout totalRow = new RelativeLayout(context);
				totalRow.setId(totalRowId);
				RelativeLayout.LayoutParams totalRowParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				totalRowParams.addRule(RelativeLayout.BELOW, line4Id);
				inputBox.addView(totalRow, totalRowParams);
				
				TextView totalLabel = new TextView(context);
				totalLabel.setText("总  \t 价");
				totalLabel.setId(totalLabelId);
				totalLabel.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
				totalLabel.setTextSize(16);
				totalLabel.setTextColor(Color.BLACK);
				RelativeLayout.LayoutParams totalLabelParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				totalLabelParams.topMargin = 5;
				totalLabelParams.bottomMargin = 5;
				totalLabelParams.leftMargin = 10;
				totalLabelParams.rightMargin = 23;
				totalLabelParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				totalLabelParams.addRule(RelativeLayout.CENTER_VERTICAL);
				totalRow.addView(totalLabel, totalLabelParams);
				
				TextView totalValue = new TextView(context);
				totalValue.setText("1562元");
				totalValue.setId(totalValueId);
				totalValue.setTextSize(16);
				RelativeLayout.LayoutParams totalValueParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				totalValueParams.addRule(RelativeLayout.RIGHT_OF, totalLabelId);
				// RIGHT_OF already fixes the left edge, and RelativeLayout centres horizontally
				// only when neither side is anchored, so only the vertical part of
				// CENTER_IN_PARENT has an effect and the placement matches the CENTER_VERTICAL
				// used in the earlier rows.
				totalValueParams.addRule(RelativeLayout.CENTER_IN_PARENT);
				totalRow.addView(totalValue, totalValueParams);

				//中间主框架, 交易时间分界线
				ImageView line5 = new ImageView(context);
				line5.setImageBitmap(ImageAssets.getBitmap(context, "a00000input_line"));
				// The last three rows follow the same pattern; the time and order number values
				// use CENTER_IN_PARENT, which behaves as explained for the total.
				line5.setId(line5Id);
				RelativeLayout.LayoutParams line5Params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				line5Params.topMargin = 5;
				line5Params.bottomMargin = 5;
				line5Params.addRule(RelativeLayout.BELOW, totalRowId);
				inputBox.addView(line5,line5Params);
				
				//中间主框架, 交易时间
			
				RelativeLayout timeRow = new RelativeLayout(context);
				timeRow.setId(timeRowId);
				RelativeLayout.LayoutParams timeRowParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				timeRowParams.addRule(RelativeLayout.BELOW, line5Id);
				inputBox.addView(timeRow, timeRowParams);
				
				TextView timeLabel = new TextView(context);
				timeLabel.setText("时  \t 间");
				timeLabel.setId(timeLabelId);
				timeLabel.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
				timeLabel.setTextSize(16);
				timeLabel.setTextColor(Color.BLACK);
				RelativeLayout.LayoutParams timeLabelParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				timeLabelParams.topMargin = 5;
				timeLabelParams.bottomMargin = 5;
				timeLabelParams.leftMargin = 10;
				timeLabelParams.rightMargin = 23;
				timeLabelParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				timeLabelParams.addRule(RelativeLayout.CENTER_VERTICAL);
				timeRow.addView(timeLabel, timeLabelParams);
				
				TextView timeValue = new TextView(context);
				timeValue.setText("20111010");
				timeValue.setId(timeValueId);
				timeValue.setTextSize(16);
				RelativeLayout.LayoutParams timeValueParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				timeValueParams.addRule(RelativeLayout.RIGHT_OF, timeLabelId);
				timeValueParams.addRule(RelativeLayout.CENTER_IN_PARENT);
				timeRow.addView(timeValue, timeValueParams);

				//中间主框架, 订单号分界线
				ImageView line6 = new ImageView(context);
				line6.setImageBitmap(ImageAssets.getBitmap(context, "a00000input_line"));
				line6.setId(line6Id);
				RelativeLayout.LayoutParams line6Params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				line6Params.topMargin = 5;
				line6Params.bottomMargin = 5;
				line6Params.addRule(RelativeLayout.BELOW, timeRowId);
				inputBox.addView(line6,line6Params);
				
				//中间主框架, 订单号
				RelativeLayout orderRow = new RelativeLayout(context);
				orderRow.setId(orderRowId);
				RelativeLayout.LayoutParams orderRowParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				orderRowParams.addRule(RelativeLayout.BELOW, line6Id);
				inputBox.addView(orderRow, orderRowParams);
				
				TextView orderLabel = new TextView(context);
				orderLabel.setText("订单号");
				orderLabel.setId(orderLabelId);
				orderLabel.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
				orderLabel.setTextSize(16);
				orderLabel.setTextColor(Color.BLACK);
				RelativeLayout.LayoutParams orderLabelParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				orderLabelParams.topMargin = 5;
				orderLabelParams.bottomMargin = 5;
				orderLabelParams.leftMargin = 10;
				orderLabelParams.rightMargin = 23;
				orderLabelParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				orderLabelParams.addRule(RelativeLayout.CENTER_VERTICAL);
				orderRow.addView(orderLabel, orderLabelParams);
				
				TextView orderValue = new TextView(context);
				orderValue.setText("155448981162");
				orderValue.setId(orderValueId);
				orderValue.setTextSize(16);
				RelativeLayout.LayoutParams orderValueParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				orderValueParams.addRule(RelativeLayout.RIGHT_OF, orderLabelId);
				orderValueParams.addRule(RelativeLayout.CENTER_IN_PARENT);
				orderRow.addView(orderValue, orderValueParams);

				// 选择卡区域
				RelativeLayout cardSection = new RelativeLayout(context);
				// The card section is a child of content, not of the order box, so it follows the
				// box instead of joining the row chain; its two parts are stacked inside it.
				cardSection.setId(cardSectionId);
				RelativeLayout.LayoutParams cardSectionParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
				cardSectionParams.leftMargin = 8;
				cardSectionParams.rightMargin= 8;
				cardSectionParams.addRule(RelativeLayout.BELOW, inputBoxId);
				content.addView(cardSection, cardSectionParams);
				
				// 卡区域, 上半部分
				RelativeLayout cardHeader = new RelativeLayout(context);
				cardHeader.setId(cardHeaderId);
				// The header and the bank row take different background pieces, so together they
				// read as one framed card panel.
				Drawable drawCardHeaderBg = ImageAssets.getDrawable(context, "a00000input_top1");
				cardHeader.setBackgroundDrawable(drawCardHeaderBg);
				RelativeLayout.LayoutParams cardHeaderParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				cardSection.addView(cardHeader, cardHeaderParams);
				
				// 卡区域-头标题左边的提示字
				TextView tvCardHeader = new TextView(context);
				tvCardHeader.setText("你将使用的信用卡");
				tvCardHeader.setId(cardHintId);
				tvCardHeader.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
				tvCardHeader.setTextSize(17);
				tvCardHeader.setTextColor(Color.rgb(84, 97, 112));
				// Padding lies inside the text view's own bounds and margins lie outside them, so
				// the text sits 8 plus 5 pixels from the header's top and bottom edges.
				tvCardHeader.setPadding(10, 8, 0, 8);
				RelativeLayout.LayoutParams tvCardHeaderParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				tvCardHeaderParams.topMargin = 5;
				tvCardHeaderParams.bottomMargin = 5;
				tvCardHeaderParams.leftMargin = 10;
				tvCardHeaderParams.addRule(RelativeLayout.CENTER_VERTICAL);
				cardHeader.addView(tvCardHeader, tvCardHeaderParams);
				
				// (已绑定,下次可直接使用)
				TextView tvBoundHint = new TextView(context);
				tvBoundHint.setId(boundHintId);
				tvBoundHint.setText("(已绑定，下次可直接使用)");
				tvBoundHint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
				tvBoundHint.setTextSize(12);
				tvBoundHint.setTextColor(Color.rgb(170, 0, 0));
				tvBoundHint.setPadding(0, 8, 0, 8);
				// INVISIBLE keeps the view's space in the layout, so making it visible later does
				// not shift the header; the notice further down uses GONE instead and takes no
				// space until shown.
				tvBoundHint.setVisibility(View.INVISIBLE);
				RelativeLayout.LayoutParams tvBoundHintParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				tvBoundHintParams.topMargin = 5;
				tvBoundHintParams.bottomMargin = 5;
				tvBoundHintParams.leftMargin = 10;
				tvBoundHintParams.rightMargin = 10;
				tvBoundHintParams.addRule(RelativeLayout.CENTER_VERTICAL);
				// Placed to the right of the card hint, so it follows the hint text on the same
				// line instead of a fixed position.
				tvBoundHintParams.addRule(RelativeLayout.RIGHT_OF, cardHintId);
				cardHeader.addView(tvBoundHint, tvBoundHintParams);
				
				// 卡区域, 下半部分，卡信息
				RelativeLayout bankRow = new RelativeLayout(context);
				// This row has no id, so no rule can anchor to it; it is the last element in the
				// card section, and the section's height ends at its bottom.
				Drawable drawBankRowBg = ImageAssets.getDrawable(context, "a00000input_top3");
				bankRow.setBackgroundDrawable(drawBankRowBg);
				RelativeLayout.LayoutParams bankRowParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				bankRowParams.addRule(RelativeLayout.BELOW, cardHeaderId);
				cardSection.addView(bankRow, bankRowParams);
				
				// 卡区域, 银行图标
				ImageView imgBankIcon = new ImageView(context);
				imgBankIcon.setId(bankIconId);
				// The icon wraps the bitmap's size; the card number is anchored RIGHT_OF it, so a
				// wider bitmap pushes the number further right.
				imgBankIcon.setImageBitmap(ImageAssets.getBitmap(context, "a00000bank_all"));
				RelativeLayout.LayoutParams imgBankIconParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				imgBankIconParams.leftMargin = 15;
				imgBankIconParams.rightMargin = 10;
				imgBankIconParams.addRule(RelativeLayout.CENTER_VERTICAL);
				imgBankIconParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				bankRow.addView(imgBankIcon, imgBankIconParams);
				
				// 卡区域, 卡号
				TextView tvCardNumber = new TextView(context);
				tvCardNumber.setId(cardNumberId);
				// The number is set as an already masked string; this view does no masking of its
				// own.
				tvCardNumber.setText("3536-****-****-4575");
				tvCardNumber.setTextSize(16);
				tvCardNumber.setTextColor(Color.rgb(40, 62, 136));
				tvCardNumber.setPadding(0, 8, 0, 8);
				RelativeLayout.LayoutParams tvCardNumberParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				tvCardNumberParams.leftMargin = 5;
				tvCardNumberParams.addRule(RelativeLayout.CENTER_VERTICAL);
				tvCardNumberParams.addRule(RelativeLayout.RIGHT_OF, bankIconId);
				bankRow.addView(tvCardNumber, tvCardNumberParams);
				
				// 短信验证码输入框
				RelativeLayout smsRow = new RelativeLayout(context);
				smsRow.setId(smsRowId);
				RelativeLayout.LayoutParams smsRowParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				// The section above has no bottom margin, so this topMargin of 10 alone sets the
				// gap between the card panel and the SMS row.
				smsRowParams.topMargin = 10;
				smsRowParams.leftMargin = 8;
				smsRowParams.rightMargin = 8;
				smsRowParams.addRule(RelativeLayout.BELOW, cardSectionId);
				content.addView(smsRow, smsRowParams);
				
				// 短信验证码一行的按钮
				Drawable dw_submit_nonclick = ImageAssets.getDrawable(context, "a00000hqyzmbtn");
				// A fixed 240-pixel width for the button beside the SMS input; the input's width
				// is whatever remains of the row.
				int datumWidth = 240;
				Button btnSubmitRow = new Button(context);
				btnSubmitRow.setText(TextResources.textW);
				btnSubmitRow.setId(submitRowButtonId);
				btnSubmitRow.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
				btnSubmitRow.setTextSize(16);
				btnSubmitRow.setTextColor(Color.WHITE);
				btnSubmitRow.setFocusable(true);
				btnSubmitRow.setFocusableInTouchMode(true);
				btnSubmitRow.setBackgroundDrawable(dw_submit_nonclick);
				// The button's background comes from the drawable loaded above; its text comes
				// from TextResources.textW.
				RelativeLayout.LayoutParams btnSubmitRowParams = new RelativeLayout.LayoutParams(datumWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
				btnSubmitRowParams.topMargin = 10;				 
				// The button is fixed to the row's right edge first, and the input is then laid
				// out LEFT_OF it, so the button's position sets where the input ends.
				btnSubmitRowParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				smsRow.addView(btnSubmitRow, btnSubmitRowParams);
		
				// 短信验证码的输入框
				EditText smsCodeInput = new EditText(context);
				smsCodeInput.setId(smsCodeInputId);
				smsCodeInput.setSingleLine(true);
				// The number input type brings up a digit keyboard, and the LengthFilter keeps the
				// field to at most 6 characters, trimming longer typed or pasted text.
				smsCodeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
				smsCodeInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
				smsCodeInput.setHint("短信验证码");
				smsCodeInput.setPadding(10, 15, 0, 15);
				smsCodeInput.setTextSize(16);
				Drawable smsCodeInputBg = ImageAssets.getDrawable(context, "a00000input_h1");
				smsCodeInput.setBackgroundDrawable(smsCodeInputBg);
				// The 200 here does not decide the final width: with both ALIGN_PARENT_LEFT and
				// LEFT_OF set, RelativeLayout stretches the input between those edges. For
				// example, on a 464-pixel row the button takes the right 240 pixels and the input
				// spans 464 minus 240 minus the 10-pixel right margin, which is 214 pixels.
				RelativeLayout.LayoutParams smsCodeInputParams = new RelativeLayout.LayoutParams(200 , RelativeLayout.LayoutParams.WRAP_CONTENT);
				// The button also has a topMargin of 10, so both controls start at the same height
				// within the row.
				smsCodeInputParams.topMargin = 10;
				smsCodeInputParams.bottomMargin = 10;
				smsCodeInputParams.rightMargin = 10;
				smsCodeInputParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				smsCodeInputParams.addRule(RelativeLayout.LEFT_OF,submitRowButtonId);
				smsRow.addView(smsCodeInput, smsCodeInputParams);
				
				// 提示信息
				TextView tvNotice = new TextView(context);
				tvNotice.setId(noticeId);
				tvNotice.setText("您已绑定该信用卡 , 下次可以直接使用");
				tvNotice.setTextColor(Color.rgb(207, 85, 37));
				tvNotice.setTextSize(16);
				tvNotice.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
				// GONE removes the notice from layout until some code sets it visible, and that
				// affects how the submit button below is placed.
				tvNotice.setVisibility(View.GONE);
				RelativeLayout.LayoutParams tvNoticeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				tvNoticeParams.topMargin =15;
				tvNoticeParams.bottomMargin = 10;
				tvNoticeParams.leftMargin = 8;
				tvNoticeParams.rightMargin = 8;
				tvNoticeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
				// Centred under the SMS row; both margins are in raw pixels.
				tvNoticeParams.addRule(RelativeLayout.BELOW, smsRowId);
				content.addView(tvNotice, tvNoticeParams);
				
				// 提交订单按钮
				ImageButton btnSubmit = new ImageButton(context);
				btnSubmit.setId(submitButtonId);
				// The transparent background leaves only the bitmap visible, so the bitmap's own
				// look is the whole button.
				btnSubmit.setBackgroundColor(Color.TRANSPARENT);
				btnSubmit.setImageBitmap(ImageAssets.getBitmap(context, "a00000submit"));
				RelativeLayout.LayoutParams btnSubmitParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				btnSubmitParams.topMargin = 25;
				btnSubmitParams.bottomMargin = 20;
				btnSubmitParams.leftMargin = 8;
				btnSubmitParams.rightMargin = 8;
				// While the notice is GONE, RelativeLayout follows the notice's own BELOW rule to
				// the SMS row, so the button sits under that row and its topMargin of 25 sets the
				// gap. Once the notice is shown, the button moves down under it.
				btnSubmitParams.addRule(RelativeLayout.BELOW, noticeId);
				content.addView(btnSubmit, btnSubmitParams);
				
				// 底部区域
				RelativeLayout footer = new RelativeLayout(context);
				// The footer has no children and wraps its content, so it has no height; it still
				// counts in content's measured height, adding its 20-pixel topMargin of space
				// below the submit button's own 20-pixel bottomMargin at the end of the scroll
				// area.
				footer.setId(footerId);
				RelativeLayout.LayoutParams footerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				footerParams.topMargin = 20;
				footerParams.addRule(RelativeLayout.BELOW, submitButtonId);
				content.addView(footer, footerParams);
				
				// The root is returned unattached and holds the whole tree, so views can be
				// reached through it with the static ids.
				return root;
		}

}
