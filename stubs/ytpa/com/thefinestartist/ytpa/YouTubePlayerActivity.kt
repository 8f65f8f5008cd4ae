// Stands in for ytpa's YouTubePlayerActivity (com.thefinestartist:ytpa), which no registry here serves:
// a full-screen activity that plays the "video_id" extra. There is no YouTube service or video
// decoder here: its player is a clock that starts on load, whose position advances while it plays
// and that seeks and pauses on request, telling its playback listener each time.
package com.thefinestartist.ytpa

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import com.google.android.youtube.player.YouTubePlayer

open class YouTubePlayerActivity : Activity() {

    private val provider = object : YouTubePlayer.Provider {}
    private var player: ClockPlayer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onInitializationSuccess(provider, ClockPlayer().also { player = it }, savedInstanceState != null)
    }

    override fun onDestroy() {
        player?.pause()
        super.onDestroy()
    }

    open fun onInitializationSuccess(provider: YouTubePlayer.Provider, player: YouTubePlayer, wasRestored: Boolean) {
        if (!wasRestored) intent.getStringExtra("video_id")?.let { player.loadVideo(it) }
    }

    private class ClockPlayer : YouTubePlayer {
        private val main = Handler(Looper.getMainLooper())
        @Volatile private var listener: YouTubePlayer.PlaybackEventListener? = null
        @Volatile private var positionMillis = 0
        @Volatile private var playingSince: Long? = null

        /**
         * With no video length, the position keeps growing while playing and onStopped and
         * onBuffering are never called, whereas a real player stops at the end and reports it.
         */
        override val currentTimeMillis: Int
            get() = positionMillis + (playingSince?.let { (SystemClock.elapsedRealtime() - it).toInt() } ?: 0)
        override val isPlaying: Boolean get() = playingSince != null

        override fun loadVideo(videoId: String) {
            positionMillis = 0
            play()
        }

        override fun play() {
            if (isPlaying) return
            playingSince = SystemClock.elapsedRealtime()
            main.post { listener?.onPlaying() }
        }

        override fun pause() {
            if (!isPlaying) return
            positionMillis = currentTimeMillis
            playingSince = null
            main.post { listener?.onPaused() }
        }

        override fun seekToMillis(millis: Int) {
            positionMillis = millis
            if (isPlaying) playingSince = SystemClock.elapsedRealtime()
            main.post { listener?.onSeekTo(millis) }
        }

        override fun setPlaybackEventListener(listener: YouTubePlayer.PlaybackEventListener?) {
            this.listener = listener
        }
    }
}
