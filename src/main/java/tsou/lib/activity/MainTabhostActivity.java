/*
 * Builds the bottom tab bar from TAB_BOTTOM_TYPE, one equal-width radio button per entry. It
 * initialises TabManager with the tab_content container and stores one TabSpac per tab index.
 * Checking a button asks TabManager to start the screen for that index.
 */
package tsou.lib.activity;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import tsou.lib.R;
import tsou.lib.base.AppShareData;
import tsou.lib.config.TsouConfig;
import tsou.lib.config.TsouRescourse;
import tsou.lib.util.HelpClass;
import tsou.lib.util.TabManager;

/**
 * 主界面: 底部每个 TAB_BOTTOM_TYPE 一个标签, 选中标签的界面显示在上方
 */
public class MainTabhostActivity extends ActivityGroup {

	/**
	 * Indexed by BottomType ordinal, so the order must match the enum: HOME, SEARCH, PERSEONAL,
	 * MORE.
	 */
	private static final String[] TAB_NAMES = { "首页", "搜索", "个人中心", "更多" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_tabhost);
		final TabManager tm = TabManager.instance();
		tm.init(this, (ViewGroup) findViewById(R.id.tab_content));
		RadioGroup tabs = (RadioGroup) findViewById(R.id.tab_bar);
		for (int i = 0; i < TsouConfig.TAB_BOTTOM_TYPE.length; i++) {
			String name = TAB_NAMES[TsouConfig.TAB_BOTTOM_TYPE[i].ordinal()];
			RadioButton button = new RadioButton(this);
			// Ids start at 1 so that checkedId - 1 gives the tab index; check(1) selects the first
			// tab and fires the listener.
			button.setId(i + 1);
			button.setText(name);
			button.setGravity(Gravity.CENTER);
			button.setButtonDrawable(null);
			button.setBackgroundResource(TsouRescourse.drawable.NEEDS_RADIO_BUTTON_BG);
			// Width 0 with weight 1 gives every tab an equal share of the bar.
			tabs.addView(button, new RadioGroup.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
			tm.setTabSpac(i, tm.new TabSpac("item", tabIntent(TsouConfig.TAB_BOTTOM_TYPE[i], name)));
		}
		tabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				tm.startTabActivity(checkedId - 1);
			}
		});
		tabs.check(1);
	}

	private Intent tabIntent(TsouConfig.BottomType type, String name) {
		switch (type) {
		case HOME:
			return new Intent(this, MainHomeActivity.class);
		case PERSEONAL:
			// Chosen once at creation: without a user id the tab opens login, which then swaps in
			// PersonalCenterActivity.
			if (HelpClass.isEmpty(AppShareData.userId)) {
				return new Intent(this, LoadOrRegister.class)
						.putExtra("Extra", LoadOrRegister.TASK_CHANGE_MAIN_TAB_BY_CLASS)
						.putExtra("DATA", PersonalCenterActivity.class);
			}
			return new Intent(this, PersonalCenterActivity.class);
		default:
			return new Intent(this, PlainActivity.class).putExtra("ExtraTitle", name);
		}
	}
}
