/*
 * Platform-provided access to packaged resource text and the app's version name.
 */
package cn.almevik.javasupport.config;

public interface IConfigDefer {

    /**
     * 读取打包的资源文件内容，读不到时返回null
     */
    String getAssets(String fileNamePath);

    String getVersionName();
}
