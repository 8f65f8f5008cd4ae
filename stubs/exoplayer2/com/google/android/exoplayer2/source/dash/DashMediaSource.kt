// Stand-in for the pre-2.12 ExoPlayer 2 API (com.google.android.exoplayer2.source.dash): a DASH
// manifest source, built by Media3's default source factory (which needs Media3's DASH module
// at run time; without it, preparing reports a player error). Only the members the app calls.
package com.google.android.exoplayer2.source.dash

import android.net.Uri
import androidx.media3.common.MediaItem
import androidx.media3.common.MimeTypes
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.upstream.DataSource

object DashMediaSource {
    class Factory(private val dataSourceFactory: DataSource.Factory) {
        fun createMediaSource(uri: Uri) = MediaSource {
            DefaultMediaSourceFactory(dataSourceFactory.factory).createMediaSource(
                MediaItem.Builder().setUri(uri).setMimeType(MimeTypes.APPLICATION_MPD).build()
            )
        }
    }
}
