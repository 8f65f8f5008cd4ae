/*
 * Implements the list's navigation by starting one activity per target from the held Activity.
 * Each intent comes from that screen's createIntent, the ids pass through unchanged, and no result
 * is awaited.
 */
package com.m360.mobile.validations

import android.app.Activity
import com.m360.mobile.validations.detail.AssessmentDetailActivity
import com.m360.mobile.validations.detail.CorrectionDetailActivity
import com.m360.mobile.validations.filter.list.ValidationFilterListActivity
import com.m360.mobile.validations.validations.ui.ValidationsNavigator

/**
 * Opens the older filters, correction and assessment screens from the older validations list.
 */
class ContextValidationsNavigator(
    private val context: Activity,
) : ValidationsNavigator {

    override fun navigateToFilters() {
        context.startActivity(ValidationFilterListActivity.createIntent(context))
    }

    /**
     * The correction id goes to createIntent as is; an empty id is not rejected here.
     */
    override fun navigateToCorrection(correctionId: String) {
        context.startActivity(CorrectionDetailActivity.createIntent(context, correctionId))
    }

    override fun navigateToAssessment(assessmentId: String) {
        context.startActivity(AssessmentDetailActivity.createIntent(context, assessmentId))
    }
}
