/*
 * Subclasses implement only getView; items live in mData, and the page counter moves with refresh
 * and clear.
 */
package tsou.lib.base;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页列表的适配器基类, 页码从 1 开始
 */
public abstract class TsouAdapter<T> extends BaseAdapter {

	protected Context mContext;
	protected List<T> mData = new ArrayList<T>();
	private int pageIndex = 1;

	public TsouAdapter(Context context) {
		mContext = context;
	}

	/** 加入一页数据, 并指向下一页 */
	public void refresh(List<T> list) {
		mData.addAll(list);
		// Advances even for an empty list: after pages 1 and 2 load, pageIndex is 3.
		pageIndex++;
		notifyDataSetChanged();
	}

	public List<T> getList() {
		return mData;
	}

	public void clear() {
		mData.clear();
		// Resetting the counter here is what makes a reload start again from page 1.
		pageIndex = 1;
		notifyDataSetChanged();
	}

	public int getPageIndex() {
		return pageIndex;
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public T getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
