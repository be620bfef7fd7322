/*
 * Holds one signed-in user's profile for the arbitration flows: applicant, legal-representative
 * and agent details, the paired Bluetooth device, and the permission entries that decide which
 * mobile buttons appear. The outer class is a serializable bean whose helpers compare operateType
 * and processStatus against fixed codes. Each inner Auth entry pairs a business code with role
 * names, and its button checks test that pair. The scan check also reads the outer define list,
 * and the statistics check reads the market from UserCacheManager.
 */
package com.quatator.newmobilearbitrate.function.login.bean;

import cn.almevik.javasupport.utils.StringUtils;

import com.quatator.newmobilearbitrate.cache.UserCacheManager;
import com.quatator.newmobilearbitrate.device.bean.BluetoothInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UserInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * The codes that isProposerOperate and isAgentOperate compare operateType against.
     */
    public static final String OPERATE_TYPE_PROPOSER = "00";//申请人发起
    public static final String OPERATE_TYPE_AGENT = "01";//代理人发起

    /**
     * Business codes matched against Auth.business; each button check in Auth keys off one or more
     * of these.
     */
    public static final String CONFIRM = "confirm";//手机确认
    public static final String MOBILE_AFFIRM = "moveConfirm";//移动确认
    public static final String MOBILE_ARBITRATE = "moveDecision";//手机裁决
    public static final String MOBILE_CARLOAN = "carConfirm";//手机车贷裁决

    private String bluetoothDeviceType;//蓝牙设备类型

    private BluetoothInfo bluetoothInfo;//蓝牙信息
    //***申请人基本信息
    private String name;//申请人姓名
    private String number;//申请人证件号码
    private String phone;//申请人电话
    private String address;//申请人地址

    //***法人基本信息
    private String legalName;//法人姓名
    private String legalId;//法人证件号码
    private String legalDuties;//法人职责

    //***代理人信息
    private String agentName;//代理人姓名
    private String agentId;//代理人证件号码
    private String agentDuties;//代理人职责
    private String agentLawOffice;//代理人律师事务所
    private String agentPhone;//代理人联系电话
    //***自定义字段
    private String operateType;//操作类型：00 申请人发起，01 代理人发起
    private String processStatus;//流程状态：01 采集员自行采集 ；非01 其他人操作
    /**
     * auth, define and gathers start as empty lists, so their getters return non-null lists unless
     * a setter stores null.
     */
    private List<Auth> auth = new ArrayList<>();//权限相关内容
    /**
     * Config flags read by Auth.isMobileScanButton: a "scan" entry keeps the scan button for
     * collectors in the moveDecision business.
     */
    private List<String> define = new ArrayList<>();
    private List<Collector> gathers = new ArrayList<>();

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getNumber() {
        return number;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhone() {
        return phone;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    public void setLegalName(String legalName) {
        this.legalName = legalName;
    }

    public String getLegalName() {
        return legalName;
    }

    public void setLegalId(String legalId) {
        this.legalId = legalId;
    }

    public String getLegalId() {
        return legalId;
    }

    public void setLegalDuties(String legalDuties) {
        this.legalDuties = legalDuties;
    }

    public String getLegalDuties() {
        return legalDuties;
    }

    public void setAgentName(String agentName) {
        this.agentName = agentName;
    }

    public String getAgentName() {
        return agentName;
    }

    public void setAgentId(String agentId) {
        this.agentId = agentId;
    }

    public String getAgentId() {
        return agentId;
    }

    public void setAgentDuties(String agentDuties) {
        this.agentDuties = agentDuties;
    }

    public String getAgentDuties() {
        return agentDuties;
    }

    public void setAgentLawOffice(String agentLawOffice) {
        this.agentLawOffice = agentLawOffice;
    }

    public String getAgentLawOffice() {
        return agentLawOffice;
    }

    public void setAgentPhone(String agentPhone) {
        this.agentPhone = agentPhone;
    }

    public String getAgentPhone() {
        return agentPhone;
    }


    public String getOperateType() {
        return operateType;
    }

    public List<Auth> getAuth() {
        return auth;
    }

    public void setAuth(List<Auth> auth) {
        this.auth = auth;
    }

    public void setOperateType(String operateType) {
        this.operateType = operateType;
    }

    public String getBluetoothDeviceType() {
        return bluetoothDeviceType;
    }

    public void setBluetoothDeviceType(String bluetoothDeviceType) {
        this.bluetoothDeviceType = bluetoothDeviceType;
    }

    public BluetoothInfo getBluetoothInfo() {
        return bluetoothInfo;
    }

    public void setBluetoothInfo(BluetoothInfo bluetoothInfo) {
        this.bluetoothInfo = bluetoothInfo;
    }

    public String getProcessStatus() {
        return processStatus;
    }

    public void setProcessStatus(String processStatus) {
        this.processStatus = processStatus;
    }

    public List<Collector> getGathers() {
        return gathers;
    }

    public void setGathers(List<Collector> gathers) {
        this.gathers = gathers;
    }

    /**
     * Putting the constant first in equals makes this return false, not throw, when operateType is
     * null; isProposerOperate works the same way.
     */
    public boolean isAgentOperate() {
        return OPERATE_TYPE_AGENT.equals(operateType);
    }

    public boolean isProposerOperate() {
        return OPERATE_TYPE_PROPOSER.equals(operateType);
    }

    public List<String> getDefine() {
        return define;
    }

    /**
     * Stored and returned as-is; no method in this class reads it.
     */
    private String stateScan;

    public String getStateScan() {
        return stateScan;
    }

    public void setStateScan(String stateScan) {
        this.stateScan = stateScan;
    }

    public void setDefine(List<String> define) {
        this.define = define;
    }

    /**
     * True only for processStatus "01"; null or any other value gives false.
     */
    public boolean isSelfCollector() {
        return "01".equals(processStatus);
    }

    /**
     * An inner (non-static) class, so each Auth belongs to a UserInfo instance and its methods can
     * read that instance's define list. One entry grants the listed roles for one business code.
     */
    public class Auth implements Serializable {
        private String business;
        private List<String> roles;

        public List<String> getRoles() {
            return roles;
        }

        public void setRoles(List<String> roles) {
            this.roles = roles;
        }

        public String getBusiness() {
            return business;
        }

        public void setBusiness(String business) {
            this.business = business;
        }

        /**
         * 手机确认，确认按钮是否展示
         */
        public boolean isMobileConfirmButton() {
            // Shows the button only when business is the confirm code and at least one role is
            // exactly "采集员"; the loop returns on the first match. isMobileAffirmButton,
            // isMobileArbitrateButton and isMobileCarLoanButton follow the same pattern with their
            // own business codes.
            if (CONFIRM.equals(business)) {
                for (String role : roles) {
                    if ("采集员".equals(role)) {
                        return true;
                    }
                }
            }
            return false;
        }

        /**
         * 移动确认，确认按钮是否展示
         */
        public boolean isMobileAffirmButton() {
            if (MOBILE_AFFIRM.equals(business)) {
                for (String role : roles) {
                    if ("采集员".equals(role)) {
                        return true;
                    }
                }
            }
            return false;
        }

        /**
         * 手机裁决确认，确认按钮是否展示
         */
        public boolean isMobileArbitrateButton() {
            if (MOBILE_ARBITRATE.equals(business)) {
                for (String role : roles) {
                    if ("采集员".equals(role)) {
                        return true;
                    }
                }
            }
            return false;
        }

        /**
         * 武汉 移动端统计
         */
        public boolean isMobileArbitrateStatistics() {
            // Everything is gated on the configured market being "wh"; in any other market this
            // returns false. Within that market, each of moveConfirm, moveDecision and carConfirm
            // grants statistics when a role is exactly "操作员". Collector roles do not count here.
            if (StringUtils.equals(UserCacheManager.get().getMarketForConfig(""), "wh")) {
                if (MOBILE_AFFIRM.equals(business)) {
                    for (String role : roles) {
                        if ("操作员".equals(role)) {
                            return true;
                        }
                    }
                }
                if (MOBILE_ARBITRATE.equals(business)) {
                    for (String role : roles) {
                        if ("操作员".equals(role)) {
                            return true;
                        }
                    }
                }
                if (MOBILE_CARLOAN.equals(business)) {
                    for (String role : roles) {
                        if ("操作员".equals(role)) {
                            return true;
                        }
                    }
                }
            }
            return false;
        }

        /**
         * 采集员是否展示扫描二维码
         */
        public boolean isMobileScanButton() {
            // Starts out showing the scan button. Only the two business codes below can hide it;
            // any other business returns true.
            boolean isScan = true;
            if (MOBILE_AFFIRM.equals(business)) {

                // Any role other than the collector role returns true at once, so the button is
                // hidden only when every role is the collector role. Example: ["采集员"] gives false,
                // ["采集员","操作员"] gives true, and an empty role list gives true because isScan stays
                // true.
                for (String role : roles) {
                    if ("采集员".equals(role)) {
                        isScan = false;
                    } else {
                        return true;
                    }
                }
                return isScan;
            } else if (MOBILE_ARBITRATE.equals(business)) {
                // Same rule, except that a collector role hides the button only when the outer
                // define list lacks "scan". Example: roles ["采集员"] with define [] gives false;
                // with define ["scan"] it gives true.
                for (String role : roles) {
                    //当前用户角色 包含 采集员
                    if ("采集员".equals(role)) {
                        //define 是配置字段，如果包含 scan 表示 展示采集二维码
                        if (!define.contains("scan")) {
                            isScan = false;
                        }
                    } else {
                        return true;
                    }
                }
                return isScan;
            } else {
                return true;
            }
        }

        /**
         * 手机确认，车贷暂借展示
         */
        public boolean isMobileCarLoanButton() {
            if (MOBILE_CARLOAN.equals(business)) {
                for (String role : roles) {
                    if ("采集员".equals(role)) {
                        return true;
                    }
                }
            }
            return false;
        }
    }
}
