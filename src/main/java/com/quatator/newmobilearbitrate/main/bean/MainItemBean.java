/*
 * Holds one home entry's id, icon resource id and label, with equality and hashing decided by the
 * id alone, so hash-based collections keep one entry per id.
 */
package com.quatator.newmobilearbitrate.main.bean;

/**
 * 首页的一个入口：编号、图标和名称
 */
public class MainItemBean {
    private int id;
    private int drawableId;
    private String str;

    public MainItemBean(int id, int drawableId, String str) {
        this.id = id;
        this.drawableId = drawableId;
        this.str = str;
    }

    public int getId() {
        return id;
    }

    /**
     * 同一编号即同一入口（首页用编号查重）
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof MainItemBean && ((MainItemBean) o).id == id;
    }

    @Override
    public int hashCode() {
        // Returning the id keeps hashCode consistent with equals.
        return id;
    }
}
