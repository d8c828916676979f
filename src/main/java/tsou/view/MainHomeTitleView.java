/*
 * A centred title_bar-style text view showing the app name; with only a Context constructor it is
 * created in code.
 */
package tsou.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import tsou.lib.R;

/** 首页标题栏: 应用名称 */
public class MainHomeTitleView extends TextView {

	public MainHomeTitleView(Context context) {
		super(context, null, 0, R.style.title_bar);
		setGravity(Gravity.CENTER);
		setText(R.string.app_name);
	}
}
