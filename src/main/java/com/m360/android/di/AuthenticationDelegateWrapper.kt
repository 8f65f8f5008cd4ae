/*
 * Adapts Api.AuthenticationDelegate to AuthenticationInterceptor.Delegate by forwarding each
 * member to the wrapped delegate and storing nothing itself.
 */
package com.m360.android.di

import com.m360.android.core.network.api.Api
import com.m360.android.core.network.interceptor.AuthenticationInterceptor

/**
 * Hands the app's authentication delegate to the interceptor under the interceptor's own Delegate
 * type.
 */
class AuthenticationDelegateWrapper(
    private val delegate: Api.AuthenticationDelegate,
) : AuthenticationInterceptor.Delegate {

    /**
     * The getter asks the delegate on every read, so a changed or cleared token shows up on the
     * next access, and null passes through unchanged.
     */
    override val authToken: String?
        get() = delegate.getAuthToken()

    override val backOfficeToken: String?
        get() = delegate.getBackOfficeToken()

    override fun onAuthenticationFailed() = delegate.onAuthenticationFailed()
}
