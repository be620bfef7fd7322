/*
 * File entry for the upload list: path and name are fixed at construction, with a changeable
 * selection flag that OverCaseAdapter reads to pick the row's radio icon.
 */
package com.quatator.newmobilearbitrate.function.arbitrate.bean;

/**
 * 待上传的证据文件，isSelect 表示是否选中
 */
public class OverCaseBean {
    private String path;//文件路径
    private String name;//文件名
    private boolean isSelect;

    public OverCaseBean(String path, String name, boolean isSelect) {
        this.path = path;
        this.name = name;
        this.isSelect = isSelect;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public boolean getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }
}
