/*
 * Wires the app together at start-up, before any activity runs. It publishes the application
 * context, registers the preference key class and starts the support library. It then installs the
 * app's deferred-object creator and global event listener. After that it hands DeferUtilsManager
 * its implementations for organization handling, certificates, login and the update dialog, and
 * finally sets the server address from resources. Code elsewhere that looks these up through the
 * managers gets them because onCreate runs first.
 */
package com.quatator.newmobilearbitrate;

import android.app.Application;

import cn.almevik.androidsupport.utils.ContextUtils;
import cn.almevik.androidsupport.utils.SPUtils;
import cn.almevik.javasupport.defer.Creators;
import cn.almevik.libcore.common.AndroidSupport;
import cn.almevik.uilib.dialog.BaseDialogFragment;

import com.quatator.mobilearbitrateoa.api.AppClientSetting;
import com.quatator.mobilearbitrateoa.client.DeferUtilsManager;
import com.quatator.mobilearbitrateoa.client.defer.IUIDefer;
import com.quatator.mobilearbitrateoa.commom.dialog.bean.UpdateInfo;
import com.quatator.mobilearbitrateoa.event.AppEventHandlers;
import com.quatator.newmobilearbitrate.cache.OrganizationManager;
import com.quatator.newmobilearbitrate.cache.UserCacheManager;
import com.quatator.newmobilearbitrate.commom.dialog.UpdateDialog;
import com.quatator.newmobilearbitrate.commom.listener.AppDeferObjectCreator;
import com.quatator.newmobilearbitrate.event.AppGlobalListener;
import com.quatator.newmobilearbitrate.util.CertUtil;

/**
 * 应用启动：注册各层的实现，服务器地址取自配置 server_url
 */
public class ArbitrateApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the utilities below are initialised, so any of them that read
        // ContextUtils.context find it set.
        ContextUtils.context = this;
        // Registers SPKeyPool as the class that defines the shared preference keys.
        SPUtils.initSPKeyPoolClass(SPKeyPool.class);
        AndroidSupport.startUp();
        // 界面库的创建者，替换 startUp 注册的基础创建者
        Creators.get().registerDeferObjectCreator(new AppDeferObjectCreator());
        AppEventHandlers.get().addListener(new AppGlobalListener());

        // OrganizationManager and UserCacheManager are shared singletons, so the registered
        // objects are the same instances the rest of the app uses.
        DeferUtilsManager.get().registerOrganizationOperate(OrganizationManager.get());
        DeferUtilsManager.get().registerCertUtils(new CertUtil());
        DeferUtilsManager.get().registerIPhoneArbitrarteLogin(UserCacheManager.get());
        // Callers get the update dialog through this interface rather than by referring to
        // UpdateDialog directly.
        DeferUtilsManager.get().registerIUIDefer(new IUIDefer() {
            @Override
            public BaseDialogFragment createUploadDialog(UpdateInfo updateInfo) {
                return UpdateDialog.start(updateInfo);
            }
        });

        // The address comes from the server_url string resource, so changing the server means
        // editing that resource.
        AppClientSetting.setServerUrl(getString(R.string.server_url));
    }
}
