/*
 * Pins GetBaseModel's view type to plain BaseView and adds no members.
 */
package com.quatator.mobilearbitrateoa.commom.model;

import cn.almevik.uilib.mvpbase.BaseView;

public class GetBaseModelImpl extends GetBaseModel<BaseView> {
}
