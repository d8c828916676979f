/*
 * Binds cart rows and reports changes by broadcast rather than by calling the activity. Each row's
 * line total is unit price times quantity. Checking or unchecking sends that total with a sign. A
 * delete first asks the server, then broadcasts the row position and, for a checked row, the
 * negative total. Row check state lives in MainShopcartActivity.array and checks, indexed by
 * position.
 */
package tsou.lib.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import luki.base.AppException;

import tsou.lib.R;
import tsou.lib.activity.MainShopcartActivity;
import tsou.lib.base.TsouAdapter;
import tsou.lib.bean.ShoppingBean;
import tsou.lib.protocol.Protocol;
import tsou.lib.util.ServersPort;
import tsou.lib.util.ToastShow;

/**
 * 购物车. 勾选和删除通过 Broadcast_price 广播告诉 MainShopcartActivity: price 为合计的变化,
 * reflush 1 和 position 表示该行已删除
 */
public class ShoppingAdapter extends TsouAdapter<ShoppingBean> {

	public interface ReflushListener {
		void reflush();

		void reflush(int task, int i);
	}

	public ShoppingAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_shopping, parent, false);
		}
		final ShoppingBean bean = getItem(position);
		// Both strings must parse as numbers; for example, price "12.5" and num "2" give 25.0, the
		// amount added to or removed from the total.
		final float price = Float.parseFloat(bean.getPrice()) * Integer.parseInt(bean.getNum());
		((TextView) convertView.findViewById(R.id.title)).setText(bean.getTitle());
		((TextView) convertView.findViewById(R.id.price)).setText("￥" + bean.getPrice());
		((TextView) convertView.findViewById(R.id.num)).setText("×" + bean.getNum());
		CheckBox check = (CheckBox) convertView.findViewById(R.id.check);
		// Cleared before setChecked so that rebinding a recycled row does not fire the previous
		// row's listener and broadcast a false change.
		check.setOnCheckedChangeListener(null);
		// 重新加载后各行的勾选来自 MainShopcartActivity.array
		bean.setIschecked(MainShopcartActivity.array[position] == 1);
		check.setChecked(bean.isIschecked());
		check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton button, boolean isChecked) {
				bean.setIschecked(isChecked);
				// Both arrays get the same value: 1 for checked, 0 for not.
				MainShopcartActivity.checks[position] = MainShopcartActivity.array[position] = isChecked ? 1 : 0;
				mContext.sendBroadcast(new Intent("Broadcast_price").putExtra("price", isChecked ? price : -price));
			}
		});
		convertView.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				delete(bean, position, price);
			}
		});
		return convertView;
	}

	private void delete(final ShoppingBean bean, final int position, final float price) {
		new AsyncTask<Void, Void, Boolean>() {
			@Override
			protected Boolean doInBackground(Void... params) {
				try {
					// Only a reply of exactly "1" counts as deleted; a request failure returns
					// false.
					return "1".equals(Protocol.getInstance(mContext).getJsonData(
							ServersPort.getInstance().Cart_Del(bean.getId())));
				} catch (AppException e) {
					e.printStackTrace();
				}
				return false;
			}

			@Override
			protected void onPostExecute(Boolean deleted) {
				if (!deleted) {
					ToastShow.getInstance(mContext).show(R.string.delete_error);
					return;
				}
				Intent intent = new Intent("Broadcast_price").putExtra("reflush", 1).putExtra("position", position);
				// An unchecked row was never in the total, so its removal sends no price change.
				if (bean.isIschecked()) {
					intent.putExtra("price", -price);
				}
				mContext.sendBroadcast(intent);
			}
		}.execute();
	}
}
