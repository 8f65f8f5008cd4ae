/*
 * Collects presenter alerts from a flow into a Compose mutable state that its owner also holds.
 */
package com.m360.android.catalog.ui.discover

import androidx.compose.runtime.MutableState

import com.m360.mobile.catalog.ui.presenter.DiscoverPresenter

import kotlinx.coroutines.flow.FlowCollector

internal class DiscoverScreenAlertCollector(
    private val alert: MutableState<DiscoverPresenter.Alert?>
) : FlowCollector<DiscoverPresenter.Alert> {
    override suspend fun emit(value: DiscoverPresenter.Alert) {
        // Each emission overwrites the previous alert, and nothing in this class sets it back to
        // null.
        alert.value = value
    }
}
