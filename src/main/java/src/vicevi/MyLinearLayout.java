package src.vicevi;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The list screen's container of joke rows.
 */
public class MyLinearLayout extends LinearLayout {

	/**
	 * The two-argument constructor lets the layout be inflated from XML.
	 */
	public MyLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
