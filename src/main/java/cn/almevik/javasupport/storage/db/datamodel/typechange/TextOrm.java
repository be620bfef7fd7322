/*
 * Maps String, char and Character fields to a text column; other field types get null.
 */
package cn.almevik.javasupport.storage.db.datamodel.typechange;

/**
 * 字符串和字符存为text
 */
public class TextOrm extends OrmChange {

    @Override
    public String object2Relation(String fieldType) {
        return isOneOf(fieldType, "java.lang.String", "char", "java.lang.Character") ? "text" : null;
    }
}
