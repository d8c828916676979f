/*
 * Shows the shopping cart as a server-fetched list, keeps a running total in AppShareData.sum, and
 * hands the items the user did not check to the address screen when an order starts.
 * CollectListTask loads the list on a TaskManager worker and fills the list field, then posts a
 * message to mHandler; mHandler refreshes the adapter on the main thread and closes the loading
 * dialog. "Broadcast_price" broadcasts adjust the total and can trigger a reload. The receiver is
 * registered in onResume and removed in onPause. The static checks/array pair of N ints is stored
 * in SharedPreferences, and when every slot reads zero the total is reset.
 */
package tsou.lib.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import luki.base.AppException;

import org.json.JSONArray;

import tsou.lib.R;
import tsou.lib.adapter.ShoppingAdapter;
import tsou.lib.base.AppShareData;
import tsou.lib.base.TsouProtocolActivity;
import tsou.lib.bean.ShoppingBean;
import tsou.lib.config.TsouConfig;
import tsou.lib.config.TypeConstant;
import tsou.lib.task.Task;
import tsou.lib.task.TaskManager;
import tsou.lib.util.HelpClass;
import tsou.lib.util.Skip;
import tsou.lib.util.Utils;
import tsou.widget.XListView;

public class MainShopcartActivity extends TsouProtocolActivity implements AdapterView.OnItemClickListener,AdapterView.OnItemLongClickListener,View.OnClickListener {
	
	/**
	 * Message codes for mHandler; the literal 1000 is also sent, for an empty reply or a failed
	 * fetch.
	 */
	public static final int NEWSLISTBEAN_DATA_END 	= 1001;

	public static final int DELETE_DATA_END = 1003;
	
	private XListView mXListView;
	boolean isRefresh = false;
	boolean isFirstRun = true;
	private ShoppingAdapter mAdapter = null;
	private List<ShoppingBean> list = new ArrayList<ShoppingBean>();
	private String httpUrl;
	private RelativeLayout rlFooter;
	private TextView tvTotal, tvSendPrice;
	private Button btnOrder;
	/**
	 * Static and written only by CheckedCount, which onClick calls right before it reads these two
	 * fields.
	 */
	private static int check;
	private static List<ShoppingBean> uncheckedList;
	private MyBroadcastreceiver receiver;
	/**
	 * -100 is a sentinel: DELETE_DATA_END removes a row only when item holds something else.
	 */
	private int item = -100;
	private String deleteCode;
	private boolean ifFinish = false;
	/**
	 * checks is the working copy that delete shifts; array is what getCheckArray reads back from
	 * preferences.
	 */
	public static int[] checks;
	public static int[] array;
	private int zeroCount;
	/**
	 * Length of both arrays, and the zero count at which flushData treats nothing as checked.
	 */
	private int N = 100;
	
	/**
	 * 点击XListView中的复选框时刷新adapter中的list
	 */
	public void flushData(int task,int i) {
		
		// Task 1 drops entry i by shifting later entries left; task 2 only saves and reloads.
		if (task == 1) {
			delete(MainShopcartActivity.checks, i, N);
		}
		saveCheckArray(MainShopcartActivity.checks);
		MainShopcartActivity.array = getCheckArray();
		zeroCount = 0;
		for (int j = 0; j < MainShopcartActivity.array.length; j++) {
			if (MainShopcartActivity.array[j] == 0) {
				zeroCount++;
			}
		}
		// The total is cleared only when all N stored slots are 0.
		if (zeroCount == N) {
			AppShareData.sum = 0;
			setTotalMoney(0);
		}
		// The list is cleared, then fetched again in full rather than patched in place.
		mAdapter.clear();
		setListData();
	}
	
	/**
	 * Shifts a[index+1 .. length-1] one place left and leaves the last slot unchanged; example
	 * a={5,6,7}, index 0, length 100 gives length 3 and result {6,7,7}. A null array or an index
	 * out of range returns at once.
	 */
	private void delete(int[] a,int index,int length){
		if (a == null || index < 0 || index >= a.length)
			return;
		length = Math.min(length, a.length);
		for(int i=index;i<length-1;i++)
		a[i] = a[i+1];
	}
	
	/**
	 * Writes the ints as a JSON array string under key "checkarray" in a private preferences file
	 * of the same name; commit writes synchronously.
	 */
	public void saveCheckArray(int[] array){
        SharedPreferences sp = mContext.getSharedPreferences("checkarray", Context.MODE_PRIVATE);  
        JSONArray arr = new JSONArray();  
        for (int element : array) {  
            arr.put(element);  
        }
        SharedPreferences.Editor edit = sp.edit();  
        edit.putString("checkarray", arr.toString());  
        edit.commit();  
	}
	
