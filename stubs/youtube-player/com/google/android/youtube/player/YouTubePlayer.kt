// Stands in for the YouTube Android Player API's YouTubePlayer (the YouTubeAndroidPlayerApi jar),
// which no registry here serves: the player the older timed YouTube screen seeks, pauses and watches.
package com.google.android.youtube.player

interface YouTubePlayer {
    val currentTimeMillis: Int
    val isPlaying: Boolean

    fun loadVideo(videoId: String)
    fun play()
    fun pause()
    fun seekToMillis(millis: Int)
    fun setPlaybackEventListener(listener: PlaybackEventListener?)

    /**
     * Provider declares nothing here, unlike the real interface, which has initialize.
     */
    interface Provider

    interface PlaybackEventListener {
        fun onPlaying()
        fun onPaused()
        fun onStopped()
        fun onBuffering(isBuffering: Boolean)
        fun onSeekTo(newPositionMillis: Int)
    }
}
