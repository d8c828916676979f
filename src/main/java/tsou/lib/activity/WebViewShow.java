/*
 * Loads the page once in onCreate, passing the URL to loadUrl unchanged; the title bar comes from
 * TsouProtocolActivity.
 */
package tsou.lib.activity;

import android.os.Bundle;
import android.webkit.WebView;

import tsou.lib.R;
import tsou.lib.base.TsouProtocolActivity;

/**
 * 显示 ExtraWebUrl 的网页
 */
public class WebViewShow extends TsouProtocolActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_view);
		((WebView) findViewById(R.id.web)).loadUrl(getIntent().getStringExtra("ExtraWebUrl"));
	}
}
