/*
 * An activity that plays a Dailymotion video given its id. Callers build the intent with
 * newIntent, which stores the id under VIDEO_ID. onCreate attaches the current attempt
 * chronometer, if there is one, as a lifecycle observer. It then wires the back button and starts
 * the video view with autoplay on. Pause, resume and back presses are all forwarded to the video
 * view.
 */
package com.m360.android.navigation.player.ui.element.view.preview

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity

import com.m360.android.R
import com.m360.android.core.attempt.core.interactor.AttemptChronometer
import com.m360.android.media.ui.viewer.dailymotion.DailymotionVideoView

class DailymotionActivity : AppCompatActivity() {

    /**
     * Read once, on first access in onCreate. A missing extra throws IllegalStateException, and an
     * extra that is present but not a string gives null, which makes the cast throw.
     */
    private val videoId: String by lazy(LazyThreadSafetyMode.NONE) {
        if(!intent.hasExtra(VIDEO_ID)) {
            throw IllegalStateException("Extra $VIDEO_ID is required")
        }

        intent.getStringExtra(VIDEO_ID) as String
    }

    private lateinit var mDmWebVideoView: DailymotionVideoView
    private lateinit var back: ImageView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dailymotion)
        // Lets the chronometer observe this activity's lifecycle events while the video is shown.
        AttemptChronometer.currentAttemptChronometer?.let(lifecycle::addObserver)
        mDmWebVideoView = findViewById(R.id.videoView)
        back = findViewById(R.id.back)
        // The on-screen back arrow takes the same path as the system back press.
        back.setOnClickListener {
            onBackPressed()
        }
        mDmWebVideoView.setAutoPlaying(true)
        mDmWebVideoView.setVideoId(videoId)
    }

    /**
     * super is not called, so whether the activity closes depends on handleBackPress, which
     * receives this activity.
     */
    override fun onBackPressed() {
        mDmWebVideoView.handleBackPress(this)
    }


    override fun onPause() {
        super.onPause()

        mDmWebVideoView.onPause()
    }


    override fun onResume() {
        super.onResume()

        mDmWebVideoView.onResume()
    }

    companion object {
        /**
         * Prefixed with the class name so the key is unlikely to clash with other extras.
         */
        const val VIDEO_ID = "DailymotionActivity_VIDEO_ID"

        fun newIntent(context: Context, videoId: String): Intent {
            val intent = Intent(context, DailymotionActivity::class.java)
            intent.putExtra(VIDEO_ID, videoId)
            return intent
        }
    }
}
