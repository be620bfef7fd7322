/*
 * Case record with id, name, creation time and a completed flag, all settable; over stays false
 * until a caller marks the case as completed.
 */
package com.quatator.newmobilearbitrate.function.arbitrate.bean;

/**
 * 仲裁案件，over 由列表标记是否为已完成的案件
 */
public class ArbitrateCase {
    private String id;//案件id
    private String name;//案件名称
    private String createTime;//创建时间
    private boolean over;//是否已完成

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public boolean isOver() {
        return over;
    }

    public void setOver(boolean over) {
        this.over = over;
    }
}
