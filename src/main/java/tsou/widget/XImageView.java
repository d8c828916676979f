/*
 * Adds nothing to ImageView; its (Context, AttributeSet) constructor lets layouts inflate it.
 */
package tsou.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class XImageView extends ImageView {

	public XImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
