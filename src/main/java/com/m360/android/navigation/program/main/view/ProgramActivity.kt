/*
 * Shows one program's screen: a header, an agenda of modules and a post feed, all in a single
 * RecyclerView through a ProgramAdapter built from the injected module and feed adapters. The
 * program id comes from the launching intent, and onCreate passes it to presenter.start once the
 * views are built. From then on, setUiModel receives ProgramUiModel states and switches the layout
 * between loading, error and content. Clicks from the header, the module rows, the feed and the
 * create-post bar are forwarded to the presenter. The presenter's contract calls back into the
 * dialog and navigation methods here. Swipe-to-refresh, onRestart and the create-post result all
 * feed new work back into the presenter.
 */
package com.m360.android.navigation.program.main.view

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.snackbar.BaseTransientBottomBar.LENGTH_SHORT
import com.google.android.material.snackbar.Snackbar
import com.m360.android.R
import com.m360.android.classroom.navigation.ContextLocationNavigator
import com.m360.android.core.amplitude.FeatureAnalytics
import com.m360.android.core.amplitude.model.ChangeAppHashApp
import com.m360.android.core.program.core.entity.DetailedModule
import com.m360.android.databinding.ActivityProgramBinding
import com.m360.android.design.LastItemScrollListener
import com.m360.android.design.extensions.setTransparentStatusBar
import com.m360.android.design.list.MarginItemDecoration
import com.m360.android.feed.ui.FeedFlowController
import com.m360.android.flowcontroller.FeedFlowControllerImpl
import com.m360.android.feed.ui.view.FeedViewListener
import com.m360.android.feed.ui.view.PostActionsBottomSheet
import com.m360.android.feed.ui.view.adapter.FeedRecyclerAdapter
import com.m360.android.forum.ui.createpost.view.CreatePostActivity
import com.m360.android.media.ui.navigator.MediaPreviewStarter
import com.m360.android.navigation.program.main.ProgramMainContract
import com.m360.android.navigation.program.main.model.ProgramUiModel
import com.m360.android.navigation.program.members.view.ProgramMemberListActivity
import com.m360.android.navigation.program.modules.view.ProgramModulesActivity
import com.m360.android.richtext.MediaViewerLauncher
import com.m360.android.util.extensions.addWindowInsetToTopMargin
import com.m360.android.util.extensions.extra
import com.m360.android.util.extensions.show
import com.m360.android.util.presenterInViewModel
import com.m360.mobile.achievements.ui.update.presenter.AchievementsUpdatePresenter
import com.m360.mobile.classroom.navigation.LocationNavigation
import com.m360.mobile.design.ClassroomUiModel
import com.m360.mobile.design.ErrorUiModel
import com.m360.mobile.design.TrainingUiModel
import com.m360.mobile.feed.ui.model.FeedUiModel
import com.m360.mobile.media.core.entity.Media
import dagger.android.support.DaggerAppCompatActivity
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.parametersOf
import javax.inject.Inject

/**
 * Implements several listener and delegate interfaces so that every callback lands on this
 * activity. The programHeaderViewListener, mediaViewerLauncher and requireContext overrides exist
 * to satisfy those interfaces.
 */
