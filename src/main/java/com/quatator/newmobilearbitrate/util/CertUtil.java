/*
 * Wraps a certificate library for the signed-in user. It configures the library license, creates
 * an RSA2048 certificate request, installs the issued certificate and caches its serial number. It
 * then finds that certificate again by serial to verify it, read the user name from it, or sign
 * text with it. Every lookup goes through getCert, which configures the license again before
 * listing installed certificates. Library errors are rethrown as CertUtilException carrying the
 * library error code, except in signString, which reports failures to app listeners and returns
 * null.
 */
package com.quatator.newmobilearbitrate.util;

import android.util.Base64;

import cn.galsara.topesa.CertApiException;
import cn.galsara.topesa.CertSet;
import cn.galsara.topesa.CertStore;
import cn.galsara.topesa.Certificate;
import cn.galsara.topesa.Csr;
import cn.galsara.topesa.TCA;
import cn.almevik.androidsupport.utils.ContextUtils;
import cn.almevik.javasupport.utils.OrderedCallback;
import cn.almevik.javasupport.utils.StringUtils;

import com.quatator.mobilearbitrateoa.client.defer.ICertUtilsDefer;
import com.quatator.mobilearbitrateoa.event.AppListener;
import com.quatator.mobilearbitrateoa.event.AppListenerManager;
import com.quatator.newmobilearbitrate.cache.UserCacheManager;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CertUtil implements ICertUtilsDefer {

    /**
     * The same PIN is used when generating the request and when unlocking the certificate for
     * signing, so the two must match.
     */
    public final static String DEFAULT_PIN = "password";
    public final static int CERT_SUCCESS_CODE = 200;

    public static void initLicense() throws CertUtilException {
        try {
            String license = "";
            // The license depends on the environment, and in the official one also on whether the
            // market config for "wh" returns "wh".
            if (UserCacheManager.get().isOfficial()) {//正式环境
                String key = UserCacheManager.get().getMarketForConfig("wh");
                if (StringUtils.equals(key, "wh")) {
                    license = "{\"license\":\"YOUR_TCA_LICENSE_OFFICIAL_WH\"}";
                } else {
                    license = "{\"license\":\"YOUR_TCA_LICENSE_OFFICIAL\"}";
                }
            } else {//测试环境
                license = "{\"license\":\"YOUR_TCA_LICENSE_TEST\"}";
            }
            TCA.config(license, ContextUtils.getSharedContext());
        } catch (CertApiException e) {
            e.printStackTrace();
            throw new CertUtilException("导入license失败：" + e.getErrCode());
        }
    }

    //生成本地证书请求文件
    public static String createCSR() throws CertUtilException {
        try {
            initLicense();
            Csr csr;
            //生成本地CSR文件
            csr = CertStore.byName("default").genCsr("RSA2048", DEFAULT_PIN);
            //将CSR转成BASE64形式的String
            return replaceBlank(csr.toBase64());
        } catch (CertApiException e) {
            e.printStackTrace();
            throw new CertUtilException("创建CSR失败：" + e.getErrCode());
        }
    }

    //将用户证书导入到本地CSP
    public static void importCert(String cert) throws CertUtilException {
        try {

            // Whitespace and line breaks are stripped first so a wrapped Base64 certificate parses
            // as one string; the serial is cached only after installCert succeeds.
            Certificate certificate = new Certificate(replaceBlank(cert));
            CertStore.installCert(certificate);
            UserCacheManager.get().updateUserCertSerialNumber(certificate.serialNumber());
        } catch (CertApiException e) {
            e.printStackTrace();
            throw new CertUtilException("导入证书失败：" + e.getErrCode());
        }
    }

    //判断本地证书是否已失效
    public static boolean isValid() throws CertUtilException {
        Certificate certificate = getCert();
        // A missing certificate is raised with code 404, while the other failures here carry the
        // library code only inside the message.
        if (!isHasCertificate(certificate)) {
            throw new CertUtilException("本地无该用户证书,请重新登录!", 404);
        }
        try {
            return certificate.verify();
        } catch (CertApiException e) {
            e.printStackTrace();
            throw new CertUtilException("本地证书已失效或验证本地证书有效性失败:" + e.getErrCode() + ",请重新登录!");
        }
    }

    //签名
    public static String signString(final String input) {
        String result = null;
        try {
            // Signing happens only when verification passes; an unverified or missing certificate
            // leads to an onInvalidCert event and a null result instead of an exception.
            if (isValid()) {
                Certificate certificate = getCert();
                certificate.verifyPin(DEFAULT_PIN);
                // Signs the input's bytes in the platform default charset with SHA1 and returns
                // the PKCS#7 output as single-line Base64.
                byte[] p7Out = certificate.signP7(input.getBytes(), false, "SHA1");
                result = Base64.encodeToString(p7Out, Base64.NO_WRAP);//得到对文本的签名
            } else {
                AppListenerManager.get().fireOrdered(new OrderedCallback<AppListener>() {
                    @Override
                    public boolean executed(AppListener instance) {
                        return instance.onInvalidCert("本地证书已失效 ,请重新登录!");
                    }
                });
            }

        } catch (final CertApiException e) {
            e.printStackTrace();
            AppListenerManager.get().fireOrdered(new OrderedCallback<AppListener>() {
                @Override
                public boolean executed(AppListener instance) {
                    return instance.onInvalidCert("签名失败:" + e.getErrCode() + ",请重新登录!");
                }
            });
        } catch (final CertUtilException e) {
            e.printStackTrace();
            AppListenerManager.get().fireOrdered(new OrderedCallback<AppListener>() {
                @Override
                public boolean executed(AppListener instance) {
                    return instance.onInvalidCert(e.getMessage());
                }
            });
        }
        return result;
    }

    @Override
    public String clientForAndroidSignString(String string) {
        return signString(string);
    }

    //清除本地证书：不再记住该用户证书的序列号
    public static void cleanCert() {
        UserCacheManager.get().clearUserCertSerialNumber();
    }

    //获取本地证书用户名字
    public static String getUserName() throws CertUtilException {
        Certificate certificate = getCert();
        String userNameByPhone;
        // Returns "CN phone" when the subject has a CN entry, and just the cached phone otherwise,
        // including when no certificate is found.
        if (isHasCertificate(certificate)) {
            String subject = certificate.subject();
            HashMap<String, String> result = split(subject, ",");
            String cn = result.get("CN");
            if (StringUtils.isEmpty(cn)) {
                userNameByPhone = UserCacheManager.get().getUserPhoneFormSp();
            } else {
                userNameByPhone = cn + " " + UserCacheManager.get().getUserPhoneFormSp();
            }
        } else {
            userNameByPhone = UserCacheManager.get().getUserPhoneFormSp();
        }
        return userNameByPhone;
    }

    /**
     * Splits on sp and keeps only parts whose first "=" is neither the first nor the last
     * character. For "CN=abc,O=x=y,=z" it yields CN->abc and O->x=y, and "=z" is dropped. Parts
     * are not trimmed, so "CN=abc, O=x" gives the key " O".
     */
    private static HashMap<String, String> split(String str, String sp) {
        HashMap<String, String> result = new HashMap<>();
        if (StringUtils.isEmpty(str)) return result;
        String[] split = str.split(sp);
        for (String s : split) {
            int i = s.indexOf("=");
            if (i > 0 && i != s.length() - 1) {
                String key = s.substring(0, i);
                String value = s.substring(i + 1, s.length());
                result.put(key, value);
            }
        }
        return result;
    }

    private static String replaceBlank(String text) {
        String dest = "";
        if (text != null) {
            // Deletes every whitespace character, including tabs and line breaks; the \s* branch
            // also matches empty spans, which replaceAll leaves as they are. Null input becomes an
            // empty string.
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(text);
            dest = m.replaceAll("");
        }
        return dest;
    }

    private static boolean isHasCertificate(Certificate certificate) {
        return certificate == null ? false : true;
    }

    private static Certificate getCert() throws CertUtilException {
        try {
            initLicense();
            CertSet certSet = CertStore.listAllCerts();
            int size = certSet.size();
            String serialNumber = UserCacheManager.get().getUserCertSerialNumber();
            // Returns the first installed certificate whose serial equals the cached one, or null
            // when none matches.
            for (int i = 0; i < size; i++) {
                Certificate temp = certSet.get(i);
                if (StringUtils.equals(temp.serialNumber(), serialNumber)) {
                    return temp;
                }
            }
            return null;
        } catch (CertApiException e) {
            e.printStackTrace();
            throw new CertUtilException("获取证书失败：" + e.getErrCode() + ",请重新登录!");
        }
    }
}
