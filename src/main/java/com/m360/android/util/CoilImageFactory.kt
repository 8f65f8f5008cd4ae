/*
 * Builds a Coil image loader that fetches images over Ktor and decodes SVG, video frames and GIFs.
 * It adds memory and disk caches and logs only in debug builds.
 */
package com.m360.android.util

import android.app.Application
import android.content.Context
import coil3.ImageLoader
import coil3.Uri
import coil3.annotation.ExperimentalCoilApi
import coil3.disk.DiskCache
import coil3.disk.directory
import coil3.gif.GifDecoder
import coil3.imageDecoderEnabled
import coil3.memory.MemoryCache
import coil3.network.ktor3.KtorNetworkFetcherFactory
import coil3.svg.SvgDecoder
import coil3.util.DebugLogger
import coil3.video.VideoFrameDecoder
import com.m360.android.BuildConfig

@OptIn(ExperimentalCoilApi::class)
class CoilImageFactory(private val application: Application) {
    fun newImageLoader(context: Context): ImageLoader {
        return ImageLoader.Builder(application).apply {
            imageDecoderEnabled(true)
            components {
                add(KtorNetworkFetcherFactory(), Uri::class)
                add(SvgDecoder.Factory())
                add(VideoFrameDecoder.Factory())
                add(GifDecoder.Factory())
            }
            // The memory cache may take up to a quarter of the app's available memory, measured
            // through the passed context. All other settings use the application.
            memoryCache { MemoryCache.Builder().apply { maxSizePercent(context, 0.25) }.build() }
            diskCache {
                DiskCache.Builder().apply {
                    directory(application.filesDir.resolve("image_cache"))
                    // 512 × 1024 × 1024 = 536,870,912 bytes, a 512 MiB cap on the cache kept in
                    // the app's files directory.
                    maxSizeBytes(512L * 1024 * 1024)
                }.build()
            }
            logger(if (BuildConfig.DEBUG) DebugLogger() else null)
        }.build()
    }
}