internal class ProgramActivity : DaggerAppCompatActivity(),
    ProgramMainContract.View,
    ProgramHeaderView.Listener,
    ProgramModulesAdapter.Listener,
    FeedFlowControllerImpl.Delegate,
    CreatePostBarViewHolder.Listener,
    ProgramHeaderViewHolder.Delegate {

    companion object {
        /**
         * Identifies the create-post result in onActivityResult. flowController also sees every
         * result, so this code must not clash with the codes it uses.
         */
        private const val REQUEST_CODE_CREATE_POST = 1612
        private const val EXTRA_PROGRAM_ID = "programId"

        /**
         * The extra key written here is the same constant the programId delegate reads, so the
         * screen has a program id when built through this method.
         */
        fun createIntent(context: Context, programId: String): Intent {
            return Intent(context, ProgramActivity::class.java)
                .putExtra(EXTRA_PROGRAM_ID, programId)
        }
    }

    /**
     * Read from the intent extras through the extra delegate on first access. That first access
     * happens in onCreate, when the id is passed to presenter.start.
     */
    private val programId: String by extra(EXTRA_PROGRAM_ID)

    /**
     * Assigned in initRecyclerView. The create-post and feed item decorations read view types from
     * it, so they can only be built after that assignment.
     */
    private lateinit var adapter: ProgramAdapter

    @Inject
    lateinit var analytics: FeatureAnalytics

    lateinit var binding: ActivityProgramBinding

    @Inject
    lateinit var feedAdapter: FeedRecyclerAdapter

    @Inject
    lateinit var feedViewListener: FeedViewListener

    @Inject
    lateinit var flowController: FeedFlowController

    @Inject
    lateinit var mediaPreviewStarter: MediaPreviewStarter

    @Inject
    override lateinit var mediaViewerLauncher: MediaViewerLauncher

    @Inject
    lateinit var moduleAdapter: ProgramModulesAdapter

    @Inject
    lateinit var presenter: ProgramMainContract.Presenter

    /**
     * Header callbacks such as onBackClick and onProgramMembersClicked are handled by this
     * activity itself.
     */
    override val programHeaderViewListener: ProgramHeaderView.Listener = this

    /**
     * Created lazily on the first slot-location click, with this activity as its context.
     */
    private val contextLocationNavigator by lazy { ContextLocationNavigator(this) }

    /**
     * Held through presenterInViewModel. It is created from the Koin scope with the scope as a
     * parameter and started with start(). Each value of its uiModel flow is pushed to
     * achievementsUpdateView.
     */
    private val achievementsUpdatePresenter: AchievementsUpdatePresenter by presenterInViewModel(
        createPresenter = { scope -> getKoinScope().get { parametersOf(scope) } },
        startPresenter = { start() },
        bindUiModel = {
            uiModel.collect { animationUiModel ->
                binding.achievementsUpdateView.setUiModel(animationUiModel)
            }
        },
    )

    /**
     * Created lazily and reused across feed updates. Report, block, pin toggle and dismiss are
     * each forwarded to the presenter, and the pin toggle always passes false as its second
     * argument.
     */
    private val postActionBottomSheet by lazy {
        PostActionsBottomSheet(
            onReport = { postActionUiModel ->
                presenter.onPostReport(postActionUiModel)
            },
            onBlock = { postActionUiModel ->
                presenter.onPostBlock(postActionUiModel)
            },
            onPinStateToggle = { postActionUiModel ->
                presenter.onPostPinStateToggle(postActionUiModel, false)
            },
            onDismiss = {
                presenter.onClosePostActions()
            }
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTransparentStatusBar()

        // The binding must exist before initViews, because every view setup step reads from it.
        binding = ActivityProgramBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)

        initViews()

        // Called after the adapters are wired, so the first setUiModel call finds the RecyclerView
        // ready.
        presenter.start(programId)
        analytics.onChangeApp(ChangeAppHashApp.PROGRAM)
    }

    private fun initViews() {
        binding.closeEmptyViewButton.setOnClickListener { finish() }
        // Because setTransparentStatusBar is applied in onCreate, this button's top margin is
        // adjusted by the window inset.
        binding.closeEmptyViewButton.addWindowInsetToTopMargin(0, false)

        binding.swipeRefreshLayout.setOnRefreshListener {
            presenter.onRefresh()
        }

        initRecyclerView()
    }

    private fun initRecyclerView() {
        // The feed adapter gets its listener before it is wrapped in ProgramAdapter together with
        // the module adapter.
        feedAdapter.listener = feedViewListener
        adapter = ProgramAdapter(moduleAdapter, feedAdapter, this, this)

        binding.recyclerView.adapter = adapter
        binding.recyclerView.addItemDecoration(getAgendaItemDecoration())
        binding.recyclerView.addItemDecoration(getCreatePostItemDecoration())
        binding.recyclerView.addItemDecoration(getFeedItemDecoration())
        // The cast assumes the layout declares a LinearLayoutManager; any other manager throws
        // here.
        val layoutManager = binding.recyclerView.layoutManager as LinearLayoutManager
        // Reaching the last item asks the presenter for more feed entries.
        binding.recyclerView.addOnScrollListener(LastItemScrollListener(layoutManager) { presenter.onEndOfFeedReached() })

        (binding.recyclerView.itemAnimator as DefaultItemAnimator).supportsChangeAnimations = false
    }

    /**
     * Applies list_item_view_padding in the first and third margin slots, and zero in the others,
     * to module rows only. Rows are matched by enum ordinal, so ProgramAdapter must report these
     * ordinals as the view types of course and non-course modules.
     */
    private fun getAgendaItemDecoration(): MarginItemDecoration {
        val agendaItemViewType =
            listOf(
                ProgramModulesAdapter.ItemViewType.COURSE.ordinal,
                ProgramModulesAdapter.ItemViewType.NON_COURSE_MODULE.ordinal
            )
        return MarginItemDecoration(
            resources,
            R.dimen.list_item_view_padding,
            0,
            R.dimen.list_item_view_padding,
            0,
            agendaItemViewType
        )
    }

    /**
     * Adds newsfeed_item_margin in the second margin slot only, and only to the create-post bar's
     * view type taken from the adapter.
     */
    private fun getCreatePostItemDecoration(): MarginItemDecoration {
        val createPostBarItemViewType = listOf(adapter.createPostBarItemViewType)
        return MarginItemDecoration(
            resources,
            0,
            R.dimen.newsfeed_item_margin,
            0,
            0,
            createPostBarItemViewType
        )
    }

    /**
     * Adds newsfeed_item_margin in the last margin slot to each view type the adapter lists for
     * feed items.
     */
    private fun getFeedItemDecoration(): MarginItemDecoration {
        val feedItemsTypes = adapter.getFeedItemsTypes()
        return MarginItemDecoration(
            resources,
            0,
            0,
            0,
            R.dimen.newsfeed_item_margin,
            feedItemsTypes
        )
    }

    /**
     * Reloads when the user comes back from another activity, such as the modules or create-post
     * screen.
     */
    override fun onRestart() {
        super.onRestart()
        presenter.onRefresh()
    }

    override fun setUiModel(uiModel: ProgramUiModel) {
        when (uiModel) {
            is ProgramUiModel.Loading -> showLoading()
            is ProgramUiModel.Error -> showError()
            is ProgramUiModel.Content -> showContent(uiModel)
        }
    }

    /**
     * The list stays visible during loading, and only the refresh spinner signals progress.
     */
    private fun showLoading() {
        binding.recyclerView.visibility = VISIBLE
        binding.swipeRefreshLayout.isRefreshing = true
        showEmptyView(false)
    }

    private fun showEmptyView(shouldShow: Boolean) {
        binding.closeEmptyViewButton.visibility = if (shouldShow) VISIBLE else GONE
        binding.emptyView.visibility = if (shouldShow) VISIBLE else GONE
    }

    /**
     * Hides the list, so the header and its back button go too. The empty view's own close button
     * is shown instead, so the user can still leave. Retry calls the presenter's screen-level
     * onRetry.
     */
    private fun showError() {
        binding.recyclerView.visibility = GONE
        showEmptyView(true)
        binding.emptyView.bind(
            uiModel = ErrorUiModel(
                icon = R.drawable.ic_placeholder_no_connection,
                title = getString(R.string.placeholder_no_connection_title),
                errorDescription = getString(R.string.program_network_error_message),
                actionText = getString(R.string.try_again),
                action = { presenter.onRetry() }
            )
        )
    }

    private fun showContent(uiModel: ProgramUiModel.Content) {
        binding.recyclerView.visibility = VISIBLE
        // Stops the spinner set by showLoading. setFeedUIModel may turn it back on if the feed
        // itself is refreshing.
        binding.swipeRefreshLayout.isRefreshing = false

        adapter.headerUiModel = uiModel.header
        moduleAdapter.items = uiModel.agenda
        setFeedUIModel(uiModel.feed)
    }

    private fun setFeedUIModel(uiModel: FeedUiModel) {
        feedAdapter.setFeed(uiModel.feed)
        // isLoadingMore false marks the end of the feed, which tells the adapter no more items are
        // coming.
        feedAdapter.setNoMore(!uiModel.isLoadingMore)
        // The spinner shows only over a non-empty feed. For example, isRefreshing true with zero
        // items gives false, and the placeholder is shown instead.
        binding.swipeRefreshLayout.isRefreshing = uiModel.isRefreshing && uiModel.feed.isNotEmpty()

        // Items take priority over errors. With hasError and three items, no placeholder is shown,
        // and the snackbar below reports the failure.
        adapter.feedPlaceholderViewUiModel = (
            when {
                uiModel.feed.isNotEmpty() -> null
                uiModel.hasError -> getFeedErrorPlaceholder()
                else -> getFeedEmptyPlaceholder()
            }
        )

        adapter.authorImage = uiModel.userImage

        if (uiModel.hasError && uiModel.feed.isNotEmpty()) {
            Snackbar.make(binding.swipeRefreshLayout, R.string.error, LENGTH_SHORT).show()
        }

        // Scrolls only when the highlighted id maps to a position in the adapter. An unknown id is
        // ignored.
        uiModel.highlightedItemId?.let { itemId ->
            adapter.getFeedItemPosition(itemId)?.let { itemPosition ->
                binding.recyclerView.scrollToPosition(itemPosition)
            }
        }

        // Keeps the bottom sheet in step with the model. New actions update the sheet that is
        // already showing rather than opening a second one, and a null value closes it.
        if (uiModel.postActions != null) {
            postActionBottomSheet.postActions.value = uiModel.postActions
            if (!postActionBottomSheet.isVisible) {
                postActionBottomSheet.show(supportFragmentManager, null)
            }
        } else if (postActionBottomSheet.isVisible) {
            postActionBottomSheet.dismiss()
        }

        // After the toast, the presenter is told the banner was shown.
        uiModel.banner?.let { banner ->
            Toast.makeText(this, banner.message, Toast.LENGTH_LONG).show()
            presenter.onBannerDismiss()
        }
    }

    /**
     * The retry here reloads only the feed through onFeedRefresh, unlike the screen-level error's
     * onRetry.
     */
    private fun getFeedErrorPlaceholder() = ErrorUiModel(
        icon = R.drawable.ic_placeholder_no_connection,
        title = getString(R.string.placeholder_no_connection_title),
        errorDescription = getString(R.string.placeholder_no_connection_description),
        actionText = getString(R.string.try_again),
        action = { presenter.onFeedRefresh() }
    )

    /**
     * Has no action, so the empty-feed placeholder shows no button.
     */
    private fun getFeedEmptyPlaceholder() = ErrorUiModel(
        icon = R.drawable.ic_placeholder_feed_empty,
        title = getString(R.string.feed_empty_title),
        errorDescription = getString(R.string.feed_empty_description)
    )

    override fun showErrorPopup(error: String) {
        AlertDialog.Builder(this)
            .setMessage(error)
            .setPositiveButton(R.string.ok, null)
            .show()
    }

    override fun showErrorSnackBar(error: String) {
        Snackbar.make(binding.swipeRefreshLayout, error, LENGTH_SHORT).show()
    }

    override fun onMediaClick() {
        presenter.onMediaClick()
    }

    override fun onDownload() {
        presenter.onDownload()
    }

    override fun onDeleteDownload() {
        presenter.onDeleteDownload()
    }

    override fun onCancelDownload() {
        presenter.onCancelDownload()
    }

    override fun onBackClick() {
        finish()
    }

    override fun onProgramMembersClicked() {
        startActivity(ProgramMemberListActivity.Factory.createIntent(this, programId))
    }

    override fun onBackClicked() {
        presenter.onBack()
    }

    override fun onContinueClicked() {
        presenter.onContinue()
    }

    override fun showMedia(media: Media) {
        mediaPreviewStarter.startPreview(this, media)
    }

    override fun showError(error: String) {
        AlertDialog.Builder(this)
            .setMessage(error)
            .setPositiveButton(R.string.ok, null)
            .show()
    }

    /**
     * The presenter hears about this only when the user taps yes. Tapping no just closes the
     * dialog.
     */
    override fun askForFreeMySeatConfirmation() {
        AlertDialog.Builder(this)
            .setTitle(R.string.action_free_my_seat)
            .setMessage(R.string.alert_free_my_seat)
            .setNegativeButton(R.string.no, null)
            .setPositiveButton(R.string.yes) { _, _ ->
                presenter.onFreeMySeatConfirmed()
            }
            .show()
    }

    /**
     * Uses a custom layout so the user can add a message. The text is passed exactly as typed,
     * including when it is empty.
     */
    override fun askForRegistrationRequest() {
        val registrationDialog = Dialog(this).apply {
            setContentView(R.layout.dialog_program_registration)
        }

        val confirmButton: Button = registrationDialog.findViewById(R.id.registration_dialog_confirm_button)
        val cancelButton: Button = registrationDialog.findViewById(R.id.registration_dialog_cancel_button)
        val messageEditText: EditText = registrationDialog.findViewById(R.id.messageEditText)

        cancelButton.setOnClickListener {
            registrationDialog.dismiss()
        }

        confirmButton.setOnClickListener {
            presenter.onRegistrationRequested(messageEditText.text.toString())
            registrationDialog.dismiss()
        }

        registrationDialog.show()
    }

    /**
     * The callback reaches the presenter only on yes. On no or dismiss, it is never invoked.
     */
    override fun askJoinProgramConfirmation(callback: () -> Unit) {
        AlertDialog.Builder(this)
            .setTitle(R.string.join_program_action)
            .setMessage(R.string.join_program_message)
            .setNegativeButton(R.string.no, null)
            .setPositiveButton(R.string.yes) { _, _ ->
                presenter.onJoinProgramConfirmed(callback)
            }
            .show()
    }

    override fun onTrainingClick(trainingUiModel: TrainingUiModel) {
        presenter.onCourseModuleClick(trainingUiModel)
    }

    override fun onClassroomClick(classroomUiModel: ClassroomUiModel) {
        presenter.onClassroomModuleClick(classroomUiModel)
    }

    /**
     * Only the first slot is used. No slots, or a slot without a location, leads to no navigation.
     * In-person locations open a map and virtual ones open a web page.
     */
    override fun onSlotDescriptionClick(classroomUiModel: ClassroomUiModel) {
        val slot = classroomUiModel.slots.firstOrNull() ?: return

        val locationNavigation = when (slot.type) {
            ClassroomUiModel.Slot.Type.InPerson -> {
                slot.location?.let {
                    LocationNavigation.Map(it)
                }
            }
            ClassroomUiModel.Slot.Type.Virtual -> {
                slot.location?.let {
                    LocationNavigation.WebPage(hyperlink = it)
                }
            }
        }

        locationNavigation?.let {
            contextLocationNavigator.navigate(locationNavigation)
        }
    }

    /**
     * The module screen slides in from the bottom, and 0 means no exit animation for this screen.
     */
    override fun showModule(programId: String, module: DetailedModule) {
        startActivity(
            ProgramModulesActivity.createIntent(
                context = this,
                programId = programId,
                courseId = module.courseId,
                modulePosition = module.position
            )
        )
        overridePendingTransition(R.anim.slide_in_bottom, 0)
    }

    override fun showDialogFragment(dialogFragment: DialogFragment) {
        dialogFragment.show(this)
    }

    override fun onFeedItemCommentCountUpdate(feedItemId: String, commentCount: Int) {
        presenter.onFeedItemCommentCountUpdate(feedItemId, commentCount)
    }

    /**
     * Every result is forwarded to flowController first. Only a create-post result with RESULT_OK
     * and non-null data reports the new post id to the presenter.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        flowController.onActivityResult(requestCode, resultCode, data)

        if (requestCode == REQUEST_CODE_CREATE_POST && resultCode == Activity.RESULT_OK && data != null) {
            presenter.onPostPublished(CreatePostActivity.getResultPostId(data))
        }
    }

    /**
     * Started for a result, so the published post comes back through onActivityResult under
     * REQUEST_CODE_CREATE_POST.
     */
    override fun onCreatePostBarContentClick() {
        startActivityForResult(
            CreatePostActivity.createIntentForProgram(requireContext(), programId),
            REQUEST_CODE_CREATE_POST
        )
    }

    /**
     * Returns this activity, which is also what onCreatePostBarContentClick uses as the intent's
     * context.
     */
    override fun requireContext(): ProgramActivity {
        return this
    }
}
