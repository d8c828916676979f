/*
 * A plain View with no drawing or content of its own.
 */
package tsou.view;

import android.content.Context;
import android.view.View;

/** 首页 OTHER 部分的视图 */
public class OtherView extends View {

	public OtherView(Context context) {
		super(context);
	}
}
