/*
 * Collecting a Flow<DownloadState> with this collector hands every emitted download state, in
 * order, to the path description presenter.
 */
package com.m360.android.path.ui.description.view

import com.m360.mobile.offline.core.entity.DownloadState
import com.m360.mobile.path.ui.description.presenter.PathDescriptionPresenter
import kotlinx.coroutines.flow.FlowCollector

private class DownloadStateCollector(
    private val presenter: PathDescriptionPresenter
) : FlowCollector<DownloadState> {
    override suspend fun emit(value: DownloadState) {
        presenter.onDownloadStateUpdated(value)
    }
}
