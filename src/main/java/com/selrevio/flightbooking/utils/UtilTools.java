package com.selrevio.flightbooking.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.TypedValue;
import android.widget.Toast;

import com.norvavel.ule.api.base.util.UleLog;

/**
 * 通用工具方法
 */
public final class UtilTools {
	private static final String TAG = "UtilTools";

	private UtilTools() {
	}

	/** 短时提示 **/
	public static void openToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	/** 短时提示（字符串资源） **/
	public static void openToast(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}

	/** dp 转 px **/
	public static int dip2Px(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/** sp 转 px **/
	public static int sp2px(Context context, float sp) {
		return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics()) + 0.5f);
	}

	public static int getDisplayWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getDisplayHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	/** 本地文件路径转为 file:// 形式，供 Uri.parse 使用 **/
	public static String filepathformat(String path) {
		if (path.startsWith("file://"))
			return path;
		return "file://" + path;
	}

	/** 执行系统命令，如 chmod **/
	public static void exec(String[] cmd) {
		try {
			Runtime.getRuntime().exec(cmd).waitFor();
		} catch (IOException e) {
			UleLog.error(TAG, "exec failed: " + e.getMessage());
		} catch (InterruptedException e) {
			UleLog.error(TAG, "exec interrupted: " + e.getMessage());
		}
	}

	/** 金额格式化为两位小数 **/
	public static String formatCurrency(String amount) {
		try {
			return new BigDecimal(amount.trim()).setScale(2, RoundingMode.HALF_UP).toPlainString();
		} catch (RuntimeException e) {
			return amount;
		}
	}

	/** Base64 字符串还原为对象 **/
	public static Object fromString(String s) throws IOException, ClassNotFoundException {
		byte[] data = Base64.decode(s, Base64.DEFAULT);
		ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(data));
		try {
			return ois.readObject();
		} finally {
			ois.close();
		}
	}

	/** 对象序列化为 Base64 字符串 **/
	public static String toString(Serializable o) throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		ObjectOutputStream oos = new ObjectOutputStream(baos);
		oos.writeObject(o);
		oos.close();
		return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
	}

	/** 倒计时文字，如 29分59秒（有小时时为 1小时05分09秒） **/
	public static String returnTimeForMidAutmnEvent(long millisLeft) {
		long seconds = millisLeft / 1000;
		long hours = seconds / 3600;
		long minutes = seconds % 3600 / 60;
		long secs = seconds % 60;
		String ms = String.format("%02d分%02d秒", minutes, secs);
		return hours > 0 ? hours + "小时" + ms : ms;
	}

	/** 图片地址加尺寸后缀：a/b.jpg -> a/b_s.jpg **/
	public static String appedImageTypeSuffix(String url, String type) {
		int dot = url.lastIndexOf('.');
		if (dot <= url.lastIndexOf('/'))
			return url + "_" + type;
		return url.substring(0, dot) + "_" + type + url.substring(dot);
	}

	/** 按高度 size 缩放资源图片 **/
	public static Bitmap createBitmapFromRes(Context context, int resId, int size) {
		Bitmap src = BitmapFactory.decodeResource(context.getResources(), resId);
		if (src == null)
			return null;
		int width = Math.max(1, src.getWidth() * size / Math.max(1, src.getHeight()));
		return Bitmap.createScaledBitmap(src, width, size, true);
	}

	/** 字符串转日期，失败返回 null **/
	public static Date StringToDate(String s, String format) {
		if (s == null)
			return null;
		try {
			return new SimpleDateFormat(format).parse(s);
		} catch (ParseException e) {
			return null;
		}
	}
}
