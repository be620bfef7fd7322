/*
 * Feeds an expandable list. Groups come from a list, and children are looked up in a map by the
 * group object, so every group needs a map entry. Group rows show an icon, a title and an arrow
 * that change with expansion. Child rows show a title and an EditText that writes typed text back
 * into its item and is focusable only for editable items. Touch positions are stored on the
 * adapter so that, across rebinding, only the field last touched takes focus.
 */
package com.quatator.newmobilearbitrate.function.arbitrate.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatator.newmobilearbitrate.R;
import com.quatator.newmobilearbitrate.function.arbitrate.bean.ExpandableExpandItem;
import com.quatator.newmobilearbitrate.function.arbitrate.bean.ExpandableGroupItem;

import java.util.List;
import java.util.Map;

public class ApplicantInfoExpandedAdapter extends BaseExpandableListAdapter {
    private Context context;
    private List<ExpandableGroupItem> expandableGroupItems;
    /**
     * Children per group, keyed by the same objects held in expandableGroupItems. A group without
     * an entry makes getChildrenCount and getChild throw NullPointerException.
     */
    private Map<ExpandableGroupItem, List<ExpandableExpandItem>> expandableExpandItems;

    /**
     * Position of the child field last released by a touch, or -1 before any touch. setContext
     * uses these values to give focus back on rebinding.
     */
    private int groupPosition = -1;
    private int childPosition = -1;

    public ApplicantInfoExpandedAdapter(Context context,
                                        List<ExpandableGroupItem> expandableGroupItems,
                                        Map<ExpandableGroupItem, List<ExpandableExpandItem>> expandableExpandItems) {
        this.context = context;
        this.expandableGroupItems = expandableGroupItems;
        this.expandableExpandItems = expandableExpandItems;
    }

    @Override
    public int getGroupCount() {
        return expandableGroupItems.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return expandableExpandItems.get(expandableGroupItems.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return expandableGroupItems.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return expandableExpandItems.get(expandableGroupItems.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ExpandedGroupViewHolder itemViewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.expanded_group_item_applicant_info_layout, parent, false);
            itemViewHolder = new ExpandedGroupViewHolder();
            itemViewHolder.ivLeftIcon = (ImageView) convertView.findViewById(R.id.iv_left_icon);
            itemViewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            itemViewHolder.ivRightIcon = (ImageView) convertView.findViewById(R.id.iv_right_icon);
            convertView.setTag(itemViewHolder);
        } else {
            itemViewHolder = (ExpandedGroupViewHolder) convertView.getTag();
        }
        ExpandableGroupItem expandableGroupItem = (ExpandableGroupItem) getGroup(groupPosition);
        itemViewHolder.ivLeftIcon.setImageResource(expandableGroupItem.getIcon());
        itemViewHolder.tvTitle.setText(expandableGroupItem.getTitle());
        // Expanded groups get a teal title and a down arrow; collapsed ones get a black title and
        // a right arrow. Both branches set both values because a recycled view keeps the previous
        // row's look.
        if (isExpanded) {
            itemViewHolder.tvTitle.setTextColor(Color.parseColor("#00878d"));
            itemViewHolder.ivRightIcon.setImageResource(R.drawable.icon_down_svg);
        } else {
            itemViewHolder.tvTitle.setTextColor(Color.BLACK);
            itemViewHolder.ivRightIcon.setImageResource(R.drawable.icon_right_svg);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ExpandedExpandItemViewHolder itemViewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.expanded_expand_item_applicant_info_layout, parent, false);
            itemViewHolder = new ExpandedExpandItemViewHolder();
            itemViewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            itemViewHolder.tvContent = (EditText) convertView.findViewById(R.id.tv_content);
            itemViewHolder.root = (LinearLayout) convertView.findViewById(R.id.root);

            convertView.setTag(itemViewHolder);
        } else {
            itemViewHolder = (ExpandedExpandItemViewHolder) convertView.getTag();
        }

        ExpandableExpandItem expandableExpandItem = (ExpandableExpandItem) getChild(groupPosition, childPosition);
        itemViewHolder.tvTitle.setText(expandableExpandItem.getTitle());

        // Non-editable items get a non-focusable EditText, so it cannot take input. Both calls
        // repeat on every bind because a recycled view may come from an editable row.
        itemViewHolder.tvContent.setFocusable(expandableExpandItem.isEditable());
        itemViewHolder.tvContent.setFocusableInTouchMode(expandableExpandItem.isEditable());

        // The tag is set before setText below, so the text change that setText fires is written
        // into this item, not into the item the recycled view held before.
        itemViewHolder.tvContent.setTag(expandableExpandItem);
        final ExpandedExpandItemViewHolder holder = itemViewHolder;
        // Only the first bind adds a watcher to the EditText. It reads the current tag, so it
        // writes the text to whichever item is bound now.
        if (!holder.watcherAdded) {
            holder.watcherAdded = true;
            itemViewHolder.tvContent.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    
                }
    
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    ExpandableExpandItem tag = (ExpandableExpandItem) holder.tvContent.getTag();
                    tag.setContent(s.toString());
                }
    
                @Override
                public void afterTextChanged(Editable s) {
    
                }
            });
        }
        // This fires the watcher, which writes the same text back into the item. A null content
        // becomes an empty string in the item.
        itemViewHolder.tvContent.setText(expandableExpandItem.getContent());
        setContext(itemViewHolder, groupPosition, childPosition);
        if (expandableExpandItem.isEditable()) {
            itemViewHolder.root.setBackgroundResource(R.drawable.shape_empty_round_gray);
        } else {
            itemViewHolder.root.setBackgroundColor(Color.TRANSPARENT);
        }
        return convertView;
    }

    /**
     * Replaces the touch listener on every bind so the captured positions match the item now
     * shown. For example, releasing a touch on child 2 of group 0 stores 0 and 2 in the adapter
     * fields.
     */
    private void setContext(ExpandedExpandItemViewHolder viewHolder,
                            final int groupPosition,
                            final int childPosition) {
        viewHolder.tvContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    ApplicantInfoExpandedAdapter.this.groupPosition = groupPosition;
                    ApplicantInfoExpandedAdapter.this.childPosition = childPosition;
                }
                // Returning false leaves the touch to the EditText, so it still gains focus and
                // places the cursor.
                return false;
            }
        });
        // Focus is cleared first so a recycled view does not keep focus from the row it showed
        // before. Only the recorded row asks for focus again, with the cursor moved to the end of
        // its text.
        viewHolder.tvContent.clearFocus();
        // A row matches only when both its positions equal the recorded ones, which excludes the
        // starting -1 values.
        if (groupPosition != -1 && ApplicantInfoExpandedAdapter.this.groupPosition == groupPosition) {
            if (childPosition != -1 && ApplicantInfoExpandedAdapter.this.childPosition == childPosition) {
                viewHolder.tvContent.requestFocus();
                viewHolder.tvContent.setSelection(viewHolder.tvContent.getText().length());
            }
        }
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private class ExpandedGroupViewHolder {
        private ImageView ivLeftIcon;

        private TextView tvTitle;

        private ImageView ivRightIcon;

    }

    public class ExpandedExpandItemViewHolder {

        private TextView tvTitle;

        private EditText tvContent;

        private LinearLayout root;

        /**
         * Marks that this holder's EditText already has its TextWatcher, so rebinding a recycled
         * view does not stack more watchers.
         */
        private boolean watcherAdded;

    }
}
