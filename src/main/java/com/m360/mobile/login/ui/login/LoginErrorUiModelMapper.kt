/*
 * Turns login errors into display text, either through the shared error mapper or from fixed
 * Strings keys.
 */
package com.m360.mobile.login.ui.login

import com.m360.mobile.design.ErrorUiModelMapper
import com.m360.mobile.util.error.M360Error
import com.m360.mobile.util.ui.Strings

open class LoginErrorUiModelMapper(
    private val errorUiModelMapper: ErrorUiModelMapper,
) {
    /**
     * A null error skips the mapper and returns the generic error_occurred text.
     */
    fun getErrorMessage(error: M360Error?) =
        error?.let { errorUiModelMapper.mapError(it).errorDescription } ?: Strings["error_occurred"]

    fun getEmptyLoginError() = Strings["error_empty_login"]
}
