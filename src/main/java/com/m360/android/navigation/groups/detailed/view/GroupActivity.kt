/*
 * Drives the screen for a single group: a header, a create-post bar and the group's feed. The
 * injected presenter is started with the group id from the launch intent and pushes GroupUiModel
 * values back through setUiModel, which switches the views between loading, error and content
 * layouts. Feed rendering goes through a FeedView built around the injected GroupFeedAdapter.
 * Posting goes through CreatePostActivity for a result. That result is handed to the flow
 * controller and then to the presenter, and can raise a temporary pinned-post banner. A separate
 * achievements presenter kept in a view model feeds the achievements view.
 */
package com.m360.android.navigation.groups.detailed.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.m360.android.R
import com.m360.android.achievements.ui.update.AchievementsUpdateView
import com.m360.android.core.amplitude.FeatureAnalytics
import com.m360.android.core.amplitude.model.ChangeAppHashApp
import com.m360.android.design.compose.Banner
import com.m360.android.design.compose.BannerStyle
import com.m360.android.design.extensions.setTransparentStatusBar
import com.m360.android.design.list.PlaceholderView
import com.m360.android.feed.ui.FeedFlowController
import com.m360.android.feed.ui.view.FeedView
import com.m360.android.flowcontroller.FeedFlowControllerImpl
import com.m360.android.forum.ui.createpost.view.CreatePostActivity
import com.m360.android.forum.ui.createpost.view.CreatePostBar
import com.m360.android.navigation.groups.detailed.GroupContract
import com.m360.android.navigation.groups.detailed.model.GroupUiModel
import com.m360.android.navigation.groups.members.view.GroupMemberListActivity
import com.m360.android.util.extensions.show
import com.m360.android.util.presenterInViewModel
import com.m360.mobile.achievements.ui.update.presenter.AchievementsUpdatePresenter
import com.m360.mobile.design.ErrorUiModel
import dagger.android.support.DaggerAppCompatActivity
import java.util.Timer
import java.util.TimerTask
import javax.inject.Inject
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.parametersOf

/**
 * Acts as the presenter's view, the feed flow controller's delegate, and the listener for both the
 * group header and the welcome-message rows.
 */
