/*
 * Defines a table of collected records for each user, named collect_data_ plus the uid, with an
 * auto-incremented integer _id and an integer mark_status. uid is excluded from the columns and
 * only shapes the table name, which the pattern parses back.
 */
package cn.almevik.libcore.storage.db.model;

import cn.almevik.javasupport.storage.db.anotations.Column;
import cn.almevik.javasupport.storage.db.datamodel.DBModel;

import java.util.regex.Pattern;

/**
 * 用户采集的数据，每个用户一张表，表名带用户的uid。mark_status为0表示暂存未上传
 */
public class CollectData extends DBModel {

    @Column(ignore = true)
    private String uid;

    @Column(primaryKey = true, autoIncrease = true)
    private int _id;

    private int mark_status;

    public CollectData(String uid) {
        this.uid = uid;
    }

    public int get_id() {
        return _id;
    }

    @Override
    public String getTableName() {
        return "collect_data_" + uid;
    }

    /**
     * 第1组为uid
     */
    @Override
    public Pattern getTableNamePattern() {
        // Example: collect_data_abc matches with group 1 equal to abc.
        return Pattern.compile("^collect_data_(.+)$");
    }
}
