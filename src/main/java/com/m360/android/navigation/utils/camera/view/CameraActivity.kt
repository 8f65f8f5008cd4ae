/*
 * Opens a screen that hosts a single camera fragment, configured by an integer action that says
 * whether photos, videos or both may be taken. Callers build the launching intent through the
 * companion factories, which store one of the fragment's action constants under its argument key.
 * onCreate reads that extra, falling back to both, and passes it to the fragment factory.
 */
package com.m360.android.navigation.utils.camera.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.m360.android.R

class CameraActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_camera)
        // The fragment is added only on first creation; after recreation the fragment manager
        // restores the existing one, and adding it again would stack a second camera fragment.
        if (savedInstanceState == null) {
            createCameraFragment()
        }
    }

    private fun createCameraFragment() {
        val cameraAction = intent.getIntExtra(CameraFragment.CAMERA_ACTION_ARG, CameraFragment.ACTION_BOTH)
        val cameraFragment = CameraFragment.newInstance(cameraAction)
        supportFragmentManager.beginTransaction().replace(R.id.fragment_container, cameraFragment, CAMERA_FRAGMENT_TAG).commit()
    }

    companion object {
        private const val CAMERA_FRAGMENT_TAG = "CAMERA_FRAGMENT_TAG"

        fun newPhotoIntent(c: Context) = newIntent(c, CameraFragment.ACTION_TAKE_PHOTO)

        fun newVideoIntent(c: Context) = newIntent(c, CameraFragment.ACTION_RECORD_VIDEO)

        fun newPhotoAndVideoIntent(c: Context) = newIntent(c, CameraFragment.ACTION_BOTH)

        private fun newIntent(c: Context, action: Int) = Intent(c, CameraActivity::class.java).also {
            it.putExtra(CameraFragment.CAMERA_ACTION_ARG, action)
        }
    }
}
