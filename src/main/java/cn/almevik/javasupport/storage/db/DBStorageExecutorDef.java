/*
 * The SQL surface the storage layer uses: statements with bound arguments, queries whose values
 * are all strings, batches of statements, and transaction control split into begin, mark
 * successful and end.
 */
package cn.almevik.javasupport.storage.db;

import java.util.List;
import java.util.Map;

/**
 * 一个数据库的SQL执行者，由平台层实现（AndroidDBStorageExecutor）
 */
public interface DBStorageExecutorDef {

    /**
     * 执行不返回数据的SQL，args为绑定参数，成功返回true
     */
    boolean executeSQL(String sql, Object[] args);

    /**
     * 查询，每行一个以列名为键的Map，值都为文本
     */
    List<Map<String, String>> queryForMapList(String sql, Object[] args);

    /**
     * 查询，返回每行第一列的值
     */
    List<String> executeSQLForList(String sql);

    void executeMultiSQL(List<String> sqlList);

    void beginTransaction();

    void setTransactionSuccessful();

    void endTransaction();
}
