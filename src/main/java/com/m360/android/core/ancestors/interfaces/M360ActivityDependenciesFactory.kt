/*
 * Builds the per-activity connectivity objects; M360Activity creates the snackbar manager first,
 * then passes it into the receiver.
 */
package com.m360.android.core.ancestors.interfaces

import android.app.Activity
import com.m360.android.core.network.broadcast.ConnectivityReceiver

interface M360ActivityDependenciesFactory {

    fun createConnectivityReceiver(connectivitySnackbarManager: ConnectivitySnackbarManager): ConnectivityReceiver

    fun createConnectivitySnackbarManager(activity: Activity): ConnectivitySnackbarManager

}
