/*
 * Defines a key-value table per user, named user_data_ followed by the uid, with _id as primary
 * key and a string _value. uid only shapes the table name, and ignore = true keeps it out of the
 * columns.
 */
package cn.almevik.javasupport.storage.db.storage.table_model;

import cn.almevik.javasupport.storage.db.anotations.Column;
import cn.almevik.javasupport.storage.db.datamodel.DBModel;

import java.util.regex.Pattern;

/**
 * 每个用户一张的键值表，表名带用户的uid
 */
public class UserDataTable extends DBModel {

    @Column(ignore = true)
    private String uid;

    @Column(primaryKey = true)
    private int _id;

    private String _value;

    /**
     * With this constructor uid stays null, so getTableName yields user_data_null.
     */
    public UserDataTable() {
    }

    public UserDataTable(String uid) {
        this.uid = uid;
    }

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
        return "user_data_" + uid;
    }

    /**
     * 第1组为uid
     */
    @Override
    public Pattern getTableNamePattern() {
        // Example: user_data_42 matches with group 1 equal to 42; a bare user_data_ does not
        // match, because .+ needs at least one character.
        return Pattern.compile("^user_data_(.+)$");
    }
}
