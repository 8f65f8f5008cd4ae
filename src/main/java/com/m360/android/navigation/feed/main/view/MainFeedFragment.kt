/*
 * Shows a feed, either the main feed or one group's, backed by a presenter kept in a ViewModel.
 * onViewCreated wraps the list, refresh layout, placeholder and banner in a FeedView, whose
 * listener sends user actions to the presenter and the flow controller. Each ui model the
 * presenter emits updates both the FeedView and the create-post bar. Tapping the bar opens the
 * create-post activity for a result. A successful result tells the presenter about the new post
 * and may show a pin banner that clears itself after four seconds.
 */
package com.m360.android.navigation.feed.main.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.m360.android.R
import com.m360.android.design.compose.Banner
import com.m360.android.design.compose.BannerStyle
import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.design.list.PlaceholderView
import com.m360.android.feed.ui.FeedFlowController
import com.m360.android.feed.ui.view.FeedView
import com.m360.android.feed.ui.view.FeedViewListener
import com.m360.android.feed.ui.view.adapter.FeedRecyclerAdapter
import com.m360.android.flowcontroller.FeedFlowControllerImpl
import com.m360.android.forum.ui.createpost.view.CreatePostActivity
import com.m360.android.forum.ui.createpost.view.CreatePostBar
import com.m360.android.media.ui.navigator.MediaViewerNavigator
import com.m360.android.navigation.feed.main.presenter.MainFeedPresenter
import com.m360.android.util.extensions.show
import com.m360.android.util.presenterInViewModel
import com.m360.mobile.feed.ui.model.FeedUiModel
import com.m360.mobile.media.ui.navigation.MediaViewerNavigation
import com.m360.mobile.group.core.entity.IGroup
import com.m360.mobile.group.ui.WithGroup
import com.m360.mobile.util.Id
import com.m360.mobile.util.toId
import dagger.android.support.DaggerFragment
import java.util.Timer
import java.util.TimerTask
import javax.inject.Inject
import kotlinx.coroutines.flow.filterIsInstance
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.parametersOf

class MainFeedFragment : DaggerFragment(), FeedFlowControllerImpl.Delegate, WithGroup {

  companion object {

    /**
     * Matches the create-post result in onActivityResult; any other request code is left to the
     * flow controller alone.
     */
    private const val REQUEST_CODE_CREATE_POST = 13587
    private const val PINNED_TOAST_DISPLAY_DURATION = 4000L

    /**
     * groupId reads these arguments back under the "argGroupId" key. A null id therefore means the
     * main feed, and create-post then uses the main-feed intent.
     */
    fun newInstance(groupId: Id<IGroup>? = null): MainFeedFragment {
      return MainFeedFragment().apply { arguments = WithGroup.arguments(groupId) }
    }
  }

  private lateinit var createPostBar: CreatePostBar
  private lateinit var swipeRefreshLayout: SwipeRefreshLayout
  private lateinit var recyclerView: RecyclerView
  private lateinit var emptyView: PlaceholderView
  private lateinit var banner: ComposeView
  private var appBarElevation: Float = 0f

  /**
   * Read once, on first access. Missing arguments or a missing key both yield null.
   */
  override val groupId: Id<IGroup>? by lazy { arguments?.getString("argGroupId")?.toId() }

  @Inject lateinit var feedAdapter: FeedRecyclerAdapter
  @Inject lateinit var flowController: FeedFlowController

  /**
   * Lazy because it needs the host activity: requireActivity throws if this is first used while
   * the fragment is detached.
   */
  private val mediaViewerNavigator: MediaViewerNavigator by lazy {
    getKoinScope().get<MediaViewerNavigator> { parametersOf(requireActivity()) }
  }

  private lateinit var feedView: FeedView

