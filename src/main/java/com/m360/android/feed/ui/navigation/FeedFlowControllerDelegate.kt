/*
 * Declares what a feed host must supply: a Context, activity starts with or without a request
 * code, DialogFragment display, and per-item comment-count updates.
 */
package com.m360.android.feed.ui.navigation

import android.content.Context
import android.content.Intent

import androidx.fragment.app.DialogFragment

internal interface FeedFlowControllerDelegate {
  fun requireContext(): Context
  fun startActivityForResult(intent: Intent, requestCode: Int)
  fun startActivity(intent: Intent)
  fun showDialogFragment(dialogFragment: DialogFragment)
  fun onFeedItemCommentCountUpdate(feedItemId: String, commentCount: Int)
}
