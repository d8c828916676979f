/*
 * A ListView whose footer text view acts as a load-more button. setPullLoadEnable adds or removes
 * the footer, a click on it shows the loading text and calls the listener, and stopLoadMore
 * restores the footer text once a page has come in.
 */
package tsou.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 底部带"加载更多"的列表, 点击底部时通知 IXListViewListener.onLoadMore()
 */
public class XListView extends ListView {

	public interface IXListViewListener {
		void onLoadMore();
	}

	private IXListViewListener mListener;
	private final TextView mFooterView;
	/**
	 * Tracks whether the footer is attached, so repeated calls never add or remove it twice.
	 */
	private boolean mPullLoadEnable;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mFooterView = new TextView(context);
		mFooterView.setGravity(Gravity.CENTER);
		mFooterView.setPadding(0, 24, 0, 24);
		mFooterView.setText("查看更多");
		mFooterView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without a listener a click changes nothing.
				if (mListener != null) {
					mFooterView.setText("正在加载...");
					mListener.onLoadMore();
				}
			}
		});
	}

	public void setXListViewListener(IXListViewListener listener) {
		mListener = listener;
	}

	public void setPullLoadEnable(boolean enable) {
		if (enable && !mPullLoadEnable) {
			addFooterView(mFooterView, null, false);
		} else if (!enable && mPullLoadEnable) {
			removeFooterView(mFooterView);
		}
		mPullLoadEnable = enable;
	}

	public void stopLoadMore() {
		mFooterView.setText("查看更多");
	}
}
