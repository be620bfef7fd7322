/*
 * Declares empty model and view contracts for yearly statistics, which add nothing beyond
 * BaseModel bound to this View and BaseRequestView.
 */
package com.quatator.mobilearbitrateoa.function.statistics.statistics.presenter;

import cn.almevik.uilib.mvpbase.BaseModel;
import cn.almevik.uilib.mvpbase.BaseRequestView;

public class YearDataPresenter {

    public interface Model extends BaseModel<View> {
    }

    public interface View extends BaseRequestView {
    }
}
