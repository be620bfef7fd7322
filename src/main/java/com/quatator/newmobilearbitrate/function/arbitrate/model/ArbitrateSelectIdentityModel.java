/*
 * Adds no members; it binds ArbitrateAuthenticationUserListModel to the select-identity
 * presenter's View and Model types.
 */
package com.quatator.newmobilearbitrate.function.arbitrate.model;

import com.quatator.newmobilearbitrate.function.arbitrate.presenter.ArbitrateSelectIdentityPresenter;

public class ArbitrateSelectIdentityModel extends ArbitrateAuthenticationUserListModel<ArbitrateSelectIdentityPresenter.View> implements ArbitrateSelectIdentityPresenter.Model {
}
