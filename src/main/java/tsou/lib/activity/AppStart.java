/*
 * Launch screen: it stores the screen size in static fields, reads the server's push switch on a
 * background thread, then uses TsouConfig flags to show a fading or multi-frame splash, a
 * swipeable guide, or neither. When the splash ends it leads to the guide or to skip(). In the
 * guide, the last page's start button leads to skip(), and on later launches the guide goes
 * straight to skip(). skip() opens the tab or home activity and finishes this one two seconds
 * later. init() must run before flash() or guide(), because it inflates the layout and binds
 * logoImage and logoImage_bg, which both use.
 */
package tsou.lib.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Timer;
import java.util.TimerTask;

import luki.base.AppException;

import org.json.JSONException;
import org.json.JSONObject;

import tsou.lib.R;
import tsou.lib.base.NetworkChangeBroadcastReceiver;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TsouConfig;
import tsou.lib.config.TsouRescourse;
import tsou.lib.protocol.Protocol;
import tsou.lib.util.Utils;
import tsou.notification.TsouNotificationService;

/**
 * 应用程序启动时 动画界面
 */
public class AppStart extends Activity{


	/**
	 * Written and read inside the background runnable; stays false when offline or when the
	 * request or JSON parsing fails.
	 */
	private boolean isopenpush;

	

	/** 标准的屏幕宽度*/
	public static int screenWidth;
	/** 标准的屏幕高度*/
	public static int screenHeight;
	/**
	 * Width ratio against a 640-pixel design width; scaleRate below is the height ratio against
	 * 960.
	 */
	public static double scaleRate_W;
	public static double scaleRate;
	private static int guid_count = 0;
 
	private int index =0;
	private ImageView logoImage ;
	private ImageView logoImage_bg;
	private GestureDetector gd;

	/**
	 * Guide artwork is assumed 640 pixels wide, with the start button at y=790 in that artwork;
	 * guide() scales both to the real width.
	 */
	private int originalW = 640;         //这张图的原始宽度
	private int orignalBtnH = 790;  //按钮原点的高度
	private int count;
	
