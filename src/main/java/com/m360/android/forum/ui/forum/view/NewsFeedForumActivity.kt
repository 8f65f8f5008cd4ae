/*
 * Shows a forum fragment on a screen with a back button and an achievements update view. Callers
 * launch it with one of two newIntent overloads: one names a single post, optionally in reply
 * mode, and the other names a post collection by type and id. On first creation the extras decide
 * which fragment to build. getResult reads a feed item id and a count back from a returned intent.
 */
package com.m360.android.forum.ui.forum.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.m360.android.achievements.ui.update.AchievementsUpdateView
import com.m360.android.forum.R
import com.m360.android.util.presenterInViewModel
import com.m360.mobile.achievements.ui.update.presenter.AchievementsUpdatePresenter
import com.m360.mobile.forum.core.entity.PostCollectionType
import kotlinx.coroutines.CoroutineScope
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.parametersOf

class NewsFeedForumActivity : AppCompatActivity() {

    /**
     * Set in onCreate; the presenter's collect block writes to it, and reading it before it is set
     * throws.
     */
    lateinit var achievementsUpdateView: AchievementsUpdateView

    // Presenter kept in a ViewModel; its ui model is pushed to the achievements view while bound
    private val achievementsUpdatePresenter: AchievementsUpdatePresenter by presenterInViewModel(
        { scope: CoroutineScope ->
            getKoinScope().get(AchievementsUpdatePresenter::class, null) {
                // Gives the presenter the coroutine scope supplied by presenterInViewModel.
                parametersOf(scope)
            }
        },
        { start() },
        { uiModel.collect { achievementsUpdateView.setUiModel(it) } },
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_forum)
        findViewById<View>(R.id.back).setOnClickListener { finish() }

        // Only on first creation; after recreation the fragment manager restores the existing
        // fragment, and replacing it again would throw away its state.
        if (savedInstanceState == null) {
            initForumFragment()
        }

        achievementsUpdateView = findViewById(R.id.achievementsUpdateView)
    }

    private fun initForumFragment() {
        supportFragmentManager.beginTransaction()
            .replace(R.id.forum_frame_layout, getForumFragment())
            .commit()
    }

    private fun getForumFragment(): ForumFragment {
        val postId = intent.getStringExtra(BUNDLE_POST_ID)

        if (postId != null) {
            val isReplyMode = intent.getBooleanExtra(BUNDLE_IS_REPLY_MODE, false)

            val fragment = ForumFragment.newInstanceNewsFeed(postId, isReplyMode)
            // When this returns null, the collection extras below are used instead.
            if (fragment != null) {
                return fragment
            }
        }

        // valueOf needs the extra to match a PostCollectionType constant name exactly, and !!
        // throws when the extra is missing.
        val collectionType = PostCollectionType.valueOf(intent.getStringExtra(BUNDLE_COLLECTION_TYPE)!!)
        val collectionId = intent.getStringExtra(BUNDLE_COLLECTION_ID)!!
        val templatesQuestionId = intent.getStringExtra(BUNDLE_TEMPLATES_QUESTION_ID)

        return ForumFragment.newInstanceNewsFeed(collectionType, collectionId, templatesQuestionId)
    }

    companion object Factory {
        private const val BUNDLE_POST_ID = "BUNDLE_POST_ID"
        private const val BUNDLE_IS_REPLY_MODE = "isReplyMode"
        private const val BUNDLE_COLLECTION_TYPE = "BUNDLE_COLLECTION_TYPE"
        private const val BUNDLE_COLLECTION_ID = "BUNDLE_COLLECTION_ID"
        private const val BUNDLE_TEMPLATES_QUESTION_ID = "BUNDLE_TEMPLATES_QUESTION_ID"

        fun newIntent(
            context: Context,
            postId: String,
            isReplyMode: Boolean = false
        ): Intent {
            // These literal keys must stay equal to the BUNDLE_ constants, because
            // getForumFragment reads the extras through those constants.
            return Intent(context, NewsFeedForumActivity::class.java)
                .putExtra("BUNDLE_POST_ID", postId)
                .putExtra("isReplyMode", isReplyMode)
        }

        fun newIntent(
            context: Context,
            collectionType: String,
            collectionId: String,
            templatesQuestionId: String? = null
        ) : Intent {
            return Intent(context, NewsFeedForumActivity::class.java)
                .putExtra("BUNDLE_COLLECTION_TYPE", collectionType)
                .putExtra("BUNDLE_COLLECTION_ID", collectionId)
                .putExtra("BUNDLE_TEMPLATES_QUESTION_ID", templatesQuestionId)
        }

        fun getResult(data: Intent?): Result? {
            val feedItemId = data?.getStringExtra("EXTRA_FEED_ITEM_ID")
            // This falls back to 0 when data is null or the extra is absent.
            val commentCount = data?.getIntExtra("EXTRA_NEW_POST_COUNT", 0) ?: 0
            // No feed item id gives null; for example, an id "a" with no count gives Result("a",
            // 0).
            return feedItemId?.let { Result(it, commentCount) }
        }
    }

    data class Result(val feedItemId: String, val commentCount: Int)
}
