/*
 * Forwards each media-viewer navigation value it receives to the injected navigator, so a flow of
 * these values can be collected directly into navigation.
 */
package com.m360.android.richtext

import com.m360.mobile.navigation.MediaViewerNavigation
import com.m360.mobile.navigation.MediaViewerNavigator
import kotlinx.coroutines.flow.FlowCollector

class MediaViewerNavigationCollector(
    private val navigator: MediaViewerNavigator,
) : FlowCollector<MediaViewerNavigation> {

    override suspend fun emit(value: MediaViewerNavigation) {
        navigator.navigate(value)
    }
}
