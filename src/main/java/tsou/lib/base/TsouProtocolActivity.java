/*
 * Base screen: onCreate prepares the shared protocol, path builder and toast helpers, and the int
 * setContentView overload wires the common title bar. Subclasses must call super.onCreate before
 * setContentView and use the title fields only after it.
 */
package tsou.lib.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import tsou.lib.R;
import tsou.lib.protocol.Protocol;
import tsou.lib.util.ServersPort;
import tsou.lib.util.ToastShow;

/**
 * 带标题栏和网络访问的界面基类
 */
public class TsouProtocolActivity extends Activity {

	protected Context mContext;
	protected Protocol mProtocol;
	protected ServersPort mServersPort;
	protected ToastShow mToastShow;
	protected TextView mMainTitleView;
	protected ImageView mMainLeftView;
	protected Button mMainRightView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		mProtocol = Protocol.getInstance(this);
		mServersPort = ServersPort.getInstance();
		mToastShow = ToastShow.getInstance(this);
	}

	/**
	 * Finds the shared title bar. The back image finishes the screen unless the screen sets its
	 * own listener, and is hidden inside the tab host.
	 */
	@Override
	public void setContentView(int layoutResID) {
		// Only this overload looks up the bar; setContentView(View) leaves the three title fields
		// null.
		super.setContentView(layoutResID);
		mMainTitleView = (TextView) findViewById(R.id.main_title);
		mMainLeftView = (ImageView) findViewById(R.id.main_left_img);
		mMainRightView = (Button) findViewById(R.id.main_right_btn);
		// A layout without the back image skips the listener, the visibility and the ExtraTitle
		// steps.
		if (mMainLeftView == null) {
			return;
		}
		mMainLeftView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mMainLeftView.setVisibility(getParent() == null ? View.VISIBLE : View.GONE);
		// Applied here, so a subclass that sets the title after setContentView overrides
		// ExtraTitle.
		String title = getIntent().getStringExtra("ExtraTitle");
		if (title != null) {
			mMainTitleView.setText(title);
		}
	}
}
