/*
 * Yearly statistics model that adds no behaviour beyond GetBaseModel and the
 * YearDataPresenter.Model contract.
 */
package com.quatator.mobilearbitrateoa.function.statistics.statistics.model;

import com.quatator.mobilearbitrateoa.commom.model.GetBaseModel;
import com.quatator.mobilearbitrateoa.function.statistics.statistics.presenter.YearDataPresenter;

public class YearDataModel extends GetBaseModel<YearDataPresenter.View> implements YearDataPresenter.Model {
}
