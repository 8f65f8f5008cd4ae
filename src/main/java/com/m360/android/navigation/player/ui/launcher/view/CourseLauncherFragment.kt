/*
 * Drives a course launcher screen that shows a cover, a list of items that includes a download
 * block, and a play button, all controlled by an injected presenter. In onCreate, the fragment
 * injects its dependencies, starts the presenter with ids taken from its arguments and builds the
 * adapter, so newInstance must have set those arguments first. The presenter calls back through
 * the View methods. showData stores the ui model and pushes it to the cover, the adapter and the
 * host's listener, and later download-state updates rebuild the adapter items from that stored
 * model. Taps from the adapter, the play button and popups are sent back to presenter methods.
 * Errors appear as toasts, snackbars or popups, and each popup's request code decides what happens
 * when it returns a result.
 */
package com.m360.android.navigation.player.ui.launcher.view

import android.content.Context
import android.graphics.Point
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.m360.android.R
import com.m360.android.core.ancestors.fragment.M360Fragment
import com.m360.android.core.attempt.core.entity.AttemptError
import com.m360.android.core.attempt.ui.mapper.AttemptErrorMessageMapper
import com.m360.android.core.network.api.Api
import com.m360.mobile.offline.core.entity.DownloadState
import com.m360.android.core.resources.core.boundary.ResourcesRepository
import com.m360.android.core.utils.file.MediaPathProvider
import com.m360.android.core.utils.safeShow
import com.m360.android.design.Popup
import com.m360.android.design.PopupUiModel
import com.m360.android.navigation.player.core.entity.AttemptProgress
import com.m360.android.navigation.player.core.entity.LauncherError
import com.m360.android.navigation.player.core.entity.NavItem
import com.m360.android.navigation.player.ui.launcher.CourseLauncherContract
import com.m360.android.navigation.player.ui.launcher.model.CourseLauncherParams
import com.m360.android.navigation.player.ui.launcher.model.CourseLauncherUiModel
import com.m360.android.navigation.player.ui.launcher.view.recycler.CourseLauncherRecyclerViewAdapter
import com.m360.android.navigation.player.ui.launcher.view.recycler.views.CoverView
import com.m360.android.navigation.program.main.view.ProgramActivity
import com.m360.android.navigation.utils.richtext.MediaViewerLauncherImpl
import com.m360.android.offline.download.FileManager
import com.m360.android.util.coroutines.PresenterScope
import com.m360.android.util.coroutines.boundTo
import com.m360.android.util.media.factory.MediaHandlerFactory
import com.m360.android.view.training.DownloadTrainingViewHolder
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import org.joda.time.DateTime
import org.joda.time.Seconds

