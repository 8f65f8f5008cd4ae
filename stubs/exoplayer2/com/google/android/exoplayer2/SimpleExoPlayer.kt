// Stand-in for the pre-2.12 ExoPlayer 2 API (com.google.android.exoplayer2): SimpleExoPlayer and
// ExoPlayerFactory, over Media3's ExoPlayer. Only the members the app calls.
package com.google.android.exoplayer2

import android.content.Context
import androidx.media3.common.PlaybackException
import androidx.media3.exoplayer.ExoPlayer
import com.google.android.exoplayer2.source.MediaSource

class SimpleExoPlayer internal constructor(context: Context) : Player {

    internal val player: ExoPlayer = ExoPlayer.Builder(context).build()

    var playWhenReady: Boolean
        get() = player.playWhenReady
        set(value) {
            player.playWhenReady = value
        }

    val currentPosition: Long get() = player.currentPosition

    fun prepare(mediaSource: MediaSource) {
        try {
            player.setMediaSource(mediaSource.create())
            player.prepare()
        } catch (e: IllegalStateException) {
            listeners.forEach { it.onPlayerError(ExoPlaybackException(e)) }
        }
    }

    private val listeners = mutableListOf<Player.EventListener>()

    fun addListener(listener: Player.EventListener) {
        listeners += listener
        player.addListener(object : androidx.media3.common.Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                listener.onPlayerStateChanged(player.playWhenReady, playbackState)
            }

            override fun onPlayerError(error: PlaybackException) {
                listener.onPlayerError(ExoPlaybackException(error))
            }
        })
    }

    fun seekTo(positionMs: Long) = player.seekTo(positionMs)

    fun stop() = player.stop()

    fun release() = player.release()
}

object ExoPlayerFactory {
    @JvmStatic
    fun newSimpleInstance(context: Context) = SimpleExoPlayer(context)
}
