/*
 * Holds the current authentication as one nullable read-write property.
 */
package com.m360.mobile.account.data

import com.m360.mobile.account.core.entity.Authentication

interface AuthenticationDao {
    var authentication: Authentication?
}
