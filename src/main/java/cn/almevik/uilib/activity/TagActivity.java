/*
 * The tag is the activity's simple class name, such as BaseActivity.
 */
package cn.almevik.uilib.activity;

import android.support.v4.app.FragmentActivity;

public class TagActivity extends FragmentActivity {
    public String getActivityTag() {
        return getClass().getSimpleName();
    }
}
