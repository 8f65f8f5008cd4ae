/*
 * Plays a video in a Media3 ExoPlayer, either from a file path given in the intent or from media
 * loaded by id through an injected interactor. onCreate reads the extras and saved state, then
 * launches the load coroutine. A lifecycle observer builds the player on start and releases it on
 * stop, and the build first joins the load job so the URL, token, subtitle and trim times are set
 * before use. Position and play-when-ready carry over across release and saved instance state. An
 * HTTP error retries with a different local file; other errors show a popup that closes the
 * screen.
 */
package com.m360.android.media.ui.viewer

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import androidx.annotation.OptIn
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.MimeTypes
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.common.util.Util
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.HttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import com.m360.android.design.Popup
import com.m360.android.media.ui.R
import com.m360.android.media.ui.databinding.VideoPlayerActivityBinding
import com.m360.mobile.design.PopupUiModel
import com.m360.mobile.id.Id
import com.m360.mobile.media.MediaViewerLifecycleListener
import com.m360.mobile.media.core.entity.IMedia
import com.m360.mobile.media.core.entity.MediaContent
import com.m360.mobile.media.core.interactor.LoadVideoMediaContentInteractor
import java.io.File
import kotlin.time.Duration.Companion.seconds
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

/**
 * Implements the popup listener so that the result of the error popup can finish the activity.
 */
class VideoPlayerActivity : AppCompatActivity(), Popup.Listener {
    private val mediaContentInteractor by inject<LoadVideoMediaContentInteractor>()

    /**
     * Stays null when no video id was passed, so the join in initPlayer returns at once and the
     * intent's file path is used.
     */
    private var initMediaJob: Job? = null
    private var initPlayerJob: Job? = null
    private lateinit var binding: VideoPlayerActivityBinding

    private var player: ExoPlayer? = null

