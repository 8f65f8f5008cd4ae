/*
 * Contract for changing a password: the presenter takes the current and new passwords and answers
 * the view with progress, success or an error.
 */
package com.m360.android.navigation.profile.edit

interface ChangePasswordContract {
  interface Presenter {
    fun stop()
    fun attemptChangePassword(
      currentPassword: String,
      newPassword: String
    )
  }
  
  interface View {
    fun showError(error: ErrorUiModel)
    fun showProgress(isVisible: Boolean)
    fun showPasswordChangeSucceed()
  }
  
  /**
   * The subtype says which field an error's string resource id belongs to.
   */
  sealed class ErrorUiModel {
    data class CurrentPasswordError(val errorResId: Int) : ErrorUiModel()
    data class NewPasswordError(val errorResId: Int) : ErrorUiModel()
    data class OtherError(val errorResId: Int) : ErrorUiModel()
  }
}
