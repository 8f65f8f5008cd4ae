/*
 * Shows a media preview in Compose by wrapping the view-based preview, and reports selection and
 * share taps to the caller as the preview's id.
 */
@file:JvmName("MediaPreviewViewKt")

package com.m360.mobile.media.preview

import android.widget.ImageView.ScaleType
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.m360.mobile.id.Id
import com.m360.mobile.media.core.entity.IMedia
import com.m360.mobile.media.core.entity.MediaPreview

@Composable
fun MediaPreviewComposeView(
    preview: MediaPreview,
    onSelected: (Id<IMedia>) -> Unit,
    modifier: Modifier = Modifier,
    type: ScaleType = ScaleType.FIT_CENTER,
    onShared: (Id<IMedia>) -> Unit
) {
    // The factory builds the view once; update runs on recomposition, reapplying preview and type
    // and replacing the listener, so the callbacks report the current preview's id rather than the
    // one captured at creation.
    AndroidView(
        factory = { context ->
            MediaPreviewView(context).apply {
                setMediaPreview(preview, type)
            }
        },
        modifier = modifier,
        update = { view ->
            view.setMediaPreview(preview, type)
            view.listener = object : MediaPreviewView.Listener {
                override fun onMediaSelection() {
                    onSelected(preview.id)
                }

                override fun onShareMedia() {
                    onShared(preview.id)
                }
            }
        }
    )
}
