/*
 * Declares no members; all behavior comes from AffirmAuthenticationUserListModel, typed to
 * AffirmSelectIdentityPresenter.View.
 */
package com.quatator.newmobilearbitrate.function.affirm.model;

import com.quatator.newmobilearbitrate.function.affirm.presenter.AffirmSelectIdentityPresenter;

public class AffirmSelectIdentityModel extends AffirmAuthenticationUserListModel<AffirmSelectIdentityPresenter.View> implements AffirmSelectIdentityPresenter.Model {

}
