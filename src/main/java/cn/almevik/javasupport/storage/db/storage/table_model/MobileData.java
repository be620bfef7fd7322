/*
 * Defines the mobile_data key-value table, with an integer key as primary key and a string value
 * column. The key has a setter but no getter, so it can be written and used in lookups but not
 * read back through this class.
 */
package cn.almevik.javasupport.storage.db.storage.table_model;

import cn.almevik.javasupport.storage.db.anotations.Column;
import cn.almevik.javasupport.storage.db.datamodel.DBModel;

import java.util.regex.Pattern;

/**
 * 当前设备上登录用户的信息，每个key一行
 */
public class MobileData extends DBModel {

    @Column(primaryKey = true)
    private int key;

    private String value;

    public void setKey(int key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String getTableName() {
        return "mobile_data";
    }

    @Override
    public Pattern getTableNamePattern() {
        return Pattern.compile("mobile_data");
    }
}
