/*
 * Plays one Dailymotion video, identified by an ID from an intent extra, in a DailymotionVideoView
 * with autoplay on. The on-screen back button and system back both go to the view's
 * handleBackPress. onPause and onResume are forwarded to the view after the superclass calls. The
 * shared media lifecycle observer is registered when one exists.
 */
package com.m360.android.media.ui.viewer.dailymotion

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity

import com.m360.android.media.ui.R
import com.m360.mobile.media.MediaViewerLifecycleListener

class DailymotionActivity : AppCompatActivity() {

    companion object {
        private const val VIDEO_ID = "DailymotionActivity_VIDEO_ID"

        fun newIntent(context: Context, videoId: String) =
            Intent(context, DailymotionActivity::class.java).apply {
                putExtra(VIDEO_ID, videoId)
            }
    }

    private lateinit var back: ImageView
    private lateinit var videoView: DailymotionVideoView

    private val videoId by lazy(LazyThreadSafetyMode.NONE) {
        // Read on first use in onCreate; a missing extra throws IllegalStateException.
        check(intent.hasExtra(VIDEO_ID)) { "Extra $VIDEO_ID is required" }
        intent.getStringExtra(VIDEO_ID)!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dailymotion)
        (MediaViewerLifecycleListener.instance)?.let {
            lifecycle.addObserver(it)
        }
        videoView = findViewById(R.id.videoView)
        back = findViewById(R.id.back)
        back.setOnClickListener { onBackPressed() }
        videoView.setAutoPlaying(true)
        videoView.setVideoId(videoId)
    }

    override fun onBackPressed() {
        // super is not called, so closing the screen is left to handleBackPress, which is given
        // this activity.
        videoView.handleBackPress(this)
    }

    override fun onPause() {
        super.onPause()
        videoView.onPause()
    }

    override fun onResume() {
        super.onResume()
        videoView.onResume()
    }
}
