/*
 * EditText whose input connection hands delete presses to an optional listener instead of passing
 * them on, so the owner performs the deletion itself.
 */
package com.quatator.newmobilearbitrate.commom.view.particle_edit_text;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

/**
 * 可监听退回键的EditText
 */

public class ListenerDeleteEditText extends EditText {

    public ListenerDeleteEditText(Context context) {
        super(context);
    }

    public ListenerDeleteEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ListenerDeleteEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // Every connection given to the keyboard is wrapped, so both key events and text deletions
        // pass through the checks below.
        return new DeleteListenerInputConnection(super.onCreateInputConnection(outAttrs), true);
    }

    private class DeleteListenerInputConnection extends InputConnectionWrapper {

        public DeleteListenerInputConnection(InputConnection target, boolean mutable) {
            super(target, mutable);
        }

        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            // Only a DEL key-down is consumed, and only while a listener is set. The EditText then
            // deletes nothing itself, so the listener must change the text. Key-up and all other
            // keys pass through unchanged.
            if(event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DEL && null != onDeleteKeyEventListener){
                onDeleteKeyEventListener.onDeleteClick();
                return true;
            }
            return super.sendKeyEvent(event);
        }

        @Override
        public boolean deleteSurroundingText(int leftLength, int rightLength) {
            // A one-character backward delete sent as a text edit is turned into a DEL down/up
            // pair, so it reaches the listener too. Because of the &&, the up event is sent only
            // if the down event returned true. Other lengths are passed on.
            if(leftLength == 1 && rightLength == 0){
                return this.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
                        && this.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
            }
            return super.deleteSurroundingText(leftLength, rightLength);
        }
    }

    public interface OnDeleteKeyEventListener {
        void onDeleteClick();
    }

    private OnDeleteKeyEventListener onDeleteKeyEventListener;

    public void setOnDeleteKeyEventListener(OnDeleteKeyEventListener onDeleteKeyEventListener) {
        this.onDeleteKeyEventListener = onDeleteKeyEventListener;
    }

}
