/*
 * Maps int, long and short, primitive or boxed, to an integer column; byte and all other types are
 * not matched and get null.
 */
package cn.almevik.javasupport.storage.db.datamodel.typechange;

/**
 * 整数类型存为integer
 */
public class NumericOrm extends OrmChange {

    @Override
    public String object2Relation(String fieldType) {
        return isOneOf(fieldType, "int", "java.lang.Integer", "long", "java.lang.Long", "short", "java.lang.Short") ? "integer" : null;
    }
}
