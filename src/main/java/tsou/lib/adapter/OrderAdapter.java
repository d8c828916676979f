/*
 * Shows order rows with colored pay and delivery status and a single action button whose meaning
 * depends on pay status. For an unpaid order with a positive price, the button opens a payment web
 * page for result. For an unpaid order with zero or negative price, it builds the sBuilder query
 * and runs UpdatePayStatus. For any other pay status, it asks to confirm receipt and posts the
 * order id in a background task. A server call counts as successful only when the reply is exactly
 * "1". On success, the optional OrderReflushListener is asked to reload the list.
 */
package tsou.lib.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import luki.base.AppException;

import tsou.lib.R;
import tsou.lib.activity.WebViewShow;
import tsou.lib.base.AppShareData;
import tsou.lib.base.TsouAdapter;
import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.OrderBean;
import tsou.lib.bean.UserInfoBean;
import tsou.lib.config.NetworkConstant;
import tsou.lib.config.TypeConstant;
import tsou.lib.protocol.Protocol;
import tsou.lib.util.ServersPort;
import tsou.lib.util.ToastShow;

public class OrderAdapter extends TsouAdapter<OrderBean> {
	/**
	 * Optional; every success path checks it for null before calling reflush.
	 */
	private OrderReflushListener reflushListener;

	public void setReflushListener(OrderReflushListener reflushListener) {
		this.reflushListener = reflushListener;
	}

