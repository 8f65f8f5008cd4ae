/*
 * Connects connectivity events to a snackbar manager. A disconnect asks the manager to show the
 * connectivity snackbar with a duration of 0, and a reconnect asks it to dismiss that error. The
 * manager comes in through the package-private constructor.
 */
package com.m360.android.ancestors;

import com.m360.android.core.ancestors.interfaces.ConnectivityEventReceiver;
import com.m360.android.core.ancestors.interfaces.ConnectivitySnackbarManager;

public class ConnectivityEventReceiverImpl implements ConnectivityEventReceiver {

    private ConnectivitySnackbarManager connectivitySnackbarManager;

    ConnectivityEventReceiverImpl(
            ConnectivitySnackbarManager connectivitySnackbarManager) {
        this.connectivitySnackbarManager = connectivitySnackbarManager;
    }

    @Override
    public void onConnected() {
        connectivitySnackbarManager.dismissConnectivityError();
    }

    @Override
    public void onDisconnected() {
        connectivitySnackbarManager.showConnectivitySnackbar(0);
    }
}
