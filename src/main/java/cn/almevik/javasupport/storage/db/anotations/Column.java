/*
 * Runtime-retained field annotation, so reflection can read per-column settings when building or
 * migrating tables. With the defaults, a column is nullable with no constraints. A version of -1
 * means no migration rule, and an empty string means the setting is unset.
 */
package cn.almevik.javasupport.storage.db.anotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * DBModel字段对应列的设置
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {

    //为true时该字段不是表中的列
    boolean ignore() default false;

    boolean nullable() default true;

    boolean unique() default false;

    boolean primaryKey() default false;

    boolean autoIncrease() default false;

    String defaultValue() default "";

    //为空时按字段类型决定列类型
    String columnType() default "";

    //改名前的列名，在oldColumnVersion版本升级时按旧名迁移数据
    String oldColumnName() default "";

    int oldColumnVersion() default -1;

    //从该版本升级时不迁移这一列的数据
    int ignoreMigrateOldVersion() default -1;
}
