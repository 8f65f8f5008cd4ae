/*
 * Shows one group's screen: a header, a create-post bar, a feed with an optional welcome message,
 * an achievements update view and a temporary banner. Two presenters are each held in their own
 * lazily created PresenterViewModel and bound in the init blocks. Their ui model and navigation
 * flows feed the collector classes, which call back into setUiModel, navigate and the achievements
 * view. onCreate must run initViews before any content is rendered, because the show methods use
 * the lateinit views and feedView. User actions on the header, welcome message, create-post bar
 * and feed go to the group presenter, and a create-post result comes back through
 * onActivityResult.
 */
package com.m360.android.mygroups.ui.group

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.m360.android.achievements.ui.update.AchievementsUpdateView
import com.m360.android.design.compose.Banner
import com.m360.android.design.compose.BannerStyle
import com.m360.android.design.list.PlaceholderView
import com.m360.android.feed.ui.FeedFlowController
import com.m360.android.feed.ui.navigation.FeedFlowControllerDelegate
import com.m360.android.feed.ui.view.FeedView
import com.m360.android.feed.ui.view.FeedViewListener
import com.m360.android.feed.ui.view.adapter.FeedRecyclerAdapter
import com.m360.android.forum.ui.createpost.view.CreatePostActivity
import com.m360.android.forum.ui.createpost.view.CreatePostBar
import com.m360.android.mygroups.R
import com.m360.android.util.PresenterViewModel
import com.m360.android.util.extensions.show
import com.m360.android.util.startBinding
import com.m360.android.util.whenStarted
import com.m360.mobile.achievements.ui.update.presenter.AchievementsUpdatePresenter
import com.m360.mobile.analytics.core.boundary.AnalyticsManager
import com.m360.mobile.design.ErrorUiModel
import com.m360.mobile.feed.ui.FeedPresenter
import com.m360.mobile.mygroups.ui.group.GroupPresenter
import com.m360.mobile.mygroups.ui.group.model.GroupUiModel
import com.m360.mobile.navigation.GroupNavigation
import com.m360.mobile.navigation.GroupNavigator
import com.m360.mobile.navigation.MediaViewerNavigation
import com.m360.mobile.navigation.MediaViewerNavigator
import com.m360.mobile.navigation.Navigation
import kotlinx.coroutines.CoroutineScope
import org.koin.android.ext.android.getKoinScope
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import java.util.Timer
import java.util.TimerTask

class GroupActivity : AppCompatActivity(), FeedFlowControllerDelegate, GroupHeaderView.Listener, WelcomeMessageViewHolder.Listener {

    /**
     * Read on first use. A missing extra fails the check with an IllegalStateException, and an
     * extra that is present but not a non-null string fails at the non-null assertion.
     */
    private val groupId: String by lazy(LazyThreadSafetyMode.NONE) {
        check(intent.hasExtra(EXTRA_GROUP_ID)) { "Extra groupId is required" }
        intent.getStringExtra(EXTRA_GROUP_ID)!!
    }
    private lateinit var backButton: ImageView
    private lateinit var groupHeaderView: GroupHeaderView
    private lateinit var createPostBar: CreatePostBar
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private lateinit var recyclerView: RecyclerView
    private lateinit var emptyView: PlaceholderView
    /**
     * Internal rather than private so that AchievementsUpdateCollector can push ui models into it.
     */
    internal lateinit var achievementsUpdateView: AchievementsUpdateView
    private lateinit var bannerView: ComposeView

