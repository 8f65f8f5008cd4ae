/*
 * Shows a camera preview with buttons for taking a photo, starting or stopping a video and
 * switching the lens, and hands captured media to an injected presenter. onViewCreated binds the
 * views, wires the listeners, then hides buttons according to the action argument. Camera
 * callbacks pass JPEG bytes or the video file to the presenter, which closes the host activity
 * through finishWithResult or finishWithError. The preview runs only between onResume and onPause.
 * The video button and the start and stop helpers share the videoRecording flag.
 */
package com.m360.android.navigation.utils.camera.view

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.m360.android.R
import com.m360.android.navigation.utils.camera.CameraContract
import com.wonderkiln.camerakit.CameraKitError
import com.wonderkiln.camerakit.CameraKitEvent
import com.wonderkiln.camerakit.CameraKitEventListener
import com.wonderkiln.camerakit.CameraKitImage
import com.wonderkiln.camerakit.CameraKitVideo
import com.wonderkiln.camerakit.CameraView
import dagger.android.support.DaggerFragment
import javax.inject.Inject

class CameraFragment : DaggerFragment(), CameraContract.View {

    @Inject
    lateinit var presenter: CameraContract.Presenter

    private lateinit var cameraView: CameraView

    private lateinit var photoFab: FloatingActionButton

    private lateinit var videoFab: FloatingActionButton

    private lateinit var switchCameraFab: FloatingActionButton

    /**
     * True between a captureVideo call and its matching stopVideo call; the video button uses it
     * to choose which of the two to run.
     */
    private var videoRecording = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_camera, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // findViews must run first, because setListeners and initFabVisibilities read lateinit
        // fields that would throw if still unset.
        findViews(view)
        setListeners()
        initFabVisibilities()
    }

    private fun findViews(view: View) {
        cameraView = view.findViewById(R.id.cameraView)
        photoFab = view.findViewById(R.id.take_picture_fab)
        videoFab = view.findViewById(R.id.record_video_fab)
        switchCameraFab = view.findViewById(R.id.switch_camera_fab)
    }


    private fun setListeners() {
        switchCameraFab.setOnClickListener {
            cameraView.toggleFacing()
        }
        cameraView.addCameraKitListener(object : CameraKitEventListener {
            override fun onVideo(cameraKit: CameraKitVideo) {
                presenter.onVideoShot(cameraKit.videoFile)
            }

            // Events and errors are not handled here; only image and video results reach the
            // presenter.
            override fun onEvent(cameraKit: CameraKitEvent) {
            }

            override fun onError(cameraKit: CameraKitError) {
            }

            override fun onImage(cameraKit: CameraKitImage) {
                presenter.onImageShot(cameraKit.jpeg)
            }

        })

        photoFab.setOnClickListener {
            cameraView.captureImage()
        }
        videoFab.setOnClickListener {
            if (videoRecording) {
                stopRecordingVideo()
            } else {
                startRecordingVideo()
            }
        }
    }


    private fun initFabVisibilities() {
        // With no arguments the action is ACTION_BOTH. If the key is missing, MIN_VALUE matches
        // neither single action, so both buttons stay visible. For ACTION_RECORD_VIDEO (1) only
        // the photo button is hidden.
        val cameraAction = arguments?.getInt(CAMERA_ACTION_ARG, Integer.MIN_VALUE) ?: ACTION_BOTH
        photoFab.visibility = if (cameraAction == ACTION_RECORD_VIDEO) View.GONE else View.VISIBLE
        videoFab.visibility = if (cameraAction == ACTION_TAKE_PHOTO) View.GONE else View.VISIBLE
    }

    /**
     * The URI is returned as the data of a RESULT_OK intent to whoever started the activity.
     */
    override fun finishWithResult(uri: Uri) {
        val res = Intent().setData(uri)
        requireActivity().setResult(Activity.RESULT_OK, res)
        requireActivity().finish()
    }

    /**
     * No result is set, so the caller receives the activity's default canceled result after the
     * toast.
     */
    override fun finishWithError(message: String?) {
        Toast.makeText(requireActivity(), message, Toast.LENGTH_SHORT).show()
        requireActivity().finish()
    }

    /**
     * While recording, the button shows a red stop icon; stopRecordingVideo restores the camera
     * icon and the transparent background.
     */
    private fun startRecordingVideo() {
        cameraView.captureVideo()
        videoFab.setImageResource(R.drawable.ic_stop)
        videoFab.setBackgroundColor(Color.RED)
        videoRecording = true
    }

    private fun stopRecordingVideo() {
        cameraView.stopVideo()
        videoFab.setImageResource(R.drawable.ic_videocam_white_24dp)
        videoFab.setBackgroundColor(Color.TRANSPARENT)
        videoRecording = false
    }

    /**
     * The preview is opened on resume and released on pause, so the camera is held only while the
     * fragment is in the foreground.
     */
    override fun onResume() {
        super.onResume()
        cameraView.start()
    }

    override fun onPause() {
        super.onPause()
        cameraView.stop()
    }


    companion object {
        internal const val CAMERA_ACTION_ARG = "CAMERA_ACTION_ARG"
        internal const val ACTION_RECORD_VIDEO = 1
        internal const val ACTION_TAKE_PHOTO = 2
        internal const val ACTION_BOTH = 3

        /**
         * The action goes into the arguments bundle so it survives fragment recreation;
         * initFabVisibilities reads it back.
         */
        internal fun newInstance(cameraAction: Int) = CameraFragment().also {
            it.arguments = Bundle().also {
                it.putInt(CAMERA_ACTION_ARG, cameraAction)
            }
        }
    }
}
