/*
 * Shows one user's profile: a header, an achievements summary, an achievements update view, that
 * user's feed and a bar for creating a post. Two presenters live in PresenterViewModels fetched
 * from ViewModelProvider, keyed by presenter class name, and the init block binds their ui model
 * flows to views and starts them through whenStarted. setUiModel spreads each profile model over
 * the header, the Compose achievements content, FeedView and the create post bar. Back, report or
 * block, social links and create post go to the presenter, the browser or CreatePostActivity,
 * whose result comes back through onActivityResult.
 */
package com.m360.android.navigation.userprofile.view

import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.net.toUri
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModelProvider
import androidx.savedstate.SavedStateRegistryOwner
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.m360.android.R
import com.m360.android.achievements.ui.summary.AchievementsSummaryView
import com.m360.android.databinding.UserProfileActivityBinding
import com.m360.android.feed.ui.FeedFlowController
import com.m360.android.feed.ui.view.FeedView
import com.m360.android.feed.ui.view.FeedViewListener
import com.m360.android.feed.ui.view.adapter.FeedRecyclerAdapter
import com.m360.android.flowcontroller.FeedFlowControllerImpl
import com.m360.android.forum.ui.createpost.view.CreatePostActivity
import com.m360.android.forum.ui.createpost.view.CreatePostBar
import com.m360.android.media.ui.navigator.MediaViewerNavigator
import com.m360.android.profile.UserHeaderView
import com.m360.android.util.PresenterViewModel
import com.m360.android.util.extensions.show
import com.m360.android.util.startBinding
import com.m360.android.util.whenStarted
import com.m360.mobile.achievements.ui.update.presenter.AchievementsUpdatePresenter
import com.m360.mobile.profile.ui.userprofile.model.UserProfileUiModel
import com.m360.mobile.profile.ui.userprofile.presenter.UserProfilePresenter
import com.m360.mobile.media.ui.navigation.MediaViewerNavigation
import com.m360.mobile.util.toId
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filterIsInstance
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.parametersOf