    /**
     * Koin's inject is lazy, so each of these is resolved on first use and given this activity as
     * a parameter.
     */
    private val groupNavigator: GroupNavigator by inject { parametersOf(this) }
    private val mediaViewerNavigator: MediaViewerNavigator by inject { parametersOf(this) }
    private val feedAdapter = FeedRecyclerAdapter()
    /**
     * Wraps the plain feed adapter and takes this activity as its listener; FeedView also gets it
     * as the delegate adapter, and showContent gives it the welcome message.
     */
    private val groupFeedAdapter: GroupFeedAdapter = GroupFeedAdapter(feedAdapter, this)
    private val flowController: FeedFlowController by inject { parametersOf(this) }
    private lateinit var feedView: FeedView
    /**
     * Resolves a presenter from this activity's Koin scope, passing it the coroutine scope that
     * the view model factory supplies.
     */
    private val createAchievementsUpdatePresenter: (CoroutineScope) -> AchievementsUpdatePresenter = { scope ->
        getKoinScope().get(parameters = { parametersOf(scope) })
    }
    /**
     * Ignores the SavedStateHandle and starts the presenter with no arguments.
     */
    private val startAchievementsUpdatePresenter = { presenter: AchievementsUpdatePresenter, _: SavedStateHandle -> presenter.start() }
    // Each presenter gets its own view model, keyed by the presenter class
    private val achievementsUpdateViewModel: Lazy<PresenterViewModel<AchievementsUpdatePresenter>> = lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(
            this,
            PresenterViewModel.Factory(createAchievementsUpdatePresenter, startAchievementsUpdatePresenter, this)
        )[AchievementsUpdatePresenter::class.java.name, PresenterViewModel::class.java] as PresenterViewModel<AchievementsUpdatePresenter>
    }
    private val achievementsUpdatePresenter: AchievementsUpdatePresenter
        get() = achievementsUpdateViewModel.value.presenter

    /**
     * Init blocks run during construction, before onCreate, in source order together with the
     * property initializers, so each view model Lazy must be declared above the block that uses
     * it.
     */
    init {
        achievementsUpdateViewModel.startBinding(this, {
            uiModel.collect(AchievementsUpdateCollector(this@GroupActivity))
        }, null, emptyList())

        whenStarted {
            achievementsUpdateViewModel.value.start()
        }
    }

    private val createGroupPresenter: (CoroutineScope) -> GroupPresenter = { scope ->
        getKoinScope().get(parameters = { parametersOf(scope) })
    }

    /**
     * Starts the group presenter with the id from the intent, so an intent without that extra
     * fails here; the SavedStateHandle is not used.
     */
    private val startGroupPresenter = { presenter: GroupPresenter, _: SavedStateHandle ->
        presenter.start(groupId)
    }

    private val groupPresenterViewModel: Lazy<PresenterViewModel<GroupPresenter>> = lazy(LazyThreadSafetyMode.NONE) {
        // With the activity as store owner, a recreated activity gets back the same
        // PresenterViewModel for this key, and so the same presenter.
        ViewModelProvider(
            this,
            PresenterViewModel.Factory(createGroupPresenter, startGroupPresenter, this)
        )[GroupPresenter::class.java.name, PresenterViewModel::class.java] as PresenterViewModel<GroupPresenter>
    }

    private val presenter: GroupPresenter
        get() = groupPresenterViewModel.value.presenter

    init {
        // The second block collects navigation events; the achievements binding above passes null
        // in that place.
        groupPresenterViewModel.startBinding(this, {
            uiModel.collect(GroupUiModelCollector(this@GroupActivity))
        }, {
            navigation.collect(NavigationCollector(this@GroupActivity))
        }, emptyList())

        whenStarted {
            groupPresenterViewModel.value.start()
        }
    }

    private val analytics: AnalyticsManager by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The layout must be set before initViews, or its findViewById calls would return null
        // into non-null properties.
        setContentView(R.layout.activity_group)

        initViews()

        analytics.logEvent(analytics.createChangeAppEvent("group"))
    }

    private fun initViews() {
        backButton = findViewById<ImageView>(R.id.back).apply {
            setOnClickListener {
                finish()
            }
        }
        groupHeaderView = findViewById<GroupHeaderView>(R.id.groupHeader).apply {
            listener = this@GroupActivity
        }
        createPostBar = findViewById(R.id.createPostBar)
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout)
        recyclerView = findViewById(R.id.recycler)
        emptyView = findViewById(R.id.emptyView)

        achievementsUpdateView = findViewById(R.id.achievementsUpdateView)
        bannerView = findViewById(R.id.bannerView)

        // Must come after the swipe layout, recycler, empty view and banner view are found,
        // because FeedView is built from those lateinit fields.
        initFeedView()

        with(createPostBar) {
            // Stays hidden until a loading or content state makes it visible; tapping it opens
            // post creation for this group.
            visibility = View.GONE
            state = CreatePostBar.State.CONTENT
            setOnClickListener { onCreatePostBarContentClick() }
        }
    }

    private fun initFeedView() {
        feedView = FeedView(
            adapter = groupFeedAdapter.feedAdapter,
            swipeRefreshLayout = swipeRefreshLayout,
            recyclerView = recyclerView,
            emptyView = emptyView,
            bannerView = bannerView,
            fragmentManager = supportFragmentManager,
            delegateAdapter = groupFeedAdapter,
        ).apply {
            // Reading presenter here creates the group view model if it does not exist yet, and
            // the cast succeeds only if the group presenter is also a FeedPresenter.
            setListener(
                FeedViewListener(
                    presenter as FeedPresenter,
                    flowController,
                    this@GroupActivity
                )
            )
        }
    }

    /**
     * Applies exactly one of the three display states for each ui model; Loading and Error are
     * singletons, and Content carries the data.
     */
    fun setUiModel(uiModel: GroupUiModel) = when (uiModel) {
        GroupUiModel.Loading -> showLoading()
        GroupUiModel.Error -> showError()
        is GroupUiModel.Content -> showContent(uiModel)
    }

    /**
     * Member navigation goes to the group navigator and media navigation to the media viewer
     * navigator; any other Navigation is dropped.
     */
    internal fun navigate(navigation: Navigation) = when (navigation) {
        is GroupNavigation.Members -> {
            groupNavigator.navigate(navigation)
        }
        is MediaViewerNavigation -> {
            mediaViewerNavigator.navigate(navigation)
        }
        else -> Unit
    }

    private fun showLoading() {
        groupHeaderView.visibility = View.VISIBLE
        createPostBar.visibility = View.VISIBLE
        // The back button is white while the header shows and dove gray on the error placeholder,
        // where the header is hidden.
        backButton.imageTintList = ContextCompat.getColorStateList(this, R.color.white)
        swipeRefreshLayout.visibility = View.VISIBLE
        swipeRefreshLayout.isRefreshing = true
        emptyView.visibility = View.GONE
    }

    private fun showError() {
        groupHeaderView.visibility = View.GONE
        createPostBar.visibility = View.GONE
        backButton.imageTintList = ContextCompat.getColorStateList(this, R.color.doveGray)
        swipeRefreshLayout.visibility = View.GONE
        swipeRefreshLayout.isRefreshing = false
        emptyView.visibility = View.VISIBLE

        // The retry button calls presenter.onRetry; any Error state shows this no-connection
        // placeholder.
        emptyView.bind(
            uiModel = ErrorUiModel(
                icon = R.drawable.ic_placeholder_no_connection,
                title = getString(R.string.placeholder_no_connection_title),
                errorDescription = getString(R.string.placeholder_no_connection_description),
                actionText = getString(R.string.try_again),
                action = { presenter.onRetry() }
            )
        )
    }

    private fun showContent(uiModel: GroupUiModel.Content) {
        groupHeaderView.visibility = View.VISIBLE
        // The group part drives the header and the welcome message, while the feed part drives the
        // create-post bar's author image and FeedView.
        groupHeaderView.setGroup(uiModel.group)
        createPostBar.visibility = View.VISIBLE
        createPostBar.authorImage = uiModel.feedUiModel.userImage
        backButton.imageTintList = ContextCompat.getColorStateList(this, R.color.white)
        groupFeedAdapter.welcomeMessage = uiModel.group.welcomeMessage
        feedView.setUiModel(uiModel.feedUiModel)
    }

    override fun onGroupMembersClicked() {
        presenter.onGroupMembersClicked()
    }

    /**
     * The view holder is not used; this callback hides the message, and the one below asks the
     * presenter to hide it permanently.
     */
    override fun onWelcomeMessageCloseClicked(viewHolder: WelcomeMessageViewHolder) {
        presenter.onGroupMessageHidden()
    }

    override fun onDoNotDisplayWelcomeMessageAgainClicked(viewHolder: WelcomeMessageViewHolder) {
        presenter.onGroupMessagePermanentlyHidden()
    }

    /**
     * Part of the feed flow controller delegate contract; the dialog is shown on this activity.
     */
    override fun showDialogFragment(dialogFragment: DialogFragment) {
        dialogFragment.show(this)
    }

    /**
     * The banner puts the pinned group's name into a string resource; its action text is empty and
     * its action does nothing.
     */
    private fun showPinPostBanner(groupName: String) {
        bannerView.setContent {
            Banner(
                messageText = stringResource(R.string.post_pinned_on_group, groupName),
                actionText = "",
                onAction = {},
                style = BannerStyle.informal(),
            )
        }
        // The non-daemon Timer thread posts hidePinPostBanner to the main thread, 4000 ms after
        // the post is published.
        Timer("Banner4s", false).schedule(object: TimerTask() {
            // TimerTask.run executes on the timer's own thread, but Compose content must be set
            // from the main thread.
            override fun run() {
                runOnUiThread { hidePinPostBanner() }
            }
        }, PINNED_TOAST_DISPLAY_DURATION)
    }

    private fun hidePinPostBanner() {
        // An empty composable replaces the banner, which leaves the view blank rather than
        // removing it.
        bannerView.setContent {  }
    }

    override fun onFeedItemCommentCountUpdate(feedItemId: String, commentCount: Int) {
        presenter.onFeedItemCommentCountUpdate(feedItemId, commentCount)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The flow controller sees every result, whatever its request code, before the create-post
        // case is checked.
        flowController.onActivityResult(requestCode, resultCode, data)

        // Only a successful create-post result with data is handled; a cancelled result or a null
        // intent is ignored here. The presenter gets the new post id, and the banner shows only
        // when a pinned group name comes back.
        if (requestCode == REQUEST_CODE_CREATE_POST && resultCode == Activity.RESULT_OK && data != null) {
            presenter.onPostPublished(CreatePostActivity.getResultPostId(data))
            CreatePostActivity.getPinnedResult(data)?.let { groupsResult ->
                showPinPostBanner(groupsResult)
            }
        }
    }

    private fun onCreatePostBarContentClick() {
        // The request code matches this result to the check in onActivityResult.
        startActivityForResult(
            CreatePostActivity.createIntentForGroup(requireContext(), groupId),
            REQUEST_CODE_CREATE_POST
        )
    }

    override fun requireContext(): GroupActivity = this

    companion object {
        private const val EXTRA_GROUP_ID = "groupId"
        private const val REQUEST_CODE_CREATE_POST = 0xE244
        /**
         * In milliseconds: the Timer delay before the pin banner is cleared.
         */
        private const val PINNED_TOAST_DISPLAY_DURATION = 4000L

        /**
         * Use this to open the screen, because groupId reads the extra under this key and fails
         * when it is absent.
         */
        fun createIntent(context: Context, groupId: String): Intent {
            return Intent(context, GroupActivity::class.java)
                .putExtra(EXTRA_GROUP_ID, groupId)
        }
    }
}
