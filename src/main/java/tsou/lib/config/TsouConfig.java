/*
 * Static switches read directly by the screens at creation time, so values must be set before
 * those screens start.
 */
package tsou.lib.config;

import android.view.View;

/**
 * 各应用的配置默认值, 由 AppConfig.initConstants() 覆盖
 */
public class TsouConfig {

	public enum Category { NORMAL, SHOPPING }

	/**
	 * Each HomePart in HOME_DEFINED_TYPE adds one view to the home stack, in array order.
	 */
	public enum HomePart { AD, OTHER }

	/**
	 * Declaration order matters: MainTabhostActivity looks up tab names by ordinal.
	 */
	public enum BottomType { HOME, SEARCH, PERSEONAL, MORE }

	public static Category APP_CATEGORY = Category.NORMAL;
	public static String APP_CID = "";
	public static String APP_SHARE_URL_INDENT = "";

	public static boolean BOOT_NEED_SPLASH;
	public static boolean BOOT_NEED_GUIDE = false;
	public static boolean GUID_OR_SKIP = false;
	public static boolean BOOT_HAS_MULTI_SPLASH = false;
	/** 开始画面每帧的时间(毫秒) */
	public static int BOOT_SPLASH_TIME = 1000;
	/** loding_multi 中的帧数 */
	public static int BOOT_SPLASH_MULTI_NUM = 2;

	/**
	 * Both start empty, giving a home screen and a tab bar with no parts until they are filled.
	 */
	public static HomePart[] HOME_DEFINED_TYPE = {};
	public static BottomType[] TAB_BOTTOM_TYPE = {};
	public static boolean HOME_HAS_BOTTOM_TAB = true;
	public static boolean HOME_HAS_WEATHER;
	public static boolean HOME_HAS_TITLE_BAR;
	public static boolean HOME_BG_OTHER;

	public static boolean GRID_HAS_TITLE;
	public static int GRID_COLUMN, GRID_WIDTH, GRID_DATA_START, GRID_DATA_END;
	public static boolean MULTI_GRID;
	public static int[] MULTI_GRID_COLUMN, MULTI_GRID_WIDTH, MULTI_GRID_HEIGHT, MULTI_GRID_START, MULTI_GRID_END;
	public static int[] MULTI_GRID_HORIZONTAL_SPACING_ARRAY, MULTI_GRID_VERTICAL_SPACING_ARRAY;
	public static int METRO_DATA_START, METRO_DATA_END;

	/**
	 * Both must have a public constructor taking a Context, because MainHomeActivity creates them
	 * by reflection.
	 */
	public static Class<? extends View> VIEW_MAIN_TITLE;
	public static Class<? extends View> VIEW_OTHER;

	/**
	 * Upper bound on shown banners; with the default 0, the gallery gets an empty list.
	 */
	public static int AD_SIZE;
	public static boolean AD_AUTO_SCROLL, AD_COMPATIBLE, AD_HAS_TITLE;

	public static boolean SETTING_IS_PERSONAL_IN_SETTING;
	public static boolean IS_MENU_SEARCH_ALL;
	public static boolean HAS_NOTIFICATION;
	public static boolean COMPANY_BOOK = false;
	public static boolean SCORE_MODE = true;
	public static boolean SILDER_APP_CID = false;
}
