package cn.almevik.uilib.mvpbase;

import android.content.Context;

/**
 * The view side of an MVP pair: an activity or fragment that its model reports back to.
 */
public interface BaseView {
    Context getContext();
}
