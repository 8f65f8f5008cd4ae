/*
 * Reports Android connectivity and passes default-network gains and losses on to one listener.
 * register stores the listener before registering the shared callback, so every callback reaches
 * it. unregister removes that same callback object and logs, rather than throws, if it was not
 * registered.
 */
package com.m360.android.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import com.m360.mobile.util.log.log
import com.m360.mobile.util.network.NetworkChecker

class AppNetworkChecker(context: Context) : NetworkChecker {

    private val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    private var listener: (Boolean) -> Unit = { }

    override fun isNetworkAvailable(): Boolean {
        return connectivityManager.activeNetworkInfo != null
    }

    private val callback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            listener.invoke(true)
        }

        override fun onLost(network: Network) {
            listener.invoke(false)
        }
    }

    /**
     * Only one listener is held, so a later register call replaces the earlier one.
     */
    override fun register(listener: (Boolean) -> Unit) {
        this.listener = listener

        connectivityManager.registerDefaultNetworkCallback(callback)
    }

    override fun unregister() {
        try {
            connectivityManager.unregisterNetworkCallback(callback)
        } catch (e: IllegalArgumentException) {
            log(e)
        }
    }
}