class GroupActivity :
    DaggerAppCompatActivity(),
    GroupContract.View,
    FeedFlowControllerImpl.Delegate,
    GroupHeaderView.Listener,
    WelcomeMessageViewHolder.Listener {

    /*
     * START OF FEED DATA
     */

    @Inject
    lateinit var feedViewListener: FeedView.Listener

    /**
     * Receives every activity result before this screen checks for its own create-post request.
     */
    @Inject
    lateinit var flowController: FeedFlowController

    /**
     * Provides the inner feed adapter to FeedView and also acts as its delegate adapter; its
     * welcome message is updated on every content model.
     */
    @Inject
    lateinit var groupFeedAdapter: GroupFeedAdapter

    /**
     * Assigned in initFeedView, so any setUiModel call before initViews would fail on this and the
     * other lateinit views.
     */
    private lateinit var feedView: FeedView

    /*
     * END OF FEED DATA
     */

    // Presenter kept in a view model; its ui model is bound to the achievements view
    private val achievementsUpdatePresenter: AchievementsUpdatePresenter by presenterInViewModel(
        { scope -> getKoinScope().get<AchievementsUpdatePresenter> { parametersOf(scope) } },
        { start() },
        { uiModel.collect { achievementsUpdateView.setUiModel(it) } }
    )

    /**
     * Assigned in initViews; it is the target of the ui models collected from
     * achievementsUpdatePresenter.
     */
    private lateinit var achievementsUpdateView: AchievementsUpdateView

    @Inject
    lateinit var presenter: GroupContract.Presenter

    /**
     * Requires the extra set by createIntent: if the key is absent, check throws
     * IllegalStateException, and a null value under the key fails the cast. It is read only from
     * lifecycle and click callbacks, hence no locking.
     */
    private val groupId: String by lazy(LazyThreadSafetyMode.NONE) {
        check(intent.hasExtra(EXTRA_GROUP_ID)) { "Extra $EXTRA_GROUP_ID is required" }
        intent.getStringExtra(EXTRA_GROUP_ID) as String
    }

    private lateinit var groupHeaderView: GroupHeaderView
    private lateinit var createPostBar: CreatePostBar
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private lateinit var recyclerView: RecyclerView
    private lateinit var emptyView: PlaceholderView
    private lateinit var backButton: ImageView
    private lateinit var bannerView: ComposeView

    @Inject
    lateinit var analytics: FeatureAnalytics

    /**
     * Dagger injection happens in super.onCreate, so the injected fields are usable from the next
     * line on.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTransparentStatusBar()
        setContentView(R.layout.activity_group)
        initViews()
        // Runs after initViews because the presenter may answer at once through setUiModel, which
        // writes to the bound views.
        presenter.start(groupId)
        analytics.onChangeApp(ChangeAppHashApp.GROUP)
    }

    /**
     * Binds every view from activity_group and wires the back button and header listener before
     * the feed view is built from them.
     */
    private fun initViews() {
        backButton = findViewById<ImageView>(R.id.back).apply {
            setOnClickListener { finish() }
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

        initFeedView()

        // Stays hidden until a loading or content model makes it visible; the error layout hides
        // it again.
        createPostBar.apply {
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
            delegateAdapter = groupFeedAdapter
        ).apply { setListener(feedViewListener) }
    }

    /**
     * The only entry point for presenter state; each of the three model kinds fully sets
     * visibility for the header, bar, refresh layout and back tint.
     */
    override fun setUiModel(uiModel: GroupUiModel) {
        when (uiModel) {
            GroupUiModel.Loading -> showLoading()
            GroupUiModel.Error -> showError()
            is GroupUiModel.Content -> showContent(uiModel)
        }
    }

    /**
     * Keeps the header shown with a white back arrow and turns the refresh spinner on while the
     * placeholder stays hidden.
     */
    private fun showLoading() {
        groupHeaderView.visibility = View.VISIBLE
        createPostBar.visibility = View.VISIBLE
        backButton.imageTintList = ContextCompat.getColorStateList(this, R.color.white)

        swipeRefreshLayout.apply {
            visibility = View.VISIBLE
            isRefreshing = true
        }
        emptyView.visibility = View.GONE
    }

    /**
     * Hides the header and feed, switches the back arrow to gray, and shows a no-connection
     * placeholder whose action asks the presenter to retry.
     */
    private fun showError() {
        groupHeaderView.visibility = View.GONE
        createPostBar.visibility = View.GONE
        backButton.imageTintList = ContextCompat.getColorStateList(this, R.color.doveGray)

        swipeRefreshLayout.apply {
            visibility = View.GONE
            isRefreshing = false
        }
        emptyView.apply {
            visibility = View.VISIBLE
            bind(
                ErrorUiModel(
                    icon = R.drawable.ic_placeholder_no_connection,
                    title = getString(R.string.placeholder_no_connection_title),
                    errorDescription = getString(R.string.placeholder_no_connection_description),
                    actionText = getString(R.string.try_again),
                    action = { presenter.onRetry() }
                )
            )
        }
    }

    /**
     * The welcome message is handed to the adapter before the feed model is passed to feedView.
     */
    private fun showContent(uiModel: GroupUiModel.Content) {
        groupHeaderView.visibility = View.VISIBLE
        groupHeaderView.setGroup(uiModel.group)

        createPostBar.visibility = View.VISIBLE
        createPostBar.authorImage = uiModel.feedUiModel.userImage

        backButton.imageTintList = ContextCompat.getColorStateList(this, R.color.white)

        groupFeedAdapter.welcomeMessage = uiModel.group.welcomeMessage

        feedView.setUiModel(uiModel.feedUiModel)
    }

    /**
     * Opens the member list for the same groupId this screen was started with.
     */
    override fun onGroupMembersClicked() {
        startActivity(GroupMemberListActivity.createIntent(this, groupId))
    }

    /**
     * The view holder argument is unused; the presenter decides what hiding means for the session.
     */
    override fun onWelcomeMessageCloseClicked(viewHolder: WelcomeMessageViewHolder) {
        presenter.onGroupMessageHidden()
    }

    /**
     * Unlike the close action, this reports a permanent hide to the presenter.
     */
    override fun onDoNotDisplayWelcomeMessageAgainClicked(viewHolder: WelcomeMessageViewHolder) {
        presenter.onGroupMessagePermanentlyHidden()
    }

    override fun showDialogFragment(dialogFragment: DialogFragment) {
        dialogFragment.show(this)
    }

    /**
     * Shows an informal banner with an empty action for the pinned group name. It then starts a
     * new non-daemon Timer, and after PINNED_TOAST_DISPLAY_DURATION (4000 ms) the timer clears the
     * banner.
     */
    private fun showPinPostBanner(groupName: String) {
        bannerView.setContent {
            Banner(
                messageText = stringResource(R.string.post_pinned_on_group, groupName),
                actionText = "",
                onAction = {},
                style = BannerStyle.informal()
            )
        }
        Timer("Banner4s", false).schedule(
            object : TimerTask() {
                // TimerTask runs on the timer's own thread, so the banner is cleared through
                // runOnUiThread.
                override fun run() {
                    runOnUiThread { hidePinPostBanner() }
                }
            },
            PINNED_TOAST_DISPLAY_DURATION
        )
    }

    /**
     * Replaces the banner with empty composable content rather than changing the view's
     * visibility.
     */
    private fun hidePinPostBanner() {
        bannerView.setContent {}
    }

    override fun onFeedItemCommentCountUpdate(feedItemId: String, commentCount: Int) {
        presenter.onFeedItemCommentCountUpdate(feedItemId, commentCount)
    }

    /**
     * Only a successful create-post result that carries data reaches the presenter; the pinned
     * value, if present, is the group name shown in the banner.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        flowController.onActivityResult(requestCode, resultCode, data)

        if (requestCode == REQUEST_CODE_CREATE_POST &&
            resultCode == Activity.RESULT_OK &&
            data != null
        ) {
            presenter.onPostPublished(postId = CreatePostActivity.getResultPostId(data))
            val pinnedResult = CreatePostActivity.getPinnedResult(data)
            if (pinnedResult != null) {
                showPinPostBanner(pinnedResult)
            }
        }
    }

    /**
     * Lets shared feed code and the create-post intent use this activity as its context.
     */
    override fun requireContext(): GroupActivity = this

    /**
     * The result comes back through onActivityResult with REQUEST_CODE_CREATE_POST.
     */
    private fun onCreatePostBarContentClick() {
        startActivityForResult(
            /* intent = */ CreatePostActivity.createIntentForGroup(requireContext(), groupId),
            /* requestCode = */ REQUEST_CODE_CREATE_POST
        )
    }

    companion object {

        private const val EXTRA_GROUP_ID = "groupId"

        /**
         * The supported way to launch this screen, since groupId checks for this extra.
         */
        fun createIntent(
            context: Context,
            groupId: String
        ): Intent = Intent(context, GroupActivity::class.java).putExtra(EXTRA_GROUP_ID, groupId)

        private const val REQUEST_CODE_CREATE_POST = 57924
        /**
         * Banner lifetime in milliseconds, that is 4 seconds.
         */
        private const val PINNED_TOAST_DISPLAY_DURATION = 4000L
    }
}
