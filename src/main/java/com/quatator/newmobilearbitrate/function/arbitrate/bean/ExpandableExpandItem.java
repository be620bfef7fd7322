/*
 * One child row of an expandable list; the title and editable flag are fixed at construction,
 * while the content can be changed through setContent.
 */
package com.quatator.newmobilearbitrate.function.arbitrate.bean;

/**
 * 可展开列表一组中的一项：标题、内容、是否可编辑
 */
public class ExpandableExpandItem {
    private String title;
    private String content;
    private boolean editable;

    public ExpandableExpandItem(String title, String content, boolean editable) {
        this.title = title;
        this.content = content;
        this.editable = editable;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isEditable() {
        return editable;
    }
}
