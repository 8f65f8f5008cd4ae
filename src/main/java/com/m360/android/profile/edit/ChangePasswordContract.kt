/*
 * Declares the presenter and view for changing a password; the presenter receives both passwords
 * and answers through the view's progress, error and success methods.
 */
package com.m360.android.profile.edit

import androidx.annotation.StringRes

interface ChangePasswordContract {

    interface Presenter {

        fun attemptChangePassword(currentPassword: String, newPassword: String)

        fun stop()

    }

    interface View {

        fun showProgress(isVisible: Boolean)

        fun showError(error: ErrorUiModel)

        fun showPasswordChangeSucceed()

    }

    /**
     * Errors are split by the field they concern, and each one holds a string resource id.
     */
    sealed class ErrorUiModel {

        data class CurrentPasswordError(@StringRes val errorResId: Int) : ErrorUiModel()

        data class NewPasswordError(@StringRes val errorResId: Int) : ErrorUiModel()

        data class OtherError(@StringRes val errorResId: Int) : ErrorUiModel()

    }

}
