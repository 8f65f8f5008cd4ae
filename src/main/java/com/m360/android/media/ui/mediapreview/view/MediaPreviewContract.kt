/*
 * Pairs a view that displays preview lists with a presenter that is started from media id strings
 * and told of selections.
 */
package com.m360.android.media.ui.mediapreview.view

import com.m360.mobile.media.core.entity.MediaPreview

interface MediaPreviewContract {

    interface View {
        fun showPreviews(previews: List<MediaPreview>)
    }

    interface Presenter {
        fun start(mediaIds: List<String>)
        fun onMediaSelected(mediaId: String)
    }
}
