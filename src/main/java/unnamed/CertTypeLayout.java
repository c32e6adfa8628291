/*
 * Builds a certificate-type selection screen in code and returns its root RelativeLayout. build
 * stacks four children in the root using id-based RelativeLayout rules: the shared title bar at
 * the top, a background strip below it holding an icon, a bold heading below the strip, and a
 * ScrollView filling the rest. The ScrollView holds one vertical LinearLayout tagged certListId,
 * which build leaves empty.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;

public class CertTypeLayout {

    /**
     * View ids assigned inside build. BELOW rules refer to them, so each must differ from the ids
     * of the other children of the same parent. The fields are public static but not final, so
     * reassigning one before build runs also moves the anchors that name it.
     */
    public static int  headerId   = 208;
    public static int titleBarId = 209;
    public static int certTitleId = 210;
    public static int certListId  = 211;
    public static int iconId = 243;

    /**
     * Creates a new view tree on every call and caches nothing. The imageAssets argument is only
     * passed on to the title bar builder; the images here come from the static
     * ImageAssets.loadDrawable.
     */
    public RelativeLayout build(Activity mainActivity, ImageAssets imageAssets) {
        RelativeLayout contentView = new RelativeLayout(mainActivity);
        contentView.setBackgroundDrawable(ImageAssets.loadDrawable(mainActivity,
                "images320_480/a00000bg"));

        RelativeLayout titleBar = new TitleBarBuilder().buildTitleBar(
                mainActivity, imageAssets);
        // The strip added next is placed with BELOW headerId. That rule only resolves because this
        // bar is a sibling of the strip in the same contentView.
        titleBar.setId(headerId);
        LayoutParams titleBarLp = new LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        titleBarLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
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

        // 上方左侧区域图标
        ImageView titleI = new ImageView(mainActivity);
        titleI.setId(iconId);
        titleI.setBackgroundColor(Color.TRANSPARENT);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Margins are raw pixels: the icon sits 10 px from the strip's left edge and is centred
        // vertically within it.
        titleParams.leftMargin = 10;
        titleParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // 将图片加入左侧区域
        titleBg.addView(titleI, titleParams);

        TextView title = new TextView(mainActivity);
        title.setId(certTitleId);
        title.setText("证件类型");
        title.setTextColor(Color.rgb(94, 97, 112));
        title.setTextSize(17);
        title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        RelativeLayout.LayoutParams titleParams2 = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams2.topMargin = 15;
        titleParams2.bottomMargin = 6;
        titleParams2.leftMargin = 18;
        // Anchored to the strip, not the title bar, so the heading sits 15 px under the strip's
        // bottom edge. The ScrollView in turn anchors to this text's id.
        titleParams2.addRule(RelativeLayout.BELOW, titleBarId);
        // 将标题文字加入标题栏下方
        contentView.addView(title, titleParams2);

        // A ScrollView may hold only one direct child, so rows go into the single LinearLayout
        // below rather than into the ScrollView itself.
        ScrollView scrollView = new ScrollView(mainActivity);
        scrollView.setBackgroundDrawable(ImageAssets.loadDrawable(mainActivity, "images320_480/a00000input_h1"));
        LayoutParams scrollViewLp = new LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        // With FILL_PARENT height and BELOW the heading, the scroll area spans from the heading to
        // 30 px above the root's bottom, inset 10 px on each side.
        scrollViewLp.rightMargin = 10;
        scrollViewLp.bottomMargin = 30;
        scrollViewLp.leftMargin = 10;
        scrollViewLp.addRule(RelativeLayout.BELOW, certTitleId);
        contentView.addView(scrollView, scrollViewLp);

        LinearLayout certList = new LinearLayout(mainActivity);
        certList.setId(certListId);
        certList.setOrientation(LinearLayout.VERTICAL);
        // certList is returned with no children. Rows added to it later, for example after
        // findViewById(certListId) on the returned root, stack from top to bottom.
        scrollView.addView(certList, new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));

        return contentView;
    }

}
