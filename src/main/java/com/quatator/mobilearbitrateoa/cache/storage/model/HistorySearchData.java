/*
 * Maps one statistics date-range search to a row in a per-user database table. The uid given to
 * the constructor is not stored as a column; it only forms the table name. getTableNamePattern
 * matches every such name so the uid can be read back from it.
 */
package com.quatator.mobilearbitrateoa.cache.storage.model;

import cn.almevik.javasupport.storage.db.anotations.Column;
import cn.almevik.javasupport.storage.db.datamodel.DBModel;

import java.util.regex.Pattern;

/**
 * 统计的搜索记录，每个用户一张表，表名带用户的uid
 */
public class HistorySearchData extends DBModel {

    /**
     * Excluded from the columns; it only decides which table the row belongs to.
     */
    @Column(ignore = true)
    private String uid;

    /**
     * Auto-increment primary key with no setter, so the storage layer supplies it.
     */
    @Column(primaryKey = true, autoIncrease = true)
    private int _id;

    private String startTime;//开始日期

    private String endTime;//结束日期

    public HistorySearchData(String uid) {
        this.uid = uid;
    }

    public int get_id() {
        return _id;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    @Override
    public String getTableName() {
        // Example: uid 42 gives history_search_data_42. A null uid becomes the text null in the
        // name, by Java string concatenation.
        return "history_search_data_" + uid;
    }

    /**
     * 第1组为uid
     */
    @Override
    public Pattern getTableNamePattern() {
        // The group needs at least one character, so a bare history_search_data_ does not match.
        return Pattern.compile("^history_search_data_(.+)$");
    }
}
