/*
 * Forwards each media-sharing navigation value emitted into it to the injected navigator, so a
 * flow of these values can be collected straight into navigation calls.
 */
package com.m360.android.richtext

import com.m360.mobile.navigation.MediaSharingNavigation
import com.m360.mobile.navigation.MediaSharingNavigator
import kotlinx.coroutines.flow.FlowCollector

class MediaSharingNavigationCollector(
    private val navigator: MediaSharingNavigator,
) : FlowCollector<MediaSharingNavigation> {

    override suspend fun emit(value: MediaSharingNavigation) {
        navigator.navigate(value)
    }
}
