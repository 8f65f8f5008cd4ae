/*
 * Shows a user's profile screen: a header, a create-post bar and that user's feed. onCreate
 * inflates the layout and wires the views, then starts the profile presenter and the create-post
 * bar presenter with the user id from the launching intent. The presenters push UI models back
 * through the setter overrides. View events such as refresh, end of feed, header link taps and bar
 * clicks are forwarded to the presenters. Creating a post opens CreatePostActivity for a result,
 * and a successful result hands the new post id to the profile presenter.
 */
package com.m360.android.navigation.profile.userprofile.view

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.m360.android.R
import com.m360.android.core.amplitude.AmplitudeManager
import com.m360.android.core.amplitude.AmplitudeManagerImpl
import com.m360.android.core.amplitude.model.ChangeAppHashApp
import com.m360.android.design.list.PlaceholderView
import com.m360.android.design.user.UserHeaderUiModel
import com.m360.android.design.user.UserHeaderView
import com.m360.android.feed.core.entity.fat.FatFeedItem
import com.m360.android.feed.ui.FeedContract
import com.m360.android.feed.ui.model.FeedUiModel
import com.m360.android.feed.ui.view.older.FeedView
import com.m360.android.feed.ui.view.older.FeedRecyclerAdapter
import com.m360.android.flowcontroller.FeedFlowController
import com.m360.android.forum.ui.createpost.view.CreatePostActivity
import com.m360.android.forum.ui.createpost.view.CreatePostBar
import com.m360.android.navigation.feed.main.model.CreatePostBarUiModel
import com.m360.android.navigation.profile.userprofile.UserProfileContract
import com.m360.android.navigation.utils.createpostbar.CreatePostBarContract
import com.m360.android.navigation.utils.createpostbar.CreatePostBarView
import com.m360.android.util.extensions.show
import dagger.android.support.DaggerAppCompatActivity
import javax.inject.Inject
import kotlin.LazyThreadSafetyMode
import kotlin.TypeCastException
import kotlin.text.contains

