/*
 * Adds no members of its own. Everything comes from GetConfirmBaseModel, typed to the
 * select-identity view.
 */
package com.quatator.newmobilearbitrate.function.confirm.model;

import com.quatator.newmobilearbitrate.commom.model.GetConfirmBaseModel;
import com.quatator.newmobilearbitrate.function.confirm.presenter.ConfirmSelectIdentityPresenter;

public class ConfirmSelectIdentityModel extends GetConfirmBaseModel<ConfirmSelectIdentityPresenter.View> implements ConfirmSelectIdentityPresenter.Model
{
}
