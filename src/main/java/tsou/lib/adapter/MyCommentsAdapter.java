/*
 * Uses the platform two-line item layout; paging and item storage come from TsouAdapter.
 */
package tsou.lib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import tsou.lib.base.TsouAdapter;
import tsou.lib.bean.MyCommentsBean;

/** 我的评论: 每行标题和评论内容 */
public class MyCommentsAdapter extends TsouAdapter<MyCommentsBean> {

	public MyCommentsAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates only when no recycled row is offered; both text views are rebound on every
		// call, so reused rows show the right comment.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		// position indexes the adapter's list directly.
		MyCommentsBean bean = getItem(position);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(bean.getTitle());
		((TextView) convertView.findViewById(android.R.id.text2)).setText(bean.getContent());
		return convertView;
	}
}
