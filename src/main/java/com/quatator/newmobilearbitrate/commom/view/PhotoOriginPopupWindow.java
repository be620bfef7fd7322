/*
 * Offers photo actions through four buttons. Each button forwards its click, with the popup
 * itself, to one method of the listener given at construction, and a click does nothing when no
 * listener is set. getBuilder supplies the layout and initView binds the buttons, so the base
 * class must run initView before the constructor body reads btPhotoCheck. The fourth button shows
 * only when the constructor's flag is true; the two-argument constructor passes false.
 */
package com.quatator.newmobilearbitrate.commom.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;

import cn.almevik.uilib.popupwindow.BasePopupWindow;

import com.quatator.newmobilearbitrate.R;

public class PhotoOriginPopupWindow extends BasePopupWindow<PhotoOriginPopupWindow.OnPhotoOriginPopupWindowListener> {
    /**
     * Has no initializer, so the value that initView assigns during the super call is not reset
     * when this class's own field initializers run afterwards.
     */
    private Button btPhotoCheck;

    public PhotoOriginPopupWindow(Context context, final OnPhotoOriginPopupWindowListener onPhotoOriginPopupWindowListener) {
        this(context, onPhotoOriginPopupWindowListener, false);
    }

    public PhotoOriginPopupWindow(Context context, final OnPhotoOriginPopupWindowListener onPhotoOriginPopupWindowListener, boolean isTakePhoto) {
        super(context, onPhotoOriginPopupWindowListener);
        // An empty background together with outside-touchable lets a touch outside the popup
        // dismiss it. Focusable lets the popup take key events such as back.
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
        if (isTakePhoto) {
            btPhotoCheck.setVisibility(View.VISIBLE);
        } else {
            btPhotoCheck.setVisibility(View.GONE);
        }
    }

    @Override
    protected Builder getBuilder() {
        return super.getBuilder().setLayoutId(R.layout.popup_window_photo_origin_layout);
    }

    @Override
    protected void initView(View root) {
        Button btCancel = (Button) root.findViewById(R.id.bt_cancel);
        Button btPhotoSelect = (Button) root.findViewById(R.id.bt_photo_select);
        Button btPhotoTake = (Button) root.findViewById(R.id.bt_photo_take);
        btPhotoCheck = (Button) root.findViewById(R.id.bt_photo_check);

        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getListener() != null) {
                    getListener().onCancel(PhotoOriginPopupWindow.this);
                }
            }
        });

        btPhotoSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getListener() != null) {
                    getListener().onPhotoSelect(PhotoOriginPopupWindow.this);
                }
            }
        });

        btPhotoTake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getListener() != null) {
                    getListener().onPhotoTake(PhotoOriginPopupWindow.this);
                }
            }
        });

        btPhotoCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getListener() != null) {
                    getListener().onPhotoCheck(PhotoOriginPopupWindow.this);
                }
            }
        });

        setContentView(root);
    }

    /**
     * Each method receives the popup, and no click handler here dismisses it, so closing is left
     * to the listener.
     */
    public interface OnPhotoOriginPopupWindowListener {
        void onCancel(PopupWindow popupWindow);

        void onPhotoSelect(PopupWindow popupWindow);

        void onPhotoTake(PopupWindow popupWindow);

        void onPhotoCheck(PopupWindow popupWindow);
    }

}
