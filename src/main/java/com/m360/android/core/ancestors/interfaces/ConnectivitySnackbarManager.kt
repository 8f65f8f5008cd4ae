/*
 * Shows, dismisses, and enables or disables the connectivity snackbar alert.
 */
package com.m360.android.core.ancestors.interfaces

interface ConnectivitySnackbarManager {

    fun showConnectivitySnackbar(duration: Int)

    fun dismissConnectivityError()

    fun enableConnectivityAlert(enable: Boolean)

}
