/*
 * Maps java.util.Date fields to an integer column; subclasses of Date do not match, since the
 * check compares exact class names.
 */
package cn.almevik.javasupport.storage.db.datamodel.typechange;

/**
 * 日期存为毫秒数integer
 */
public class DateOrm extends OrmChange {

    @Override
    public String object2Relation(String fieldType) {
        return isOneOf(fieldType, "java.util.Date") ? "integer" : null;
    }
}
