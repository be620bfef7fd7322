/*
 * Exposes the Callback passed to the ItemTouchHelper constructor, which ItemTouchHelper keeps in a
 * private field, by reading that field through reflection.
 */
package cn.almevik.uilib.swipe_menu_row.swipe.touch;

import android.support.v7.widget.helper.ItemTouchHelper;

import java.lang.reflect.Field;

public class CompatItemTouchHelper extends ItemTouchHelper{

    public CompatItemTouchHelper(Callback callback) {
        super(callback);
    }

    public Callback getCallback(){
        return getFieldCallback();
    }

    /**
     * Reads the private callback field of {@link ItemTouchHelper} via reflection.
     */
    private Callback getFieldCallback(){
        Callback result = null;
        try {
            // getDeclaredField looks only at ItemTouchHelper itself; any failure is printed and
            // getCallback then returns null.
            Field field = ItemTouchHelper.class.getDeclaredField("mCallback");
            field.setAccessible(true);
            result = (Callback) (field.get(this));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
