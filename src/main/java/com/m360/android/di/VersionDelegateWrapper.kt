package com.m360.android.di

import com.m360.android.core.network.interceptor.ApiVersionInterceptor

/**
 * Hands the app's version delegate to the interceptor under the interceptor's own Delegate type.
 */
class VersionDelegateWrapper(
    delegate: ApiVersionInterceptor.Delegate,
) : ApiVersionInterceptor.Delegate by delegate
