/*
 * Fills the shared TsouRescourse drawable slots at startup: menu background set to -1, the global
 * radio button background, and an empty guide image list.
 */
package tsou.config;

import tsou.lib.config.TsouRescourse;
import tsou.project.mlzhangye.ui.R;

public class AppResource {
	
	public static void initResource(){
		initDrawable();
	}
	
	private static void initDrawable() {
		
		//标题栏背景
		TsouRescourse.drawable.MENU_BG = -1;
		
		//全局的选择图片
		TsouRescourse.drawable.NEEDS_RADIO_BUTTON_BG = R.drawable.fb_radiobutton_bg;
		
		//引导页图片
		TsouRescourse.drawable.GUARD_ARRAY = new int[]{ };
	}
	
}
