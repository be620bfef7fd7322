/*
 * Value pair of a view id and its parent id: equality compares both, and the hash is 31 * value +
 * parentId, so value 2 with parentId 3 gives 65.
 */
package cn.almevik.library.xutils.view;

final class ViewInfo {

    //R.java 里id的值
    public int value;
    public int parentId;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ViewInfo viewInfo = (ViewInfo) o;

        if (value != viewInfo.value) return false;
        if (parentId != viewInfo.parentId) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = value;
        result = 31 * result + parentId;
        return result;
    }
}
