package com.m360.android.media.ui.mediapreview.view

import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.m360.mobile.media.core.entity.Media
import com.m360.mobile.media.core.entity.MediaPreview
import com.m360.mobile.util.Id

@Composable
fun MediaPreviewComposeView(
    preview: MediaPreview,
    onSelected: (Id<Media>) -> Unit,
    modifier: Modifier = Modifier,
) {
    AndroidView(
        factory = {
            MediaPreviewView(it).apply {
                // The factory runs once per view instance; without this call the view is blank
                // until the first update pass.
                setMediaPreview(preview)
            }
        },
        modifier = modifier
            .clickable {
                // Captures the current preview on each recomposition, so the click reports the id
                // of the preview now shown.
                onSelected(preview.id)
            },
        update = {
            it.setMediaPreview(preview)
        },
    )
}
