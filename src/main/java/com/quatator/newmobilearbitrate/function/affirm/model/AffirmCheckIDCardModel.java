package com.quatator.newmobilearbitrate.function.affirm.model;

import com.quatator.newmobilearbitrate.check.base.model.AffirmCheckIDCardBaseModel;
import com.quatator.newmobilearbitrate.function.affirm.presenter.AffirmCheckIDCardPresenter;

/**
 * 身份证录入查验Model
 */
public class AffirmCheckIDCardModel extends AffirmCheckIDCardBaseModel<AffirmCheckIDCardPresenter.View> implements AffirmCheckIDCardPresenter.Model {

}
