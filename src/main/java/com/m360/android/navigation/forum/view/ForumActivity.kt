/*
 * Opens a single post by its id. The intent carries only the post id, and onCreate reads it back
 * and puts a news-feed forum fragment for that post into the window.
 */
package com.m360.android.navigation.forum.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.m360.android.forum.data.api.entity.ApiPostCollectionType
import com.m360.android.forum.ui.forum.view.ForumFragment

/**
 * The earlier forum screen that deep links open on one post, shown by the current forum fragment,
 * which finds the post's forum from the post itself.
 */
class ForumActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs only on first creation, so a restored activity does not stack a second fragment
        // over the one brought back.
        if (savedInstanceState == null) {
            // Throws IllegalArgumentException when the intent lacks the post id, as happens with
            // an intent not built by createIntent.
            val postId = requireNotNull(intent.getStringExtra(EXTRA_POST_ID))
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, ForumFragment.newInstanceNewsFeed(postId, isReplyMode = false))
                .commit()
        }
    }

    companion object {
        private const val EXTRA_POST_ID = "postId"

        // The forum id and type that the link names are not needed: the post leads to its forum.
        fun createIntent(
            context: Context,
            forumId: String,
            forumType: ApiPostCollectionType,
            postId: String,
        ): Intent = Intent(context, ForumActivity::class.java)
            .putExtra(EXTRA_POST_ID, postId)
    }
}
