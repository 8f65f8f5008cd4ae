/*
 * Callbacks for being told when connectivity is gained or lost.
 */
package com.m360.android.core.ancestors.interfaces

interface ConnectivityEventReceiver {

    fun onConnected()

    fun onDisconnected()

}
