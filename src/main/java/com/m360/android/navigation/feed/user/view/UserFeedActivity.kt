/*
 * Shows one user's feed. The user id from the launch intent starts a UserFeedPresenter, and each
 * feed UI model it emits is pushed into a FeedView built over the layout's refresh, list, empty
 * and banner views. A second presenter drives the achievements update view. Both presenters come
 * from presenterInViewModel with a Koin-scoped factory, followed by blocks that call start and
 * collect their flows. The activity also serves as the feed flow controller's delegate, handling
 * dialogs, activity results and comment-count updates.
 */
package com.m360.android.navigation.feed.user.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import com.m360.android.R
import com.m360.android.achievements.ui.update.AchievementsUpdateView
import com.m360.android.feed.ui.FeedFlowController
import com.m360.android.feed.ui.view.FeedView
import com.m360.android.feed.ui.view.FeedViewListener
import com.m360.android.feed.ui.view.adapter.FeedRecyclerAdapter
import com.m360.android.flowcontroller.FeedFlowControllerImpl
import com.m360.android.media.ui.navigator.MediaViewerNavigator
import com.m360.android.util.extensions.show
import com.m360.android.util.presenterInViewModel
import com.m360.mobile.achievements.ui.update.presenter.AchievementsUpdatePresenter
import com.m360.mobile.feed.ui.UserFeedPresenter
import com.m360.mobile.feed.ui.model.FeedUiModel
import com.m360.mobile.media.ui.navigation.MediaViewerNavigation
import kotlinx.coroutines.flow.filterIsInstance
import org.koin.android.ext.android.getKoinScope
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class UserFeedActivity : AppCompatActivity(), FeedFlowControllerImpl.Delegate {

    companion object {
        private const val EXTRA_USER_ID = "userId"

        /**
         * Use this to launch the screen, because reading userId fails when the extra is absent.
         */
        fun createIntent(context: Context, userId: String): Intent {
            return Intent(context, UserFeedActivity::class.java).apply {
                putExtra(EXTRA_USER_ID, userId)
            }
        }
    }

    /**
     * Resolved on first use, which happens when the feed presenter's start block runs. check
     * throws IllegalStateException if the extra is missing, and the !! throws if the stored extra
     * is not a non-null string.
     */
    private val userId: String by lazy(LazyThreadSafetyMode.NONE) {
        check(intent.hasExtra(EXTRA_USER_ID)) { "Extra $EXTRA_USER_ID is required" }
        intent.getStringExtra(EXTRA_USER_ID)!!
    }

    // Only held for its binding to achievementsUpdateView
    private val achievementsUpdatePresenter by presenterInViewModel<AchievementsUpdatePresenter>(
        { scope ->
            getKoinScope().get {
                parametersOf(scope)
            }
        },
        {
            start()
        },
        {
            // achievementsUpdateView is lateinit, so models must only arrive after initViews has
            // assigned it.
            uiModel.collect { uiModel ->
                achievementsUpdateView.setUiModel(uiModel)
            }
        }
    )
    private val presenter by presenterInViewModel<UserFeedPresenter>(
        { scope ->
            getKoinScope().get {
                parametersOf(scope)
            }
        },
        {
            start(userId)
        },
        {
            // setFeedUiModel reads the lateinit feedView, so delivery must come after initViews.
            uiModel.collect(this@UserFeedActivity::setFeedUiModel)
        },
        {
            // Only MediaViewerNavigation events are acted on here, and any other navigation type
            // is ignored by this collector.
            navigation.filterIsInstance<MediaViewerNavigation>().collect(mediaViewerNavigator::navigate)
        }
    )

    private val feedAdapter by inject<FeedRecyclerAdapter>()

    private lateinit var achievementsUpdateView: AchievementsUpdateView

    private val flowController: FeedFlowController by inject {
        // The activity is passed in as the controller's parameter, matching the Delegate methods
        // implemented below.
        parametersOf(this@UserFeedActivity)
    }

    private val mediaViewerNavigator: MediaViewerNavigator by inject {
        parametersOf(this)
    }

    private lateinit var feedView: FeedView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_feed)
        initViews()
    }

    private fun initViews() {
        findViewById<View>(R.id.back).setOnClickListener {
            finish()
        }
        // The listener sends feed interactions both to the presenter and to the flow controller.
        FeedView(
            adapter = feedAdapter,
            swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout),
            recyclerView = findViewById(R.id.recyclerView),
            emptyView = findViewById(R.id.emptyView),
            bannerView = findViewById(R.id.bannerView),
            fragmentManager = supportFragmentManager
        ).also {
            it.setListener(
                FeedViewListener(
                    presenter = presenter,
                    flowController = flowController,
                    context = this
                )
            )
        }.also {
            feedView = it
        }

        achievementsUpdateView = findViewById(R.id.achievementsUpdateView)
    }

    private fun setFeedUiModel(uiModel: FeedUiModel) {
        feedView.setUiModel(uiModel)
    }

    override fun showDialogFragment(dialogFragment: DialogFragment) {
        dialogFragment.show(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are forwarded so that screens started by the flow controller can report back.
        flowController.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * The delegate's context is always this activity.
     */
    override fun requireContext(): UserFeedActivity = this
    override fun onFeedItemCommentCountUpdate(
        feedItemId: String,
        commentCount: Int
    ) {
        // Comment counts changed outside the feed are passed back to the presenter so it can
        // update that item.
        presenter.onFeedItemCommentCountUpdate(feedItemId, commentCount)
    }
}
