/*
 * Ties the shared ID card check model to this presenter's View and Model, adding no fields or
 * methods of its own.
 */
package com.quatator.newmobilearbitrate.function.arbitrate.model;

import com.quatator.newmobilearbitrate.check.base.model.ArbitrateCheckIDCardBaseModel;
import com.quatator.newmobilearbitrate.function.arbitrate.presenter.ArbitrateCheckIDCardPresenter;

public class ArbitrateCheckIDCardModel extends ArbitrateCheckIDCardBaseModel<ArbitrateCheckIDCardPresenter.View> implements ArbitrateCheckIDCardPresenter.Model {
}
