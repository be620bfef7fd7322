/*
 * Fixes GetBaseModel's view type to BaseView for direct use.
 */
package com.quatator.newmobilearbitrate.commom.model;

import cn.almevik.uilib.mvpbase.BaseView;

public class GetBaseModelImpl extends GetBaseModel<BaseView> {
}
