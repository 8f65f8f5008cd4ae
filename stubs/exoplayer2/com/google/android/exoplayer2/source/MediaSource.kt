// Stand-in for the pre-2.12 ExoPlayer 2 API (com.google.android.exoplayer2.source): a media source
// is the Media3 source it builds. Only the members the app calls.
package com.google.android.exoplayer2.source

import android.net.Uri
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.source.ProgressiveMediaSource as Media3ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DataSource

fun interface MediaSource {
    fun create(): androidx.media3.exoplayer.source.MediaSource
}

object ProgressiveMediaSource {
    class Factory(private val dataSourceFactory: DataSource.Factory) {
        fun createMediaSource(uri: Uri) = MediaSource {
            Media3ProgressiveMediaSource.Factory(dataSourceFactory.factory)
                .createMediaSource(MediaItem.fromUri(uri))
        }
    }
}
