// Stand-in for media3's HLS module (media3-exoplayer-hls, not served): the source that the player's
// default media source factory looks up for an .m3u8 stream. HLS streaming (playlists, segments,
// decoders) is not rebuilt: the source stays preparing, as a stream whose playlist is on its way,
// so the player holds the app's media item and shows that it is buffering.
package androidx.media3.exoplayer.hls

import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.TransferListener
import androidx.media3.exoplayer.drm.DrmSessionManagerProvider
import androidx.media3.exoplayer.source.BaseMediaSource
import androidx.media3.exoplayer.source.MediaPeriod
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.upstream.Allocator
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy

class HlsMediaSource private constructor(private val mediaItem: MediaItem) : BaseMediaSource() {
    override fun getMediaItem(): MediaItem = mediaItem

    /**
     * Publishes no timeline, unlike media3, which loads the playlist and then calls
     * refreshSourceInfo.
     */
    override fun prepareSourceInternal(mediaTransferListener: TransferListener?) {}

    override fun maybeThrowSourceInfoRefreshError() {}

    override fun createPeriod(id: MediaSource.MediaPeriodId, allocator: Allocator, startPositionUs: Long): MediaPeriod =
        error("no HLS period before the playlist")

    override fun releasePeriod(mediaPeriod: MediaPeriod) {}

    override fun releaseSourceInternal() {}

    /** Built by the default media source factory with its data source factory. */
    class Factory(@Suppress("UNUSED_PARAMETER") dataSourceFactory: DataSource.Factory) : MediaSource.Factory {
        /**
         * Both settings are ignored here, unlike media3's factory, which applies them.
         */
        override fun setDrmSessionManagerProvider(drmSessionManagerProvider: DrmSessionManagerProvider): Factory = this

        override fun setLoadErrorHandlingPolicy(loadErrorHandlingPolicy: LoadErrorHandlingPolicy): Factory = this

        override fun getSupportedTypes(): IntArray = intArrayOf(C.CONTENT_TYPE_HLS)

        override fun createMediaSource(mediaItem: MediaItem): MediaSource = HlsMediaSource(mediaItem)
    }
}
