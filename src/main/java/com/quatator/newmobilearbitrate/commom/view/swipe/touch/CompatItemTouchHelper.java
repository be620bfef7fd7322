package com.quatator.newmobilearbitrate.commom.view.swipe.touch;

import android.support.v7.widget.helper.ItemTouchHelper;

import java.lang.reflect.Field;

/**
 * <br> ClassName:   CompatItemTouchHelper
 * <br> Description: 通过反射读取 mCallback 的 getCallback 方法
 */

public class CompatItemTouchHelper extends ItemTouchHelper {

    public CompatItemTouchHelper(Callback callback) {
        super(callback);
    }

    public Callback getCallback() {
        return getFieldCallback();
    }

    /**
     * Reads the superclass's private callback by reflection. Returns null if the lookup or access
     * fails, so callers of getCallback must handle null.
     */
    private Callback getFieldCallback() {
        Callback callback = null;
        try {
            // mCallback is declared in ItemTouchHelper, not in this subclass
            Field mCallback = ItemTouchHelper.class.getDeclaredField("mCallback");
            // Needed because mCallback is private in ItemTouchHelper.
            mCallback.setAccessible(true);
            callback = (Callback) mCallback.get(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return callback;
    }
}
