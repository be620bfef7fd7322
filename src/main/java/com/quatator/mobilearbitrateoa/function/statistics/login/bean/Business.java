/*
 * Describes one business type as a serializable bean with id, name, code, icon and path. Fixed
 * two-digit codes go with it, and two static lookups turn a code into a short English key or a
 * Chinese display name.
 */
package com.quatator.mobilearbitrateoa.function.statistics.login.bean;

import java.io.Serializable;

/**
 * 代办类型
 */
public class Business implements Serializable {
    private static final long serialVersionUID = 1L;
    private String id;
    private String name;
    private String code;
    private String icon;
    private String path;

    /**
     * Codes are compared as strings, so "7" does not match "07".
     */
    public static final String BH_ARBITRATE_CODE = "07";//本会仲裁
    public static final String CAR_CONSUME_CODE = "02";//汽车消费金融
    public static final String FINANCE_AFFIRM_ARBITRATE_CODE = "03";//金融确认仲裁
    public static final String TRAFFIC_ARBITRATE_CODE = "04";//交通仲裁
    public static final String FEN_DUAN_CAI_JUE_CODE = "05";//分段裁决
    public static final String KUAI_SU_CAI_JUE_CODE = "06";//快速裁决
    public static final String FINANCE_LEASE_CODE = "08";//融资租赁
    public static final String CAR_CONFIRM_CODE = "09";//车贷确认
    public static final String WANG_DAI_CODE = "10";//网贷
    public static final String NET_CONFIRM_CODE = "11";//netConfirm

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }


    /**
     * 获取代办流程简要名称
     */
    public static String getBusinessType(String code) {
        // Starts empty, so a code with no case returns "" instead of failing; for example
        // FINANCE_LEASE_CODE "08" has no case here.
        String type = "";
        // A switch on a String throws NullPointerException when code is null, and so does the one
        // in getBusinessTypeName.
        switch (code) {
            // For example, "02" gives "car".
            case Business.CAR_CONSUME_CODE:
                type = "car";
                break;
            case Business.FINANCE_AFFIRM_ARBITRATE_CODE:
                type = "financial";
                break;
            case Business.FEN_DUAN_CAI_JUE_CODE:
                type = "moveConfirm";
                break;
            case Business.TRAFFIC_ARBITRATE_CODE:
                type = "traffic";
                break;
            case Business.BH_ARBITRATE_CODE:
                type = "council";
                break;
            case Business.KUAI_SU_CAI_JUE_CODE:
                type = "moveDecision";
                break;
            case Business.CAR_CONFIRM_CODE:
                type = "carConfirm";
                break;
            case Business.WANG_DAI_CODE:
                type = "netLoan";
                break;
            case Business.NET_CONFIRM_CODE:
                type = "netConfirm";
                break;
        }
        return type;
    }

    /**
     * Maps a code to its display text the same way; unlike getBusinessType it also covers "08",
     * which gives "融资租赁". Unknown codes give "".
     */
    public static String getBusinessTypeName(String code) {
        String type = "";
        switch (code) {
            case Business.CAR_CONSUME_CODE:
                type = "汽车消费金融";
                break;
            case Business.FINANCE_AFFIRM_ARBITRATE_CODE:
                type = "金融确认仲裁";
                break;
            case Business.FINANCE_LEASE_CODE:
                type = "融资租赁";
                break;
            case Business.FEN_DUAN_CAI_JUE_CODE:
                type = "分段裁决";
                break;
            case Business.TRAFFIC_ARBITRATE_CODE:
                type = "交通仲裁";
                break;
            case Business.BH_ARBITRATE_CODE:
                type = "本会仲裁";
                break;
            case Business.KUAI_SU_CAI_JUE_CODE:
                type = "快速裁决";
                break;
            case Business.CAR_CONFIRM_CODE:
                type = "车贷确认";
                break;
            case Business.WANG_DAI_CODE:
                type = "网贷";
                break;
            case Business.NET_CONFIRM_CODE:
                // Code "11" gives the same text "netConfirm" here as in getBusinessType.
                type = "netConfirm";
                break;
        }
        return type;
    }

}
