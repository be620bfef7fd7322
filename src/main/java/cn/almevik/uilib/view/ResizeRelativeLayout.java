/*
 * A RelativeLayout that adds no behaviour of its own. Its second constructor lets it be inflated
 * from XML.
 */
package cn.almevik.uilib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Root view of the navigator activities (uilib_navigator_activity).
 */
public class ResizeRelativeLayout extends RelativeLayout {

    public ResizeRelativeLayout(Context context) {
        super(context);
    }

    public ResizeRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
