package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

/**
 * 图片加载：从 assets 读取 &lt;路径前缀&gt;a00000xxx.png
 */
public class ImageAssets {

	public static Bitmap loadBitmap(Context context, String path) {
		InputStream in = null;
		try {
			in = context.getAssets().open(path + ".png");
			return BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			Log.e("ImageAssets", "图片不存在: " + path);
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
	}

	public static Bitmap getBitmap(Context context, String path) {
		return loadBitmap(context, path);
	}

	public static Drawable loadDrawable(Context context, String path) {
		return new BitmapDrawable(context.getResources(), loadBitmap(context, path));
	}

	public static Drawable getDrawable(Context context, String path) {
		return loadDrawable(context, path);
	}

	public static Drawable buildBitmapDrawable(Context context, String path) {
		return loadDrawable(context, path);
	}
}
