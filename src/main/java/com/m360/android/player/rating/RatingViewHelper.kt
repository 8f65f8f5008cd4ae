/*
 * Extension functions on an Activity run the in-app rating flow. They show a three-button rating
 * popup, but only when Play services and isMainApp allow it. They also show a feedback popup with
 * a text input, and they run the Play in-app review, which then reports to RatingPresenter. Each
 * popup is a PopupDialogFragment, and its button taps go to the caller's PopupHandler.
 */
package com.m360.android.player.rating

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.play.core.ktx.launchReview
import com.google.android.play.core.ktx.requestReview
import com.google.android.play.core.review.ReviewManagerFactory
import com.m360.android.design.compose.M360ButtonStyle
import com.m360.android.design.compose.popup.PopupDialogFragment
import com.m360.android.player.R
import com.m360.android.util.extensions.isMainApp
import com.m360.android.util.extensions.show
import com.m360.mobile.player.rating.ui.presenter.RatingPresenter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Creates a fresh ReviewManager on each call; the request and the launch both suspend inside
 * scope.
 */
fun Activity.showReviewFlow(scope: CoroutineScope, presenter: RatingPresenter) {
    val reviewManager = ReviewManagerFactory.create(this)
    scope.launch {
        val reviewInfo = reviewManager.requestReview()
        reviewManager.launchReview(this@showReviewFlow, reviewInfo)
        // Runs only after launchReview returns, so if either review call throws, the presenter is
        // never notified.
        presenter.onRedirectedRating()
    }
}

fun FragmentActivity.showFeedbackDialog(
    popupHandler: PopupDialogFragment.PopupHandler,
) {
    val title = resources.getString(R.string.rating_feedback)
    val popup = PopupDialogFragment.newInstance(
        title = title,
        buttons = listOf(
            Triple(
                resources.getString(R.string.rating_submit),
                "submitButton",
                M360ButtonStyle.Primary,
            ),
        ),
        showsInput = true,
        placeholder = resources.getString(R.string.rating_placeholder),
    )
    // The handler is set before show so that taps on the dialog reach it.
    popup.popupHandler = popupHandler
    // This literal matches FEEDBACK_POPUP_DIALOG_TAG.
    popup.show(this, "FeedbackPopupDialogFragment")
}

private fun Activity.checkHasGooglePlay(): Boolean {
    val googleAPI = GoogleApiAvailability.getInstance()
    val result: Int = googleAPI.isGooglePlayServicesAvailable(this)
    // An outdated but present Play services install still counts as available; any other status,
    // such as missing or disabled, returns false.
    return (result == ConnectionResult.SUCCESS) || (result == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED)
}

fun FragmentActivity.showRatingPopup(
    popupHandler: PopupDialogFragment.PopupHandler,
) {
    val hasGooglePlay = checkHasGooglePlay()
    // If either check fails, nothing is shown and popupHandler is never attached.
    if (!hasGooglePlay || !isMainApp()) return
    val dialog = PopupDialogFragment.newInstance(
        title = resources.getString(R.string.rating_experience),
        buttons = listOf(
            Triple(
                resources.getString(R.string.rating_like),
                "likeButton",
                M360ButtonStyle.Primary,
            ),
            Triple(
                resources.getString(R.string.rating_feedback),
                "feedbackButton",
                M360ButtonStyle.Secondary,
            ),
            Triple(
                resources.getString(R.string.rating_later),
                "laterButton",
                M360ButtonStyle.Tertiary,
            ),
        ),
    )
    dialog.popupHandler = popupHandler
    dialog.show(this, "RatingPopupDialogFragment")
}

/**
 * These hold the same strings that showFeedbackDialog and showRatingPopup pass to show.
 */
const val FEEDBACK_POPUP_DIALOG_TAG = "FeedbackPopupDialogFragment"
const val RATING_POPUP_DIALOG_TAG = "RatingPopupDialogFragment"
