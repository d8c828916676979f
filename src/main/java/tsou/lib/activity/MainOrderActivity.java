/*
 * Lists the user's orders page by page. Each load fetches Order_List with the adapter's current
 * page number and appends the result, which advances the page. reload empties the adapter,
 * resetting it to page 1, and fetches again. It runs when an order row asks for a refresh and
 * whenever a started screen returns a result.
 */
package tsou.lib.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import luki.base.AppException;

import tsou.lib.R;
import tsou.lib.adapter.OrderAdapter;
import tsou.lib.base.TsouProtocolActivity;
import tsou.lib.bean.OrderBean;
import tsou.widget.XListView;

/**
 * 我的订单
 */
public class MainOrderActivity extends TsouProtocolActivity implements XListView.IXListViewListener {

	private XListView mXListView;
	private OrderAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_collection);
		mMainTitleView.setText("我的订单");
		mXListView = (XListView) findViewById(R.id.xListView);
		mXListView.setPullLoadEnable(true);
		mXListView.setXListViewListener(this);
		mAdapter = new OrderAdapter(this);
		mAdapter.setReflushListener(new OrderAdapter.OrderReflushListener() {
			@Override
			public void reflush() {
				reload();
			}
		});
		mXListView.setAdapter(mAdapter);
		// Loads page 1 at start, through the same path as pull-up loading.
		onLoadMore();
	}

	private void reload() {
		mAdapter.clear();
		onLoadMore();
	}

	/** 加载下一页订单 */
	@Override
	public void onLoadMore() {
		// The page is read now: after two loaded pages, for example, the path ends in page=3.
		final String url = mServersPort.Order_List() + mAdapter.getPageIndex();
		new AsyncTask<Void, Void, List<OrderBean>>() {
			@Override
			protected List<OrderBean> doInBackground(Void... params) {
				try {
					String json = mProtocol.getJsonData(url);
					if (!json.isEmpty() && !json.equals("[]")) {
						return new Gson().fromJson(json, new TypeToken<ArrayList<OrderBean>>() {}.getType());
					}
				} catch (AppException e) {
					e.printStackTrace();
				}
				return null;
			}

			@Override
			protected void onPostExecute(List<OrderBean> orders) {
				mXListView.stopLoadMore();
				// A failure and an empty reply both show not_data and leave the page number
				// unchanged.
				if (orders == null) {
					mToastShow.show(R.string.not_data);
				} else {
					mAdapter.refresh(orders);
				}
			}
		}.execute();
	}

	/** 支付页面返回后重新加载 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		reload();
	}
}
