/*
 * Broadcast receiver that checks network availability on each received intent and forwards
 * onConnected or onDisconnected to a listener.
 */
package com.m360.android.core.network.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.m360.android.core.ancestors.interfaces.ConnectivityEventReceiver
import com.m360.android.core.utils.network.NetworkUtils
import java.lang.ref.WeakReference

class ConnectivityReceiver(connectivityInterface: ConnectivityEventReceiver) : BroadcastReceiver() {
    /**
     * The listener is held weakly so this receiver does not keep it alive, and once it is
     * collected, broadcasts are ignored.
     */
    private val connectivityReceiver = WeakReference(connectivityInterface)

    override fun onReceive(context: Context, intent: Intent) {
        if (NetworkUtils.isNetworkAvailable(context))
            connectivityReceiver.get()?.onConnected()
        else
            connectivityReceiver.get()?.onDisconnected()
    }
}
