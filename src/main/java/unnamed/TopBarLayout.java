/*
 * Builds the shared top bar and returns it as a RelativeLayout for the screen builders to embed.
 * The bar is a 65-pixel background strip with a back button on its right. The strip and the button
 * are siblings in one RelativeLayout, so the button is centred against the container's height,
 * which the strip sets.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

public class TopBarLayout {
    /**
     * The back button can be found by this id in any screen that embeds the bar.
     */
    public static int backButtonId = 9;

    public RelativeLayout createTopBarLayout(Activity activity, ImageAssets pictureLoader) {
        RelativeLayout container = new RelativeLayout(activity);

        RelativeLayout topBar = new RelativeLayout(activity);
        Drawable bg = PictureLoader.loadDrawable(activity, "a00000topbg");
        topBar.setBackgroundDrawable(bg);
        RelativeLayout.LayoutParams topBarParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, 65);
        container.addView(topBar, topBarParams);

        ImageButton backButton = new ImageButton(activity);
        backButton.setId(backButtonId);
        Bitmap backBitmap = PictureLoader.loadBitmap(activity, "a00000back");
        backButton.setImageBitmap(backBitmap);
        backButton.setBackgroundColor(Color.TRANSPARENT);
        RelativeLayout.LayoutParams backButtonParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        backButtonParams.rightMargin = 10;
        // The button sits at the right edge, 10 pixels in, and is vertically centred in the
        // 65-pixel band.
        backButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
        backButtonParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        container.addView(backButton, backButtonParams);
        return container;
    }
}
