package unnamed;

/**
 * 图片路径前缀（240x320、320x480；大屏为根目录）与密码格式检查
 */
public class ResourcePaths {
	public static final String SMALL_PATH = "images240_320/";
	public static final String SMALL_SCREEN = SMALL_PATH;
	public static final String PATH_240X320 = SMALL_PATH;
	public static final String PATH_SMALL = SMALL_PATH;
	public static final String smallScreenPath = SMALL_PATH;
	public static final String imagePath = SMALL_PATH;
	public static final String imagePrefix = SMALL_PATH;

	public static final String MEDIUM_PATH = "images320_480/";
	public static final String MEDIUM_SCREEN = MEDIUM_PATH;
	public static final String PATH_320X480 = MEDIUM_PATH;
	public static final String PATH_MEDIUM = MEDIUM_PATH;
	public static final String mediumScreenPath = MEDIUM_PATH;
	public static final String imageBase = MEDIUM_PATH;

	/** 密码长度至少8位 */
	public static boolean isLengthValid(String s) {
		return s.length() >= 8;
	}

	public static boolean isAllDigits(String s) {
		return s.matches("[0-9]+");
	}

	public static boolean isAllLetters(String s) {
		return s.matches("[a-zA-Z]+");
	}

	/** 同时含有字母、数字和其他字符 */
	public static boolean isValidPassword(String s) {
		return s.matches(".*[a-zA-Z].*") && s.matches(".*[0-9].*")
				&& s.matches(".*[^a-zA-Z0-9].*");
	}
}
