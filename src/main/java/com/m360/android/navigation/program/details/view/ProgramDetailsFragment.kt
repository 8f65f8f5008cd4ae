/*
 * Shows one program's details as the view half of a presenter contract: it renders whatever the
 * injected presenter pushes and forwards every user action back to it. The program id comes from
 * the fragment arguments set by newInstance. onViewCreated binds the views and then calls
 * presenter.start. onResume asks the presenter for a refresh. The presenter answers through
 * setUiModel, which shows exactly one of the loading, error or list panels, or through callbacks
 * that open dialogs, external map or web intents, media previews, or the course player.
 */
package com.m360.android.navigation.program.details.view

import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.m360.android.R
import com.m360.android.core.courseelement.core.entity.Media
import com.m360.android.core.program.core.entity.DetailedModule
import com.m360.android.core.utils.image.ImageManagerFactory
import com.m360.android.design.list.MarginItemDecoration
import com.m360.android.design.list.PlaceholderView
import com.m360.android.design.training.NonCourseModuleUiModel
import com.m360.android.navigation.player.ui.module.PlayerFactory
import com.m360.android.navigation.program.details.ProgramDetailsContract
import com.m360.android.navigation.program.details.model.ProgramDetailsUiModel
import com.m360.mobile.design.TrainingUiModel
import com.m360.mobile.program.core.entity.Geocode
import dagger.android.support.DaggerFragment
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import javax.inject.Inject

class ProgramDetailsFragment : DaggerFragment(), ProgramDetailsContract.View, ProgramDetailsAdapter.Listener {

    /**
     * Unsynchronized lazy read, first used in onViewCreated. It throws when the arguments lack the
     * key, for example when the fragment was built without newInstance.
     */
    private val programId by lazy(LazyThreadSafetyMode.NONE) {
        val arguments = arguments?.takeIf { it.containsKey(KEY_PROGRAM_ID) }
            ?: throw IllegalStateException("Extra $KEY_PROGRAM_ID is required")
        // If the key is present but holds null, the cast to non-null String throws.
        arguments.getString(KEY_PROGRAM_ID) as String
    }

    /**
     * The four injected fields are set by DaggerFragment during onAttach, so they are ready before
     * onViewCreated uses them.
     */
    @Inject
    lateinit var presenter: ProgramDetailsContract.Presenter

    @Inject
    lateinit var imageManagerFactory: ImageManagerFactory

    @Inject
    lateinit var adapter: ProgramDetailsAdapter

    @Inject
    lateinit var playerFactory: PlayerFactory

