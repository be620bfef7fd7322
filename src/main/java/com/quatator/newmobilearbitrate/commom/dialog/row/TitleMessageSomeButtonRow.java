/*
 * Builds a dialog-style row with an optional title, an optional message, and a row of buttons
 * created in code from a TitleMessageButtonsBean. onCreateView inflates the layout and tags a
 * holder. getView reads the holder, shows or hides title and message, applies the stored gravity
 * to the message, and rebuilds the button container from the bean's button list. Each entry goes
 * through addButton, which adds a weighted Button and, for every entry except the last, a divider
 * after it.
 */
package com.quatator.newmobilearbitrate.commom.dialog.row;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.almevik.javasupport.utils.StringUtils;
import cn.almevik.uilib.recycleadapter.row.RecyclerRow;
import cn.almevik.uilib.view.ScreenUtils;

import com.quatator.newmobilearbitrate.R;
import com.quatator.newmobilearbitrate.commom.dialog.bean.TitleMessageButtonsBean;
import com.quatator.newmobilearbitrate.util.UIUtils;

public class TitleMessageSomeButtonRow extends RecyclerRow<TitleMessageButtonsBean> {

    /**
     * Gravity applied to the message text. Gravity.CENTER is only the field's initial value; the
     * constructor always replaces it.
     */
    private int gravity = Gravity.CENTER;

    public TitleMessageSomeButtonRow(Context context, TitleMessageButtonsBean bean, int gravity, int position) {
        super(context, bean, position);
        this.gravity = gravity;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        TitleMessageButtonsBean bean = getData();
        // The bean is used without a null check, so this row needs non-null data with a non-null
        // button list.
        if (StringUtils.isNullOrEmpty(bean.getTitle())) {
            viewHolder.tvTitle.setVisibility(View.GONE);
        } else {
            viewHolder.tvTitle.setVisibility(View.VISIBLE);
            viewHolder.tvTitle.setText(bean.getTitle());
        }
        if (StringUtils.isNullOrEmpty(bean.getMessage())) {
            viewHolder.tvMessage.setVisibility(View.GONE);
        } else {
            viewHolder.tvMessage.setVisibility(View.VISIBLE);
            viewHolder.tvMessage.setText(bean.getMessage());
        }
        // Applied even when the message view is hidden.
        viewHolder.tvMessage.setGravity(gravity);
        // An empty list hides the container without removing the buttons already in it.
        if (bean.getButtonBeans().size() <= 0) {
            viewHolder.llButtonContainer.setVisibility(View.GONE);
        } else {
            viewHolder.llButtonContainer.setVisibility(View.VISIBLE);
            // Clearing first keeps buttons from piling up when getView runs again on the same
            // view.
            viewHolder.llButtonContainer.removeAllViews();
            for (int i = 0; i < bean.getButtonBeans().size(); i++) {
                final TitleMessageButtonsBean.ButtonBean buttonBean = bean.getButtonBeans().get(i);
                // Example: with three entries, i=0 and i=1 get a divider and i=2 does not, giving
                // button, line, button, line, button.
                if (i == bean.getButtonBeans().size() - 1) {
                    addButton(buttonBean, viewHolder.llButtonContainer, false);
                } else {
                    addButton(buttonBean, viewHolder.llButtonContainer, true);
                }

            }
        }
        return null;
    }

    @Override
    public View onCreateView() {
        View view = getInflater().inflate(R.layout.row_title_message_some_button_layout, null);
        final ViewHolder holder = new ViewHolder(view);
        holder.tvTitle = holder.getView(view, R.id.tv_title);
        holder.tvMessage = holder.getView(view, R.id.tv_message);
        holder.llButtonContainer = holder.getView(view, R.id.ll_button_container);
        view.setTag(holder);
        return view;
    }

    /**
     * Appends one button and, when isDivider is true, one divider to buttonContainer. A null bean,
     * or text failing strictNullOrEmpty, adds no button, yet the divider is still added, so two
     * lines can end up next to each other.
     */
    private void addButton(final TitleMessageButtonsBean.ButtonBean buttonBean, ViewGroup buttonContainer, boolean isDivider) {
        //添加按钮
        if (buttonBean != null) {
            if (StringUtils.strictNullOrEmpty(buttonBean.getButtonText())) {
            } else {
                Button button = new Button(getContext());
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // Every button gets the same weight, so the buttons take equal shares of the
                // container; dividers have no weight and keep their fixed size.
                layoutParams.weight = 1;
                button.setLayoutParams(layoutParams);
                button.setText(buttonBean.getButtonText());
                button.setTextColor(UIUtils.getMainColor());
                button.setBackgroundColor(Color.TRANSPARENT);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The listener is read at click time; if it is null, the button does
                        // nothing.
                        if (buttonBean.getOnClickListener() != null) {
                            buttonBean.getOnClickListener().onClick(view);
                        }
                    }
                });
                buttonContainer.addView(button);
            }
        }
        //添加分隔线
        if (isDivider) {
            View dividerLine = new View(getContext());
            // One dp wide, converted to pixels by ScreenUtils, and as tall as the container.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ScreenUtils.dip2px(1f), ViewGroup.LayoutParams.MATCH_PARENT);
            dividerLine.setLayoutParams(layoutParams);
            dividerLine.setBackgroundColor(Color.parseColor("#dddddd"));
            buttonContainer.addView(dividerLine);
        }


    }

    private class ViewHolder extends RecyclerRow.GetViewViewHolder {
        private TextView tvTitle;
        private TextView tvMessage;
        private LinearLayout llButtonContainer;


        public ViewHolder(View shelterView) {
            super(shelterView);
        }
    }
}
