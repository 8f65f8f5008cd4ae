/*
 * Hosts one CameraFragment, whose mode comes from an int extra. That extra is set by the companion
 * factory methods, which callers use to build the launching Intent.
 */
package com.m360.android.attachments.camera.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.m360.android.attachments.R

class CameraActivity : AppCompatActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_camera)

        // A recreated activity gets its fragment back from the fragment manager, so adding it
        // again would stack a second copy.
        if (savedInstanceState == null) {
            createCameraFragment()
        }
    }

    /**
     * If the extra is absent, the fragment gets ACTION_BOTH.
     */
    private fun createCameraFragment() {
        // Action codes: 1 = video, 2 = photo, 3 = photo and video
        val action = intent.getIntExtra("CAMERA_ACTION_ARG", CameraFragment.ACTION_BOTH)

        supportFragmentManager
            .beginTransaction()
            .replace(R.id.fragment_container, CameraFragment.newInstance(action), CAMERA_FRAGMENT_TAG)
            .commit()
    }

    companion object {

        private const val CAMERA_FRAGMENT_TAG = "CAMERA_FRAGMENT_TAG"

        fun newPhotoIntent(c: Context): Intent = newIntent(c, CameraFragment.ACTION_TAKE_PHOTO)

        fun newVideoIntent(c: Context): Intent = newIntent(c, CameraFragment.ACTION_RECORD_VIDEO)

        fun newPhotoAndVideoIntent(c: Context): Intent =
            newIntent(c, CameraFragment.ACTION_BOTH)

        /**
         * The extra key must match the one read in createCameraFragment, or the mode silently
         * falls back to the default.
         */
        private fun newIntent(c: Context, action: Int): Intent {
            return Intent(c, CameraActivity::class.java).apply {
                putExtra("CAMERA_ACTION_ARG", action)
            }
        }
    }
}
