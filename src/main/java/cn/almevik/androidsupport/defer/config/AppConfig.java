/*
 * Answers the config layer's requests for asset file contents and for the app version name by
 * delegating both to ContextUtils.
 */
package cn.almevik.androidsupport.defer.config;

import cn.almevik.androidsupport.utils.ContextUtils;
import cn.almevik.javasupport.config.IConfigDefer;

public class AppConfig implements IConfigDefer {

    @Override
    public String getAssets(String fileNamePath) {
        return ContextUtils.readAssets(fileNamePath);
    }

    @Override
    public String getVersionName() {
        return ContextUtils.getVersionName();
    }
}
