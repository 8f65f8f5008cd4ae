/*
 * Turns a CorrectionsNavigation request into an activity launch from the held Activity: navigate
 * picks a private helper for each case, and each helper builds the target screen's intent and
 * starts it.
 */
package com.m360.android.validations.navigation

import android.app.Activity
import com.m360.android.validations.detail.LearnerCorrectionDetailActivity
import com.m360.android.validations.list.CorrectionsActivity
import com.m360.mobile.validations.ui.CorrectionsNavigation
import com.m360.mobile.validations.ui.CorrectionsNavigator

class ContextCorrectionsNavigator(
    private val context: Activity,
) : CorrectionsNavigator {

    override fun navigate(correctionsNavigation: CorrectionsNavigation) {
        when (correctionsNavigation) {
            CorrectionsNavigation.Corrections -> navigateToCorrections()
            is CorrectionsNavigation.LearnerCorrection -> navigateToCorrectionDetail(correctionsNavigation.elementId)
        }
    }

    private fun navigateToCorrectionDetail(elementId: String) {
        val intent = LearnerCorrectionDetailActivity.createIntent(context, elementId)
        context.startActivity(intent)
    }

    private fun navigateToCorrections() {
        val intent = CorrectionsActivity.createIntent(context)
        context.startActivity(intent)
    }
}
