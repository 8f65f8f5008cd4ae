/*
 * Implements UserFeedNavigator by starting UserFeedActivity for the given user id, which goes
 * unchanged to the activity's intent factory.
 */
package com.m360.android.flowcontroller

import android.app.Activity
import com.m360.android.navigation.UserFeedNavigator
import com.m360.android.navigation.feed.user.view.UserFeedActivity

class ContextUserFeedNavigator(private val context: Activity) : UserFeedNavigator {

  override fun navigateToUserFeed(userId: String) {
    context.startActivity(
      UserFeedActivity.createIntent(
        context,
        userId,
      ),
    )
  }
}
