/*
 * Installs the Android implementations of shared services through startUp. Each private register
 * method creates one new instance and hands it to a static registry: DeferObjectManager.get() for
 * logging, JSON, config, HTTP and codec, Creators.get() for the deferred-object creator, and
 * UIThread for the main-thread executor. startUp runs them in a fixed order, with the logger first
 * and the creator last.
 */
package cn.almevik.libcore.common;

import cn.almevik.androidsupport.codec.CodecImpl;
import cn.almevik.androidsupport.defer.AndroidDeferObjectCreatorImpl;
import cn.almevik.androidsupport.defer.config.AppConfig;
import cn.almevik.androidsupport.http.AndroidUrlAccess;
import cn.almevik.androidsupport.json.JSONParseImpl;
import cn.almevik.androidsupport.log.AndroidWriteLog;
import cn.almevik.androidsupport.thread.UIThreadExecutor;
import cn.almevik.javasupport.defer.Creators;
import cn.almevik.javasupport.defer.DeferObjectManager;
import cn.almevik.javasupport.thread.UIThread;

public class AndroidSupport {

    public static void startUp(){
        //注册日志打印类
        registerLogger();
        //json解析器
        registerJSONParse();
        //IO线程转化到主线程运行(UI线程)
        registerUIThread();
        //配置
        registerConfig();
        //网络请求
        registerUrlAccess();
        //加解密
        registerCodec();
        registerDeferObjectCreator();
    }

    private static void registerCodec() {
        DeferObjectManager.get().registerCodec(new CodecImpl());
    }


    private static void registerJSONParse() {
        DeferObjectManager.get().registerJSONParse(new JSONParseImpl());
    }

    private static void registerDeferObjectCreator() {
        Creators.get().registerDeferObjectCreator(new AndroidDeferObjectCreatorImpl());
    }

    private static void registerLogger() {
        DeferObjectManager.get().registerLog(new AndroidWriteLog());
    }
    private static void registerConfig() {
        DeferObjectManager.get().registerConfig(new AppConfig());
    }

    private static void registerUrlAccess() {
        DeferObjectManager.get().registerUrlAccess(new AndroidUrlAccess());
    }

    private static void registerUIThread() {
        // UIThread takes the executor through a static method rather than through a manager
        // instance.
        UIThread.registerExecutor(new UIThreadExecutor());
    }
}
