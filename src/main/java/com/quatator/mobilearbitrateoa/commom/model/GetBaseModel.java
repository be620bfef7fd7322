/*
 * Generic model bound to a BaseView type, inheriting BaseModelImpl's behavior unchanged.
 */
package com.quatator.mobilearbitrateoa.commom.model;

import cn.almevik.uilib.mvpbase.BaseModelImpl;
import cn.almevik.uilib.mvpbase.BaseView;

public class GetBaseModel<V extends BaseView> extends BaseModelImpl<V> {
}
