/*
 * Saves and loads one IDCardBean as a serialized value through SPUtils under the
 * SPKeyPool.Symb.ID_CARD_BEAN key. The shared instance is created eagerly, when the class loads.
 */
package com.quatator.newmobilearbitrate.cache;

import cn.almevik.androidsupport.utils.SPUtils;

import com.quatator.newmobilearbitrate.SPKeyPool;
import com.quatator.newmobilearbitrate.function.affirm.bean.IDCardBean;

import java.io.IOException;

public class IDCardBeanManager {
    private static final IDCardBeanManager INSTANCE = new IDCardBeanManager();

    public static IDCardBeanManager get() {
        return IDCardBeanManager.INSTANCE;
    }

    public IDCardBean getIDCardBean() {
        IDCardBean idCardBean;
        try {
            idCardBean = (IDCardBean) SPUtils.getSerialize(SPKeyPool.Symb.class,
                    SPKeyPool.Symb.ID_CARD_BEAN);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while reading or casting, including a stored value of another type, is
            // printed and turned into null, so callers must handle a null result.
            idCardBean = null;
        }
        return idCardBean;
    }

    public void saveIDCardBean(IDCardBean idCardBean) {
        try {
            SPUtils.putSerialize(SPKeyPool.Symb.class, SPKeyPool.Symb.ID_CARD_BEAN, idCardBean);
        } catch (IOException e) {
            // A failed write is only printed, so the caller cannot tell that the save did not
            // happen.
            e.printStackTrace();
        }
    }

}
