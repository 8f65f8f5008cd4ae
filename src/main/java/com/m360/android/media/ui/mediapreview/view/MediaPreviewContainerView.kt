/*
 * Shows a list of media previews as a top-aligned column of MediaPreviewComposeView items. Taps
 * are passed to onMediaSelected with the id of the tapped preview.
 */
package com.m360.android.media.ui.mediapreview.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.m360.mobile.media.core.entity.IMedia
import com.m360.mobile.media.core.entity.MediaPreview
import com.m360.mobile.util.Id

@Composable
fun MediaPreviewContainerView(
    mediaPreviews: List<MediaPreview>,
    onMediaSelected: (id: Id<IMedia>) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Children follow list order. The caller's modifier sizes only the column. Each child gets
        // its own full-width modifier with 8dp above and below, so neighbouring items sit 16dp
        // apart.
        mediaPreviews.forEach { preview ->
            MediaPreviewComposeView(
                preview,
                { onMediaSelected(preview.id) },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 8.dp)
            )
        }
    }
}
