/*
 * Reads a media file's duration with Android's MediaMetadataRetriever, getting the Context from
 * Koin. The public extension wraps its receiver in a private helper class on each call, so no
 * retriever is shared.
 */
package com.m360.mobile.util

import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

private class AndroidMediaMetadataExtractor(
    val extractor: MediaMetadataExtractor,
) : KoinComponent {
    fun duration(): Long? {
        return MediaMetadataRetriever().run {
            setDataSource(
                /* context = */ get<Context>(),
                /* uri = */ Uri.parse(extractor.file.path),
            )

            val duration = extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
            release()

            // The duration key gives milliseconds as text, and a missing or non-numeric value
            // becomes null.
            duration?.toLongOrNull()
        }
    }
}

fun MediaMetadataExtractor.duration(): Long? {
    return AndroidMediaMetadataExtractor(this).duration()
}
