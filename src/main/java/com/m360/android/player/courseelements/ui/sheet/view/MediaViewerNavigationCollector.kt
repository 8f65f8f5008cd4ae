/*
 * Passes each media viewer navigation emitted by a flow straight to the sheet fragment's
 * navigateToMediaViewer, holding no other state.
 */
package com.m360.android.player.courseelements.ui.sheet.view

import com.m360.mobile.navigation.MediaViewerNavigation

import kotlinx.coroutines.flow.FlowCollector

private class MediaViewerNavigationCollector(private val fragment: SheetFragment) :
    FlowCollector<MediaViewerNavigation> {
    override suspend fun emit(value: MediaViewerNavigation) {
        fragment.navigateToMediaViewer(value)
    }
}
