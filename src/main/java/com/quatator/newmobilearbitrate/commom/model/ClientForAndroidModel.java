/*
 * Adds certificate checks to the base cache model by delegating to CertUtil; both calls pass its
 * CertUtilException through to the caller.
 */
package com.quatator.newmobilearbitrate.commom.model;

import cn.almevik.uilib.mvpbase.BaseView;

import com.quatator.newmobilearbitrate.util.CertUtil;
import com.quatator.newmobilearbitrate.util.CertUtilException;

public class ClientForAndroidModel<V extends BaseView>
        extends GetBaseModel<V> {

    public boolean verifyUserPIN() throws CertUtilException {
        return CertUtil.isValid();
    }

    public String getUserName() throws CertUtilException {
        return CertUtil.getUserName();
    }
}
