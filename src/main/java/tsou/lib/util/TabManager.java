/*
 * Keeps one shared list of tab entries and shows one tab at a time. init binds the host
 * ActivityGroup and its content container and empties the list, and setTabSpac registers entries.
 * startTabActivity starts an entry's intent through the group's LocalActivityManager and puts the
 * resulting window in the container. init must come before startTabActivity, which otherwise meets
 * null fields.
 */
package tsou.lib.util;

import android.app.ActivityGroup;
import android.content.Intent;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部标签: 每个标签的界面由 ActivityGroup 打开, 显示在内容区中
 */
public class TabManager {

	private static final TabManager instance = new TabManager();

	private ActivityGroup mGroup;
	private ViewGroup mContent;
	private final List<TabSpac> mTabs = new ArrayList<TabSpac>();
	private int mCurPosition;

	public static TabManager instance() {
		return instance;
	}

	public void init(ActivityGroup group, ViewGroup content) {
		mGroup = group;
		mContent = content;
		mTabs.clear();
		mCurPosition = 0;
	}

	public int getCurPosition() {
		return mCurPosition;
	}

	public void setTabSpac(int position, TabSpac spac) {
		// A position at or past the list size appends instead, so on an empty list setTabSpac(3,
		// s) stores s at index 0.
		if (position < mTabs.size()) {
			mTabs.set(position, spac);
		} else {
			mTabs.add(spac);
		}
	}

	/** 打开该标签的界面, 替换内容区 */
	public void startTabActivity(int position) {
		mCurPosition = position;
		TabSpac spac = mTabs.get(position);
		mContent.removeAllViews();
		// The activity id is tag plus position, so tag "item" at position 2 gives "item2".
		mContent.addView(mGroup.getLocalActivityManager()
				.startActivity(spac.tag + position, spac.intent).getDecorView(),
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	}

	public class TabSpac {
		private final String tag;
		private final Intent intent;

		public TabSpac(String tag, Intent intent) {
			this.tag = tag;
			this.intent = intent;
		}
	}
}
