package cn.galsara.topesa;

import android.content.Context;
import android.support.annotation.Keep;

/**
 * SDK入口: 导入配置(license与证书库), 校验license后加载证书库
 */
@Keep
public final class TCA {

    private TCA() {
    }

    /**
     * 导入配置
     *
     * @param json    配置, 如 {"license":"...","keyStore":[{"name":"..","dbPath":".."}]}
     * @param context 应用的Context, license中的包名与它比对
     * @throws CertApiException license无效时错误码为 ERR_LICENSE
     */
    public static synchronized void config(String json, Context context) throws CertApiException {
        LicenseConfig config = LicenseConfig.getInstance();
        config.loadJson(json, context);
        LicenseVerifier.getInstance().verifyLicense(config.getLicense(), context);
        ProviderRegistry.getInstance().reload(config.getEntries());
    }
}
