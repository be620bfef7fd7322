package cn.almevik.uilib.magicindicator.buildins.commonnavigator.abs;

/**
 * A tab of CommonNavigator. onLeave and onEnter follow a page swipe: percent runs from 0 to 1
 * while the tab at index is left or entered.
 */
public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
