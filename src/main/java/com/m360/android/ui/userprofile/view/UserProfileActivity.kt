/*
 * Shows a user's profile screen with a header, an achievements summary, an achievements update
 * view, a feed and a create-post bar. UserProfilePresenter is created with the view model scope
 * and started with the user id from the launching intent. Each ui model it emits passes through
 * setUiModel, which spreads it over the header, the Compose achievements content, FeedView and the
 * post bar. Feed actions go through a FeedViewListener built on the same presenter, viewed as a
 * FeedPresenter, and on the injected FeedFlowController. Activity results and the translation
 * settings result both lead back into the presenter.
 */
package com.m360.android.ui.userprofile.view

import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentResultListener
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.m360.android.R
import com.m360.android.achievements.ui.summary.AchievementsSummaryView
import com.m360.android.databinding.UserProfileActivityBinding
import com.m360.android.feed.ui.FeedFlowController
import com.m360.android.feed.ui.navigation.FeedFlowControllerDelegate
import com.m360.android.feed.ui.view.FeedView
import com.m360.android.feed.ui.view.FeedViewListener
import com.m360.android.feed.ui.view.adapter.FeedRecyclerAdapter
import com.m360.android.forum.ui.createpost.view.CreatePostActivity
import com.m360.android.forum.ui.createpost.view.CreatePostBar
import com.m360.android.forum.ui.templates.AutomatedTranslationSettingDialogFragment
import com.m360.android.profile.UserHeaderView
import com.m360.android.util.extensions.extra
import com.m360.android.util.extensions.show
import com.m360.android.util.presenterInViewModel
import com.m360.mobile.achievements.ui.update.presenter.AchievementsUpdatePresenter
import com.m360.mobile.feed.ui.FeedPresenter
import com.m360.mobile.feed.ui.presenter.FeedPresenterHelper
import com.m360.mobile.id.toId
import com.m360.mobile.navigation.MediaViewerNavigation
import com.m360.mobile.navigation.MediaViewerNavigator
import com.m360.mobile.profile.ui.userprofile.model.UserProfileUiModel
import com.m360.mobile.profile.ui.userprofile.presenter.UserProfilePresenter
import kotlinx.coroutines.flow.filterIsInstance
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class UserProfileActivity : AppCompatActivity(), UserHeaderView.Listener, FeedFlowControllerDelegate {

    private lateinit var binding: UserProfileActivityBinding
    private lateinit var feedView: FeedView

    /**
     * Read lazily from the intent extra that createIntent puts under EXTRA_USER_ID, so the
     * activity should be launched through createIntent.
     */
    private val userId: String by extra(EXTRA_USER_ID)

    /**
     * Navigation events are split by type: media viewer events are forwarded to
     * mediaViewerNavigator, and FatSetting events only open the translation settings dialog.
     */
    private val presenter: UserProfilePresenter by presenterInViewModel(
        createPresenter = { scope -> get<UserProfilePresenter> { parametersOf(scope) } },
        startPresenter = { start(userId.toId()) },
        bindUiModel = { uiModel.collect(::setUiModel) },
        bindNavigations = listOf(
            { navigation.filterIsInstance<MediaViewerNavigation>().collect(mediaViewerNavigator::navigate) },
            { navigation.filterIsInstance<FeedPresenterHelper.FatSetting>().collect { showFatSetting() } },
        ),
    )

    /**
     * A separate presenter with its own start and stream, and its ui model only reaches
     * achievementsUpdateView.
     */
    private val achievementsUpdatePresenter: AchievementsUpdatePresenter by presenterInViewModel(
        createPresenter = { scope -> get<AchievementsUpdatePresenter> { parametersOf(scope) } },
        startPresenter = { start() },
        bindUiModel = {
            uiModel.collect {
                binding.achievementsUpdateView.setUiModel(it)
            }
        },
    )

    private val feedAdapter = FeedRecyclerAdapter()

    /**
     * Receives this activity as a parameter, and the activity serves as its
     * FeedFlowControllerDelegate.
     */
    private val flowController by inject<FeedFlowController> {
        parametersOf(this)
    }

    private val mediaViewerNavigator by inject<MediaViewerNavigator> { parametersOf(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding is lateinit and must be set before initWindow and initViews, which both read
        // through it.
        binding = UserProfileActivityBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)
        initWindow()
        initViews()
    }

    private fun initWindow() {
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

        // Toggle the light status bar flag
        window.decorView.apply {
            // xor flips the flag instead of setting it, so if the light status bar flag is already
            // present it is cleared.
            systemUiVisibility = systemUiVisibility xor View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }

    private fun initViews() {
        binding.back.setOnClickListener {
            finish()
        }
        binding.report.setOnClickListener {
            askForReportConfirmation()
        }
        binding.userHeader.listener = this

        // setUiModel writes to feedView, which is lateinit and only assigned here.
        feedView = FeedView(
            adapter = feedAdapter,
            swipeRefreshLayout = binding.swipeRefreshLayout,
            recyclerView = binding.recyclerView,
            emptyView = binding.emptyView,
            bannerView = binding.bannerView,
            fragmentManager = supportFragmentManager,
        ).apply {
            // The cast with as throws if the presenter does not implement FeedPresenter.
            setListener(FeedViewListener(presenter as FeedPresenter, flowController, this@UserProfileActivity))
        }

        binding.createPostBar.apply {
            // Hidden at first and only shown once a ui model has isCreatePostBarVisible set.
            visibility = View.GONE
            state = CreatePostBar.State.CONTENT
            setOnClickListener {
                onCreatePostBarContentClick()
            }
        }

        setupBottomSheetListener()
    }

    override fun onTwitterClick(twitterUrl: String) {
        startBrowser(twitterUrl)
    }

    override fun onLinkedInClick(linkedInUrl: String) {
        startBrowser(linkedInUrl)
    }

    private fun startBrowser(url: String) {
        val browserRequestedUri = if (url.contains("http")) {
            Uri.parse(url)
        } else {
            Uri.parse("http://$url")
        }

        try {
            startActivity(Intent(Intent.ACTION_VIEW, browserRequestedUri))
        } catch (e: ActivityNotFoundException) {
            // With no app able to open the link, the error is logged to Crashlytics and the user
            // sees nothing.
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    override fun showDialogFragment(dialogFragment: DialogFragment) {
        dialogFragment.show(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The flow controller sees every result first. The presenter is told about a new post only
        // for the create-post request code, RESULT_OK and non-null data.
        flowController.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_CREATE_POST && resultCode == RESULT_OK && data != null) {
            presenter.onPostPublished(CreatePostActivity.getResultPostId(data))
        }
    }

    private fun setUiModel(uiModel: UserProfileUiModel) {
        // A null header leaves the previously shown header in place.
        uiModel.userHeader?.let { binding.userHeader.setUiModel(it) }
        // The Compose content is reset on every ui model, and its retry action goes back to the
        // presenter.
        binding.achievementsView.setContent {
            AchievementsSummaryView(uiModel.achievements, null, null, presenter::onAchievementsRetry)
        }
        feedView.setUiModel(uiModel.feedUiModel)
        binding.createPostBar.run {
            authorImage = uiModel.feedUiModel.userImage
            visibility = if (uiModel.isCreatePostBarVisible) View.VISIBLE else View.GONE
        }
        // Shown as a short toast and then reported back through onBannerMessageDisplayed.
        uiModel.bannerMessage?.let {
            Toast.makeText(this, it, Toast.LENGTH_SHORT).show()
            presenter.onBannerMessageDisplayed()
        }
    }

    override fun onFeedItemCommentCountUpdate(feedItemId: String, commentCount: Int) =
        presenter.onFeedItemCommentCountUpdate(feedItemId, commentCount)

    private fun onCreatePostBarContentClick() {
        // The result comes back through onActivityResult under REQUEST_CODE_CREATE_POST.
        startActivityForResult(CreatePostActivity.createIntentForUser(this, userId), REQUEST_CODE_CREATE_POST)
    }

    /**
     * Report and Block each call the presenter and then close the dialog, while Cancel only closes
     * it.
     */
    private fun askForReportConfirmation() {
        AlertDialog.Builder(this)
            .setTitle(R.string.report_user_title)
            .setMessage(R.string.report_user_message)
            .setPositiveButton(R.string.report) { dialog, _ ->
                presenter.reportProfile()
                dialog.dismiss()
            }
            .setNegativeButton(R.string.block) { dialog, _ ->
                presenter.blockProfile()
                dialog.dismiss()
            }
            .setNeutralButton(R.string.cancel) { dialog, _ -> dialog.dismiss() }
            .show()
    }

    private fun setupBottomSheetListener() {
        // The key must match the one the translation bottom sheet sets its result under. Binding
        // to this activity as lifecycle owner ties the listener to its lifecycle. Any result
        // restarts the presenter with the same user id.
        supportFragmentManager.setFragmentResultListener(
            "AutomatedTranslationSettingBottomSheet",
            this,
            FragmentResultListener { _, _ ->
                presenter.start(userId.toId())
            })
    }

    private fun showFatSetting() {
        AutomatedTranslationSettingDialogFragment.newInstance()
            .show(supportFragmentManager, "translation_setting")
    }

    /**
     * The narrower return type is allowed because the activity is a Context.
     */
    override fun requireContext(): UserProfileActivity {
        return this
    }

    companion object {
        private const val EXTRA_USER_ID = "userId"
        /**
         * Only used to match the create-post result in onActivityResult.
         */
        private const val REQUEST_CODE_CREATE_POST = 58304

        /**
         * The only way this class offers to supply the user id that userId reads.
         */
        @JvmStatic
        fun createIntent(context: Context, userId: String) =
            Intent(context, UserProfileActivity::class.java)
                .putExtra(EXTRA_USER_ID, userId)
    }
}
