/*
 * Hands each MediaViewerNavigation emitted by a collected flow to the MediaViewerNavigator, making
 * one navigate call per value in emission order.
 */
package com.m360.android.navigation.program.main.presenter

import com.m360.android.media.ui.navigator.MediaViewerNavigator
import com.m360.mobile.media.ui.navigation.MediaViewerNavigation
import kotlinx.coroutines.flow.FlowCollector

private class MediaViewerNavigationCollector(
    private val navigator: MediaViewerNavigator,
) : FlowCollector<MediaViewerNavigation> {
    override suspend fun emit(value: MediaViewerNavigation) {
        navigator.navigate(value)
    }
}
