/*
 * Base for the field-to-column type rules: each subclass answers with a column type or null, using
 * isOneOf for exact-name matching.
 */
package cn.almevik.javasupport.storage.db.datamodel.typechange;

/**
 * 字段类型到列类型的映射规则
 */
public abstract class OrmChange {

    /**
     * @param fieldType 字段类型的Class.getName()
     * @return 列类型，本规则不处理该字段类型时返回null
     */
    public abstract String object2Relation(String fieldType);

    /**
     * Case-sensitive equals against each candidate; a null fieldType never matches.
     */
    protected static boolean isOneOf(String fieldType, String... types) {
        for (String type : types) {
            if (type.equals(fieldType)) {
                return true;
            }
        }
        return false;
    }
}
