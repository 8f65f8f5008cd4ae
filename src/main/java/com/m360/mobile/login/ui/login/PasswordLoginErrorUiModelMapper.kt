/*
 * Supplies localized error strings for password login: wrong credentials, no offline data and a
 * login conflict, on top of the shared login error mapper it extends.
 */
package com.m360.mobile.login.ui.login

import com.m360.mobile.design.ErrorUiModelMapper
import com.m360.mobile.util.ui.Strings

class PasswordLoginErrorUiModelMapper(
    errorUiModelMapper: ErrorUiModelMapper
) : LoginErrorUiModelMapper(errorUiModelMapper = errorUiModelMapper) {
    fun getWrongPasswordError(): String = Strings.get("error_invalid_credentials")
    fun getNoOfflineDataError(): String = Strings.get("error_offline_mode_user_alert")
    fun getLoginConflictError(): String = Strings.get("error_login_conflict")
}
