/*
 * Maps a business type code to its display name by exact match on the codes "02" to "10"; any
 * other value, null included, returns the fallback text, because equals is called on the literal
 * rather than on type.
 */
package com.quatator.mobilearbitrateoa.util;

public class BusinessTypeUtils {
    public static String typeToName(String type){
        if ("02".equals(type)){
            return "汽车消费金融";
        }else if ("03".equals(type)){
            return "金融确认仲裁";
        }else if ("04".equals(type)){
            return "交通仲裁";
        }else if ("05".equals(type)){
            return "分段裁决";
        }else if ("06".equals(type)){
            return "快速裁决";
        }else if ("07".equals(type)){
            return "本会仲裁";
        }else if ("08".equals(type)){
            return "融资租赁";
        }else if ("09".equals(type)){
            return "车贷确认";
        }else if ("10".equals(type)){
            return "网贷";
        }else {
            return "暂无该类型业务";
        }
    }
}