    /**
     * The view fields are bound only in initViews. A presenter callback arriving before
     * onViewCreated would throw UninitializedPropertyAccessException.
     */
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private lateinit var recyclerView: RecyclerView
    private lateinit var emptyView: PlaceholderView
    private lateinit var loadingView: View
    private lateinit var buttonBar: View
    private lateinit var backButton: TextView
    private lateinit var continueButton: TextView

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.fragment_program_details, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views are bound before the presenter starts, because start may call setUiModel at once.
        initViews(view)
        presenter.start(programId)
    }

    override fun onResume() {
        super.onResume()
        // This also runs on the first display, right after start, so the presenter gets start
        // followed by onRefresh.
        presenter.onRefresh()
    }

    private fun initViews(view: View) {
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout)
        swipeRefreshLayout.setOnRefreshListener { presenter.onRefresh() }

        recyclerView = view.findViewById(R.id.recyclerView)
        initRecyclerView()

        emptyView = view.findViewById(R.id.emptyView)
        emptyView.setOnActionButtonClickListener { presenter.onRetry() }

        loadingView = view.findViewById(R.id.loadingView)

        buttonBar = view.findViewById(R.id.buttonBar)

        backButton = view.findViewById(R.id.backButton)
        backButton.setOnClickListener { presenter.onBack() }

        continueButton = view.findViewById(R.id.continueButton)
        continueButton.setOnClickListener { presenter.onContinue() }
    }

    private fun initRecyclerView() {
        // The adapter is injected empty; showContent replaces its items on every content update.
        recyclerView.adapter = adapter
        // Lists hold the adapter's item view types each decoration applies to
        recyclerView.addItemDecoration(
            MarginItemDecoration(
                resources,
                left = R.dimen.list_item_view_padding,
                bottom = R.dimen.recycler_view_inter_margin,
                right = R.dimen.list_item_view_padding,
                itemViewTypes = listOf(2, 4, 3)
            )
        )
        // A second decoration gives a larger bottom margin to a separate item view type.
        recyclerView.addItemDecoration(
            MarginItemDecoration(
                resources,
                bottom = R.dimen.recycler_view_inter_margin_big,
                itemViewTypes = listOf(1)
            )
        )
    }

    /**
     * Every branch sets the visibility of the loading view, the empty view and the list, so only
     * one of them shows after any model.
     */
    override fun setUiModel(uiModel: ProgramDetailsUiModel) = when (uiModel) {
        ProgramDetailsUiModel.Loading -> showLoading()
        ProgramDetailsUiModel.Failure -> showError()
        is ProgramDetailsUiModel.Content -> showContent(uiModel)
    }

    private fun showLoading() {
        swipeRefreshLayout.isVisible = false
        emptyView.isVisible = false
        loadingView.isVisible = true
        // The button bar stays hidden while loading and on failure; only showContent can bring it
        // back.
        buttonBar.isVisible = false
    }

    private fun showError() {
        buttonBar.isVisible = false
        swipeRefreshLayout.isVisible = false
        emptyView.isVisible = true
        loadingView.isVisible = false
    }

    private fun showContent(uiModel: ProgramDetailsUiModel.Content) {
        // Mirrors the model's flag, so the pull-to-refresh spinner stops only when the presenter
        // sends content that is not refreshing.
        swipeRefreshLayout.isRefreshing = uiModel.isRefreshing
        swipeRefreshLayout.isVisible = true
        emptyView.isVisible = false
        loadingView.isVisible = false

        // A new mapper builds the full item list on each call, and the adapter's list is replaced
        // rather than patched.
        adapter.items = ProgramDetailsUiModelToItemMapper().map(uiModel)

        // Null actions hide the whole bar. A null back action makes the back button invisible,
        // which keeps its layout space, while the continue button stays shown.
        buttonBar.isVisible = uiModel.actions != null
        backButton.isInvisible = uiModel.actions?.backAction == null
        backButton.text = uiModel.actions?.backAction
        continueButton.text = uiModel.actions?.continueAction
        // Continue is disabled when actions are null or the flag is false.
        continueButton.isEnabled = uiModel.actions?.isContinueActionEnabled ?: false
    }

    /**
     * This overload shows a dismissable alert with the message and leaves the panels as they are,
     * unlike the private no-argument showError.
     */
    override fun showError(error: String) {
        AlertDialog.Builder(requireContext())
            .setMessage(error)
            .setPositiveButton(R.string.ok, null)
            .show()
    }

    override fun askForFreeMySeatConfirmation() {
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.action_free_my_seat)
            .setMessage(R.string.alert_free_my_seat)
            .setNegativeButton(R.string.no, null)
            .setPositiveButton(R.string.yes) { _, _ -> presenter.onFreeMySeatConfirmed() }
            .show()
    }

    /**
     * Custom dialog with a free-text comment. The text is forwarded as typed, possibly empty, and
     * the dialog closes only after the presenter is notified. Cancel closes it without any
     * presenter call.
     */
    override fun askForRegistrationRequest() {
        val dialog = Dialog(requireContext())
        dialog.setContentView(R.layout.dialog_program_registration)

        val confirm = dialog.findViewById<Button>(R.id.registration_dialog_confirm_button)
        val cancel = dialog.findViewById<Button>(R.id.registration_dialog_cancel_button)
        val userComment = dialog.findViewById<EditText>(R.id.messageEditText)

        cancel.setOnClickListener { dialog.dismiss() }
        confirm.setOnClickListener {
            presenter.onRegistrationRequested(userComment.text.toString())
            dialog.dismiss()
        }

        dialog.show()
    }

    /**
     * The callback is not run here; it is handed to the presenter only if the user taps yes.
     */
    override fun askJoinProgramConfirmation(callback: () -> Unit) {
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.join_program_action)
            .setMessage(R.string.join_program_message)
            .setNegativeButton(R.string.no, null)
            .setPositiveButton(R.string.yes) { _, _ ->
                presenter.onJoinProgramConfirmed(callback)
            }
            .show()
    }

    override fun onMediaClick() {
        presenter.onMediaClick()
    }

    override fun showMedia(media: Media) {
        imageManagerFactory.media(media).startPreview(requireContext(), media)
    }

    override fun onDownloadTrainingClick() {
        presenter.onDownloadProgram()
    }

    override fun onCancelTrainingDownloadClick() {
        presenter.onCancelProgramDownload()
    }

    override fun onDeleteDownloadedTrainingClick() {
        presenter.onDeleteDownloadedProgram()
    }

    fun onTrainingFavoriteClick(trainingUiModel: TrainingUiModel) {
        /* not implemented */
    }

    override fun onTrainingClick(trainingUiModel: TrainingUiModel) {
        presenter.onCourseModuleClick(trainingUiModel)
    }

    override fun onNonCourseModuleClick(nonCourseModuleUiModel: NonCourseModuleUiModel) {
        presenter.onNonCourseModuleClick(nonCourseModuleUiModel)
    }

    override fun showWebinar(url: String) {
        val videoUri = Uri.parse(url).takeIf { it.scheme != null } ?: Uri.parse("http://$url")
        val videoIntent = Intent(Intent.ACTION_VIEW, videoUri)

        AlertDialog.Builder(requireContext())
            .setMessage(getString(R.string.dialog_leave_application_description_webinar, url))
            .setNegativeButton(R.string.cancel, null)
            .setPositiveButton(R.string.ok) { _, _ -> startActivity(videoIntent) }
            .show()
    }

    /**
     * The intent is built up front, but it starts only if the user confirms leaving the app.
     */
    override fun showClassroom(geocode: Geocode?, address: String?) {
        val classroomIntent = getClassroomIntent(geocode, address)

        AlertDialog.Builder(requireContext())
            .setMessage(R.string.dialog_leave_application_description_classroom)
            .setNegativeButton(R.string.cancel, null)
            .setPositiveButton(R.string.ok) { _, _ -> startActivity(classroomIntent) }
            .show()
    }

    private fun getClassroomIntent(geocode: Geocode?, address: String?): Intent {
        // Coordinates win when a geocode is present, giving "lat,lng". Otherwise the address is
        // URL-encoded, for example "a b" becomes "a+b", and a null address becomes an empty
        // string. The catch yields an empty query if the charset name is rejected.
        val queryLocation = geocode?.let { "${geocode.lat},${geocode.lng}" } ?: try {
            URLEncoder.encode(address.orEmpty(), "utf-8")
        } catch (e: UnsupportedEncodingException) {
            ""
        }

        // The location goes in the daddr parameter of the Google Maps URL, which marks it as the
        // destination.
        val intentUri = Uri.parse("http://maps.google.com/maps?daddr=$queryLocation")
        return Intent(Intent.ACTION_VIEW, intentUri)
    }

    /**
     * Both courseId and the module mode must be non-null, or the !! operators throw before any
     * activity starts. A null maxDuration is passed as 0, and minScoreForSuccess is converted with
     * toInt, which drops any fractional part of a floating value.
     */
    override fun showCoursePlayer(programId: String, course: DetailedModule) {
        val module = course.module

        startActivity(
            playerFactory.newProgramIntent(
                requireContext(),
                course.courseId!!,
                programId,
                module.mode!!,
                module.maxDuration ?: 0,
                module.minDuration,
                module.minScoreForSuccess.toInt(),
                module.canBeOffline
            )
        )
    }

    companion object {

        private const val KEY_PROGRAM_ID = "programId"

        /**
         * Stores the id under the same key that the programId lazy reads back.
         */
        fun newInstance(programId: String) =
            ProgramDetailsFragment().apply {
                arguments = bundleOf(KEY_PROGRAM_ID to programId)
            }
    }
}
