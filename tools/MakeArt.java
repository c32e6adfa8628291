import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.zip.ZipFile;

import javax.imageio.ImageIO;

/**
 * Stand-in art: the product's images are not in the repository, so each image the code loads is one solid shape
 * in its own colour, a control's states in different colours, and a button that shows by its image alone carries
 * its word. An image the code only shows is an XML shape in res/drawable; one that the code decodes or casts as a
 * bitmap (BitmapFactory, UtilTools.createBitmapFromRes, a BitmapDrawable cast, the quick-pay SDK's ImageAssets), or
 * that carries a word, is a PNG of the size it is shown at. The loading frames and background keep their files.
 * Words are set in Android's fallback font from Robolectric's runtime (the build's Maven repository).
 * Run from the project root after a build: java -Djava.awt.headless=true tools/MakeArt.java
 */
public class MakeArt {
	static final String RES = "src/main/res/drawable/", ASSETS = "src/main/assets/";
	static Font font;

	public static void main(String[] args) throws Exception {
		ZipFile runtime = new ZipFile(System.getProperty("user.home")
				+ "/.m2/repository/org/robolectric/nativeruntime-dist-compat/1.0.19/nativeruntime-dist-compat-1.0.19.jar");
		font = Font.createFont(Font.TRUETYPE_FONT, runtime.getInputStream(runtime.getEntry("fonts/DroidSansFallback.ttf")));

		// flight status: the list's button shows a white word on it
		String[][] status = { { "normal", "normal", "#1e88e5" }, { "takeoff", "takeoff", "#43a047" },
				{ "arrived", "arrived", "#00796b" }, { "cancle", "cancle", "#616161" }, { "delay", "delay", "#ef6c00" },
				{ "no", "no", "#795548" }, { "droppint", "diversion", "#8e24aa" }, { "return", "back", "#c62828" } };
		for (String[] s : status) {
			shape("detail_" + s[0], "rectangle", s[2], 64, 28);
			shape("dynamic_" + s[1], "rectangle", s[2], 64, 28);
		}
		// calendars: the flight calendar draws blue text on these, the hotel calendar white text
		shape("date_depart_press", "rectangle", "#bbdefb", 40, 40);
		shape("date_return_press", "rectangle", "#ffe0b2", 40, 40);
		shape("date_press", "rectangle", "#e0e0e0", 40, 40);
		shape("hotel_zhu", "rectangle", "#01b154", 40, 40);
		shape("hotel_li", "rectangle", "#ff5400", 40, 40);
		// a control's states
		shape("btn_check_on", "oval", "#01b154", 22, 22);
		shape("btn_check_off", "oval", "#cfcfcf", 22, 22);
		shape("widget_enter_press", "rectangle", "#01b154", 22, 22);
		shape("widget_enter_no", "rectangle", "#cfcfcf", 22, 22);
		shape("icons_hotel_bank_info_saved", "rectangle", "#01b154", 22, 22);
		shape("icons_hotel_bank_info_unsaved", "rectangle", "#cfcfcf", 22, 22);
		shape("flight_price", "rectangle", "#9e9e9e", 12, 16);
		shape("flight_price_up", "rectangle", "#01b154", 12, 16);
		shape("flight_price_down", "rectangle", "#ff5400", 12, 16);
		shape("flight_time", "oval", "#9e9e9e", 14, 14);
		shape("flight_time_up", "oval", "#01b154", 14, 14);
		shape("flight_time_down", "oval", "#ff5400", 14, 14);
		shape("ico_default_user", "oval", "#bdbdbd", 60, 60);
		shape("ico_is_login_user", "oval", "#01b154", 60, 60);
		shape("pay_finished_success", "oval", "#01b154", 64, 64);
		shape("pay_finished_failure", "oval", "#e53935", 64, 64);
		shape("icon_right_green", "oval", "#01b154", 20, 20);
		selector("green_btn_click_selector", "state_pressed", "#008a40", "#01b154", 60, 30);
		selector("check_selector", "state_selected", "#01b154", "#d6d6d6", 20, 20);
		// icons beside words
		shape("coupon_bank", "rectangle", "#ff9900", 24, 24);
		shape("post_card_list_add_icon", "rectangle", "#43a047", 24, 24);
		shape("icon_add", "rectangle", "#01b154", 22, 22);
		shape("hotel_wifi", "oval", "#43a047", 20, 20);
		shape("hotel_parking", "oval", "#1e88e5", 20, 20);
		shape("hotel_swimming", "oval", "#00acc1", 20, 20);
		shape("hotel_exercise", "oval", "#8e24aa", 20, 20);
		shape("hotel_order_list_type", "rectangle", "#5c6bc0", 20, 20);
		shape("order_icon4", "rectangle", "#26a69a", 20, 20);
		shape("order_icon6", "rectangle", "#ab47bc", 20, 20);
		shape("icons_arrow", "rectangle", "#9e9e9e", 8, 14);
		shape("icons_back", "rectangle", "#78909c", 14, 8);
		shape("icons_to", "rectangle", "#1e88e5", 16, 6);
		shape("icons_phone", "oval", "#43a047", 20, 20);
		shape("none_60_60", "rectangle", "#e0e0e0", 60, 60);
		shape("logo_status", "oval", "#01b154", 24, 24);
		shape("tompushmsg_notify_icon", "oval", "#ff9900", 24, 24);
		shape("ic_launcher", "rectangle", "#01b154", 48, 48);
		shape("ule_sharesdk_share_wx", "rectangle", "#2e7d32", 48, 48);
		shape("ule_sharesdk_share_friends", "rectangle", "#9ccc65", 48, 48);
		shape("ule_sharesdk_share_qq_zone", "rectangle", "#fbc02d", 48, 48);
		shape("ule_sharesdk_dx", "rectangle", "#1e88e5", 48, 48);
		shape("dynamic_tip_icon", "oval", "#cfd8dc", 80, 80);
		shape("flight_filter", "rectangle", "#607d8b", 18, 18);
		shape("hotel_star", "oval", "#ff9900", 14, 14);
		shape("special_price", "rectangle", "#ff5400", 28, 16);
		shape("title_down_arrow", "rectangle", "#9e9e9e", 12, 4);
		shape("hotel_around_btn", "rectangle", "#00897b", 40, 40);
		// backgrounds under text: light
		shape("ule_sharesdk_share_bg_default", "rectangle", "#f5f5f5", 48, 48);
		shape("ule_sharesdk_web_share_bg", "rectangle", "#eceff1", 48, 48);
		shape("indicator_bg", "rectangle", "#66000000", 16, 16);
		shape("sidebar_background", "rectangle", "#33000000", 16, 16);
		shape("list_broken_line", "rectangle", "#dddddd", 0, 0); // fills the divider it is drawn in
		// airline logos (R.drawable's two-letter names), one colour each
		TreeSet<String> airlines = new TreeSet<String>();
		for (String f : new File(RES).list())
			if (f.indexOf('.') == 2)
				airlines.add(f.substring(0, 2));
		int i = 0;
		for (String code : airlines)
			shape(code, "oval", hue(i++, airlines.size(), .65f, .75f), 24, 24);

		// decoded by the code, or a button shown by its image alone: a PNG
		png(RES + "hotel_collection", false, "#ffa000", 48, 24, "收藏");
		png(RES + "hotel_map_bg", false, "#26a69a", 48, 24, "地图");
		png(RES + "icon_android_share", false, "#1e88e5", 48, 24, "分享");
		png(RES + "icon_refresh", false, "#43a047", 48, 24, "刷新");
		png(RES + "icon_interconvert", false, "#5c6bc0", 48, 24, "交换");
		png(RES + "icon_home", false, "#fb8c00", 48, 24, "首页");
		png(RES + "icon_delete", false, "#e53935", 48, 24, "删除");
		png(RES + "icon_edit", false, "#1e88e5", 48, 24, "编辑");
		png(RES + "icon_return_red", false, "#e53935", 48, 24, "确定");
		png(RES + "hotel_room_detail_close", false, "#616161", 48, 24, "关闭");
		png(RES + "hotel_location_btn", false, "#1e88e5", 48, 24, "定位");
		png(RES + "icon_page_write", true, "#ffffff", 12, 12, null);
		png(RES + "icon_page_grey", true, "#9e9e9e", 12, 12, null);
		png(RES + "picture_down", false, "#bbdefb", 320, 100, null);
		png(RES + "ule_sharesdk_logo", false, "#01b154", 72, 72, null);

		// the quick-pay SDK's images at 320x480 (images320_480/), 240x320 takes 3/4 of that; the root's (480x800) are
		// also shown on the smaller screens (TopBarLayout, LoginLayout), so they keep the 320x480 size
		Map<String, Object[]> sdk = new LinkedHashMap<String, Object[]>();
		sdk("bg", "#eef2f5", 32, 32, null, sdk);
		sdk("titlebg", "#0b6aa2", 16, 44, null, sdk);
		sdk("topbg", "#0b6aa2", 16, 44, null, sdk);
		String[][] buttons = { { "back", "#e3f2fd", "#90caf9", "返回" }, { "return2", "#e3f2fd", "#90caf9", "返回" },
				{ "login", "#01b154", "#008a40", "登录" }, { "ok", "#1e88e5", "#1565c0", "确定" },
				{ "ok1", "#00897b", "#00695c", "确定" }, { "ok2", "#fb8c00", "#e65100", "确定" },
				{ "next", "#43a047", "#2e7d32", "下一步" }, { "register", "#8e24aa", "#6a1b9a", "注册" },
				{ "register2", "#5e35b1", "#4527a0", "注册" }, { "submit", "#e53935", "#c62828", "提交" },
				{ "submit3", "#d81b60", "#ad1457", "提交" }, { "pay_brilavia", "#f4511e", "#d84315", "快钱支付" },
				{ "xykbtn", "#3949ab", "#283593", "信用卡支付" }, { "delete", "#e53935", "#b71c1c", "删除" },
				{ "edit", "#1e88e5", "#0d47a1", "编辑" } };
		for (String[] b : buttons) {
			boolean small = b[0].startsWith("back") || b[0].startsWith("return") || b[0].equals("delete")
					|| b[0].equals("edit");
			sdk(b[0], b[1], small ? 48 : 200, small ? 30 : 40, b[3], sdk);
			sdk(b[0] + "_sel", b[2], small ? 48 : 200, small ? 30 : 40, b[3], sdk);
		}
		sdk("login_sel2", "#9e9e9e", 200, 40, "登录", sdk);
		sdk("hqyzmbtn", "#ffb300", 96, 32, null, sdk);
		sdk("hqyzmbtn_sel", "#ff8f00", 96, 32, null, sdk);
		sdk("hqyzmbtn_gray", "#bdbdbd", 96, 32, null, sdk);
		sdk("getcode_bymsg", "#ffca28", 96, 32, null, sdk);
		String[][] rows = { { "input_h1", "#ffffff" }, { "input_h1a", "#f7f7f7" }, { "input_top1", "#ffffff" },
				{ "input_top1a", "#f7f7f7" }, { "input_top2", "#fcfcfc" }, { "input_top2a", "#f4f4f4" },
				{ "input_top3", "#f9f9f9" }, { "input_top3a", "#f1f1f1" } };
		for (String[] r : rows) {
			sdk(r[0], r[1], 16, 40, null, sdk);
			sdk(r[0] + "_sel", "#fff8e1", 16, 40, null, sdk);
		}
		sdk("input_line", "#c8c8c8", 280, 1, null, sdk);
		sdk("popupbg2", "#ffffff", 16, 16, null, sdk);
		sdk("popupbg3", "#fffde7", 16, 16, null, sdk);
		sdk("popupbg4", "#f1f8e9", 16, 16, null, sdk);
		sdk("paopao", "#fff3e0", 16, 16, null, sdk);
		List<String> banks = new ArrayList<String>(), titles = new ArrayList<String>();
		for (String f : new TreeSet<String>(java.util.Arrays.asList(new File(ASSETS).list()))) {
			if (f.startsWith("a00000bank_") && !f.equals("a00000bank_all.png"))
				banks.add(f.substring(6, f.length() - 4));
			if (f.startsWith("a00000title_"))
				titles.add(f.substring(6, f.length() - 4));
		}
		sdk("bank_all", "#9e9e9e", 72, 24, null, sdk);
		for (i = 0; i < banks.size(); i++)
			sdk(banks.get(i), hue(i, banks.size(), .65f, .75f), 72, 24, null, sdk);
		for (i = 0; i < titles.size(); i++)
			sdk(titles.get(i), hue(i, titles.size(), .25f, 1f), 120, 22, null, sdk);
		String[] folders = { "", "images320_480/", "images240_320/" };
		float[] scales = { 1f, 1f, .75f };
		for (int k = 0; k < folders.length; k++)
			for (Map.Entry<String, Object[]> e : sdk.entrySet()) {
				Object[] v = e.getValue();
				png(ASSETS + folders[k] + "a00000" + e.getKey(), false, (String) v[0],
						Math.max(1, Math.round((Integer) v[1] * scales[k])), Math.max(1, Math.round((Integer) v[2] * scales[k])),
						(String) v[3]);
			}
	}

