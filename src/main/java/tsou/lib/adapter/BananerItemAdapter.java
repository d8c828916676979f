/*
 * Feeds a Gallery banner with an effectively endless item count, wrapping each position back onto
 * the real banner list so scrolling loops. Each row shows a banner's logo image. Bitmaps are
 * cached in a map of soft references keyed by logo. A missing, cleared or recycled entry triggers
 * an ImageLoader download, and the completion listener stores the downloaded bitmap back into that
 * map.
 */
package tsou.lib.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tsou.lib.R;
import tsou.lib.base.TsouAdapter;
import tsou.lib.bean.BannerInfo;
import tsou.lib.config.StaticConstant;
import tsou.widget.XImageView;

public class BananerItemAdapter extends TsouAdapter<BannerInfo> {

	/**
	 * Gets its own empty cache, so bitmaps are not shared with other adapters.
	 */
	public BananerItemAdapter(Context context, List bannerInfos){
		super(context);
		refresh(bannerInfos);
		this.data = new HashMap<String, SoftReference<Bitmap>>();
	}
	private int resId_in;
	/**
	 * Adapters given the same map share downloaded bitmaps.
	 */
	public BananerItemAdapter(Context context, List bannerInfos, Map<String, SoftReference<Bitmap>> data){
		super(context);
		refresh(bannerInfos);
		this.data = data;
	}
	
	
	
	/**
	 * A non-zero resId_in replaces the default row layout when rows are inflated.
	 */
	public BananerItemAdapter(Context context, List bannerInfos, Map<String, SoftReference<Bitmap>> data , int resId_in){
		super(context);
		refresh(bannerInfos);
		this.data = data;
		this.resId_in = resId_in;
	}
	
	
	
	
	/**
	 * Soft references let the garbage collector reclaim bitmaps under memory pressure, which
	 * getView detects and reloads.
	 */
	private Map<String, SoftReference<Bitmap>> data;
	
	/** Practically endless count so the gallery can keep scrolling in a loop. */
	@Override
	public int getCount() {
		return Integer.MAX_VALUE;
	}

	private Gallery.LayoutParams params;
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		HolderView v = null;
		if (convertView==null) {
			v = new HolderView();
			if (resId_in!=0) {
				convertView=View.inflate(mContext, resId_in, null);
			}else {
				convertView=View.inflate(mContext, R.layout.banner_list_item, null);
			}
			// Only new rows get these params: full screen width and half of it as height, e.g.
			// sWidth 720 gives 720x360.
			params = new Gallery.LayoutParams(Gallery.LayoutParams.FILL_PARENT, Gallery.LayoutParams.FILL_PARENT);
			params.width = StaticConstant.sWidth;
			params.height = StaticConstant.sWidth/2;
			convertView.setLayoutParams(params);
			v.imageView = (XImageView) convertView.findViewById(R.id.news_item_image);
			convertView.setTag(v);
		}else {
			v= (HolderView) convertView.getTag();
		}
		
		// Maps the huge gallery position onto the list, e.g. position 7 with 3 banners gives 1; an
		// empty list makes this modulo throw ArithmeticException.
		position %= (mData.size());
		BannerInfo item = getItem(position);
		final String logo = item.getLogo();
		SoftReference<Bitmap> softReference = data.get(logo);
		// A recycled bitmap cannot be drawn, so it is treated like a missing entry and downloaded
		// again.
		if (softReference==null|| softReference.get() == null || softReference.get().isRecycled()) {
			 ImageLoader.getInstance().displayImage("http://appserver.example/MobiSoftManage/upload/"+logo, v.imageView,
			 new SimpleImageLoadingListener() {
				 @Override
				 public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					 // The cache is filled only after a successful load, under the logo captured
					 // when the row was bound.
					 data.put(logo, new SoftReference<Bitmap>(loadedImage));
				 }
			 });
		}else {
			v.imageView.setImageBitmap(softReference.get());
		}
		return convertView;
	}
	
	
	class HolderView {
		XImageView imageView;
	}

	

}
