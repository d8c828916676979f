/*
 * Adds only the plain layout; the title, back image and ExtraTitle handling all come from
 * TsouProtocolActivity.
 */
package tsou.lib.activity;

import android.os.Bundle;

import tsou.lib.R;
import tsou.lib.base.TsouProtocolActivity;

/**
 * 只有标题栏的界面: 标题来自 ExtraTitle, 返回键关闭界面
 */
public class PlainActivity extends TsouProtocolActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.plain);
	}
}