	/**
	 * Always returns a new N-length array: a missing key parses as "[]" so all slots are 0, slots
	 * past the stored length stay 0, and a parse error is logged and the array filled so far is
	 * returned.
	 */
	public int[] getCheckArray(){
        SharedPreferences sp = mContext.getSharedPreferences("checkarray", Context.MODE_PRIVATE);  
        int[] resArray = new int[N];  
        Arrays.fill(resArray, 0);
        try {
	        JSONArray arr = new JSONArray(sp.getString("checkarray", "[]"));
	        for(int j=0;j<arr.length();j++) {
	        	resArray[j] = arr.getInt(j);
	        }
	        return resArray; 
        } catch(Exception e) {
        	e.printStackTrace();
        }
        return resArray;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_shopcart);
		// New zero-filled arrays on each create; the values in preferences stay until flushData
		// saves again.
		checks = new int[N];
		array = new int[N];
		initView();
		setListData();
	}
	
	/**
	 * With no connection it returns without a dialog or a fetch; otherwise mHandler closes the
	 * dialog later.
	 */
	public void setListData(){
		if (!Utils.isConnect(mContext)) {
			return;
		}
		Utils.onCreateDialog(MainShopcartActivity.this);
		httpUrl = mServersPort.Cart_List();
		ifFinish = true;
		TaskManager.getInstance().submit(new CollectListTask(Task.TASK_PRIORITY_HEIGHT));
	}
	
	private void initView(){
		// When hosted inside a parent activity such as a tab, the back button is hidden.
		if (getParent() != null) {
			mMainLeftView.setVisibility(View.GONE);
		} else {
			mMainLeftView.setVisibility(View.VISIBLE);
		}
		mMainTitleView.setText("购物车");
		mMainRightView.setVisibility(View.VISIBLE);
		mMainRightView.setText("订单");
		mMainRightView.setOnClickListener(this);
		mMainLeftView.setOnClickListener(this);
		mXListView = (XListView) findViewById(R.id.xListView);
		mAdapter = new ShoppingAdapter(mContext);
		mXListView.setAdapter(mAdapter);
		
		rlFooter = (RelativeLayout) findViewById(R.id.shopping_footer);
		rlFooter.setVisibility(View.VISIBLE);
		tvTotal = (TextView) findViewById(R.id.tvTotal);
		// Shared so that initShopCar can reset the label through AppShareData.
		AppShareData.totalTV = tvTotal;
		tvTotal.setText(mContext.getString(R.string.total) + AppShareData.sum
				+ mContext.getString(R.string.yuan));
		btnOrder = (Button) findViewById(R.id.btnOrder);
		tvSendPrice =(TextView) findViewById(R.id.tvSendPrice);
		// The send-price label is shown only for one APP_CID value.
		if(HelpClass.isEqual(TsouConfig.APP_CID, "1248")){
			tvSendPrice.setVisibility(View.VISIBLE);
		}
		btnOrder.setOnClickListener(this);
	}
	
	public ShoppingAdapter.ReflushListener reflushListener = new ShoppingAdapter.ReflushListener() {
		
		@Override
		public void reflush() {
			
		}
		
		@Override
		public void reflush(int task, int i) {
			
		}
	};
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
	
	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.main_left_img) {
			finish();
		}else if(v.getId() == R.id.main_right_btn) {
			Intent intent = new Intent(mContext,MainOrderActivity.class);
			intent.putExtra("ExtraHasBack", true);
			startActivity(intent);
		} else if (v.getId() == R.id.btnOrder) {
			if (mAdapter.isEmpty()) {
				mToastShow.show("您还没有选择任何商品");
				return;
			}
			// Fills check and uncheckedList, which the lines below read.
			CheckedCount();
			if(check == 0) 
				mToastShow.show("您还没有选择任何商品");
			else {
				Intent intent = new Skip(mContext).getListIntent(TypeConstant.ADDRESS, TypeConstant.ID_0,"", mContext.getString(R.string.address)).putExtra("ExtraHasRight", true);
				Bundle bundle = new Bundle();
				// The unchecked beans and the current sum go to the address list; whatever comes
				// back, onActivityResult reloads the cart.
				bundle.putSerializable("uncheckedList", (Serializable) uncheckedList);
				intent.putExtras(bundle);
				intent.putExtra("total", AppShareData.sum);
				startActivityForResult(intent, 0);
			}
		}
		
	}
	
	/**
	 * 统计选中的商品数，并收集未选中的商品
	 */
	public int CheckedCount(){
		// Reset on every call so repeated clicks do not add to earlier counts.
		check = 0;
		uncheckedList = new ArrayList<ShoppingBean>();
		for(int i=0;i<list.size();i++){
			ShoppingBean data = list.get(i);
			if(data.isIschecked())
				check++; 
			else
				uncheckedList.add(data);
		}
		return check;
	}
	
	class CollectListTask extends Task {
		
		public CollectListTask(int priority) {
			super(priority);
		}
		@Override
		protected void doTask() {
			try {
				// Runs on the worker thread: the page index is appended to the cart URL, and list
				// is replaced here before the handler reads it on the main thread.
				String newsListString = mProtocol.getJsonData(httpUrl+mAdapter.getPageIndex());
				// A null, empty or "[]" reply counts as no data, the same as an AppException.
				if(null==newsListString||newsListString.equals("")||newsListString.equals("[]")){
					mHandler.sendEmptyMessage(1000);
				}else{
					Type listType = new TypeToken<ArrayList<ShoppingBean>>() {}.getType();
				    Gson gson = new Gson();
				    list.clear();
				    list.addAll(gson.<ArrayList<ShoppingBean>> fromJson(newsListString, listType));
				    mHandler.sendEmptyMessage(NEWSLISTBEAN_DATA_END);
				}
			} catch (AppException e) {
				e.printStackTrace();
				mHandler.sendEmptyMessage(1000);
			}
		}
	}
	
	public Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Every message, including unknown codes, falls through to closing the dialog and
			// stopping load-more.
			ifFinish = false;
			switch (msg.what) {
			case NEWSLISTBEAN_DATA_END:
				mAdapter.refresh(list);
				// The total/order footer is hidden when the cart is empty.
				if(list.size() == 0) {
					rlFooter.setVisibility(View.GONE);
				}
				break;
			case DELETE_DATA_END:
				if(deleteCode.equals("0")){
					mToastShow.show(R.string.delete_error);
				}else if(deleteCode.equals("1") && item != -100){
					mAdapter.getList().remove(item);
					mAdapter.notifyDataSetChanged();
				}
				break;
			case 1000:
				mToastShow.show(R.string.not_data);
				break;
			default:
				break;
			}
			Utils.onfinishDialog();
			mXListView.stopLoadMore();
		}

	};
	
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,final int position, long id) {
		return false;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Pairs with the registration in onResume, so the receiver is active only while the screen
		// is in front.
		mContext.unregisterReceiver(receiver);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The total starts from 0 on each resume and is rebuilt from later price broadcasts.
		initShopCar();
		IntentFilter filter = new IntentFilter("Broadcast_price");
		receiver = new MyBroadcastreceiver();
		mContext.registerReceiver(receiver,filter);
	}
	
	private void initShopCar() {
		
		AppShareData.sum = 0;
		AppShareData.totalTV.setText(mContext.getString(R.string.total) + 0.0
				+ mContext.getString(R.string.yuan));
	}
	
	/**
	 * Adds a to the shared sum, except that a negative amount is ignored while the sum is 0. For
	 * example, sum 0 with a = -3.5 returns unchanged, and sum 12.5 with a = -2.5 gives 10, shown
	 * as "10.00"; a sum of exactly 0 is shown as 0.0.
	 */
	public void setTotalMoney(float a){
		if(AppShareData.sum == 0)
			if(a < 0)
			return;
		AppShareData.sum += a;
		if (AppShareData.sum != 0) {
			DecimalFormat df = new DecimalFormat("#.00");
			tvTotal.setText(mContext.getString(R.string.total) + df.format(AppShareData.sum)+ mContext.getString(R.string.yuan));
		} else
			tvTotal.setText(mContext.getString(R.string.total) + 0.0
					+ mContext.getString(R.string.yuan));
	}
	
	/**
	 * 广播接收器：接收价格变化与刷新通知，更新总价并刷新列表。
	 */
	public class MyBroadcastreceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			// Missing extras default to price 0 (no change), reflush 0 (no reload) and position
			// 100.
			float a = intent.getFloatExtra("price", 0);
			setTotalMoney(a);
			int task = intent.getIntExtra("reflush",0);
			int position = intent.getIntExtra("position", 100);
			// Task 2 passes index 0, but flushData deletes only for task 1.
			if (task == 1)
				flushData(task, position);
			else if (task == 2) 
				flushData(task, 0);
		}
		
	}
	
	/**
	 * 返回后重新加载购物车数据
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	  {
					// Runs for any request or result code: clears the rows and reloads through the
					// task-2 path.
					mAdapter.clear();
					flushData(2, 0);		    	
	    
	    super.onActivityResult(requestCode, resultCode, data);
	  }

}