	static void sdk(String name, String color, int w, int h, String word, Map<String, Object[]> into) {
		into.put(name, new Object[] { color, w, h, word });
	}

	static void shape(String name, String kind, String color, int w, int h) throws IOException {
		String corners = kind.equals("rectangle") && Math.min(w, h) >= 20 ? "\n    <corners android:radius=\"4dp\" />" : "";
		write(name, "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"
				+ "<shape xmlns:android=\"http://schemas.android.com/apk/res/android\"\n    android:shape=\"" + kind + "\">\n"
				+ "    <solid android:color=\"" + color + "\" />" + corners + "\n"
				+ (w == 0 ? "" : "    <size android:width=\"" + w + "dp\" android:height=\"" + h + "dp\" />\n") + "</shape>\n");
	}

	static void selector(String name, String state, String on, String off, int w, int h) throws IOException {
		String item = "        <shape android:shape=\"rectangle\">\n            <solid android:color=\"%s\" />\n"
				+ "            <corners android:radius=\"4dp\" />\n"
				+ "            <size android:width=\"" + w + "dp\" android:height=\"" + h + "dp\" />\n        </shape>\n";
		write(name, "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"
				+ "<selector xmlns:android=\"http://schemas.android.com/apk/res/android\">\n"
				+ "    <item android:" + state + "=\"true\">\n" + String.format(item, on) + "    </item>\n"
				+ "    <item>\n" + String.format(item, off) + "    </item>\n</selector>\n");
	}

