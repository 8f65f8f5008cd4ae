/*
 * Shows one user's feed in an activity. The user id arrives through the intent that createIntent
 * builds. Two presenters, kept in view-model storage, drive the feed list and an
 * achievements-update view. UserFeedPresenter's ui models go to FeedView through setFeedUiModel,
 * and its navigation events either open the media viewer or show the automated translation setting
 * dialog. Feed interactions reach the presenter and FeedFlowController through FeedViewListener.
 * Both view fields are lateinit and are only assigned in initViews, so they must be set before any
 * ui model is collected into them.
 */
package com.m360.android.ui.feed.user.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.m360.android.R
import com.m360.android.achievements.ui.update.AchievementsUpdateView
import com.m360.android.design.list.PlaceholderView
import com.m360.android.feed.ui.FeedFlowController
import com.m360.android.feed.ui.navigation.FeedFlowControllerDelegate
import com.m360.android.feed.ui.view.FeedView
import com.m360.android.feed.ui.view.FeedViewListener
import com.m360.android.feed.ui.view.adapter.FeedRecyclerAdapter
import com.m360.android.forum.ui.templates.AutomatedTranslationSettingDialogFragment
import com.m360.android.util.extensions.show
import com.m360.android.util.presenterInViewModel
import com.m360.mobile.achievements.ui.update.presenter.AchievementsUpdatePresenter
import com.m360.mobile.feed.ui.UserFeedPresenter
import com.m360.mobile.feed.ui.model.FeedUiModel
import com.m360.mobile.feed.ui.presenter.FeedPresenterHelper
import com.m360.mobile.navigation.MediaViewerNavigation
import com.m360.mobile.navigation.MediaViewerNavigator
import kotlinx.coroutines.flow.filterIsInstance
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class UserFeedActivity : AppCompatActivity(), FeedFlowControllerDelegate {
    /**
     * Read on first use. A missing extra throws IllegalStateException. The lazy is unsynchronized,
     * so it should be read from one thread only.
     */
    private val userId by lazy(LazyThreadSafetyMode.NONE) {
        if (intent.hasExtra(EXTRA_USER_ID)) {
            intent.getStringExtra(EXTRA_USER_ID) as String
        } else {
            throw IllegalStateException("Extra $EXTRA_USER_ID is required")
        }
    }

    /**
     * Koin builds the presenter with the view-model scope it is given, and it starts without
     * arguments. Each emitted ui model replaces the state of achievementsUpdateView.
     */
    private val achievementsUpdatePresenter: AchievementsUpdatePresenter by presenterInViewModel(
        createPresenter = { scope -> get<AchievementsUpdatePresenter> { parametersOf(scope) } },
        startPresenter = { start() },
        bindUiModel = {
            uiModel.collect {
                achievementsUpdateView.setUiModel(it)
            }
        },
    )
    /**
     * Starts with the required userId. Navigation events are split by type: MediaViewerNavigation
     * goes to the media viewer navigator, and FatSetting opens the translation setting dialog.
     * Other navigation types are not collected here.
     */
    private val presenter: UserFeedPresenter by presenterInViewModel(
        createPresenter = { scope -> get<UserFeedPresenter> { parametersOf(scope) } },
        startPresenter = { start(userId) },
        bindUiModel = {
            uiModel.collect(this@UserFeedActivity::setFeedUiModel)
        },
        bindNavigations = listOf(
            { navigation.filterIsInstance<MediaViewerNavigation>().collect(mediaViewerNavigator::navigate) },
            { navigation.filterIsInstance<FeedPresenterHelper.FatSetting>().collect { showFatSetting() } },
        ),
    )

    /**
     * A single adapter instance is created with the activity and handed to FeedView.
     */
    private val feedAdapter = FeedRecyclerAdapter()
    private lateinit var feedView: FeedView
    internal lateinit var achievementsUpdateView: AchievementsUpdateView

    /**
     * Koin's inject resolves these lazily, passing the activity as the parameter each one is built
     * with.
     */
    private val flowController: FeedFlowController by inject { parametersOf(this) }
    private val mediaViewerNavigator: MediaViewerNavigator by inject { parametersOf(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_feed)
        initViews()
    }

    private fun initViews() {
        findViewById<View>(R.id.back).setOnClickListener { finish() }
        val swipeRefreshLayout: SwipeRefreshLayout = findViewById(R.id.swipeRefreshLayout)
        val recyclerView: RecyclerView = findViewById(R.id.recyclerView)
        val emptyView: PlaceholderView = findViewById(R.id.emptyView)
        val bannerView: ComposeView = findViewById(R.id.bannerView)

        feedView = FeedView(
            adapter = feedAdapter,
            swipeRefreshLayout = swipeRefreshLayout,
            recyclerView = recyclerView,
            emptyView = emptyView,
            bannerView = bannerView,
            fragmentManager = supportFragmentManager,
        )

        // The activity itself is the delegate, which provides the context, dialog display and
        // comment-count callbacks.
        feedView.setListener(FeedViewListener(presenter, flowController, this))
        achievementsUpdateView = findViewById(R.id.achievementsUpdateView)

        setupBottomSheetListener()
    }

    // Reloads the feed once the translation setting sheet returns a result.
    private fun setupBottomSheetListener() {
        // The key must match the one the translation sheet publishes its result under. Passing the
        // activity as lifecycle owner ties the listener to its lifecycle.
        supportFragmentManager.setFragmentResultListener(
            "AutomatedTranslationSettingBottomSheet",
            this,
        ) { _, _ ->
            presenter.start(userId)
        }
    }

    private fun setFeedUiModel(uiModel: FeedUiModel) {
        feedView.setUiModel(uiModel)
    }

    /**
     * FeedFlowControllerDelegate needs a Context, and the activity supplies itself.
     */
    override fun requireContext() = this

    override fun showDialogFragment(dialogFragment: DialogFragment) = dialogFragment.show(this)

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is forwarded after the default handling, so the flow controller decides
        // which request codes it handles.
        flowController.onActivityResult(
            requestCode = requestCode,
            resultCode = resultCode,
            data = data,
        )
    }

    override fun onFeedItemCommentCountUpdate(feedItemId: String, commentCount: Int){
        // Passes an updated comment count to the presenter so the feed item can reflect it.
        presenter.onFeedItemCommentCountUpdate(feedItemId, commentCount)
    }

    private fun showFatSetting() {
        AutomatedTranslationSettingDialogFragment
            .newInstance()
            .show(supportFragmentManager, "translation_setting")
    }

    companion object {
        private const val EXTRA_USER_ID = "userId"

        /**
         * Use this factory to open the screen, since it sets the userId extra that the activity
         * requires.
         */
        fun createIntent(context: Context, userId: String) = Intent(context, UserFeedActivity::class.java).apply {
            putExtra(EXTRA_USER_ID, userId)
        }
    }
}
