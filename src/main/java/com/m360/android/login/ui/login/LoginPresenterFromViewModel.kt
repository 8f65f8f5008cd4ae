/*
 * Wraps a lazily obtained PresenterViewModel as a function that returns its presenter.
 */
package com.m360.android.login.ui.login

import com.m360.android.util.PresenterViewModel
import com.m360.mobile.login.ui.login.LoginPresenter

private class LoginPresenterFromViewModel(
    private val lazy: Lazy<PresenterViewModel<LoginPresenter>>
) : () -> LoginPresenter {

    /**
     * Reading value creates the view model on the first call.
     */
    override fun invoke(): LoginPresenter = lazy.value.presenter
}