	public OrderAdapter(Context context) {
		super(context);
		mToastShow = ToastShow.getInstance(context);
	}
	private String deleteCode;
	private String httpUrl;
	private ToastShow mToastShow;
	/**
	 * Set by the click handler immediately before UpdatePayStatus starts, and read by that task's
	 * doInBackground as the query, e.g. "&id=42".
	 */
	private StringBuilder sBuilder;
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		final OrderBean data = getItem(position);
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.list_item_product_order, null);
			holder.mTitle = (TextView) convertView.findViewById(R.id.title);
			holder.mOrderNum = (TextView) convertView
					.findViewById(R.id.orderNum);
			holder.mPrice = (TextView) convertView.findViewById(R.id.price);
			holder.mTime = (TextView) convertView.findViewById(R.id.time);
			holder.mNum = (TextView) convertView.findViewById(R.id.num);
			holder.mPayStatus = (TextView) convertView
					.findViewById(R.id.payStatus);
			holder.mOrderStatus = (TextView) convertView
					.findViewById(R.id.orderStatus);
			holder.mBtnPay = (Button) convertView.findViewById(R.id.pay);
			// 将具体的数据以tag的形式保存
			holder.mBtnPay.setTag(data);
			holder.mBtnPay.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					final OrderBean data = (OrderBean) v.getTag();
					// Only "0" counts as unpaid; every other pay status goes to the
					// confirm-receipt dialog.
					if (data.getPayStatus().equals("0")) {
						// A price that is not numeric makes parseDouble throw
						// NumberFormatException.
						if (Double.parseDouble(data.getPrice()) > 0) {
							String url = NetworkConstant.sPortServe()
									+ "Alipay_Send?str=" + data.getOrdernum();
							AppShareData.contentSign = TypeConstant.TXT;
							Intent intent = new Intent(mContext,
									WebViewShow.class);
							intent.putExtra("ExtraWebUrl", url);
							intent.putExtra("ExtraTitle", "支付宝");
							((Activity) mContext).startActivityForResult(intent,
									0);
						} else {
							// Free orders skip the web payment and are marked paid directly on the
							// server.
							sBuilder = new StringBuilder();
							sBuilder.append("&id=").append(data.getId());
							new UpdatePayStatus().execute();
						}
					} else {

						AlertDialog.Builder builder = new AlertDialog.Builder(
								mContext).setTitle("提示").setMessage("要确认收货吗？");
						builder.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
										new AsyncTask<String, Void, Integer>() {
											@SuppressLint("NewApi")
											@Override
											protected Integer doInBackground(
													String... params) {
												// params[0] is the order id passed to execute below.
												String httpUrl = ServersPort
														.getInstance()
														.Order_Status(
																params[0]);
												try {
													String JSONString = Protocol
															.getInstance(
																	mContext)
															.getJsonData(
																	httpUrl);
													// Null, empty, "[]", any reply other than "1", or an
													// AppException all yield -1.
													if (JSONString != null) {
														if (!JSONString
																.isEmpty()
																&& !JSONString
																		.equals("[]")) {
															if (JSONString
																	.equals("1")) {
																return 1;
															}
														}
													}
												} catch (AppException e) {
													e.printStackTrace();
												}
												return -1;
											}

											@Override
											protected void onPostExecute(
													Integer result) {
												// Runs on the UI thread, so toasting and refreshing
												// the list here is allowed.
												if (result == 1) {
													mToastShow
															.show("确认收货成功");
													if (reflushListener != null) {
														reflushListener.reflush();
													}
												}else{
													mToastShow
												.show("确认收货失败");	
												}
											}

										}.execute(data.getId());
									}
								});
						builder.setNeutralButton("取消",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
										dialog.cancel();
									}
								}).show();
					}
				}
			});

			holder.mNum = (TextView) convertView.findViewById(R.id.num);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Pay status "1" is green and anything else red.
		if (data.getPayStatus().equals("1")) {
			holder.mPayStatus.setTextColor(Color.rgb(0, 255, 0));
		} else {
			holder.mPayStatus.setTextColor(Color.rgb(255, 0, 0));
		}

		// Send status values other than these four leave whatever color the recycled row had
		// before.
		if (data.getSendStatus().equals("0")) {
			holder.mOrderStatus.setTextColor(Color.rgb(255, 0, 0));//红色
		} else if (data.getSendStatus().equals("1")) {
			holder.mOrderStatus.setTextColor(Color.rgb(0, 255, 0));//绿色
		} else if(data.getSendStatus().equals("2")){
			holder.mOrderStatus.setTextColor(Color.rgb(0, 0, 0));//黑色
		}else if(data.getSendStatus().equals("11")){
			holder.mOrderStatus.setTextColor(Color.rgb(0, 0, 0));//黑色
		}

		holder.mPayStatus.setText(data.getPayStatusString());
		holder.mOrderStatus.setText(data.getSendStatusString());
		// A hidden button keeps its old tag, but it cannot be clicked while gone.
		if (data.isPayBtnVisible()) {
			holder.mBtnPay.setVisibility(View.VISIBLE);
			holder.mBtnPay.setText(data.getPayBtnString());
			holder.mBtnPay.setTag(data);
		} else {
			holder.mBtnPay.setVisibility(View.GONE);
		}
		holder.mTitle.setText(data.getTitle());
		holder.mOrderNum.setText(data.getOrdernum());
		// The price string is shown as-is after a yuan sign.
		holder.mPrice.setText("￥" + data.getPrice());
		holder.mTime.setText(data.getRegtime());
		holder.mNum.setText(data.getNum());

		return convertView;
	}

	class ViewHolder {
		private TextView mTitle, mOrderNum, mPrice, mTime, mNum;
		private TextView mPayStatus;
		private TextView mOrderStatus;
		private Button mBtnPay;
	}

	public interface OrderReflushListener {
		void reflush();
	}

	/**
	 * Input for Async: task 1 means a delete, any other value means a quantity change, and url is
	 * fetched as given.
	 */
	class Params {
		int task;
		String url;
		AsyncResult.ResultType type;
	}

	/**
	 * Same "1"-means-success rule as the receipt task; the task code only chooses which message to
	 * show.
	 */
	class Async extends AsyncTask<Params, Void, Integer> {
		Params mParams;

		@SuppressLint("NewApi")
		@Override
		protected Integer doInBackground(Params... params) {
			// Kept in a field because onPostExecute needs the task code.
			mParams = params[0];
			try {
				String JSONString = Protocol.getInstance(mContext).getJsonData(
						mParams.url);
				if (JSONString != null) {
					if (!JSONString.isEmpty() && !JSONString.equals("[]")) {
						if (JSONString.equals("1")) {
							return 1;
						}
					}
				}

			} catch (AppException e) {
				e.printStackTrace();
			}
			return -1;
		}

		@Override
		protected void onPostExecute(Integer result) {
			ToastShow show = ToastShow.getInstance(mContext);
			if (mParams.task == 1) {
				if (result == 1) {
					show.show(R.string.deleteSuccess);
					// Only a successful delete reloads the list; a quantity change just shows a
					// toast.
					if (reflushListener != null) {
						reflushListener.reflush();
					}
				} else {
					show.show(R.string.delete_error);
				}
			} else {
				if (result == 1) {
					show.show("购买数量修改成功");
				} else {
					show.show("购买数量修改失败");
				}
			}
		}
	}
	
	/**
	 * Ignores its Integer parameters; the query comes from the shared sBuilder, so it must be
	 * built before execute.
	 */
	public class UpdatePayStatus extends
			AsyncTask<Integer, Void, AsyncResult<UserInfoBean>> {

			@SuppressLint("NewApi")
			@Override
			protected AsyncResult<UserInfoBean> doInBackground(Integer... params) {
				AsyncResult<UserInfoBean> result = new AsyncResult<UserInfoBean>();
				try {
					// With sBuilder "&id=42" this requests "Order_Pay?&id=42".
					String returnString = Protocol.getInstance(mContext).getJsonData(
							"Order_Pay?" + sBuilder);
					if (returnString != null) {
						if (returnString.isEmpty() || returnString.equals("[]")) {
							result.type = AsyncResult.ResultType.FAILED;
						} else {
							if (returnString.equals("1")) {
								result.type = AsyncResult.ResultType.SUCCESS;
							} else {
								result.type = AsyncResult.ResultType.FAILED;
							}
						}
					} else {
						result.type = AsyncResult.ResultType.FAILED;
					}
				} catch (AppException e) {
					e.printStackTrace();
					result.type = AsyncResult.ResultType.FAILED;
				}
				return result;
			}

			@SuppressLint("NewApi")
			@Override
			protected void onPostExecute(AsyncResult<UserInfoBean> result) {
				// Reloads the list before the success toast so the row shows the new pay status.
				if (result.type == AsyncResult.ResultType.SUCCESS) {
					if (reflushListener != null) {
						reflushListener.reflush();
					}
					mToastShow.show("支付成功!");
				} else {
					mToastShow.show("支付失败!");
				}
			}

		}

}
