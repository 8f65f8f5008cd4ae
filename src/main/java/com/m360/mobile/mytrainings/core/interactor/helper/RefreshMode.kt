package com.m360.mobile.mytrainings.core.interactor.helper

import kotlin.time.Duration
import kotlin.time.Duration.Companion.days
import kotlin.time.Duration.Companion.seconds

/**
 * Parameter controlling how much data should be fetched from the API and stored in the database.
 */
sealed class RefreshMode(
    /** Whether to ignore the API while loading data. */
    val isOffline: Boolean,
    /** How fresh a data set has to be. */
    val freshness: Duration,
) {
    /** Use locally cached data only. */
    object Offline : RefreshMode(freshness = Duration.INFINITE, isOffline = true)

    /** Online mode accepting data up to seven days old. */
    object Online : RefreshMode(freshness = 7.days, isOffline = false)

    /** Online mode accepting only data a few seconds old. */
    object OnlineForceRefresh : RefreshMode(freshness = 3.seconds, isOffline = false)
}
