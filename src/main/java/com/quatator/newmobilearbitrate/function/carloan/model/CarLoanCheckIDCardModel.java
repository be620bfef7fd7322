/*
 * Binds the shared ID-card check base model to this presenter's View and Model interfaces and adds
 * no behaviour of its own.
 */
package com.quatator.newmobilearbitrate.function.carloan.model;

import com.quatator.newmobilearbitrate.check.base.model.CarLoanCheckIDCardBaseModel;
import com.quatator.newmobilearbitrate.function.carloan.presenter.CarLoanCheckIDCardPresenter;

public class CarLoanCheckIDCardModel extends CarLoanCheckIDCardBaseModel<CarLoanCheckIDCardPresenter.View> implements CarLoanCheckIDCardPresenter.Model {

}
