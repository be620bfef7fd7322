/*
 * A single-line, centred text tab that sets its text colour to mSelectedColor on selection and to
 * mNormalColor on deselection. Swipe progress is ignored, so the colour switches at selection
 * rather than blending during the swipe. A colour never set stays 0, which Android draws as fully
 * transparent.
 */
package cn.almevik.uilib.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import cn.almevik.uilib.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * A text tab in the normal colour, or the selected colour while selected.
 */
public class SimplePagerTitleView extends TextView implements IPagerTitleView {
    private int mNormalColor;
    private int mSelectedColor;

    public SimplePagerTitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setSingleLine();
    }

    public int getNormalColor() {
        return mNormalColor;
    }

    /**
     * The setters do not recolour the text; a new colour shows at the next onSelected or
     * onDeselected call.
     */
    public void setNormalColor(int normalColor) {
        mNormalColor = normalColor;
    }

    public int getSelectedColor() {
        return mSelectedColor;
    }

    public void setSelectedColor(int selectedColor) {
        mSelectedColor = selectedColor;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        setTextColor(mSelectedColor);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setTextColor(mNormalColor);
    }

    /**
     * Left empty because this tab changes only on selection, not with the swipe fraction.
     */
    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
    }
}
