// Stand-in for the pre-2.12 ExoPlayer 2 API (com.google.android.exoplayer2), whose served versions
// lack ExoPlayerFactory: the player types the app calls, playing through Media3's ExoPlayer (its
// successor, on the classpath). Only the members the app calls.
package com.google.android.exoplayer2

interface Player {
    interface EventListener {
        fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {}
        fun onPlayerError(error: ExoPlaybackException) {}
    }

    companion object {
        const val STATE_IDLE = androidx.media3.common.Player.STATE_IDLE
        const val STATE_BUFFERING = androidx.media3.common.Player.STATE_BUFFERING
        const val STATE_READY = androidx.media3.common.Player.STATE_READY
        const val STATE_ENDED = androidx.media3.common.Player.STATE_ENDED
    }
}

class ExoPlaybackException(cause: Throwable) : Exception(cause.message, cause)
