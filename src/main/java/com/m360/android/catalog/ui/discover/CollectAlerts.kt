/*
 * Copies each alert that the presenter's alert flow emits into the given Compose state, suspending
 * while collection runs.
 */
package com.m360.android.catalog.ui.discover

import androidx.compose.runtime.MutableState
import com.m360.mobile.catalog.ui.presenter.DiscoverPresenter

internal suspend fun DiscoverPresenter.collectAlerts(alert: MutableState<DiscoverPresenter.Alert>) =
    this.alert.collect { alert.value = it }
