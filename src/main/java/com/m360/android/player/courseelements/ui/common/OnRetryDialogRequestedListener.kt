/*
 * Callback a listener implements to be told that a retry dialog was requested.
 */
package com.m360.android.player.courseelements.ui.common

interface OnRetryDialogRequestedListener {

    fun onRetryDialogRequested()
}
