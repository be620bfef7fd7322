/*
 * Holds the string keys used to save and read stored values, grouped into two nested abstract
 * holders that expose only static fields. Each key's string equals its field name, and no string
 * repeats across the two groups.
 */
package com.quatator.newmobilearbitrate;

/**
 * 保存信息key值池
 *
 */
public class SPKeyPool {

    /**
     * Keys for market, organization, collector, ID card, logo URL, user config, unlock, gesture
     * password and statistics user data.
     */
    public static abstract class Symb {
        //市场
        public static String MARKET = "MARKET";

        //机构
        public static String ORGANIZATION = "ORGANIZATION";

        //催员
        public static String COLLECTOR = "COLLECTOR";

        //身份证信息
        public static String ID_CARD_BEAN = "ID_CARD_BEAN";

        public static String LOGO_URL = "LOGO_URL";

        public static String USER_CONFIG = "USER_CONFIG";

        public static String NEED_UNLOCK_ID = "NEED_UNLOCK_ID";

        public static String NEW_SAVE_GESTURE_PW = "NEW_SAVE_GESTURE_PW";

        public static String SAVE_STATISTICS_USER_INFO= "SAVE_STATISTICS_USER_INFO";

    }

    /**
     * Keys for the saved user phone and user info.
     */
    public static abstract class Howie {
        public static String SAVE_USER_PHONE = "SAVE_USER_PHONE";

        public static String SAVE_USER_INFO = "SAVE_USER_INFO";

    }
}
