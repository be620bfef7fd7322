/*
 * Public static, non-final log switches, so any code may change them at runtime.
 */
package cn.almevik.androidsupport.client;

public class AndroidSupportSettings {

    //是否输出到Logcat
    public static boolean printLogInConsole = true;

    //错误日志是否写入文件（CacheManager的调试日志目录）
    public static boolean writeLogToFile = false;
}
