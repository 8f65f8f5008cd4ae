/*
 * Turns each password-check error into a localized message, looked up through the resources
 * repository.
 */
package com.m360.android.login.ui.login.password.presenter

import com.m360.android.core.R
import com.m360.android.core.resources.core.boundary.ResourcesRepository
import com.m360.android.login.core.interactor.CheckPasswordInteractor
import javax.inject.Inject

internal class PasswordUiModelMapper @Inject constructor(
    private val resourcesRepository: ResourcesRepository
) {

    fun getError(error: CheckPasswordInteractor.Error): String {
        // This when has no else branch, so it must cover every Error value; adding a value
        // requires a string mapping here before the code compiles.
        val errorRes = when (error) {
            CheckPasswordInteractor.Error.INVALID_PASSWORD -> R.string.error_invalid_password
            CheckPasswordInteractor.Error.WRONG_PASSWORD -> R.string.error_incorrect_password
            CheckPasswordInteractor.Error.NO_OFFLINE_DATA -> R.string.error_offline_mode_user_alert
            CheckPasswordInteractor.Error.NETWORK -> R.string.alert_no_connection
            CheckPasswordInteractor.Error.UNKNOWN -> R.string.error_occurred
        }
        return resourcesRepository.getString(errorRes)
    }
}
