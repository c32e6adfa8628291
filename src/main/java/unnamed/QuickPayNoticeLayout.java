/*
 * Builds a payment-method screen in code and returns its root. It holds the shared title bar at
 * the top, then two image buttons and a bold notice, each centred horizontally and stacked with
 * BELOW rules. The first button sits 50 px under the title bar, the second 10 px under the first,
 * and the notice 5 px under that. No click listeners are attached here; the buttons carry
 * cardButtonId and payButtonId so they can be found on the returned view.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

public class QuickPayNoticeLayout {

    /**
     * Ids used as BELOW anchors among the root's children, so each must be distinct within the
     * root.
     */
    public static int  headerId     = 10;
    public static int  cardButtonId = 11;
    public static int  payButtonId  = 12;

    /**
     * Every image name below is appended to this base path, for example imageBase + "a00000bg".
     * Changing the base changes all three image lookups at once.
     */
    private String imagePrefix = ResourcePaths.imageBase;

    // 支付方式选择及实名验证说明界面
    public View build(Activity mainAt, ImageAssets imageAssets) {
        RelativeLayout contentView;

        contentView = new RelativeLayout(mainAt);

        contentView.setBackgroundDrawable(ImageAssets.loadDrawable(mainAt,
                imagePrefix + "a00000bg"));
        RelativeLayout titleBar = new TitleBarBuilder().buildTitleBar(mainAt,
                imageAssets);
        titleBar.setId(headerId);
        LayoutParams titleBarLp = new LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        // -1 is RelativeLayout.TRUE, the value used for rules without an anchor view, so this is
        // the same as the one-argument addRule call.
        titleBarLp.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
        contentView.addView(titleBar, titleBarLp);

        // 卡支付按钮
        ImageButton cardButton = new ImageButton(mainAt);
        cardButton.setId(cardButtonId);
        cardButton.setBackgroundColor(Color.TRANSPARENT);
        cardButton.setImageBitmap(ImageAssets.loadBitmap(mainAt, imagePrefix
                + "a00000xykbtn"));
        RelativeLayout.LayoutParams cardButtonLp = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The 50 px gap is measured from the title bar's bottom edge, because the button anchors
        // BELOW headerId.
        cardButtonLp.topMargin = 50;

        cardButtonLp.addRule(RelativeLayout.BELOW, headerId);
        cardButtonLp.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);

        contentView.addView(cardButton, cardButtonLp);
        // 快钱支付按钮
        ImageButton payButton = new ImageButton(mainAt);
        payButton.setId(payButtonId);
        payButton.setBackgroundColor(Color.TRANSPARENT); // 设置透明色
        payButton.setImageBitmap(ImageAssets.loadBitmap(mainAt, imagePrefix
                + "a00000pay_brilavia"));

        RelativeLayout.LayoutParams payButtonLp = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        payButtonLp.topMargin = 10;

        // 放在卡支付按钮下面10px
        payButtonLp.addRule(RelativeLayout.BELOW, cardButtonId);
        payButtonLp.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
        contentView.addView(payButton, payButtonLp);
        // 插入快钱实名验证说明文字
        TextView realnameConfirm = new TextView(mainAt);

        realnameConfirm.setText("使用快钱支付需要实名验证");

        // 设置字体大小为20
        realnameConfirm.setTextSize(20);

        // 设置字体为黑色
        realnameConfirm.setTextColor(Color.BLACK);
        // 文字水平居中
        realnameConfirm.setGravity(Gravity.CENTER_HORIZONTAL);
        // 设置粗体
        realnameConfirm.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        // 清除背景
        realnameConfirm.setBackgroundResource(0);

        // With WRAP_CONTENT width, the CENTER_HORIZONTAL rule is what centres the notice on
        // screen. The text gravity set above only matters once the text wraps onto more lines.
        LayoutParams realnameConfirmParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        realnameConfirmParams.topMargin = 5;
        realnameConfirmParams.addRule(RelativeLayout.BELOW, payButtonId);
        realnameConfirmParams.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
        contentView.addView(realnameConfirm, realnameConfirmParams);
        return contentView;
    }

}
