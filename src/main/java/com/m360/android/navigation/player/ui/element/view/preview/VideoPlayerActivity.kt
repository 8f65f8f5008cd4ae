/*
 * Plays a video full screen, either from a local file path or as a DASH stream built from a video
 * id and a company id. onCreate reads the intent extras and saved state, then starts loadMedia, a
 * coroutine that may swap in a downloaded copy of the file and sets trim start and end times.
 * initPlayer waits for that job before it builds the ExoPlayer. A lifecycle observer creates and
 * releases the player, and releasePlayer keeps the position and play state so the next player
 * resumes there. PlayerListener hides the spinner, stops playback past the end time and shows an
 * error popup whose result closes the activity.
 */
package com.m360.android.navigation.player.ui.element.view.preview

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.m360.android.R
import com.m360.android.core.attempt.core.interactor.AttemptChronometer
import com.m360.android.core.courseelement.core.entity.Media
import com.m360.android.core.courseelement.core.interactor.LoadMediaInteractor
import com.m360.android.core.network.api.Api
import com.m360.android.core.utils.file.MediaPathProvider
import com.m360.android.core.utils.safeShow
import com.m360.android.design.Popup
import com.m360.android.design.PopupUiModel
import com.m360.android.util.coroutines.PresenterScope
import com.m360.android.util.coroutines.boundTo
import dagger.android.support.DaggerAppCompatActivity
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class VideoPlayerActivity : DaggerAppCompatActivity(), Popup.Listener {

    @Inject
    lateinit var api: Api

    @Inject
    lateinit var pathProvider: MediaPathProvider

    @Inject
    lateinit var loadMediaInteractor: LoadMediaInteractor

    /**
     * Null when the extra is absent; the same id is used both to look up the Media and to build
     * the streaming URL.
     */
    private val videoId: String? by lazy(LazyThreadSafetyMode.NONE) {
        if (intent.hasExtra(EXTRA_VIDEO_ID)) intent.getStringExtra(EXTRA_VIDEO_ID) else null
    }
    private val companyId: String? by lazy(LazyThreadSafetyMode.NONE) {
        if (intent.hasExtra(EXTRA_COMPANY_ID)) intent.getStringExtra(EXTRA_COMPANY_ID) else null
    }

    private val uiScope = PresenterScope().boundTo(this, Lifecycle.Event.ON_STOP)

    /**
     * Always assigned in onCreate, which runs before the ON_START or ON_RESUME callbacks that call
     * initPlayer and join this job.
     */
    private lateinit var initMediaJob: Job

    private lateinit var playerView: PlayerView
    private lateinit var progressView: View

    //<editor-fold desc="Player & playback state">
    var player: SimpleExoPlayer? = null
    /**
     * Playback position in milliseconds; null means start at startTime, or at the beginning when
     * that is null too.
     */
    private var position: Long? = null
    private var filePath: String? = null
    /**
     * startTime and endTime are the media's trim values multiplied by 1000, so 12.5 becomes 12500
     * ms.
     */
    private var startTime: Long? = null
    private var endTime: Long? = null
    private var playWhenReady: Boolean = true
    //</editor-fold>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_player)

        // A current chronometer, if any, observes this activity's lifecycle alongside the player
        // observer.
        AttemptChronometer.Storage.currentAttemptChronometer?.let { lifecycle.addObserver(it) }
        lifecycle.addObserver(PlayerLifecycleObserver())

        filePath = intent.getStringExtra(EXTRA_FILE_PATH)
        // -1 marks a missing saved position, so a fresh launch or state saved without a position
        // gives null.
        position = savedInstanceState?.getLong(KEY_POSITION, -1)?.takeIf { it != -1L }
        // Defaults to true so playback starts automatically unless the saved state says otherwise.
        playWhenReady = savedInstanceState?.getBoolean(KEY_PLAY_WHEN_READY, true) ?: true

        playerView = findViewById(R.id.player)
        progressView = findViewById(R.id.progress)
        findViewById<ImageView>(R.id.back).apply {
            setOnClickListener { finish() }
        }

        loadMedia()
    }

    private fun loadMedia() {
        initMediaJob = uiScope.launch {
            // Null when there is no videoId or the load response is not Success; then the intent's
            // file path is kept.
            val media: Media? = videoId?.let {
                loadMediaInteractor.load(it)
            }?.let {
                (it as? LoadMediaInteractor.Response.Success)?.media
            }
            // A downloaded copy of the media is used only if its file exists on disk; otherwise
            // the path from the intent stays.
            filePath = media
                ?.let { pathProvider.getMediaPath(it) }
                ?.takeIf { it.exists() }
                ?.absolutePath ?: filePath
            // Zero or negative values mean no trim, so a videoStartTime of 0 leaves startTime
            // null.
            startTime = media?.videoStartTime?.takeIf { it > 0 }?.let { (it * 1000).toLong() }
            endTime = media?.videoEndTime?.takeIf { it > 0 }?.let { (it * 1000).toLong() }
        }
    }

    private fun initPlayer() {
        // Shown until the listener sees STATE_READY.
        progressView.visibility = View.VISIBLE
        uiScope.launch {
            // Waits for loadMedia, because getMediaSource and the seek read filePath, startTime
            // and endTime, which that job sets.
            initMediaJob.join()
            val player = ExoPlayerFactory.newSimpleInstance(this@VideoPlayerActivity)
                .apply {
                    playerView.player = this
                    prepare(getMediaSource())
                    addListener(PlayerListener())
                    // The restored play state is applied, then a saved position takes priority
                    // over startTime for the initial seek.
                    playWhenReady = this@VideoPlayerActivity.playWhenReady
                    (position ?: startTime)?.let { seekTo(it) }
                }
            this@VideoPlayerActivity.player = player

        }
    }

    /**
     * A file path wins over streaming; with neither source, error throws an IllegalStateException
     * inside the launching coroutine.
     */
    private fun getMediaSource() = when {
        filePath != null -> getOfflineMediaSource(filePath!!)
        videoId != null && companyId != null -> getOnlineMediaSource(videoId!!, companyId!!)
        else -> error("No filePath nor videoId provided")
    }

    /**
     * Builds a DASH manifest URL from the API base URL, the company id and the video id.
     */
    private fun getOnlineMediaSource(videoId: String, companyId: String): MediaSource {
        val mediaUrl =
            "${api.appUrl}/mediacache/_definst_/smil:cache0/$companyId/$videoId.smil/manifest.mpd"
        val mediaUri = Uri.parse(mediaUrl)

        val dataSourceFactory: DataSource.Factory = DefaultDataSourceFactory(
            this, Util.getUserAgent(this, "360Learning")
        )

        return DashMediaSource.Factory(dataSourceFactory).createMediaSource(mediaUri)
    }

    /**
     * A local path is parsed as a URI and played as a progressive, non-adaptive source.
     */
    private fun getOfflineMediaSource(filePath: String): MediaSource {
        val mediaUri = Uri.parse(filePath)
        val dataSourceFactory: DataSource.Factory = DefaultDataSourceFactory(
            this, Util.getUserAgent(this, "360Learning")
        )
        return ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(mediaUri)
    }

    /**
     * Copies play state and position out of the player before releasing it so the next initPlayer
     * restores them; does nothing when no player exists.
     */
    private fun releasePlayer() {
        player?.let {
            playWhenReady = it.playWhenReady
            position = it.currentPosition
            it.release()
        }
        player = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The position is written only when known, matching the -1 default read in onCreate.
        position?.let { outState.putLong(KEY_POSITION, it) }
        outState.putBoolean(KEY_PLAY_WHEN_READY, playWhenReady)
    }

    /**
     * Only the error popup's request code closes the activity; any other code is ignored.
     */
    override fun onPopupResult(requestCode: Int, resultCode: Int) {
        when (requestCode) {
            POPUP_REQUEST_ERROR -> finish()
        }
    }

    inner class PlayerListener : Player.EventListener {

        var watchEndJob: Job? = null

        /**
         * STATE_READY hides the spinner and starts end-time polling when a trim end exists; any
         * other state cancels the polling.
         */
        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            if (playbackState == Player.STATE_READY) {
                progressView.visibility = View.GONE

                endTime?.let { watchEnd(it) }
            } else watchEndJob?.cancel()
        }

        /**
         * Every playback error shows the same popup; its result reaches onPopupResult with
         * POPUP_REQUEST_ERROR, which finishes the activity.
         */
        override fun onPlayerError(error: ExoPlaybackException) {
            Popup.safeShow(
                this@VideoPlayerActivity,
                PopupUiModel(
                    R.drawable.ic_placeholder_no_connection,
                    getString(android.R.string.VideoView_error_title),
                    getString(android.R.string.VideoView_error_text_unknown)
                ),
                POPUP_REQUEST_ERROR
            )
        }

        // Polls the playback position every second and stops the player once it passes the end time
        private fun watchEnd(endTime: Long) {
            // The loop only ends by cancellation; with endTime 30000, the first check after the
            // position passes 30000 ms stops the player.
            watchEndJob = uiScope.launch {
                delay(1000)
                while (true) {
                    if ((player?.currentPosition ?: 0L) > endTime) player?.stop()
                    delay(1000)
                }
            }
        }
    }

    private inner class PlayerLifecycleObserver : LifecycleObserver {

        /**
         * On API 24 and above the player lives from start to stop; below it, only from resume to
         * pause.
         */
        private val sdkNOrAbove: Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N

        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        fun onStart() {
            if (sdkNOrAbove) {
                initPlayer()
            }
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        fun onResume() {
            if (!sdkNOrAbove) {
                initPlayer()
            }
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        fun onPause() {
            if (!sdkNOrAbove) {
                releasePlayer()
            }
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        fun onStop() {
            if (sdkNOrAbove) {
                releasePlayer()
            }
        }
    }

    companion object {

        /**
         * Builds an intent for streaming by media and company id; createFileIntent below builds
         * one for a local file.
         */
        fun createIntent(
            context: Context,
            mediaId: String,
            companyId: String
        ) = Intent(context, VideoPlayerActivity::class.java)
            .putExtra(EXTRA_VIDEO_ID, mediaId)
            .putExtra(EXTRA_COMPANY_ID, companyId)

        fun createFileIntent(context: Context, filePath: String) =
            Intent(context, VideoPlayerActivity::class.java).putExtra(EXTRA_FILE_PATH, filePath)

        private const val EXTRA_VIDEO_ID = "videoId"
        private const val EXTRA_COMPANY_ID = "companyId"
        private const val EXTRA_FILE_PATH = "filePath"

        /**
         * Keys under which onSaveInstanceState stores position and play state and onCreate reads
         * them back.
         */
        private const val KEY_POSITION = "position"
        private const val KEY_PLAY_WHEN_READY = "playWhenReady"

        /**
         * Request code that ties the playback error popup to onPopupResult.
         */
        private const val POPUP_REQUEST_ERROR = 1
    }
}
