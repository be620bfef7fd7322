/*
 * Maps boolean and Boolean fields to an integer column; any other field type gets null.
 */
package cn.almevik.javasupport.storage.db.datamodel.typechange;

/**
 * 布尔值存为integer
 */
public class BooleanOrm extends OrmChange {

    @Override
    public String object2Relation(String fieldType) {
        return isOneOf(fieldType, "boolean", "java.lang.Boolean") ? "integer" : null;
    }
}