  // region Presentation
  // Presenter is kept in a ViewModel; its ui model and navigation are bound to this fragment
  private val feedPresenter: MainFeedPresenter by presenterInViewModel(
    { scope -> getKoinScope().get<MainFeedPresenter> { parametersOf(scope) } },
    { start(groupId) },
    { uiModel.collect(::setFeedUiModel) },
    { navigation.filterIsInstance<MediaViewerNavigation>().collect(mediaViewerNavigator::navigate) }
  )
  // endregion

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    return inflater.inflate(R.layout.fragment_main_feed, container, false)
  }

  override fun onViewCreated(
    view: View,
    savedInstanceState: Bundle?
  ) {
    super.onViewCreated(view, savedInstanceState)

    appBarElevation = resources.getDimension(R.dimen.feed_appbar_elevation)

    initViews(view)
  }

  private fun initViews(view: View) {
    createPostBar = view.findViewById(R.id.createPostBar)
    swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout)
    recyclerView = view.findViewById(R.id.recycler)
    emptyView = view.findViewById(R.id.emptyView)
    banner = view.findViewById(R.id.banner)

    feedView = FeedView(
      feedAdapter,
      swipeRefreshLayout,
      recyclerView,
      emptyView,
      banner,
      parentFragmentManager
    ).apply {
      // This first access to feedPresenter may create it, which also starts the collection of its
      // ui model and navigation.
      setListener(FeedViewListener(feedPresenter, flowController, requireContext()))
    }

    // The bar starts hidden, and setCreatePostBarUiModel decides its visibility once the first ui
    // model arrives.
    createPostBar.apply {
      visibility = View.GONE
      state = CreatePostBar.State.CONTENT
      setOnClickListener { onCreatePostBarContentClick() }
    }
  }

  private fun setFeedUiModel(uiModel: FeedUiModel) {
    // Runs for every ui model the presenter emits, so the feed and the create-post bar always
    // reflect the same model.
    feedView.setUiModel(uiModel)
    setCreatePostBarUiModel(uiModel)
  }

  /**
   * Clears the banner by giving the ComposeView empty content; the view itself stays in the
   * layout.
   */
  private fun hidePinPostBanner() {
    banner.setContent {
    }
  }

  private fun setCreatePostBarUiModel(uiModel: FeedUiModel) {
    // The bar is hidden only when the feed is empty and there is an error. For example, an empty
    // feed with no error still shows the bar, and so does a failed refresh over existing items.
    setCreatePostBarVisible((uiModel.feed.isNotEmpty() || !uiModel.hasError))
    createPostBar.authorImage = uiModel.userImage
  }

  private fun setCreatePostBarVisible(visible: Boolean) {
    createPostBar.visibility = if (visible) View.VISIBLE else View.GONE
  }

  override fun showDialogFragment(dialogFragment: DialogFragment) {
    dialogFragment.show(this)
  }

  override fun onActivityResult(
    requestCode: Int,
    resultCode: Int,
    data: Intent?
  ) {
    super.onActivityResult(requestCode, resultCode, data)
    // The flow controller receives every result, including create-post results, before this
    // fragment checks the request code.
    flowController.onActivityResult(requestCode, resultCode, data)

    when (requestCode) {
      REQUEST_CODE_CREATE_POST -> {
        // Cancelled results and results without data are ignored, so the presenter is not told
        // about a post.
        if (resultCode == Activity.RESULT_OK && data != null) {
          feedPresenter.onPostPublished(CreatePostActivity.getResultPostId(data))
          // The pinned result carries a group name. When it is null, no banner is shown.
          CreatePostActivity.getPinnedResult(data)?.let { groupName -> showPinPostBanner(groupName) }
        }
      }
      else -> Unit
    }
  }

  /**
   * Comment count changes reported through the delegate are forwarded so the presenter can update
   * the matching feed item.
   */
  override fun onFeedItemCommentCountUpdate(feedItemId: String, commentCount: Int) {
    feedPresenter.onFeedItemCommentCountUpdate(feedItemId, commentCount)
  }

  private fun showPinPostBanner(groupName: String) {
    banner.setContent {
      M360Theme {
        Banner(
          stringResource(R.string.post_pinned_on_group, groupName),
          actionText = "",
          onAction = {},
          style = BannerStyle.informal()
        )
      }
    }
    // Hides the pin banner after PINNED_TOAST_DISPLAY_DURATION (4000 ms). The timer thread is
    // non-daemon, and run() posts to the ComposeView so setContent runs on the main thread.
    Timer("Banner4s", false).schedule(object : TimerTask() {
      override fun run() {
        banner.post { hidePinPostBanner() }
      }
    }, PINNED_TOAST_DISPLAY_DURATION)
  }

  private fun onCreatePostBarContentClick() {
    // Inside a group, the raw group id is passed on. Otherwise the main-feed intent is built.
    val intent = groupId?.let { CreatePostActivity.createIntentForGroup(requireContext(), it.raw) }
      ?: CreatePostActivity.createIntentForMainFeed(requireContext())
    // The result returns to onActivityResult under REQUEST_CODE_CREATE_POST.
    startActivityForResult(intent, REQUEST_CODE_CREATE_POST)
  }
}
