/*
 * Reports whether a network is present by asking ConnectivityManager for its active network,
 * either for a given Context or through the application-wide context. The property form fetches
 * that context and hands it to the function, so both share one check.
 */
package com.m360.android.core.utils.network

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager

import com.m360.android.core.ancestors.M360CoreApplication

/**
 * Use [NetworkChecker] instead.
 */
@Suppress("DEPRECATION")
@Deprecated("Use NetworkChecker")
object NetworkUtils {
    @Deprecated("Replace with isNetworkAvailable(context) with the appropriate context")
    @get:SuppressLint("MissingPermission")
    @Suppress("SENSELESS_COMPARISON")
    val isNetworkAvailable: Boolean
        get() {
            val context = M360CoreApplication.getContext()
            return isNetworkAvailable(context)
        }

    @SuppressLint("MissingPermission")
    @Suppress("SENSELESS_COMPARISON")
    fun isNetworkAvailable(context: Context?): Boolean {
        // Starts as true, so a null context reports the network as available.
        var isNetworkAvailable = true
        if (context != null) {
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val networkInfo = cm.activeNetworkInfo
            // Only the presence of an active network is checked, not whether it is connected.
            isNetworkAvailable = networkInfo != null
        }
        return isNetworkAvailable
    }
}
