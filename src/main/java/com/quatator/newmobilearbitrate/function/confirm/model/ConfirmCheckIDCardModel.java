/*
 * Ties the shared ID-card check base model to the confirm ID-card presenter's view and model
 * contracts, adding nothing.
 */
package com.quatator.newmobilearbitrate.function.confirm.model;

import com.quatator.newmobilearbitrate.check.base.model.ConfirmCheckIDCardBaseModel;
import com.quatator.newmobilearbitrate.function.confirm.presenter.ConfirmCheckIDCardPresenter;

public class ConfirmCheckIDCardModel extends ConfirmCheckIDCardBaseModel<ConfirmCheckIDCardPresenter.View> implements ConfirmCheckIDCardPresenter.Model{


}
