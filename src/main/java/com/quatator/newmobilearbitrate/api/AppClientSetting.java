/*
 * Extends the shared client settings with feature switches read from the logged-in user's cached
 * profile. Each query fetches UserInfo from UserInfoCacheManager at call time, so answers follow
 * the cache without any refresh call. With no user cached, the define-based checks answer false,
 * the Bluetooth type falls back to BLUETOOTH_DEVICE_TYPE_NULL and the scan mode to
 * NO_SCAN_CODE_OPERATOR. Exceptions during these lookups are printed and swallowed, leaving that
 * default result.
 */
package com.quatator.newmobilearbitrate.api;

import cn.almevik.javasupport.utils.StringUtils;

import com.quatator.newmobilearbitrate.api.datamodel.response.FindPhoneResponse;
import com.quatator.newmobilearbitrate.cache.MarketCacheManager;
import com.quatator.newmobilearbitrate.cache.UserInfoCacheManager;
import com.quatator.newmobilearbitrate.function.affirm.bean.SummitCasePeopleInfo;
import com.quatator.newmobilearbitrate.function.login.bean.UserInfo;

public class AppClientSetting extends com.quatator.mobilearbitrateoa.api.AppClientSetting {

    /**
     * Signed by CertUtil as the cert parameter of the authentication user list and use-validity
     * requests.
     */
    public static final String API_ID = "YOUR_API_ID";
    public static final String API_VERSION = "2.2";

    //find
    public static String  getFindPhoneBaseUrl(){
        // Phone lookup has no host of its own: the inherited server URL is returned unchanged.
        return getServerUrl();
    }

    /**
     * 当前选择的市场，没有选择时为null
     */
    public static FindPhoneResponse.Markets.Market getMarket() {
        return MarketCacheManager.get().getMarket();
    }

    public static final String BLUETOOTH_DEVICE_TYPE_NULL = "0";
    /**
     *  --旧版蓝牙读卡器
     */
    public static final String BLUETOOTH_DEVICE_TYPE_OLD = "1";
    /**
     *  --新版蓝牙读卡器
     */
    public static final String BLUETOOTH_DEVICE_TYPE_NEW = "2";


    /**
     * Any value other than "1" or "2", a missing user or a failed lookup yields
     * BLUETOOTH_DEVICE_TYPE_NULL, so callers only ever see "0", "1" or "2".
     */
    public static String blueToothDeviceType(){
        String type = BLUETOOTH_DEVICE_TYPE_NULL;

        try{
            UserInfo userInfo = UserInfoCacheManager.get().getUserInfo();
            if(userInfo != null){
                // Calling equals on the constant means a null device type from the profile gives
                // false instead of throwing.
                if(BLUETOOTH_DEVICE_TYPE_OLD.equals(userInfo.getBluetoothDeviceType())){
                    type = BLUETOOTH_DEVICE_TYPE_OLD;
                }else if(BLUETOOTH_DEVICE_TYPE_NEW.equals(userInfo.getBluetoothDeviceType())){
                    type = BLUETOOTH_DEVICE_TYPE_NEW;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return type;
    }


    /**
     * Scans the user's define list for an exact, case-sensitive match and stops at the first hit.
     * For example, defines ["money","safety"] with key "safety" match on the second element. A
     * null define list makes the for-each throw NullPointerException, which is caught, so the
     * result is false.
     */
    private static boolean checkDefine(String defineKey){
        boolean isIn = false;
        try{
            UserInfo userInfo = UserInfoCacheManager.get().getUserInfo();
            if(userInfo != null){
                for(String _define : userInfo.getDefine()){
                    if(defineKey.equals(_define)){
                        isIn = true;
                        break;
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return isIn;
    }

    /**
     * 判断是否需要临时身份证
     * @return
     */
    public static boolean isTempCard(){
        return  checkDefine("tempCard");
    }

    /**
     * 判断有无 添加委托人功能
     * @return
     */
    public static boolean isCanAddBaileeName(){
        return  checkDefine("entrust");
    }

    /**
     * 判断有无 现场拍照功能
     * @return
     */
    public static boolean isSpotCard(SummitCasePeopleInfo info){
        boolean isSpotCard = checkDefine("spotCard");
        if(isSpotCard){
            // With "spotCard" defined, a null info gives true and an info whose isTempIDCard() is
            // true gives false. Without the define, info is never examined.
            return !(info != null && info.isTempIDCard());
        }else{
            return false;
        }

    }

    /**
     * 判断有无 读取身份证信息功能
     * @return
     */
    public static boolean isReadCard(SummitCasePeopleInfo info){
        boolean isReadCard = checkDefine("readCard");
        if(isReadCard){
            // Same rule as isSpotCard: a temporary ID card disables card reading even when
            // "readCard" is defined.
            return !(info != null && info.isTempIDCard());
        }else{
            return false;
        }

    }

    /**
     * 判断有无 银财模式
     * @return
     */
    public static boolean isSafety(){
        return  checkDefine("safety");
    }
    /**
     * 判断有无 从职业信息 自动上传头像
     * @return
     */
    public static boolean isAvatar(){
        return  checkDefine("avatar");
    }

    /**
     * 判断是否输入合同金额
     * @return
     */
    public static boolean isInputContractAmount(){
        return  checkDefine("money");
    }
    /**
     * 判断是否输入借款到账金额
     * @return
     */
    public static boolean isInputLoanAmount(){
        return  checkDefine("amount");
    }

    /**
     * 是否需要 扫码
     * @return
     */
    public final static int CHOICE_SCAN_CODE_OPERATOR  = 1; //自选
    public final static int MUST_SCAN_CODE_OPERATOR  = 2; //必须
    public final static int NO_SCAN_CODE_OPERATOR  = 0; //自行决定
    /**
     * Maps the user's stateScan code: "01" to NO_SCAN_CODE_OPERATOR, "02" to
     * CHOICE_SCAN_CODE_OPERATOR, "03" to MUST_SCAN_CODE_OPERATOR. An empty code or any other value
     * keeps the default, so the result is always 0, 1 or 2.
     */
    public static int isScanBankJsonCode() {
        int isScanCode = NO_SCAN_CODE_OPERATOR;
        try{
            UserInfo userInfo = UserInfoCacheManager.get().getUserInfo();
            if (userInfo != null) {
                // A switch on a null String throws NullPointerException, so the emptiness check
                // guards the switch.
                if(!StringUtils.isEmpty(userInfo.getStateScan())){
                    switch (userInfo.getStateScan()){
                        case "01":
                            isScanCode = NO_SCAN_CODE_OPERATOR;
                            break;
                        case "02":
                            isScanCode = CHOICE_SCAN_CODE_OPERATOR;
                            break;
                        case "03":
                            isScanCode = MUST_SCAN_CODE_OPERATOR;
                            break;
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return isScanCode;
    }

    /**
     * 选择当事人
     * @return
     */
    public static boolean isSelectAuthenticationUser(){
        // Answers true without consulting the cached user info, unlike the define-based checks.
        return true;
    }

}
