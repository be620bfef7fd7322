package cn.almevik.uilib.magicindicator.buildins.commonnavigator.abs;

import android.graphics.Rect;

import java.util.List;

/**
 * The mark under the selected tab of CommonNavigator.
 */
public interface IPagerIndicator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    /**
     * The tabs' bounds inside the navigator, in tab order, after each layout.
     */
    void onPositionDataProvide(List<Rect> positions);
}
