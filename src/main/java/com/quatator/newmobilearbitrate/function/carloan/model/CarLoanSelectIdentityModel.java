package com.quatator.newmobilearbitrate.function.carloan.model;

import com.quatator.newmobilearbitrate.function.carloan.presenter.CarLoanSelectIdentityPresenter;

/**
 * 选择身份Model层
 */
public class CarLoanSelectIdentityModel extends CarLoanAuthenticationUserListModel<CarLoanSelectIdentityPresenter.View> implements CarLoanSelectIdentityPresenter.Model {

}
