/*
 * Maps float and double, primitive or boxed, to a real column; any other field type returns null.
 */
package cn.almevik.javasupport.storage.db.datamodel.typechange;

/**
 * 浮点数存为real
 */
public class DecimalOrm extends OrmChange {

    @Override
    public String object2Relation(String fieldType) {
        return isOneOf(fieldType, "float", "java.lang.Float", "double", "java.lang.Double") ? "real" : null;
    }
}
