/*
 * Static int resource ids; NEEDS_RADIO_BUTTON_BG becomes the background of every bottom tab
 * button.
 */
package tsou.lib.config;

/**
 * 各应用的资源, 由 AppResource.initResource() 填写
 */
public class TsouRescourse {

	public static class drawable {
		public static int MENU_BG = -1;
		public static int NEEDS_RADIO_BUTTON_BG;
		public static int[] GUARD_ARRAY = {};
		public static int[] GUARD_COLORS = {};
		public static int[] GUARD_IMAGES = {};
	}
}
