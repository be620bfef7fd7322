/*
 * Holds a certificate store's name and database path. Both are set in the constructor and only
 * read afterwards.
 */
package cn.galsara.topesa;

/**
 * 证书库配置: 名称与数据库目录
 */
class DbConfig {
    private String name;
    private String dbPath;

    public DbConfig(String name, String dbPath) {
        this.name = name;
        this.dbPath = dbPath;
    }

    public String getName() {
        return name;
    }

    public String getDbPath() {
        return dbPath;
    }
}
