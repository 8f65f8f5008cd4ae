/*
 * Fragment that shows one program's feed and the bar for creating posts in it. On view creation it
 * builds FeedView and a CreatePostBarView wrapper, then starts both injected presenters. Their
 * updates come back through the view interfaces and are handed to those wrappers. User events from
 * FeedView and the post bar go to the presenters. Results from other activities go first to the
 * flow controller, and a successful post creation is reported to the presenter.
 */
package com.m360.android.navigation.program.feed.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.m360.android.R
import com.m360.android.design.list.PlaceholderView
import com.m360.android.feed.core.entity.fat.FatFeedItem
import com.m360.android.feed.ui.FeedContract
import com.m360.android.feed.ui.model.FeedUiModel
import com.m360.android.feed.ui.view.older.FeedView
import com.m360.android.feed.ui.view.older.FeedRecyclerAdapter
import com.m360.android.flowcontroller.FeedFlowController
import com.m360.android.forum.ui.createpost.view.CreatePostActivity
import com.m360.android.forum.ui.createpost.view.CreatePostBar
import com.m360.android.navigation.feed.main.model.CreatePostBarUiModel
import com.m360.android.navigation.program.feed.ProgramFeedContract
import com.m360.android.navigation.utils.createpostbar.CreatePostBarContract
import com.m360.android.navigation.utils.createpostbar.CreatePostBarView
import com.m360.android.util.extensions.show

import dagger.android.support.DaggerFragment

import javax.inject.Inject

import kotlin.LazyThreadSafetyMode

class ProgramFeedFragment : DaggerFragment(),
    ProgramFeedContract.View,
    FeedView.Listener,
    FeedFlowController.Delegate,
    CreatePostBarView.Listener,
    CreatePostBarContract.View {

    @Inject lateinit var presenter: ProgramFeedContract.Presenter
    @Inject lateinit var createPostBarPresenter: CreatePostBarContract.Presenter
    private lateinit var createPostBarView: CreatePostBarContract.View

    @Inject lateinit var feedAdapter: FeedRecyclerAdapter
    @Inject lateinit var flowController: FeedContract.FlowController

    private lateinit var feedView: FeedView
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private lateinit var emptyView: PlaceholderView

    /**
     * Read on first use from the arguments set by newInstance; a fragment created without them
     * throws here, in onViewCreated at the latest. Lifecycle and click callbacks run on the main
     * thread, so no locking is used.
     */
    private val programId by lazy(LazyThreadSafetyMode.NONE) {
        val args = arguments
        if (args?.containsKey(KEY_PROGRAM_ID) == true) {
            args.getString(KEY_PROGRAM_ID) as String
        } else {
            throw IllegalStateException("Extra $KEY_PROGRAM_ID is required")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_program_feed, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(view)
        // initViews must come first. The presenters report back through feedView and
        // createPostBarView, which are lateinit and would throw if a callback arrived before they
        // were set.
        presenter.start(programId)
        createPostBarPresenter.start()
    }

    private fun initViews(view: View) {
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout)
        emptyView = view.findViewById(R.id.emptyView)
        val createPostBar = view.findViewById<CreatePostBar>(R.id.createPostBar)
        // The fragment is the injected CreatePostBarContract.View but keeps the widget handling in
        // this wrapper and forwards to it. Passing this makes the fragment the wrapper's click
        // listener.
        createPostBarView = CreatePostBarView(createPostBar, this)
        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
        // The adapter is injected, while the swipe layout, list and placeholder come from this
        // layout; the fragment listens so that refresh, paging and comment-count events reach the
        // presenter.
        feedView = FeedView(feedAdapter, swipeRefreshLayout, recyclerView, emptyView).apply {
            setListener(this@ProgramFeedFragment)
        }
    }

    // region ProgramFeedContract.View

    override fun setFeedUiModel(uiModel: FeedUiModel) = feedView.setUiModel(uiModel)

    override fun highlightItem(item: FatFeedItem) = feedView.highlightItem(item)

    // endregion

    // region CreatePostBarContract.View

    override fun setCreatePostBarUiModel(uiModel: CreatePostBarUiModel) = createPostBarView.setCreatePostBarUiModel(uiModel)

    override fun setCreatePostBarVisible(visible: Boolean) = createPostBarView.setCreatePostBarVisible(visible)

    // endregion

    // region FeedView.Listener

    override fun onFeedRefresh() = presenter.onFeedRefresh()

    override fun onEndOfFeedReached() = presenter.onEndOfFeedReached()

    override fun onFeedItemCommentCountUpdate(feedItemId: String, commentCount: Int) {
        presenter.onFeedItemCommentCountUpdate(feedItemId, commentCount)
    }

    // endregion

    override fun showDialogFragment(dialogFragment: DialogFragment) {
        dialogFragment.show(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is offered to the flow controller before the create-post check below, so
        // results for other request codes still reach it.
        flowController.onActivityResult(requestCode, resultCode, data)

        // Only a successful create-post result carrying data counts. For example, code 6497 with
        // RESULT_CANCELED is ignored, so no post is reported.
        if (requestCode == REQUEST_CODE_CREATE_POST && resultCode == Activity.RESULT_OK && data != null) {
            val postId = CreatePostActivity.getResultPostId(data)
            presenter.onPostPublished(postId)
        }
    }

    // region CreatePostBarView.Listener

    override fun onCreatePostBarContentClick(createPostBar: CreatePostBar, uiModel: CreatePostBarUiModel.Content) {
        // The program id goes into the intent so the post is created for this program; the outcome
        // arrives in onActivityResult under REQUEST_CODE_CREATE_POST.
        startActivityForResult(
            CreatePostActivity.createIntentForProgram(requireContext(), programId),
            REQUEST_CODE_CREATE_POST
        )
    }

    /**
     * Reload on the bar refreshes only the bar's own presenter, not the feed.
     */
    override fun onReloadClickListener(createPostBar: CreatePostBar) = createPostBarPresenter.onRefresh()

    // endregion

    companion object {

        // Must stay distinct from any request code the flow controller handles, since both read
        // results in the same onActivityResult.
        private const val REQUEST_CODE_CREATE_POST = 6497

        private const val KEY_PROGRAM_ID = "programId"

        // Use this rather than the bare constructor, which leaves no program id and makes
        // programId throw.
        fun newInstance(programId: String): ProgramFeedFragment = ProgramFeedFragment().apply {
            arguments = bundleOf(KEY_PROGRAM_ID to programId)
        }
    }
}
