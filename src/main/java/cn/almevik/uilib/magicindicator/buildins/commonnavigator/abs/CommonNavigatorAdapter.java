package cn.almevik.uilib.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

/**
 * Makes the tabs and the indicator of a CommonNavigator; a null indicator draws none.
 */
public abstract class CommonNavigatorAdapter {

    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    public abstract IPagerIndicator getIndicator(Context context);
}
