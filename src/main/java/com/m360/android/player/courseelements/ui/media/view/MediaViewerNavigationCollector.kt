/*
 * Lets media viewer navigation events from a flow be collected directly into MediaViewerNavigator,
 * calling navigate once per emitted event.
 */
package com.m360.android.player.courseelements.ui.media.view

import com.m360.mobile.navigation.MediaViewerNavigation
import com.m360.mobile.navigation.MediaViewerNavigator
import kotlinx.coroutines.flow.FlowCollector

internal class MediaViewerNavigationCollector(
    private val navigator: MediaViewerNavigator,
) : FlowCollector<MediaViewerNavigation> {
    override suspend fun emit(value: MediaViewerNavigation) {
        navigator.navigate(value)
    }
}
