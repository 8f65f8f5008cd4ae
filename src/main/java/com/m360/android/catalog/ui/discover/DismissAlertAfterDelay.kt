package com.m360.android.catalog.ui.discover

import androidx.compose.runtime.MutableState
import com.m360.mobile.catalog.ui.presenter.DiscoverPresenter
import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.seconds

// Clears the shown alert once it has been visible for a while.
internal suspend fun dismissAlertAfterDelay(alert: MutableState<DiscoverPresenter.Alert>) {
    // Only clears if this coroutine survives the full four seconds; cancelling it keeps the alert
    // shown.
    delay(4.seconds)
    // Replaces the alert with an empty-message one rather than null, since the state type holds a
    // non-null Alert.
    alert.value = DiscoverPresenter.Alert("")
}