class UserProfileActivity :
    AppCompatActivity(),
    UserHeaderView.Listener,
    FeedFlowControllerImpl.Delegate {
    /**
     * Read on first use from the launching intent; a missing extra throws IllegalStateException,
     * so the activity must be started with an intent from createIntent.
     */
    private val userId by lazy(LazyThreadSafetyMode.NONE) {
        if (!intent.hasExtra(EXTRA_USER_ID)) {
            throw IllegalStateException("Extra $EXTRA_USER_ID is required")
        }
        intent.getStringExtra(EXTRA_USER_ID) as String
    }

    /**
     * Builds the profile presenter inside a ViewModel: Koin supplies the presenter with the view
     * model's coroutine scope, and the initializer starts it with userId converted by toId. The
     * class name key makes ViewModelProvider hand back the same instance after a configuration
     * change.
     */
    private val presenterViewModel: Lazy<PresenterViewModel<UserProfilePresenter>> = lazy(LazyThreadSafetyMode.NONE) {
        val presenterFactory = { coroutineScope: CoroutineScope ->
            getKoinScope().get<UserProfilePresenter> {
                parametersOf(coroutineScope)
            }
        }
        val presenterInitializer = { presenter: UserProfilePresenter, _: SavedStateHandle ->
            presenter.start(userId.toId())
        }
        ViewModelProvider(
            this,
            if (this is SavedStateRegistryOwner) {
                PresenterViewModel.Factory(
                    presenterFactory,
                    presenterInitializer,
                    this,
                )
            } else {
                PresenterViewModel.StatelessFactory(
                    presenterFactory,
                    presenterInitializer,
                )
            },
        )[UserProfilePresenter::class.java.name, PresenterViewModel::class.java]
            as PresenterViewModel<UserProfilePresenter>
    }

    /**
     * The first read of this property creates the view model and its presenter.
     */
    private val presenter: UserProfilePresenter by lazy {
        presenterViewModel.value.presenter
    }

    /**
     * Same pattern as presenterViewModel, but the initializer calls start with no user id.
     */
    private val achievementsViewModel: Lazy<PresenterViewModel<AchievementsUpdatePresenter>> = lazy(LazyThreadSafetyMode.NONE) {
        val presenterFactory = { coroutineScope: CoroutineScope ->
            getKoinScope().get<AchievementsUpdatePresenter> {
                parametersOf(coroutineScope)
            }
        }
        val presenterInitializer = { presenter: AchievementsUpdatePresenter, _: SavedStateHandle ->
            presenter.start()
        }
        ViewModelProvider(
            this,
            if (this is SavedStateRegistryOwner) {
                PresenterViewModel.Factory(
                    presenterFactory,
                    presenterInitializer,
                    this,
                )
            } else {
                PresenterViewModel.StatelessFactory(
                    presenterFactory,
                    presenterInitializer,
                )
            },
        )[AchievementsUpdatePresenter::class.java.name, PresenterViewModel::class.java]
            as PresenterViewModel<AchievementsUpdatePresenter>
    }

    private val achievementsUpdatePresenter: AchievementsUpdatePresenter by lazy {
        achievementsViewModel.value.presenter
    }

    private val feedAdapter: FeedRecyclerAdapter by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get()
    }

    /**
     * Koin receives this activity as a parameter, which as a FeedFlowControllerImpl.Delegate
     * supplies requireContext, showDialogFragment and comment count updates.
     */
    private val flowController: FeedFlowController by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get {
            parametersOf(this)
        }
    }

    private val mediaViewerNavigator: MediaViewerNavigator by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get {
            parametersOf(this)
        }
    }

    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException, which
     * matters for the collectors registered in init.
     */
    lateinit var binding: UserProfileActivityBinding
    private lateinit var feedView: FeedView

    companion object {
        private const val EXTRA_USER_ID = "userId"
        /**
         * Tags the CreatePostActivity launch so onActivityResult can recognise its result.
         */
        private const val REQUEST_CODE_CREATE_POST = 58304

        @JvmStatic
        fun createIntent(
            context: Context,
            userId: String,
        ): Intent = Intent(context, UserProfileActivity::class.java)
            .putExtra(EXTRA_USER_ID, userId)
    }

    /**
     * Runs in the constructor, before onCreate, so it only registers bindings; the collectors
     * touch binding and feedView, which exist only after onCreate.
     */
    init {
        presenterViewModel.startBinding(this, {
            presenter.uiModel.collect { uiModel ->
                setUiModel(uiModel)
            }
        }, {
            // Only MediaViewerNavigation events are handled here; any other navigation type from
            // the presenter is dropped by filterIsInstance.
            presenter.navigation.filterIsInstance<MediaViewerNavigation>().collect { mediaViewerNavigator.navigate(it) }
        }, emptyList())
        whenStarted {
            presenterViewModel.value.start()
        }
        // The achievements presenter passes null for navigation, so only its ui model is bound.
        achievementsViewModel.startBinding(this, {
            achievementsUpdatePresenter.uiModel.collect { uiModel ->
                binding.achievementsUpdateView.setUiModel(uiModel)
            }
        }, null, emptyList())
        whenStarted {
            achievementsViewModel.value.start()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before initWindow and initViews, which read it.
        binding = UserProfileActivityBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)
        initWindow()
        initViews()
    }

    private fun initWindow() {
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

        val decorView = window.decorView

        // xor toggles the light status bar bit instead of setting it: if the bit was already set
        // it is cleared, and if clear it is set.
        decorView.systemUiVisibility = decorView.systemUiVisibility xor
            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }

    /**
     * Wires the toolbar buttons, the header listener and the FeedView, whose listener forwards
     * feed events to the presenter and flowController.
     */
    private fun initViews(): CreatePostBar {
        binding.back.setOnClickListener {
            finish()
        }
        binding.report.setOnClickListener {
            askForReportConfirmation()
        }
        binding.userHeader.listener = this
        feedView = FeedView(feedAdapter, binding.swipeRefreshLayout, binding.recyclerView, binding.emptyView, binding.bannerView, supportFragmentManager)
        feedView.setListener(
            FeedViewListener(
                presenter = presenter,
                flowController = flowController,
                context = this,
            ),
        )
        val createPostBar = binding.createPostBar
        // Hidden until a ui model sets isCreatePostBarVisible; clicking it opens
        // CreatePostActivity for this user.
        createPostBar.isVisible = false
        createPostBar.state = CreatePostBar.State.CONTENT
        createPostBar.setOnClickListener {
            onCreatePostBarContentClick()
        }
        return createPostBar
    }

    private fun setUiModel(uiModel: UserProfileUiModel) {
        // A null header leaves the last header on screen rather than clearing it.
        uiModel.userHeader?.let { userHeader ->
            binding.userHeader.setUiModel(userHeader)
        }
        // The Compose content is replaced on every ui model, with retry routed to the presenter.
        binding.achievementsView.setContent {
            AchievementsSummaryView(uiModel.achievements, null, null, presenter::onAchievementsRetry)
        }
        feedView.setUiModel(uiModel.feedUiModel)
        binding.createPostBar.authorImage = uiModel.feedUiModel.userImage
        binding.createPostBar.isVisible = uiModel.isCreatePostBarVisible
        // The banner is shown as a toast and then reported to the presenter as displayed.
        uiModel.bannerMessage?.let { bannerMessage ->
            Toast.makeText(this, bannerMessage, Toast.LENGTH_SHORT).show()
            presenter.onBannerMessageDisplayed()
        }
    }

    override fun onTwitterClick(twitterUrl: String) {
        startBrowser(twitterUrl)
    }

    override fun onLinkedInClick(linkedInUrl: String) {
        startBrowser(linkedInUrl)
    }

    private fun startBrowser(url: String) {
        val webUrl = if (url.contains("http")) {
            url
        } else {
            "http://$url"
        }

        val uri = webUrl.toUri()
        try {
            startActivity(Intent(Intent.ACTION_VIEW, uri))
        } catch (activityNotFound: ActivityNotFoundException) {
            FirebaseCrashlytics.getInstance().recordException(activityNotFound)
        }
    }

    /**
     * Part of FeedFlowControllerImpl.Delegate; the activity itself serves as the context.
     */
    override fun requireContext() = this

    override fun showDialogFragment(dialogFragment: DialogFragment) {
        dialogFragment.show(this)
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) = super.onActivityResult(requestCode, resultCode, data).also {
        // The flow controller sees every result first; only after that is the create post result
        // checked.
        flowController.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_CODE_CREATE_POST -> {
                // The new post id reaches the presenter only when the result is RESULT_OK and data
                // is non-null; a cancelled or empty result is ignored.
                data
                    ?.takeIf { resultCode == RESULT_OK }
                    ?.let { intent ->
                        presenter.onPostPublished(CreatePostActivity.getResultPostId(intent))
                    }
            }
        }
    }

    override fun onFeedItemCommentCountUpdate(
        feedItemId: String,
        commentCount: Int,
    ) {
        // Forwards comment count changes reported by the flow controller so the presenter can
        // update that feed item.
        presenter.onFeedItemCommentCountUpdate(feedItemId, commentCount)
    }

    /**
     * Passes this profile's userId so the post is created for this user; the result returns under
     * REQUEST_CODE_CREATE_POST.
     */
    private fun onCreatePostBarContentClick() {
        startActivityForResult(
            CreatePostActivity.createIntentForUser(this, userId),
            REQUEST_CODE_CREATE_POST,
        )
    }

    /**
     * One dialog offers three choices: report, block or cancel; each button dismisses it, and only
     * report and block call the presenter.
     */
    private fun askForReportConfirmation() {
        AlertDialog.Builder(this)
            .setTitle(R.string.report_user_title)
            .setMessage(R.string.report_user_message)
            .setPositiveButton(R.string.report) { di, _ ->
                presenter.reportProfile()
                di.dismiss()
            }
            .setNegativeButton(R.string.block) { di, _ ->
                presenter.blockProfile()
                di.dismiss()
            }
            .setNeutralButton(R.string.cancel) { di, _ ->
                di.dismiss()
            }
            .show()
    }
}
