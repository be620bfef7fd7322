/*
 * Binds album image paths to grid cells and tracks which paths the user has picked, in
 * single-choice or multiple-choice mode. onCreateView inflates a cell and stores a ViewHolder as
 * the root view's tag. getView reads that tag and starts loading the image, then resets the cell
 * and attaches a click handler for the current mode, and finally redraws the picked overlay if the
 * cell's path is already selected. Both click handlers change the shared mSelectedImage list and
 * report the new count and list through OnSelectListener.
 */
package cn.almevik.uilib.album.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import cn.almevik.uilib.R;
import cn.almevik.uilib.album.utils.ImageLoader;
import cn.almevik.uilib.recycleadapter.BaseRecyclerAdapter;
import cn.almevik.uilib.view.SmartImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * @类描述：本地相册图片列表的适配器
 */
public class AlbumRecyclerAdapter extends BaseRecyclerAdapter<String> {
    //已选中的图片列表路径
    private ArrayList<String> mSelectedImage = new ArrayList<String>();
    //是否为多选，true表示多选，false表示单选
    private boolean isMultipleChoice;

    /**
     * Position of the cell last picked in single-choice mode, or -1 before any pick; used to
     * rebind that cell so its check mark is cleared.
     */
    private int lastChoicePosition = -1;

    private class ViewHolder extends GetViewViewHolder {
        private SmartImageView sivImg;
        private ImageButton ibSelectStatus;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The holder comes from the tag set in onCreateView; a view with no tag yields null and is
        // returned unchanged.
        ViewHolder holder = (ViewHolder) convertView.getTag();

        if (holder != null) {
            final String item = getItem(position);

            // Loads the path into the cell through the shared ImageLoader instance, which is
            // created with LIFO order so the newest requests are served first.
            ImageLoader.getInstance(3, ImageLoader.Type.LIFO).loadImage(item, holder.sivImg);
            //多选选中状态改变
            if (isMultipleChoice) {
                isMultipleChoice(holder, item);
                //单选选中状态改变
            } else {
                isSingleChoice(position, holder, item);
            }
            //显示已选中图片的状态和颜色
            if (mSelectedImage.contains(item)) {
                holder.ibSelectStatus.setVisibility(View.VISIBLE);
                holder.ibSelectStatus.setImageResource(R.drawable.uilib_icon_check_yes);
                holder.sivImg.setColorFilter(Color.parseColor("#77000000"));
            }
        }
        return convertView;
    }

    // 单选的选中改变,选中单个图片将有一层阴影
    private void isSingleChoice(final int position, final ViewHolder holder, final String item) {
        //还原为默认图片和未选中状态
        holder.sivImg.setImageResource(R.drawable.uilib_pic_no);
        // The cell is reset before the listener is attached because a recycled view may still show
        // another path's selection.
        holder.ibSelectStatus.setVisibility(View.GONE);
        holder.sivImg.setColorFilter(null);
        holder.sivImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //清除全部已选图片列表，添加当前选择的单张图片
                mSelectedImage.clear();
                mSelectedImage.add(item);
                // Rebinding the previous cell makes getView redraw it as unselected, because
                // clear() just removed its path. Example: picking position 5 after position 2
                // empties the list, adds the path at 5 and rebinds 2.
                if (lastChoicePosition != -1)
                    notifyItemChanged(lastChoicePosition);

                holder.ibSelectStatus.setVisibility(View.VISIBLE);
                holder.ibSelectStatus.setImageResource(R.drawable.uilib_icon_check_yes);
                holder.sivImg.setColorFilter(Color.parseColor("#77000000"));

                //回调已选图片集合对象，和长度
                if (onSelectListener != null) {
                    onSelectListener.onSelect(mSelectedImage.size(), mSelectedImage);
                }
                // Stores the position captured when this cell was bound, and does so after the
                // callback has run.
                lastChoicePosition = position;
            }
        });
    }


    // 多选的选中改变，点击切换选中与取消选中
    private void isMultipleChoice(final ViewHolder holder, final String item) {
        //还原选中状态和颜色
        holder.ibSelectStatus.setImageResource(R.drawable.uilib_icon_check_not);
        holder.sivImg.setColorFilter(null);
        holder.sivImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the path: one already in the list is removed and its overlay cleared,
                // otherwise it is appended, so the list keeps the order of the picks.
                if (mSelectedImage.contains(item)) {
                    mSelectedImage.remove(item);
                    holder.ibSelectStatus.setImageResource(R.drawable.uilib_icon_check_not);
                    holder.sivImg.setColorFilter(null);
                } else {
                    mSelectedImage.add(item);
                    holder.ibSelectStatus.setVisibility(View.VISIBLE);
                    holder.ibSelectStatus.setImageResource(R.drawable.uilib_icon_check_yes);
                    holder.sivImg.setColorFilter(Color.parseColor("#77000000"));
                }
                // The listener receives the adapter's own list rather than a copy, so later picks
                // change what it holds.
                if (onSelectListener != null) {
                    onSelectListener.onSelect(mSelectedImage.size(), mSelectedImage);
                }
            }
        });

    }

    public AlbumRecyclerAdapter(Context context) {
        super(context);
    }

    @Override
    public View onCreateView(ViewGroup parent, int viewType) {
        View root = getInflater().inflate(R.layout.uilib_item_native_photos_layout, parent, false);
        ViewHolder holder = new ViewHolder();
        // getView relies on this tag to find the holder of a bound view.
        root.setTag(holder);
        holder.root = root;
        holder.sivImg = (SmartImageView) holder.getView(root, R.id.id_item_image);
        holder.ibSelectStatus = (ImageButton) holder.getView(root, R.id.id_item_select);
        return root;
    }

    /**
     * 设置已选图片集合
     *
     * @param selectedImage 已选路径列表
     */
    public void setSelectedImage(ArrayList<String> selectedImage) {
        // Copies the contents instead of keeping the passed list, so the caller's list is not
        // aliased; visible cells are not rebound here.
        mSelectedImage.clear();
        mSelectedImage.addAll(selectedImage);
    }

    /**
     * 返回已选图片列表对象
     *
     * @return 已选图片列表
     */
    public List<String> getSelectedImage() {
        // Returns the live internal list, so any change the caller makes alters the adapter's
        // selection.
        return mSelectedImage;
    }

    /**
     * 选中状态改变监听回调
     */
    public interface OnSelectListener {
        /**
         * 当选中状态改变时调用， 选中或者取消选中都会进入此方法
         *
         * @param selectedItemCount 选中item的个数
         * @param selectedImage     当前所有选中的图片路径
         */
        void onSelect(int selectedItemCount, ArrayList<String> selectedImage);
    }

    //选中状态回调接口成员变量
    private OnSelectListener onSelectListener;

    /**
     * 设置回调接口
     *
     * @param onSelectListener 回调接口对象
     */
    public void setOnSelectListener(OnSelectListener onSelectListener) {
        // Passing null stops the callbacks; both click handlers check for null.
        this.onSelectListener = onSelectListener;
    }

}
