/*
 * Mutable description of a table: its name, mapped class name, and an ordered list of column
 * models. The list starts empty and grows through addColumnModel or through the returned list.
 */
package cn.almevik.javasupport.storage.db.datamodel;

import java.util.ArrayList;
import java.util.List;

/**
 * 一张表的结构：表名、对应的类名和各列
 */
public class TableInfoModel {

    private String tableName;
    private String className;
    /**
     * A final reference, so the list is never replaced; callers share the same instance and may
     * alter it.
     */
    private final List<ColumnInfoModel> columnModels = new ArrayList<ColumnInfoModel>();

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    /**
     * 返回的列表本身，可直接修改
     */
    public List<ColumnInfoModel> getColumnModels() {
        return columnModels;
    }

    public void addColumnModel(ColumnInfoModel columnModel) {
        columnModels.add(columnModel);
    }
}
