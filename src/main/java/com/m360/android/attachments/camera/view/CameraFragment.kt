/*
 * Hosts a camera screen that takes a photo or records a video, then ends its activity with the
 * outcome. Once the layout is inflated, the fragment binds its views, wires its listeners and
 * shows the buttons for the requested action, in that order. A photo tap hands the captured bitmap
 * to the injected presenter. A video tap asks the presenter to record, and the presenter-facing
 * callbacks startRecordingVideo, finishWithResult and finishWithError drive the UI and the
 * activity result. The camera runs only between onResume and onPause.
 */
package com.m360.android.attachments.camera.view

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
import com.m360.android.attachments.R
import com.m360.android.attachments.camera.CameraContract
import com.wonderkiln.camerakit.CameraKitError
import com.wonderkiln.camerakit.CameraKitEvent
import com.wonderkiln.camerakit.CameraKitEventListener
import com.wonderkiln.camerakit.CameraKitImage
import com.wonderkiln.camerakit.CameraKitVideo
import com.wonderkiln.camerakit.CameraView
import dagger.android.support.DaggerFragment
import java.io.File
import javax.inject.Inject

class CameraFragment : DaggerFragment(), CameraContract.View {

    private lateinit var photoFab: FloatingActionButton
    private lateinit var switchCameraFab: FloatingActionButton
    private lateinit var videoFab: FloatingActionButton
    private lateinit var cameraView: CameraView
    /**
     * True between startRecordingVideo and stopRecordingVideo, and decides whether a video-button
     * tap stops recording or asks for a new one.
     */
    private var videoRecording: Boolean = false

    @Inject
    lateinit var presenter: CameraContract.Presenter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_camera, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views must be bound first, because the next two steps read lateinit fields and would
        // throw if run before this.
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
        switchCameraFab.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                cameraView.toggleFacing()
            }
        })
        cameraView.addCameraKitListener(object : CameraKitEventListener {

            // A finished recording ends the activity directly with a file URI, without passing
            // through the presenter.
            override fun onVideo(cameraKit: CameraKitVideo) {
                finishWithResult(Uri.fromFile(cameraKit.videoFile))
            }

            override fun onImage(cameraKit: CameraKitImage) {
                presenter.onImageShot(cameraKit.bitmap)
            }

            override fun onError(cameraKit: CameraKitError) {

            }

            override fun onEvent(cameraKit: CameraKitEvent) {

            }
        })
        photoFab.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                cameraView.captureImage()
            }
        })
        videoFab.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (videoRecording) {
                    stopRecordingVideo()
                } else {
                    // Only the presenter is asked here; the flag and button change once
                    // startRecordingVideo is called with a file.
                    presenter.recordVideo()
                }

            }
        })
    }

    private fun initFabVisibilities() {
        // Any action other than video-only shows the photo button, any other than photo-only shows the video button
        val action = arguments?.getInt(CAMERA_ACTION_ARG, Int.MIN_VALUE) ?: ACTION_BOTH
        photoFab.visibility = if (action != ACTION_RECORD_VIDEO) View.VISIBLE else View.GONE
        videoFab.visibility = if (action != ACTION_TAKE_PHOTO) View.VISIBLE else View.GONE
    }

    override fun finishWithResult(uri: Uri) {
        val intent = Intent()
        intent.data = uri
        // The URI travels as the intent's data with RESULT_OK, and then the host activity closes.
        requireActivity().setResult(Activity.RESULT_OK, intent)
        requireActivity().finish()
    }

    override fun finishWithError(message: String?) {
        Toast.makeText(requireActivity(), message, Toast.LENGTH_SHORT).show()
        // No result is set before finishing.
        requireActivity().finish()
    }

    override fun startRecordingVideo(videoFile: File) {
        cameraView.captureVideo(videoFile)
        videoFab.setImageResource(R.drawable.ic_stop)
        // The stop icon and red background mark an active recording, and stopRecordingVideo
        // restores the idle look.
        videoFab.setBackgroundColor(Color.RED)
        videoRecording = true
    }

    private fun stopRecordingVideo() {
        cameraView.stopVideo()
        videoFab.setImageResource(R.drawable.ic_videocam_white_24dp)
        videoFab.setBackgroundColor(Color.TRANSPARENT)
        videoRecording = false
    }

    override fun onResume() {
        super.onResume()
        // Starting here and stopping in onPause means the camera is held only while the fragment
        // is in the foreground.
        cameraView.start()
    }

    override fun onPause() {
        super.onPause()
        cameraView.stop()
    }

    companion object {
        const val CAMERA_ACTION_ARG = "CAMERA_ACTION_ARG"
        const val ACTION_RECORD_VIDEO = 1
        const val ACTION_TAKE_PHOTO = 2
        const val ACTION_BOTH = 3
        /**
         * The action is stored in the arguments bundle, which the framework keeps when it
         * re-creates the fragment, so initFabVisibilities can read it again after re-creation.
         */
        internal fun newInstance(action: Int): CameraFragment {
            val args = Bundle()
            args.putInt(CAMERA_ACTION_ARG, action)
            val fragment = CameraFragment()
            fragment.arguments = args
            return fragment
        }
    }

}
