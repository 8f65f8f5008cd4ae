/*
 * Login form checks that treat null as invalid.
 */
package com.m360.android.login.core.model

import com.m360.mobile.util.isEmailValid

object AuthUtils {
    fun isEmailValid(email: String?): Boolean = email?.isEmailValid() == true

    /**
     * Any non-empty password passes, including one made only of spaces.
     */
    fun isPasswordValid(password: String?): Boolean = !password.isNullOrEmpty()
}
