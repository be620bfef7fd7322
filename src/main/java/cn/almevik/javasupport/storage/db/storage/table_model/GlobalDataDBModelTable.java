/*
 * Defines the key-value table global_data, with an integer _id as primary key and a string _value.
 * The name and its pattern are both fixed, unlike the per-user tables that carry a uid.
 */
package cn.almevik.javasupport.storage.db.storage.table_model;

import cn.almevik.javasupport.storage.db.anotations.Column;
import cn.almevik.javasupport.storage.db.datamodel.DBModel;

import java.util.regex.Pattern;

/**
 * 整个数据库共用的键值表，如数据库版本
 */
public class GlobalDataDBModelTable extends DBModel {

    @Column(primaryKey = true)
    private int _id;

    private String _value;

    public void set_id(int _id) {
        this._id = _id;
    }

    public String get_value() {
        return _value;
    }

    public void set_value(String _value) {
        this._value = _value;
    }

    @Override
    public String getTableName() {
        return "global_data";
    }

    @Override
    public Pattern getTableNamePattern() {
        // A new Pattern is compiled on every call.
        return Pattern.compile("global_data");
    }
}
