/*
 * Fixes the three refresh modes. Each mode sets whether the call is offline and which Freshness
 * duration it uses; only Offline has isOffline set to true.
 */
package com.m360.android.mytrainings.core.interactor.helper

import com.m360.android.core.utils.Freshness

import org.joda.time.Duration

sealed class RefreshMode(
    val isOffline: Boolean, val freshness: Duration
) {
    object OnlineForceRefresh : RefreshMode(
        isOffline = false, freshness = Freshness.NOW
    )

    object Online : RefreshMode(
        isOffline = false, freshness = Freshness.DEFAULT
    )

    object Offline : RefreshMode(
        isOffline = true, freshness = Freshness.ANY
    )
}