	//多动画
	private ImageView imageView;
	PackageInfo info ;
	/**
	 * Created on the main thread, so any message runs skip() there; the splash Timer posts here
	 * because its own thread must not start activities or touch views.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			skip();
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState);
		
		/*****************************屏幕宽度**********************************/
        DisplayMetrics dm_m = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm_m);
        StaticConstant.sWidth = dm_m.widthPixels;
        StaticConstant.sHeight = dm_m.heightPixels;
        /***************************屏幕宽度*************************************/
		
		//获取设备屏幕宽高
		getScreenMatrix();
		// The push setting is a network request, so it is read in the background.
		AsyncTask.execute(new Runnable() {
			@Override
			public void run() {
				// Without a connection no request is made and push stays off.
				if(Utils.isConnect(AppStart.this)){
					try {
						Protocol protocol =  Protocol.getInstance(AppStart.this);
						String path = "Function_Json?cid=" + TsouConfig.APP_CID;
						String data = protocol.getJsonData(path);
						JSONObject object = new JSONObject(data);
						// A missing or non-integer "openpush" throws JSONException, which is
						// caught, leaving isopenpush false.
						int openpush = object.getInt("openpush");
						if (openpush==1) {
							isopenpush = true;
						}else {
					
							isopenpush = false;
						}
					} catch (AppException e) {
						e.printStackTrace();
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
		
		
				// With push on, the receiver's intent data is saved to the private file
				// "NotifyData" and also passed to the notification service.
				if(isopenpush){
					saveObject(NetworkChangeBroadcastReceiver.sIntentData,"NotifyData");
					startService(TsouNotificationService.getPendingIntentNew(AppStart.this,NetworkChangeBroadcastReceiver.sIntentData));
				}
			}
		});

		//如果配置文件中设定是否有开始画面
		if(TsouConfig.BOOT_NEED_SPLASH){
			init();
			flash();
		}else if(TsouConfig.BOOT_NEED_GUIDE){
			init();
			guide();
		}
		else{
			skip();
		}
	}

	/**
	 * Serializes ser into an app-private file, replacing its contents; returns true only when
	 * write and flush succeed, and ignores close errors.
	 */
	public boolean saveObject(Serializable ser,String file) {
		FileOutputStream fos = null;
		ObjectOutputStream oos = null;
		try {
			fos = openFileOutput(file, MODE_PRIVATE);
			oos = new ObjectOutputStream(fos);
			oos.writeObject(ser);
			oos.flush();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				oos.close();
			} catch (Exception e) {
			}
			try {
				fos.close();
			} catch (Exception e) {
			}
		}
		return false;
}
	/**
	 * 获取设备相关参数
	 */
	private void getScreenMatrix(){
		DisplayMetrics dm = new DisplayMetrics();
		//获取手机屏幕参数
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;           //屏幕宽度  单位是像素
		screenHeight = dm.heightPixels;			//屏幕高度
		
		// Example: a 720x1280 screen gives scaleRate_W 1.125 and scaleRate about 1.333.
		scaleRate_W = screenWidth * 1.0D/ 640.0D;
		scaleRate = screenHeight * 1.0D / 960.0D;
		
		System.out.println("screenW="+screenWidth+" screenH="+screenHeight+" scaleRate_W="+scaleRate_W+" scaleRate_H="+scaleRate);
	}
	
	
	/**
	 * requestWindowFeature must come before setContentView, so the fullscreen flags are set first.
	 */
	private void init() {
		//全屏显示
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);  
		
		setContentView(R.layout.loading);
		
		logoImage = (ImageView) findViewById(R.id.logo); 
		logoImage_bg = (ImageView) findViewById(R.id.logo_bg); 
	}
	
	/**
	 * 引导页
	 */
	private void guide() {
		// "isFirst" defaults to true, so the guide keeps showing on each launch until its start
		// button is clicked.
		final SharedPreferences pre = getSharedPreferences("myfile", MODE_PRIVATE);
		//取出数据
		 boolean isFirst = pre.getBoolean("isFirst", true);
		//判断是否为第一次
		 if (isFirst) {
	
			//假设：原始图片设置一直是640的宽度
			
			//1.原始图片的宽度
			//2.原始图片中按钮的y位置
 			float scale = StaticConstant.sWidth * 1.0f/originalW;
			int btnHeight = (int)(orignalBtnH*scale);
			
			final  ImageView ivStart = (ImageView) findViewById(R.id.ivStart);
			// Hidden until onFling reaches the last page.
			ivStart.setVisibility(View.GONE);
			ivStart.setOnClickListener(new View.OnClickListener() {
				public void onClick(View paramView) {
					//如果当前是第一次的话，写入SharedPreferences
					pre.edit().putBoolean("isFirst", false).commit();
					skip();
				}
			});
			// Page count comes from GUARD_ARRAY; the first page is shown at index 0.
			count = TsouRescourse.drawable.GUARD_ARRAY.length;
			index  = 0;
			setLoadImageRes();
			/***********************下面是滑动监听动作*****************************/
			GestureDetector.SimpleOnGestureListener gdListener = new GestureDetector.SimpleOnGestureListener() {
				@Override
				public boolean onDown(MotionEvent e) {
					return true;
				}
				
				@Override
				public void onShowPress(MotionEvent e) {
				}
				
				@Override
				public boolean onScroll(MotionEvent e1, MotionEvent e2,
						float distanceX, float distanceY) {
					return false;
				}
				
				@Override
				public void onLongPress(MotionEvent e) {
				}
				
				@Override
				public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
						float velocityY) {
					// A positive distance means the finger moved left, which goes to the next
					// page; flings of 10 pixels or less are ignored. The index is clamped to
					// 0..count-1, so with count 3 a left fling on page 2 stays on 2.
					float distance = e1.getX() - e2.getX();
					if (Math.abs(distance)>10) {
						if (distance>0) {
							index ++ ;
							index = (index<count)?index:count-1;
						}
						else {
							index -- ;
							index=(index>=0)?index:0;
						}
						setLoadImageRes();
						// The start button appears only on the last page.
						if (index == count-1) {
							ivStart.setVisibility(View.VISIBLE);
						}else {
							ivStart.setVisibility(View.GONE);
						}
					}
					return true;
				}
				
			};
			gd = new GestureDetector(this,gdListener);
			logoImage.setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					return gd.onTouchEvent(event);
				}
			});
		} else {
			skip();
		}
				 
	}

	
	/**画面整体进入效果 （启动界面初始化动画）*/
	private void flash() {
		// GUID_OR_SKIP picks the background view with the loading drawable as the animation
		// target; otherwise the logo view is used.
		if(TsouConfig.GUID_OR_SKIP){
			logoImage.setVisibility(View.GONE);
			logoImage_bg.setVisibility(View.VISIBLE);
			logoImage_bg.setBackgroundResource(R.drawable.loading);
			imageView = logoImage_bg;
		}
		else{
			imageView = logoImage;
			logoImage.setVisibility(View.VISIBLE);
			logoImage_bg.setVisibility(View.GONE);
			
					 
		}
		

	 Animation.AnimationListener listener = new Animation.AnimationListener() {

		@Override
	 			public void onAnimationStart(Animation animation) {
	 				
	 			}
	 			
		@Override
	 			public void onAnimationRepeat(Animation animation) {
	 				
	 			}
	 			
		@Override
	 			public void onAnimationEnd(Animation animation) {
	 				//动画播放完成后打开首选项切换Activity
	 				if (TsouConfig.BOOT_NEED_GUIDE) {
	 					guide();
					}else {
						skip();
					}
	 			}
	 		};
	 		
	 		 // The multi-frame drawable must be an AnimationDrawable for the cast below; it starts
	 		 // 500 ms after posting. The Timer then waits BOOT_SPLASH_TIME*BOOT_SPLASH_MULTI_NUM
	 		 // ms, e.g. 1000*3 = 3000 ms, before messaging the handler.
	 		 if(TsouConfig.BOOT_HAS_MULTI_SPLASH){
	 			 //如果有多张图片设置view
	 			 
	 			 
	 			 imageView.setImageResource(R.drawable.loding_multi);
	 			 imageView.postDelayed(new Runnable() {
			 	   			
	 			   			@Override
	 			   			public void run() {
	 			   				AnimationDrawable aDrawable = (AnimationDrawable) imageView.getDrawable();
	 			   				aDrawable.start();
	 			   				
	 			   				Timer timer = new Timer();
	 			   				TimerTask tt = new TimerTask() {
	 								
	 								@Override
	 								public void run() {
	 									handler.sendEmptyMessage(1);
	 								}
	 							};
	 							timer.schedule(tt, TsouConfig.BOOT_SPLASH_TIME*TsouConfig.BOOT_SPLASH_MULTI_NUM);
	 			   			}
	 			   		},500);
	 			 
	 		 }
	 		 else{
	 			// Fades from 10% to full opacity over BOOT_SPLASH_TIME ms; the listener then
	 			// continues to the guide or skip().
	 			AlphaAnimation alphaAnimation = new AlphaAnimation(0.1f, 1.0f);
		 		alphaAnimation.setDuration(TsouConfig.BOOT_SPLASH_TIME);
		 		imageView.startAnimation(alphaAnimation);
		 		alphaAnimation.setAnimationListener(listener);
	 		 }
	  }  
	protected void skip() {
		// HOME_HAS_BOTTOM_TAB selects the tabbed host or the plain home activity; both receive
		// ExtraTitleBarAble=false.
		if(TsouConfig.HOME_HAS_BOTTOM_TAB){
			//跳转到主界面
			Intent intent = new Intent(AppStart.this, MainTabhostActivity.class)
						.putExtra("ExtraTitleBarAble", false);
			this.startActivity(intent);
			//结束此Activity
			end();
		}
		else{
			Intent intent = new Intent(AppStart.this, MainHomeActivity.class)
			.putExtra("ExtraTitleBarAble", false);
			this.startActivity(intent);
			//结束此Activity
			end();
		}
		
	}
	
	/**
	 * Finishing is delayed by 2000 ms instead of happening at once.
	 */
	private void end(){
		new android.os.Handler().postDelayed(
				new Runnable() {
					public void run() {
						AppStart.this.finish();
					}
				}, 2000);
	}

	private void setLoadImageRes() {
		
		logoImage.setVisibility(View.VISIBLE);
		// index must lie within GUARD_ARRAY. GUARD_COLORS or GUARD_IMAGES are read with the same
		// index, and colors are used whenever that array is non-empty.
		logoImage.setImageResource(TsouRescourse.drawable.GUARD_ARRAY[index]);
		if(TsouConfig.GUID_OR_SKIP){
			logoImage_bg.setVisibility(View.VISIBLE);
			if (TsouRescourse.drawable.GUARD_COLORS.length >0) {
				logoImage_bg.setBackgroundColor(getResources().getColor(TsouRescourse.drawable.GUARD_COLORS[index]));
			}
			else{
			logoImage_bg.setImageResource(TsouRescourse.drawable.GUARD_IMAGES[index]);
			}
		}
		else{
			logoImage_bg.setVisibility(View.GONE);
		}
	}
   
}
