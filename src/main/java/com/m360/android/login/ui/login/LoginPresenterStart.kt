/*
 * Forces the lazy view model to be created, then starts it.
 */
package com.m360.android.login.ui.login

import com.m360.android.util.PresenterViewModel

private fun startLoginPresenter(lazy: Lazy<PresenterViewModel<*>>) {
    lazy.value.start()
}