class CourseLauncherFragment : M360Fragment(), CourseLauncherContract.View,
        DownloadTrainingViewHolder.Listener, Popup.Listener {

    @Inject lateinit var strings: ResourcesRepository
    @Inject lateinit var presenter: CourseLauncherContract.Presenter
    /**
     * Passed with strings into uiModel.getDataItems each time the adapter rows are rebuilt.
     */
    @Inject lateinit var api: Api

    private lateinit var coverView: CoverView
    private lateinit var loadingView: View
    private lateinit var recyclerView: RecyclerView
    private lateinit var playButton: Button
    private lateinit var parentLayout: ConstraintLayout

    private var listener: CourseLauncherListener? = null
    private lateinit var adapter: CourseLauncherRecyclerViewAdapter
    /**
     * Set only in showData, so updateDownloadBlock or a video click arriving before the first
     * showData would throw UninitializedPropertyAccessException.
     */
    private lateinit var uiModel: CourseLauncherUiModel
    /**
     * Time of the most recent download failure, used by popDownloadFailed to throttle snackbars;
     * null until the first failure.
     */
    private var lastFailedDownload: DateTime? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before initPresenter and initAdapter, which both use injected fields.
        AndroidSupportInjection.inject(this)

        initPresenter()
        initAdapter()
    }

    /**
     * The `!!` calls throw if the fragment was built without arguments or without a user or course
     * id; programId alone may be null.
     */
    private fun initPresenter() = presenter.start(
            CourseLauncherParams(
                    userId = arguments!!.getString(KEY_USER_ID)!!,
                    programId = arguments!!.getString(KEY_PROGRAM_ID),
                    courseId = arguments!!.getString(KEY_COURSE_ID)!!
            )
    )

    private fun initAdapter() {

        val mediaPathProvider = MediaPathProvider(requireContext())
        val fileManager = FileManager(mediaPathProvider)
        val mediaHandlerFactory = MediaHandlerFactory(fileManager, api())
        // The launcher's coroutine scope is bound to this fragment's ON_DESTROY event.
        val mediaViewerLauncher = MediaViewerLauncherImpl(
            coroutineScope = PresenterScope().boundTo(this, Lifecycle.Event.ON_DESTROY),
            mediaRepository = elements(),
            mediaHandlerFactory = mediaHandlerFactory
        )

        adapter = CourseLauncherRecyclerViewAdapter(mediaViewerLauncher)
        adapter.listener = this
        // Previews the model's main media with a handler chosen by its media type; does nothing
        // when there is no main media.
        adapter.onVideoClicked = {
            uiModel.mainMedia?.let { media ->
                mediaHandlerFactory.create(media.mediaType).startPreview(requireContext(), media)
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host does not implement CourseLauncherListener.
        listener = context as CourseLauncherListener
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {

        val view = inflater.inflate(R.layout.fragment_course_launcher, container, false)
        initViews(view)
        // Needs coverView and recyclerView, so it must follow initViews.
        adjustLayout()

        return view
    }

    private fun initViews(view: View) {

        loadingView = view.findViewById(R.id.loadingView)

        coverView = view.findViewById(R.id.coverView)
        coverView.onBackButtonClicked = { activity?.finish() }

        recyclerView = view.findViewById(R.id.recyclerView)
        // The adapter already exists because onCreate runs before onCreateView.
        recyclerView.adapter = adapter

        playButton = view.findViewById(R.id.playButton)
        parentLayout = view.findViewById(R.id.constraintLayout) as ConstraintLayout
    }

    private fun adjustLayout() {

        val size = Point()
        // The display size lets ParallaxEffectAnimator place the cover and list in their starting
        // positions.
        requireActivity().windowManager.defaultDisplay.getSize(size)
        ParallaxEffectAnimator(size, coverView, recyclerView).adjustLayoutToInitialState()
    }

    override fun onStop() {
        presenter.stop()
        super.onStop()
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared so presenter callbacks arriving after detach skip the host through the safe
        // calls.
        listener = null
    }

    override fun routeToProgram(programId: String) {
        val intent = ProgramActivity.createIntent(requireActivity(), programId)
        requireActivity().startActivity(intent)
        // Finishing the launcher keeps Back from returning to it after the program opens.
        requireActivity().finish()
    }

    override fun showPlayCourseButton() {
        playButton.visibility = View.VISIBLE
        // The button stays hidden until the presenter calls this; a click asks the presenter to
        // launch, which answers through launchCourse.
        playButton.setOnClickListener { presenter.onLaunchCourse() }
    }

    /**
     * Only relabels the button; whether it is visible still depends on showPlayCourseButton.
     */
    override fun showContinueCourseButton() = playButton.setText(R.string.action_continue)

    override fun showData(uiModel: CourseLauncherUiModel) {

        loadingView.visibility = View.GONE

        listener?.onTableOfContentLoaded(
                uiModel.courseElements,
                uiModel.attemptProgress,
                uiModel.currentAttemptTime
        )
        coverView.show(uiModel.coverViewUiModel)
        // Items are rebuilt from the new model before it is stored, and the stored copy serves
        // later download updates.
        adapter.dataItems = uiModel.getDataItems(strings, api)
        this.uiModel = uiModel
    }

    override fun updateDownloadBlock(state: DownloadState) {
        // Copies the stored model with the new state instead of replacing it, so uiModel keeps its
        // original downloadState and every item is re-derived on each update.
        adapter.dataItems = uiModel.copy(downloadState = state).getDataItems(strings, api)
    }

    override fun showAttemptError(error: AttemptError) {
        // POPUP_REQUEST_ERROR makes onPopupResult finish the activity once this popup returns.
        showPopup(
                iconId = R.drawable.ic_popup_error,
                title = AttemptErrorMessageMapper(requireContext()).getMessage(error),
                requestCode = POPUP_REQUEST_ERROR
        )
    }

    override fun showLauncherError(error: LauncherError) {
        // Toasts cover forbidden delete or cancel actions, snackbars cover download and storage
        // failures, and popups cover a course inside a program or a failed initialization.
        when (error) {
            LauncherError.DELETE_SHARED_MODE_COURSE -> showToast(R.string.delete_forbidden_if_shared)
            LauncherError.CANCEL_SHARED_MODE_COURSE -> showToast(R.string.cancel_download_forbidden_if_shared)
            LauncherError.DELETE_COURSE_IN_PROGRAM -> showToast(R.string.delete_forbidden_if_course_in_program)
            LauncherError.DOWNLOAD_FAILED -> popDownloadFailed()
            LauncherError.NOT_ENOUGH_SPACE -> popSnackBar(R.string.error_storage_insufficient_message)
            LauncherError.COURSE_IN_PROGRAM -> popCourseInProgram()
            LauncherError.INITIALIZATION_FAILED -> showInitializationFailed()
        }
    }

    private fun showToast(@StringRes stringResId: Int) {
        Toast.makeText(context, resources.getText(stringResId), Toast.LENGTH_SHORT).show()
    }

    // Only shows the message again if the previous failure is more than 10 seconds old
    private fun popDownloadFailed() {

        // The gap is measured from the latest failure, not the last shown one. For example,
        // failures at 0 s, 5 s and 14 s show a snackbar only at 0 s, since 5 s and then 9 s are
        // each at most 10 seconds after the previous failure.
        if (lastFailedDownload == null || Seconds.secondsBetween(lastFailedDownload, DateTime())
                        .isGreaterThan(Seconds.seconds(10))
        ) {
            popSnackBar(R.string.error_occured_while_downloading_course)
        }
        // The timestamp updates on every failure, shown or not, so failures that keep arriving
        // less than 10 seconds apart stay silent.
        lastFailedDownload = DateTime()
    }

    private fun popSnackBar(@StringRes messageStringId: Int) =
            Snackbar.make(parentLayout, messageStringId, Snackbar.LENGTH_LONG).show()

    private fun popCourseInProgram() {
        // This request code matches neither code handled in onPopupResult, so this popup's result
        // triggers no action.
        Popup.safeShow(
                this, PopupUiModel(
                iconResourceId = R.drawable.ic_popup_info,
                title = getString(R.string.alert_download_forbidden_if_in_program)
        ), 34162
        )
    }

    private fun showPopup(
            iconId: Int,
            title: String,
            requestCode: Int = 34162
    ) {
        Popup.safeShow(
                this, PopupUiModel(
                iconResourceId = iconId,
                title = title
        ), requestCode
        )
    }

    private fun showInitializationFailed() {
        showPopup(
                iconId = R.drawable.ic_placeholder_no_connection,
                title = getString(R.string.alert_no_connection)
        )
    }

    override fun recreate() {
        // Passes the host activity, which is null if the fragment is detached.
        ActivityRecreator(activity).recreate()
    }

    override fun launchCourse(attemptId: String) {
        // Dropped if the fragment is detached, since listener is null then.
        listener?.onLaunchCourse(attemptId)
    }

    override fun showRedirectToProgramAlert() {
        // POPUP_REQUEST_REDIRECT_PROGRAM makes onPopupResult call presenter.onRedirectedToProgram.
        showPopup(
                iconId = R.drawable.ic_popup_info,
                title = getString(R.string.dialog_redirect_to_program),
                requestCode = POPUP_REQUEST_REDIRECT_PROGRAM
        )
    }

    /**
     * The three download-block callbacks from the adapter each forward directly to the matching
     * presenter action.
     */
    override fun onDownloadTrainingClick() {
        presenter.onDownloadCourseButtonClick()
    }

    override fun onCancelTrainingDownloadClick() {
        presenter.onCancelCourseDownloadButtonClick()
    }

    override fun onDeleteDownloadedTrainingClick() {
        presenter.onDeleteCourseButtonClick()
    }

    override fun onPopupResult(requestCode: Int, resultCode: Int) {
        // resultCode is ignored, so any result for these two codes triggers the action, and other
        // codes do nothing.
        when (requestCode) {
            POPUP_REQUEST_REDIRECT_PROGRAM -> presenter.onRedirectedToProgram()
            POPUP_REQUEST_ERROR -> activity?.finish()
        }
    }

    /**
     * Must be implemented by the host activity, as onAttach casts its context to this type.
     */
    interface CourseLauncherListener {
        fun onTableOfContentLoaded(
                courseElements: List<NavItem>,
                attemptProgress: AttemptProgress,
                currentAttemptTime: Long
        )

        fun onLaunchCourse(attemptId: String)
    }

    companion object Factory {

        private const val KEY_USER_ID = "key_user_id"

        private const val KEY_PROGRAM_ID = "key_program_id"
        private const val KEY_COURSE_ID = "key_course_id"
        /**
         * The only public key; this class writes it but never reads it.
         */
        const val KEY_OFFLINE = "key_offline"

        /**
         * Popup request codes that onPopupResult branches on.
         */
        private const val POPUP_REQUEST_REDIRECT_PROGRAM = 1
        private const val POPUP_REQUEST_ERROR = 2

        /**
         * Writes every argument that initPresenter reads; a null programId is stored and later
         * passed on as null.
         */
        fun newInstance(
                offline: Boolean,
                userId: String,
                programId: String?,
                courseId: String
        ): CourseLauncherFragment {
            val fragment = CourseLauncherFragment()
            val args = Bundle()
            args.putBoolean(KEY_OFFLINE, offline)
            args.putString(KEY_USER_ID, userId)
            args.putString(KEY_PROGRAM_ID, programId)
            args.putString(KEY_COURSE_ID, courseId)
            fragment.arguments = args
            return fragment
        }
    }
}
