/*
 * Turns a login-type error into user-facing text by choosing a string resource for each case and
 * resolving it through the resources repository.
 */
package com.m360.android.login.ui.login.email.presenter

import com.m360.android.core.resources.core.boundary.ResourcesRepository
import com.m360.android.login.R
import com.m360.android.login.core.interactor.GetLoginTypeInteractor

import javax.inject.Inject

class EmailUiModelMapper @Inject constructor(
    private val resourcesRepository: ResourcesRepository
) {
    /**
     * The when has no else branch, so every Error case must be listed here for this to compile.
     */
    fun getError(error: GetLoginTypeInteractor.Error) = resourcesRepository.getString(
        when (error) {
            GetLoginTypeInteractor.Error.NO_EMAIL -> R.string.error_field_required
            GetLoginTypeInteractor.Error.INVALID_EMAIL -> R.string.error_invalid_email
            GetLoginTypeInteractor.Error.NO_OFFLINE_DATA -> R.string.error_offline_mode_user_alert
            // Reuses the invalid-email text. For this case the presenter shows the no-account
            // alert and never displays this string.
            GetLoginTypeInteractor.Error.UNKNOWN_EMAIL -> R.string.error_invalid_email
            GetLoginTypeInteractor.Error.NETWORK -> R.string.alert_no_connection
            GetLoginTypeInteractor.Error.UNKNOWN -> R.string.error_occurred
            GetLoginTypeInteractor.Error.RESIGNED_COMPANY -> R.string.error_login_resigned_company
        }
    )
}