    private var url: String? = null
    private var subtitleUrl: String? = null
    private var filePath: String? = null
    private var authToken: String? = null
    private var playWhenReady = true
    /**
     * Playback position in milliseconds. When it is null, the first seek uses startTime instead.
     */
    private var position: Long? = null
    /**
     * Trim bounds in milliseconds, taken from the media's seconds values.
     */
    private var startTime: Long? = null
    private var endTime: Long? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = VideoPlayerActivityBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)
        MediaViewerLifecycleListener.instance?.let {
            lifecycle.addObserver(it)
        }
        // Added before loadMedia runs, but onStart comes only after onCreate returns, so
        // initMediaJob already exists when initPlayer joins it.
        lifecycle.addObserver(PlayerLifecycleObserver())
        getExtraParams(savedInstanceState)
        initView()
        loadMedia()
    }

    private fun getExtraParams(savedInstanceState: Bundle?) {
        filePath = intent.getStringExtra(EXTRA_FILE_PATH)
        // -1 marks a missing key because onSaveInstanceState writes the position only when one is
        // known. For example, a saved 15000 restores a seek to 15 s.
        position = savedInstanceState?.getLong(KEY_POSITION, -1)?.takeIf { it != -1L }
        playWhenReady = savedInstanceState?.getBoolean(KEY_PLAY_WHEN_READY, true) ?: true
    }

    private fun initView() {
        binding.backButton.setOnClickListener { finish() }
    }

    private fun loadMedia() {
        // With no video id, nothing is launched and playback relies on the file path extra.
        intent.extras?.getString(EXTRA_VIDEO_ID)?.let {
            val videoId = Id<IMedia>(it)
            initMediaJob = lifecycleScope.launch {
                val response = mediaContentInteractor.load(
                    request = LoadVideoMediaContentInteractor.Request(videoId),
                )

                // On any non-success response, every field keeps its value from the intent or from
                // defaults.
                if (response !is LoadVideoMediaContentInteractor.Response.Success) return@launch
                // A token is set only when the remote authentication is the Token variant;
                // otherwise it is null.
                authToken = (response.mediaContent.remote?.authentication as? MediaContent.Remote.Authentication.Token)?.token
                url = response.videoUrl
                // The subtitle URL is dropped when the media hides subtitles, which also hides the
                // subtitle button.
                subtitleUrl = response.videoSubtitleUrl.takeUnless { response.media.hideSubtitle }
                // Replaces the intent's file path. A local path is kept only if the file exists on
                // disk; otherwise the field becomes null.
                filePath = response.mediaContent.local?.filePath?.takeIf { File(it).exists() }
                // Zero or negative seconds become null. For example, 90 becomes 90000 ms.
                startTime = response.media.videoStartTime?.takeIf { it > 0 }?.toDuration(
                    DurationUnit.SECONDS,
                )?.inWholeMilliseconds
                endTime = response.media.videoEndTime?.takeIf { it > 0 }?.toDuration(DurationUnit.SECONDS)?.inWholeMilliseconds
            }
        }
    }

    private fun initPlayer() {
        // Hidden again by PlayerListener once the player reaches STATE_READY.
        binding.progressView.isVisible = true
        initPlayerJob = lifecycleScope.launch {
            // Waits for the media content to be loaded, if any was requested
            initMediaJob?.join()
            // A new player is built on each start, because releasePlayer sets the field to null on
            // stop.
            player = ExoPlayer.Builder(this@VideoPlayerActivity)
                .setMediaSourceFactory(buildMediaSourceFactory())
                .build()
                .apply {
                    binding.playerView.player = this
                    this.playWhenReady = this@VideoPlayerActivity.playWhenReady
                    addListener(PlayerListener())
                    binding.playerView.setShowSubtitleButton(subtitleUrl != null)
                    setMediaItem(getMediaItem())
                    prepare()
                    // Runs after prepare. It uses the restored position first, then the start
                    // time. With neither, the return leaves the apply block and no seek happens.
                    seekTo(position ?: startTime ?: return@apply)
                }
        }
    }

    private fun buildMediaSourceFactory(): DefaultMediaSourceFactory {
        // Sent on every HTTP request made through this factory.
        val headers = mapOf("Authorization" to "Bearer $authToken")
        val dataSourceFactory = DefaultHttpDataSource.Factory()
            .setUserAgent(Util.getUserAgent(this, "360Learning"))
            .setDefaultRequestProperties(headers)

        // DefaultDataSource handles file and content URIs itself and sends http(s) requests
        // through the header-bearing HTTP factory.
        return DefaultMediaSourceFactory(DefaultDataSource.Factory(this, dataSourceFactory))
    }

    private fun getMediaItem(): MediaItem {
        // A local file takes precedence over the remote URL.
        val filePathOrUrl = filePath ?: url ?: error("No filePath nor videoUrl provided")
        return getMediaItem(filePathOrUrl)
    }

    @OptIn(UnstableApi::class)
    private fun getMediaItem(uri: String): MediaItem {
        return MediaItem.Builder()
            .setUri(uri)
            .setSubtitleConfigurations(getSubtitleConfigurations())
            .build()
    }

    @OptIn(UnstableApi::class)
    private fun getSubtitleConfigurations(): List<MediaItem.SubtitleConfiguration> {
        val subtitleConfiguration = subtitleUrl?.let {
            // Builds a single WebVTT track flagged as the default selection, so it shows without
            // user action.
            MediaItem.SubtitleConfiguration.Builder(Uri.parse(it))
                .setMimeType(MimeTypes.TEXT_VTT)
                .setLanguage("EN")
                .setSelectionFlags(C.SELECTION_FLAG_DEFAULT)
                .build()
        }

        // Empty when there is no subtitle URL.
        return listOfNotNull(subtitleConfiguration)
    }

    private fun tryWithOfflineDataSource(): Boolean {
        // The path is used only if it differs from the current item's URI, so an error while
        // already playing the file returns false instead of retrying the same file.
        val localPath = filePath?.takeIf { it != player?.currentMediaItem?.localConfiguration?.uri?.toString() }
        localPath?.let { path ->
            player?.setMediaItem(getMediaItem(path))
            player?.prepare()
        }

        // True means a retry with the local file was started.
        return localPath != null
    }

    private fun releasePlayer() {
        // Cancels a pending build so that the join finishing after stop cannot create a player.
        initPlayerJob?.cancel()
        player?.let {
            // Captured before release so the next initPlayer, or onSaveInstanceState, can resume
            // from here.
            playWhenReady = it.playWhenReady
            position = it.currentPosition
            it.release()
        }
        player = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Null until a player has been released or a position has been restored, and then the key
        // is simply omitted.
        position?.let {
            outState.putLong(KEY_POSITION, it)
        }
        outState.putBoolean(KEY_PLAY_WHEN_READY, playWhenReady)
    }

    /**
     * Only the error popup's request code closes the screen; any other code is ignored.
     */
    override fun onPopupResult(requestCode: Int, resultCode: Int) = when (requestCode) {
        POPUP_REQUEST_ERROR -> finish()
        else -> {}
    }

    private fun showErrorPopup() {
        Popup.safeShow(
            targetActivity = this,
            model = PopupUiModel(
                iconResourceId = R.drawable.ic_placeholder_no_connection,
                title = getString(R.string.VideoView_error_title),
                description = getString(R.string.VideoView_error_text_unknown),
                requestCode = POPUP_REQUEST_ERROR,
            ),
        )
    }

    private inner class PlayerListener : Player.Listener {
        /**
         * Position watcher, active only while the player is in STATE_READY.
         */
        var watchEndJob: Job? = null
        @OptIn(UnstableApi::class)
        override fun onPlaybackStateChanged(playbackState: Int) {
            // Each time the player becomes READY, a watcher starts if an end time exists. Any
            // other state cancels it.
            if (playbackState == Player.STATE_READY) {
                binding.progressView.isVisible = false
                endTime?.let {
                    watchEnd(it)
                }
            } else {
                watchEndJob?.cancel()
            }
        }

        // Polls the playback position every second and stops once the end time is passed
        private fun watchEnd(endTime: Long) {
            // Launched in lifecycleScope, so it also ends when the activity is destroyed.
            watchEndJob = lifecycleScope.launch {
                delay(1.seconds)
                while (true) {
                    // With endTime 60000, playback stops at the first check after 60 s. stop()
                    // then leaves READY, which cancels this loop through onPlaybackStateChanged.
                    if ((player?.currentPosition ?: 0L) > endTime) {
                        player?.stop()
                    }
                    delay(1.seconds)
                }
            }
        }

        override fun onPlayerError(error: PlaybackException) {
            // Only HTTP failures fall back to the local file; if filePath is null or already
            // playing, the error popup is shown instead.
            if (error.cause is HttpDataSource.HttpDataSourceException && tryWithOfflineDataSource()) return
            showErrorPopup()
        }
    }

    private inner class PlayerLifecycleObserver : DefaultLifecycleObserver {
        /**
         * Pairs player creation with onStart and release with onStop, so no player is held while
         * the activity is not visible.
         */
        override fun onStart(owner: LifecycleOwner) = initPlayer()
        override fun onStop(owner: LifecycleOwner) = releasePlayer()
    }

    companion object {
        private const val EXTRA_VIDEO_ID = "videoId"
        private const val EXTRA_FILE_PATH = "filePath"
        private const val KEY_PLAY_WHEN_READY = "playWhenReady"
        private const val KEY_POSITION = "position"

        private const val POPUP_REQUEST_ERROR = 1

        /**
         * Passes the raw id that loadMedia reads to fetch the media content.
         */
        fun createIntent(context: Context, mediaId: Id<IMedia>) =
            Intent(context, VideoPlayerActivity::class.java).putExtra(EXTRA_VIDEO_ID, mediaId.raw)

        /**
         * Carries only a path, so no load job runs and that path is played directly.
         */
        fun createFileIntent(context: Context, filePath: String) =
            Intent(context, VideoPlayerActivity::class.java).putExtra(EXTRA_FILE_PATH, filePath)
    }
}
