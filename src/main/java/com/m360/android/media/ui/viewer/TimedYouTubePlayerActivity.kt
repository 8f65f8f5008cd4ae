package com.m360.android.media.ui.viewer

import android.content.Context
import android.content.Intent
import com.google.android.youtube.player.YouTubePlayer
import com.m360.android.util.extra
import com.m360.mobile.util.log.Logger
import com.thefinestartist.ytpa.YouTubePlayerActivity
import java.lang.ref.WeakReference
import java.util.Timer
import java.util.TimerTask

class TimedYouTubePlayerActivity : YouTubePlayerActivity() {

    companion object {

        private const val EXTRA_START_TIME_IN_MS = "start_time_in_ms"
        private const val EXTRA_END_TIME_IN_MS = "en_time_in_ms"

        fun createIntent(context: Context, videoId: String, videoStartTime: Int?, videoEndTime: Int?): Intent {
            return Intent(context, TimedYouTubePlayerActivity::class.java).apply {
                putExtra("video_id", videoId)
                putExtra("anim_enter", android.R.anim.fade_in)
                putExtra("anim_exit", android.R.anim.fade_out)
                // Seconds become milliseconds, e.g. 90 gives 90000. A null start or end becomes 0,
                // which later means no limit.
                putExtra(EXTRA_START_TIME_IN_MS, (videoStartTime ?: 0) * 1000)
                putExtra(EXTRA_END_TIME_IN_MS, (videoEndTime ?: 0) * 1000)
                this.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
        }
    }

    private val startTimeInMs: Int by extra<Int>(EXTRA_START_TIME_IN_MS)
    private val endTimeInMs: Int by extra<Int>(EXTRA_END_TIME_IN_MS)

    /**
     * Timer that checks the video current playback time every 100ms.
     * It is the only way to know when we reach the video end when setting an end time since
     * YouTubePlayer does not send any event for this.
     *
     * Is in charge of pausing the video when we reach it's end time
     **/
    private var timer: Timer? = null

    override fun onResume() {
        super.onResume()
        MediaViewerLifecycleListener.instance?.resume()
    }

    override fun onPause() {
        super.onPause()
        MediaViewerLifecycleListener.instance?.pause()
    }

    override fun onInitializationSuccess(provider: YouTubePlayer.Provider, player: YouTubePlayer, wasRestored: Boolean) {
        super.onInitializationSuccess(provider, player, wasRestored)

        player.setPlaybackEventListener(object : YouTubePlayer.PlaybackEventListener {
            override fun onPlaying() {
                // Only jumps forward when playback is before the start time, so a user seeking
                // past it is not pulled back.
                if (startTimeInMs > 0) {
                    if (player.currentTimeMillis < startTimeInMs) {
                        player.seekToMillis(startTimeInMs)
                    }
                }

                // Checks if we have to stop the video at some point
                if (endTimeInMs > 0 && endTimeInMs > startTimeInMs) {

                    // Resuming past the end time restarts from the start time; without this the
                    // timer would pause immediately.
                    if (player.currentTimeMillis > endTimeInMs) {
                        player.seekToMillis(startTimeInMs)
                    }

                    // Cancels any running timer first so that repeated onPlaying calls never leave
                    // two timers polling the player.
                    cancelTimer()
                    timer = Timer()
                    // Runs right away and then every 100 ms, so playback stops at most about 100
                    // ms after the end time.
                    timer?.schedule(CheckYouTubeEndTimeTask(player, endTimeInMs), 0, 100)
                }
            }

            override fun onPaused() {
                cancelTimer()
            }

            override fun onStopped() {
                cancelTimer()
            }

            override fun onBuffering(isBuffering: Boolean) {
            }

            override fun onSeekTo(newPositionMillis: Int) {
            }
        })

    }

    /**
     * Stops timer if any
     */
    private fun cancelTimer() {
        this.timer?.cancel()
        this.timer = null
    }

    /**
     * The task that is called every 100ms from the Timer
     * @property endTimeInMs The video end time
     **/
    private class CheckYouTubeEndTimeTask constructor(youTubePlayer: YouTubePlayer, val endTimeInMs: Int) : TimerTask() {
        /**
         * Held weakly so that the timer thread does not keep the player alive; once it is gone,
         * the task cancels itself.
         */
        private val youTubePlayer: WeakReference<YouTubePlayer> = WeakReference(youTubePlayer)

        override fun run() {
            try {
                val player = youTubePlayer.get()
                // Stops polling as soon as playback is not running. onPlaying schedules a fresh
                // task when it resumes.
                if (player?.isPlaying != true) {
                    cancel()
                    return
                }

                if (player.currentTimeMillis >= endTimeInMs) {
                    player.pause()
                    cancel()
                }
            } catch (exception: java.lang.IllegalStateException) {
                Logger.report(exception)
                cancel()
            }
        }
    }
}
