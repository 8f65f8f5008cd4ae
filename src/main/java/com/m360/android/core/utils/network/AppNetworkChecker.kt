/*
 * Satisfies the interceptor's NetworkChecker by delegating to the app's AppNetworkChecker. The
 * fully qualified name tells it apart from this class of the same name.
 */
package com.m360.android.core.utils.network

import android.content.Context
import com.m360.android.core.network.interceptor.NetworkChecker
import javax.inject.Inject

/**
 * The network checker of the older interceptor layer: it answers from the app's current
 * connectivity check.
 */
class AppNetworkChecker @Inject constructor(context: Context) : NetworkChecker {

    private val networkChecker = com.m360.android.util.AppNetworkChecker(context)

    /**
     * The value is read again on every access, so it reflects connectivity at that moment.
     */
    override val isNetworkAvailable: Boolean
        get() = networkChecker.isNetworkAvailable()
}
