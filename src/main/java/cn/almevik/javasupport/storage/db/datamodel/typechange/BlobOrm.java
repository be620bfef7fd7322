/*
 * Maps byte-array fields, primitive or boxed, to a blob column; every other field type gets null.
 */
package cn.almevik.javasupport.storage.db.datamodel.typechange;

/**
 * 字节数组存为blob
 */
public class BlobOrm extends OrmChange {

    @Override
    public String object2Relation(String fieldType) {
        return isOneOf(fieldType, "[B", "[Ljava.lang.Byte;") ? "blob" : null;
    }
}
