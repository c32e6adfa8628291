/*
 * Builds a title bar from a full-width background strip with a back button drawn on top, aligned
 * right and centred vertically.
 */
package unnamed;

import android.app.Activity;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

/**
 * 标题栏构建器
 */
public class TitleBarBuilder {

    /**
     * The back button gets this id so it can be looked up in the view tree.
     */
    public static int backButtonId = 0x09;

    /**
     * 构建标题栏
     */
    public RelativeLayout buildTitleBar(Activity activity, ImageAssets assets) {
        RelativeLayout titleBar = new RelativeLayout(activity);
        RelativeLayout titleBg = new RelativeLayout(activity);
        titleBg.setBackgroundDrawable(ImageAssets.loadDrawable(activity, ResourcePaths.imageBase + "a00000topbg"));
        // Added first so that the button added later draws above it; it matches the parent's width
        // and wraps its height to its background.
        titleBar.addView(titleBg, new RelativeLayout.LayoutParams(-1, -2));

        // 返回按钮
        ImageButton backButton = new ImageButton(activity);
        backButton.setId(backButtonId);
        backButton.setImageBitmap(ImageAssets.loadBitmap(activity, ResourcePaths.imageBase + "a00000back"));
        backButton.setBackgroundColor(0);
        RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(-2, -2);
        backParams.rightMargin = 10;
        backParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
        backParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        titleBar.addView(backButton, backParams);

        return titleBar;
    }
}
