/*
 * Shows a feed, either the main feed or one scoped to a group, by linking a presenter kept in a
 * ViewModel to a FeedView built over this layout's list, swipe-refresh, empty view and banner.
 * Each ui model from the presenter updates both the feed and the create-post bar. Navigation
 * events open the media viewer or a translation settings dialog. Tapping the create-post bar
 * starts CreatePostActivity for a result. On success the presenter gets the new post id and, for a
 * pinned post, a banner names the group for four seconds.
 */
package com.m360.android.ui.feed.main.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.recyclerview.widget.RecyclerView
import com.m360.android.R
import com.m360.android.design.compose.Banner
import com.m360.android.design.compose.BannerStyle
import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.design.list.PlaceholderView
import com.m360.android.feed.ui.FeedFlowController
import com.m360.android.feed.ui.navigation.FeedFlowControllerDelegate
import com.m360.android.feed.ui.view.FeedView
import com.m360.android.feed.ui.view.FeedViewListener
import com.m360.android.feed.ui.view.adapter.FeedRecyclerAdapter
import com.m360.android.forum.ui.createpost.view.CreatePostActivity
import com.m360.android.forum.ui.createpost.view.CreatePostBar
import com.m360.android.forum.ui.templates.AutomatedTranslationSettingDialogFragment
import com.m360.android.ui.feed.main.presenter.MainFeedPresenter
import com.m360.android.util.presenterInViewModel
import com.m360.android.util.extensions.show
import com.m360.mobile.feed.ui.model.FeedUiModel
import com.m360.mobile.feed.ui.presenter.FeedPresenterHelper
import com.m360.mobile.group.core.entity.IGroup
import com.m360.mobile.group.ui.WithGroup
import com.m360.mobile.id.Id
import com.m360.mobile.id.toId
import com.m360.mobile.navigation.MediaViewerNavigation
import com.m360.mobile.navigation.MediaViewerNavigator
import kotlinx.coroutines.flow.filterIsInstance
import org.koin.android.ext.android.getKoinScope
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class MainFeedFragment :
    Fragment(),
    FeedFlowControllerDelegate,
    WithGroup {

    private val feedAdapter = FeedRecyclerAdapter()
    private var appBarElevation = 0f
    /**
     * Koin injection is lazy, so both dependencies resolve on first use. The navigator calls
     * requireActivity() then, so it must not be touched before the fragment is attached.
     */
    private val flowController by inject<FeedFlowController> { parametersOf(this) }
    private val mediaViewerNavigator by inject<MediaViewerNavigator> { parametersOf(requireActivity()) }

    /**
     * Null when there are no arguments or no "argGroupId" string, which selects the main feed in
     * start() and in onCreatePostBarContentClick.
     */
    override val groupId: Id<IGroup>? by lazy { arguments?.getString("argGroupId")?.toId<IGroup>() }

    /**
     * The presenter is created inside a Koin scope that receives the ViewModel-side scope. It
     * starts with groupId, and its ui model is collected into setFeedUiModel. Its navigation
     * stream is split by type, so media events go to the media viewer and FatSetting events open
     * the translation dialog.
     */
    private val feedPresenter: MainFeedPresenter by presenterInViewModel(
        createPresenter = { scope ->
            getKoinScope().get<MainFeedPresenter>(parameters = { parametersOf(scope) })
        },
        startPresenter = { start(groupId) },
        bindUiModel = { uiModel.collect(::setFeedUiModel) },
        bindNavigations = listOf(
            { navigation.filterIsInstance<MediaViewerNavigation>().collect(mediaViewerNavigator::navigate) },
            { navigation.filterIsInstance<FeedPresenterHelper.FatSetting>().collect { showFatSetting() } },
        ),
    )

    private lateinit var createPostBar: CreatePostBar
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private lateinit var recyclerView: RecyclerView
    private lateinit var emptyView: PlaceholderView
    private lateinit var feedView: FeedView
    private lateinit var banner: ComposeView
    /**
     * One shared instance, so onDestroyView can cancel exactly the callback that showPinPostBanner
     * posted.
     */
    private val hidePinPostBannerRunnable = Runnable { hidePinPostBanner() }

    fun showFatSetting(){
        AutomatedTranslationSettingDialogFragment.newInstance().show(
            parentFragmentManager,
            "translation_setting"
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_main_feed, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        appBarElevation = resources.getDimension(R.dimen.feed_appbar_elevation)
        initViews(view)
    }

    override fun onDestroyView() {
        // Cancels a pending hide so it cannot run against a banner view that belongs to a
        // destroyed view hierarchy.
        banner.removeCallbacks(hidePinPostBannerRunnable)
        super.onDestroyView()
    }

    private fun initViews(view: View) {
        createPostBar = view.findViewById(R.id.createPostBar)
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout)
        recyclerView = view.findViewById(R.id.recycler)
        emptyView = view.findViewById(R.id.emptyView)
        banner = view.findViewById(R.id.banner)
        // All views must be looked up first, because FeedView takes them as constructor arguments.
        feedView = FeedView(
            adapter = feedAdapter,
            swipeRefreshLayout = swipeRefreshLayout,
            recyclerView = recyclerView,
            emptyView = emptyView,
            bannerView = banner,
            fragmentManager = parentFragmentManager
        )
        feedView.setListener(FeedViewListener(feedPresenter, flowController, requireContext()))
        // The bar stays hidden until the first ui model decides its visibility in
        // setCreatePostBarUiModel.
        createPostBar.visibility = View.GONE
        createPostBar.state = CreatePostBar.State.CONTENT
        createPostBar.setOnClickListener { onCreatePostBarContentClick() }

        setupBottomSheetListener()
    }

    private fun setupBottomSheetListener() {
        // Each result from the translation bottom sheet restarts the presenter with the same
        // groupId. The bundle contents are ignored.
        setFragmentResultListener("AutomatedTranslationSettingBottomSheet") { _, bundle ->
            feedPresenter.start(groupId)
        }
    }

    private fun setFeedUiModel(uiModel: FeedUiModel) {
        feedView.setUiModel(uiModel)
        setCreatePostBarUiModel(uiModel)
    }

    private fun showPinPostBanner(groupName: String) {
        banner.setContent {
            M360Theme {
                Banner(
                    messageText = stringResource(R.string.post_pinned_on_group, groupName),
                    actionText = "",
                    onAction = {},
                    style = BannerStyle.informal()
                )
            }
        }
        // hidePinPostBanner runs on the main thread after PINNED_TOAST_DISPLAY_DURATION (4000 ms),
        // unless the view is destroyed first.
        banner.postDelayed(hidePinPostBannerRunnable, PINNED_TOAST_DISPLAY_DURATION)
    }

    private fun hidePinPostBanner() {
        // Empty content removes the banner without changing the view's visibility.
        banner.setContent {}
    }

    private fun setCreatePostBarUiModel(uiModel: FeedUiModel) {
        // Shown when the feed has items or hasError is exactly false. For example, an empty feed
        // with hasError true (or null) hides the bar, while an empty feed with hasError false
        // shows it.
        setCreatePostBarVisible(uiModel.feed.isNotEmpty() || uiModel.hasError == false)
        createPostBar.authorImage = uiModel.userImage
    }

    private fun setCreatePostBarVisible(visible: Boolean) {
        createPostBar.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun showDialogFragment(dialogFragment: DialogFragment) {
        dialogFragment.show(this)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The flow controller sees every activity result, including ones this fragment handles
        // below.
        flowController.onActivityResult(requestCode, resultCode, data)
        // Only a successful create-post result with data counts. Cancelled or empty results change
        // nothing.
        if (requestCode == REQUEST_CODE_CREATE_POST && resultCode == Activity.RESULT_OK && data != null) {
            feedPresenter.onPostPublished(CreatePostActivity.getResultPostId(data))
            // The banner appears only when CreatePostActivity reports a pinned group name.
            CreatePostActivity.getPinnedResult(data)?.let { groupName ->
                showPinPostBanner(groupName)
            }
        }
    }

    override fun onFeedItemCommentCountUpdate(feedItemId: String, commentCount: Int) {
        feedPresenter.onFeedItemCommentCountUpdate(feedItemId, commentCount)
    }

    private fun onCreatePostBarContentClick() {
        // A group feed opens the editor for that group's raw id. Without a group it opens the
        // main-feed editor.
        val intent = groupId?.let { CreatePostActivity.createIntentForGroup(requireContext(), it.raw) }
            ?: CreatePostActivity.createIntentForMainFeed(requireContext())
        @Suppress("DEPRECATION")
        startActivityForResult(intent, REQUEST_CODE_CREATE_POST)
    }

    companion object {
        /**
         * Delay in milliseconds before the pinned-post banner is cleared.
         */
        private const val PINNED_TOAST_DISPLAY_DURATION = 4000L

        fun newInstance(
            groupId: Id<IGroup>? = null
        ): MainFeedFragment = MainFeedFragment().apply {
            arguments = WithGroup.arguments(groupId)
        }

        /**
         * Matched in onActivityResult to pick out results from CreatePostActivity.
         */
        private const val REQUEST_CODE_CREATE_POST = 13587
    }
}
