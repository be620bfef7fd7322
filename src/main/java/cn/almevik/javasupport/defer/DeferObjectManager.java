/*
 * Holds one slot per service. Each register call overwrites the previous implementation, so the
 * last registration wins and passing null clears a slot. Fields are plain and access is
 * unsynchronized, so a registration must happen-before reads on other threads for them to see it.
 */
package cn.almevik.javasupport.defer;

import cn.almevik.javasupport.codec.ICodec;
import cn.almevik.javasupport.config.IConfigDefer;
import cn.almevik.javasupport.http.IUrlAccessDefer;
import cn.almevik.javasupport.json.IJSONParseDefer;
import cn.almevik.javasupport.log.ILogDefer;

/**
 * 延迟注入的实现：平台层（AndroidSupport.startUp）注册日志、json解析、配置、网络请求和加解密的实现，
 * Java层通过get()取用。未注册的项取到null。
 */
public class DeferObjectManager {

    /**
     * Created eagerly when the class loads; the private constructor keeps it the only instance.
     */
    private static final DeferObjectManager INSTANCE = new DeferObjectManager();

    private ILogDefer log;
    private IJSONParseDefer jsonParse;
    private IConfigDefer config;
    private IUrlAccessDefer urlAccess;
    private ICodec codec;

    private DeferObjectManager() {
    }

    public static DeferObjectManager get() {
        return INSTANCE;
    }

    public void registerLog(ILogDefer log) {
        this.log = log;
    }

    public ILogDefer getLog() {
        return log;
    }

    public void registerJSONParse(IJSONParseDefer jsonParse) {
        this.jsonParse = jsonParse;
    }

    public IJSONParseDefer getJSONParse() {
        return jsonParse;
    }

    public void registerConfig(IConfigDefer config) {
        this.config = config;
    }

    public IConfigDefer getConfig() {
        return config;
    }

    public void registerUrlAccess(IUrlAccessDefer urlAccess) {
        this.urlAccess = urlAccess;
    }

    public IUrlAccessDefer getUrlAccess() {
        return urlAccess;
    }

    public void registerCodec(ICodec codec) {
        this.codec = codec;
    }

    public ICodec getCodec() {
        return codec;
    }
}
