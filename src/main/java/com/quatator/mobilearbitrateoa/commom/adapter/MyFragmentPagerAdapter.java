/*
 * Lets pages be replaced by swapping Fragment instances. Every page is reported as changed on
 * notifyDataSetChanged, and page ids follow object identity.
 */
package com.quatator.mobilearbitrateoa.commom.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * 页面取自调用方持有的Fragment列表：列表改变后notifyDataSetChanged即重建页面，
 * 新放入列表的Fragment会替换原来的页面
 */
public abstract class MyFragmentPagerAdapter extends FragmentPagerAdapter {

    public MyFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop every current page on notifyDataSetChanged and ask
        // the adapter for all pages again.
        return POSITION_NONE;
    }

    /**
     * 按Fragment实例区分页面，同一位置换了Fragment时不会复用旧的
     */
    @Override
    public long getItemId(int position) {
        // FragmentPagerAdapter uses this id to find an existing fragment. Example: a new Fragment
        // placed at position 1 has a different identity hash, so the lookup misses and the new one
        // is added.
        return System.identityHashCode(getItem(position));
    }
}
