/*
 * Holds a serializable pair of an activity class name and a need-unlock flag, with value equality
 * over both fields.
 */
package com.quatator.newmobilearbitrate.commom.listener.bean;

import java.io.Serializable;

public class UnlockInfo implements Serializable{
    private String activityClassName;
    private boolean isNeedUnlock;

    public UnlockInfo(String activityClassName, boolean isNeedUnlock) {
        this.activityClassName = activityClassName;
        this.isNeedUnlock = isNeedUnlock;
    }

    public String getActivityClassName() {
        return activityClassName;
    }

    public void setActivityClassName(String activityClassName) {
        this.activityClassName = activityClassName;
    }

    public boolean isNeedUnlock() {
        return isNeedUnlock;
    }

    public void setNeedUnlock(boolean needUnlock) {
        isNeedUnlock = needUnlock;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        UnlockInfo that = (UnlockInfo) o;

        if (isNeedUnlock != that.isNeedUnlock) return false;
        // A null class name equals only another null class name, so two instances with null names
        // and the same flag are equal.
        return activityClassName != null ? activityClassName.equals(that.activityClassName) : that.activityClassName == null;

    }

    @Override
    public int hashCode() {
        // Mixes the same two fields as equals, with a null name hashing to 0; e.g. a null name
        // with a true flag gives 31*0+1 = 1.
        int result = activityClassName != null ? activityClassName.hashCode() : 0;
        result = 31 * result + (isNeedUnlock ? 1 : 0);
        return result;
    }
}
