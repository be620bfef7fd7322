/*
 * Holds process-wide app settings in a singleton that get() creates on first use from a default
 * Builder: ONLINE API level, debugger and log-to-file off, and no exception handler. The getters
 * read straight from the stored Builder, so a setter called later on the builder returned by
 * getBuilder() changes what the configuration reports.
 */
package cn.almevik.libcore.common;

import cn.almevik.javasupport.datamodel.enumerate.APILevel;

public class AppConfiguration {

    private static AppConfiguration INSTANCE;
    public static AppConfiguration get(){
        if(INSTANCE==null){
            INSTANCE=AppConfiguration.Builder().build();
        }
        return INSTANCE;
    }

    /**
     * Package-private; replaces whatever get() would return, including a default instance that
     * get() has already built.
     */
    void register(AppConfiguration config){
        INSTANCE=config;
    }

    public static class Builder {
        private APILevel mode = APILevel.ONLINE;
        private boolean debugger = false;//调试模式
        boolean writeLogToFile = false;//是否写入日志文件
        private Thread.UncaughtExceptionHandler uncaughtExceptionHandler;

        private Builder() {

        }


        public Builder setAPILevel(APILevel mode) {
            this.mode = mode;
            return this;
        }

        public Builder setUncaughtExceptionHandler(Thread.UncaughtExceptionHandler uncaughtExceptionHandler){
            this.uncaughtExceptionHandler=uncaughtExceptionHandler;
            return this;
        }

        public Builder setDebugger(boolean flag) {
            debugger = flag;
            return this;
        }

        public AppConfiguration build() {
            return new AppConfiguration(this);
        }
    }

    public APILevel getAPILevel() {
        return builder.mode;
    }

    public boolean isDebugger() {

        return builder.debugger;
    }

    public boolean isWriteLogToFile() {

        return builder.writeLogToFile;
    }

    public Thread.UncaughtExceptionHandler getUncaughtExceptionHandler() {
        return builder.uncaughtExceptionHandler;
    }

    Builder builder;

    public AppConfiguration(Builder builder) {
        this.builder = builder;
    }

    /**
     * The Builder constructor is private, so code outside AppConfiguration obtains a builder
     * through this static method; each call returns a fresh one.
     */
    public static Builder Builder() {
        return new AppConfiguration.Builder();
    }

    public Builder getBuilder() {
        return builder;
    }
}