class UserProfileActivity : DaggerAppCompatActivity(), UserProfileContract.View,
    UserHeaderView.Listener, FeedView.Listener, FeedFlowController.Delegate, CreatePostBarView.Listener,
    CreatePostBarContract.View {

    /**
     * Read from the launching intent on first access. A missing extra throws IllegalStateException
     * and an extra that is present but null throws TypeCastException, so the screen cannot load
     * without a user id. NONE skips locking, so this must only be touched from one thread.
     */
    private val userId: String by lazy(LazyThreadSafetyMode.NONE) {

        if (!intent.hasExtra(EXTRA_USER_ID)) {
            throw IllegalStateException("Extra $EXTRA_USER_ID is required")
        }

        intent.getStringExtra(EXTRA_USER_ID)
            ?: throw TypeCastException("null cannot be cast to non-null type kotlin.String")
    }

    @Inject
    lateinit var amplitude: AmplitudeManager

    @Inject
    lateinit var presenter: UserProfileContract.Presenter

    @Inject
    lateinit var createPostBarPresenter: CreatePostBarContract.Presenter

    @Inject
    lateinit var feedAdapter: FeedRecyclerAdapter

    @Inject
    lateinit var flowController: FeedContract.FlowController

    private lateinit var userHeaderView: UserHeaderView
    private lateinit var createPostBarView: CreatePostBarContract.View
    private lateinit var feedView: FeedView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_profile)

        initWindow()
        initViews()

        // initViews has already run at this point, so the lateinit view fields exist if a
        // presenter calls a setter while starting.
        presenter.start(userId)
        createPostBarPresenter.start(targetUserId = userId)
        AmplitudeManagerImpl.onChangeApp(ChangeAppHashApp.PROFILE)
    }

    private fun initWindow() {
        // Make status bar translucent and toggle light status bar icons
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        val decorView = window.decorView
        // xor flips the light status bar flag instead of setting it. If the decor view already had
        // the flag, this clears it, and if not, this sets it.
        decorView.systemUiVisibility = decorView.systemUiVisibility xor View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }

    private fun initViews() {
        // The back button simply finishes the activity; nothing is returned to the caller.
        findViewById<View>(R.id.back).setOnClickListener { finish() }

        userHeaderView = findViewById(R.id.userHeader)
        userHeaderView.listener = this

        // Wraps the bar's layout view and reports its content and reload clicks to this activity
        // as its listener.
        createPostBarView = CreatePostBarView(findViewById(R.id.createPostBar), this)

        val swipeRefreshLayout: SwipeRefreshLayout = findViewById(R.id.swipeRefreshLayout)
        val recyclerView: RecyclerView = findViewById(R.id.recyclerView)
        val emptyView: PlaceholderView = findViewById(R.id.emptyView)
        // Combines the injected adapter with pull-to-refresh, the list and an empty placeholder.
        // Refresh and end-of-list events arrive back in onFeedRefresh and onEndOfFeedReached.
        feedView = FeedView(feedAdapter, swipeRefreshLayout, recyclerView, emptyView)
        feedView.setListener(this)
    }


    override fun setUserUiModel(uiModel: UserHeaderUiModel) {
        userHeaderView.setUiModel(uiModel)
    }

    override fun setCreatePostBarUiModel(uiModel: CreatePostBarUiModel) {
        createPostBarView.setCreatePostBarUiModel(uiModel)
    }

    override fun setCreatePostBarVisible(visible: Boolean) {
        createPostBarView.setCreatePostBarVisible(visible)
    }


    // EVENT LISTENERS

    override fun onTwitterClick(twitterUrl: String) {
        startBrowser(twitterUrl)
    }

    override fun onLinkedInClick(linkedInUrl: String) {
        startBrowser(linkedInUrl)
    }

    private fun startBrowser(url: String) {
        val uri = if (url.contains("http")) Uri.parse(url) else Uri.parse("http://$url")

        try {
            startActivity(Intent(Intent.ACTION_VIEW, uri))
        } catch (exception : ActivityNotFoundException) {
            // When no app can open the link, the exception is only reported to Crashlytics and the
            // tap has no visible effect.
            FirebaseCrashlytics.getInstance().recordException(exception)
        }
    }

    override fun setFeedUiModel(uiModel: FeedUiModel) {
        feedView.setUiModel(uiModel)
    }

    override fun highlightItem(item: FatFeedItem) {
        feedView.highlightItem(item)
    }

    override fun onFeedRefresh() {
        presenter.onFeedRefresh()
    }

    override fun onEndOfFeedReached() {
        presenter.onEndOfFeedReached()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result reaches the flow controller first, including create-post results, before
        // the check below.
        flowController.onActivityResult(requestCode, resultCode, data)

        // Only a successful create-post result that carries data yields a post id. Cancelled or
        // empty results are ignored here.
        if (requestCode == REQUEST_CODE_CREATE_POST && resultCode == Activity.RESULT_OK && data != null) {
            val postId = CreatePostActivity.getResultPostId(data)
            presenter.onPostPublished(postId)
        }
    }

    override fun onFeedItemCommentCountUpdate(feedItemId: String, commentCount: Int) {
        presenter.onFeedItemCommentCountUpdate(feedItemId, commentCount)
    }

    override fun onCreatePostBarContentClick(createPostBar: CreatePostBar, uiModel: CreatePostBarUiModel.Content) {
        // The new post is aimed at the profile's user, not at a user chosen in the bar.
        val intent = CreatePostActivity.createIntentForUser(this, userId)
        startActivityForResult(intent, REQUEST_CODE_CREATE_POST)
    }

    /**
     * A reload tap on the bar restarts loading through the bar's own presenter, not the profile
     * presenter.
     */
    override fun onReloadClickListener(createPostBar: CreatePostBar) {
        createPostBarPresenter.onRefresh()
    }


    override fun showDialogFragment(dialogFragment: DialogFragment) {
        dialogFragment.show(this)
    }

    // Context
    override fun requireContext(): UserProfileActivity = this

    companion object {
        private const val EXTRA_USER_ID = "userId"
        /**
         * Matched in onActivityResult to tell create-post results apart from results handled by
         * the flow controller.
         */
        private const val REQUEST_CODE_CREATE_POST = 58304

        /**
         * Builds the intent with the extra that userId reads, so launching through here avoids the
         * exceptions thrown there.
         */
        @JvmStatic
        fun createIntent(context: Context, userId: String): Intent {
            return Intent(context, UserProfileActivity::class.java)
                    .putExtra(EXTRA_USER_ID, userId)
        }
    }
}
