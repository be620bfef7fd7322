/*
 * Global static settings. printLogInConsole is a mutable public flag, while the API level here is
 * fixed at ONLINE and only readable.
 */
package cn.almevik.javasupport.client;

import cn.almevik.javasupport.datamodel.enumerate.APILevel;

public class JavaSupportSettings {

    //是否在控制台打印日志
    public static boolean printLogInConsole = true;

    //接口环境，DEV和BETA下可使用mock数据
    private static APILevel apiLevel = APILevel.ONLINE;

    public static APILevel getApiLevel() {
        return apiLevel;
    }
}
