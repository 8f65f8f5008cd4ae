/*
 * Read-write store of the login state: the email, the token and the SSO list.
 */
package com.m360.android.login.core.boundary

import com.m360.android.core.account.core.entity.Sso

interface AuthRepository {
    var currentUserEmail: String?
    var token: String?
    var ssos: List<Sso>
}
