/*
 * Adds a permission flag to MainItemBean; it starts false, and the menu rows show a no-permission
 * state and ignore taps while it stays false.
 */
package com.quatator.newmobilearbitrate.main.bean;

public class NewMainItemBean extends MainItemBean {
    private boolean isPermission;

    public NewMainItemBean(int id, int drawableId, String str) {
        super(id, drawableId, str);
    }

    public boolean isPermission() {
        return isPermission;
    }

    public void setPermission(boolean permission) {
        isPermission = permission;
    }
}
