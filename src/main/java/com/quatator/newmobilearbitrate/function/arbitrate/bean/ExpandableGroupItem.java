/*
 * Group header of an expandable list, with an int icon value and a title, both fixed at
 * construction.
 */
package com.quatator.newmobilearbitrate.function.arbitrate.bean;

/**
 * 可展开列表的一组：图标和标题
 */
public class ExpandableGroupItem {
    private int icon;
    private String title;

    public ExpandableGroupItem(int icon, String title) {
        this.icon = icon;
        this.title = title;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }
}