	static void write(String name, String xml) throws IOException {
		new File(RES + name + ".png").delete();
		FileWriter out = new FileWriter(RES + name + ".xml");
		out.write(xml);
		out.close();
	}

	static void png(String path, boolean oval, String color, int w, int h, String word) throws IOException {
		new File(path + ".xml").delete();
		BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = image.createGraphics();
		Color fill = Color.decode(color);
		g.setColor(fill);
		if (oval) {
			g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			g.fillOval(0, 0, w, h);
		} else {
			g.fillRect(0, 0, w, h);
		}
		if (word != null) {
			g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
			float size = h * .55f;
			g.setFont(font.deriveFont(size));
			while (g.getFontMetrics().stringWidth(word) > w * .9f)
				g.setFont(font.deriveFont(size -= .5f));
			FontMetrics m = g.getFontMetrics();
			boolean light = fill.getRed() * .299 + fill.getGreen() * .587 + fill.getBlue() * .114 > 170;
			g.setColor(light ? new Color(0x0b3d5c) : Color.WHITE);
			g.drawString(word, (w - m.stringWidth(word)) / 2f, (h - m.getAscent() - m.getDescent()) / 2f + m.getAscent());
		}
		ImageIO.write(image, "png", new File(path + ".png"));
	}

	static String hue(int i, int n, float s, float v) {
		return String.format("#%06x", Color.HSBtoRGB((float) i / n, s, v) & 0xffffff);
	}
}
