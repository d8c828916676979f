/*
 * Process-wide statics; MainHomeActivity sizes its ad gallery at half of sWidth.
 */
package tsou.lib.config;

import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.tauth.Tencent;

public class StaticConstant {
	/** 屏幕宽高(像素) */
	public static int sWidth, sHeight;
	public static ImageView currentImageLogo;
	public static TextView currentUser;
	public static Tencent mTencent;
}
